/*
 * Stand-in for the app's backend (not the real server): the lucky draw (getLucky, getLuckyData,
 * getLuckyExtra), the welfare red envelopes (getRedDraw, getRedDrawJoin, getAddDrawTimes,
 * getRedDrawAdd, getRedDetail, getMyDaw) and carve gold (getCarveGold, getAddCarve).
 */
package com.calnozo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import static com.calnozo.server.BackendServer.*;

final class LuckyApi {

    static final int LUCKY_TIMES = 10;
    /** The dial, in panel order: dialId 32..39 (the app stops at dialId - 32), title, type (1 coins, 2 invite, 3 box), coins, weight. */
    static final Object[][] DIAL = {
            {32, "10金币", 1, 10, 30}, {33, "20金币", 1, 20, 25}, {34, "神秘宝箱", 3, 0, 15}, {35, "50金币", 1, 50, 12},
            {36, "邀请好友", 2, 0, 10}, {37, "100金币", 1, 100, 5}, {38, "200金币", 1, 200, 2}, {39, "500金币", 1, 500, 1}};
    static final int[] EXTRA_AT = {3, 6, 10};
    static final String[] ENVELOPE_YUAN = {"0.5", "1", "5", "10"};
    static final int MAX_CHANCES = 4, AD_TIMES = 3, SHARE_TIMES = 1, CARVE_SLOTS = 5;
    private static final LinkedList<String[]> LUCKY_NOTICES = new LinkedList<>();
    private static final LinkedList<String> WIN_NOTICES = new LinkedList<>();

    private LuckyApi() {
    }

    static void reset() {
        LUCKY_NOTICES.clear();
        WIN_NOTICES.clear();
    }

    static void register() {
        on("getLucky", LuckyApi::lucky);
        on("getLuckyData", LuckyApi::draw);
        on("getLuckyExtra", LuckyApi::extra);
        on("getRedDraw", LuckyApi::redDraw);
        on("getRedDrawJoin", LuckyApi::join);
        on("getAddDrawTimes", LuckyApi::addTimes);
        on("getRedDrawAdd", LuckyApi::shareEnvelope);
        on("getRedDetail", LuckyApi::detail);
        on("getMyDaw", LuckyApi::myDraws);
        on("getCarveGold", LuckyApi::carve);
        on("getAddCarve", LuckyApi::addCarve);
    }

    // ---------------------------------------------------------------- lucky draw

    static int timesLeft(User u) {
        return Math.max(0, LUCKY_TIMES - u.today("lucky"));
    }

    static JSONObject lucky(Req r) {
        User u = r.user();
        JSONObject o = new JSONObject();
        JSONArray dial = new JSONArray();
        for (Object[] d : DIAL) {
            JSONObject item = new JSONObject();
            item.put("title", d[1]);
            item.put("img", "img/dial_" + d[0] + ".png");
            item.put("dialId", d[0]);
            dial.add(item);
        }
        o.put("dialList", dial);
        JSONArray notices = new JSONArray();
        for (String[] n : LUCKY_NOTICES) {
            JSONObject item = new JSONObject();
            item.put("title", n[0]);
            item.put("desc", n[1]);
            notices.add(item);
        }
        o.put("noticeList", notices);
        o.put("times", timesLeft(u));
        o.put("shareTitle", "幸运抽奖，天天赢金币");
        o.put("shareDesc", "我在玩幸运抽奖，快来和我一起赢金币吧！");
        o.put("shareUrl", u.shareUrl());
        return o;
    }

    /** One draw while draws remain; the prize is picked by weight and coins (or a box) are credited. */
    static JSONObject draw(Req r) {
        User u = r.user();
        if (timesLeft(u) <= 0) throw refuse("今日抽奖次数已用完");
        int roll = pick(100, u.id, u.today("lucky"));
        Object[] prize = DIAL[DIAL.length - 1];
        for (Object[] d : DIAL) {
            roll -= (Integer) d[4];
            if (roll < 0) {
                prize = d;
                break;
            }
        }
        u.bump("lucky", 1);
        TaskApi.progress(u, TaskApi.LUCKY);
        int type = (Integer) prize[2], coin = type == 3 ? 30 + pick(51, u.id, u.today("lucky")) : (Integer) prize[3];
        if (coin > 0) {
            credit(u, coin, "幸运抽奖");
            LUCKY_NOTICES.addFirst(new String[]{u.nickName, coin + "金币"});
            if (LUCKY_NOTICES.size() > 10) LUCKY_NOTICES.removeLast();
        }
        JSONObject o = new JSONObject();
        o.put("dialId", prize[0]);
        o.put("times", timesLeft(u));
        o.put("type", type);
        o.put("getCoin", coin);
        return ok(o, "抽中" + prize[1]);
    }

    /** The extra prize for reaching 3, 6 or 10 draws today, once each. */
    static JSONObject extra(Req r) {
        User u = r.user();
        int times = r.need("times");
        boolean milestone = false;
        for (int at : EXTRA_AT) milestone |= at == times;
        if (!milestone) throw refuse("没有该档位的额外奖励");
        if (u.today("lucky") < times) throw refuse("抽奖次数未达到");
        if (u.today("extra:" + times) > 0) throw refuse("该额外奖励已领取");
        u.bump("extra:" + times, 1);
        credit(u, times * 10, "抽奖额外奖励");
        return ok(gold(u, times * 10), "额外奖励获得" + times * 10 + "金币");
    }

    // ---------------------------------------------------------------- red envelopes (a draw every 12 hours)

    static long period() {
        LocalDateTime t = nowTime();
        return t.toLocalDate().toEpochDay() * 2 + (t.getHour() >= 12 ? 1 : 0);
    }

    /** When the current period is drawn: noon or midnight. */
    static LocalDateTime drawTime() {
        LocalDateTime t = nowTime();
        return t.getHour() >= 12 ? t.toLocalDate().plusDays(1).atStartOfDay() : t.toLocalDate().atTime(12, 0);
    }

    static String drawAt() {
        return drawTime().format(DateTimeFormatter.ofPattern("MM-dd HH:mm"));
    }

    /** redEnvelopeId = period * 10 + place (1..4): one id per envelope and period. */
    static int envelopeId(long period, int i) {
        return (int) (period * 10 + i + 1);
    }

    static int drawTimes(User u) {
        return Math.max(0, 1 + u.today("drawAdd:" + period()) - u.today("drawUsed:" + period()));
    }

    /** Draws every entry of an ended period: each chance wins with 20%; a win credits the envelope. */
    static void settle(User u) {
        long current = period();
        for (Map.Entry<String, int[]> e : u.envelopes.entrySet()) {
            int[] v = e.getValue();
            long p = Long.parseLong(e.getKey().split(":")[0]);
            int i = Integer.parseInt(e.getKey().split(":")[1]);
            if (v[2] != 0 || p >= current) continue;
            v[2] = pick(100, p, i, u.id) < 20 * v[0] ? 1 : 2;
            if (v[2] == 1) {
                credit(u, (int) (Double.parseDouble(ENVELOPE_YUAN[i]) * COINS_PER_YUAN), ENVELOPE_YUAN[i] + "元红包");
                WIN_NOTICES.addFirst(u.nickName + "抽中" + ENVELOPE_YUAN[i] + "元红包");
                if (WIN_NOTICES.size() > 10) WIN_NOTICES.removeLast();
            }
        }
    }

    /** The {period, place} of the envelope named by redEnvelopeId (a number or a numeric String); no later period. */
    static long[] envelope(Req r) {
        int id = r.need("redEnvelopeId");
        long p = id / 10;
        int i = id % 10 - 1;
        if (i < 0 || i >= ENVELOPE_YUAN.length || p > period()) throw refuse("红包不存在");
        return new long[]{p, i};
    }

    /** An envelope of the current period, for joining or sharing. */
    static int openEnvelope(Req r) {
        long[] e = envelope(r);
        if (e[0] < period()) throw refuse("该红包已开奖");
        return (int) e[1];
    }

    static JSONObject envelopeJson(long p, int i) {
        JSONObject item = new JSONObject();
        item.put("redEnvelopeId", envelopeId(p, i));
        item.put("title", ENVELOPE_YUAN[i] + "元现金红包");
        item.put("money", ENVELOPE_YUAN[i]);
        return item;
    }

    static JSONObject redDraw(Req r) {
        User u = r.user();
        settle(u);
        JSONObject o = new JSONObject();
        o.put("drawTimes", drawTimes(u));
        o.put("title", "每12小时开奖一次，本期" + drawAt() + "开奖");
        o.put("winNoticeList", new JSONArray(new ArrayList<>(WIN_NOTICES)));
        JSONArray list = new JSONArray();
        for (int i = 0; i < ENVELOPE_YUAN.length; i++) {
            JSONObject item = envelopeJson(period(), i);
            item.put("status", u.envelopes.containsKey(period() + ":" + i) ? 1 : 0);
            item.put("time", secondsUntil(millis(drawTime())));
            list.add(item);
        }
        o.put("redEnvelopeList", list);
        o.put("shareTitle", "福利红包，每12小时开奖");
        o.put("shareDesc", "报名就有机会抽中现金红包，快来试试！");
        o.put("shareUrl", u.shareUrl());
        return o;
    }

    /** type 1 joins with a draw, 2 joins after a video, 3 adds a chance to a joined envelope after a video. */
    static JSONObject join(Req r) {
        User u = r.user();
        settle(u);
        int i = openEnvelope(r), type = r.need("type");
        String key = period() + ":" + i;
        int[] e = u.envelopes.get(key);
        if (type == 1 || type == 2) {
            if (e != null) throw refuse("已报名该红包");
            if (type == 1) {
                if (drawTimes(u) <= 0) throw refuse("抽奖次数不足");
                u.bump("drawUsed:" + period(), 1);
            }
            u.envelopes.put(key, new int[]{1, 0, 0});
            return ok(new JSONObject(), "报名成功");
        }
        if (type != 3) throw refuse("报名类型错误");
        if (e == null) throw refuse("请先报名该红包");
        if (e[0] >= MAX_CHANCES) throw refuse("中奖机会已达上限");
        e[0]++;
        return ok(new JSONObject(), "中奖机会+1，当前" + e[0] + "次");
    }

    /** type 1 one more draw after a video (3 a day), type 2 after a share (1 a day). */
    static JSONObject addTimes(Req r) {
        User u = r.user();
        int type = r.need("type");
        if (type != 1 && type != 2) throw refuse("类型错误");
        String key = type == 1 ? "adTimes" : "shareTimes";
        if (u.today(key) >= (type == 1 ? AD_TIMES : SHARE_TIMES)) throw refuse("今日获取次数已达上限");
        u.bump(key, 1);
        u.bump("drawAdd:" + period(), 1);
        return ok(new JSONObject(), "抽奖次数+1");
    }

    /** Sharing a joined envelope's detail adds one chance to it, once per envelope and period. */
    static JSONObject shareEnvelope(Req r) {
        User u = r.user();
        settle(u);
        int i = openEnvelope(r);
        int[] e = u.envelopes.get(period() + ":" + i);
        if (e == null) throw refuse("请先报名该红包");
        if (e[1] > 0) throw refuse("已分享过该红包");
        e[1] = 1;
        e[0] = Math.min(MAX_CHANCES, e[0] + 1);
        return ok(new JSONObject(), "分享成功，中奖机会+1");
    }

    /** One envelope: the user's chances, and the time to its draw or its result (2 when not joined). */
    static JSONObject detail(Req r) {
        User u = r.user();
        settle(u);
        long[] id = envelope(r);
        int[] e = u.envelopes.get(id[0] + ":" + id[1]);
        boolean open = id[0] == period();
        JSONObject o = envelopeJson(id[0], (int) id[1]);
        o.remove("redEnvelopeId");
        o.put("status", open ? 0 : e == null ? 2 : e[2]);
        o.put("time", open ? secondsUntil(millis(drawTime())) : 0);
        o.put("times", e == null ? 0 : e[0]);
        o.put("shareTitle", "我报名了" + ENVELOPE_YUAN[(int) id[1]] + "元现金红包");
        o.put("shareDesc", "每12小时开奖，报名就有机会中奖，快来试试！");
        o.put("shareUrl", u.shareUrl());
        return o;
    }

    /** The envelopes the user joined, newest first. */
    static JSONObject myDraws(Req r) {
        User u = r.user();
        settle(u);
        JSONArray list = new JSONArray();
        for (Map.Entry<String, int[]> e : u.envelopes.entrySet()) {
            JSONObject item = envelopeJson(Long.parseLong(e.getKey().split(":")[0]), Integer.parseInt(e.getKey().split(":")[1]));
            item.put("times", e.getValue()[0]);
            item.put("status", e.getValue()[2]);
            list.add(0, item);
        }
        JSONObject o = new JSONObject();
        o.put("myDrawList", list);
        return o;
    }

    // ---------------------------------------------------------------- carve gold

    /** Up to five users to carve from today: friends first, then other users, then system users. */
    static List<int[]> carveSlots(User u) {
        List<int[]> slots = new ArrayList<>();
        List<User> others = new ArrayList<>();
        for (User o : USERS.values()) if (o != u && (o.inviter == u.id || u.inviter == o.id)) others.add(o);
        for (User o : USERS.values()) if (o != u && !others.contains(o)) others.add(o);
        for (User o : others) if (u.today("carve:" + o.id) == 0 && slots.size() < CARVE_SLOTS) slots.add(new int[]{o.id, 0});
        for (int k = 1; slots.size() < CARVE_SLOTS && k <= CARVE_SLOTS; k++) {
            if (u.today("carve:" + (900000 + k)) == 0) slots.add(new int[]{900000 + k, k});
        }
        return slots;
    }

    static JSONObject carve(Req r) {
        User u = r.user();
        JSONArray list = new JSONArray();
        for (int[] s : carveSlots(u)) {
            JSONObject item = new JSONObject();
            item.put("uid", s[0]);
            item.put("avatar", s[1] == 0 ? USERS.get(s[0]).avatar : "avatar/sys" + s[1] + ".png");
            list.add(item);
        }
        JSONObject o = new JSONObject();
        o.put("carveUserList", list);
        o.put("coin", u.coins);
        return o;
    }

    /** Carves once per slot (uid) per day. */
    static JSONObject addCarve(Req r) {
        User u = r.user();
        int uid = r.need("uid");
        if (u.today("carve:" + uid) > 0) throw refuse("今日已挖过该用户");
        boolean found = false;
        for (int[] s : carveSlots(u)) found |= s[0] == uid;
        if (!found) throw refuse("该用户不可挖取");
        u.bump("carve:" + uid, 1);
        int coin = 5 + pick(16, u.id, uid, today().toEpochDay());
        credit(u, coin, "挖金币");
        return ok(gold(u, coin), "挖取成功");
    }
}
