/*
 * Stand-in for the app's backend (not the real server): login, home and Me-tab endpoints
 * (getSplash, getAdvertising, getHome, getMeIndex, getHomeLottery, getRandom, getClearGold,
 * getPermission, getUpLoadText, getWeather) and the plain speed-test download GET /speedtest.
 */
package com.calnozo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.OutputStream;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

import static com.calnozo.server.BackendServer.*;

final class HomeApi {

    static final int RANDOM_PER_DAY = 5, LOTTERY_PER_DAY = 10;
    static final long LOTTERY_GAP = 10 * 60_000L, RAIN_GAP = 30 * 60_000L;
    /** Cleaning rewards by type: 1 clean, 2 accelerate, 3 cool down, 4 power saving. */
    static final int[] CLEAR_COIN = {0, 50, 30, 30, 30};
    static final String[] CLEAR_NAME = {"", "手机清理", "手机加速", "手机降温", "省电优化"};
    static final String SERVICE_QQ = "800012345", BUSINESS_QQ = "800054321";

    private HomeApi() {
    }

    static void register() {
        on("getSplash", HomeApi::splash);
        on("getAdvertising", r -> {
            JSONObject o = new JSONObject();
            int place = r.need("adPlaceId");
            count("getAdvertising:" + place);
            o.put("adPlatform", adPlatform(place));
            return ok(o, "广告位" + place);
        });
        on("getHome", HomeApi::home);
        on("getMeIndex", HomeApi::me);
        on("getHomeLottery", HomeApi::lottery);
        on("getRandom", HomeApi::random);
        on("getClearGold", HomeApi::clearGold);
        on("getPermission", r -> {
            User u = r.user();
            return ok(new JSONObject(), "请在" + (u.brand == null || u.brand.isEmpty() ? "手机" : u.brand)
                    + "的系统设置中为本应用开启通知、悬浮窗和使用情况访问权限");
        });
        on("getUpLoadText", r -> {
            User u = r.user();
            String text = r.str("text");
            if (text.isEmpty()) throw refuse("上传内容为空");
            u.uploads.add(text);
            return ok(new JSONObject(), "上传成功（共" + u.uploads.size() + "条）");
        });
        on("getWeather", HomeApi::weather);
        onGet("/speedtest", ex -> {
            String n = query(ex).getOrDefault("bytes", "1048576");
            long bytes = Math.min(Math.max(0, n.matches("\\d{1,10}") ? Long.parseLong(n) : 0), 64L << 20);
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, bytes == 0 ? -1 : bytes);
            byte[] chunk = new byte[8192];
            Arrays.fill(chunk, (byte) 'x');
            try (OutputStream os = ex.getResponseBody()) {
                for (long left = bytes; left > 0; left -= chunk.length) os.write(chunk, 0, (int) Math.min(left, chunk.length));
            }
        });
    }

    /** Registers a device once (same device, same user); an inviter's code links the new user. */
    static JSONObject splash(Req r) {
        String device = r.str("deviceNumber");
        if (device.isEmpty()) throw refuse("设备号为空");
        User u = DEVICES.get(device);
        String msg = "登录成功";
        if (u == null) {
            u = newUser(device);
            msg = "注册成功";
            User inviter = byCode(r.str("inviteCode"));
            if (inviter != null && inviter != u) {
                AccountApi.link(u, inviter);
                msg = "注册成功，已绑定邀请人";
            }
        }
        u.roll();
        u.lastSeen = today();
        u.brand = r.str("brand");
        u.phoneModel = r.str("phoneModel");
        return ok(activate(u), msg);
    }

    static JSONObject activate(User u) {
        JSONObject o = new JSONObject();
        o.put("userId", u.id);
        o.put("stepSwitch", stepSwitch);
        o.put("baseurl", baseUrl());
        o.put("shareUrl", u.shareUrl());
        o.put("inviteCode", u.inviteCode);
        o.put("avatar", u.avatar);
        o.put("nickName", u.nickName);
        return o;
    }

    static JSONObject home(Req r) {
        User u = r.user();
        JSONObject o = new JSONObject();
        o.put("guardDay", (int) ChronoUnit.DAYS.between(dateOf(u.created), today()) + 1);
        o.put("coin", u.coins);
        o.put("time", TaskApi.chestSeconds(u));
        o.put("lastRedPacketTime", secondsUntil(u.rainAt));
        o.put("moreTaskList", TaskApi.moreTaskList(u));
        o.put("isJoinMoreTask", TaskApi.isJoinMoreTask(u));
        o.put("isLottery", lotteryReady(u) ? 1 : 0);
        o.put("lotteryCoin", lotteryCoin(u));
        JSONArray banners = new JSONArray();
        for (int type = 1; type <= CardApi.TARGETS.length; type++) {
            JSONObject b = new JSONObject();
            b.put("type", type);
            b.put("icon", "img/target_" + type + ".png");
            banners.add(b);
        }
        o.put("targetBannerList", banners);
        o.put("advertTime", 30);
        o.put("isRandom", u.today("random") < RANDOM_PER_DAY ? 1 : 0);
        o.put("status", u.today("clear:1") == 0 ? 1 : 0);
        o.put("isSpeedAward", u.today("clear:2") == 0 ? 1 : 0);
        o.put("taskId", TaskApi.CHEST);
        return o;
    }

    static JSONObject me(Req r) {
        User u = r.user();
        JSONObject o = new JSONObject();
        o.put("nickName", u.nickName);
        o.put("inviteCode", u.inviteCode);
        o.put("coin", u.coins);
        o.put("withdrawBalance", money(u.coins));
        o.put("todayCoin", u.today("todayCoin"));
        o.put("receiveCoin", u.finance.stream().mapToInt(f -> Math.max(f.coin, 0)).sum());
        User inviter = USERS.get(u.inviter);
        o.put("fromInviteCode", inviter == null ? "" : inviter.inviteCode);
        o.put("qq", SERVICE_QQ);
        o.put("avatar", u.avatar);
        o.put("isRead", AccountApi.unread(u));
        o.put("advertTime", 30);
        o.put("businessContacts", "QQ " + BUSINESS_QQ);
        return o;
    }

    static boolean lotteryReady(User u) {
        return u.today("lottery") < LOTTERY_PER_DAY && now() >= u.lotteryAt;
    }

    /** The coins the lottery bubble holds now: 20..99, fixed until it is claimed. */
    static int lotteryCoin(User u) {
        return 20 + pick(80, u.id, u.today("lottery"), today().toEpochDay());
    }

    static JSONObject lottery(Req r) {
        User u = r.user();
        if (u.today("lottery") >= LOTTERY_PER_DAY) throw refuse("今日抽奖金币已领完");
        if (now() < u.lotteryAt) throw refuse("抽奖金币还未刷新，请稍后再来");
        int coin = lotteryCoin(u);
        u.bump("lottery", 1);
        u.lotteryAt = now() + LOTTERY_GAP;
        return ok(reward(u, coin, "抽奖奖励"), "领取成功");
    }

    static JSONObject random(Req r) {
        User u = r.user();
        if (u.today("random") >= RANDOM_PER_DAY) throw refuse("今日随机奖励已领完");
        int coin = 10 + pick(41, u.id, u.today("random"), today().toEpochDay(), 7);
        u.bump("random", 1);
        return ok(reward(u, coin, "随机奖励"), "领取成功");
    }

    /** One cleaning reward per tool (type 1..4) per day; a repeat of the day gets 0 coins. */
    static JSONObject clearGold(Req r) {
        User u = r.user();
        int type = r.need("type");
        if (type < 1 || type >= CLEAR_COIN.length) throw refuse("清理类型错误");
        if (u.today("clear:" + type) > 0) return ok(gold(u, 0), "今日" + CLEAR_NAME[type] + "奖励已领取");
        u.bump("clear:" + type, 1);
        return ok(reward(u, CLEAR_COIN[type], CLEAR_NAME[type] + "奖励"), CLEAR_NAME[type] + "成功");
    }

    /** WindpowerBean of the place sent ("city"), computed from its name and the server's date. */
    static JSONObject weather(Req r) {
        r.user();
        String city = r.str("city");
        if (city.isEmpty()) throw refuse("请选择城市");
        String[] sky = {"晴", "多云", "阴", "小雨", "中雨", "阵雨", "小雪"};
        String[] wind = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
        long d = today().toEpochDay(), h = city.hashCode();
        JSONObject o = new JSONObject();
        o.put("city", city);
        o.put("weather", sky[pick(sky.length, h, d, 2)]);
        o.put("temperature", -5 + pick(35, h, d));
        o.put("windDirection", wind[pick(wind.length, h, d, 3)]);
        o.put("windPower", 1 + pick(6, h, d, 4));
        o.put("humidity", 30 + pick(66, h, d, 5));
        return ok(o, city + "天气");
    }
}
