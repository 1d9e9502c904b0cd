/*
 * Base activity for screens driven by a BasePresenter. onCreate sets the subclass layout, binds
 * views with ButterKnife, locks portrait, builds a non-cancellable transparent loading dialog,
 * subscribes the presenter when one is set, and then runs init, initView, initListener and
 * initData in that order. onDestroy unsubscribes the presenter. call() stores a tel: URI and dials
 * at once when CALL_PHONE is held; otherwise it requests the permission so
 * onRequestPermissionsResult can dial the stored URI after a grant. getResources is overridden so
 * resource lookups use a default configuration.
 */
package com.zalbevik.ringtone.basenew;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.GsonBuilder;
import com.mumu.dialog.MMLoading;

public abstract   class BasenewActivity<T extends BasePresenter> extends AppCompatActivity {
    private ProgressDialog dialog;
    private MMLoading mmLoading;
    private Unbinder mBinder;
    protected T mPresenter;
    private TimeCount timeCount;
    private String version = "";
    public Handler handler = new Handler(Looper.getMainLooper());
    public abstract  int getContentView();
    public abstract  void init();
    public abstract  void initView();
    public abstract  void initListener();
    public abstract  void initData();
    /**
     * setContentView must come before ButterKnife.bind, which looks views up in that content, and
     * the four hooks run last so they see bound views and the loading dialog.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // ADJUST_PAN shifts the window to keep a focused input visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(this);
//        加入gson
        new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeNulls()
                .create();
        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.ssd.yiqiwa", 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        timeCount = new TimeCount(1000, 1000);
        if (mmLoading==null){
            mmLoading  = new MMLoading.Builder(this)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
            // A transparent window background and zero dim amount leave only the dialog's content
            // over the screen, with nothing darkened behind it.
            mmLoading.getWindow().setBackgroundDrawableResource( android.R.color.transparent);
            mmLoading.getWindow().setDimAmount(0f);
        }else {
            mmLoading.dismiss();
            mmLoading= new MMLoading.Builder(this)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
            mmLoading.getWindow().setBackgroundDrawableResource( android.R.color.transparent);
            mmLoading.getWindow().setDimAmount(0f);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Only a presenter assigned before this method runs, such as in a subclass field
        // initializer, is subscribed here; one assigned in init() is not.
        if (mPresenter != null){
            mPresenter.subscribe();
        }
        init();
        initView();
        initListener();
        initData();
    }

    private void initLeakCanary() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null){
            mPresenter.unSubscribe();
        }
        initLeakCanary();
        if (mBinder != null) {
            mBinder.unbind();
            mBinder = null;
        }
    }

    // 禁止字体跟随系统
    @Override
    public Resources getResources() {
        // setToDefaults sets fontScale to 1, so after updateConfiguration sp text sizes ignore the
        // system font-size setting; this runs on every call.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    public void showDialog(){
        showDialog(null);
    }

    /**
     * The show is posted with runOnUiThread so callers on other threads can use it; mmLoading must
     * already exist, which onCreate ensures.
     */
    public void showDialog(String msg){
        TextUtils.isEmpty(msg);
        // 加载提示框
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mmLoading.show();
            }
        });
    }
    private String callPhone;
    /**
     * Holds the full tel: URI that onRequestPermissionsResult dials after a grant.
     */
    public void setCallPhone(String phone){
        callPhone = phone;
    }

    public void startActivity(Class<?> clsName, Class<?> cls){
        Intent starter = new Intent(this, cls);
        startActivity(starter,null);
    }

    /**
     * 拨打电话
     */
    public void call(String phone) {
        // The tel: prefix makes Uri.parse in the permission callback yield a dial URI, e.g.
        // call("123") stores "tel:123".
        setCallPhone("tel:" + phone);
        //检查拨号权限
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            PhoneUtils.call(phone);
        }
    }

    public void hideDialog() {
        if (mmLoading != null && mmLoading.isShowing()){
                mmLoading.dismiss();

        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //定义一个倒计时的内部类
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {}
        @Override
        public void onTick(long millisUntilFinished) { }
    }

    /**
     * Ties the CALL_PHONE request to its branch in onRequestPermissionsResult.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * 检查权限，未授予时发起申请
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        // Returns true only when the permission is already granted; on false a request has been
        // started and its answer arrives asynchronously in onRequestPermissionsResult with the
        // same requestCode.
        boolean granted = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            granted = false;
        }
        return granted;
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // The length check guards grantResults[0] when the request was cancelled and both
            // arrays are empty. Once granted, the number stored by call() is dialled.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort("请允许拨号权限后再试");
            } else if (permissions.length != 0) {
                // ACTION_CALL dials without a confirmation screen and needs CALL_PHONE, which was
                // just granted.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(callPhone)));
            }
        }
    }

    public void  toast(String text){
        // The Runnable is posted to the main-looper handler, so toast() may be called from a
        // worker thread and the Toast is still made on the UI thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BasenewActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
