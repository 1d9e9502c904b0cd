/*
 * Runs the withdrawal screen, which shows the wallet cash balance and a three-column grid of
 * withdrawal amounts, both fetched through AppApi when init runs. Tapping an amount card that can
 * be applied for and is covered by the balance selects it and stores its config id. The lijitixian
 * button needs a selection, then asks the server whether the pre-withdrawal ad step is done. If it
 * is, TiXianPop opens directly. If not, SettingGuangGaoPop opens; confirming it plays a rewarded
 * video, and closing the video opens TiXianPop and reports the task. Confirming TiXianPop submits
 * the account with the stored id, then reloads the balance and the amount list.
 */
package com.zalbevik.ringtone.ui.mission;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.basenew.BasenewActivity;
import com.zalbevik.ringtone.callback.OnDialogClickListener;
import com.zalbevik.ringtone.callback.OnDialogClickListenerTiXian;
import com.zalbevik.ringtone.newnetwork.AppApi;
import com.zalbevik.ringtone.newnetwork.BaseBean;
import com.zalbevik.ringtone.newnetwork.BaseBeanList;
import com.zalbevik.ringtone.newnetwork.JsonEntity;
import com.zalbevik.ringtone.utils.Appmaidian;
import com.zalbevik.ringtone.views.dialog.SettingGuangGaoPop;
import com.zalbevik.ringtone.views.dialog.TiXianPop;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提现页面
 */
public class TiXianActivity extends BasenewActivity {

    /**
     * Filled by TiXianActivity_ViewBinding when ButterKnife.bind runs in onCreate; the back and
     * lijitixian views also get their click listeners there.
     */
    @BindView(R.id.tixian_back)
    ImageView tixianBack;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.tixain_recy)
    RecyclerView tixainRecy;
    @BindView(R.id.lijitixian)
    TextView lijitixian;
    private TiXianAdapter tiXianAdapter;
    /**
     * Task type sent by renwuwancheng after the rewarded video closes; nothing in this class
     * changes it from 2.
     */
    private int tixiantasktype = 2;
    /**
     * Id of the selected withdrawal amount, stored as a string; empty means nothing is selected,
     * which the lijitixian click checks, and a successful apply resets it to empty.
     */
    private String taskWithdrawConfigId = "";
    /**
     * The same list object goes to TiXianAdapter in initData, and getjierlist refills it in place
     * rather than replacing it, so the click handler's positions match the grid.
     */
    private ArrayList<TiXianBean> tiXianBeans = new ArrayList<>();
    /**
     * Cash balance from the wallet, in the same units as TiXianBean amounts (both are divided by
     * 100 for display); it stays 0 until getwallet succeeds, so until then only amounts of 0 or
     * less pass the balance check.
     */
    private int moneyYe = 0;
    private TiXianPop tiXianPop;
    private SettingGuangGaoPop mSettingGuanggaoPop;
    private TTAdNative mTTAdNative;
    /**
     * Never set to true in this class, so loadAd always builds the plain AdSlot without an express
     * size.
     */
    private boolean mIsExpress = false;
    /**
     * Set to true in onRewardVideoCached and reset to false in onRewardVideoAdLoad.
     */
    private boolean mIsLoaded = false;
    /**
     * Held from onRewardVideoAdLoad until onRewardVideoCached shows it, then cleared so the same
     * ad object is shown only once.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Limits the "downloading" toast to one per download; onIdle re-arms it.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    public int getContentView() {
        return R.layout.activity_ti_xian;
    }

    @Override
    public void initListener() {
        // Both popups are created here and kept for the activity's life; cahxunwancheng and
        // onAdClose still null-check them before showing.
        tiXianPop = new TiXianPop(TiXianActivity.this);
        mSettingGuanggaoPop = new SettingGuangGaoPop(TiXianActivity.this);

        tiXianPop.setOnDialogClickListener(new OnDialogClickListenerTiXian() {
            @Override
            public void onCancel(int id) {
                Appmaidian.taskmaidian(TiXianActivity.this, "提现弹窗_关闭按钮点击", "tixianpop_onclick_close", "");
            }

            @Override
            public void onConfirm(String account) {
                Appmaidian.taskmaidian(TiXianActivity.this, "提现弹窗_提现按钮点击", "tixianpop_onclick_litx", "");
                // The account typed into the popup is passed straight to the apply request along
                // with the stored config id.
                tixianapply(account);
            }
        });


        mSettingGuanggaoPop.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onCancel(int id) {
                // Only id 88 is acted on; any other id passed to onCancel or onConfirm is ignored.
                if (id == 88) {
                    Appmaidian.taskmaidian(TiXianActivity.this, "广告弹窗_取消", "guanggaopop_close", "");
                }

            }

            @Override
            public void onConfirm(int id) {
                if (id == 88) {
                    Appmaidian.taskmaidian(TiXianActivity.this, "广告弹窗_去完成提现前广告", "guanggaopop_tixain_gg", "");
                    // Starts the rewarded-video request; TiXianPop is opened later from the ad's
                    // onAdClose, not from here.
                    loadAd("947157413", 1);
                }

            }
        });
    }

    /**
     * Submits the withdrawal for the selected config id and the given account, and on code 0
     * clears the selection and reloads the wallet and amount list so the user sees the new balance
     * and must pick again.
     */
    private void tixianapply(String account) {
        // The progress dialog opened here is closed in both onResponse and onFailure.
        showDialog();
        new AppApi(TiXianActivity.this).appTaskWithdrawApplyapply(taskWithdrawConfigId, account).enqueue(new Callback<JsonEntity>() {
            @Override
            public void onResponse(Call<JsonEntity> call, Response<JsonEntity> response) {
                hideDialog();
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        // Clearing the id makes the next lijitixian click show the "select an
                        // amount first" toast until a card is tapped again.
                        taskWithdrawConfigId = "";
                        getwallet();
                        Appmaidian.taskmaidian(TiXianActivity.this, "提现审核中", "tixian_sheenhe", "");
                        ToastUtil.toastShortMessage("操作成功,正在审核中");
                        getjierlist();
                    } else {
                        ToastUtil.toastShortMessage(response.body().getMsg());
                    }
                } else {
                    ToastUtil.toastShortMessage("网络异常");
                }
            }

            @Override
            public void onFailure(Call<JsonEntity> call, Throwable t) {
                ToastUtil.toastShortMessage("网络错误");
                hideDialog();
            }
        });
    }

    @Override
    public void initData() {
        // Three columns, scrolling vertically.
        tixainRecy.setLayoutManager(new GridLayoutManager(TiXianActivity.this, 3, RecyclerView.VERTICAL, false));
        tiXianAdapter = new TiXianAdapter(R.layout.layout_itemtixian, tiXianBeans);
        tixainRecy.setAdapter(tiXianAdapter);


        // Selection needs two checks in order: the card must be applicable today, then its amount
        // must not exceed moneyYe. For example, with moneyYe 500, a card of 1000 gives the
        // insufficient-balance toast, while a card of 100 becomes the only selected one and its id
        // is stored.
        tiXianAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (tiXianBeans.get(position).isCanApply()) {
                    if (tiXianBeans.get(position).getAmount() <= moneyYe) {
                        // Clearing every flag first keeps at most one card marked as selected.
                        for (int i = 0; i < tiXianBeans.size(); i++) {
                            tiXianBeans.get(i).setIsxz(false);
                        }
                        tiXianBeans.get(position).setIsxz(true);
                        taskWithdrawConfigId = tiXianBeans.get(position).getTaskWithdrawConfigId() + "";
                        // A full refresh redraws both the previously selected card and the new
                        // one, since the adapter picks the red or white background from isxz.
                        tiXianAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.toastShortMessage("当前余额不足");
                    }
                } else {
                    ToastUtil.toastShortMessage("明天再来");
                }
            }
        });
    }


    /**
     * Parses the string as a Float and formats it with two decimals in the default locale, e.g.
     * "0.5" becomes "0.50"; a non-numeric string throws NumberFormatException.
     */
    public static String toDecimal(String number) {
        return String.format("%.2f", Float.valueOf(number));
    }


    @Override
    public void initView() {
        // loadAd depends on this ad-native object, so initView must have run before any ad is
        // requested.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

    }

    @Override
    public void init() {
        // Both requests start together; each opens the progress dialog and closes it in its own
        // callbacks.
        getwallet();
        getjierlist();
    }

    /**
     * Fetches the withdrawal amount options and replaces the grid's contents with them on code 0;
     * other codes show the server message.
     */
    private void getjierlist() {
        showDialog();
        new AppApi(TiXianActivity.this).appTaskWithdrawConfigconfigali().enqueue(new Callback<BaseBeanList<TiXianBean>>() {
            @Override
            public void onResponse(Call<BaseBeanList<TiXianBean>> call, Response<BaseBeanList<TiXianBean>> response) {
                hideDialog();
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        List<TiXianBean> list = response.body().getData();
                        // The new beans replace the old ones, so any isxz flags set by taps are
                        // discarded with them.
                        tiXianBeans.clear();
                        tiXianBeans.addAll(list);
                        tiXianAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.toastShortMessage(response.body().getMsg());
                    }
                } else {
                    ToastUtil.toastShortMessage("网络异常");
                }
            }

            @Override
            public void onFailure(Call<BaseBeanList<TiXianBean>> call, Throwable t) {
                ToastUtil.toastShortMessage("网络错误");
                hideDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate; each required view lookup in
        // TiXianActivity_ViewBinding throws if the id is missing from the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tixian_back
            , R.id.lijitixian
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tixian_back:
                finish();
                break;
            case R.id.lijitixian:
                // An empty id means no card has been selected since the screen loaded or since the
                // last successful apply.
                if (taskWithdrawConfigId.isEmpty()) {
                    ToastUtil.toastShortMessage("请先选择提现金额");
                } else {
                    Appmaidian.taskmaidian(TiXianActivity.this, "点击立即提现", "onclick_ljtx", "");
                    cahxunwancheng();
                }
                break;
        }
    }

    /**
     * Asks the server whether the pre-withdrawal ad step is complete and opens the next popup from
     * the answer; it only shows UI and sends no withdrawal itself.
     */
    private void cahxunwancheng() {
        showDialog();
        new AppApi(TiXianActivity.this).completionwithdrawAd().enqueue(new Callback<BaseBean<Boolean>>() {
            @Override
            public void onResponse(Call<BaseBean<Boolean>> call, Response<BaseBean<Boolean>> response) {
                hideDialog();
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        // True opens the account popup right away; false opens the ad popup, whose
                        // confirm with id 88 leads through loadAd and onAdClose to the same
                        // account popup.
                        if (response.body().getData()) {
                            if (tiXianPop != null) {
                                // The isShowing checks keep a repeated click from showing a popup
                                // that is already open.
                                if (!tiXianPop.isShowing()) {
                                    tiXianPop.showPopupWindow();
                                }
                            }
                            Appmaidian.taskmaidian(TiXianActivity.this, "提现弹窗show", "tixianpop_show", "");
                        } else {
                            Appmaidian.taskmaidian(TiXianActivity.this, "广告弹窗show", "guanggaopop_show", "");
                            if (mSettingGuanggaoPop != null) {
                                if (!mSettingGuanggaoPop.isShowing()) {
                                    mSettingGuanggaoPop.showPopupWindowtixian();
                                }
                            }
                        }
                    } else {
                        ToastUtil.toastShortMessage(response.body().getMsg());
                    }
                } else {
                    ToastUtil.toastShortMessage("网络异常");
                }
            }

            @Override
            public void onFailure(Call<BaseBean<Boolean>> call, Throwable t) {
                ToastUtil.toastShortMessage("网络错误");
                hideDialog();
            }
        });

    }

    /**
     * Loads the wallet, stores the raw cash balance in moneyYe for the card click check, and shows
     * it in yuan.
     */
    private void getwallet() {
        showDialog();
        new AppApi(TiXianActivity.this).appTaskWalletwallet().enqueue(new Callback<BaseBean<WalletBean>>() {
            @Override
            public void onResponse(Call<BaseBean<WalletBean>> call, Response<BaseBean<WalletBean>> response) {
                hideDialog();
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        WalletBean walletBean = response.body().getData();

                        moneyYe = walletBean.getCashBalance();
                        // 余额以分为单位，显示为元
                        money.setText(toDecimal((Double.parseDouble(moneyYe+"")/100) + ""));

                    } else {

                        ToastUtil.toastShortMessage(response.body().getMessage());
                    }
                } else {
                    ToastUtil.toastShortMessage("网络异常");
                }
            }

            @Override
            public void onFailure(Call<BaseBean<WalletBean>> call, Throwable t) {
                ToastUtil.toastShortMessage("网络错误");
                hideDialog();
            }
        });
    }


    /**
     * Requests a rewarded video for codeId. The SDK calls onRewardVideoAdLoad first, which stores
     * the ad and attaches listeners, and then onRewardVideoCached, which shows it at once.
     */
    private void loadAd(String codeId, int orientation) {

        AdSlot adSlot = null;
        if (mIsExpress) {
            //个性化模板广告需要设置期望个性化模板广告的大小
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .build();
        }
        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("VideoFragment", "Callback --> onError: " + code + ", " + String.valueOf(message));
                // Load errors only log and toast the SDK message, so neither popup opens after a
                // failed load.
                ToastUtil.toastLongMessage(message);
            }

            //视频资源缓存到本地后的回调，此时直接播放广告
            @Override
            public void onRewardVideoCached() {
                Log.e("VideoFragment", "Callback --> onRewardVideoCached");
                mIsLoaded = true;

                // mIsLoaded was just set to true, so whether the ad shows depends on
                // onRewardVideoAdLoad having already stored it; otherwise the retry toast appears.
                if (mttRewardVideoAd != null && mIsLoaded) {
                    mttRewardVideoAd.showRewardVideoAd(TiXianActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    // Dropping the reference means a later cached callback cannot show the same ad
                    // object again.
                    mttRewardVideoAd = null;

                } else {
                    ToastUtil.toastLongMessage("网络异常 稍后重试");
                }


            }

            //视频广告的素材加载完毕，在此设置广告的交互和下载监听
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("VideoFragment", "Callback --> onRewardVideoAdLoad");

                mIsLoaded = false;
                mttRewardVideoAd = ad;
                // These listener callbacks only log, except onAdClose, which continues the
                // withdrawal flow.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("VideoFragment", "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("VideoFragment", "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("VideoFragment", "Callback --> rewardVideoAd close");
                        // The account popup opens on any close of the video; nothing here checks
                        // onRewardVerify or whether the video was completed or skipped.
                        if (tiXianPop != null) {
                            if (!tiXianPop.isShowing()) {
                                tiXianPop.showPopupWindow();
                            }
                        }
                        Appmaidian.taskmaidian(TiXianActivity.this, "提现弹窗show_广告后", "tixianpop_show_ggwc", "");
                        Appmaidian.taskmaidian(TiXianActivity.this, "提现前广告完成", "tixain_gg_success", "");
                        // Reports the ad task with tixiantasktype (2) through renwuwancheng.
                        renwuwancheng(tixiantasktype);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("VideoFragment", "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("VideoFragment", "Callback --> rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e("VideoFragment", "Callback --> " + logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("VideoFragment", "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });

                // The download callbacks only log, except that onDownloadActive toasts once per
                // download.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            ToastUtil.toastLongMessage("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }
        });
    }

    /**
     * Reports the given task type as a string and only toasts the outcome; it opens no progress
     * dialog and changes no state in this activity.
     */
    private void renwuwancheng(int taskType) {

        new AppApi(TiXianActivity.this).appTaskHistoryDetail(taskType + "").enqueue(new Callback<JsonEntity>() {
            @Override
            public void onResponse(Call<JsonEntity> call, Response<JsonEntity> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        ToastUtil.toastShortMessage("任务完成");
                    } else {
                        ToastUtil.toastShortMessage(response.body().getMsg());
                    }
                } else {
                    ToastUtil.toastShortMessage("网络异常");
                }
            }

            @Override
            public void onFailure(Call<JsonEntity> call, Throwable t) {
                ToastUtil.toastShortMessage("网络错误");
                hideDialog();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses any popup still open so it is not left attached to the destroyed activity.
        if (tiXianPop != null) {
            if (tiXianPop.isShowing()) {
                tiXianPop.dismiss();
            }
        }

        if (mSettingGuanggaoPop != null) {
            if (mSettingGuanggaoPop.isShowing()) {
                mSettingGuanggaoPop.dismiss();
            }
        }
    }
}
