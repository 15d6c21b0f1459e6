// Stand-in for the app's REST server (every ApiService endpoint, the card image and the two vendor
// checks), used for runs and tests. It serves the API under /api/ from data.json on the class path
// and keeps accounts, tokens, favourites, voucher uses, uploads and subscriptions in memory.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's REST API on 127.0.0.1. {@link #start(int)} runs it in-process (port 0 picks a
 * free port), {@link #main(String[])} standalone. Requests are routed on the path after its first
 * "/api/" segment, so any host or prefix the app's URLs carry reaches the same endpoint.
 */
public final class ApiServer {
    /** Keys of the app's User JSON that the server sends back (never the password). */
    private static final String[] USER_KEYS = {"email", "studentIDNumber", "role", "college", "university",
            "firstName", "lastName", "birthYear", "ctpLicense", "sex", "college_id", "registrationNumber",
            "studyLevel", "studyYear", "studyForm", "country", "county", "city", "phone", "universityCenter"};
    /** Keys a register or update body may set; e-mail, role and student id number stay the server's. */
    private static final List<String> WRITABLE = new ArrayList<>(List.of(USER_KEYS));
    /** The user's state and the HTTP code the app routes on (also sent as User.status). */
    private static final Map<String, Integer> CODES = new LinkedHashMap<>();

    static {
        WRITABLE.removeAll(List.of("email", "role", "studentIDNumber"));
        CODES.put("ok", 200);
        CODES.put("missing_name", 482);
        CODES.put("missing_photos", 483);
        CODES.put("not_validated", 484);
        CODES.put("pending", 485);
        CODES.put("rejected", 486);
        CODES.put("renew_year", 487);
    }

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long DAY = 24L * 3600 * 1000;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Integer, Set<Integer>> favourites = new HashMap<>();
    private final Map<String, Integer> voucherUses = new HashMap<>();
    private final Map<Integer, String> firebaseTokens = new HashMap<>();
    private final Map<Integer, byte[]> avatars = new HashMap<>();
    private final Map<Integer, byte[]> cardPhotos = new HashMap<>();
    private final List<Map<String, String>> contactMessages = new ArrayList<>();
    private final List<Map<String, String>> purchases = new ArrayList<>();
    private final List<String> forgotPasswordEmails = new ArrayList<>();
    private final Map<String, CountDownLatch> holds = new ConcurrentHashMap<>();
    private int nextUserId = 1;

    private static final class Session {
        final JsonObject user;
        final long expires;

        Session(JsonObject user, long expires) {
            this.user = user;
            this.expires = expires;
        }
    }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private ApiServer(int port) throws IOException {
        // data.json is read afresh by each server. Accounts, sessions, favourites, uses and
        // uploads live only in this object's memory, so nothing carries over from an earlier
        // server or survives stop().
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("stub/server/data.json is not on the class path");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            int id = u.get("id").getAsInt();
            nextUserId = Math.max(nextUserId, id + 1);
            if (u.has("favourites")) {
                Set<Integer> set = favouritesOf(u);
                for (JsonElement f : u.remove("favourites").getAsJsonArray()) set.add(f.getAsInt());
            }
            if (u.has("voucherUses")) {
                for (Map.Entry<String, JsonElement> v : u.remove("voucherUses").getAsJsonObject().entrySet())
                    voucherUses.put(id + "/" + v.getKey(), v.getValue().getAsInt());
            }
            // Seeded subscriptions are given in days from the moment the server starts, not at a
            // fixed time. A seed of 30 ends 30 days after start.
            if (u.has("subscriptionDays"))
                u.addProperty("subscriptionExpiry", now + u.remove("subscriptionDays").getAsLong() * DAY);
            users.add(u);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on the port (0 = any free port), loaded afresh from data.json. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the API server on port " + port, e);
        }
    }

    /** For example http://127.0.0.1:8080/ ; the app's API base is this plus "api/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- For tests: recorded state, and the user's state ----

    /** Each entry has email, subject and message. */
    public synchronized List<Map<String, String>> contactMessages() {
        return new ArrayList<>(contactMessages);
    }

    public synchronized List<String> forgotPasswordEmails() {
        return new ArrayList<>(forgotPasswordEmails);
    }

    /** The last firebase token the user sent, or null. */
    public synchronized String firebaseToken(String email) {
        JsonObject u = byEmail(email);
        return u == null ? null : firebaseTokens.get(id(u));
    }

    /** Ids of the brand locations the user marked as favourite. */
    public synchronized Set<Integer> favourites(String email) {
        JsonObject u = byEmail(email);
        return u == null ? Collections.emptySet() : new LinkedHashSet<>(favouritesOf(u));
    }

    /** Each entry has email, packageName, subscriptionId, purchaseToken and expiryTimeMillis. */
    public synchronized List<Map<String, String>> acknowledgedPurchases() {
        return new ArrayList<>(purchases);
    }

    /** A copy of the stored account (internal keys included), or null. */
    public synchronized JsonObject user(String email) {
        JsonObject u = byEmail(email);
        return u == null ? null : u.deepCopy();
    }

    /** state: ok, missing_name, missing_photos, not_validated, pending, rejected or renew_year. */
    public synchronized void setUserState(String email, String state) {
        JsonObject u = byEmail(email);
        if (u == null || !CODES.containsKey(state)) throw new IllegalArgumentException(email + " " + state);
        u.addProperty("state", state);
        if (state.equals("ok")) u.addProperty("cardExpires", academicYearEnd().toString());
    }

    /** Sets the end of the user's subscription (epoch millis; 0 = none, as for an unpaid account). */
    /** Test hook: the next request for this path (after "/api/") is answered once the latch is counted down. */
    public CountDownLatch hold(String apiPath) {
        CountDownLatch latch = new CountDownLatch(1);
        holds.put(apiPath, latch);
        return latch;
    }

    public synchronized void setSubscriptionExpiry(String email, long expiryMillis) {
        JsonObject u = byEmail(email);
        if (u == null) throw new IllegalArgumentException(email);
        u.addProperty("subscriptionExpiry", expiryMillis);
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            int api = path.indexOf("/api/");
            String rest = api >= 0 ? path.substring(api + 5) : path;
            List<String> seg = new ArrayList<>();
            for (String s : rest.split("/")) if (!s.isEmpty()) seg.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(body, form);
            // A hold is removed before the request waits on it, so only the first matching request
            // blocks. It waits outside the lock below, so other requests are still answered
            // meanwhile. The key is the decoded segments joined by "/", e.g. "brand/vouchers".
            CountDownLatch hold = holds.remove(String.join("/", seg));
            if (hold != null) hold.await();
            String host = ex.getRequestHeaders().getFirst("Host");
            // Image and avatar links are built from the Host header the app sent. They therefore
            // point back at whatever address the app used to reach this server.
            String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
            // Every route runs under this lock, so the plain maps and lists need no other guard.
            // The test getters synchronize on the same object, while holds is a concurrent map
            // because hold() takes no lock.
            synchronized (this) {
                reply = route(ex.getRequestMethod(), seg, form, body, base, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (RuntimeException | InterruptedException e) {
            reply = error(500, "Server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("code", code);
        return json(code, o);
    }

    private Reply message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return json(200, o);
    }

    private static Reply png(byte[] bytes) {
        return new Reply(200, "image/png", bytes);
    }

    // ---- Routes ----

    private Reply route(String method, List<String> seg, Map<String, String> form, String body, String base, String auth) {
        String p = String.join("/", seg);
        String s0 = seg.isEmpty() ? "" : seg.get(0);
        boolean get = method.equals("GET"), post = method.equals("POST"), put = method.equals("PUT");
        // Public calls: the app sends these without a token.
        if (post && p.equals("auth/login")) return login(form, base);
        if (post && p.equals("auth/forgotPassword")) return forgotPassword(form);
        if (post && p.equals("user")) return register(body, base);
        if (get && p.equals("options/register")) return json(200, registerOptions());
        if (get && p.equals("options/countries")) return json(200, data.get("countries"));
        if (get && p.equals("options/counties")) return json(200, strings(data.getAsJsonObject("cities").keySet()));
        if (get && seg.size() == 3 && p.startsWith("options/cities/")) {
            JsonElement cities = data.getAsJsonObject("cities").get(seg.get(2));
            return json(200, cities != null ? cities : new JsonArray());
        }
        if (get && p.equals("text/termsAndConditions")) return json(200, data.get("termsAndConditions"));
        if (get && s0.equals("images")) return image(seg);
        if (get && seg.size() == 3 && p.startsWith("validation/card/")) {
            JsonObject student = byStudentId(seg.get(2).replaceFirst("\\.png$", ""));
            return student == null ? error(404, "Unknown student") : png(card(student));
        }
        // Everything else needs "Authorization: Bearer <access_token>".
        JsonObject me = authenticate(auth);
        if (me == null) return error(401, "Unauthenticated");
        if (get && p.equals("user/cardID")) return cardImage(me);
        if (get && (p.equals("user") || p.equals("user/profile"))) return json(200, userJson(me, base));
        if (put && (p.equals("user") || p.equals("user/avatar") || p.equals("user/renew")))
            return updateUser(me, body, p.equals("user/renew"), base);
        if (get && p.equals("brand/categories")) return json(200, data.get("categories"));
        if (get && p.equals("brand/locations")) return json(200, locations(me, null, null, base));
        if (get && seg.size() == 4 && p.startsWith("brand/locations/")) {
            double[] at = latLng(seg);
            return at == null ? error(422, "Bad coordinates") : json(200, locations(me, at[0], at[1], base));
        }
        if (get && p.equals("brand/vouchers")) return json(200, vouchers(me, null, null, null, base));
        if (get && seg.size() == 3 && p.startsWith("brand/vouchers/")) {
            Integer locationId = toInt(seg.get(2));
            if (locationId == null || find("locations", locationId) == null) return error(404, "Unknown brand location");
            return json(200, vouchers(me, locationId, null, null, base));
        }
        if (get && seg.size() == 4 && p.startsWith("brand/vouchers/")) {
            double[] at = latLng(seg);
            return at == null ? error(422, "Bad coordinates") : json(200, vouchers(me, null, at[0], at[1], base));
        }
        if (post && p.equals("brand/location/addToFavourite")) return favourite(me, form, true);
        if (method.equals("DELETE") && p.equals("brand/location/removeFromFavourite")) return favourite(me, form, false);
        if (get && p.equals("faq")) return json(200, data.get("faq"));
        if (post && p.equals("contact")) return contact(me, form);
        if (put && p.equals("android/firebaseToken")) return firebaseToken(me, body);
        if (get && p.equals("android/subscription")) return json(200, subscription(me));
        if (post && p.equals("android/acknowledgeSubscriptionPurchase")) return acknowledge(me, form);
        if (get && seg.size() == 3 && p.startsWith("validation/student/")) return checkStudent(me, seg.get(2), base);
        if (get && seg.size() == 4 && p.startsWith("validation/voucher/")) return checkVoucher(me, seg.get(2), seg.get(3));
        return error(404, "No endpoint " + method + " /api/" + p);
    }

    private Reply login(Map<String, String> form, String base) {
        String email = form.get("email"), password = form.get("password");
        if (blank(email) || blank(password)) return error(422, "email and password are required");
        JsonObject u = byEmail(email);
        if (u == null || !passwordMatches(u, password)) return error(401, "Wrong e-mail or password");
        // Tokens are 20 random bytes written as 40 hex characters and kept only in sessions. A new
        // server therefore knows none of them, and the lifetime comes from data.json's tokenDays.
        byte[] raw = new byte[20];
        random.nextBytes(raw);
        StringBuilder token = new StringBuilder();
        for (byte b : raw) token.append(String.format("%02x", b));
        long expires = System.currentTimeMillis() + data.get("tokenDays").getAsLong() * DAY;
        sessions.put(token.toString(), new Session(u, expires));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token.toString());
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_at", LocalDateTime.ofInstant(Instant.ofEpochMilli(expires), ZoneOffset.UTC).format(STAMP));
        o.add("userInfo", userJson(u, base));
        return json(200, o);
    }

    private JsonObject authenticate(String header) {
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        Session s = sessions.get(header.substring(7).trim());
        if (s == null) return null;
        if (s.expires < System.currentTimeMillis()) {
            sessions.values().remove(s);
            return null;
        }
        return s.user;
    }

    private Reply forgotPassword(Map<String, String> form) {
        String email = form.get("email");
        if (blank(email)) return error(422, "email is required");
        JsonObject u = byEmail(email);
        if (u == null) return error(404, "No account with this e-mail");
        // The reply says a link was sent, but nothing is mailed; the address is only recorded for
        // forgotPasswordEmails().
        forgotPasswordEmails.add(str(u, "email"));
        return message("A reset link was sent to " + str(u, "email"));
    }

    private Reply register(String body, String base) {
        JsonObject in = parseObject(body);
        if (in == null) return error(422, "A JSON user is required");
        List<String> missing = new ArrayList<>();
        for (String k : new String[]{"email", "firstName", "lastName"}) if (blank(str(in, k))) missing.add(k);
        if (!missing.isEmpty() || !str(in, "email").contains("@"))
            return error(422, "Missing or invalid fields: " + (missing.isEmpty() ? "email" : String.join(", ", missing)));
        if (byEmail(str(in, "email")) != null) return error(490, "This e-mail is already registered");
        String number = str(in, "registrationNumber");
        if (!blank(number)) {
            for (JsonObject u : users)
                if (number.trim().equalsIgnoreCase(str(u, "registrationNumber"))) return error(491, "This registration number is already registered");
        }
        byte[][] photos = decodePhotos(in);
        if (photos == null) return error(422, "avatarImg and studentIDImg must be Base64 images");
        JsonObject u = new JsonObject();
        int id = nextUserId++;
        u.addProperty("id", id);
        u.addProperty("email", str(in, "email").trim());
        u.addProperty("role", "student");
        // Student id numbers here are made up from the account id, checked against no records: id
        // 7 gives CX100007.
        u.addProperty("studentIDNumber", String.format("CX%06d", 100000 + id));
        u.addProperty("cardExpires", academicYearEnd().toString());
        applyFields(u, in, photos);
        // A new account waits for its documents, then for validation (tests call setUserState).
        u.addProperty("state", avatars.containsKey(id) && cardPhotos.containsKey(id) ? "pending" : "missing_photos");
        users.add(u);
        return json(201, userJson(u, base));
    }

    private Reply updateUser(JsonObject me, String body, boolean renew, String base) {
        JsonObject in = parseObject(body);
        if (in == null) return error(422, "A JSON user is required");
        byte[][] photos = decodePhotos(in);
        if (photos == null) return error(422, "avatarImg and studentIDImg must be Base64 images");
        applyFields(me, in, photos);
        int id = id(me);
        String state = str(me, "state");
        if ("missing_name".equals(state) && !blank(str(me, "firstName")) && !blank(str(me, "lastName"))) state = "ok";
        if ("missing_photos".equals(state) && avatars.containsKey(id) && cardPhotos.containsKey(id)) state = "ok";
        // The year renewal (user/renew, or PUT user from the renewal form) carries the study year.
        boolean renewing = renew || !blank(str(in, "studyYear"));
        if (renewing && "renew_year".equals(effectiveState(me))) {
            state = "ok";
            me.addProperty("cardExpires", academicYearEnd().toString());
        }
        if (state != null) me.addProperty("state", state);
        return json(200, userJson(me, base));
    }

    /** Copies the writable keys that carry a value, the password as a hash, and the decoded photos. */
    private void applyFields(JsonObject u, JsonObject in, byte[][] photos) {
        for (String k : WRITABLE) if (!blank(str(in, k))) u.addProperty(k, str(in, k).trim());
        if (!blank(str(in, "password"))) {
            u.remove("password");
            u.addProperty("passwordSha256", sha256(str(in, "password")));
        }
        String collegeId = str(in, "college_id");
        for (JsonElement c : data.getAsJsonArray("cityCenters")) {
            for (JsonElement un : c.getAsJsonObject().getAsJsonArray("universities")) {
                for (JsonElement col : un.getAsJsonObject().getAsJsonArray("coleges")) {
                    if (collegeId != null && collegeId.equals(str(col.getAsJsonObject(), "id"))) {
                        u.addProperty("college", str(col.getAsJsonObject(), "name"));
                        u.addProperty("university", str(un.getAsJsonObject(), "name"));
                        u.addProperty("universityCenter", str(c.getAsJsonObject(), "name"));
                    }
                }
            }
        }
        if (photos[0] != null) avatars.put(id(u), photos[0]);
        if (photos[1] != null) cardPhotos.put(id(u), photos[1]);
    }

    /** {avatar, student card} bytes (null when absent), or null when one is not Base64. */
    private static byte[][] decodePhotos(JsonObject in) {
        byte[][] out = new byte[2][];
        String[] keys = {"avatarImg", "studentIDImg"};
        for (int i = 0; i < 2; i++) {
            String v = str(in, keys[i]);
            if (blank(v)) continue;
            try {
                out[i] = Base64.getMimeDecoder().decode(v.replaceFirst("^data:[^,]*,", ""));
            } catch (IllegalArgumentException e) {
                return null;
            }
            if (out[i].length == 0) return null;
        }
        return out;
    }

    private JsonObject userJson(JsonObject u, String base) {
        JsonObject o = new JsonObject();
        for (String k : USER_KEYS) if (u.has(k) && !u.get(k).isJsonNull()) o.addProperty(k, str(u, k));
        o.addProperty("status", CODES.get(effectiveState(u)));
        if (avatars.containsKey(id(u))) o.addProperty("avatar", base + "api/images/avatar/" + id(u) + ".jpg");
        return o;
    }

    /** The stored state, except that a validated student whose card year has ended must renew. */
    private static String effectiveState(JsonObject u) {
        String state = str(u, "state");
        if (state == null || !CODES.containsKey(state)) state = "ok";
        String expires = str(u, "cardExpires");
        if (state.equals("ok") && "student".equals(str(u, "role")) && expires != null
                && LocalDate.parse(expires).isBefore(LocalDate.now())) return "renew_year";
        return state;
    }

    private static LocalDate academicYearEnd() {
        LocalDate today = LocalDate.now();
        // Cards here always end on day 30 of month 9. A day after that moves the end to the same
        // day of the next year.
        LocalDate end = LocalDate.of(today.getYear(), 9, 30);
        return today.isAfter(end) ? end.plusYears(1) : end;
    }

    private Reply cardImage(JsonObject me) {
        if (!"student".equals(str(me, "role"))) return error(404, "Only students have a card");
        int code = CODES.get(effectiveState(me));
        return code == 200 ? png(card(me)) : error(code, "Account state: " + effectiveState(me));
    }

    private JsonObject registerOptions() {
        JsonObject o = new JsonObject();
        o.add("cityCenters", data.get("cityCenters"));
        o.add("counties", strings(data.getAsJsonObject("cities").keySet()));
        o.add("countries", data.get("countries"));
        return o;
    }

    // ---- Brands, locations, vouchers, favourites ----

    private JsonArray locations(JsonObject me, Double lat, Double lng, String base) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("locations")) {
            JsonObject loc = e.getAsJsonObject();
            if (lat == null || distanceKm(loc, lat, lng) <= data.get("nearRadiusKm").getAsDouble()) list.add(loc);
        }
        if (lat != null) list.sort((a, b) -> Double.compare(distanceKm(a, lat, lng), distanceKm(b, lat, lng)));
        JsonArray out = new JsonArray();
        for (JsonObject loc : list) {
            JsonObject brand = find("brands", loc.get("brandId").getAsInt());
            int id = loc.get("id").getAsInt();
            int active = 0;
            for (JsonElement v : data.getAsJsonArray("vouchers"))
                if (v.getAsJsonObject().get("locationId").getAsInt() == id && isActive(v.getAsJsonObject())) active++;
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("brand", str(brand, "name"));
            o.addProperty("name", str(loc, "name"));
            o.addProperty("description", str(brand, "description"));
            o.addProperty("image", base + "api/images/brand-" + brand.get("id").getAsInt() + ".png");
            o.addProperty("address", str(loc, "address"));
            o.add("lat", loc.get("lat"));
            o.add("lng", loc.get("lng"));
            o.addProperty("favourite", favouritesOf(me).contains(id) ? 1 : 0);
            o.addProperty("vouchers", active);
            o.add("category_id", brand.get("categoryId"));
            o.addProperty("tags", str(brand, "tags"));
            out.add(o);
        }
        return out;
    }

    /** Active vouchers: of one location, or near a point (by distance), or all. */
    private JsonArray vouchers(JsonObject me, Integer locationId, Double lat, Double lng, String base) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject loc = find("locations", v.get("locationId").getAsInt());
            if (!isActive(v) || (locationId != null && loc.get("id").getAsInt() != locationId)) continue;
            if (lat != null && distanceKm(loc, lat, lng) > data.get("nearRadiusKm").getAsDouble()) continue;
            list.add(v);
        }
        if (lat != null) list.sort((a, b) -> Double.compare(
                distanceKm(find("locations", a.get("locationId").getAsInt()), lat, lng),
                distanceKm(find("locations", b.get("locationId").getAsInt()), lat, lng)));
        JsonArray out = new JsonArray();
        for (JsonObject v : list) {
            JsonObject loc = find("locations", v.get("locationId").getAsInt());
            JsonObject brand = find("brands", loc.get("brandId").getAsInt());
            long id = v.get("id").getAsLong();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("title", str(v, "title"));
            o.addProperty("brand", str(brand, "name"));
            o.addProperty("brandLocation", str(loc, "name"));
            o.addProperty("startDate", str(v, "startDate"));
            o.addProperty("endDate", str(v, "endDate"));
            o.addProperty("address", str(loc, "address"));
            o.addProperty("description", str(v, "description"));
            o.addProperty("image", base + "api/images/voucher-" + id + ".png");
            o.addProperty("discount", str(v, "discount"));
            o.addProperty("used", voucherUses.getOrDefault(id(me) + "/" + id, 0));
            o.addProperty("uses", v.get("uses").getAsInt());
            o.add("category_id", brand.get("categoryId"));
            o.addProperty("type", str(v, "type"));
            if (v.has("code")) o.addProperty("code", str(v, "code"));
            out.add(o);
        }
        return out;
    }

    private Reply favourite(JsonObject me, Map<String, String> form, boolean add) {
        Integer id = toInt(form.get("brand_location_id"));
        if (id == null) return error(422, "brand_location_id is required");
        if (find("locations", id) == null) return error(404, "Unknown brand location");
        if (add) favouritesOf(me).add(id);
        else favouritesOf(me).remove(id);
        JsonObject o = new JsonObject();
        o.addProperty("brand_location_id", id);
        o.addProperty("favourite", add ? 1 : 0);
        return json(200, o);
    }

    private Set<Integer> favouritesOf(JsonObject u) {
        return favourites.computeIfAbsent(id(u), k -> new LinkedHashSet<>());
    }

    private static boolean isActive(JsonObject v) {
        Instant now = Instant.now();
        return !now.isBefore(Instant.parse(str(v, "startDate"))) && !now.isAfter(Instant.parse(str(v, "endDate")));
    }

    private static double distanceKm(JsonObject loc, double lat, double lng) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(loc.get("lat").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(loc.get("lng").getAsDouble() - lng);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static double[] latLng(List<String> seg) {
        try {
            return new double[]{Double.parseDouble(seg.get(2)), Double.parseDouble(seg.get(3))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- Contact, firebase token, subscription ----

    private Reply contact(JsonObject me, Map<String, String> form) {
        String subject = form.get("subject"), text = form.get("message");
        if (blank(text)) return error(422, "message is required");
        Map<String, String> m = new LinkedHashMap<>();
        m.put("email", str(me, "email"));
        m.put("subject", subject == null ? "" : subject);
        m.put("message", text);
        contactMessages.add(m);
        return message("Message received");
    }

    private Reply firebaseToken(JsonObject me, String body) {
        JsonObject in = parseObject(body);
        if (in == null) return error(422, "A JSON body {token} is required");
        String token = str(in, "token");
        if (blank(token)) firebaseTokens.remove(id(me));
        else firebaseTokens.put(id(me), token);
        return message(blank(token) ? "Token removed" : "Token saved");
    }

    private JsonObject subscription(JsonObject me) {
        long expiry = me.has("subscriptionExpiry") ? me.get("subscriptionExpiry").getAsLong() : 0;
        boolean active = expiry > System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.add("expiryTimeMillis", expiry > 0 ? new JsonPrimitive(String.valueOf(expiry)) : JsonNull.INSTANCE);
        o.add("autoResumeTimeMillis", JsonNull.INSTANCE);
        o.addProperty("autoRenewing", active);
        // Play's payment states: 1 paid, 2 free trial; none when nothing is active.
        o.add("paymentState", active ? new JsonPrimitive(me.has("subscriptionTrial") && me.get("subscriptionTrial").getAsBoolean() ? 2 : 1) : JsonNull.INSTANCE);
        return o;
    }

    private Reply acknowledge(JsonObject me, Map<String, String> form) {
        String pkg = form.get("packageName"), sku = form.get("subscriptionId"), token = form.get("purchaseToken");
        // The purchase token is never checked with Google Play. Any non-blank token is accepted,
        // and a token seen before only returns the current state without extending it.
        if (blank(sku) || blank(token)) return error(422, "subscriptionId and purchaseToken are required");
        for (Map<String, String> p : purchases)
            if (p.get("purchaseToken").equals(token)) return json(200, subscription(me));
        long now = System.currentTimeMillis();
        // A new purchase extends from the later of now and the current expiry: an account with 10
        // days left that buys a three_months SKU ends up with 100 days. A SKU containing "trial"
        // marks it as a free trial.
        long from = Math.max(now, me.has("subscriptionExpiry") ? me.get("subscriptionExpiry").getAsLong() : 0);
        long days = sku.contains("three_months") ? 90 : data.get("subscriptionDays").getAsLong();
        me.addProperty("subscriptionExpiry", from + days * DAY);
        me.addProperty("subscriptionSku", sku);
        me.addProperty("subscriptionTrial", sku.contains("trial"));
        Map<String, String> m = new LinkedHashMap<>();
        m.put("email", str(me, "email"));
        m.put("packageName", pkg == null ? "" : pkg);
        m.put("subscriptionId", sku);
        m.put("purchaseToken", token);
        m.put("expiryTimeMillis", String.valueOf(from + days * DAY));
        purchases.add(m);
        return json(200, subscription(me));
    }

    // ---- Vendor checks ----

    /** GET validation/student/{studentIDNumber}, for card controllers (role ctp). */
    private Reply checkStudent(JsonObject me, String studentId, String base) {
        if (!"ctp".equals(str(me, "role"))) return error(403, "Only card controllers may check cards");
        JsonObject s = byStudentId(studentId);
        if (s == null) return error(404, "Unknown student");
        JsonObject o = userJson(s, base);
        o.remove("email");
        o.remove("phone");
        o.addProperty("valid", validStudent(s));
        o.addProperty("expirationDate", str(s, "cardExpires"));
        o.addProperty("cydabexIDUrl", base + "api/validation/card/" + URLEncoder.encode(studentId, StandardCharsets.UTF_8) + ".png");
        long expiry = s.has("subscriptionExpiry") ? s.get("subscriptionExpiry").getAsLong() : 0;
        o.addProperty("subscriptionActive", expiry > System.currentTimeMillis());
        return json(200, o);
    }

    /** GET validation/voucher/{studentIDNumber}/{voucherId}, for partners; a valid check uses the voucher once. */
    private Reply checkVoucher(JsonObject me, String studentId, String voucherId) {
        if (!"partner".equals(str(me, "role"))) return error(403, "Only partners may check vouchers");
        JsonObject s = byStudentId(studentId);
        Integer vid = toInt(voucherId);
        JsonObject v = vid == null ? null : find("vouchers", vid);
        if (s == null || v == null) return error(404, s == null ? "Unknown student" : "Unknown voucher");
        JsonObject loc = find("locations", v.get("locationId").getAsInt());
        if (!me.has("brandId") || me.get("brandId").getAsInt() != loc.get("brandId").getAsInt())
            return error(403, "The voucher belongs to another brand");
        String key = id(s) + "/" + vid;
        int used = voucherUses.getOrDefault(key, 0), uses = v.get("uses").getAsInt();
        String reason = !validStudent(s) ? "student card not valid" : !isActive(v) ? "voucher not active"
                : uses > 0 && used >= uses ? "voucher used up" : null;
        // A check that passes counts one use, and uses 0 means no limit. With uses 2, the first
        // two valid checks return used 1 and 2; the third is refused as "voucher used up", and
        // used stays 2.
        if (reason == null) voucherUses.put(key, ++used);
        JsonObject o = new JsonObject();
        o.addProperty("id", vid);
        o.addProperty("title", str(v, "title"));
        o.addProperty("description", str(v, "description"));
        o.addProperty("valid", reason == null);
        o.addProperty("used", used);
        o.addProperty("uses", uses);
        if (reason != null) o.addProperty("reason", reason);
        return json(200, o);
    }

    private static boolean validStudent(JsonObject s) {
        return "student".equals(str(s, "role")) && effectiveState(s).equals("ok");
    }

    // ---- Images ----

    /** images/avatar/{userId}.jpg (uploaded), or images/{label}.png (drawn from the label). */
    private Reply image(List<String> seg) {
        if (seg.size() == 3 && seg.get(1).equals("avatar")) {
            // Whatever bytes were uploaded are sent as image/jpeg, with no check of their format.
            byte[] bytes = avatars.get(toInt(seg.get(2).replaceFirst("\\.jpg$", "")));
            return bytes == null ? error(404, "No avatar") : new Reply(200, "image/jpeg", bytes);
        }
        String label = String.join("/", seg.subList(1, seg.size())).replaceFirst("\\.png$", "");
        JsonObject brand = label.startsWith("brand-") ? find("brands", toInt(label.substring(6))) : null;
        JsonObject voucher = label.startsWith("voucher-") ? find("vouchers", toInt(label.substring(8))) : null;
        String text = brand != null ? str(brand, "name") : voucher != null ? str(voucher, "title") : label;
        // Brand and voucher pictures are drawn here from their name or title, not stored. The hue
        // comes from the low byte of the label's hashCode, so the same label always gets the same
        // colour.
        return png(draw(320, 200, new Color(Color.HSBtoRGB((label.hashCode() & 0xff) / 255f, 0.5f, 0.8f)),
                new String[]{text}, null));
    }

    /** The student card: name, student id number, university and validity, plus a block code of the id. */
    private static byte[] card(JsonObject u) {
        String name = (str(u, "firstName") == null ? "" : str(u, "firstName")) + " " + (str(u, "lastName") == null ? "" : str(u, "lastName"));
        return draw(640, 400, new Color(0x1E5AA8), new String[]{"STUDENT CARD", name.trim(),
                "ID " + str(u, "studentIDNumber"), str(u, "university") == null ? "" : str(u, "university"),
                "Valid until " + str(u, "cardExpires")}, str(u, "studentIDNumber"));
    }

    private static byte[] draw(int w, int h, Color background, String[] lines, String code) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect(0, h - 12, w, 12);
        if (code != null) {
            // The block pattern is only a picture of the id's hashCode, not any standard barcode.
            // In the top four rows a cell is filled where its bit is clear, in the bottom four
            // where it is set, and every ninth cell is always filled.
            int bits = code.hashCode(), cell = 14, x0 = w - 8 * cell - 24, y0 = 24;
            g.fillRect(x0 - 6, y0 - 6, 8 * cell + 12, 8 * cell + 12);
            g.setColor(Color.BLACK);
            for (int i = 0; i < 64; i++)
                if (((bits >>> (i % 32)) & 1) == (i / 32) || i % 9 == 0) g.fillRect(x0 + (i % 8) * cell, y0 + (i / 8) * cell, cell, cell);
            g.setColor(Color.WHITE);
        }
        try {
            // Text needs fonts; a machine without any still gets the shapes.
            for (int i = 0; i < lines.length; i++) {
                g.setFont(new Font(Font.SANS_SERIF, i == 0 ? Font.BOLD : Font.PLAIN, i == 0 ? 28 : 22));
                g.drawString(lines[i], 24, 48 + i * 40);
            }
        } catch (Throwable ignored) {
            // no fonts here
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- Helpers ----

    private JsonObject byEmail(String email) {
        if (email == null) return null;
        for (JsonObject u : users) if (email.trim().equalsIgnoreCase(str(u, "email"))) return u;
        return null;
    }

    private JsonObject byStudentId(String studentId) {
        for (JsonObject u : users) if ("student".equals(str(u, "role")) && studentId.equals(str(u, "studentIDNumber"))) return u;
        return null;
    }

    private JsonObject find(String list, Integer id) {
        if (id == null) return null;
        for (JsonElement e : data.getAsJsonArray(list)) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static int id(JsonObject u) {
        return u.get("id").getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Integer toInt(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonArray strings(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean passwordMatches(JsonObject u, String password) {
        if (u.has("passwordSha256")) return sha256(password).equalsIgnoreCase(str(u, "passwordSha256"));
        // A seeded account may keep its password as plain text, compared as is. Any password set
        // through register or update is stored only as a SHA-256 hex digest, without salt.
        return password.equals(str(u, "password"));
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
