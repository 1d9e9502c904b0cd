/*
 * Stand-in for xldutils' AbsActivity (cn.sinata.xldutils, not served): a screen with a presenter,
 * status bar mode, a loading dialog, a fragment manager and runtime permission requests.
 */
package cn.sinata.xldutils.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import cn.sinata.xldutils.contract.BaseContract;

public abstract class AbsActivity extends BaseActivity {

    /** Permission groups that screens ask for. */
    public interface Const {
        interface Permission {
            interface Value {
                String[] RECORD_AUDIO_CAMERA = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            }
        }
    }

    protected FragmentManager fragmentManager;
    private ProgressDialog loading;

    protected abstract BaseContract.BasePresenter initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        initPresenter();
    }

    /** Colours the status bar; fullScreen lays the content under it, darkText turns its text dark. */
    public void setLightMode(int statusBarColor, boolean fullScreen, boolean darkText) {
        getWindow().setStatusBarColor(statusBarColor);
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public void showLoading(boolean cancelable) {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        loading.setCancelable(cancelable);
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Asks for the permissions not yet granted; when all are granted, requestPermissionSuccess follows. */
    public void judgePermission(int requestCode, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        requestPermissionSuccess(requestCode);
    }

    public void requestPermissionSuccess(int resultCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (grantResults.length > 0) {
            requestPermissionSuccess(requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
