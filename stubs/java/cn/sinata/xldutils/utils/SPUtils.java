/*
 * Stand-in for xldutils' SPUtils (cn.sinata.xldutils, not served): the app's settings in one
 * SharedPreferences file, reached Kotlin-style through SPUtils.Companion.instance().
 */
package cn.sinata.xldutils.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    public static final Companion Companion = new Companion();
    private static SPUtils instance;
    private final SharedPreferences preferences;

    private SPUtils(Context context) {
        preferences = context.getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /** Stores the value; the caller applies the returned editor. */
    public SharedPreferences.Editor put(String key, String value) {
        return preferences.edit().putString(key, value);
    }

    public static final class Companion {
        public synchronized SPUtils instance() {
            if (instance == null) {
                instance = new SPUtils(ActivityThread.currentApplication());
            }
            return instance;
        }
    }
}
