// Stand-in for the app's REST server (the outside service that PersonalApi talks to): a small working
// replacement on the JDK's com.sun.net.httpserver, bound to 127.0.0.1, over an in-memory Store seeded from
// /server/seed.json. One handler per PersonalApi path; form-POST fields in, {"code","msg","data"} out, shapes
// as the app's Gson models read them. The SMS gateway is part of it: codes are printed as "[SMS] <mobile>: <code>"
// and readable through lastSmsCode. Also serves stored files (GET uploads/...) and the Tencent VOD upload
// stand-in's target (POST stub/vod/upload?name=...). Run alone: java server.ApiServer [port] (default 8080).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    /** One endpoint: gets the parsed request, returns the reply map ({@link #ok} / {@link #fail}). */
    interface Handler {
        Map<String, Object> handle(Req r) throws Exception;
    }

    /** A parsed request: the form fields, the token header's user (null if none). */
    static class Req {
        final Map<String, String> fields;
        final Store.User user;

        Req(Map<String, String> fields, Store.User user) {
            this.fields = fields;
            this.user = user;
        }

        String p(String key) {
            String v = fields.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return fields.containsKey(key);
        }
    }

    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final double DEFAULT_LAT = 39.0842, DEFAULT_LNG = 117.2010;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Set<String> resetAllowed = new HashSet<>();
    private final Random random = new Random();
    private Store store;
    private HttpServer http;
    private ExecutorService pool;
    /** Rows per page of every paged list (tests may lower it). */
    public int perPage = 10;
    /** Print one line per request (the start command turns it on). */
    public boolean verbose;

    public ApiServer() {
        store = Store.load();
        routes();
    }

    public static void main(String[] args) {
        ApiServer s = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.verbose = true;
        System.out.println("ApiServer listening on " + s.url());
    }

    public synchronized ApiServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ApiServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Re-seeds the store and forgets codes and password-reset permissions. */
    public synchronized void reset() {
        store = Store.load();
        lastSms.clear();
        resetAllowed.clear();
    }

    public synchronized Store store() {
        return store;
    }

    /** The last SMS code "sent" to mobile (also after it was used), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** Issues a fresh login token for the user id (for tests that skip the login screens). */
    public synchronized String issueToken(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, uid);
        return token;
    }

    /** The stored bytes of a served path such as "uploads/100001-a.mp4", or null. */
    public synchronized byte[] file(String path) {
        return store.uploads.get(path);
    }

    // ---------------------------------------------------------------- transport

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                if (path.equals("stub/vod/upload")) {
                    json(ex, 200, vodUpload(ex, body));
                    return;
                }
                Handler h = routes.get(path);
                if (h == null) {
                    if ("GET".equals(ex.getRequestMethod())) serveFile(ex, path);
                    else json(ex, 404, fail(404, "没有这个接口: " + path));
                    return;
                }
                Map<String, String> fields = new LinkedHashMap<>();
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
                Store.User user = store.userByToken(ex.getRequestHeaders().getFirst("token"));
                Map<String, Object> reply = user == null && !open.contains(path) ? fail(-1, "请先登录") : h.handle(new Req(fields, user));
                if (verbose) System.out.println("[API] " + path + " " + fields.keySet() + " -> " + reply.get("code") + " " + reply.get("msg"));
                json(ex, 200, reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 500, fail(500, "服务器错误: " + e));
        }
    }

    private void json(HttpExchange ex, int status, Map<String, Object> reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = store.uploads.get(path);
        if (bytes == null) bytes = store.uploads.get("uploads/" + path);
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        if (bytes == null && path.startsWith("uploads/") && Arrays.asList("jpg", "jpeg", "png").contains(ext)) {
            send(ex, 200, "image/png", PLACEHOLDER_PNG);
        } else if (bytes == null) {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            String type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : ext.equals("mp4") ? "video/mp4"
                    : ext.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            send(ex, 200, type, bytes);
        }
    }

    /** Tencent VOD stand-in target: the raw body = the file, the query's "name" = its file name. */
    private Map<String, Object> vodUpload(HttpExchange ex, byte[] body) {
        Map<String, String> q = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), q);
        String name = q.getOrDefault("name", "");
        if (body.length == 0) return fail(1, "文件为空");
        name = name.substring(name.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        String id = store.nextId(), key = "uploads/" + id + "-" + (name.isEmpty() ? "file" : name);
        store.uploads.put(key, body);
        boolean image = key.toLowerCase().matches(".*\\.(jpe?g|png)");
        return ok("", m("file_id", id, "file_url", abs(key), "cover_url", image ? abs(key) : ""));
    }

    // ---------------------------------------------------------------- reply helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String msg, Object data) {
        return m("code", 0, "msg", msg, "data", data);
    }

    static Map<String, Object> fail(int code, String msg) {
        return m("code", code, "msg", msg, "data", null);
    }

    /** Laravel-style paginator of the list: page from the "page" field (default 1). */
    private Map<String, Object> page(List<?> all, Req r) {
        int page = Math.max(1, toInt(r.p("page"), 1)), per = Math.max(1, perPage);
        int from = Math.min((page - 1) * per, all.size()), to = Math.min(from + per, all.size());
        return m("total", all.size(), "per_page", per, "current_page", page, "last_page", (all.size() + per - 1) / per,
                "data", new ArrayList<>(all.subList(from, to)));
    }

    private String abs(String u) {
        if (u == null || u.isEmpty()) return "";
        return u.startsWith("http://") || u.startsWith("https://") ? u : url() + u;
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    private static int toInt(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static boolean isMobile(String v) {
        return v.matches("1\\d{10}");
    }

    private static String mask(String mobile) {
        return mobile != null && mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : s(mobile);
    }

    private void on(String path, boolean auth, Handler h) {
        routes.put(path, h);
        if (!auth) open.add(path);
    }

    private String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        store.codes.put(mobile, code);
        lastSms.put(mobile, code);
        System.out.println("[SMS] " + mobile + ": " + code);
        return code;
    }

    /** True (and the code is used up) when code is the pending code of mobile. */
    private boolean takeCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(store.codes.get(mobile))) return false;
        store.codes.remove(mobile);
        return true;
    }

    private void notice(String uid, String kind, String head, String message) {
        Store.Notice n = new Store.Notice();
        n.id = store.nextId();
        n.uid = uid;
        n.kind = kind;
        n.head = head;
        n.message = message;
        n.create_time = now();
        store.notices.add(n);
    }

    private String name(Store.User u) {
        return u == null ? "" : !s(u.realname).isEmpty() ? u.realname : s(u.nickname);
    }

    private String distance(Store.User me, Store.Video v) {
        double lat1 = me.lat == 0 && me.lng == 0 ? DEFAULT_LAT : me.lat, lng1 = me.lat == 0 && me.lng == 0 ? DEFAULT_LNG : me.lng;
        double dLat = Math.toRadians(v.lat - lat1), dLng = Math.toRadians(v.lng - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(v.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        long meters = Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
        return meters < 1000 ? meters + "m" : String.format("%.1fkm", meters / 1000.0);
    }

    /** "12" matches "120103"; trailing "00" pairs are ignored ("120000" = "12"). */
    private static boolean sameArea(String want, String have) {
        String a = want.replaceAll("(00)+$", ""), b = s(have).replaceAll("(00)+$", "");
        return !b.isEmpty() && (b.startsWith(a) || a.startsWith(b));
    }

    private List<Store.Video> videos(String type) {
        List<Store.Video> out = new ArrayList<>();
        for (Store.Video v : store.videos) if (v.type.equals(type)) out.add(v);
        out.sort(Comparator.comparing((Store.Video v) -> s(v.create_time)).thenComparing(v -> v.id).reversed());
        return out;
    }

    private List<Map<String, Object>> jobLines(String bid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Job j : store.jobsOf(bid)) out.add(m("id", j.id, "title", j.title, "min_salary", j.min_salary, "max_salary", j.max_salary));
        return out;
    }

    /** One feed item (nearby, friend and follow lists share it). */
    private Map<String, Object> videoItem(Store.Video v, Store.User me) {
        Store.User author = store.user(v.uid);
        Store.Business b = store.business(s(v.bid));
        int zans = 0;
        for (Store.Zan z : store.zans) if (z.vid.equals(v.id)) zans++;
        return m("id", v.id, "uid", v.uid, "bid", s(v.bid), "cover", abs(author == null ? "" : author.cover),
                "nickname", author == null ? "" : author.nickname, "title", b == null ? "" : b.title, "distance", distance(me, v),
                "video_url", abs(v.video_url), "photo_url", abs(v.photo_url), "width", v.width, "height", v.height,
                "is_zan", store.zanned(me.id, v.id) ? "1" : "0", "is_follow", store.follows(me.id, v.uid) ? "1" : "0",
                "zan", String.valueOf(zans), "create_time", s(v.create_time), "job_list", jobLines(s(v.bid)));
    }

    private List<Map<String, Object>> videoItems(List<Store.Video> list, Store.User me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Video v : list) out.add(videoItem(v, me));
        return out;
    }

    private Map<String, Object> plainVideo(Store.Video v) {
        return m("id", v.id, "video_url", abs(v.video_url), "photo_url", abs(v.photo_url), "width", v.width, "height", v.height);
    }

    private Map<String, Object> jobMap(Store.Job j) {
        Store.Business b = store.business(j.bid);
        String total = money(new BigDecimal(s(j.reward).isEmpty() ? "0" : j.reward).multiply(new BigDecimal(toInt(j.people_num, 0))));
        return m("id", j.id, "bid", j.bid, "title", j.title, "address", b == null ? "" : s(b.address), "region", b == null ? "" : s(b.region),
                "sex", j.sex, "min_age", j.min_age, "max_age", j.max_age, "min_salary", j.min_salary, "max_salary", j.max_salary,
                "people_num", j.people_num, "reward", j.reward, "total_reward", total, "treat", j.treat, "illustrate", j.illustrate);
    }

    /** BusMsgModel data; referee (may be null) is the person whose video led here. */
    private Map<String, Object> business(Store.Business b, Store.User referee) {
        List<Map<String, Object>> jobs = new ArrayList<>(), photos = new ArrayList<>(), vids = new ArrayList<>();
        for (Store.Job j : store.jobsOf(b.id)) {
            Map<String, Object> row = jobMap(j);
            row.put("referee_uid", referee == null ? "" : referee.id);
            row.put("referee_nickname", referee == null ? "" : referee.nickname);
            jobs.add(row);
        }
        for (String p : b.photos) photos.add(m("url", abs(p)));
        for (Store.Video v : videos("3")) if (b.id.equals(v.bid)) vids.add(plainVideo(v));
        return m("id", b.id, "c_status", b.c_status, "title", b.title, "address", s(b.region) + s(b.address), "cover", abs(b.cover),
                "label", b.label, "job_list", jobs, "photo_list", photos, "video_list", vids);
    }

    private Map<String, Object> loginData(Store.User u) {
        return m("user_id", u.id, "token", issueToken(u.id), "c_status", u.c_status, "mobile", u.mobile,
                "nickname", u.nickname, "cover", abs(u.cover));
    }

    private BigDecimal totalReward(Store.User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Recommendation r : store.recommendations) {
            if (r.uid.equals(u.id) && "23".equals(r.status)) sum = sum.add(new BigDecimal(r.reward));
        }
        return sum;
    }

    private List<Store.User> friends(Store.User me) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : store.users) if (!u.id.equals(me.id) && me.phone_book.contains(u.mobile)) out.add(u);
        return out;
    }

    private static boolean appIn(Store.Application a, String category) {
        return category.isEmpty() || category.equals("0") || category.equals(a.job_status);
    }

    private static boolean recIn(Store.Recommendation r, String category) {
        switch (category) {
            case "1": return Arrays.asList("0", "11", "12").contains(r.status);
            case "2": return "23".equals(r.status);
            case "3": return Arrays.asList("21", "22").contains(r.status);
            default: return true;
        }
    }

    private List<Store.Application> myApps(Store.User me, String category) {
        List<Store.Application> out = new ArrayList<>();
        for (Store.Application a : store.applications) if (a.uid.equals(me.id) && appIn(a, category)) out.add(a);
        out.sort(Comparator.comparing((Store.Application a) -> a.add_time).thenComparing(a -> a.id).reversed());
        return out;
    }

    private List<Store.Recommendation> myRecs(Store.User me, String category) {
        List<Store.Recommendation> out = new ArrayList<>();
        for (Store.Recommendation r : store.recommendations) if (r.uid.equals(me.id) && recIn(r, category)) out.add(r);
        out.sort(Comparator.comparing((Store.Recommendation r) -> r.add_time).thenComparing(r -> r.id).reversed());
        return out;
    }

    private Map<String, Object> notices(Store.User me, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Store.Notice> list = new ArrayList<>(store.notices);
        list.sort(Comparator.comparing((Store.Notice n) -> n.create_time));
        for (Store.Notice n : list) {
            if (n.kind.equals(kind) && (s(n.uid).isEmpty() || n.uid.equals(me.id))) {
                out.add(m("id", n.id, "head", n.head, "message", n.message, "create_time", n.create_time));
            }
        }
        return ok("", out);
    }

    private Map<String, Object> relationRow(Store.User me, Store.User other) {
        return m("uid", other.id, "nickname", other.nickname, "cover", abs(other.cover), "relation", store.relation(me.id, other.id));
    }

    /** Why the user may not publish a recommendation video, or null. */
    private static String cannotPublish(Store.User u) {
        if (!"1".equals(u.c_status)) return "请先完成实名认证";
        if (s(u.store_id).isEmpty()) return "您还未入职任何商户，不能发布推荐视频";
        return null;
    }

    private static double coord(String v) {
        double d = Double.parseDouble(v);
        if (Double.isNaN(d) || Math.abs(d) > 180) throw new NumberFormatException(v);
        return d;
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // -------- common: codes, login, passwords, verification
        on("api/common/sendMsg", false, r -> {
            String mobile = r.p("mobile");
            if (mobile.isEmpty()) return fail(1, "请输入手机号码");
            if (!isMobile(mobile)) return fail(1, "请填写正确的手机号码");
            sendCode(mobile);
            return ok("验证码已发送", null);
        });
        on("api/common/smsLogin", false, r -> {
            String mobile = r.p("mobile");
            if (!isMobile(mobile)) return fail(1, "请填写正确的手机号码");
            if (!takeCode(mobile, r.p("code"))) return fail(1, "验证码错误");
            Store.User u = store.userByMobile(mobile);
            if (u == null) {
                u = new Store.User();
                u.id = store.nextId();
                u.mobile = mobile;
                u.nickname = "用户" + mobile.substring(7);
                u.cover = "";
                u.telephone = mobile;
                u.c_status = "0";
                u.money = "0.00";
                u.integral = "0";
                u.store_id = "";
                u.adcode = "";
                store.users.add(u);
            }
            return ok("登录成功", loginData(u));
        });
        on("api/common/login", false, r -> {
            if (r.p("mobile").isEmpty()) return fail(1, "请输入手机号");
            if (r.p("password").isEmpty()) return fail(1, "请输入密码");
            Store.User u = store.userByMobile(r.p("mobile"));
            if (u == null || s(u.password).isEmpty() || !u.password.equals(r.p("password"))) return fail(1, "账号或密码错误");
            return ok("登录成功", loginData(u));
        });
        on("api/common/checkcode", false, r -> {
            if (r.p("code").isEmpty()) return fail(1, "请输入验证码");
            Store.User u = store.userByMobile(r.p("mobile"));
            if (u == null) return fail(1, "该手机号未注册");
            if (!takeCode(u.mobile, r.p("code"))) return fail(1, "验证码错误");
            resetAllowed.add(u.id);
            return ok("", m("uid", u.id));
        });
        on("api/common/setPassword", false, r -> {
            Store.User u = store.user(r.p("uid"));
            if (u == null) return fail(1, "用户不存在");
            if (!resetAllowed.contains(u.id) && r.user != u) return fail(1, "请先验证手机号");
            if (r.p("firstPassword").isEmpty() || r.p("secondPassword").isEmpty()) return fail(1, "请输入密码");
            if (!r.p("firstPassword").equals(r.p("secondPassword"))) return fail(1, "两次密码输入不同");
            u.password = r.p("firstPassword");
            resetAllowed.remove(u.id);
            return ok("密码设置成功", null);
        });
        on("api/common/changePassword", true, r -> {
            if (r.p("password").isEmpty() || r.p("repassword").isEmpty()) return fail(1, "请输入新密码");
            if (!r.p("password").equals(r.p("repassword"))) return fail(1, "两次新密码输入不同");
            r.user.password = r.p("password");
            return ok("密码修改成功", null);
        });
        on("api/common/certificateuserinfo", true, r -> {
            String name = r.p("name");
            String id = r.p("id_card").toUpperCase();
            if (name.isEmpty()) return fail(1, "请输入真实姓名");
            if (id.isEmpty()) return fail(1, "请输入身份证号");
            if (!id.matches("\\d{17}[\\dX]")) return fail(1, "身份证号格式不正确");
            Store.User u = r.user;
            u.realname = name;
            u.id_card = id;
            u.sex = (id.charAt(16) - '0') % 2 == 1 ? "男" : "女";
            Calendar c = Calendar.getInstance();
            int age = c.get(Calendar.YEAR) - Integer.parseInt(id.substring(6, 10));
            if ((c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(id.substring(10, 14))) age--;
            u.age = String.valueOf(age);
            u.c_status = "1";
            notice(u.id, "system", "实名认证", "您的实名认证已通过");
            return ok("认证成功", null);
        });
        on("api/common/getsignature", true, r -> {
            long t = System.currentTimeMillis() / 1000;
            // The signature is only the Base64 of this parameter string, whereas a Tencent VOD
            // upload signature puts an HMAC-SHA1 digest of that string, keyed with the secret key,
            // in front of it before the Base64 step; the upload target here never checks it.
            String plain = "secretId=stub-vod&currentTimeStamp=" + t + "&expireTime=" + (t + 86400) + "&random=" + random.nextInt(1 << 30) + "&uid=" + r.user.id;
            return ok("", Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8)));
        });
        on("api/common/checkbindwx", true, r -> s(r.user.wx_openid).isEmpty() ? fail(-10, "未绑定微信")
                : ok("", m("wx_cover", abs(r.user.wx_cover), "wx_nickname", s(r.user.wx_nickname))));
        on("api/common/bindWx", true, r -> {
            if (r.p("openid").isEmpty()) return fail(1, "微信授权失败");
            for (Store.User u : store.users) {
                if (u != r.user && r.p("openid").equals(u.wx_openid)) return fail(1, "该微信已绑定其他账号");
            }
            r.user.wx_openid = r.p("openid");
            r.user.wx_unionid = r.p("unionid");
            r.user.wx_cover = r.p("wx_cover");
            r.user.wx_nickname = r.p("wx_nickname");
            return ok("绑定成功", null);
        });
        on("api/common/userFeedback", true, r -> {
            if (r.p("content").isEmpty()) return fail(1, "请输入反馈内容");
            Map<String, String> row = new LinkedHashMap<>(r.fields);
            row.put("uid", r.user.id);
            row.put("create_time", now());
            store.feedbacks.add(row);
            return ok("提交成功", null);
        });
        on("api/version/personal", false, r -> ok("", m("version_code", store.version.version_code, "update_link", abs(store.version.update_link),
                "update_content", store.version.update_content, "update_forced", store.version.update_forced)));
        on("api/report/add", false, r -> {
            if (r.p("content").isEmpty()) return fail(1, "请详细描述举报内容");
            Map<String, String> row = new LinkedHashMap<>(r.fields);
            row.put("uid", r.user == null ? "" : r.user.id);
            row.put("create_time", now());
            store.reports.add(row);
            return ok("举报成功", null);
        });

        // -------- set: codes for the logged-in user, change phone
        on("api/set/sendcode", true, r -> {
            String mobile = r.p("mobile");
            if (!mobile.isEmpty()) {
                if (!isMobile(mobile)) return fail(1, "请填写正确的手机号码");
                Store.User other = store.userByMobile(mobile);
                if (other != null && other != r.user) return fail(1, "该手机号已被注册");
            }
            sendCode(mobile.isEmpty() ? r.user.mobile : mobile);
            return ok("验证码已发送", null);
        });
        on("api/set/checkcode", true, r -> {
            if (r.p("code").isEmpty()) return fail(1, "请输入验证码");
            return takeCode(r.user.mobile, r.p("code")) ? ok("", null) : fail(1, "验证码错误");
        });
        on("api/set/changemobile", true, r -> {
            String mobile = r.p("mobile");
            if (!isMobile(mobile)) return fail(1, "请填写正确的手机号码");
            if (mobile.equals(r.user.mobile)) return fail(1, "新手机号与原手机号相同");
            if (store.userByMobile(mobile) != null) return fail(1, "该手机号已被注册");
            if (!takeCode(mobile, r.p("code"))) return fail(1, "验证码错误");
            r.user.mobile = mobile;
            return ok("手机号修改成功", null);
        });

        // -------- mine
        on("api/client/mine/info", true, r -> {
            Store.User u = r.user;
            return ok("", m("uid", u.id, "nickname", u.nickname, "mobile", u.mobile, "telephone", s(u.telephone), "cover", abs(u.cover),
                    "zan", String.valueOf(store.zanCount(u.id)), "follow", String.valueOf(store.followCount(u.id)),
                    "fans", String.valueOf(store.fansCount(u.id)), "total_reward", money(totalReward(u)), "c_status", u.c_status));
        });
        on("api/client/mine/infosave", true, r -> {
            Store.User u = r.user;
            boolean changed = false;
            if (r.has("nickname")) {
                if (r.p("nickname").isEmpty()) return fail(1, "昵称不能为空");
                u.nickname = r.p("nickname");
                changed = true;
            }
            // the contact phone ("mobile" as BasicEditLinkActivity sends it; the login number changes only by changemobile)
            if (r.has("mobile")) {
                if (r.p("mobile").isEmpty()) return fail(1, "请输入联系电话");
                u.telephone = r.p("mobile");
                changed = true;
            }
            if (r.has("cover")) {
                byte[] bytes;
                try {
                    bytes = Base64.getDecoder().decode(r.p("cover"));
                } catch (IllegalArgumentException e) {
                    bytes = new byte[0];
                }
                if (bytes.length == 0) return fail(1, "图片格式错误");
                u.cover = "uploads/avatar-" + u.id + "-" + store.nextId() + ".jpg";
                store.uploads.put(u.cover, bytes);
                changed = true;
            }
            if (!changed) return fail(1, "没有需要保存的信息");
            return ok("保存成功", m("cover_url", abs(u.cover), "nickname", u.nickname, "telephone", s(u.telephone)));
        });
        on("api/client/mine/initplace", true, r -> {
            try {
                r.user.lat = coord(r.p("latitude"));
                r.user.lng = coord(r.p("longitude"));
            } catch (NumberFormatException e) {
                return fail(1, "位置信息错误");
            }
            return ok("位置已更新", null);
        });
        on("api/client/mine/scanentry", true, r -> {
            String code = r.p("qrcode");
            Store.Business found = null;
            for (Store.Business b : store.businesses) {
                if (!code.isEmpty() && (code.equals(b.qrcode) || code.endsWith("/" + b.qrcode))) found = b;
            }
            if (found == null) return fail(1, "无效的二维码");
            if (found.id.equals(r.user.store_id)) return fail(1, "您已入职该商户");
            if (!s(r.user.store_id).isEmpty()) return fail(1, "您已入职其他商户，请先离职");
            r.user.store_id = found.id;
            return ok("入职成功", null);
        });

        // -------- store / business / jobs
        on("api/client/store/info", true, r -> {
            Store.Business b = store.business(s(r.user.store_id));
            return b == null ? fail(-10, "您还未入职任何商户") : ok("", business(b, null));
        });
        on("api/client/store/leave", true, r -> {
            if (s(r.user.store_id).isEmpty()) return fail(1, "您还未入职任何商户");
            r.user.store_id = "";
            return ok("离职成功", null);
        });
        on("api/client/store/jobinfo", true, r -> {
            if (store.business(s(r.user.store_id)) == null) return fail(-10, "您还未入职任何商户");
            Store.Job j = store.job(r.p("jid"));
            return j == null || !j.bid.equals(r.user.store_id) ? fail(1, "岗位不存在") : ok("", jobMap(j));
        });
        on("api/client/job/info", true, r -> {
            Store.Job j = store.job(r.p("jid"));
            return j == null ? fail(1, "岗位不存在") : ok("", jobMap(j));
        });
        on("api/client/job/bizinfo", true, r -> {
            Store.Business b = store.business(r.p("bid"));
            return b == null ? fail(1, "商户不存在") : ok("", business(b, store.user(r.p("uid"))));
        });
        on("api/client/job/apply", true, r -> {
            Store.Job j = store.job(r.p("job_id"));
            if (j == null) return fail(1, "岗位不存在");
            Store.Video v = store.video(r.p("file_id"));
            if (v == null || !v.uid.equals(r.user.id) || !"1".equals(v.type)) return fail(1, "请选择视频简历");
            for (Store.Application a : store.applications) {
                if (a.uid.equals(r.user.id) && a.job_id.equals(j.id)) return fail(1, "您已投递过该岗位");
            }
            Store.Application a = new Store.Application();
            a.id = store.nextId();
            a.uid = r.user.id;
            a.bid = j.bid;
            a.job_id = j.id;
            a.referee_uid = r.p("referee_uid");
            a.video_id = v.id;
            a.job_status = "1";
            a.add_time = now();
            store.applications.add(a);
            Store.User referee = store.user(a.referee_uid);
            if (referee != null && referee != r.user) {
                Store.Recommendation rec = new Store.Recommendation();
                rec.id = store.nextId();
                rec.uid = referee.id;
                rec.deliverer_uid = r.user.id;
                rec.job_id = j.id;
                rec.video_id = v.id;
                rec.reward = j.reward;
                rec.status = "0";
                rec.add_time = a.add_time;
                store.recommendations.add(rec);
            }
            notice(r.user.id, "job", "岗位通知", "您已成功投递「" + j.title + "」岗位");
            return ok("投递成功", null);
        });
        on("api/client/job/searchnav", true, r -> {
            List<Map<String, Object>> tabs = new ArrayList<>();
            String[][] cats = {{"全部", "0"}, {"已投递", "1"}, {"已入职", "2"}, {"不合适", "3"}};
            for (String[] c : cats) tabs.add(m("title", c[0], "total", myApps(r.user, c[1]).size(), "category", c[1]));
            return ok("", tabs);
        });
        on("api/client/job/applylog", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Application a : myApps(r.user, r.p("category"))) {
                Store.Job j = store.job(a.job_id);
                Store.Business b = store.business(a.bid);
                rows.add(m("id", a.id, "job_id", a.job_id, "bid", a.bid, "job_title", j.title, "min_salary", j.min_salary, "max_salary", j.max_salary,
                        "job_status", a.job_status, "business_title", b == null ? "" : b.title,
                        "referee_realname", name(store.user(s(a.referee_uid))), "add_time", a.add_time));
            }
            return ok("", page(rows, r));
        });
        on("api/client/job/logdetail", true, r -> {
            for (Store.Application a : store.applications) {
                if (!a.id.equals(r.p("id")) || !a.uid.equals(r.user.id)) continue;
                Store.Job j = store.job(a.job_id);
                Store.Video v = store.video(s(a.video_id));
                Store.User u = r.user;
                String status = "3".equals(a.job_status) ? "21" : "2".equals(a.job_status) ? "23" : "11";
                return ok("", m("job", jobMap(j), "resume", m("cover", abs(u.cover), "realname", name(u), "sex", s(u.sex), "age", s(u.age),
                        "job_title", j.title, "add_time", a.add_time, "photo_url", v == null ? "" : abs(v.photo_url),
                        "video_url", v == null ? "" : abs(v.video_url), "status", status)));
            }
            return fail(1, "投递记录不存在");
        });

        // -------- recommendations
        on("api/client/recommend/searchnav", true, r -> {
            List<Map<String, Object>> tabs = new ArrayList<>();
            String[][] cats = {{"全部", "0"}, {"进行中", "1"}, {"推荐成功", "2"}, {"推荐失败", "3"}};
            for (String[] c : cats) tabs.add(m("title", c[0], "total", myRecs(r.user, c[1]).size(), "category", c[1]));
            return ok("", tabs);
        });
        on("api/client/recommend/ls", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Recommendation rec : myRecs(r.user, r.p("category"))) {
                Store.User d = store.user(rec.deliverer_uid);
                Store.Job j = store.job(rec.job_id);
                rows.add(m("id", rec.id, "deliverer_cover", abs(d == null ? "" : d.cover), "deliverer_realname", name(d),
                        "job_title", j == null ? "" : j.title, "reward", rec.reward, "status", rec.status, "add_time", rec.add_time));
            }
            Map<String, Object> reply = ok("", page(rows, r));
            reply.put("total_reward", money(totalReward(r.user)));
            return reply;
        });
        on("api/client/recommend/detail", true, r -> {
            for (Store.Recommendation rec : store.recommendations) {
                if (!rec.id.equals(r.p("id")) || !rec.uid.equals(r.user.id)) continue;
                Store.User d = store.user(rec.deliverer_uid);
                Store.Job j = store.job(rec.job_id);
                Store.Video v = store.video(s(rec.video_id));
                return ok("", m("id", rec.id, "cover", abs(d == null ? "" : d.cover), "realname", name(d), "sex", d == null ? "" : s(d.sex),
                        "age", d == null ? "" : s(d.age), "job_title", j == null ? "" : j.title, "create_time", rec.add_time, "status", rec.status,
                        "photo_url", v == null ? "" : abs(v.photo_url), "video_url", v == null ? "" : abs(v.video_url)));
            }
            return fail(1, "推荐记录不存在");
        });
        on("api/client/recommend/askentry", true, r -> {
            for (Store.Recommendation rec : store.recommendations) {
                if (!rec.id.equals(r.p("id")) || !rec.uid.equals(r.user.id)) continue;
                if (!"11".equals(rec.status)) return fail(1, "当前状态不能发起入职");
                rec.status = "12";
                return ok("已发起入职", null);
            }
            return fail(1, "推荐记录不存在");
        });

        // -------- my videos
        on("api/client/video/resumelist", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Video v : videos("1")) if (v.uid.equals(r.user.id)) out.add(plainVideo(v));
            return ok("", out);
        });
        on("api/client/video/recommendlist", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Video v : videos("3")) if (v.uid.equals(r.user.id)) out.add(plainVideo(v));
            return ok("", out);
        });
        on("api/client/video/checkupload", true, r -> {
            String why = cannotPublish(r.user);
            return why == null ? ok("", null) : fail(1, why);
        });
        on("api/client/video/upload", true, r -> {
            String type = r.p("type");
            if (!type.equals("1") && !type.equals("3")) return fail(1, "视频类型错误");
            if (r.p("file_url").isEmpty()) return fail(1, "视频地址不能为空");
            Store.Video v = new Store.Video();
            v.id = store.nextId();
            v.uid = r.user.id;
            v.type = type;
            v.file_id = r.p("file_id");
            v.video_url = r.p("file_url");
            v.photo_url = r.p("cover_url");
            v.create_time = now();
            v.bid = "";
            v.adcode = s(r.user.adcode);
            if (type.equals("3")) {
                String why = cannotPublish(r.user);
                if (why != null) return fail(1, why);
                try {
                    v.lat = coord(r.p("latitude"));
                    v.lng = coord(r.p("longitude"));
                } catch (NumberFormatException e) {
                    return fail(1, "缺少位置信息");
                }
                Store.Business b = store.business(r.user.store_id);
                v.bid = b.id;
                v.adcode = b.adcode;
            }
            store.videos.add(v);
            return ok("发布成功", null);
        });

        // -------- feeds
        on("api/client/nearby/ls", true, r -> {
            String adcode = r.p("adcode"), title = r.p("job_title");
            List<Store.Video> out = new ArrayList<>();
            for (Store.Video v : videos("3")) {
                if (!adcode.isEmpty() && !sameArea(adcode, v.adcode)) continue;
                if (!title.isEmpty()) {
                    Store.Business b = store.business(s(v.bid));
                    boolean hit = b != null && b.title.contains(title);
                    for (Store.Job j : store.jobsOf(s(v.bid))) hit |= j.title.contains(title);
                    if (!hit) continue;
                }
                out.add(v);
            }
            return ok("", page(videoItems(out, r.user), r));
        });
        on("api/client/friend/ls", true, r -> {
            Set<String> ids = new HashSet<>();
            for (Store.User u : friends(r.user)) ids.add(u.id);
            List<Store.Video> out = new ArrayList<>();
            for (Store.Video v : videos("3")) if (ids.contains(v.uid)) out.add(v);
            return ok("", page(videoItems(out, r.user), r));
        });
        on("api/client/follow/ls", true, r -> {
            List<Store.Video> out = new ArrayList<>();
            for (Store.Video v : videos("3")) if (store.follows(r.user.id, v.uid)) out.add(v);
            return ok("", page(videoItems(out, r.user), r));
        });
        on("api/client/follow/detail", true, r -> {
            Store.Video v = store.video(r.p("video_id"));
            if (v == null) return fail(1, "视频不存在");
            Map<String, Object> item = videoItem(v, r.user);
            return ok("", m("uid", v.uid, "bid", s(v.bid), "comment", "0", "share", "0", "is_zan", item.get("is_zan"),
                    "zan", item.get("zan"), "is_follow", item.get("is_follow")));
        });

        // -------- interactions
        on("api/client/interact/follow", true, r -> {
            Store.User other = store.user(r.p("followed_uid"));
            if (other == null) return fail(1, "用户不存在");
            if (other == r.user) return fail(1, "不能关注自己");
            if (store.follows(r.user.id, other.id)) return fail(1, "您已关注该用户");
            store.follows.add(new Store.Follow(r.user.id, other.id));
            return ok("关注成功", null);
        });
        on("api/client/interact/unfollow", true, r -> {
            boolean removed = store.follows.removeIf(f -> f.uid.equals(r.user.id) && f.followed_uid.equals(r.p("followed_uid")));
            return removed ? ok("已取消关注", null) : fail(1, "您未关注该用户");
        });
        on("api/client/interact/zan", true, r -> {
            if (store.video(r.p("vid")) == null) return fail(1, "视频不存在");
            if (store.zanned(r.user.id, r.p("vid"))) return fail(1, "您已赞过该视频");
            store.zans.add(new Store.Zan(r.user.id, r.p("vid")));
            return ok("点赞成功", null);
        });
        on("api/client/interact/unzan", true, r -> {
            boolean removed = store.zans.removeIf(z -> z.uid.equals(r.user.id) && z.vid.equals(r.p("vid")));
            return removed ? ok("已取消点赞", null) : fail(1, "您还未赞过该视频");
        });
        on("api/client/interact/friendinfo", true, r -> {
            Store.User u = store.user(r.p("uid"));
            if (u == null) return fail(1, "用户不存在");
            List<Map<String, Object>> vids = new ArrayList<>();
            for (Store.Video v : store.videos) if (v.uid.equals(u.id)) vids.add(plainVideo(v));
            return ok("", m("uid", u.id, "nickname", u.nickname, "cover", abs(u.cover), "mobile", mask(u.mobile),
                    "zan", String.valueOf(store.zanCount(u.id)), "follow", String.valueOf(store.followCount(u.id)),
                    "fans", String.valueOf(store.fansCount(u.id)), "relation", store.relation(r.user.id, u.id), "video_list", vids));
        });
        on("api/client/interact/followlist", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Follow f : store.follows) {
                Store.User other = store.user(f.followed_uid);
                if (f.uid.equals(r.user.id) && other != null) out.add(relationRow(r.user, other));
            }
            return ok("", out);
        });
        on("api/client/interact/fanslist", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Follow f : store.follows) {
                Store.User other = store.user(f.uid);
                if (f.followed_uid.equals(r.user.id) && other != null) out.add(relationRow(r.user, other));
            }
            return ok("", out);
        });
        on("api/client/interact/phonebook", true, r -> {
            List<String> raw;
            try {
                raw = Arrays.asList(gson.fromJson(r.p("phone_book"), String[].class));
            } catch (RuntimeException e) {
                raw = new ArrayList<>();
            }
            Set<String> numbers = new LinkedHashSet<>();
            for (String n : raw) {
                String d = n == null ? "" : n.replaceAll("\\D", "");
                if (d.length() == 13 && d.startsWith("86")) d = d.substring(2);
                if (!d.isEmpty()) numbers.add(d);
            }
            if (numbers.isEmpty()) return fail(1, "通讯录为空");
            r.user.phone_book = new ArrayList<>(numbers);
            return ok("同步成功", null);
        });
        on("api/client/interact/friendlist", true, r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.User u : friends(r.user)) rows.add(m("id", u.id, "uid", u.id, "nickname", u.nickname, "cover", abs(u.cover)));
            return ok("", page(rows, r));
        });

        // -------- messages
        on("api/client/news/systemlist", true, r -> notices(r.user, "system"));
        on("api/client/news/joblist", true, r -> notices(r.user, "job"));

        // -------- wallet
        on("api/client/wallet/index", true, r -> ok("", m("money", money(new BigDecimal(r.user.money)), "integral", s(r.user.integral))));
        on("api/client/wallet/moneylog", true, r -> {
            List<Store.MoneyLog> mine = new ArrayList<>();
            for (Store.MoneyLog l : store.moneylogs) if (l.uid.equals(r.user.id)) mine.add(l);
            mine.sort(Comparator.comparing((Store.MoneyLog l) -> l.create_time).thenComparing(l -> Integer.parseInt(l.id)).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.MoneyLog l : mine) {
                rows.add(m("id", l.id, "type", l.type, "type_title", l.type_title, "create_time", l.create_time, "money", l.money));
            }
            return ok("", page(rows, r));
        });
        on("api/client/wallet/moneydetail", true, r -> {
            for (Store.MoneyLog l : store.moneylogs) {
                if (l.id.equals(r.p("id")) && l.uid.equals(r.user.id)) {
                    return ok("", m("id", l.id, "type", l.type, "money", l.money, "type_title", l.type_title,
                            "create_time", l.create_time, "remark", s(l.remark)));
                }
            }
            return fail(1, "记录不存在");
        });
        on("api/client/wallet/withdrawwx", true, r -> {
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.p("money")).setScale(2, RoundingMode.HALF_UP);
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            if (amount.signum() <= 0) return fail(1, "请输入提现金额");
            if (s(r.user.wx_openid).isEmpty()) return fail(-10, "请先绑定微信");
            BigDecimal balance = new BigDecimal(r.user.money);
            if (amount.compareTo(balance) > 0) return fail(1, "提现金额超过可提现金额");
            r.user.money = money(balance.subtract(amount));
            Store.MoneyLog l = new Store.MoneyLog();
            l.id = store.nextId();
            l.uid = r.user.id;
            l.type = "20";
            l.type_title = "微信提现";
            l.money = "-" + money(amount);
            l.create_time = now();
            l.remark = "提现到微信 " + s(r.user.wx_nickname);
            store.moneylogs.add(l);
            return ok("提现成功", null);
        });
    }
}
