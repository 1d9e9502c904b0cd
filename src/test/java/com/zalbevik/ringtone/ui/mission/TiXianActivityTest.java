package com.zalbevik.ringtone.ui.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbevik.ringtone.R;
import com.zalbevik.ringtone.Wait;
import com.zalbevik.ringtone.backend.Backend;
import com.zalbevik.ringtone.newnetwork.AppApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TiXianActivityTest {
    private TiXianActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // the once-only tier (0.30) was already taken
        assertEquals(0, new AppApi().appTaskWithdrawApplyapply("1", "user@example.com").execute().body().getCode());
        activity = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        // Waits for all six tiers and the reduced balance before any test runs.
        Wait.until(() -> tiers().getChildCount() == 6 && text(activity.findViewById(R.id.money)).equals("24.70"));
    }

    @Test
    public void opensWithBalanceAndTaggedTiers() {
        assertEquals("0.30元", tier(0, R.id.text_money));
        assertEquals("明天可提", tier(0, R.id.jiner_biaoqian));
        assertEquals("每天可提", tier(1, R.id.jiner_biaoqian));
        assertEquals("100.00元", tier(5, R.id.text_money));
        // Tier 2 carries no tag. Its label stays in the layout but is hidden.
        assertEquals(View.INVISIBLE, tiers().getChildAt(2).findViewById(R.id.jiner_biaoqian).getVisibility());
    }

    @Test
    public void choosingChecksTheTierAndTheBalance() {
        // Tier 0 is closed for today, and tier 4 costs more than the 24.70 balance. Only the
        // accepted tier 2 is then filled 0xFFFFECEA, and the rest stay white.
        choose(0);
        assertEquals("明天再来", ShadowToast.getTextOfLatestToast());
        choose(4);
        assertEquals("当前余额不足", ShadowToast.getTextOfLatestToast());
        choose(2);
        for (int i = 0; i < 6; i++) {
            int fill = ((GradientDrawable) tiers().getChildAt(i).findViewById(R.id.line).getBackground()).getColor().getDefaultColor();
            assertEquals(i == 2 ? 0xFFFFECEA : 0xFFFFFFFF, fill);
        }
    }

    @Test
    public void withdrawGoesThroughTheAdOnceADay() throws Exception {
        // With no tier chosen, withdrawing is refused before any ad.
        click(R.id.lijitixian);
        assertEquals("请先选择提现金额", ShadowToast.getTextOfLatestToast());

        choose(2);
        click(R.id.lijitixian);
        PopupWindow ad = popup("mSettingGuanggaoPop");
        Wait.until(ad::isShowing);
        ad.getContentView().findViewById(R.id.tv_ok).performClick();
        PopupWindow pop = popup("tiXianPop");
        Wait.until(() -> pop.isShowing() && "任务完成".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pop.getContentView().findViewById(R.id.et_account)).setText("user@example.com");
        pop.getContentView().findViewById(R.id.tv_ok).performClick();
        // The balance falls from 24.70 to 14.70, so tier 2 is 10.00.
        Wait.until(() -> "操作成功,正在审核中".equals(ShadowToast.getTextOfLatestToast())
                && text(activity.findViewById(R.id.money)).equals("14.70"));
        assertFalse(pop.isShowing());

        // The ad has already been watched today, so the account popup opens directly.
        choose(1);
        click(R.id.lijitixian);
        Wait.until(pop::isShowing);
        assertFalse(ad.isShowing());
    }

    private RecyclerView tiers() {
        return activity.findViewById(R.id.tixain_recy);
    }

    private String tier(int position, int id) {
        return text(tiers().getChildAt(position).findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Idling after the click lets the tier's posted selection and toast happen before the caller
     * checks.
     */
    private void choose(int position) {
        tiers().getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private PopupWindow popup(String name) throws Exception {
        java.lang.reflect.Field field = TiXianActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (PopupWindow) field.get(activity);
    }
}
