/*
 * Stand-in for the app's backend (not the real server). A small HTTP server on 127.0.0.1 that
 * decrypts each request, keeps every user's state in memory and computes each reply from the
 * request and that state. This class holds the HTTP side, the crypto, the dispatch by path, the
 * JSON helpers and the per-user state; the endpoints live in one class per area (HomeApi,
 * TaskApi, QuizApi, LuckyApi, CardApi, FarmApi, AccountApi, InviteApi).
 */
package com.calnozo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public final class BackendServer {

    /**
     * This project's stand-in RSA key pair (1024 bit), private half as PKCS#8 DER in Base64. The
     * app encrypts with the public half (RUtil); it is no real service's key.
     */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBANEaYQRGOd/soL2znJR1XVvnlx8jwQv9AYjZdSkC48+PqTZ0qdQLdK3bmWS2jYn7XI99r8zYJAwH1hE1fvqp3VghyD654S0G152r6gv0Frgy7tCYpYNQYyybC7tqAHnlOaShdzawGZfoYUP7mYC7fOhZGCY1mZEpRPSOgcTEilBnAgMBAAECgYEAl9dV9+qfADIuj1KsM0n+n0xO+vfVqUTyJlPytfM5RnIF6FtTL32aHt3GR9IgecAj+LbGQDP8CRhvpFN6f7910Mad4r9chX3tPmQM8QroZkhpIFtrfVfnhAXPmHuQWGUGlbuUAOfC/5lcL8rwdgqbIwAKx9rhm9qIpeiHqlGMC1ECQQD7PFMLX/gEq9qpThbPque7xaNpwQoNwZFyxMROkL6L3wCG/ueU3b1KLU2/heO6In932OkmJGb4R+4fVdHL0WC9AkEA1RGDXCQekE8iWzsoK8LxBvwHiTjhmZ7R7ArE/5E79dUD/lv35hOGCEBT980pNIO5hQwdSAozAHmuphivzKHB8wJAHC8QQd5qPFvrE8Mm2/UYOgBZ7KszLYfhgTaBry6dsaM6s+o0oIafjYq3hhzHB0KHejJjNVwwEPpAxFMkTfEXIQJBAIAiDBE5V3gJXuvmY34Nuc0te4q2PlWYAT4mK9pViO2JsOEiha5DR3Nm3BhFtOXz4Xl1k5ZjK9C5XKJebjptfKkCQHm5iP3fErJLDTKJ8+fy2JYq2feCBReiVS1d3SBytFfNFlfgQt05E4uKf1/jIudoQGPLp8tT/zEYLuFSsLsgv2E=";

    /** Coins per yuan of balance. */
    static final int COINS_PER_YUAN = 10000;

    /** One endpoint: computes the reply's attr from the request and the state, or throws {@link Refused}. */
    public interface Endpoint {
        JSONObject call(Req req);
    }

    /** A refusal: answered with its non-200 code and its (Chinese) message. */
    public static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Thrown by an endpoint to refuse with code 400. */
    static Refused refuse(String message) {
        return new Refused(400, message);
    }

    /** An endpoint's attr plus the message the reply carries. */
    static JSONObject ok(JSONObject attr, String message) {
        attr.put(MSG, message);
        return attr;
    }

    private static final String MSG = "\u0000message";

    /** One decrypted request: the method name and the map of keys the app sent. */
    public static final class Req {
        public final String method;
        public final JSONObject params;

        Req(String method, JSONObject params) {
            this.method = method;
            this.params = params;
        }

        String str(String key) {
            Object v = params.get(key);
            return v == null ? "" : v.toString().trim();
        }

        /** An int sent as a number or as a string of digits; def when absent. */
        int num(String key, int def) {
            if (str(key).isEmpty()) return def;
            try {
                return new BigDecimal(str(key)).intValueExact();
            } catch (RuntimeException e) {
                throw refuse("参数错误：" + key);
            }
        }

        int need(String key) {
            if (str(key).isEmpty()) throw refuse("缺少参数：" + key);
            return num(key, 0);
        }

        /** The user named by userId; refused with 401 when there is none. */
        User user() {
            User u = USERS.get(num("userId", 0));
            if (u == null) throw new Refused(401, "用户不存在，请重新登录");
            u.roll();
            return u;
        }
    }

    /** A credit or withdrawal in a user's finance record (negative coin = spent). */
    static final class Record {
        final String title;
        final int coin;
        final long time;

        Record(String title, int coin) {
            this.title = title;
            this.coin = coin;
            this.time = now();
        }
    }

    /** A feedback message and the service's reply to it. */
    static final class Feedback {
        final String content, contact, reply;
        final long time = now();
        boolean read;

        Feedback(String content, String contact, String reply) {
            this.content = content;
            this.contact = contact;
            this.reply = reply;
        }
    }

    /** Everything the server keeps about one user (one device). */
    public static final class User {
        public final int id;
        final String device, inviteCode;
        final long created = now();
        String nickName, avatar, brand, phoneModel;
        int inviter;
        int coins;
        final List<Record> finance = new ArrayList<>();
        /** Counters that start at 0 each day (claims, limits, today's coins). */
        private LocalDate day;
        private final Map<String, Integer> daily = new HashMap<>();
        LocalDate lastSeen;
        // home and tasks
        int signStreak;
        LocalDate lastSign;
        long chestAt, lotteryAt, rainAt;
        final Map<Integer, Integer> progress = new HashMap<>();
        final Set<Integer> claimed = new HashSet<>();
        final Map<Integer, Integer> moreTasks = new HashMap<>();
        String phone, wxOpenid, wxNick, wxAvatar, realName, aliName, aliAccount;
        final List<String> uploads = new ArrayList<>();
        // quiz
        int energy = QuizApi.MAX_ENERGY;
        LocalDate energyDay;
        final List<Integer> round = new ArrayList<>();
        final Set<Integer> answered = new HashSet<>();
        int trueNum, roundsDone, redTaken;
        boolean roundRewarded;
        // red envelopes: "period:envelope" -> {chances, shared, result: 0 open, 1 won, 2 lost}
        final Map<String, int[]> envelopes = new LinkedHashMap<>();
        // check-in cards: the last cup of water, days checked in per target
        long lastWater;
        final Map<Integer, Integer> clockDays = new HashMap<>();
        // farm and sports
        int seeds = FarmApi.START_SEEDS, props, sex;
        final long[] matureAt = new long[FarmApi.PLOTS];
        final int[] plot = new int[FarmApi.PLOTS];
        // account
        final List<Record> withdrawals = new ArrayList<>();
        final List<Feedback> feedback = new ArrayList<>();

        User(int id, String device) {
            this.id = id;
            this.device = device;
            this.inviteCode = "CZ" + (100000 + id);
            this.nickName = "用户" + id;
            this.avatar = "avatar/" + id + ".png";
        }

        /** Starts a new day's counters when the date has changed. */
        void roll() {
            if (!BackendServer.today().equals(day)) {
                day = BackendServer.today();
                daily.clear();
            }
        }

        int today(String key) {
            roll();
            return daily.getOrDefault(key, 0);
        }

        int bump(String key, int delta) {
            roll();
            int v = daily.getOrDefault(key, 0) + delta;
            daily.put(key, v);
            return v;
        }

        String shareUrl() {
            return baseUrl() + "share?code=" + inviteCode;
        }
    }

    static final Map<Integer, User> USERS = new LinkedHashMap<>();
    static final Map<String, User> DEVICES = new HashMap<>();
    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
    private static final Map<String, HttpHandler> GETS = new HashMap<>();
    private static final Map<Integer, Integer> AD_PLATFORMS = new HashMap<>();
    private static final Map<String, Integer> CALLS = new HashMap<>();
    private static final Set<String> DOWN = new HashSet<>();
    private static final Object LOCK = new Object();
    private static int nextId = 10001;
    private static long clockOffset;
    static int stepSwitch = 1;
    /** Test hook: successful replies leave out their message, as a server may. */
    static volatile boolean omitMessages;
    private static HttpServer http;
    private static PrivateKey key;

    static {
        HomeApi.register();
        TaskApi.register();
        QuizApi.register();
        LuckyApi.register();
        CardApi.register();
        FarmApi.register();
        AccountApi.register();
        InviteApi.register();
    }

    private BackendServer() {
    }

    static void on(String method, Endpoint endpoint) {
        ENDPOINTS.put(method, endpoint);
    }

    static void onGet(String path, HttpHandler handler) {
        GETS.put(path, handler);
    }

    // ---------------------------------------------------------------- start, reset and test hooks

    /** Starts the server on 127.0.0.1 (port 0 = any free port) and returns its port; a running server keeps its port. */
    public static synchronized int start(int port) throws IOException {
        if (http != null) return port();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", BackendServer::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return port();
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public static int port() {
        return http == null ? 0 : http.getAddress().getPort();
    }

    /** The server's address, e.g. http://127.0.0.1:8080/ (also the users' image base URL). */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Forgets every user, code and setting. */
    public static void reset() {
        synchronized (LOCK) {
            USERS.clear();
            DEVICES.clear();
            AD_PLATFORMS.clear();
            CALLS.clear();
            DOWN.clear();
            nextId = 10001;
            clockOffset = 0;
            stepSwitch = 1;
            omitMessages = false;
            TaskApi.reset();
            LuckyApi.reset();
            InviteApi.reset();
        }
    }

    /** Sets the platform getAdvertising answers for an ad place: 1 Pangle, 2 Tencent, 0 none. */
    public static void setAdPlatform(int adPlaceId, int platform) {
        synchronized (LOCK) {
            AD_PLATFORMS.put(adPlaceId, platform);
        }
    }

    static int adPlatform(int adPlaceId) {
        return AD_PLATFORMS.getOrDefault(adPlaceId, adPlaceId == 1 ? 0 : 1);
    }

    /** Sets the stepSwitch every login answers (1 = reward mode, default; 0 = tools only). */
    public static void setStepSwitch(int value) {
        stepSwitch = value;
    }

    /** Successful replies leave out their message (true) or carry it (false, default). */
    public static void setOmitMessages(boolean value) {
        omitMessages = value;
    }

    /** The SMS code getCode last issued for this phone number, or null. */
    public static String lastSmsCode(String phone) {
        synchronized (LOCK) {
            return TaskApi.smsCode(phone);
        }
    }

    /** Moves the server's clock forward (cool-downs, growing plots, the next day). */
    public static void advanceTime(long millis) {
        synchronized (LOCK) {
            clockOffset += millis;
        }
    }

    /** A user's coin balance, or -1 for an unknown user. */
    public static int coins(int userId) {
        synchronized (LOCK) {
            User u = USERS.get(userId);
            return u == null ? -1 : u.coins;
        }
    }

    /** Credits coins to a user as a reward titled so (a user who has earned them). */
    public static void grant(int userId, int coins, String title) {
        synchronized (LOCK) {
            credit(USERS.get(userId), coins, title);
        }
    }

    /** Answers this path (method name) with a server error from now until the next reset. */
    public static void down(String method) {
        synchronized (LOCK) {
            DOWN.add(method);
        }
    }

    /** How many requests reached this path (method name), or ad place N ("getAdvertising:N"), since the last reset. */
    public static int calls(String method) {
        synchronized (LOCK) {
            return CALLS.getOrDefault(method, 0);
        }
    }

    /** Counts a request under a key of its own as well, for calls(key). */
    static void count(String key) {
        CALLS.merge(key, 1, Integer::sum);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("backend stand-in on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    // ---------------------------------------------------------------- state helpers

    static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static LocalDateTime nowTime() {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(now()), ZoneId.systemDefault());
    }

    static LocalDate today() {
        return nowTime().toLocalDate();
    }

    static LocalDate dateOf(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).toLocalDate();
    }

    /** A moment as "yyyy-MM-dd HH:mm". */
    static String stamp(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** Milliseconds of a local date-time on the server's clock. */
    static long millis(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Whole seconds until a moment, 0 when it has passed. */
    static int secondsUntil(long moment) {
        return (int) Math.max(0, (moment - now() + 999) / 1000);
    }

    static User newUser(String device) {
        User u = new User(nextId++, device);
        USERS.put(u.id, u);
        DEVICES.put(device, u);
        return u;
    }

    static User byCode(String inviteCode) {
        for (User u : USERS.values()) {
            if (u.inviteCode.equalsIgnoreCase(inviteCode)) return u;
        }
        return null;
    }

    /** Adds coins (negative: spends), records them and counts today's earnings. */
    static void credit(User u, int coin, String title) {
        u.coins += coin;
        u.finance.add(new Record(title, coin));
        if (coin > 0) {
            u.bump("todayCoin", coin);
        }
    }

    /** Credits a reward that getGoldDouble may double once, and answers it as a GoldBean. */
    static JSONObject reward(User u, int coin, String title) {
        credit(u, coin, title);
        u.bump("double:" + coin, 1);
        return gold(u, coin);
    }

    /** GoldBean: getCoin = coins just granted, coin = new balance, coinToBalance = its cash value. */
    static JSONObject gold(User u, int got) {
        JSONObject o = new JSONObject();
        o.put("getCoin", got);
        o.put("coin", u.coins);
        o.put("coinToBalance", money(u.coins));
        return o;
    }

    /** Yuan for a number of coins, two decimals, e.g. "0.35". */
    static String money(int coins) {
        return BigDecimal.valueOf(coins).divide(BigDecimal.valueOf(COINS_PER_YUAN), 2, RoundingMode.DOWN).toPlainString();
    }

    /** A small deterministic pseudo-random number in [0, bound) from the given seeds. */
    static int pick(int bound, long... seeds) {
        long h = 1125899906842597L;
        for (long s : seeds) h = 31 * h + s;
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        return (int) Math.floorMod(h, (long) bound);
    }

    // ---------------------------------------------------------------- HTTP and crypto

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                HttpHandler get = GETS.getOrDefault(path, GETS.get(path.substring(0, path.lastIndexOf('/') + 1)));
                if (get != null) get.handle(ex);
                else send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            String method = path.startsWith("/") ? path.substring(1) : path;
            JSONObject reply;
            synchronized (LOCK) {
                CALLS.merge(method, 1, Integer::sum);
                reply = answer(method, ex.getRequestBody().readAllBytes());
            }
            json(ex, reply);
        } finally {
            ex.close();
        }
    }

    /** Decrypts, dispatches and wraps one request as {code, message, attr}. */
    private static JSONObject answer(String method, byte[] body) {
        JSONObject reply = new JSONObject(true);
        Endpoint endpoint = ENDPOINTS.get(method);
        try {
            if (endpoint == null) throw new Refused(404, "接口不存在：" + method);
            if (DOWN.contains(method)) throw new Refused(500, "服务暂不可用");
            JSONObject params;
            try {
                params = JSON.parseObject(decrypt(new String(body, StandardCharsets.UTF_8).trim()));
            } catch (Exception bad) {
                throw refuse("请求数据无法解密");
            }
            JSONObject attr = endpoint.call(new Req(method, params == null ? new JSONObject() : params));
            Object message = attr.remove(MSG);
            reply.put("code", 200);
            if (!omitMessages) reply.put("message", message == null ? "成功" : message);
            reply.put("attr", attr);
        } catch (Refused no) {
            reply.put("code", no.code);
            reply.put("message", no.getMessage());
            reply.put("attr", new JSONObject());
        } catch (RuntimeException bug) {
            bug.printStackTrace();
            reply.put("code", 500);
            reply.put("message", "服务器错误：" + bug);
            reply.put("attr", new JSONObject());
        }
        return reply;
    }

    /** Base64 of concatenated 128-byte RSA/ECB/PKCS1Padding blocks -> the plain text. */
    static String decrypt(String base64) throws Exception {
        if (key == null) {
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        }
        byte[] data = Base64.getMimeDecoder().decode(base64);
        if (data.length == 0 || data.length % 128 != 0) throw new IllegalArgumentException("bad length");
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += 128) {
            c.init(Cipher.DECRYPT_MODE, key);
            out.write(c.doFinal(data, i, 128));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Sends JSON as written (no "$ref" back-references, which the app's Gson cannot read). */
    static void json(HttpExchange ex, JSONObject o) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8",
                JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Query parameters of a GET request. */
    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Runs a GET handler's state access under the server's lock. */
    static <T> T locked(java.util.function.Supplier<T> s) {
        synchronized (LOCK) {
            return s.get();
        }
    }
}
