package com.zalbevik.ringtone.ui.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.Start;
import com.zalbevik.ringtone.Wait;
import com.zalbevik.ringtone.backend.Backend;
import com.zalbevik.ringtone.backend.TaskRoutes;
import com.zalbevik.ringtone.network.entity.ActivityFinishEvent;
import com.zalbevik.ringtone.newnetwork.AppApi;
import com.zalbevik.ringtone.service.DaojishiyulanService;
import com.zalbevik.ringtone.ui.WebviewnewActivity;
import com.zalbevik.ringtone.ui.WebviewshowyulanActivity;
import com.zalbevik.ringtone.utils.LoginDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    private ActivityController<TaskActivity> controller;
    private TaskActivity activity;

    @Before
    public void setUp() throws Exception {
        // reset after start gives each test fresh backend state, so balances and completed tasks
        // do not carry over.
        Backend.start();
        Backend.reset();
        controller = Robolectric.buildActivity(TaskActivity.class).setup();
        activity = controller.get();
        // Setup is done only when all three backend answers have been bound, not merely requested.
        Wait.until(() -> rows(R.id.signRv).getChildCount() == 7 && rows(R.id.richengRv).getChildCount() == 1
                && text(R.id.profit_xj).equals("25.00"));
    }

    @After
    public void tearDown() {
        // Destroying the activity ends each test's screen before the next one builds its own.
        controller.pause().stop().destroy();
    }

    @Test
    public void opensWithWeekTasksWalletMarqueeVipAndTheNewUserRedPacket() throws Exception {
        assertEquals("星期一", cell(R.id.signRv, 0, R.id.day));
        assertEquals("+100", cell(R.id.signRv, 0, R.id.jinbi_num));
        assertEquals("去完成", cell(R.id.richengRv, 0, R.id.quwancheng));
        assertEquals("0", text(R.id.profit_yf));
        assertEquals(10, ((android.widget.ViewFlipper) activity.findViewById(R.id.viewflipper)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kaitong_vip).getVisibility());

        // Advances the looper clock 300 ms so that delayed popups have been shown.
        idle(300);
        PopupWindow hongBao = popup("hongBaoPop");
        assertTrue(hongBao.isShowing());
        hongBao.getContentView().findViewById(R.id.img_ok).performClick();
        // Accepting the new-user red packet raises the earned balance from 0 to 500.
        Wait.until(() -> text(R.id.profit_yf).equals("500"));
        idle(300);
        assertTrue(popup("hongBaotwoPop").isShowing());
    }

    @Test
    public void signsInOnceADay() throws Exception {
        // The day's reward is read from the label with "音符" stripped, so the balance after sign-in
        // can be matched to it.
        String today = text(R.id.dayjl).replace("音符", "");
        click(R.id.qiandaolingqu);
        Wait.until(() -> text(R.id.qiandaolingqu).equals("明日可领") && text(R.id.profit_yf).equals(today));
        idle(300);
        PopupWindow pop = popup("yinFujlPop");
        assertTrue(pop.isShowing());
        assertEquals("签到奖励", ((TextView) pop.getContentView().findViewById(R.id.jl_msg)).getText().toString());
        assertEquals(today, ((TextView) pop.getContentView().findViewById(R.id.yinfu_num)).getText().toString());

        // A second sign-in the same day gets only a toast.
        click(R.id.qiandaolingqu);
        assertEquals("当日已领取,请明天再来", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyAdTaskPlaysTheAdThenWaitsItsInterval() throws Exception {
        rows(R.id.richengRv).getChildAt(0).findViewById(R.id.quwancheng).performClick();
        Wait.until(() -> cell(R.id.richengRv, 0, R.id.quwancheng).equals("已完成") && text(R.id.profit_yf).equals("1000"));
        idle(300);
        PopupWindow pop = popup("yinFujlPop");
        assertTrue(pop.isShowing());
        assertEquals("日常广告奖励", ((TextView) pop.getContentView().findViewById(R.id.jl_msg)).getText().toString());

        rows(R.id.richengRv).getChildAt(0).findViewById(R.id.quwancheng).performClick();
        // Task 3's interval is 30 minutes, and all of it remains right after completion.
        Wait.until(() -> "当前任务剩余时间30分钟".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Each daily row answers for its own task, and a row rebound to a task never done shows 去完成 again. */
    @Test
    public void eachDailyRowShowsItsOwnTask() {
        // A mutable list, so later changes are served by the same route. Task 3 has never been
        // done, and task 2 was completed just now.
        List<Object> tasks = new ArrayList<>(List.of(task(3, ""), task(2, String.valueOf(System.currentTimeMillis()))));
        Backend.route("/app/appTask/list", r -> Backend.ok(tasks));
        // The screen is rebuilt so that it loads the replaced task list.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(TaskActivity.class).setup();
        activity = controller.get();
        Wait.until(() -> rows(R.id.richengRv).getChildCount() == 2);
        assertEquals("已完成", cell(R.id.richengRv, 1, R.id.quwancheng));
        rows(R.id.richengRv).getChildAt(1).findViewById(R.id.quwancheng).performClick();
        // Task 2's interval is 1440 minutes, and all of it remains since it was completed at the
        // current time.
        Wait.until(() -> "当前任务剩余时间1440分钟".equals(ShadowToast.getTextOfLatestToast()));

        // Task 2 becomes never done. Completing task 3 in row 0 refreshes the list, so row 1 must
        // be rebound to 去完成.
        tasks.set(1, task(2, ""));
        rows(R.id.richengRv).getChildAt(0).findViewById(R.id.quwancheng).performClick();
        Wait.until(() -> text(R.id.profit_yf).equals("1000"));
        // The extra 300 ms lets the refreshed list be bound before row 1 is read.
        Wait.settle(300);
        assertEquals("去完成", cell(R.id.richengRv, 1, R.id.quwancheng));
    }

    @Test
    public void refusalFromTheBackendIsShown() throws Exception {
        // Records task 3 as done directly through the API, so the screen's own attempt is refused
        // by the backend.
        new AppApi().appTaskHistoryDetail("3").execute();
        rows(R.id.richengRv).getChildAt(0).findViewById(R.id.quwancheng).performClick();
        Wait.until(() -> "请30分钟后再来".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void linksOpenWithdrawIntroductionVipAndBack() {
        click(R.id.ll_money);
        assertEquals(TiXianActivity.class.getName(), next().getComponent().getClassName());
        click(R.id.task_huodongjianjiee);
        Intent intro = next();
        assertEquals(WebviewnewActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("https://h5.pay.example/pay/huodong/jianjie.html", intro.getStringExtra("url"));
        // The window is laid out at a real size, so tap coordinates fall on the VIP entry.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        View entry = activity.findViewById(R.id.kaitong_vip);
        assertTrue(Start.texts((View) entry.getParent()).contains("开通VIP"));
        Start.tap(entry, entry.getWidth() / 2f, entry.getHeight() / 2f);
        Intent vip = next();
        assertEquals(WebviewshowyulanActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(AppApi.baseUrl() + "pay/vip.html?phone=&appChannel=official", vip.getStringExtra("url"));
        click(R.id.task_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vipWaitStartsTheCountdownUntilCancelled() {
        // The event opens the VIP wait dialog. A second post replaces it with a new,
        // non-cancelable dialog and starts the countdown service.
        EventBus.getDefault().post(new ActivityFinishEvent("BBB"));
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog && ShadowDialog.getLatestDialog().isShowing());
        LoginDialog first = (LoginDialog) ShadowDialog.getLatestDialog();
        EventBus.getDefault().post(new ActivityFinishEvent("BBB"));
        Wait.until(() -> ShadowDialog.getLatestDialog() != first);
        assertFalse(first.isShowing());
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DaojishiyulanService.class.getName(), started.getComponent().getClassName());

        // Cancelling closes the dialog and stops the countdown service.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(DaojishiyulanService.class.getName(), stopped.getComponent().getClassName());
    }

    /** The billing side answers paid: the wait ends with 已开通vip and the countdown stops. */
    @Test
    public void vipWaitEndsWhenPaid() {
        // The static flag makes the billing route answer paid.
        TaskRoutes.paid = true;
        EventBus.getDefault().post(new ActivityFinishEvent("BBB"));
        Wait.until(() -> "已开通vip".equals(ShadowToast.getTextOfLatestToast()));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(DaojishiyulanService.class.getName(), stopped.getComponent().getClassName());
    }

    /**
     * Task 2 gets a 1440-minute interval and every other id 30 minutes, each worth 1000 gold.
     */
    private static Map<String, Object> task(int id, String lastCompleteTime) {
        return Map.of("taskId", id, "taskTitle", "任务" + id, "taskDesc", "", "goldAmount", 1000, "timeInterval", id == 2 ? 1440 : 30,
                "lastCompleteTime", lastCompleteTime);
    }

    private RecyclerView rows(int id) {
        return activity.findViewById(id);
    }

    /**
     * Child index stands for row position, which holds while every row is on screen and
     * unscrolled.
     */
    private String cell(int list, int row, int id) {
        return ((TextView) rows(list).getChildAt(row).findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling before and after the click makes sure pending work has run, and then the click's
     * posted work.
     */
    private void click(int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Advances the looper clock by the given time, running tasks due within it.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Reads the activity's private popup field by name. A wrong name throws NoSuchFieldException,
     * and a popup not yet created reads as null.
     */
    private PopupWindow popup(String name) throws Exception {
        java.lang.reflect.Field field = TaskActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (PopupWindow) field.get(activity);
    }
}
