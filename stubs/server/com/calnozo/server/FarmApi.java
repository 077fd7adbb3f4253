/*
 * Stand-in for the app's backend (not the real server): the farm (getFarmList, getFarmSow,
 * getFarmMature, getFarmProp, getFarmGather, getFarmSeed: plots that grow over time, a mature
 * plot gathered once, seeds and props counted) and sports (getSports, getUpdateSex,
 * getSportsApply, getSportsGather).
 */
package com.calnozo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static com.calnozo.server.BackendServer.*;

final class FarmApi {

    static final int PLOTS = 6, START_SEEDS = 2, DAILY_SEEDS = 3, PROPS_PER_DAY = 5, HARVEST_COIN = 100, SPORTS_COIN = 88;
    static final long GROW = 2 * 60 * 60_000L;
    /** Plot states: empty, growing, mature (computed from the time), harvested. */
    static final int EMPTY = 0, GROWING = 1, MATURE = 2, HARVESTED = 3;

    private FarmApi() {
    }

    static void register() {
        on("getFarmList", FarmApi::list);
        on("getFarmSow", FarmApi::sow);
        on("getFarmMature", FarmApi::mature);
        on("getFarmProp", r -> {
            User u = r.user();
            if (u.today("prop") >= PROPS_PER_DAY) throw refuse("今日道具已领完");
            u.bump("prop", 1);
            u.props++;
            return ok(gold(u, 0), "获得加速道具，共" + u.props + "个");
        });
        on("getFarmGather", FarmApi::gather);
        on("getFarmSeed", r -> {
            User u = r.user();
            if (u.today("seed") > 0) throw refuse("今日种子已领取");
            u.bump("seed", 1);
            u.seeds += DAILY_SEEDS;
            return ok(new JSONObject(), "领取种子" + DAILY_SEEDS + "个，共" + u.seeds + "个");
        });
        on("getSports", r -> {
            User u = r.user();
            JSONObject o = new JSONObject();
            o.put("sex", u.sex);
            o.put("isApply", u.today("sportsApply") > 0 ? 1 : 0);
            o.put("isGather", u.today("sportsGather") > 0 ? 1 : 0);
            o.put("sportsCoin", SPORTS_COIN);
            o.put("coin", u.coins);
            return o;
        });
        on("getUpdateSex", r -> {
            User u = r.user();
            int sex = r.need("sex");
            if (sex != 1 && sex != 2) throw refuse("性别参数错误");
            u.sex = sex;
            return ok(new JSONObject(), "设置成功");
        });
        on("getSportsApply", r -> {
            User u = r.user();
            if (u.sex == 0) throw refuse("请先设置性别");
            if (u.today("sportsApply") > 0) throw refuse("今日已报名");
            u.bump("sportsApply", 1);
            return ok(new JSONObject(), "报名成功");
        });
        on("getSportsGather", r -> {
            User u = r.user();
            if (u.today("sportsApply") == 0) throw refuse("请先报名");
            if (u.today("sportsGather") > 0) throw refuse("今日运动奖励已领取");
            u.bump("sportsGather", 1);
            credit(u, SPORTS_COIN, "运动奖励");
            return ok(gold(u, SPORTS_COIN), "领取成功");
        });
    }

    /** FarmBean: coin, seedNum, propNum, landList of {landId, status, time = seconds until a growing plot matures}. */
    static JSONObject list(Req r) {
        User u = r.user();
        JSONArray lands = new JSONArray();
        for (int i = 0; i < PLOTS; i++) {
            JSONObject land = new JSONObject();
            land.put("landId", i + 1);
            land.put("status", state(u, i));
            land.put("time", state(u, i) == GROWING ? secondsUntil(u.matureAt[i]) : 0);
            lands.add(land);
        }
        JSONObject o = new JSONObject();
        o.put("coin", u.coins);
        o.put("seedNum", u.seeds);
        o.put("propNum", u.props);
        o.put("landList", lands);
        return o;
    }

    static int state(User u, int i) {
        return u.plot[i] == GROWING && now() >= u.matureAt[i] ? MATURE : u.plot[i];
    }

    /** The plot named by landId (1..PLOTS), as an index. */
    static int plot(Req r) {
        int id = r.need("landId");
        if (id < 1 || id > PLOTS) throw refuse("土地不存在");
        return id - 1;
    }

    static JSONObject sow(Req r) {
        User u = r.user();
        int i = plot(r);
        if (state(u, i) == GROWING || state(u, i) == MATURE) throw refuse("该土地已种植");
        if (u.seeds <= 0) throw refuse("种子不足");
        u.seeds--;
        u.plot[i] = GROWING;
        u.matureAt[i] = now() + GROW;
        return ok(gold(u, 0), "播种成功，" + secondsUntil(u.matureAt[i]) / 60 + "分钟后成熟");
    }

    /** A prop ripens a growing plot at once. */
    static JSONObject mature(Req r) {
        User u = r.user();
        int i = plot(r);
        if (state(u, i) == MATURE) throw refuse("作物已成熟");
        if (state(u, i) != GROWING) throw refuse("该土地没有生长中的作物");
        if (u.props <= 0) throw refuse("道具不足");
        u.props--;
        u.matureAt[i] = now();
        return ok(gold(u, 0), "作物已成熟");
    }

    static JSONObject gather(Req r) {
        User u = r.user();
        int i = plot(r);
        int s = state(u, i);
        if (s == HARVESTED) throw refuse("作物已收获");
        if (s == EMPTY) throw refuse("该土地未种植");
        if (s == GROWING) throw refuse("作物还未成熟");
        u.plot[i] = HARVESTED;
        credit(u, HARVEST_COIN, "农场收获");
        return ok(new JSONObject(), "收获成功");
    }
}
