/*
 * Stand-in for xldutils' BaseActivity (cn.sinata.xldutils, not served): the AppCompat base of the
 * library's screens, each with a tag for the logger.
 */
package cn.sinata.xldutils.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public String getLoggerTag() {
        return getClass().getSimpleName();
    }
}
