/*
 * Stand-in for the app's backend (not the real server): the Service tab's tasks (getTask,
 * getClock, getTaskGather, getUpdateTask, getGoldDouble, getSigninDouble), the phone binding
 * (getCode, getBingPhone) and the promotion tasks (getMoreTask, getMoreTaskDetail,
 * getMoreTaskDetails, getReceiveMoreTask).
 */
package com.calnozo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.calnozo.server.BackendServer.*;

final class TaskApi {

    /** A task: list 0 new-user (once), 1 daily, 2 hidden daily (the home chest), 3 promotion. */
    static final class Task {
        final int id, list, coin, total;
        final String title;
        /** Whether getUpdateTask may report it (videos, shares, the chest); others are done by their own action. */
        final boolean reported;

        Task(int id, int list, String title, int coin, int total, boolean reported) {
            this.id = id;
            this.list = list;
            this.title = title;
            this.coin = coin;
            this.total = total;
            this.reported = reported;
        }
    }

    static final int BIND_PHONE = 1, BIND_WX = 2, FIRST_WITHDRAW = 3, VIDEO = 11, SHARE = 12, CHEST = 13, QUIZ = 14, LUCKY = 15;
    static final int CHEST_COIN = 20, VIDEO_AD_PLACE = 9;
    static final long CHEST_GAP = 10 * 60_000L;
    static final int[] WEEK = {10, 20, 30, 40, 50, 60, 100};
    static final String WX_APP_ID = "wx5f1d2c3b4a596877", WX_APP_SECRET = "c0ffee00stand1n0secret00000000ab";
    static final Map<Integer, Task> TASKS = new LinkedHashMap<>();

    static {
        add(new Task(BIND_PHONE, 0, "绑定手机号", 300, 1, false));
        add(new Task(BIND_WX, 0, "绑定微信", 300, 1, false));
        add(new Task(FIRST_WITHDRAW, 0, "首次提现", 100, 1, false));
        add(new Task(VIDEO, 1, "观看视频", 100, 1, true));
        add(new Task(SHARE, 1, "分享好友", 50, 1, true));
        add(new Task(QUIZ, 1, "趣味答题", 50, 1, false));
        add(new Task(LUCKY, 1, "幸运抽奖", 50, 3, false));
        add(new Task(CHEST, 2, "开宝箱", CHEST_COIN, 5, true));
        add(new Task(101, 3, "下载体验指定应用", 500, 1, true));
        add(new Task(102, 3, "注册并试用指定应用", 800, 1, true));
        add(new Task(103, 3, "试玩游戏到第3关", 1000, 1, true));
    }

    /** SMS codes by phone: {code, issued at, userId}. */
    private static final Map<String, Object[]> SMS = new HashMap<>();

    private TaskApi() {
    }

    private static void add(Task t) {
        TASKS.put(t.id, t);
    }

    static void reset() {
        SMS.clear();
    }

    static String smsCode(String phone) {
        Object[] s = SMS.get(phone);
        return s == null ? null : (String) s[0];
    }

    static void register() {
        on("getTask", TaskApi::tasks);
        on("getClock", TaskApi::clock);
        on("getTaskGather", TaskApi::gather);
        on("getUpdateTask", TaskApi::update);
        on("getGoldDouble", TaskApi::goldDouble);
        on("getSigninDouble", TaskApi::signinDouble);
        on("getCode", TaskApi::code);
        on("getBingPhone", TaskApi::bindPhone);
        on("getMoreTask", r -> ok(new JSONObject(), "共" + moreTaskList(r.user()).size() + "个推广任务"));
        on("getMoreTaskDetail", TaskApi::startMoreTask);
        on("getMoreTaskDetails", r -> {
            User u = r.user();
            Task t = moreTask(r);
            for (Object o : moreTaskList(u)) {
                if (t.title.equals(((JSONObject) o).getString("name"))) return ok((JSONObject) o, t.title + "：" + STATE[moreState(u, t.id)]);
            }
            throw refuse("推广任务不存在");
        });
        on("getReceiveMoreTask", TaskApi::receiveMoreTask);
    }

    // ---------------------------------------------------------------- task state

    static int done(User u, Task t) {
        return t.list == 0 || t.list == 3 ? u.progress.getOrDefault(t.id, 0) : u.today("task:" + t.id);
    }

    static boolean isClaimed(User u, Task t) {
        return t.list == 0 || t.list == 3 ? u.claimed.contains(t.id) : u.today("claimed:" + t.id) > 0;
    }

    /** Counts one more step of a task (up to its total). */
    static void progress(User u, int taskId) {
        Task t = TASKS.get(taskId);
        if (t == null || done(u, t) >= t.total) return;
        if (t.list == 0 || t.list == 3) u.progress.merge(t.id, 1, Integer::sum);
        else u.bump("task:" + t.id, 1);
    }

    /** 0 to do, 1 finished and unclaimed, 2 claimed. */
    static int status(User u, Task t) {
        return isClaimed(u, t) ? 2 : done(u, t) >= t.total ? 1 : 0;
    }

    static int chestSeconds(User u) {
        if (done(u, TASKS.get(CHEST)) >= TASKS.get(CHEST).total) {
            return secondsUntil(millis(today().plusDays(1).atStartOfDay()));
        }
        return secondsUntil(u.chestAt);
    }

    /** NewTaskListBean / TaskListBean items: id, title, coin, status; daily video tasks name their ad place. */
    private static JSONArray list(User u, int which) {
        JSONArray a = new JSONArray();
        for (Task t : TASKS.values()) {
            if (t.list != which) continue;
            JSONObject o = new JSONObject();
            o.put("id", t.id);
            o.put("title", t.title);
            o.put("coin", t.coin);
            o.put("status", status(u, t));
            if (which == 1) o.put("adPlaceId", t.id == VIDEO ? VIDEO_AD_PLACE : 0);
            a.add(o);
        }
        return a;
    }

    /** MoreTaskListBean items: name, icon (absolute), coin. */
    static JSONArray moreTaskList(User u) {
        JSONArray a = new JSONArray();
        for (Task t : TASKS.values()) {
            if (t.list != 3) continue;
            JSONObject o = new JSONObject();
            o.put("name", t.title);
            o.put("icon", baseUrl() + "img/more_" + t.id + ".png");
            o.put("coin", t.coin);
            a.add(o);
        }
        return a;
    }

    /** 1 while a promotion task is started and not yet claimed. */
    static int isJoinMoreTask(User u) {
        for (int s : u.moreTasks.values()) {
            if (s == 1 || s == 2) return 1;
        }
        return 0;
    }

    // ---------------------------------------------------------------- endpoints

    static JSONObject tasks(Req r) {
        User u = r.user();
        JSONObject o = new JSONObject();
        o.put("signClockData", signData(u));
        o.put("moreTaskList", moreTaskList(u));
        o.put("newTaskList", list(u, 0));
        o.put("taskList", list(u, 1));
        o.put("coin", u.coins);
        o.put("coinToBalance", money(u.coins));
        o.put("appID", WX_APP_ID);
        o.put("appSecret", WX_APP_SECRET);
        int finished = 0, total = 0;
        for (Task t : TASKS.values()) {
            if (t.list != 1) continue;
            total++;
            if (done(u, t) >= t.total) finished++;
        }
        o.put("taskNum", finished);
        o.put("taskTotalNum", total);
        o.put("isJoinMoreTask", isJoinMoreTask(u));
        o.put("isExtraAward", today().equals(u.lastSign) ? 1 : 0);
        return o;
    }

    /** Days signed in the current 7-day run (today's sign-in included). */
    static int signedDays(User u) {
        if (today().equals(u.lastSign)) return u.signStreak;
        if (today().minusDays(1).equals(u.lastSign) && u.signStreak < WEEK.length) return u.signStreak;
        return 0;
    }

    static JSONObject signData(User u) {
        boolean signedToday = today().equals(u.lastSign);
        int signed = signedDays(u);
        int todayIndex = signedToday ? signed - 1 : signed;
        JSONArray days = new JSONArray();
        for (int i = 0; i < WEEK.length; i++) {
            JSONObject d = new JSONObject();
            d.put("isToday", i == todayIndex ? 1 : 0);
            d.put("isClock", i < signed ? 1 : 0);
            d.put("coin", WEEK[i]);
            d.put("day", i + 1);
            days.add(d);
        }
        JSONObject s = new JSONObject();
        s.put("days", signed);
        s.put("tomoCoin", WEEK[(todayIndex + 1) % WEEK.length]);
        s.put("dayList", days);
        return s;
    }

    /** Today's sign-in: once a day; the week advances while no day is missed. */
    static JSONObject clock(Req r) {
        User u = r.user();
        if (today().equals(u.lastSign)) throw refuse("今日已签到");
        u.signStreak = signedDays(u) + 1;
        u.lastSign = today();
        int coin = WEEK[u.signStreak - 1];
        credit(u, coin, "签到奖励");
        u.bump("signCoin", coin);
        return ok(gold(u, coin), "签到成功");
    }

    static JSONObject signinDouble(Req r) {
        User u = r.user();
        int coin = r.need("coin");
        if (!today().equals(u.lastSign)) throw refuse("今日还未签到");
        if (u.today("signDoubled") > 0) throw refuse("今日签到奖励已翻倍");
        if (coin != u.today("signCoin")) throw refuse("翻倍金额与签到奖励不符");
        u.bump("signDoubled", 1);
        credit(u, coin, "签到翻倍奖励");
        return ok(gold(u, coin), "翻倍成功");
    }

    /** Doubles one of today's rewards of exactly this amount, once. */
    static JSONObject goldDouble(Req r) {
        User u = r.user();
        int coin = r.need("coin");
        if (coin <= 0) throw refuse("翻倍金额错误");
        if (u.today("double:" + coin) <= 0) throw refuse("没有可翻倍的奖励或已翻倍");
        u.bump("double:" + coin, -1);
        credit(u, coin, "翻倍奖励");
        return ok(gold(u, coin), "翻倍成功");
    }

    private static Task task(Req r) {
        Task t = TASKS.get(r.need("taskId"));
        if (t == null) throw refuse("任务不存在");
        return t;
    }

    /** Claims a finished, unclaimed task. */
    static JSONObject gather(Req r) {
        User u = r.user();
        Task t = task(r);
        if (t.list == 2 || t.list == 3) throw refuse("该任务不能在此领取");
        if (isClaimed(u, t)) throw refuse("奖励已领取");
        if (done(u, t) < t.total) throw refuse("任务未完成");
        if (t.list == 0) u.claimed.add(t.id);
        else u.bump("claimed:" + t.id, 1);
        return ok(reward(u, t.coin, t.title + "奖励"), "领取成功");
    }

    /** Reports one step of a video/share task, opens the home chest, or finishes a started promotion task. */
    static JSONObject update(Req r) {
        User u = r.user();
        Task t = task(r);
        if (!t.reported) throw refuse("该任务需完成对应操作");
        if (done(u, t) >= t.total) throw refuse(t.list == 2 ? "今日宝箱已开完" : "任务已完成");
        if (t.list == 3) {
            if (moreState(u, t.id) != 1) throw refuse("请先领取该任务");
            u.moreTasks.put(t.id, 2);
            progress(u, t.id);
            return ok(new JSONObject(), t.title + "已完成");
        }
        if (t.list == 2) {
            if (now() < u.chestAt) throw refuse("未到开箱子时间");
            u.chestAt = now() + CHEST_GAP;
            progress(u, t.id);
            credit(u, CHEST_COIN, "开宝箱奖励");
            return ok(new JSONObject(), "开宝箱获得" + CHEST_COIN + "金币");
        }
        progress(u, t.id);
        return ok(new JSONObject(), t.title + "进度" + done(u, t) + "/" + t.total);
    }

    static JSONObject code(Req r) {
        User u = r.user();
        String phone = r.str("telphone");
        if (!phone.matches("1\\d{10}")) throw refuse("手机号格式不正确");
        for (User other : USERS.values()) {
            if (other != u && phone.equals(other.phone)) throw refuse("该手机号已被其他账号绑定");
        }
        Object[] last = SMS.get(phone);
        if (last != null && now() - (Long) last[1] < 60_000L) throw refuse("验证码已发送，请60秒后再试");
        String code = String.valueOf(100000 + pick(900000, phone.hashCode(), now(), u.id));
        SMS.put(phone, new Object[]{code, now(), u.id});
        return ok(new JSONObject(), "验证码已发送");
    }

    static JSONObject bindPhone(Req r) {
        User u = r.user();
        String phone = r.str("telphone");
        if (u.phone != null) throw refuse("已绑定手机号");
        Object[] sms = SMS.get(phone);
        if (sms == null || !sms[0].equals(r.str("code")) || (Integer) sms[2] != u.id) throw refuse("验证码错误");
        if (now() - (Long) sms[1] > 5 * 60_000L) throw refuse("验证码已过期");
        SMS.remove(phone);
        u.phone = phone;
        progress(u, BIND_PHONE);
        return ok(new JSONObject(), "绑定成功");
    }

    // ---------------------------------------------------------------- promotion tasks

    static final String[] STATE = {"未领取", "进行中", "已完成待领奖", "已领奖"};

    static int moreState(User u, int id) {
        return u.moreTasks.getOrDefault(id, 0);
    }

    private static Task moreTask(Req r) {
        Task t = task(r);
        if (t.list != 3) throw refuse("推广任务不存在");
        return t;
    }

    /** Starts a promotion task; one at a time. */
    static JSONObject startMoreTask(Req r) {
        User u = r.user();
        Task t = moreTask(r);
        int s = moreState(u, t.id);
        if (s == 3) throw refuse("任务已完成");
        if (s != 0) throw refuse("已领取该任务");
        if (isJoinMoreTask(u) == 1) throw refuse("请先完成进行中的任务");
        u.moreTasks.put(t.id, 1);
        return ok(new JSONObject(), "领取任务成功");
    }

    static JSONObject receiveMoreTask(Req r) {
        User u = r.user();
        Task t = moreTask(r);
        int s = moreState(u, t.id);
        if (s == 3) throw refuse("奖励已领取");
        if (s != 2) throw refuse("任务未完成");
        u.moreTasks.put(t.id, 3);
        u.claimed.add(t.id);
        return ok(reward(u, t.coin, t.title + "奖励"), "领取成功");
    }
}
