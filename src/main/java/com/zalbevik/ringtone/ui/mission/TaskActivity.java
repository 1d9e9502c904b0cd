/*
 * Drives a rewards screen with a sign-in grid, a daily ad task list, wallet balances, a rotating
 * banner of generated reward lines and a button that opens a billing page. Setup runs through the
 * base activity's init, initView, initListener and initData hooks. Every server call is an
 * asynchronous Retrofit request whose callback updates views, opens a popup or toasts the server
 * message. A daily task goes from canComplete to a reward video and then, after a verified close,
 * to renwuwancheng, which reloads the list and the wallet. An event with message "BBB" starts a
 * status loop: a polling service, a blocking dialog, and strategy queries repeated on each
 * "daojishiyulan" broadcast.
 */
package com.zalbevik.ringtone.ui.mission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sinata.xldutils.utils.SPUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.basenew.BasenewActivity;
import com.zalbevik.ringtone.callback.OnDialogClickListener;
import com.zalbevik.ringtone.callback.OnDialogloginClickListener;
import com.zalbevik.ringtone.network.entity.ActivityFinishEvent;
import com.zalbevik.ringtone.network.entity.BeanDingGou;
import com.zalbevik.ringtone.newnetwork.AppApi;
import com.zalbevik.ringtone.newnetwork.BaseBean;
import com.zalbevik.ringtone.newnetwork.BaseBeanList;
import com.zalbevik.ringtone.newnetwork.JsonEntity;
import com.zalbevik.ringtone.service.DaojishiyulanService;
import com.zalbevik.ringtone.ui.WebviewnewActivity;
import com.zalbevik.ringtone.ui.WebviewshowyulanActivity;
import com.zalbevik.ringtone.ui.mission.bean.TaskBean;
import com.zalbevik.ringtone.utils.Appmaidian;
import com.zalbevik.ringtone.utils.Constants;
import com.zalbevik.ringtone.utils.DateFormatUtil;
import com.zalbevik.ringtone.utils.HighLightKeyWordUtil;
import com.zalbevik.ringtone.utils.LoginDialog;
import com.zalbevik.ringtone.utils.ValidateTime;
import com.zalbevik.ringtone.views.dialog.HongBaoPop;
import com.zalbevik.ringtone.views.dialog.HongBaotwoPop;
import com.zalbevik.ringtone.views.dialog.YinFujlPop;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskActivity extends BasenewActivity {

    @BindView(R.id.task_back)
    ImageView taskBack;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.profit_yf)
    TextView profitYf;
    @BindView(R.id.profit_xj)
    TextView profitXj;

    @BindView(R.id.dayjl)
    TextView dayjl;
    @BindView(R.id.qiandaolingqu)
    TextView qiandaolingqu;
    @BindView(R.id.task_huodongjianjiee)
    TextView taskHuodongjianjiee;
    @BindView(R.id.viewflipper)
    ViewFlipper viewflipper;
    @BindView(R.id.signRv)
    RecyclerView signRv;
    @BindView(R.id.richengRv)
    RecyclerView richengRv;

    /**
     * Adapter of the sign-in grid; it is built over jifenjinfuBeans and refreshed in place, so
     * that list must be changed rather than replaced.
     */
    private JFLQAdapter jflqAdapter;
    private ArrayList<JifenjinfuBean> jifenjinfuBeans;
    /**
     * Null until the first successful wallet response; the withdrawal click checks it, so
     * withdrawal can't be opened before balances have loaded.
     */
    private WalletBean walletBean;
    private DailyAdapter dailyAdapter;
    /**
     * Backing list of dailyAdapter; a tapped row's adapter position indexes straight into it to
     * read that task's completion time and interval.
     */
    private ArrayList<TaskBean> dailyBeans;
    private YinFujlPop yinFujlPop;
    private HongBaoPop hongBaoPop;
    private HongBaotwoPop hongBaotwoPop;
    /**
     * Gold amount of today's sign-in row, set by qinadaolist and shown in the reward popup after
     * kaiqiqiandao succeeds; it stays null if no row matches today.
     */
    private String qiandaogoldAmount;
    @BindView(R.id.ll_sy)
    LinearLayout llSy;
    @BindView(R.id.pmdline)
    LinearLayout pmdline;

    @BindView(R.id.kaitong_vip)
    ImageView kaitongVip;

    /**
     * Base address of the billing page; getvipsttting replaces it with the strategy's methodImpl
     * whenever it shows the VIP button, and the kaitong_vip click appends phone and channel as
     * query parameters.
     */
    private String url = "https://h5.pay.example/pay/210427/index.html";

    //性人荣签到或者任务1  日程3
    private int xirentasktype = 1;
    /**
     * Both type ids are sent as strings to appTasklist, canComplete and appTaskHistoryDetail, and
     * renwuwancheng picks its popup by comparing against them.
     */
    private int richengtasktype = 3;
    /**
     * Shown in the banner and the daily reward popup; getappTaskListrc overwrites it from the
     * first daily task, but the banner keeps whatever value it had when zhongjianren built it.
     */
    private String goldAmount = "1000"; //日常获取的金币


    /**
     * Blocking dialog of the status loop; status() replaces it on each call, and success, failure
     * and onDestroy dismiss the current instance.
     */
    private LoginDialog logindialog;

    /**
     * Registered in init and unregistered in onDestroy; it reacts to the "daojishiyulan" action
     * that status() broadcasts.
     */
    private MyBroadcastReceiver mBroadcastReceiver;

    private void qiandao() {
        // Seven columns put the sign-in entries in rows of seven cells.
        signRv.setLayoutManager(new GridLayoutManager(this, 7));
        jifenjinfuBeans = new ArrayList<>();
        jflqAdapter = new JFLQAdapter(R.layout.item_jifenhuoqu, jifenjinfuBeans);
        signRv.setAdapter(jflqAdapter);
        // Vertical scrolling is turned off on the daily list, so it does not scroll inside the
        // screen on its own.
        richengRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The adapter and its list must exist before this load, because the callback fills
        // jifenjinfuBeans and notifies jflqAdapter.
        qinadaolist();
    }

    private void qinadaolist() {

        // Clearing before the request stops rows from doubling when kaiqiqiandao reloads the list
        // after a sign-in.
        jifenjinfuBeans.clear();
        jflqAdapter.notifyDataSetChanged();
        new AppApi(TaskActivity.this).appTaskSignConfigconfig().enqueue(new Callback<BaseBeanList<JifenjinfuBean>>() {
            @Override
            public void onResponse(Call<BaseBeanList<JifenjinfuBean>> call, Response<BaseBeanList<JifenjinfuBean>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        jifenjinfuBeans.addAll(response.body().getData());

                        jflqAdapter.notifyDataSetChanged();

                        for (int i = 0; i < jifenjinfuBeans.size(); i++) {
                            // signDate holds epoch milliseconds as a string; it is turned into a
                            // day string and compared with today's day from Constants.getnewtimes,
                            // and the result "=" marks today's entry, whichever position it has.
                            if (DateFormatUtil.isDateOneBigger(DateFormatUtil.getDateFormat(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", Long.parseLong(jifenjinfuBeans.get(i).getSignDate())), "yyyy-MM-dd"), DateFormatUtil.getDateFormat(Constants.getnewtimes(), "yyyy-MM-dd")).equals("=")) {
                                //当天是否领取过
                                dayjl.setText(jifenjinfuBeans.get(i).getGoldAmount() + "音符");
                                qiandaogoldAmount = jifenjinfuBeans.get(i).getGoldAmount() + "";
                                // When today is already signed, the button text changes to "明日可领";
                                // onClick treats that exact text as the already-signed flag and
                                // skips the sign request.
                                if (jifenjinfuBeans.get(i).isIsSign()) {
                                    qiandaolingqu.setText("明日可领");
                                    qiandaolingqu.setTextColor(Color.WHITE);
                                    qiandaolingqu.setBackground(getResources().getDrawable(R.drawable.biaoqian_task_lijilingqu_fast));
                                }
                            }
                        }
                        // The wallet is refreshed only after a successful sign list load. On
                        // failure the list stays cleared and a message is shown.
                        getwallet();
                    } else {
                        // A nonzero code leaves the grid empty and shows the server's message; the
                        // wallet is not reloaded on this path.
                        ToastUtil.toastShortMessage(response.body().getMsg());
                    }
                } else {
                    ToastUtil.toastShortMessage("网络异常");
                }
            }

            @Override
            public void onFailure(Call<BaseBeanList<JifenjinfuBean>> call, Throwable t) {
                ToastUtil.toastShortMessage("网络错误");
            }
        });
    }

    /**
     * Builds ten banner lines, each with four random digits from getEndMobile and the current
     * goldAmount, and highlights the amount text in yellow.
     */
    private void zhongjianren() {
        List<ZhongjingBean> zhongjingBeanList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            zhongjingBeanList.add(new ZhongjingBean("用户****" + getEndMobile() + "通过观看视频广告，获得" + goldAmount + "音符", goldAmount + "音符"));
        }

        for (int i = 0; i < zhongjingBeanList.size(); i++) {
            // Inflated without a parent because the flipper becomes its parent through addView.
            View itemView = getLayoutInflater().inflate(R.layout.item_flipper, null);
            ((TextView) itemView.findViewById(R.id.tv1)).setText(HighLightKeyWordUtil.getHighLightKeyWord(getResources().getColor(R.color.btn_yellow), zhongjingBeanList.get(i).getMsg(),
                    zhongjingBeanList.get(i).getMessage()));
            viewflipper.addView(itemView);
            // Repeating these calls on each pass sets the same values again; the flipper then
            // cycles through every added line every 2000 ms.
            viewflipper.setFlipInterval(2000); // 每隔两秒钟轮播一次
            viewflipper.startFlipping();
        }


    }

    @Override
    public int getContentView() {
        return R.layout.activity_task;
    }

    @Override
    public void init() {
        // EventBus throws if a subscriber registers twice, so registration is skipped when the
        // activity is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBroadcastReceiver = new MyBroadcastReceiver();
        //动态注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        // status() sends this same action, so this activity's receiver gets its own broadcast and
        // runs the status query.
        intentFilter.addAction("daojishiyulan");
        registerReceiver(mBroadcastReceiver, intentFilter);

        // Uses the stored phone number, or an empty string if none is saved, to decide whether the
        // VIP button is shown and which billing address it opens.
        getvipsttting(SPUtils.Companion.instance().getString("phone", ""));


        // loadAd calls this ad loader, so it must be created before any daily task can play a
        // video.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(TaskActivity.this);

        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);

        //开启日常红包
        hongBaoPop = new HongBaoPop(this);
        //开启日常红包成功
        hongBaotwoPop = new HongBaotwoPop(this);

        // Confirming the red packet reports task type 1; the success popup opens only after the
        // server accepts the report.
        hongBaoPop.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm(int position) {
                // The success popup is shown once the completion response confirms the reward.
                renwuwancheng(xirentasktype);
            }

            @Override
            public void onCancel(int position) {

            }

        });
    }

    /**
     * Asks for the new-user task; the red-packet popup opens when the first entry has no
     * completion time.
     */
    @Override
    public void initView() {
        //性人荣签到或者日常领取弹出新人拆金币
        getappTaskList(xirentasktype);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getwallet(); //个人有余额
    }

    @Override
    public void initListener() {
        // The banner is built before the daily list loads; qiandao then creates the grid adapter
        // and starts the sign-in load.
        zhongjianren();
        qiandao();
        yinFujlPop = new YinFujlPop(this);
        dailyBeans = new ArrayList<>();
        // The daily list's layout manager was already set in qiandao, so only the adapter is
        // attached here; the initData callback needs dailyBeans and dailyAdapter to exist.
        dailyAdapter = new DailyAdapter(R.layout.item_dailerenwu, dailyBeans);
        richengRv.setAdapter(dailyAdapter);
        // The adapter delivers child clicks only for registered ids, so without this the button
        // tap would never reach the listener below.
        dailyAdapter.addChildClickViewIds(R.id.quwancheng);
        dailyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.quwancheng) {
                    TextView tv = view.findViewById(R.id.quwancheng);
                    // The button text is the completed-state flag. The remaining time is computed
                    // from the task of the tapped row.
                    if (tv.getText().equals("已完成")) {
                        ToastUtil.toastShortMessage("当前任务剩余时间" + ValidateTime.validateTimenew(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss",
                                Long.parseLong(dailyBeans.get(position).getLastCompleteTime())), Constants.getnewtimes(), dailyBeans.get(position).getTimeInterval()) + "分钟");
                    } else {
                        // Any other button text asks the server whether the daily task may be done
                        // now, which leads to the reward video.
                        canComplete(richengtasktype);
                    }
                }
            }
        });
    }

    /**
     * Loads the daily tasks; the callback replaces dailyBeans and reads the first task's
     * goldAmount.
     */
    @Override
    public void initData() {
        //移动去的日常
        getappTaskListrc(richengtasktype);

    }

    /**
     * 日常是否领取
     *
     * @param taskId
     */
    private void getappTaskList(int taskId) {
        // Only the first task returned is checked; an empty lastCompleteTime means it was never
        // done, so the red packet is offered.
        new AppApi(TaskActivity.this).appTasklist(taskId + "").enqueue(new Callback<BaseBeanList<TaskBean>>() {
            @Override
            public void onResponse(Call<BaseBeanList<TaskBean>> call, Response<BaseBeanList<TaskBean>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        List<TaskBean> taskBeans = response.body().getData();
                        //金币列表  判断有无领取
                        if (taskBeans.get(0).getLastCompleteTime().isEmpty()) {
                            //没领取  开启领取弹框
                            if (hongBaoPop != null && !hongBaoPop.isShowing()) {
                                hongBaoPop.showPopupWindow();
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
            public void onFailure(Call<BaseBeanList<TaskBean>> call, Throwable t) {
                ToastUtil.toastShortMessage("网络错误");
            }
        });
    }

    /**
     * 日常请求列表
     *
     * @param taskId
     */
    private void getappTaskListrc(int taskId) {
        new AppApi(TaskActivity.this).appTasklist(taskId + "").enqueue(new Callback<BaseBeanList<TaskBean>>() {
            @Override
            public void onResponse(Call<BaseBeanList<TaskBean>> call, Response<BaseBeanList<TaskBean>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        List<TaskBean> taskBeans = response.body().getData();
                        // Clearing and refilling the same list keeps dailyAdapter attached to it,
                        // and the reload after a finished task replaces old rows instead of adding
                        // to them.
                        dailyBeans.clear();
                        dailyBeans.addAll(taskBeans);
                        dailyAdapter.notifyDataSetChanged();
                        // The first task's amount becomes the value the reward popup and later
                        // banner text use.
                        goldAmount = dailyBeans.get(0).getGoldAmount() + "";


                    } else {
                        ToastUtil.toastShortMessage(response.body().getMsg());
                    }
                } else {
                    ToastUtil.toastShortMessage("网络异常");
                }
            }

            @Override
            public void onFailure(Call<BaseBeanList<TaskBean>> call, Throwable t) {
                ToastUtil.toastShortMessage("网络错误");
            }
        });
    }

    /**
     * 任务完成
     *
     * @param taskId
     */
    private void renwuwancheng(int taskId) {
        // Reports a finished task. Task 1, the new-user red packet, opens its success popup; only
        // task 3, the daily ad task, reloads the daily list and shows the reward popup. Every
        // successful report refreshes the wallet.
        new AppApi(this).appTaskHistoryDetail(taskId + "").enqueue(new Callback<JsonEntity>() {
            @Override
            public void onResponse(Call<JsonEntity> call, Response<JsonEntity> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        // The success popup opens only for type 1, and only when it isn't already
                        // showing.
                        if (taskId == xirentasktype && hongBaotwoPop != null && !hongBaotwoPop.isShowing()) {
                            hongBaotwoPop.showPopupWindow();
                        }
                        //完成任务成功  日程才弹出窗口
                        if (taskId == richengtasktype) {

                            //弹出领取金币
                            getappTaskListrc(richengtasktype);
                            if (yinFujlPop != null && !yinFujlPop.isShowing()) {
                                yinFujlPop.showPopupnewWindow("日常广告奖励", goldAmount);
                            }
                        }
                        getwallet();
                    } else {
                        ToastUtil.toastShortMessage(response.body().getMsg());
                    }
                } else {
                    ToastUtil.toastShortMessage("网络异常");
                }
            }

            @Override
            public void onFailure(Call<JsonEntity> call, Throwable t) {
                hideDialog();
                ToastUtil.toastShortMessage("网络错误");
            }
        });
    }

    /**
     * 可完成日常
     *
     * @param type
     */
    private void canComplete(int type) {
        // A progress dialog covers the check; both the response and failure paths hide it before
        // anything else.
        showDialog();
        new AppApi(this).canComplete(type + "").enqueue(new Callback<JsonEntity>() {
            @Override
            public void onResponse(Call<JsonEntity> call, Response<JsonEntity> response) {
                hideDialog();
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        //可完成任务
                        Appmaidian.taskmaidian(TaskActivity.this, "点击去完成日常看广告", "richeng_guangao", "");
                        // Code 0 means the task may be done, so a reward video is loaded; after a
                        // verified close, renwuwancheng reports the task.
                        loadAd("YOUR_REWARD_AD_CODE_ID", 1);
                    } else {
                        ToastUtil.toastShortMessage(response.body().getMsg());
                    }
                } else {
                    ToastUtil.toastShortMessage("网络异常");
                }
            }

            @Override
            public void onFailure(Call<JsonEntity> call, Throwable t) {
                hideDialog();
                ToastUtil.toastShortMessage("网络错误");
            }
        });
    }

    private void getwallet() {
        new AppApi(TaskActivity.this).appTaskWalletwallet().enqueue(new Callback<BaseBean<WalletBean>>() {
            @Override
            public void onResponse(Call<BaseBean<WalletBean>> call, Response<BaseBean<WalletBean>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        walletBean = response.body().getData();
                        // Gold shows as received; cash is divided by 100 and shown with two
                        // decimals, so a cashBalance of 1234 becomes "12.34".
                        profitYf.setText(walletBean.getGoldBalance() + "");
                        profitXj.setText(toDecimal(Double.parseDouble(walletBean.getCashBalance() + "") / 100 + ""));
                    } else {
                        ToastUtil.toastShortMessage(response.body().getMessage());
                    }

                } else {
                    ToastUtil.toastShortMessage("网络异常");
                }
            }

            // Network failures are silent here and leave the previous balances on screen.
            @Override
            public void onFailure(Call<BaseBean<WalletBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Formats with two decimals in the default locale, so "0.5" gives "0.50"; Float.valueOf throws
     * NumberFormatException on text that isn't a number.
     */
    public static String toDecimal(String amount) {
        return String.format("%.2f", Float.valueOf(amount));
    }

    /**
     * 开启签到
     */
    private void kaiqiqiandao() {
        // Sends the sign-in; on success it shows qiandaogoldAmount and reloads the grid, which
        // turns the button to "明日可领".
        new AppApi(this).appTaskSignConfigsign().enqueue(new Callback<JsonEntity>() {
            @Override
            public void onResponse(Call<JsonEntity> call, Response<JsonEntity> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        if (yinFujlPop != null && !yinFujlPop.isShowing()) {
                            yinFujlPop.showPopupnewWindow("签到奖励", qiandaogoldAmount + "");
                        }

                        Appmaidian.taskmaidian(TaskActivity.this, "点击_签到成功", "qiandao_success", "");
                        //请求签到列表
                        qinadaolist();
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
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the onClick handler to this activity's views; those
        // fields are null before this call.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.task_back, R.id.ll_money, R.id.qiandaolingqu, R.id.task_huodongjianjiee, R.id.kaitong_vip, R.id.pmdline, R.id.ll_sy, 2131298087})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.task_back:
                //退出活动
                Appmaidian.taskmaidian(TaskActivity.this, "退出活动", "unactivity", "");
                finish();
                break;
            case R.id.ll_money:
                //提现
                if (walletBean != null) {
                    Appmaidian.taskmaidian(TaskActivity.this, "点击_去往提现", "go_tixian", "");
                    startActivity(new Intent(TaskActivity.this, TiXianActivity.class));
                }
                break;
            case R.id.qiandaolingqu:
                //签到
                Appmaidian.taskmaidian(TaskActivity.this, "点击_签到领取", "qiandao", "");
                // The button text is the only already-signed check here; any other text sends a
                // new sign-in request.
                if (qiandaolingqu.getText().equals("明日可领")) {
                    ToastUtil.toastShortMessage("当日已领取,请明天再来");
                } else {
                    kaiqiqiandao();
                }
                break;
            case R.id.task_huodongjianjiee:
                //活动简介
                Appmaidian.taskmaidian(TaskActivity.this, "活动简介", "jianjie", "");
                WebviewnewActivity.start(this, "https://h5.pay.example/pay/huodong/jianjie.html");
                break;
            case R.id.kaitong_vip:
                Appmaidian.taskmaidian(TaskActivity.this, "进入计费", "jifei", "");
                // The channel comes from the analytics config; when that is null, the "qudao"
                // preference is used instead.
                WebviewshowyulanActivity.start(this, url + "?phone=" + SPUtils.Companion.instance().getString("phone", "") +
                        "&appChannel=" + (AnalyticsConfig.getChannel(TaskActivity.this) != null ? AnalyticsConfig.getChannel(TaskActivity.this) : SPUtils.Companion.instance().getString("qudao", AnalyticsConfig.getChannel(TaskActivity.this))) + "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the bus, closes every dialog or popup still open and removes the receiver
        // registered in init.
        EventBus.getDefault().unregister(this);
        if (logindialog != null) {
            logindialog.dismiss();
        }
        if (hongBaoPop != null && hongBaoPop.isShowing()) {
            hongBaoPop.dismiss();
        }
        if (hongBaotwoPop != null && hongBaotwoPop.isShowing()) {
            hongBaotwoPop.dismiss();
        }
        if (mBroadcastReceiver != null) {
            this.unregisterReceiver(mBroadcastReceiver);
        }
        if (yinFujlPop != null && yinFujlPop.isShowing()) {
            yinFujlPop.dismiss();
        }
    }


    private void getvipsttting(String phone) {
        // The request carries the phone, a five-character random nonce and a timestamp, and
        // Constants.generateSignatures signs those three values.
        String timespan = "" + Constants.gettime();
        //获取 随机串str
        String nonce_str = Constants.getRandomString2(5);
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("nonce_str", nonce_str);
        map.put("timespan", timespan + "");
        //签名  参数 phone nonce_str timespan
        String sign = Constants.generateSignatures(map);


        Log.e("移动计费参数", "时间戳AA:" + timespan + "   加密参数  " + sign);

        // Here a code of 1 means success, unlike the task endpoints, which treat 0 as success.
        new AppApi().strategy(phone, nonce_str, timespan, sign).enqueue(new Callback<BaseBean<BeanDingGou>>() {
            @Override
            public void onResponse(Call<BaseBean<BeanDingGou>> call, Response<BaseBean<BeanDingGou>> response) {
                if (response.body() != null) {
                    int code = response.body().getCode();
                    if (code == 1) {
                        BeanDingGou beanDingGou = response.body().getData();
                        Log.e("移动计费", beanDingGou + "");


                        // With a user status, nowStatus 1 hides the VIP button; any other value
                        // shows it and points url at the strategy's methodImpl.
                        if (beanDingGou.getUserStatus() != null) {
                            if (beanDingGou.getUserStatus().getNowStatus() == 1) {
                                kaitongVip.setVisibility(View.GONE);
                            } else {
                                kaitongVip.setVisibility(View.VISIBLE);
                                url = beanDingGou.getStrategy().getMethodImpl();
                            }
                        } else {
                            // Without a user status, strategy method 1 hides the button and any
                            // other method shows it with the strategy's address.
                            if (beanDingGou.getStrategy().getMethod() == 1) {
                                kaitongVip.setVisibility(View.GONE);
                            } else {
                                kaitongVip.setVisibility(View.VISIBLE);
                                url = beanDingGou.getStrategy().getMethodImpl();
                            }
                        }

                    } else {
                        // Any other code hides the button; a null body or a failed call leaves it
                        // as the layout set it.
                        kaitongVip.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseBean<BeanDingGou>> call, Throwable t) {
                ToastUtil.toastLongMessage(t.getMessage());
            }
        });
    }

    /**
     * Delivered on the main thread; only the message "BBB" starts the status loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ActivityFinishEvent event) {
        if (event.getMessage().equals("BBB")) {
            if (event.getMessage().equals("BBB")) {
                status();
            }
        }
    }


    /**
     * Sends the same signed request as getvipsttting but acts on the result: it ends the status
     * loop when the user is active, or reports an error.
     */
    private void getvipstttingnew(String phone) {
        String timespan = "" + Constants.gettime();
        //获取 随机串str
        String nonce_str = Constants.getRandomString2(5);
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("nonce_str", nonce_str);
        map.put("timespan", timespan + "");
        //签名  参数 phone nonce_str timespan
        String sign = Constants.generateSignatures(map);


        Log.e("移动计费参数", "时间戳11:" + timespan + "   加密参数  " + sign);

        new AppApi().strategy(phone, nonce_str, timespan, sign).enqueue(new Callback<BaseBean<BeanDingGou>>() {
            @Override
            public void onResponse(Call<BaseBean<BeanDingGou>> call, Response<BaseBean<BeanDingGou>> response) {
                if (response.body() != null) {
                    int code = response.body().getCode();
                    if (code == 1) {
                        BeanDingGou beanDingGou = response.body().getData();
                        Log.e("移动计费Bean", beanDingGou + "");
                        if (beanDingGou.getUserStatus() != null) {
                            if (beanDingGou.getUserStatus().getNowStatus() == 1) {
                                Appmaidian.taskmaidian(TaskActivity.this, "用户状态循环查询_成功自动关闭", "zhuangtai_zdgb", "");
                                //自动开通vip-----------------------------------------------
                                SPUtils.Companion.instance().put("vip", "vip").apply();
                                if (logindialog != null) {
                                    logindialog.dismiss();
                                }

                                Intent intent = new Intent(TaskActivity.this, DaojishiyulanService.class);
                                stopService(intent);
                                // If the service still reports running after the first stop
                                // request, a second stop is sent.
                                if (Constants.isServiceRunning(TaskActivity.this, "com.zalbevik.ringtone.service.DaojishiyulanService")) {
                                    Intent daojishi = new Intent(TaskActivity.this, DaojishiyulanService.class);
                                    stopService(daojishi);
                                }

                                ToastUtil.toastShortMessage("已开通vip");
                            }
                        } else {
                            // Without a user status, strategy method 1 also ends the loop, but
                            // sets no vip flag and shows no toast.
                            if (beanDingGou.getStrategy().getMethod() == 1) {
                                if (logindialog != null) {
                                    logindialog.dismiss();
                                }

                                Intent intent = new Intent(TaskActivity.this, DaojishiyulanService.class);
                                stopService(intent);
                                if (Constants.isServiceRunning(TaskActivity.this, "com.zalbevik.ringtone.service.DaojishiyulanService")) {
                                    Intent daojishi = new Intent(TaskActivity.this, DaojishiyulanService.class);
                                    stopService(daojishi);
                                }

                            }
                        }
                    } else {
                        // A non-success code only shows the message; the dialog and the service
                        // keep running, so the next broadcast queries again.
                        ToastUtil.toastLongMessage(response.body().getMsg());
                    }

                } else {
                    // An empty body ends the loop: the dialog closes and the service stops.
                    if (logindialog != null) {
                        logindialog.dismiss();
                    }
                    Intent intent = new Intent(TaskActivity.this, DaojishiyulanService.class);
                    stopService(intent);
                    if (Constants.isServiceRunning(TaskActivity.this, "com.zalbevik.ringtone.service.DaojishiyulanService")) {
                        Intent daojishi = new Intent(TaskActivity.this, DaojishiyulanService.class);
                        stopService(daojishi);
                    }
                    ToastUtil.toastLongMessage("网络异常，稍后重试");
                }
            }

            @Override
            public void onFailure(Call<BaseBean<BeanDingGou>> call, Throwable t) {

                // A failed call also ends the loop, but it sends a single stop request without
                // checking whether the service is still running.
                if (logindialog != null) {
                    logindialog.dismiss();
                }
                Intent intent = new Intent(TaskActivity.this, DaojishiyulanService.class);
                stopService(intent);
                ToastUtil.toastLongMessage(t.getMessage());

            }
        });
    }

    //用户状态循环查询
    private void status() {
        // Queries the status once, starts the polling service if it isn't running, and shows a
        // blocking dialog the user can only leave through its cancel callback.
        Appmaidian.taskmaidian(TaskActivity.this, "用户状态循环查询", "zhuangtai", "");
        getvipstttingnew(SPUtils.Companion.instance().getString("phone", ""));
        //开启服务
        if (!Constants.isServiceRunning(TaskActivity.this, "com.zalbevik.ringtone.service.DaojishiyulanService")) {

            //开启广播  进行切量
            Intent intentt = new Intent();
            // The broadcast is sent just before the service starts; MyBroadcastReceiver may skip
            // it through Constants.isfirst.
            intentt.setAction("daojishiyulan");
            sendBroadcast(intentt);

            Intent service = new Intent(TaskActivity.this, DaojishiyulanService.class);
            startService(service);
        }
        // The worker thread only posts the dialog work to the main thread, where the dialog is
        // created and shown.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both branches build a fresh dialog, so the dismiss calls
                                // elsewhere always act on the newest instance; an older one is
                                // dismissed first.
                                if (logindialog != null) {
                                    logindialog.dismiss();
                                    logindialog = new LoginDialog(TaskActivity.this);
                                    // Cancelling from the dialog stops the polling service but
                                    // sets no vip flag.
                                    logindialog.setOnDialogClickListener(new OnDialogloginClickListener() {
                                        @Override
                                        public void oncanclelogin(int position) {
                                            //手动关闭服务
                                            Appmaidian.taskmaidian(TaskActivity.this, "用户状态循环查询_手动关闭", "zhuangtai_sdgb", "");
                                            Intent daojishi = new Intent(TaskActivity.this, DaojishiyulanService.class);
                                            stopService(daojishi);

                                        }
                                    });
                                    if (!logindialog.isShowing()) {
                                        // Back presses and outside touches can't close the dialog,
                                        // so only a dismiss call or its cancel action ends it.
                                        logindialog.setCancelable(false);
                                        logindialog.setCanceledOnTouchOutside(false);
                                        logindialog.show();
                                    }
                                } else {
                                    logindialog = new LoginDialog(TaskActivity.this);
                                    logindialog.setOnDialogClickListener(new OnDialogloginClickListener() {
                                        @Override
                                        public void oncanclelogin(int position) {
                                            //手动关闭服务
                                            Appmaidian.taskmaidian(TaskActivity.this, "用户状态循环查询_手动关闭", "zhuangtai_sdgb", "");
                                            Intent daojishi = new Intent(TaskActivity.this, DaojishiyulanService.class);
                                            stopService(daojishi);

                                        }
                                    });
                                    if (!logindialog.isShowing()) {
                                        logindialog.setCancelable(false);
                                        logindialog.setCanceledOnTouchOutside(false);
                                        logindialog.show();
                                    }
                                }


                            }
                        });

                    }
                }
        ).start();
    }

    //穿山甲的广告
    private TTAdNative mTTAdNative;
    /**
     * Holds the last loaded video until it is shown; onRewardVideoCached clears it after the show.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    //是否是模板广告
    private boolean mIsExpress = false;
    /**
     * Set only when the video has cached; onRewardVideoAdLoad resets it for each new video.
     */
    private boolean mIsLoaded = false;
    /**
     * Limits the "downloading" toast to once until onIdle resets it.
     */
    private boolean mHasShowDownloadActive = false;
    //奖励是否已通过验证
    private boolean mRewardVerified = false;


    //加载广告
    private void loadAd(String codeId, int orientation) {
        //激励视频广告参数设置
        AdSlot adSlot = null;
        // mIsExpress is false, so the plain slot with only the code id is built; a template slot
        // would also need the 500 by 500 size.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告View的宽、高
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
                // A load error only shows the SDK message; the daily task stays open and can be
                // tapped again.
                ToastUtil.toastLongMessage(message);
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoCached() {
                Log.e("VideoFragment", "Callback --> onRewardVideoCached");
                mIsLoaded = true;
                // The video plays as soon as it is cached; clearing the reference stops the same
                // video from being shown twice, and if no video was kept, a retry message is
                // shown.
                if (mttRewardVideoAd != null && mIsLoaded) {
                    mttRewardVideoAd.showRewardVideoAd(TaskActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                } else {
                    ToastUtil.toastLongMessage("网络异常 稍后重试");
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("VideoFragment", "Callback --> onRewardVideoAdLoad");
                // Each new video starts unverified and unloaded, so a reward from an earlier video
                // can't carry over.
                mIsLoaded = false;
                mRewardVerified = false;
                mttRewardVideoAd = ad;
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

                        // Only a verified reward reports daily task 3; the flag is reset first so
                        // a repeated close can't report it twice.
                        if (mRewardVerified) {
                            mRewardVerified = false;
                            renwuwancheng(richengtasktype);

                            Appmaidian.taskmaidian(TaskActivity.this, "完成日常看广告", "richeng_guangao_success", "");
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d("VideoFragment", "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("VideoFragment", "Callback --> rewardVideoAd error");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e("VideoFragment", "Callback --> " + logString);
                        // Holds the SDK's verdict until onAdClose reads it.
                        mRewardVerified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("VideoFragment", "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });

                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // The download toast appears once per active download, not on every
                        // progress callback.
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


    //随机生成四个

    public static String getEndMobile() {

        // Returns four random decimal digits, such as "0372", used to mask the phone numbers in
        // banner lines.
        String digitList = "0,1,2,3,4,5,6,7,8,9";//在string中添加要生成的字符

        String[] digits = digitList.split(",");//分割string以便获得数组

        Random rand = new Random();

        String endMobileNum = "";

        for (int i = 0; i < 4; i++) {
            // The unsigned shift clears the sign bit, so the remainder is always 0 to 9 and a
            // valid index into digits. For example, -7 >>> 1 is 2147483644, and % 10 gives 4.
            int num = ((rand.nextInt() >>> 1) % 10);
            if (num > 10) {
                num = 0;
            }
            endMobileNum = endMobileNum + digits[num];
        }
        return endMobileNum;
    }

    /**
     * Handles the "daojishiyulan" broadcast by repeating the status query for the saved phone
     * number.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("倒计时Service", "广播");
            //处理接收的消息
            if (Constants.isfirst) {
                Constants.isfirst = false;
            } else {
                getvipstttingnew(SPUtils.Companion.instance().getString("phone", ""));
            }
        }

    }
}
