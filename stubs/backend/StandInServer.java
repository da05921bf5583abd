package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import cn.draritro.sdk.util.EncoderUtil;
import cn.draritro.sdk.util.Encryption;
import cn.draritro.sdk.util.StrUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the publisher's back-ends that the SDK calls over HTTP, which can't be reached from
 * here: one JDK HttpServer on 127.0.0.1 serving what the base SDK (Api, KSStatistics, the
 * heartbeat), the qx_os_sdk client (game-centre and log hosts), the questionnaire, BI and the IP
 * lookup call once the WFConfigs setting ks_server_url points them here. It keeps users, SMS codes,
 * orders and reports in memory and answers from what it was sent; its settings come from
 * StandInData. Both clients send p = their JSON encrypted (HexCipher) with a key derived from ts
 * and get {code, msg, data: {d, ts}} with d encrypted under a fresh ts: the qx_os_sdk client puts
 * p and ts in the query (an empty POST, or a GET for its periodic logs), the base client posts
 * them as a form. Start it on its own with main (port: first argument or -Dserver.port, 18080).
 */
public class StandInServer {

    public static final int DEFAULT_PORT = 18080;
    private static final List<String> CHANNELS = List.of("facebook", "google", "apple");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static StandInServer shared;

    private final HttpServer http;
    private final String secret = UUID.randomUUID().toString();
    private final Random random = new SecureRandom();
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    /** phone -> {code, sign (null once used), timeout}: the SMS gateway's log. */
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, List<Long>> adsShown = new HashMap<>();
    private final Map<String, Integer> adsWatched = new HashMap<>();
    /** gift id -> user id -> the code that user got. */
    private final Map<String, Map<String, String>> giftCodes = new HashMap<>();
    private final Map<String, List<JsonObject>> received = new HashMap<>();
    private JsonObject config;
    /** The odd-named layer's socket and HTTP endpoints. */
    public final LayerServer layer = new LayerServer();
    private JsonObject downtime;
    private String initFailure;
    private int orderCount;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        reset();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", DEFAULT_PORT));
        System.out.println("Back-end stand-in on " + server.url() + " (WFConfigs: ks_server_url=" + server.url() + ")");
    }

    /** Starts a server on the port (0: a free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    /** One server for every test of this class loader, on a free port, started on first use. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
        }
        return shared;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for ks_server_url: http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        layer.stop();
    }

    /** Forgets users, codes, orders, reports, the downtime window and the init failure; settings anew. */
    public synchronized void reset() {
        config = JsonParser.parseString(StandInData.JSON).getAsJsonObject();
        users.clear();
        orders.clear();
        codes.clear();
        adsShown.clear();
        adsWatched.clear();
        giftCodes.clear();
        received.clear();
        setDowntime("", "", "");
        initFailure = null;
    }

    /** The live settings (StandInData): change them to change later answers. */
    public synchronized JsonObject config() {
        return config;
    }

    /** The window yisdk/notice.json gives ("yyyy-MM-dd HH:mm:ss"); empty strings for none. */
    public synchronized void setDowntime(String start, String end, String content) {
        downtime = obj("start_time", start, "end_time", end, "content", content);
    }

    /** Both inits answer code 1 with this message; null answers them again. */
    public synchronized void failInit(String msg) {
        initFailure = msg;
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        String[] sent = codes.get(phone);
        return sent == null ? null : sent[0];
    }

    /** Sets a user's real-name status (1 = verified) and age, as make_order and login read them. */
    public synchronized void setRealName(String userId, int status, int age) {
        JsonObject user = user(userId);
        user.addProperty("real_name_status", status);
        user.addProperty("age", age);
    }

    /** What each endpoint was sent, decrypted, oldest first; names as "pay/make_order", "qx/user/login", "oss/createRole". */
    public synchronized List<JsonObject> received(String endpoint) {
        return new ArrayList<>(received.getOrDefault(endpoint, List.of()));
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (layer.serve(exchange)) return;
        String answer;
        try {
            answer = answer(exchange);
        } catch (RuntimeException e) {
            answer = fail(-1, String.valueOf(e)).toString();
        }
        byte[] body = (answer == null ? "no such endpoint" : answer).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Map<String, String> query = params(uri.getRawQuery());
        Map<String, String> form = params(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        if (path.startsWith("/oss/")) {
            record(path.substring(1), json(query));
            return obj("code", "10000", "msg", "ok").toString();
        }
        switch (path) {
            case "/yisdk/notice.json":
                record("yisdk/notice.json", new JsonObject());
                return downtime.toString();
            case "/api/get-status":
                return questionnaire(record("api/get-status", json(form))).toString();
            case "/cityjson":
                return "var returnCitySN = " + obj("cip", exchange.getRemoteAddress().getAddress().getHostAddress()) + ";";
            case "/":
                break;
            default:
                return null;
        }
        boolean base = !query.containsKey("p");
        Map<String, String> envelope = base ? form : query;
        if (envelope.get("p") == null || envelope.get("ts") == null) {
            return null;
        }
        String name = query.get("ct") + (query.containsKey("ac") ? "/" + query.get("ac") : "");
        JsonObject in = parse(Encryption.decrypt(envelope.get("p"), key(envelope.get("ts"), base)));
        JsonObject out;
        if (in == null) {
            out = fail(-1, "p does not decrypt with the key of ts");
        } else {
            record((base ? "" : "qx/") + name, in);
            out = base ? base(name, in) : qx(name, in);
        }
        return out == null ? null : seal(out, base).toString();
    }

    /** The key both clients derive from ts: md5 twice, then every third character (base) or every second (qx_os_sdk). */
    static String key(String ts, boolean base) {
        String md5 = EncoderUtil.encodeByMD5(ts);
        if (!base) {
            return StrUtil.getEvenStr(md5 + md5);
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 48; i += 3) {
            key.append((md5 + md5).charAt(i));
        }
        return key.toString();
    }

    /** A successful answer's data goes out encrypted under a fresh ts; a failure's stays plain. */
    private JsonObject seal(JsonObject answer, boolean base) {
        JsonElement data = answer.get("data");
        if (answer.get("code").getAsInt() == 0 && data != null) {
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            answer.add("data", obj("d", Encryption.encrypt(data.toString(), key(ts, base)), "ts", ts));
        }
        return answer;
    }

    // ---- the base SDK: Api, KSStatistics, the heartbeat

    private JsonObject base(String name, JsonObject in) {
        JsonObject user = user(s(in, in.has("kn_user_id") ? "kn_user_id" : "user_id"));
        switch (name) {
            case "init":
                return initFailure != null ? fail(1, initFailure) : ok(config.get("base_init"));
            case "user/login":
                return verifyLogin(parse(s(in, "data")));
            case "pay/make_order":
                return makeOrder(user, in);
            case "sdk_api/game_ad":
                return gameAd(in);
            case "user/select_bind_user_id":
                if (user == null) {
                    return noUser();
                }
                JsonObject state = new JsonObject();
                for (String channel : CHANNELS) {
                    state.addProperty(channel, user.getAsJsonObject("binds").has(channel) ? 1 : 0);
                }
                return ok(obj("bind_state", state));
            case "user/bind_user_id":
                return bind(user, parse(s(in, "data")));
            case "user/unbind_user_id":
                int type = i(in, "type");
                if (user == null || type < 1 || type > CHANNELS.size()) {
                    return fail(1, "no such account or type");
                }
                user.getAsJsonObject("binds").remove(CHANNELS.get(type - 1));
                return ok(null);
            case "role/add":
            case "role/login":
            case "role/level":
            case "log/heartbeat":
                return user == null ? noUser() : ok(null);
            case "coinDozer/reportADTotal":
            case "coinDozer/reportADSumTotal":
            case "coinDozer/adRewardUpload":
                return ok(null);
            case "coinDozer/adWatchUpload":
                adsWatched.merge(s(in, "deviceId"), 1, Integer::sum);
                return ok(null);
            case "coinDozer/getSystemSwitch":
                return ok(obj("output_list", config.get("system_switch")));
            case "coinDozer/getPayPalOut":
                // The pika query posts to the same action; only getPayPalOut names a user.
                return in.has("user_id") ? payPalOut(s(in, "user_id")) : pika(s(in, "deviceId"));
            default:
                return null;
        }
    }

    /** data: the uid/time/sign the qx_os_sdk login issued, or a third-party {input_token, third_channel, userid}. */
    private JsonObject verifyLogin(JsonObject data) {
        JsonObject user;
        if (data == null) {
            return fail(1, "no login data");
        } else if (data.has("sign")) {
            user = find("old_id", s(data, "uid"));
            if (user == null || !sign(s(data, "uid"), s(data, "time")).equals(s(data, "sign"))) {
                return fail(1, "the login sign does not verify");
            }
        } else {
            String channel = s(data, "third_channel");
            String thirdId = s(data, "userid");
            if (s(data, "input_token").isEmpty() || thirdId.isEmpty() || !CHANNELS.contains(channel)) {
                return fail(1, "no third-party token");
            }
            user = boundTo(channel, thirdId);
            if (user == null) {
                user = newUser(channel + "_" + thirdId, digits(8));
                user.getAsJsonObject("binds").addProperty(channel, thirdId);
            }
        }
        boolean registered = !user.has("verified");
        user.addProperty("verified", true);
        String id = s(user, "user_id");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        boolean minor = i(user, "real_name_status") == 1 && i(user, "age") < 18;
        JsonObject answer = obj("user_id", id, "kn_user_id", id, "user_name", s(user, "name"), "password", s(user, "password"),
                "timestamp", timestamp, "new_sign", sign(id, timestamp), "guid", md5("guid" + id + secret), "cp_ext", "",
                "age", i(user, "age"), "visitor", i(user, "visitor"), "is_reg", registered ? 1 : 0, "login_nonage", 0,
                "login_lave", minor ? config.get("minor_play_seconds").getAsLong() : -1);
        if (minor) {
            answer.add("login_next_allow", config.get("minor_next_allow"));
        }
        return ok(answer);
    }

    private JsonObject makeOrder(JsonObject user, JsonObject in) {
        double amount;
        try {
            amount = Double.parseDouble(s(in, "amount"));
        } catch (NumberFormatException e) {
            return fail(1, "no amount");
        }
        if (user == null) {
            return noUser();
        }
        boolean realName = i(user, "real_name_status") == 1;
        int age = i(user, "age");
        if (!realName && config.get("pay_real_name").getAsInt() == 1) {
            return fail(1179, "Please verify your real name before paying.");
        }
        int limit = age < 8 ? 0 : age < 16 ? 50 : 100;
        if (realName && age < 18 && amount > limit) {
            return fail(1180, "At your age one payment may be at most " + limit + ".");
        }
        String orderId = "SO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++orderCount);
        JsonObject order = in.deepCopy();
        order.addProperty("order_id", orderId);
        orders.put(orderId, order);
        return ok(obj("order_id", orderId, "order_sign", md5(orderId + s(in, "amount") + secret), "ext", ""));
    }

    /** Opens the slot when a condition is given, the slot's count is under maxCount and the interval has passed. */
    private JsonObject gameAd(JsonObject in) {
        if (i(in, "lv") <= 0) {
            return fail(1, "no such ad slot");
        }
        List<Long> shown = adsShown.computeIfAbsent(s(in, "deviceId") + "/" + s(in, "lv"), k -> new ArrayList<>());
        long now = System.currentTimeMillis();
        int maxCount = i(in, "game_start");
        int intervalMinutes = i(in, "game_interval");
        boolean open = i(in, "condition") != 0 && (maxCount <= 0 || shown.size() < maxCount)
                && (shown.isEmpty() || now - shown.get(shown.size() - 1) >= intervalMinutes * 60_000L);
        if (open) {
            shown.add(now);
        }
        return ok(obj("game_ad", open));
    }

    private JsonObject bind(JsonObject user, JsonObject third) {
        String channel = third == null ? "" : s(third, "third_channel");
        if (user == null || !CHANNELS.contains(channel) || s(third, "input_token").isEmpty()) {
            return fail(1, "no such account or third-party token");
        }
        JsonObject owner = boundTo(channel, s(third, "userid"));
        if (owner != null && owner != user) {
            return fail(1, "the " + channel + " account is bound to another account");
        }
        user.getAsJsonObject("binds").addProperty(channel, s(third, "userid"));
        return ok(null);
    }

    /** Each card unlocks (output 1) once the device has watched its trigger count of ads. */
    private JsonObject pika(String device) {
        JsonArray cards = new JsonArray();
        for (JsonElement element : config.getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject().deepCopy();
            card.addProperty("output", adsWatched.getOrDefault(device, 0) >= i(card, "trigger") ? 1 : 0);
            cards.add(card);
        }
        return ok(obj("output_list", cards));
    }

    /** The cash-out tables, with the user's rewarded ads as paypal_data. */
    private JsonObject payPalOut(String userId) {
        JsonArray rewards = new JsonArray();
        for (JsonObject reward : received.getOrDefault("coinDozer/adRewardUpload", List.of())) {
            if (s(reward, "user_id").equals(userId)) {
                rewards.add(obj("award", s(reward, "award"), "behavior", s(reward, "behavior"), "number", s(reward, "number")));
            }
        }
        return ok(obj("output_list", obj("wzdata", config.get("wzdata"), "paypal_data", rewards)));
    }

    private JsonObject questionnaire(JsonObject in) {
        JsonObject questionnaire = config.getAsJsonObject("questionnaire");
        if (s(in, "appId").isEmpty()) {
            return obj("code", 10001, "show", 0, "msg", "appId is missing");
        }
        boolean show = s(in, "appId").equals(s(questionnaire, "appId")) && i(in, "roleLevel") >= i(questionnaire, "min_level");
        return obj("code", 10000, "show", show ? 1 : 0, "msg", show ? "" : "no questionnaire for this role");
    }

    // ---- the qx_os_sdk client: game-centre and log hosts

    private JsonObject qx(String name, JsonObject in) {
        JsonObject user = user(s(in, "user_id"));
        switch (name) {
            case "init":
                return initFailure == null ? ok(config.get("init")) : obj("code", 1, "msg", initFailure, "data", obj("message", initFailure));
            case "user/register":
                return register(in);
            case "user/login":
                return login(in);
            case "send_code":
                return sendCode(s(in, "phone"), i(in, "pos"));
            case "user/get_visitor_user":
                for (JsonObject visitor : users.values()) {
                    if (i(visitor, "visitor") == 1 && s(visitor, "utma").equals(s(in, "utma"))) {
                        return ok(obj("visitor", 1, "user_name", s(visitor, "name"), "passwd", s(visitor, "password")));
                    }
                }
                return ok(obj("visitor", 0));
            case "tweet":
                return ok(page(config.getAsJsonArray("tweets"), i(in, "page")));
            case "gonglue":
                JsonArray guides = new JsonArray();
                for (JsonElement guide : config.getAsJsonArray("guides")) {
                    if (i(guide.getAsJsonObject(), "type") == i(in, "type")) {
                        guides.add(guide);
                    }
                }
                return ok(page(guides, i(in, "page")));
            case "package":
                return ok(gifts());
            case "cfg/zone":
                return ok(config.get("zones"));
            case "cfg/occupation":
                return ok(config.get("occupations"));
            case "notify/google":
            case "notify/subscriptions":
                return notifyPurchase(in);
            case "log/notice_log":
            case "log/menu_log":
            case "log/buoy_log":
            case "log/reg_step_log":
                return ok(null);
            default:
                return user == null ? (name.startsWith("user/") || name.startsWith("cfg/") || name.startsWith("package/") ? noUser() : null)
                        : account(name, user, in);
        }
    }

    /** The endpoints that act on the caller's account (user_id). */
    private JsonObject account(String name, JsonObject user, JsonObject in) {
        String wrong;
        switch (name) {
            case "user/visitor_up":
                if (i(user, "visitor") != 1 || !s(user, "utma").equals(s(in, "utma"))) {
                    return fail(1, "not a visitor account of this device");
                } else if (s(in, "user_name").isEmpty() || s(in, "passwd").isEmpty() || find("name", s(in, "user_name")) != null) {
                    return fail(1, "the account name is taken or empty");
                }
                user.add("name", in.get("user_name"));
                user.add("password", in.get("passwd"));
                user.addProperty("visitor", 0);
                return ok(null);
            case "user/real_name":
                return realName(user, in) ? ok(obj("real_name_status", 1, "age", i(user, "age"))) : fail(1, "invalid name or ID number");
            case "user/user_info":
                return ok(copy(user, "birthday", "sex", "occupation", "province", "city", "email"));
            case "user/update_info":
                for (String key : new String[] {"birthday", "sex", "occupation", "province", "city"}) {
                    user.addProperty(key, s(in, key));
                }
                return ok(null);
            case "user/password":
                int mode = i(in, "mode");
                if (mode == 2) {
                    return s(user, "email").isEmpty() ? fail(1, "no e-mail is bound") : ok(null);
                } else if (mode == 0 && !s(user, "password").equals(s(in, "old_password"))) {
                    return fail(1101, "wrong password");
                } else if (mode == 1 && (wrong = checkCode(s(user, "phone"), in)) != null) {
                    return fail(1, wrong);
                } else if (s(in, "new_password").isEmpty()) {
                    return fail(1, "the new password is empty");
                }
                user.add("password", in.get("new_password"));
                return ok(null);
            case "user/bind_mail":
                if (!s(in, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return fail(1, "invalid e-mail address");
                }
                user.add("email", in.get("email"));
                return ok(null);
            case "user/unbind_mail":
                user.addProperty("email", "");
                return ok(null);
            case "user/login_device":
                return ok(user.get("devices"));
            case "user/bind_phone":
                if (find("phone", s(in, "phone")) != null) {
                    return fail(1, "the phone number is bound to an account");
                } else if ((wrong = checkCode(s(in, "phone"), in)) != null) {
                    return fail(1, wrong);
                }
                user.add("phone", in.get("phone"));
                return ok(null);
            case "user/unbind_phone":
                if (!s(user, "phone").equals(s(in, "phone")) || (wrong = checkCode(s(in, "phone"), in)) != null) {
                    return fail(1, "wrong phone number or code");
                }
                user.addProperty("phone", "");
                return ok(null);
            case "user/charge_limit":
                user.addProperty("charge_limit", Math.max(0, i(in, "count")));
                return ok(null);
            case "user/charge_check":
                int limit = i(user, "charge_limit");
                return limit > 0 && i(in, "charge_money") > limit ? fail(1, "over the charge limit of " + limit) : ok(null);
            case "cfg/charge_limit":
                return ok(obj("list", config.get("charge_limits"), "charge_limit", i(user, "charge_limit")));
            case "package/receive":
                return receiveGift(user, s(in, "package_id"));
            default:
                return null;
        }
    }

    private JsonObject register(JsonObject in) {
        String account = s(in, "account");
        boolean phone = i(in, "mode") == 1;
        if (account.isEmpty() || !phone && s(in, "password").isEmpty()) {
            return fail(1, "account and password are required");
        } else if (find("name", account) != null || find("phone", account) != null) {
            return fail(1, "the account already exists");
        } else if (in.has("id_number") && (ageOf(s(in, "id_number")) < 0 || s(in, "real_name").isEmpty())) {
            return fail(1, "invalid ID number");
        }
        String wrong = phone ? checkCode(account, in) : null;
        if (wrong != null) {
            return fail(1, wrong);
        }
        JsonObject user = newUser(account, phone ? digits(8) : s(in, "password"));
        if (phone) {
            user.addProperty("phone", account);
        }
        if (in.has("id_number")) {
            realName(user, in);
        }
        if (i(in, "visitor") == 1) {
            user.addProperty("visitor", 1);
            user.add("utma", in.get("utma"));
        }
        return signIn(user, in);
    }

    private JsonObject login(JsonObject in) {
        JsonObject user;
        if (i(in, "mode") == 1) {
            user = find("phone", s(in, "account"));
            String wrong = user == null ? "the phone number is not registered" : checkCode(s(in, "account"), in);
            if (wrong != null) {
                return fail(1, wrong);
            }
        } else {
            user = find("name", s(in, "account"));
            if (user == null || !s(user, "password").equals(s(in, "password"))) {
                return fail(2, "wrong account or password");
            }
        }
        return signIn(user, in);
    }

    /** The account as User.parseJson reads it, with the timestamp and sign the base login verifies. */
    private JsonObject signIn(JsonObject user, JsonObject in) {
        long now = System.currentTimeMillis();
        user.getAsJsonArray("devices").add(obj("name", s(in, "model"), "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now))));
        JsonObject answer = copy(user, "user_id", "old_id", "name", "password", "phone", "email", "real_name_status", "charge_limit",
                "age", "visitor");
        String timestamp = String.valueOf(now / 1000);
        answer.addProperty("timestamp", timestamp);
        answer.addProperty("sign", sign(s(user, "old_id"), timestamp));
        JsonObject defaults = config.getAsJsonObject("user");
        for (String key : defaults.keySet()) {
            answer.add(key, defaults.get(key));
        }
        if (i(user, "real_name_status") == 1) {
            answer.addProperty("login_real_name_cfg", 0);
        }
        return ok(answer);
    }

    /** pos 2 (register) needs a free number, the others a registered one. */
    private JsonObject sendCode(String phone, int pos) {
        if (!phone.matches("\\+?\\d{6,15}")) {
            return fail(1, "invalid phone number");
        } else if ((pos == 2) == (find("phone", phone) != null)) {
            return fail(1, pos == 2 ? "the phone number is already registered" : "the phone number is not registered");
        }
        String code = digits(6);
        String timeout = String.valueOf(System.currentTimeMillis() / 1000 + 300);
        String sign = md5(phone + code + timeout + secret);
        codes.put(phone, new String[] {code, sign, timeout});
        return ok(obj("code_sign", sign, "timeout", timeout));
    }

    /** Null when code, code_sign and code_timeout are those last sent to the phone and still valid (once). */
    private String checkCode(String phone, JsonObject in) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(s(in, "code")) || !s(in, "code_sign").equals(sent[1]) || !sent[2].equals(s(in, "code_timeout"))) {
            return "wrong verification code";
        } else if (Long.parseLong(sent[2]) < System.currentTimeMillis() / 1000) {
            return "the verification code has expired";
        }
        sent[1] = null;
        return null;
    }

    private boolean realName(JsonObject user, JsonObject in) {
        int age = ageOf(s(in, "id_number"));
        if (age < 0 || s(in, "real_name").isEmpty()) {
            return false;
        }
        user.addProperty("real_name_status", 1);
        user.addProperty("age", age);
        return true;
    }

    /** The age a well-formed 18-character ID number gives (birth date, check character), or -1. */
    static int ageOf(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return -1;
        }
    }

    /** The gifts with what is left of each (residual) and whether it can be claimed (status 1). */
    private JsonObject gifts() {
        JsonObject gifts = config.getAsJsonObject("gifts").deepCopy();
        for (String list : gifts.keySet()) {
            for (JsonElement element : gifts.getAsJsonArray(list)) {
                JsonObject gift = element.getAsJsonObject();
                int left = Math.max(0, i(gift, "total") - giftCodes.getOrDefault(s(gift, "id"), Map.of()).size());
                gift.addProperty("residual", left);
                gift.addProperty("status", left > 0 ? 1 : 0);
            }
        }
        return gifts;
    }

    /** status 0 with a new code, or 1 with the code the user already got. */
    private JsonObject receiveGift(JsonObject user, String giftId) {
        for (String list : new String[] {"sdk_gifts", "other_gifts"}) {
            for (JsonElement element : config.getAsJsonObject("gifts").getAsJsonArray(list)) {
                if (!s(element.getAsJsonObject(), "id").equals(giftId)) {
                    continue;
                }
                Map<String, String> given = giftCodes.computeIfAbsent(giftId, k -> new HashMap<>());
                String code = given.get(s(user, "user_id"));
                if (code != null) {
                    return ok(obj("status", 1, "code", code));
                } else if (given.size() >= i(element.getAsJsonObject(), "total")) {
                    return fail(1, "none left");
                }
                code = giftId + "-" + digits(8);
                given.put(s(user, "user_id"), code);
                return ok(obj("status", 0, "code", code));
            }
        }
        return fail(1, "no such gift");
    }

    /** Accepts a purchase token for an order make_order issued, for its product; the same token again is fine. */
    private JsonObject notifyPurchase(JsonObject in) {
        JsonObject order = orders.get(s(in, "order_id"));
        String token = s(in, "purchase_token");
        if (order == null || token.isEmpty()) {
            return fail(1, "no such order or no purchase token");
        } else if (!s(order, "productId").equals(s(in, "product_id"))) {
            return fail(1, "the purchase is for another product");
        } else if (order.has("purchase_token") && !s(order, "purchase_token").equals(token)) {
            return fail(1, "the order is paid already");
        }
        order.addProperty("purchase_token", token);
        return ok(null);
    }

    // ---- users and helpers

    private JsonObject newUser(String name, String password) {
        int id = 100001 + users.size();
        JsonObject user = obj("user_id", id, "old_id", String.valueOf(id), "name", name, "password", password, "phone", "", "email", "",
                "real_name_status", 0, "age", 0, "visitor", 0, "utma", "", "charge_limit", 0, "birthday", "", "sex", "", "occupation", "",
                "province", "", "city", "", "devices", new JsonArray(), "binds", new JsonObject());
        users.put(id, user);
        return user;
    }

    private JsonObject user(String id) {
        try {
            return users.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonObject find(String field, String value) {
        for (JsonObject user : users.values()) {
            if (!value.isEmpty() && s(user, field).equals(value)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject boundTo(String channel, String thirdId) {
        for (JsonObject user : users.values()) {
            if (s(user.getAsJsonObject("binds"), channel).equals(thirdId)) {
                return user;
            }
        }
        return null;
    }

    private String sign(String id, String timestamp) {
        return md5(id + timestamp + secret);
    }

    private String digits(int count) {
        StringBuilder digits = new StringBuilder();
        while (digits.length() < count) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    private static String md5(String text) {
        return EncoderUtil.encodeByMD5(text);
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, (page - 1) * 10); i < all.size() && i < page * 10; i++) {
            items.add(all.get(i));
        }
        return items;
    }

    private JsonObject record(String endpoint, JsonObject in) {
        received.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(in);
        return in;
    }

    private static JsonObject noUser() {
        return fail(1, "no such user");
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = obj("code", 0, "msg", "");
        if (data != null) {
            answer.add("data", data.deepCopy());
        }
        return answer;
    }

    private static JsonObject fail(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            object.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value
                    : value instanceof Number ? new JsonPrimitive((Number) value)
                    : value instanceof Boolean ? new JsonPrimitive((Boolean) value) : new JsonPrimitive(String.valueOf(value)));
        }
        return object;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    private static String s(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static int i(JsonObject object, String key) {
        try {
            return Integer.parseInt(s(object, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject json(Map<String, String> params) {
        JsonObject object = new JsonObject();
        params.forEach(object::addProperty);
        return object;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
