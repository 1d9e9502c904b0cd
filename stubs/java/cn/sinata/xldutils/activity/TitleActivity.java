/*
 * Stand-in for xldutils' TitleActivity (cn.sinata.xldutils, not served): a screen whose title
 * shows in the action bar, with a status bar text colour switch, a tag for the logger, the soft
 * keyboard and a loading dialog.
 */
package cn.sinata.xldutils.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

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

    private Dialog loading;

    public void showInputMethod(View view) {
        view.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public void hideInputMethod() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows the loading dialog; cancelable says whether back closes it. */
    public void showDialog(boolean cancelable) {
        if (loading == null) {
            loading = new Dialog(this);
            loading.setContentView(new ProgressBar(this));
        }
        loading.setCancelable(cancelable);
        if (!isFinishing()) {
            loading.show();
        }
    }

    public void dismissDialog() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
