/*
 * Stand-in for the app's backend (not the real server): check-in cards (getHomeCard,
 * getTargetDetail, getTargetClock: the water clock is target 1, targets 2..8 one check-in a day
 * within their time window) and the red-packet rain (getRedPacket).
 */
package com.calnozo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;

import static com.calnozo.server.BackendServer.*;

final class CardApi {

    static final String[] TARGETS = {"喝水打卡", "早起打卡", "早睡打卡", "晨跑打卡", "瑜伽练习", "每日学习", "午休打卡", "深蹲练习"};
    /** Check-in window of each target in minutes of the day: [from, to). */
    static final int[][] WINDOWS = {{0, 1440}, {300, 540}, {1260, 1440}, {300, 600}, {0, 1440}, {0, 1440}, {690, 870}, {0, 1440}};
    static final int WATER_SLOTS = 8, WATER_COIN = 10, TARGET_COIN = 20, RAIN_MAX = 500;
    static final long WATER_GAP = 60 * 60_000L;

    private CardApi() {
    }

    static void register() {
        on("getHomeCard", CardApi::homeCard);
        on("getTargetDetail", CardApi::detail);
        on("getTargetClock", CardApi::clock);
        on("getRedPacket", CardApi::redPacket);
    }

    static JSONObject target(int type) {
        JSONObject t = new JSONObject();
        t.put("icon", "img/target_" + type + ".png");
        t.put("type", type);
        t.put("title", TARGETS[type - 1]);
        return t;
    }

    static int targetId(Req r) {
        int id = r.need("targetId");
        if (id < 1 || id > TARGETS.length) throw refuse("打卡目标不存在");
        return id;
    }

    /** 1 can check in now, 2 done today, 3 today's window has passed, 4 wait wait() seconds. */
    static int status(User u, int id) {
        if (id == 1) {
            int n = u.today("water");
            if (n >= WATER_SLOTS) return 2;
            return n == 0 || now() >= u.lastWater + WATER_GAP ? 1 : 4;
        }
        if (u.today("target:" + id) > 0) return 2;
        int minute = nowTime().getHour() * 60 + nowTime().getMinute();
        return minute < WINDOWS[id - 1][0] ? 4 : minute < WINDOWS[id - 1][1] ? 1 : 3;
    }

    /** Seconds until the target can be checked in again (0 when it can now). */
    static long wait(User u, int id) {
        int s = status(u, id);
        if (s == 1) return 0;
        LocalDateTime t = nowTime();
        if (id == 1) return s == 4 ? secondsUntil(u.lastWater + WATER_GAP) : secondsUntil(millis(t.toLocalDate().plusDays(1).atStartOfDay()));
        LocalDateTime open = t.toLocalDate().atStartOfDay().plusMinutes(WINDOWS[id - 1][0]);
        if (!open.isAfter(t)) open = open.plusDays(1);
        return secondsUntil(millis(open));
    }

    static JSONObject homeCard(Req r) {
        User u = r.user();
        JSONArray targets = new JSONArray(), banners = new JSONArray();
        for (int type = 1; type <= TARGETS.length; type++) {
            targets.add(target(type));
            if (status(u, type) == 1) banners.add(target(type));
        }
        JSONObject o = new JSONObject();
        o.put("targetList", targets);
        o.put("bannerList", banners);
        o.put("recTarget", target(banners.isEmpty() ? 1 : banners.getJSONObject(0).getIntValue("type")));
        return ok(o, banners.size() + "个目标可打卡");
    }

    static JSONObject detail(Req r) {
        User u = r.user();
        int id = targetId(r);
        JSONArray slots = new JSONArray();
        int next = u.today("water") + 1;
        long opens = status(u, 1) == 1 ? now() : u.lastWater + WATER_GAP;
        for (int n = 1; id == 1 && n <= WATER_SLOTS; n++) {
            JSONObject slot = new JSONObject();
            slot.put("num", n);
            slot.put("status", n < next ? 2 : n == next && status(u, 1) == 1 ? 1 : 0);
            int minute = u.today("waterAt:" + n);
            slot.put("time", n < next ? String.format("%02d:%02d", minute / 60, minute % 60)
                    : stamp(opens + (n - next) * WATER_GAP).substring(11));
            slots.add(slot);
        }
        JSONObject o = new JSONObject();
        o.put("drinkList", slots);
        o.put("status", status(u, id));
        o.put("time", wait(u, id));
        int[] w = WINDOWS[id - 1];
        o.put("clockTime", id == 1 ? "每隔" + WATER_GAP / 60_000 + "分钟一杯" : w[1] - w[0] == 1440 ? "全天"
                : String.format("%02d:%02d-%02d:%02d", w[0] / 60, w[0] % 60, w[1] / 60 % 24, w[1] % 60));
        o.put("clockDays", u.clockDays.getOrDefault(id, 0));
        return ok(o, TARGETS[id - 1] + (id == 1 ? "：已喝" + u.today("water") + "/" + WATER_SLOTS + "杯" : ""));
    }

    /** Water: the next slot (num, when sent, must be it) once the gap since the last cup has passed. Others: once a day in the window. */
    static JSONObject clock(Req r) {
        User u = r.user();
        int id = targetId(r);
        if (id == 1) {
            int next = u.today("water") + 1;
            if (next > WATER_SLOTS) throw refuse("今日喝水打卡已全部完成");
            int num = r.num("num", next);
            if (num < next) throw refuse("该时段已打卡");
            if (num > next) throw refuse("请按顺序打卡");
            if (status(u, 1) != 1) throw refuse("还未到打卡时间");
            u.bump("water", 1);
            u.bump("waterAt:" + next, nowTime().getHour() * 60 + nowTime().getMinute());
            u.lastWater = now();
            if (next == 1) u.clockDays.merge(1, 1, Integer::sum);
            return ok(reward(u, WATER_COIN, "喝水打卡"), "打卡成功");
        }
        if (u.today("target:" + id) > 0) throw refuse("今日已打卡");
        if (status(u, id) != 1) throw refuse("不在打卡时间内");
        u.bump("target:" + id, 1);
        u.clockDays.merge(id, 1, Integer::sum);
        return ok(reward(u, TARGET_COIN, TARGETS[id - 1]), "打卡成功");
    }

    /** Credits the opened amount of one rain (1..RAIN_MAX coins); the next rain comes RAIN_GAP later. */
    static JSONObject redPacket(Req r) {
        User u = r.user();
        int coin = r.need("coin");
        if (now() < u.rainAt) throw refuse("红包雨还未开始");
        if (coin <= 0) throw refuse("没有抢到红包");
        if (coin > RAIN_MAX) throw refuse("红包金额异常");
        u.rainAt = now() + HomeApi.RAIN_GAP;
        return ok(reward(u, coin, "红包雨"), "领取成功");
    }
}
