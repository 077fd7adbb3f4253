/*
 * Stand-in for the app's backend (not the real server): the account (getWithdraw,
 * getUserWithDraw, getWithDrawRecord, getBindAli, getAccountDetails), feedback (getFeedBack,
 * getFeedBackMsg), the inviter code (getAddCode) and the pictures it names (GET /avatar/... and
 * /img/...).
 */
package com.calnozo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static com.calnozo.server.BackendServer.*;

final class AccountApi {

    static final int INVITE_COIN = 300, PAGE = 10;
    static final long PAYOUT = 24 * 60 * 60_000L;
    static final List<String> MONEY = Arrays.asList("0.3", "1", "5", "10", "20");

    private AccountApi() {
    }

    static void register() {
        on("getWithdraw", r -> {
            User u = r.user();
            JSONObject o = new JSONObject();
            o.put("withdrawBalance", money(u.coins));
            o.put("coin", u.coins);
            o.put("aliAccount", u.aliAccount == null ? "" : u.aliAccount);
            o.put("aliName", u.aliName == null ? "" : u.aliName);
            o.put("moneyList", new JSONArray(new ArrayList<>(MONEY)));
            return o;
        });
        on("getUserWithDraw", AccountApi::withdraw);
        on("getWithDrawRecord", r -> {
            User u = r.user();
            JSONArray list = new JSONArray();
            for (BackendServer.Record w : page(u.withdrawals, r)) {
                JSONObject item = new JSONObject();
                item.put("money", money(-w.coin));
                item.put("createTime", stamp(w.time));
                item.put("status", now() - w.time < PAYOUT ? "审核中" : "已到账");
                list.add(item);
            }
            JSONObject o = new JSONObject();
            o.put("recordList", list);
            return o;
        });
        on("getBindAli", r -> {
            User u = r.user();
            String name = r.str("aliName"), account = r.str("aliAccount");
            if (name.isEmpty() || account.isEmpty()) throw refuse("请填写支付宝姓名和账号");
            u.aliName = name;
            u.aliAccount = account;
            return ok(new JSONObject(), "支付宝账号绑定成功");
        });
        on("getAccountDetails", r -> {
            User u = r.user();
            JSONArray list = new JSONArray();
            for (BackendServer.Record f : page(u.finance, r)) {
                JSONObject item = new JSONObject();
                item.put("title", f.title);
                item.put("createTime", stamp(f.time));
                item.put("amount", (f.coin > 0 ? "+" : "") + f.coin + "金币");
                list.add(item);
            }
            JSONObject o = new JSONObject();
            o.put("detailList", list);
            o.put("isNextPage", u.finance.size() > Math.max(1, r.num("pageNo", 1)) * PAGE ? 1 : 0);
            return o;
        });
        on("getFeedBack", AccountApi::feedback);
        on("getFeedBackMsg", r -> {
            User u = r.user();
            JSONArray list = new JSONArray();
            for (int i = u.feedback.size() - 1; i >= 0; i--) {
                BackendServer.Feedback f = u.feedback.get(i);
                JSONObject item = new JSONObject();
                item.put("content", f.content);
                item.put("createTime", stamp(f.time));
                item.put("reply", f.reply);
                list.add(item);
                f.read = true;
            }
            JSONObject o = new JSONObject();
            o.put("feedBackList", list);
            return o;
        });
        on("getAddCode", AccountApi::addCode);
        onGet("/avatar/", AccountApi::avatar);
        onGet("/img/", AccountApi::avatar);
    }

    /** GET /avatar/NAME.png and /img/NAME.png: a plain square picture, its colour taken from the name. */
    static void avatar(HttpExchange ex) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | ex.getRequestURI().getPath().hashCode() & 0xBFBFBF;
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /** One page (pageNo, PAGE a page) of records, newest first. */
    static List<BackendServer.Record> page(List<BackendServer.Record> all, Req r) {
        int page = Math.max(1, r.num("pageNo", 1));
        List<BackendServer.Record> out = new ArrayList<>();
        for (int i = all.size() - 1 - (page - 1) * PAGE; i >= 0 && out.size() < PAGE; i--) out.add(all.get(i));
        return out;
    }

    /** Unread replies to the user's feedback. */
    static int unread(User u) {
        int n = 0;
        for (BackendServer.Feedback f : u.feedback) n += f.read ? 0 : 1;
        return n;
    }

    /** Links a user to the inviter and rewards the inviter. */
    static void link(User u, User inviter) {
        u.inviter = inviter.id;
        credit(inviter, INVITE_COIN, "邀请好友奖励");
    }

    /** Withdraws an amount on offer (yuan, e.g. "0.3") to the bound Alipay account within the balance; the coins drop by money x 10000. */
    static JSONObject withdraw(Req r) {
        User u = r.user();
        if (!MONEY.contains(r.str("money"))) throw refuse("提现金额错误");
        if (u.aliAccount == null) throw refuse("请先绑定支付宝账号");
        BigDecimal money = new BigDecimal(r.str("money"));
        int coins = money.multiply(BigDecimal.valueOf(COINS_PER_YUAN)).intValue();
        if (coins > u.coins) throw refuse("余额不足");
        credit(u, -coins, "提现" + money.toPlainString() + "元");
        u.withdrawals.add(u.finance.get(u.finance.size() - 1));
        TaskApi.progress(u, TaskApi.FIRST_WITHDRAW);
        return ok(gold(u, -coins), "提现申请已提交");
    }

    /** Stores a feedback message; the service's reply counts as unread until getFeedBackMsg. */
    static JSONObject feedback(Req r) {
        User u = r.user();
        String content = r.str("content");
        if (content.isEmpty()) throw refuse("请填写反馈内容");
        if (content.length() > 500) throw refuse("反馈内容不能超过500字");
        String gist = content.length() > 20 ? content.substring(0, 20) + "…" : content;
        u.feedback.add(new BackendServer.Feedback(content, r.str("contact"),
                "您好，您反馈的“" + gist + "”已收到，我们会尽快处理，感谢您的支持！"));
        return ok(new JSONObject(), "反馈成功");
    }

    /** Links the inviter once: an existing code of another user who is not the user's own invitee. */
    static JSONObject addCode(Req r) {
        User u = r.user();
        String code = r.str("inviteCode");
        if (code.isEmpty()) throw refuse("请输入邀请码");
        if (u.inviter != 0) throw refuse("已填写过邀请码");
        User inviter = byCode(code);
        if (inviter == null) throw refuse("邀请码不存在");
        if (inviter == u) throw refuse("不能填写自己的邀请码");
        if (inviter.inviter == u.id) throw refuse("不能填写好友的邀请码");
        link(u, inviter);
        return ok(new JSONObject(), "填写成功");
    }
}
