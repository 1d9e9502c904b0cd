package com.zalbevik.ringtone.newnetwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalbevik.ringtone.network.entity.BeanDingGou;
import com.zalbevik.ringtone.ui.mission.JifenjinfuBean;
import com.zalbevik.ringtone.ui.mission.TiXianBean;
import com.zalbevik.ringtone.ui.mission.WalletBean;
import com.zalbevik.ringtone.ui.mission.bean.TaskBean;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's backend calls. Each returns a Retrofit call whose callback runs on the main thread.
 */
public class AppApi {
    private static Retrofit retrofit;

    public AppApi() {
    }

    public AppApi(Context context) {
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

    /** The task centre's and the withdraw screen's calls. */
    interface TaskService {
        @GET("app/appTaskSignConfig/config")
        Call<BaseBeanList<JifenjinfuBean>> appTaskSignConfigconfig();

        @POST("app/appTaskSignConfig/sign")
        Call<JsonEntity> appTaskSignConfigsign();

        @GET("app/appTask/list")
        Call<BaseBeanList<TaskBean>> appTasklist(@Query("taskId") String taskId);

        @GET("app/appTask/canComplete")
        Call<JsonEntity> canComplete(@Query("taskId") String taskId);

        @FormUrlEncoded
        @POST("app/appTaskHistory/detail")
        Call<JsonEntity> appTaskHistoryDetail(@Field("taskId") String taskId);

        @GET("app/appTaskWallet/wallet")
        Call<BaseBean<WalletBean>> appTaskWalletwallet();

        @FormUrlEncoded
        @POST("app/strategy")
        Call<BaseBean<BeanDingGou>> strategy(@Field("phone") String phone, @Field("nonce_str") String nonceStr,
                                             @Field("timespan") String timespan, @Field("sign") String sign);

        @GET("app/appTaskWithdrawConfig/configali")
        Call<BaseBeanList<TiXianBean>> appTaskWithdrawConfigconfigali();

        @GET("app/appTask/completionwithdrawAd")
        Call<BaseBean<Boolean>> completionwithdrawAd();

        @FormUrlEncoded
        @POST("app/appTaskWithdrawApply/apply")
        Call<JsonEntity> appTaskWithdrawApplyapply(@Field("taskWithdrawConfigId") String taskWithdrawConfigId,
                                                   @Field("account") String account);
    }

    private static TaskService task() {
        return retrofit().create(TaskService.class);
    }

    /** The sign-in week. */
    public Call<BaseBeanList<JifenjinfuBean>> appTaskSignConfigconfig() {
        return task().appTaskSignConfigconfig();
    }

    /** Signs in today. */
    public Call<JsonEntity> appTaskSignConfigsign() {
        return task().appTaskSignConfigsign();
    }

    public Call<BaseBeanList<TaskBean>> appTasklist(String taskId) {
        return task().appTasklist(taskId);
    }

    /** Whether the task can be done now (code 0). */
    public Call<JsonEntity> canComplete(String taskId) {
        return task().canComplete(taskId);
    }

    /** Completes the task. */
    public Call<JsonEntity> appTaskHistoryDetail(String taskId) {
        return task().appTaskHistoryDetail(taskId);
    }

    public Call<BaseBean<WalletBean>> appTaskWalletwallet() {
        return task().appTaskWalletwallet();
    }

    /** The VIP strategy; sign is Constants.generateSignatures of the other three. Success is code 1. */
    public Call<BaseBean<BeanDingGou>> strategy(String phone, String nonceStr, String timespan, String sign) {
        return task().strategy(phone, nonceStr, timespan, sign);
    }

    /** The withdraw tiers (to Alipay). */
    public Call<BaseBeanList<TiXianBean>> appTaskWithdrawConfigconfigali() {
        return task().appTaskWithdrawConfigconfigali();
    }

    /** Whether today's withdraw ad was watched. */
    public Call<BaseBean<Boolean>> completionwithdrawAd() {
        return task().completionwithdrawAd();
    }

    /** Applies for a withdraw of the tier to the Alipay account. */
    public Call<JsonEntity> appTaskWithdrawApplyapply(String taskWithdrawConfigId, String account) {
        return task().appTaskWithdrawApplyapply(taskWithdrawConfigId, account);
    }
}
