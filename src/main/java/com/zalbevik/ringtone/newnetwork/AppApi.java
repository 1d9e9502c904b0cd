package com.zalbevik.ringtone.newnetwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's backend calls. Each returns a Retrofit call whose callback runs on the main thread.
 */
public class AppApi {
    private static Retrofit retrofit;
    private final Context context;

    public AppApi() {
        this(null);
    }

    public AppApi(Context context) {
        this.context = context;
    }

    /** The backend's address: this machine, at port 18080 unless the system property backend.port names another. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + System.getProperty("backend.port", "18080") + "/";
    }

    /** The one Retrofit of the app: Gson answers, callbacks posted to the main thread. */
    public static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build();
        }
        return retrofit;
    }
}
