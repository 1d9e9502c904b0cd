package com.zalbevik.ringtone.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalbevik.ringtone.network.entity.BeanDingGou;
import com.zalbevik.ringtone.newnetwork.AppApi;
import com.zalbevik.ringtone.newnetwork.BaseBean;
import com.zalbevik.ringtone.ui.mission.TiXianBean;
import com.zalbevik.ringtone.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TaskRoutesTest {
    private final AppApi api = new AppApi();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void strategyChecksTheSignatureAndAnswersUnpaidUnlessATestSetsPaid() throws Exception {
        assertEquals(401, strategy("13800000000", "0000").getCode());
        BaseBean<BeanDingGou> answer = strategy("13800000000", null);
        assertEquals(1, answer.getCode());
        assertEquals(0, answer.getData().getUserStatus().getNowStatus());
        TaskRoutes.paid = true;
        assertEquals(1, strategy("13800000000", null).getData().getUserStatus().getNowStatus());
    }

    @Test
    public void signInCountsOnceADay() throws Exception {
        assertEquals(0, api.appTaskSignConfigsign().execute().body().getCode());
        assertEquals("当日已领取,请明天再来", api.appTaskSignConfigsign().execute().body().getMsg());
        assertEquals(TaskRoutes.SIGN_GOLD[LocalDate.now().getDayOfWeek().getValue() - 1],
                api.appTaskWalletwallet().execute().body().getData().getGoldBalance());
        assertEquals(1, api.appTaskSignConfigconfig().execute().body().getData().stream().filter(d -> d.isIsSign()).count());
    }

    @Test
    public void tasksWaitTheirInterval() throws Exception {
        assertEquals(0, api.canComplete("3").execute().body().getCode());
        assertEquals(0, api.appTaskHistoryDetail("3").execute().body().getCode());
        assertEquals("请30分钟后再来", api.canComplete("3").execute().body().getMsg());
        assertEquals(1, api.appTaskHistoryDetail("3").execute().body().getCode());
        assertEquals(1000, api.appTaskWalletwallet().execute().body().getData().getGoldBalance());
        TaskRoutes.lastDone.put(3, System.currentTimeMillis() - 30 * 60_000L);
        assertEquals(0, api.canComplete("3").execute().body().getCode());

        assertFalse(api.completionwithdrawAd().execute().body().getData());
        api.appTaskHistoryDetail("2").execute();
        assertTrue(api.completionwithdrawAd().execute().body().getData());
        TaskRoutes.lastDone.put(2, System.currentTimeMillis() - 24 * 3600_000L);
        assertFalse(api.completionwithdrawAd().execute().body().getData());
        api.appTaskHistoryDetail("1").execute();
        assertEquals("新人红包已领取", api.canComplete("1").execute().body().getMsg());
    }

    @Test
    public void withdrawTiersOnceOnlyOnceADayAndWithinTheBalance() throws Exception {
        assertEquals("请填写支付宝账号", api.appTaskWithdrawApplyapply("3", "").execute().body().getMsg());
        assertEquals(0, apply("1"));
        assertEquals(0, apply("2"));
        assertEquals(0, apply("4"));
        assertEquals(1, apply("1"));
        assertEquals(1, apply("2"));
        assertEquals(1, apply("4")); // 20.00 above the 3.70 left
        assertEquals(2500 - 30 - 100 - 2000, (int) api.appTaskWalletwallet().execute().body().getData().getCashBalance());

        TaskRoutes.withdrawn.put(2, LocalDate.now().minusDays(1));
        TaskRoutes.withdrawn.put(1, LocalDate.now().minusDays(1));
        List<TiXianBean> tiers = api.appTaskWithdrawConfigconfigali().execute().body().getData();
        assertFalse(tiers.get(0).isCanApply());
        assertTrue(tiers.get(1).isCanApply() && tiers.get(3).isCanApply());
    }

    private int apply(String tier) throws Exception {
        return api.appTaskWithdrawApplyapply(tier, "user@example.com").execute().body().getCode();
    }

    private BaseBean<BeanDingGou> strategy(String phone, String badSign) throws Exception {
        String nonce = Constants.getRandomString2(5);
        String timespan = String.valueOf(Constants.gettime());
        String sign = badSign != null ? badSign
                : Constants.generateSignatures(Map.of("phone", phone, "nonce_str", nonce, "timespan", timespan));
        return api.strategy(phone, nonce, timespan, sign).execute().body();
    }
}
