/*
 * Stand-in for the app's backend, task centre and withdraw calls (the maker's server cannot be had):
 * the week's sign-in, tasks 1 to 3 with their last completion, the wallet (gold, cash in cents),
 * the withdraw tiers and the VIP strategy, in memory. As a billing stand-in the strategy answers
 * unpaid; only tests set paid.
 */
package com.zalbevik.ringtone.backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TaskRoutes {
    static final String SIGN_KEY = "zalbevik_ringtone";
    static final int[] SIGN_GOLD = {100, 200, 300, 400, 500, 600, 1000};
    /** Tasks: id, title, description, gold, interval in minutes (task 1 once only, task 2 once a day). */
    static final Object[][] TASKS = {
            {1, "新人红包", "新用户开启红包", 500, 0},
            {2, "提现前广告", "每天提现前观看一次视频广告", 100, 1440},
            {3, "日常看广告", "观看视频广告领取音符", 1000, 30}};
    /** Withdraw tiers: id, amount in cents, once only, once a day. */
    static final int[][] TIERS = {{1, 30, 1, 0}, {2, 100, 0, 1}, {3, 1000, 0, 0}, {4, 2000, 0, 0}, {5, 5000, 0, 0}, {6, 10000, 0, 0}};

    public static boolean paid;
    static int gold;
    static int cash;
    static final Set<LocalDate> signed = new HashSet<>();
    static final Map<Integer, Long> lastDone = new HashMap<>();
    static final Map<Integer, LocalDate> withdrawn = new HashMap<>();

    static void register() {
        paid = false;
        gold = 0;
        cash = 2500;
        signed.clear();
        lastDone.clear();
        withdrawn.clear();
        Backend.route("/app/appTaskSignConfig/config", r -> Backend.ok(week()));
        Backend.route("/app/appTaskSignConfig/sign", r -> {
            LocalDate today = LocalDate.now();
            if (!signed.add(today)) {
                return Backend.answer(1, "当日已领取,请明天再来", null);
            }
            gold += SIGN_GOLD[today.getDayOfWeek().getValue() - 1];
            return Backend.ok(null);
        });
        Backend.route("/app/appTask/list", r -> {
            Object[] t = TASKS[r.intParam("taskId", 0) - 1];
            Long last = lastDone.get(t[0]);
            return Backend.ok(List.of(Map.of("taskId", t[0], "taskTitle", t[1], "taskDesc", t[2], "goldAmount", t[3],
                    "timeInterval", t[4], "lastCompleteTime", last == null ? "" : last.toString())));
        });
        Backend.route("/app/appTask/canComplete", r -> {
            String refusal = refusal(r.intParam("taskId", 0));
            return refusal == null ? Backend.ok(null) : Backend.answer(1, refusal, null);
        });
        Backend.route("/app/appTaskHistory/detail", r -> {
            int id = r.intParam("taskId", 0);
            String refusal = refusal(id);
            if (refusal != null) {
                return Backend.answer(1, refusal, null);
            }
            lastDone.put(id, System.currentTimeMillis());
            gold += (int) TASKS[id - 1][3];
            return Backend.ok(null);
        });
        Backend.route("/app/appTaskWallet/wallet", r -> Backend.ok(Map.of("goldBalance", gold, "cashBalance", cash)));
        Backend.route("/app/appTask/completionwithdrawAd", r -> Backend.ok(refusal(2) != null));
        Backend.route("/app/appTaskWithdrawConfig/configali", r -> {
            List<Object> tiers = new ArrayList<>();
            for (int[] t : TIERS) {
                tiers.add(Map.of("taskWithdrawConfigId", t[0], "amount", t[1], "onlyOnce", t[2], "dayOnce", t[3], "canApply", canApply(t)));
            }
            return Backend.ok(tiers);
        });
        Backend.route("/app/appTaskWithdrawApply/apply", r -> {
            int[] tier = TIERS[r.intParam("taskWithdrawConfigId", 0) - 1];
            if (!canApply(tier)) {
                return Backend.answer(1, tier[2] == 1 ? "仅限首次提现" : "今日已提现,明天再来", null);
            }
            if (tier[1] > cash) {
                return Backend.answer(1, "当前余额不足", null);
            }
            if (r.param("account") == null || r.param("account").isEmpty()) {
                return Backend.answer(1, "请填写支付宝账号", null);
            }
            cash -= tier[1];
            withdrawn.put(tier[0], LocalDate.now());
            return Backend.ok(null);
        });
        Backend.route("/app/strategy", r -> {
            Map<String, String> params = new TreeMap<>(r.params);
            String sign = params.remove("sign");
            if (sign == null || !sign.equals(sign(params))) {
                return Backend.answer(401, "签名错误", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userStatus", Map.of("nowStatus", paid ? 1 : 0));
            data.put("strategy", Map.of("method", 2, "methodImpl", "http://127.0.0.1:" + Backend.port() + "/pay/vip.html"));
            return Backend.answer(1, "success", data);
        });
    }

    /** The week from Monday: each day's date in milliseconds, its gold and whether it was signed. */
    private static List<Object> week() {
        List<Object> days = new ArrayList<>();
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            days.add(Map.of("signDate", String.valueOf(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()),
                    "goldAmount", SIGN_GOLD[i], "isSign", signed.contains(day)));
        }
        return days;
    }

    /** Why the task cannot be done now, or null if it can. */
    static String refusal(int id) {
        Long last = lastDone.get(id);
        if (last == null) {
            return null;
        }
        if (id == 1) {
            return "新人红包已领取";
        }
        if (id == 2) {
            return day(last).equals(LocalDate.now()) ? "今日已完成" : null;
        }
        long left = last + (int) TASKS[id - 1][4] * 60_000L - System.currentTimeMillis();
        return left > 0 ? "请" + (left + 59_999) / 60_000 + "分钟后再来" : null;
    }

    private static boolean canApply(int[] tier) {
        LocalDate last = withdrawn.get(tier[0]);
        return last == null || tier[2] == 0 && (tier[3] == 0 || !last.equals(LocalDate.now()));
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The request signature the app computes: MD5 of the sorted k=v&... with &key=SIGN_KEY, upper-case hex. */
    static String sign(Map<String, String> sorted) throws Exception {
        StringBuilder sb = new StringBuilder();
        sorted.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + "key=" + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, md5));
    }
}
