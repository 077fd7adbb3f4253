/*
 * Stand-in for the app's backend (not the real server): the quiz (getAnswer, getAnswerData,
 * getAnswerResult, getAnswerReward, getAnswerPhysical). Rounds are drawn from questions.json next
 * to this class and graded against it.
 */
package com.calnozo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.calnozo.server.BackendServer.*;

final class QuizApi {

    static final int MAX_ENERGY = 100, ROUND_COST = 20, ROUND_SIZE = 3, REFILLS_PER_DAY = 3, REFILL_PRICE = 100;
    static final int PER_RIGHT = 20, RED_EVERY = 3, RED_COIN = 100;
    private static final String FILE = "com/calnozo/server/questions.json";
    private static Map<Integer, JSONObject> questions;

    private QuizApi() {
    }

    static void register() {
        on("getAnswer", r -> {
            User u = r.user();
            JSONObject o = new JSONObject();
            o.put("coin", u.coins);
            o.put("physical", energy(u));
            o.put("isAnswerReward", u.roundsDone / RED_EVERY > u.redTaken ? 1 : 0);
            return o;
        });
        on("getAnswerData", QuizApi::round);
        on("getAnswerResult", QuizApi::result);
        on("getAnswerReward", QuizApi::reward);
        on("getAnswerPhysical", QuizApi::refill);
    }

    /** The question file, beside this class on the test class path (the pom copies it there). */
    static synchronized Map<Integer, JSONObject> questions() {
        if (questions != null) return questions;
        String text;
        try (InputStream in = QuizApi.class.getClassLoader().getResourceAsStream(FILE)) {
            if (in == null) throw new IllegalStateException("questions.json is not on the class path");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("questions.json unreadable", e);
        }
        questions = new LinkedHashMap<>();
        for (Object q : JSON.parseObject(text).getJSONArray("questions")) {
            questions.put(((JSONObject) q).getIntValue("id"), (JSONObject) q);
        }
        return questions;
    }

    /** The energy, refilled to the top at the start of each day. */
    static int energy(User u) {
        if (!today().equals(u.energyDay)) {
            u.energyDay = today();
            u.energy = MAX_ENERGY;
        }
        return u.energy;
    }

    static boolean finished(User u) {
        return !u.round.isEmpty() && u.answered.size() == u.round.size();
    }

    /** The coins the current round gives: PER_RIGHT per right answer, a consolation when a finished round had a miss. */
    static int roundCoin(User u) {
        if (finished(u) && u.trueNum < u.round.size()) return 10 + 5 * u.trueNum;
        return PER_RIGHT * u.trueNum;
    }

    /** Draws a round of ROUND_SIZE different questions; costs ROUND_COST energy. */
    static JSONObject round(Req r) {
        User u = r.user();
        if (energy(u) < ROUND_COST) throw refuse("能量不足，请先补充能量");
        u.energy -= ROUND_COST;
        Integer[] ids = questions().keySet().toArray(new Integer[0]);
        u.round.clear();
        u.answered.clear();
        u.trueNum = 0;
        u.roundRewarded = false;
        JSONArray list = new JSONArray();
        for (int n = 0; u.round.size() < Math.min(ROUND_SIZE, ids.length); n++) {
            int id = ids[pick(ids.length, u.id, u.roundsDone, u.energy, now() / 1000, n)];
            if (u.round.contains(id)) continue;
            u.round.add(id);
            JSONObject q = questions().get(id), item = new JSONObject();
            item.put("title", q.getString("title"));
            item.put("questionsId", id);
            JSONArray options = new JSONArray();
            JSONArray texts = q.getJSONArray("options");
            for (int i = 0; i < texts.size(); i++) {
                JSONObject option = new JSONObject();
                option.put("ident", String.valueOf((char) ('A' + i)));
                option.put("answer", texts.getString(i));
                options.add(option);
            }
            item.put("questionsAnswerList", options);
            list.add(item);
        }
        JSONObject o = new JSONObject();
        o.put("questionsList", list);
        return ok(o, "第" + (u.roundsDone + 1) + "轮答题开始");
    }

    /** Grades one answer of the current round ("D" from a timeout is graded like any other). */
    static JSONObject result(Req r) {
        User u = r.user();
        int id = r.need("questionsId");
        String ident = r.str("ident").toUpperCase();
        if (u.round.isEmpty()) throw refuse("请先开始答题");
        if (!u.round.contains(id)) throw refuse("该题不在本轮答题中");
        if (u.answered.contains(id)) throw refuse("该题已作答");
        String right = questions().get(id).getString("right");
        boolean isTrue = right.equals(ident);
        u.answered.add(id);
        if (isTrue) u.trueNum++;
        if (finished(u)) {
            u.roundsDone++;
            TaskApi.progress(u, TaskApi.QUIZ);
        }
        JSONObject o = new JSONObject();
        o.put("isTrue", isTrue ? 1 : 0);
        o.put("ident", right);
        o.put("trueNum", u.trueNum);
        o.put("getCoin", roundCoin(u));
        o.put("nickName", u.nickName);
        return ok(o, isTrue ? "回答正确" : "回答错误，正确答案是" + right);
    }

    /** type 1 a fully right round, 2 the consolation of a round with a miss, 3 the red package; each once. */
    static JSONObject reward(Req r) {
        User u = r.user();
        int type = r.need("type");
        if (type == 3) {
            if (u.roundsDone / RED_EVERY <= u.redTaken) throw refuse("次数还未达到");
            u.redTaken++;
            return ok(BackendServer.reward(u, RED_COIN, "答题红包"), "领取成功");
        }
        if (type != 1 && type != 2) throw refuse("奖励类型错误");
        if (!finished(u)) throw refuse("本轮答题还未完成");
        if (u.roundRewarded) throw refuse("本轮奖励已领取");
        boolean allRight = u.trueNum == u.round.size();
        if (type == 1 && !allRight) throw refuse("本轮未全部答对");
        if (type == 2 && allRight) throw refuse("本轮已全部答对，请领取答题奖励");
        u.roundRewarded = true;
        return ok(BackendServer.reward(u, roundCoin(u), type == 1 ? "答题奖励" : "答题安慰奖"), "领取成功");
    }

    /** Fills the energy: type 1 after a video, type 2 for REFILL_PRICE coins; REFILLS_PER_DAY a day. */
    static JSONObject refill(Req r) {
        User u = r.user();
        int type = r.need("type");
        if (type != 1 && type != 2) throw refuse("补充类型错误");
        if (energy(u) >= MAX_ENERGY) throw refuse("能量已满");
        if (u.today("refill") >= REFILLS_PER_DAY) throw refuse("今日补充次数已用完");
        if (type == 2) {
            if (u.coins < REFILL_PRICE) throw refuse("金币不足");
            credit(u, -REFILL_PRICE, "补充能量");
        }
        u.bump("refill", 1);
        u.energy = MAX_ENERGY;
        return ok(new JSONObject(), "能量已充满");
    }
}
