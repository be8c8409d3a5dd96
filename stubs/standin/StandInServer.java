// Stand-in for the app's SOAP web service and the file hosts it names, for tests and local runs (no real backend exists).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-memory stand-in for http://www.carservice.example/WebServices/WebService.asmx and the image
 * hosts. Requests come through the JVM's HTTP proxy setting (absolute-form request line, Host
 * header of the original host), so dispatch is on host and path. The catalogue comes from
 * /standin/seed.json; users, toggles, posts, chat and the rest live in memory and start afresh
 * with each server.
 */
public class StandInServer {
    static final String SERVICE_HOST = "www.carservice.example";
    static final String SERVICE_PATH = "/WebServices/WebService.asmx";
    /** Every host the app fetches files from (server.md §7); anything else answers 404. */
    static final Set<String> FILE_HOSTS = new HashSet<>(Arrays.asList(SERVICE_HOST, "www.carportal.example",
        "www.carcare.example", "www.dealer-portal.example", "www.carclub.example", "www.carapp.example",
        "www.autoforum.example", "www.chatmedia.example"));
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String BAD_LOGIN = "用户名或密码错误";
    static final long CODE_TTL = 10 * 60 * 1000L;

    private final HttpServer http;
    private final ExecutorService pool;
    private final JSONObject seed;
    private final int pageSize;
    private final int chatPageSize;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<JSONObject> posts = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Object[]> codes = new HashMap<>();
    private final Map<String, Long> cleared = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long seq = 1000;

    /** A refused request: answered {"result":false,"msg":message}. */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String message) {
            super(message);
        }
    }

    private static final class User {
        final JSONObject profile = new JSONObject();
        int score, raffleTimes, draws;
        final Set<String> keptCoupons = new LinkedHashSet<>(), gotCoupons = new LinkedHashSet<>(),
            keptEvents = new LinkedHashSet<>(), appliedEvents = new LinkedHashSet<>(), keptPosts = new LinkedHashSet<>();
        final Map<String, String> couponKeys = new HashMap<>();
        final List<JSONObject> reservations = new ArrayList<>(), wins = new ArrayList<>(), maintenance = new ArrayList<>();

        String field(String key) {
            return profile.optString(key, "");
        }

        String id() {
            return field("userId");
        }
    }

    // ------------------------------------------------------------------ lifecycle and public API

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/seed.json")) {
            if (in == null) throw new IOException("/standin/seed.json is not on the class path");
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            pageSize = seed.optInt("pageSize", 10);
            chatPageSize = seed.optInt("chatPageSize", 20);
            loadSeed();
        } catch (JSONException e) {
            throw new IOException("bad seed.json: " + e.getMessage(), e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at port (0 picks a free one). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code made for a username or for a user's phone number; null if none. */
    public synchronized String verifyCode(String usernameOrPhone) {
        if (lastCodes.containsKey(usernameOrPhone)) return lastCodes.get(usernameOrPhone);
        for (User u : users.values())
            if (u.field("phone").equals(usernameOrPhone) && lastCodes.containsKey(u.field("username"))) return lastCodes.get(u.field("username"));
        return null;
    }

    /** Adds a text message from the user's dealer (or customer service) to the user; returns its id. */
    public String addDealerMessage(String username, String text) {
        return addDealerMessage(username, 0, text);
    }

    /** As above with a message type (0 text, 1 voice path, 2 image path); null if no such user. */
    public synchronized String addDealerMessage(String username, int msgType, String content) {
        User u = users.get(username);
        if (u == null) return null;
        return message(nextId(), peer(u), u.id(), msgType, content).optString("id");
    }

    /** Feedback entries received so far, each {content, contact, time}. */
    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The user's reservations, each {time, mileage, comment, type, isSuccess}; empty if no such user. */
    public synchronized List<JSONObject> reservations(String username) {
        User u = users.get(username);
        return u == null ? new ArrayList<>() : new ArrayList<>(u.reservations);
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in web service listening on 127.0.0.1:" + s.port()
            + " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ seed

    private void loadSeed() throws JSONException {
        JSONArray us = seed.optJSONArray("users");
        for (int i = 0; us != null && i < us.length(); i++) {
            JSONObject o = us.getJSONObject(i);
            User u = newUser(o.getString("username"), o.getString("password"));
            applyProfile(u, toMap(o));
        }
        JSONArray ps = seed.optJSONArray("posts");
        for (int i = 0; ps != null && i < ps.length(); i++) {
            JSONObject o = ps.getJSONObject(i);
            JSONObject p = new JSONObject();
            p.put("id", o.getString("id")).put("boardId", o.getString("boardId"))
                .put("userId", users.get(o.getString("author")).id()).put("title", o.getString("title"))
                .put("content", o.getString("content")).put("time", o.getString("time"))
                .put("attach", o.optJSONArray("attachments") == null ? new JSONArray() : o.getJSONArray("attachments"));
            JSONArray replies = new JSONArray();
            JSONArray rs = o.optJSONArray("replies");
            for (int k = 0; rs != null && k < rs.length(); k++) {
                JSONObject r = rs.getJSONObject(k);
                replies.put(new JSONObject().put("id", r.getString("id")).put("title", r.getString("title"))
                    .put("content", r.getString("content")).put("userId", users.get(r.getString("author")).id())
                    .put("time", r.getString("time")));
            }
            posts.add(p.put("replies", replies));
        }
    }

    private User newUser(String username, String password) throws JSONException {
        User u = new User();
        JSONObject nu = seed.optJSONObject("newUser");
        u.profile.put("userId", String.valueOf(10000 + users.size() + 1)).put("username", username).put("password", password)
            .put("headImgUrl", nu == null ? "" : nu.optString("headImgUrl"));
        u.score = nu == null ? 0 : nu.optInt("score");
        u.raffleTimes = nu == null ? 0 : nu.optInt("raffleTimes");
        // The dealer keeps a service history per car; every account starts with the seed records.
        JSONArray ms = seed.optJSONArray("maintenance");
        for (int i = 0; ms != null && i < ms.length(); i++) {
            JSONObject m = new JSONObject(ms.getJSONObject(i).toString());
            u.maintenance.add(m.put("id", nextId()).put("isEvaluated", 0));
        }
        users.put(username, u);
        return u;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            if (host.isEmpty() || host.equals("localhost") || host.equals("127.0.0.1") || host.equals("[::1]")) host = SERVICE_HOST;
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String verb = ex.getRequestMethod();
            if (host.equals(SERVICE_HOST) && path.equalsIgnoreCase(SERVICE_PATH)) {
                if (!verb.equals("POST")) {
                    send(ex, 405, "text/plain; charset=utf-8", "POST a SOAP 1.1 request".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                soap(ex);
            } else if (FILE_HOSTS.contains(host) && (verb.equals("GET") || verb.equals("HEAD"))) {
                byte[] data = file(path);
                if (data == null) send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(path), verb.equals("HEAD") ? null : data);
            } else {
                send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // The client went away or the server is stopping.
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void soap(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String method;
        try {
            method = Soap.parse(ex.getRequestBody().readAllBytes(), q);
        } catch (Exception e) {
            sendXml(ex, 500, Soap.fault("Client", "Bad SOAP request: " + e.getMessage()));
            return;
        }
        JSONObject reply;
        synchronized (this) {
            try {
                reply = call(method, q);
            } catch (Refused r) {
                reply = fail(r.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                sendXml(ex, 500, Soap.fault("Server", "Server error: " + e));
                return;
            }
        }
        if (reply == null) {
            // An unknown method gets the wording ASMX uses for an unrecognised SOAPAction, though
            // here the name came from the body element and not from that header.
            sendXml(ex, 500, Soap.fault("Client", "Server did not recognize the value of HTTP Header SOAPAction: "
                + Soap.NS + method + "."));
            return;
        }
        sendXml(ex, 200, Soap.reply(method, reply.toString()));
    }

    private static void sendXml(HttpExchange ex, int status, String xml) throws IOException {
        send(ex, status, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Files under /upload/ or /download/, by the last path segment: uploads first, then /standin/files/. */
    private synchronized byte[] file(String path) throws IOException {
        if (!path.startsWith("/upload/") && !path.startsWith("/download/")) return null;
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".")) return null;
        if (uploads.containsKey(name)) return uploads.get(name);
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/files/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".amr")) return "audio/amr";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ dispatch

    /** Computes the reply of one web method; null for an unknown method. */
    private JSONObject call(String m, Map<String, String> q) throws JSONException {
        switch (m) {
            // users
            case "UserLogin": return login(q);
            case "UserReg": return register(q);
            case "UserNameIsExist": return nameFree(q);
            case "GetVerifyCode": return verifyCode(q);
            case "GetPassword": return checkCode(q);
            case "ResetPassword": return resetPassword(q);
            case "ModifyPassword": return modifyPassword(q);
            case "UserEdit": return userEdit(q);
            case "MyInfo": return myInfo(q);
            case "logout": return logout(q);
            // coupons
            case "GetCouponList": return couponList(auth(q), ids("coupons"), q);
            case "MyReceiveCouponList": return couponList(auth(q), newestFirst(auth(q).gotCoupons), q);
            case "MyKeepCouponList": return couponList(auth(q), newestFirst(auth(q).keptCoupons), q);
            case "GetCouponDetail": return couponDetail(auth(q), q);
            case "KeepCoupon": return toggle(auth(q).keptCoupons, item("coupons", q), q);
            case "ReceiveCoupon": return receiveCoupon(auth(q), q);
            case "GetCoupon": return couponKey(auth(q), q);
            // events
            case "GetActivityList": auth(q);
                return eventList(ids("events"), q);
            case "MyApplyActivityList": return eventList(newestFirst(auth(q).appliedEvents), q);
            case "MyKeepActivityList": return eventList(newestFirst(auth(q).keptEvents), q);
            case "GetActivityDetail": return eventDetail(auth(q), q);
            case "KeepActivity": return toggle(auth(q).keptEvents, item("events", q), q);
            case "ApplyActivity": return applyEvent(auth(q), q);
            // raffle and points
            case "MyRaffle": return myRaffle(auth(q));
            case "Raffle": return raffle(auth(q));
            case "MyRaffleList": return raffleList(auth(q), q);
            case "MyScore": return ok().put("score", auth(q).score);
            // chat
            case "Chat": return chat(auth(q), q);
            case "ChatList": return chatList(auth(q), q);
            case "getChatMessageContent": return chatMessage(auth(q), q);
            // insurance knowledge
            case "GetKnowledgeList": return knowledgeList(auth(q), q);
            case "GetKnowledgeDetail": return knowledgeDetail(auth(q), q);
            // maintenance
            case "MyMaintenanceList": return maintenanceList(auth(q), q);
            case "CommendMaintenance": return evaluate(auth(q), q);
            case "GetMaintenance": return lastMaintenance(auth(q));
            // forum
            case "GetPostList": return postList(filterPosts(p -> p.optString("boardId").equals(param(q, "id"))), q);
            case "GetRedPostList": return postList(hotPosts(), q);
            case "SearchPost": return searchPosts(q);
            case "GetPostDetail": return postDetail(q);
            case "ReleasePost": return releasePost(auth(q), q);
            case "ReplayPost": return replyPost(auth(q), q);
            case "KeepPost": return toggle(auth(q).keptPosts, post(param(q, "id")).getString("id"), q);
            case "MyKeepPostList": return postList(keptPosts(auth(q)), q);
            case "MyReplayPostList": return postList(repliedPosts(auth(q)), q);
            case "MyReleasePostList": {
                String uid = auth(q).id();
                return postList(filterPosts(p -> p.optString("userId").equals(uid)), q);
            }
            // reservations, feedback, upgrade, splash logo
            case "Reserve": return reserve(auth(q), q);
            case "ReserveList": return reserveList(auth(q));
            case "Feedback": return feedbackIn(q);
            case "Upgrade": return upgrade(q);
            case "GetLogo": return ok().put("url", "http://" + SERVICE_HOST + "/upload/hhcar_logo.png");
            case "CarValue": auth(q);
                return param(q, "info").trim().isEmpty() ? fail("请输入车辆信息") : ok();
            // catalogue
            case "GetCarBrandList": return ok().put("carBrandList", pick(seed.getJSONArray("brands"), null, null, "id", "name", "pinyin"));
            case "GetCarModelList": return ok().put("carModelList", pick(seed.getJSONArray("models"), "brandId", param(q, "id"), "id", "name"));
            case "GetInsuranceList": return ok().put("insuranceCompanyList", pick(seed.getJSONArray("insurers"), null, null, "id", "name", "phone"));
            case "GetAreaList": return ok().put("saleShopAreaList", pick(seed.getJSONArray("areas"), null, null, "id", "name"));
            case "GetAreaCarList": return areaBrands(q);
            case "GetShopList": return shopList(q);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ users

    private User auth(Map<String, String> q) {
        User u = users.get(param(q, "username"));
        if (u == null || param(q, "password").isEmpty() || !u.field("password").equals(param(q, "password"))) throw new Refused(BAD_LOGIN);
        return u;
    }

    private JSONObject login(Map<String, String> q) throws JSONException {
        User u = auth(q);
        u.profile.put("clientUserId", param(q, "clientUserId")).put("channelId", param(q, "channelId")).put("clientType", param(q, "clientType"));
        return profile(u);
    }

    private JSONObject nameFree(Map<String, String> q) throws JSONException {
        String name = param(q, "username").trim();
        if (name.isEmpty()) return fail("用户名不能为空");
        return users.containsKey(name) ? fail("用户名已存在") : ok();
    }

    private JSONObject register(Map<String, String> q) throws JSONException {
        String name = param(q, "username").trim();
        if (name.isEmpty()) return fail("用户名不能为空");
        if (param(q, "password").isEmpty()) return fail("密码不能为空");
        if (param(q, "phone").trim().isEmpty()) return fail("手机号不能为空");
        if (users.containsKey(name)) return fail("用户名已存在");
        applyProfile(new User(), q); // refuses an unknown dealer or insurer before the account exists
        applyProfile(newUser(name, param(q, "password")), q);
        return ok();
    }

    private JSONObject verifyCode(Map<String, String> q) throws JSONException {
        User u = users.get(param(q, "username"));
        if (u == null) return fail("用户不存在");
        if (u.field("phone").isEmpty()) return fail("该用户没有登记手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(u.field("username"), new Object[] {code, System.currentTimeMillis() + CODE_TTL});
        lastCodes.put(u.field("username"), code);
        System.out.println("[standin] verification code for " + u.field("username") + " (phone " + u.field("phone") + "): " + code);
        return ok();
    }

    private JSONObject checkCode(Map<String, String> q) throws JSONException {
        String name = param(q, "username");
        Object[] c = codes.get(name);
        if (c == null || (Long) c[1] < System.currentTimeMillis() || !c[0].equals(param(q, "checkCode").trim()))
            return fail("验证码错误或已过期");
        codes.remove(name);
        cleared.put(name, System.currentTimeMillis() + CODE_TTL);
        return ok();
    }

    private JSONObject resetPassword(Map<String, String> q) throws JSONException {
        String name = param(q, "username");
        Long until = cleared.get(name);
        if (until == null || until < System.currentTimeMillis() || !users.containsKey(name)) return fail("请先获取并验证验证码");
        if (param(q, "password").isEmpty()) return fail("密码不能为空");
        users.get(name).profile.put("password", param(q, "password"));
        cleared.remove(name);
        return ok();
    }

    private JSONObject modifyPassword(Map<String, String> q) throws JSONException {
        User u = users.get(param(q, "username"));
        if (u == null || !u.field("password").equals(param(q, "password"))) return fail("原密码错误");
        if (param(q, "newPassword").isEmpty()) return fail("新密码不能为空");
        u.profile.put("password", param(q, "newPassword"));
        return ok();
    }

    private JSONObject userEdit(Map<String, String> q) throws JSONException {
        User u = auth(q);
        JSONObject data;
        try {
            data = new JSONObject(param(q, "userData"));
        } catch (JSONException e) {
            return fail("资料格式错误");
        }
        Map<String, String> f = toMap(data);
        if (f.containsKey("headImgContent")) {
            String name = "head_" + u.id() + "_" + nextId() + ".jpg";
            uploads.put(name, decode(f.get("headImgContent"), "头像数据错误"));
            f.put("headImgUrl", "/upload/head/" + name);
        }
        applyProfile(u, f);
        return profile(u);
    }

    private JSONObject myInfo(Map<String, String> q) throws JSONException {
        for (User u : users.values())
            if (u.id().equals(param(q, "userId")))
                return ok().put("userId", u.id()).put("nickname", u.field("nickname")).put("level", level(u)).put("headImgUrl", u.field("headImgUrl"));
        return fail("用户不存在");
    }

    private JSONObject logout(Map<String, String> q) throws JSONException {
        User u = auth(q);
        u.profile.remove("clientUserId");
        u.profile.remove("channelId");
        return ok();
    }

    /** Merges the profile keys present in f; the dealer, insurer and car model are resolved against the seed. */
    private void applyProfile(User u, Map<String, String> f) throws JSONException {
        // The app may send the dealer's and insurer's ids under the *Name keys (server.md §4.11).
        // Both are resolved before anything changes, so a refused edit changes nothing.
        JSONObject shop = null, ins = null;
        if (!orEmpty(f.get("saleShopId")).isEmpty() || !orEmpty(f.get("saleShopName")).isEmpty()) {
            shop = resolve("shops", f.get("saleShopId"), f.get("saleShopName"));
            if (shop == null) throw new Refused("所选经销商不存在");
        }
        if (!orEmpty(f.get("insuranceCompanyId")).isEmpty() || !orEmpty(f.get("insuranceCompanyName")).isEmpty()) {
            ins = resolve("insurers", f.get("insuranceCompanyId"), f.get("insuranceCompanyName"));
            if (ins == null) throw new Refused("所选保险公司不存在");
        }
        if (shop != null) u.profile.put("saleShopId", shop.getString("id"));
        if (ins != null) u.profile.put("insuranceCompanyId", ins.getString("id"));
        for (String k : new String[] {"phone", "nickname", "carColor", "carNumber", "mileage", "headImgUrl"})
            if (f.containsKey(k) && !(k.equals("headImgUrl") && f.get(k).isEmpty())) u.profile.put(k, f.get(k).trim());
        if (f.containsKey("carModelId") || f.containsKey("carModelName")) {
            JSONObject model = resolve("models", f.get("carModelId"), f.get("carModelName"));
            u.profile.put("carModelId", model != null ? model.getString("id") : orEmpty(f.get("carModelId")));
            u.profile.put("carModelName", model != null ? model.getString("name") : orEmpty(f.get("carModelName")));
        }
    }

    /** The record parseUserInfo reads, plus a few extra keys. Nested objects are real objects. */
    private JSONObject profile(User u) throws JSONException {
        JSONObject r = ok();
        for (String k : new String[] {"userId", "username", "phone", "nickname", "carModelId", "carModelName",
            "carColor", "carNumber", "mileage", "headImgUrl"}) r.put(k, u.field(k));
        r.put("level", level(u)).put("score", u.score);
        JSONObject shop = byId("shops", u.field("saleShopId"));
        if (shop != null) {
            r.put("saleShopData", pickOne(shop, "id", "name", "phone", "address", "longitude", "latitude", "chatId", "headerImgUrl"));
            r.put("saleShopId", shop.getString("id")).put("saleShopName", shop.getString("name"));
        }
        JSONObject ins = byId("insurers", u.field("insuranceCompanyId"));
        if (ins != null) {
            r.put("insuranceCompanyData", pickOne(ins, "id", "name", "phone"));
            r.put("insuranceCompanyId", ins.getString("id")).put("insuranceCompanyName", ins.getString("name"));
        }
        return r;
    }

    private String level(User u) {
        int n = 0;
        for (JSONObject p : posts) {
            if (p.optString("userId").equals(u.id())) n++;
            JSONArray rs = p.optJSONArray("replies");
            for (int i = 0; i < rs.length(); i++) if (rs.optJSONObject(i).optString("userId").equals(u.id())) n++;
        }
        return n < 5 ? "新手上路" : n < 20 ? "中级车友" : "资深车友";
    }

    // ------------------------------------------------------------------ coupons and events

    /** isUse is 1 for a coupon the user has received (the lists mark it "已领取"). */
    private JSONObject couponList(User u, List<String> ids, Map<String, String> q) throws JSONException {
        JSONArray list = new JSONArray();
        for (String id : page(ids, q, pageSize)) {
            JSONObject c = byId("coupons", id);
            list.put(pickOne(c, "id", "title", "startTime", "endTime", "imageUrl").put("isUse", u.gotCoupons.contains(id) ? 1 : 0));
        }
        return ok().put("couponList", list);
    }

    private JSONObject couponDetail(User u, Map<String, String> q) throws JSONException {
        String id = item("coupons", q);
        JSONObject c = byId("coupons", id);
        return ok().put("id", id).put("title", c.getString("title")).put("fitCarModel", c.getString("fitCarModel"))
            .put("startTime", c.getString("startTime")).put("endTime", c.getString("endTime"))
            .put("content", c.getString("content")).put("comment", c.getString("comment"))
            .put("imageList", thumbs(c.optJSONArray("images")))
            .put("isCollect", u.keptCoupons.contains(id)).put("isGet", u.gotCoupons.contains(id));
    }

    private JSONObject receiveCoupon(User u, Map<String, String> q) throws JSONException {
        String id = item("coupons", q);
        if ("false".equals(param(q, "flag"))) {
            u.gotCoupons.remove(id);
            u.couponKeys.remove(id);
        } else if (u.gotCoupons.add(id)) {
            u.couponKeys.put(id, "HH" + id + "-" + u.id() + "-" + (random.nextInt(9000) + 1000));
        }
        return ok();
    }

    private JSONObject couponKey(User u, Map<String, String> q) throws JSONException {
        String id = item("coupons", q);
        if (!u.gotCoupons.contains(id)) return fail("请先领取该优惠券");
        return ok().put("key", u.couponKeys.get(id));
    }

    private JSONObject eventList(List<String> ids, Map<String, String> q) throws JSONException {
        JSONArray list = new JSONArray();
        for (String id : page(ids, q, pageSize))
            list.put(pickOne(byId("events", id), "id", "title", "startTime", "endTime", "imageUrl"));
        return ok().put("activityList", list);
    }

    private JSONObject eventDetail(User u, Map<String, String> q) throws JSONException {
        String id = item("events", q);
        JSONObject e = byId("events", id);
        return ok().put("id", id).put("title", e.getString("title")).put("startTime", e.getString("startTime"))
            .put("endTime", e.getString("endTime")).put("content", e.getString("content"))
            .put("comment", e.getString("comment")).put("imageList", thumbs(e.optJSONArray("images")))
            .put("isCollect", u.keptEvents.contains(id)).put("isReg", u.appliedEvents.contains(id));
    }

    private JSONObject applyEvent(User u, Map<String, String> q) throws JSONException {
        String id = item("events", q);
        if (!u.appliedEvents.add(id)) return fail("您已报名该活动");
        return ok();
    }

    /** flag "false" removes the id; any other value (or none) adds it. */
    private JSONObject toggle(Set<String> set, String id, Map<String, String> q) throws JSONException {
        if ("false".equals(param(q, "flag"))) set.remove(id);
        else set.add(id);
        return ok();
    }

    private static JSONArray thumbs(JSONArray paths) throws JSONException {
        JSONArray a = new JSONArray();
        for (int i = 0; paths != null && i < paths.length(); i++) a.put(new JSONObject().put("thumb_path", paths.getString(i)));
        return a;
    }

    // ------------------------------------------------------------------ raffle

    private JSONObject myRaffle(User u) throws JSONException {
        JSONObject r = seed.getJSONObject("raffle");
        JSONObject d = pickOne(r, "id", "name", "intro", "comment", "endTime")
            .put("prizeList", pick(r.getJSONArray("prizes"), null, null, "id", "name", "imageUrl"))
            .put("raffleTimes", u.raffleTimes).put("score", u.score).put("cost", r.optInt("cost"));
        return ok().put("raffleData", d);
    }

    /**
     * Uses a free draw, or the raffle's cost in points when none is left. The outcome follows the
     * user's draw count: even draws win the prizes in turn, odd draws win nothing.
     */
    private JSONObject raffle(User u) throws JSONException {
        JSONObject r = seed.getJSONObject("raffle");
        int cost = r.optInt("cost");
        if (u.raffleTimes > 0) u.raffleTimes--;
        else if (u.score >= cost) u.score -= cost;
        else return fail("抽奖机会已用完，积分不足");
        int n = u.draws++;
        JSONArray prizes = r.getJSONArray("prizes");
        if (n % 2 == 1 || prizes.length() == 0) return ok().put("id", "").put("name", "");
        JSONObject prize = prizes.getJSONObject((n / 2) % prizes.length());
        u.score += prize.optInt("points");
        u.wins.add(new JSONObject().put("id", nextId()).put("title", prize.getString("name"))
            .put("raffleTime", now()).put("endTime", r.getString("endTime")).put("isGet", prize.optInt("points") > 0 ? 1 : 0)
            .put("imageUrl", prize.getString("imageUrl")).put("prizeId", prize.getString("id")));
        return ok().put("id", prize.getString("id")).put("name", prize.getString("name"));
    }

    private JSONObject raffleList(User u, Map<String, String> q) throws JSONException {
        List<JSONObject> all = new ArrayList<>(u.wins);
        Collections.reverse(all);
        return ok().put("raffleList", new JSONArray(page(all, q, pageSize)));
    }

    // ------------------------------------------------------------------ chat

    /** The user's chat peer: the dealer's chat account, or customer service without a dealer. */
    private String peer(User u) {
        JSONObject shop = byId("shops", u.field("saleShopId"));
        return shop != null ? shop.optString("chatId") : seed.optString("serviceChatId", "9000");
    }

    private JSONObject message(String id, String from, String to, int type, String content) {
        try {
            JSONObject m = new JSONObject().put("id", id).put("msgType", type).put("content", content)
                .put("time", now()).put("fromUserId", from).put("toUserId", to);
            messages.add(m);
            return m;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject chat(User u, Map<String, String> q) throws JSONException {
        int type;
        try {
            type = Integer.parseInt(param(q, "msgType").trim());
        } catch (NumberFormatException e) {
            return fail("消息类型错误");
        }
        if (type < 0 || type > 2) return fail("消息类型错误");
        String content = param(q, "content");
        if (content.trim().isEmpty()) return fail("消息内容不能为空");
        String to = param(q, "toUserId").isEmpty() ? peer(u) : param(q, "toUserId");
        String id = nextId();
        if (type != 0) {
            String name = (type == 1 ? "voice_" : "img_") + u.id() + "_" + id + (type == 1 ? ".amr" : ".jpg");
            uploads.put(name, decode(content, "文件数据错误"));
            content = "/upload/chat/" + name;
        }
        JSONObject m = message(id, u.id(), to, type, content);
        return ok().put("key", m.getString("id")).put("id", m.getString("id")).put("messageId", m.getString("id"))
            .put("url", content).put("content", content).put("time", m.getString("time"));
    }

    /** fromId given: the user's messages after it, oldest first. Otherwise the newest page, newest first. */
    private JSONObject chatList(User u, Map<String, String> q) throws JSONException {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject m : messages)
            if (m.getString("fromUserId").equals(u.id()) || m.getString("toUserId").equals(u.id())) mine.add(m);
        long from = num(param(q, "fromId"), -1), end = num(param(q, "endId"), Long.MAX_VALUE);
        List<JSONObject> out = new ArrayList<>();
        if (from >= 0) {
            for (JSONObject m : mine) if (num(m.getString("id"), 0) > from && num(m.getString("id"), 0) < end) out.add(m);
        } else {
            for (int i = mine.size() - 1; i >= 0; i--) if (num(mine.get(i).getString("id"), 0) < end) out.add(mine.get(i));
            out = page(out, q, chatPageSize);
        }
        return ok().put("msgList", new JSONArray(out));
    }

    private JSONObject chatMessage(User u, Map<String, String> q) throws JSONException {
        for (JSONObject m : messages)
            if (m.getString("id").equals(param(q, "id")) && (m.getString("fromUserId").equals(u.id()) || m.getString("toUserId").equals(u.id())))
                return pickOne(m, "id", "msgType", "content", "time", "toUserId", "fromUserId").put("result", true);
        return fail("消息不存在");
    }

    // ------------------------------------------------------------------ knowledge and maintenance

    private JSONObject knowledgeList(User u, Map<String, String> q) throws JSONException {
        return ok().put("carInsuranceKnowledgeList",
            new JSONArray(page(toList(pick(seed.getJSONArray("knowledge"), null, null, "id", "title", "imageUrl")), q, pageSize)));
    }

    private JSONObject knowledgeDetail(User u, Map<String, String> q) throws JSONException {
        JSONObject k = byId("knowledge", item("knowledge", q));
        return ok().put("id", k.getString("id")).put("title", k.getString("title")).put("content", k.getString("content"));
    }

    private List<JSONObject> maintenanceNewestFirst(User u) {
        List<JSONObject> all = new ArrayList<>(u.maintenance);
        all.sort(Comparator.comparing((JSONObject m) -> m.optString("time")).reversed());
        return all;
    }

    private JSONObject maintenanceList(User u, Map<String, String> q) throws JSONException {
        double money = 0;
        for (JSONObject m : u.maintenance) money += num(m.getJSONObject("contentObj").optString("lastMaintenanceMoney"), 0);
        return ok().put("maintenanceHistoryList", new JSONArray(page(maintenanceNewestFirst(u), q, pageSize)))
            .put("totalCount", u.maintenance.size()).put("totalMoney", money == Math.rint(money) ? String.valueOf((long) money) : String.valueOf(money));
    }

    private JSONObject evaluate(User u, Map<String, String> q) throws JSONException {
        JSONObject rec = null;
        for (JSONObject m : u.maintenance) if (m.getString("id").equals(param(q, "id"))) rec = m;
        if (rec == null) return fail("保养记录不存在");
        if (rec.getInt("isEvaluated") == 1) return fail("该记录已评价");
        long quality = num(param(q, "serviceQualityRate"), 0), manner = num(param(q, "serviceMannerRate"), 0);
        if (quality < 1 || quality > 5 || manner < 1 || manner > 5) return fail("评分须为1到5");
        rec.put("isEvaluated", 1).put("evaluateContentObj", new JSONObject().put("serviceQualityRate", String.valueOf(quality))
            .put("serviceMannerRate", String.valueOf(manner)).put("comment", param(q, "content")));
        u.score += seed.optInt("pointsForEvaluation");
        return ok();
    }

    private JSONObject lastMaintenance(User u) throws JSONException {
        List<JSONObject> all = maintenanceNewestFirst(u);
        if (all.isEmpty()) return fail("暂无保养记录");
        JSONObject c = all.get(0).getJSONObject("contentObj");
        return pickOne(c, "lastMaintenanceTime", "lastMaintenanceContent", "nextMaintenanceTime", "nextMaintenanceContent",
            "nextMaintenanceMilage", "lastMaintenanceMoney").put("result", true);
    }

    // ------------------------------------------------------------------ forum

    private interface PostTest {
        boolean test(JSONObject post) throws JSONException;
    }

    /** Posts matching the test, newest first. */
    private List<JSONObject> filterPosts(PostTest t) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) if (t.test(posts.get(i))) out.add(posts.get(i));
        return out;
    }

    private List<JSONObject> hotPosts() throws JSONException {
        List<JSONObject> out = filterPosts(p -> true);
        out.sort(Comparator.comparingInt((JSONObject p) -> p.optJSONArray("replies").length()).reversed());
        return out;
    }

    private List<JSONObject> keptPosts(User u) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : newestFirst(u.keptPosts)) out.add(post(id));
        return out;
    }

    private List<JSONObject> repliedPosts(User u) throws JSONException {
        return filterPosts(p -> {
            JSONArray rs = p.getJSONArray("replies");
            for (int i = 0; i < rs.length(); i++) if (rs.getJSONObject(i).getString("userId").equals(u.id())) return true;
            return false;
        });
    }

    private JSONObject searchPosts(Map<String, String> q) throws JSONException {
        String title = param(q, "title").trim(), who = param(q, "username").trim(), board = param(q, "boardId").trim();
        if (title.isEmpty() && who.isEmpty()) return fail("请输入标题或发帖人");
        return postList(filterPosts(p -> {
            User a = userById(p.getString("userId"));
            return (title.isEmpty() || p.getString("title").contains(title))
                && (who.isEmpty() || a.field("username").contains(who) || a.field("nickname").contains(who))
                && (board.isEmpty() || p.getString("boardId").equals(board));
        }), q);
    }

    private JSONObject postList(List<JSONObject> all, Map<String, String> q) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject p : page(all, q, pageSize)) {
            JSONObject row = pickOne(p, "id", "title", "boardId", "time").put("username", displayName(p.getString("userId")))
                .put("replyTimes", p.getJSONArray("replies").length());
            if (p.getJSONArray("attach").length() > 0) row.put("imageUrl", p.getJSONArray("attach").getString(0));
            list.put(row);
        }
        return ok().put("postList", list);
    }

    private JSONObject postDetail(Map<String, String> q) throws JSONException {
        JSONObject p = post(param(q, "id"));
        JSONArray replies = new JSONArray();
        JSONArray rs = p.getJSONArray("replies");
        for (int i = 0; i < rs.length(); i++) {
            JSONObject r = rs.getJSONObject(i);
            replies.put(pickOne(r, "id", "title", "content", "time").put("userid", r.getString("userId"))
                .put("username", displayName(r.getString("userId"))));
        }
        return ok().put("id", p.getString("id")).put("boardId", p.getString("boardId")).put("title", p.getString("title"))
            .put("content", p.getString("content")).put("userId", p.getString("userId"))
            .put("username", displayName(p.getString("userId"))).put("time", p.getString("time"))
            .put("attachList", thumbs(p.getJSONArray("attach"))).put("replyList", replies).put("replyTimes", rs.length());
    }

    private JSONObject releasePost(User u, Map<String, String> q) throws JSONException {
        String title = param(q, "title").trim(), content = param(q, "content").trim();
        String board = param(q, "boardId").trim().isEmpty() ? seed.getJSONArray("boards").getJSONObject(0).getString("id") : param(q, "boardId").trim();
        if (title.isEmpty() || content.isEmpty()) return fail("标题和内容不能为空");
        if (byId("boards", board) == null) return fail("版块不存在");
        JSONArray in;
        try {
            in = new JSONArray(param(q, "attachList").trim().isEmpty() ? "[]" : param(q, "attachList"));
        } catch (JSONException e) {
            return fail("附件格式错误");
        }
        String id = nextId();
        JSONArray attach = new JSONArray();
        for (int i = 0; i < in.length() && i < 6; i++) {
            String name = "post_" + id + "_" + (i + 1) + ".jpg";
            uploads.put(name, decode(in.getJSONObject(i).optString("content"), "附件数据错误"));
            attach.put("/upload/forum/" + name);
        }
        posts.add(new JSONObject().put("id", id).put("boardId", board).put("userId", u.id()).put("title", title)
            .put("content", content).put("time", now()).put("attach", attach).put("replies", new JSONArray()));
        return ok().put("id", id);
    }

    private JSONObject replyPost(User u, Map<String, String> q) throws JSONException {
        JSONObject p = post(param(q, "id"));
        if (param(q, "content").trim().isEmpty()) return fail("回复内容不能为空");
        String title = param(q, "title").trim().isEmpty() ? "回复:" + p.getString("title") : param(q, "title").trim();
        String id = nextId();
        p.getJSONArray("replies").put(new JSONObject().put("id", id).put("title", title).put("content", param(q, "content").trim())
            .put("userId", u.id()).put("time", now()));
        return ok().put("id", id);
    }

    private JSONObject post(String id) {
        for (JSONObject p : posts) if (p.optString("id").equals(id)) return p;
        throw new Refused("帖子不存在");
    }

    private String displayName(String userId) {
        User u = userById(userId);
        return u == null ? "" : u.field("nickname").isEmpty() ? u.field("username") : u.field("nickname");
    }

    private User userById(String userId) {
        for (User u : users.values()) if (u.id().equals(userId)) return u;
        return null;
    }

    // ------------------------------------------------------------------ reservations, feedback, upgrade

    /** Takes "yyyy-MM-dd HH", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss". A dealer confirms at once. */
    private JSONObject reserve(User u, Map<String, String> q) throws JSONException {
        String t = param(q, "time").trim();
        if (t.isEmpty()) return fail("请选择预约时间");
        if (t.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}")) t += ":00:00";
        else if (t.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) t += ":00";
        try {
            LocalDateTime.parse(t, TIME);
        } catch (Exception e) {
            return fail("预约时间格式错误");
        }
        for (JSONObject r : u.reservations) if (r.getString("time").equals(t)) return fail("该时段已预约");
        u.reservations.add(new JSONObject().put("time", t).put("mileage", param(q, "mileage")).put("comment", param(q, "comment"))
            .put("type", param(q, "type")).put("isSuccess", u.field("saleShopId").isEmpty() ? 0 : 1));
        return ok();
    }

    private JSONObject reserveList(User u) throws JSONException {
        List<JSONObject> all = new ArrayList<>(u.reservations);
        all.sort(Comparator.comparing((JSONObject r) -> r.optString("time")).reversed());
        return ok().put("reserveList", new JSONArray(all));
    }

    private JSONObject feedbackIn(Map<String, String> q) throws JSONException {
        if (param(q, "content").trim().isEmpty()) return fail("反馈内容不能为空");
        feedback.add(new JSONObject().put("content", param(q, "content").trim()).put("contact", param(q, "contact").trim()).put("time", now()));
        return ok();
    }

    /** result true means an update exists (the version sent is older than the latest one). */
    private JSONObject upgrade(Map<String, String> q) throws JSONException {
        JSONObject latest = seed.getJSONObject("latestVersion");
        long v = num(param(q, "version").trim(), -1);
        if (v < 0) return fail("版本号错误");
        if (v >= latest.getInt("version")) return fail("已是最新版本");
        return ok().put("updateUrl", latest.getString("updateUrl")).put("version", latest.getInt("version"))
            .put("versionName", latest.optString("name"));
    }

    // ------------------------------------------------------------------ catalogue

    private JSONObject areaBrands(Map<String, String> q) throws JSONException {
        Set<String> brandIds = new HashSet<>();
        JSONArray shops = seed.getJSONArray("shops");
        for (int i = 0; i < shops.length(); i++)
            if (shops.getJSONObject(i).getString("areaId").equals(param(q, "id"))) brandIds.add(shops.getJSONObject(i).getString("brandId"));
        JSONArray out = new JSONArray();
        JSONArray brands = seed.getJSONArray("brands");
        for (int i = 0; i < brands.length(); i++)
            if (brandIds.contains(brands.getJSONObject(i).getString("id"))) out.put(pickOne(brands.getJSONObject(i), "id", "name", "pinyin"));
        return ok().put("carBrandList", out);
    }

    private JSONObject shopList(Map<String, String> q) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray shops = seed.getJSONArray("shops");
        for (int i = 0; i < shops.length(); i++) {
            JSONObject s = shops.getJSONObject(i);
            if (s.getString("brandId").equals(param(q, "id")) && (param(q, "areaId").isEmpty() || s.getString("areaId").equals(param(q, "areaId"))))
                out.put(pickOne(s, "id", "name", "address", "phone"));
        }
        return ok().put("saleShopList", out);
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject ok() {
        return result(true, null);
    }

    private static JSONObject fail(String msg) {
        return result(false, msg);
    }

    private static JSONObject result(boolean ok, String msg) {
        try {
            JSONObject o = new JSONObject().put("result", ok);
            return ok ? o : o.put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String param(Map<String, String> q, String key) {
        return orEmpty(q.get(key));
    }

    private static String orEmpty(String v) {
        return v == null ? "" : v;
    }

    private static long num(String v, long dflt) {
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private String nextId() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static byte[] decode(String base64, String error) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(orEmpty(base64));
            if (data.length == 0) throw new IllegalArgumentException();
            return data;
        } catch (IllegalArgumentException e) {
            throw new Refused(error);
        }
    }

    /** The 1-based page (page parameter, default 1) of a list. */
    private static <T> List<T> page(List<T> all, Map<String, String> q, int size) {
        long p = Math.max(1, num(param(q, "page"), 1));
        long from = (p - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static List<String> newestFirst(Set<String> ids) {
        List<String> l = new ArrayList<>(ids);
        Collections.reverse(l);
        return l;
    }

    private List<String> ids(String kind) throws JSONException {
        List<String> out = new ArrayList<>();
        JSONArray a = seed.getJSONArray(kind);
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i).getString("id"));
        return out;
    }

    private JSONObject byId(String kind, String id) {
        JSONArray a = seed.optJSONArray(kind);
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i).optString("id").equals(id)) return a.optJSONObject(i);
        return null;
    }

    /** The id parameter, which must name an item of that kind. */
    private String item(String kind, Map<String, String> q) {
        if (byId(kind, param(q, "id")) == null) throw new Refused("数据不存在：" + param(q, "id"));
        return param(q, "id");
    }

    /** An item found by its id, or by a second value taken as an id and then as a name. */
    private JSONObject resolve(String kind, String id, String nameOrId) throws JSONException {
        JSONObject o = byId(kind, orEmpty(id));
        if (o == null) o = byId(kind, orEmpty(nameOrId));
        JSONArray a = seed.getJSONArray(kind);
        for (int i = 0; o == null && i < a.length(); i++)
            if (a.getJSONObject(i).getString("name").equals(orEmpty(nameOrId).trim())) o = a.getJSONObject(i);
        return o;
    }

    private static JSONObject pickOne(JSONObject src, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) if (src.has(k)) o.put(k, src.get(k));
        return o;
    }

    /** The given keys of each element, keeping only those whose field equals value when field is set. */
    private static JSONArray pick(JSONArray src, String field, String value, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < src.length(); i++)
            if (field == null || src.getJSONObject(i).optString(field).equals(value)) out.put(pickOne(src.getJSONObject(i), keys));
        return out;
    }

    private static List<JSONObject> toList(JSONArray a) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    private static Map<String, String> toMap(JSONObject o) throws JSONException {
        Map<String, String> m = new HashMap<>();
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!o.isNull(k)) m.put(k, o.getString(k));
        }
        return m;
    }
}
