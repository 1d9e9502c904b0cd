/*
 * Stand-in for xldutils' TitleActivity (cn.sinata.xldutils, not served): a screen whose title
 * shows in the action bar, with a status bar text colour switch and a tag for the logger.
 */
package cn.sinata.xldutils.activity;

import android.os.Build;
import android.view.View;

public abstract class TitleActivity extends BaseActivity {

    public abstract String getLoggerTag();

    public void setStatusBarDark(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
