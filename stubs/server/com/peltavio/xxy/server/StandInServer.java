package com.peltavio.xxy.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stand-in for the app's backend, which can't be had here. A small HTTP server on this machine that
 * answers the paths the app calls, in the envelopes its beans read, keeping its data in memory,
 * seeded from data.json beside this file. Logins hand out a sid; calls with an unknown sid get
 * status "403". Captcha and SMS codes it issues are printed on the console and kept for tests.
 * Run alone: java ... com.peltavio.xxy.server.StandInServer PORT
 */
public class StandInServer implements AutoCloseable {

    /** One request: its path, its JSON body merged with its query, and the session's user. */
    static class Req {
        String path;
        JsonObject body = new JsonObject();
        JsonObject user;
        /** The body as sent (an upload's multipart content). */
        String raw;

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        /** The session user's id. */
        String uid() {
            return user.get("userID").getAsString();
        }
    }

    /** A captcha/SMS exchange, keyed by its guidCode. */
    static class Pending {
        String captcha;
        boolean captchaPassed;
        String phone;
        String userName;
        String sms;
    }

    private final HttpServer server;
    final JsonObject db;
    public final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    final Map<String, Pending> pendings = new ConcurrentHashMap<>();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    /** Pictures served by path, made when the server starts (a live room's group code). */
    final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    /** Every request, as "path body", for tests. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    /** Midnight (UTC) of the day the server started; dated data is laid out from it. */
    final long startDay = System.currentTimeMillis() / 86400000L * 86400000L;
    private volatile String lastCaptcha;
    private final Map<String, String> lastSms = new ConcurrentHashMap<>();

    public StandInServer(int port) throws IOException {
        String dataFile = System.getProperty("xxy.data", "stubs/server/data.json");
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        UserRoutes.register(this);
        TabRoutes.register(this);
        HomeRoutes.register(this);
        LearnRoutes.register(this);
        AnswerCardRoutes.register(this);
        StudyRoutes.register(this);
        CourseRoutes.register(this);
        MyRoutes.register(this);
        server.start();
    }

    /** Starts a server on a free port, for tests. */
    public static StandInServer start() throws IOException {
        return new StandInServer(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stand-in] serving on " + s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public String lastCaptcha() {
        return lastCaptcha;
    }

    public String lastSms(String phone) {
        return lastSms.get(phone);
    }

    /** Logs a user in as user/login does and returns the LoginBean JSON the app stores. For tests. */
    public synchronized String loginJson(String userName) {
        JsonObject user = find("users", "userName", userName);
        JsonObject bean = UserRoutes.session(this, user);
        bean.addProperty("PassWord", user.get("password").getAsString());
        return bean.toString();
    }

    void on(String path, Function<Req, JsonObject> route) {
        routes.put(path, route);
    }

    // ---- answers ----

    static JsonObject answer(String status, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("data", new Gson().toJsonTree(data));
        return o;
    }

    static JsonObject ok(Object data) {
        return answer("200", data);
    }

    /** A page of rows with its totals: {totalCount, totalPage, data}. */
    static JsonObject paged(int totalCount, int totalPage, JsonArray rows) {
        JsonObject page = new JsonObject();
        page.addProperty("totalCount", totalCount);
        page.addProperty("totalPage", totalPage);
        page.add("data", rows);
        return ok(page);
    }

    /** A time in UTC, as the app's UTCTimeToBeijing* read it. */
    public static String utc(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /** The Java server's envelope. */
    static JsonObject java(int code, String message, String status, Object data) {
        JsonObject o = answer(status, data);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    // ---- data ----

    public JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Items of a list whose key has this value. */
    JsonArray where(String list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    String newSession(JsonObject user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user);
        return sid;
    }

    String newGuid(Pending p) {
        String guid = UUID.randomUUID().toString().replace("-", "");
        pendings.put(guid, p);
        return guid;
    }

    String issueCaptcha(Pending p) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        p.captcha = sb.toString();
        lastCaptcha = p.captcha;
        System.out.println("[stand-in] captcha: " + p.captcha);
        return p.captcha;
    }

    String issueSms(Pending p) {
        p.sms = String.format("%06d", random.nextInt(1000000));
        lastSms.put(p.phone, p.sms);
        System.out.println("[stand-in] SMS code for " + p.phone + ": " + p.sms);
        return p.sms;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String raw = read(ex.getRequestBody());
        req.raw = raw;
        if (raw.trim().startsWith("{")) {
            req.body = JsonParser.parseString(raw).getAsJsonObject();
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                req.body.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        requests.add(req.path + " " + req.body);
        JsonObject files = db.getAsJsonObject("files");
        if (files != null && files.has(req.path)) {
            // a download: the stored file's content
            send(ex, 200, "application/octet-stream", files.get(req.path).getAsString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (pictures.containsKey(req.path)) {
            send(ex, 200, "image/png", pictures.get(req.path));
            return;
        }
        Function<Req, JsonObject> route = routes.get(req.path);
        if (route == null && req.path.contains("/")) {
            // a path that ends in a value, e.g. training/getTrainingDetailById/{id}
            route = routes.get(req.path.substring(0, req.path.lastIndexOf('/')));
            req.body.addProperty("pathParam", req.path.substring(req.path.lastIndexOf('/') + 1));
        }
        JsonObject out;
        int code = 200;
        if (route == null) {
            code = 404;
            out = answer("404", "no such path");
        } else if (req.body.has("sid") && (req.user = sessions.get(req.str("sid"))) == null) {
            out = answer("403", null);
        } else {
            try {
                synchronized (this) {
                    out = route.apply(req);
                }
            } catch (RuntimeException e) {
                code = 500;
                out = answer("500", String.valueOf(e));
            }
        }
        send(ex, code, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
