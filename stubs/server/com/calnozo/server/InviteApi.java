/*
 * Stand-in for the app's backend (not the real server): invite and share (getInvitationShare,
 * getMyFriend, getInviteWakeup), the WeChat binding (getBingWx) and a plain stand-in for the
 * WeChat OAuth endpoints the app calls (GET /sns/oauth2/access_token, GET /sns/userinfo).
 */
package com.calnozo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.calnozo.server.BackendServer.*;

final class InviteApi {

    static final int SHARE_COIN = 50, PAGE = 10;
    /** OAuth stand-in: access token -> openid. */
    private static final Map<String, String> TOKENS = new HashMap<>();

    private InviteApi() {
    }

    static void reset() {
        TOKENS.clear();
    }

    static void register() {
        on("getInvitationShare", r -> {
            User u = r.user();
            if (u.today("inviteShare") > 0) throw refuse("今日分享奖励已领取");
            u.bump("inviteShare", 1);
            credit(u, SHARE_COIN, "分享好友奖励");
            return ok(new JSONObject(), "分享成功");
        });
        on("getMyFriend", InviteApi::friends);
        on("getInviteWakeup", InviteApi::wakeup);
        on("getBingWx", InviteApi::bindWx);
        onGet("/sns/oauth2/access_token", ex -> {
            String code = query(ex).getOrDefault("code", "");
            JSONObject o = new JSONObject(true);
            if (code.isEmpty()) {
                o.put("errcode", 40029);
                o.put("errmsg", "invalid code");
            } else {
                String openid = "o" + String.format("%08x", code.hashCode()) + "stand-in";
                String token = "at_" + Long.toHexString(now()) + "_" + Integer.toHexString(code.hashCode());
                // Stored tokens never expire here, despite the expires_in of 7200 sent back;
                // WeChat stops accepting an access token after that many seconds.
                locked(() -> TOKENS.put(token, openid));
                o.put("access_token", token);
                o.put("expires_in", 7200);
                o.put("refresh_token", "rt_" + token);
                o.put("openid", openid);
                o.put("scope", "snsapi_userinfo");
            }
            json(ex, o);
        });
        onGet("/sns/userinfo", ex -> {
            Map<String, String> q = query(ex);
            String openid = locked(() -> TOKENS.get(q.getOrDefault("access_token", "")));
            JSONObject o = new JSONObject(true);
            if (openid == null || !openid.equals(q.get("openid"))) {
                o.put("errcode", 40001);
                o.put("errmsg", "invalid credential, access_token is invalid or not latest");
            } else {
                // Apart from openid, every profile field is fixed or built from the openid,
                // whereas WeChat returns the user's own profile.
                o.put("openid", openid);
                o.put("nickname", "微信用户" + openid.substring(1, 5));
                o.put("sex", 1);
                o.put("province", "广东");
                o.put("city", "深圳");
                o.put("country", "中国");
                o.put("headimgurl", baseUrl() + "img/wx_" + openid + ".png");
                o.put("privilege", new JSONArray());
            }
            json(ex, o);
        });
    }

    /** The user's invitees (InviteFriendsListBean: avatar, nickName, createTime), PAGE a page; type 2 lists only those not seen today (to wake up). */
    static JSONObject friends(Req r) {
        User u = r.user();
        int page = Math.max(1, r.num("pageNo", 1)), type = r.num("type", 1);
        List<User> all = new ArrayList<>();
        for (User f : USERS.values()) {
            if (f.inviter == u.id && (type != 2 || !today().equals(f.lastSeen))) all.add(f);
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            User f = all.get(i);
            JSONObject item = new JSONObject();
            item.put("avatar", f.avatar);
            item.put("nickName", f.nickName);
            item.put("createTime", stamp(f.created));
            list.add(item);
        }
        JSONObject o = new JSONObject();
        o.put("inviteFriendsList", list);
        o.put("isNextPage", all.size() > page * PAGE ? 1 : 0);
        return ok(o, "好友" + all.size() + "人");
    }

    /** Reminds an invitee who has not been seen today, once a day. */
    static JSONObject wakeup(Req r) {
        User u = r.user();
        User f = USERS.get(r.need("friendId"));
        if (f == null || f.inviter != u.id) throw refuse("该用户不是您的好友");
        if (today().equals(f.lastSeen)) throw refuse("好友今天已登录，无需唤醒");
        if (u.today("wake:" + f.id) > 0) throw refuse("今天已经提醒过该好友");
        u.bump("wake:" + f.id, 1);
        return ok(new JSONObject(), "已提醒" + f.nickName);
    }

    /** Binds the WeChat identity once; an openid binds one user only. */
    static JSONObject bindWx(Req r) {
        User u = r.user();
        String openid = r.str("openid");
        if (openid.isEmpty() || "null".equals(openid)) throw refuse("微信授权信息为空");
        if (u.wxOpenid != null) throw refuse("已绑定微信");
        for (User o : USERS.values()) {
            if (openid.equals(o.wxOpenid)) throw refuse("该微信已绑定其他账号");
        }
        u.wxOpenid = openid;
        u.wxAvatar = r.str("avatar");
        u.wxNick = r.str("nickName");
        u.realName = r.str("name");
        if (!u.wxNick.isEmpty()) u.nickName = u.wxNick;
        TaskApi.progress(u, TaskApi.BIND_WX);
        return ok(new JSONObject(), "绑定成功");
    }
}
