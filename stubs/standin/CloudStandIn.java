// Plain stand-in for the cloud REST API the app calls (api.ApiService and util.NetWorkRequestUtil):
// an HTTP server on 127.0.0.1 that keeps accounts, sessions, SMS codes, robots, shares, schemes,
// the robots' maps (as the robot stand-ins upload them), clean reports and messages in memory and
// answers each call from that state; new messages and robot state changes go out as pushes.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import static standin.CloudHttp.Call;
import static standin.CloudHttp.Fail;
import static standin.CloudHttp.Handler;
import static standin.CloudHttp.Part;
import static standin.CloudHttp.obj;
import static standin.CloudHttp.ok;
import static standin.CloudHttp.toInt;

public class CloudStandIn {

    /** A user account; the area code is kept without "+". */
    public static class Account {
        public int id;
        public String areaCode;
        public String mobile;
        /** Null until the user sets one (an account made by SMS login has none). */
        public String password;
        public String uuid;
        public String nickname;
        public String avatar;
        public String deviceId;
        /** 0 male, 1 female. */
        public int sex;
        /** Third-party identities by platform ("wechat" union_id, "weibo" uid). */
        public final Map<String, String> identities = new HashMap<>();
        public final List<JsonObject> deviceMessages = new ArrayList<>();
        public final List<JsonObject> systemMessages = new ArrayList<>();
    }

    /** A robot shared by its owner with another account. */
    public static class Share {
        public Robot robot;
        public Account account;
        public String nickname;
        public String shareString;
        public boolean accepted;
        /** Set when the owner withdrew it or removed the robot; the share string is then void. */
        public boolean cancelled;
    }

    /** A robot as the cloud knows it. */
    public static class Robot {
        public int robotId;
        public String machineId;
        public String name;
        public String firmwareVersion;
        /** Null while nobody has added the robot. */
        public Account owner;
        public final List<Share> shares = new ArrayList<>();
        /** 0 idle, 1/2 cleaning, 3 updating, 4 offline, 5 building a map. */
        public int state;
        /** Wi-Fi setup: 0 in progress, 1 failed (or another user's robot), 2 done. */
        public int wifiConfig;
        public boolean autoUpgrade;
        public boolean existMap;
        public String mapId;
        public String ipAddress;
        public String macAddress;
        public String wifiSsid;
        public String lastCleanTime;
        public long createdAt;
        public final List<JsonObject> schemes = new ArrayList<>();
        /** The map as the robot last uploaded it (built, or edited and taken), or null. */
        public RobotStandIn.RoomMap map;
        /** The room names of each map ("[name index, ...]" in room order), by map id. */
        public final Map<String, String> roomNames = new HashMap<>();
        /** The forbidden areas the robot took, by set type (1 sweep, 3 mop): polygon_list, timestamp. */
        public final Map<Integer, JsonObject> forbidden = new HashMap<>();
    }

    private static class Route {
        final boolean needsLogin;
        final Handler handler;

        Route(boolean needsLogin, Handler handler) {
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    private static class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private static final long CODE_VALID_MS = 5 * 60 * 1000L;
    private static final int SMS_PER_HOUR = 10;
    private static final int SMS_PER_DAY = 20;
    private static final int REPORTS_PER_PAGE = 5;
    private static final int MESSAGES_PER_PAGE = 20;
    private static final int SCHEMES_PER_MODE = 5;

    /** The build the app self-update offers; the app checks with its own build number. */
    public int latestAppBuild = 1809;
    /** Older apps get "app too old" (101803) when opening a robot. */
    public String minAppVersion = "1.0.0";
    /** Older robots get "robot too old" (101804) when opened. */
    public String minFirmwareVersion = "v3.1.0";
    /** The firmware the update page offers, and its change log. */
    public String latestFirmwareVersion = "v3.2.8";
    public String firmwareChangeLog = "Improved room recognition and mop washing.";
    /** Feedback sent to /user/log/, as sent. */
    public final List<JsonObject> feedback = new ArrayList<>();
    /** Log archives sent to fastdfs/upload_app_log/ (the log_file parts). */
    public final List<Part> appLogs = new ArrayList<>();
    /** The push service new messages and state changes go to (the account, the pushed text); the start sets it. */
    public volatile BiConsumer<Account, String> pushService;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final List<JsonObject> areas = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Account> resetTokens = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, List<Long>> smsTimes = new HashMap<>();
    private final Map<String, Robot> robots = new LinkedHashMap<>();
    private final Map<String, Share> sharesByString = new HashMap<>();
    private final Map<Integer, JsonObject> reports = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1;
    private HttpServer server;
    private ExecutorService executor;

    /** Starts a cloud on 127.0.0.1 on a free port. */
    public static CloudStandIn start() throws IOException {
        CloudStandIn cloud = new CloudStandIn();
        cloud.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-standin");
            t.setDaemon(true);
            return t;
        });
        cloud.server.setExecutor(cloud.executor);
        cloud.server.createContext("/", cloud::serve);
        cloud.server.start();
        return cloud;
    }

    private CloudStandIn() {
        String[][] seed = {
                {"+86", "中国", "China"}, {"+852", "中国香港", "Hong Kong, China"},
                {"+853", "中国澳门", "Macao, China"}, {"+886", "中国台湾", "Taiwan, China"},
                {"+1", "美国", "United States"}, {"+44", "英国", "United Kingdom"},
                {"+49", "德国", "Germany"}, {"+33", "法国", "France"}, {"+81", "日本", "Japan"},
                {"+82", "韩国", "South Korea"}, {"+65", "新加坡", "Singapore"}, {"+61", "澳大利亚", "Australia"}};
        for (String[] a : seed) {
            areas.add(obj("area_code", a[0], "area_name", a[1], "area_name_en", a[2]));
        }
        userRoutes();
        robotRoutes();
        messageRoutes();
    }

    /** "http://127.0.0.1:port/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Adds an endpoint (e.g. one a test needs). The path is the request
     * path with its leading slash, as in "/robot/robot_map/". With needsLogin, the call is refused
     * unless it carries a live session, and call.account is set.
     */
    public synchronized void route(String method, String path, boolean needsLogin, Handler handler) {
        routes.put(method + " " + path, new Route(needsLogin, handler));
    }

    // ---------------------------------------------------------------------------------------------
    // Seeding and the robot stand-in's side

    /** An account; mobile and password may be null (e.g. a third-party-only account). */
    public synchronized Account createAccount(String areaCode, String mobile, String password) {
        Account a = new Account();
        a.id = nextId++;
        a.areaCode = area(areaCode);
        a.mobile = mobile;
        a.password = password;
        // Hex without dashes: the app sets the uuid as its push alias, which allows no "-".
        a.uuid = UUID.randomUUID().toString().replace("-", "");
        a.nickname = mobile == null ? "user" + a.id : mobile;
        accounts.add(a);
        return a;
    }

    /**
     * A robot the cloud knows. With an owner it is online and idle. Without one it is a new robot
     * waiting on its soft AP for Wi-Fi credentials (offline, setup in progress) until
     * robotJoinedWifi.
     */
    public synchronized Robot addRobot(Account owner, String machineId, String name, String firmwareVersion) {
        Robot r = newRobot(machineId, name, firmwareVersion);
        r.owner = owner;
        r.state = owner == null ? 4 : 0;
        r.wifiConfig = owner == null ? 0 : 2;
        return r;
    }

    public synchronized Robot robotByMachineId(String machineId) {
        return robots.get(machineId);
    }

    /** The robot with this robot_id if the account owns it or has accepted a share of it, else null. */
    public synchronized Robot robotFor(Account account, String robotId) {
        Integer id = toInt(robotId);
        for (Robot r : robots.values()) {
            if (id != null && r.robotId == id) {
                return related(account, r) ? r : null;
            }
        }
        return null;
    }

    /**
     * The robot got the home Wi-Fi from the app and reached the cloud. A robot that knows the
     * app's UUID (new firmware) adds that user itself when it has no owner; an old robot (null
     * UUID) is added by the app (POST robot/).
     */
    public synchronized void robotJoinedWifi(String machineId, String appUuid) {
        Robot r = robots.get(machineId);
        if (r == null) {
            return;
        }
        Account a = null;
        for (Account x : accounts) {
            if (x.uuid.equals(appUuid)) {
                a = x;
            }
        }
        if (a != null && r.owner == null) {
            r.owner = a;
        }
        r.wifiConfig = a == null || related(a, r) ? 2 : 1;
        robotState(machineId, 0);
    }

    /**
     * The state the cloud keeps for the robot (0 idle, 1/2 cleaning, 3 updating, 4 offline, 5
     * building a map), as the robot or the app reports it. A change is pushed to the robot's users
     * as "robot state change" (0002): content robot_message (the robot as GET robot/ lists it),
     * old_state, new_state.
     */
    public synchronized void robotState(String machineId, int state) {
        Robot r = robots.get(machineId);
        int old = r.state;
        if (old == state) {
            return;
        }
        r.state = state;
        for (Account a : users(r)) {
            push(a, "0002", r.name, obj("robot_message", robotJson(r, a).toString(), "old_state", old, "new_state", state));
        }
    }

    /**
     * Stores a clean or build report (the robot's clean_report fields: task_type 3 = build,
     * clean_mode, area, start_time/end_time "yyyy-MM-dd HH:mm", show_layer, ...) and tells the
     * robot's users with a device message. Returns the report id.
     */
    public synchronized int addCleanReport(String machineId, JsonObject report) {
        Robot r = robots.get(machineId);
        JsonObject rep = report.deepCopy();
        // Lists (room_clean_order) are kept as their JSON text, the way the app reads a report.
        for (Map.Entry<String, JsonElement> e : report.entrySet()) {
            if (e.getValue().isJsonArray()) {
                rep.addProperty(e.getKey(), e.getValue().toString());
            }
        }
        int id = nextId++;
        rep.addProperty("id", id);
        rep.addProperty("machine_id", machineId);
        reports.put(id, rep);
        if (r != null) {
            if (rep.has("end_time")) {
                r.lastCleanTime = rep.get("end_time").getAsString();
            }
            int taskType = rep.has("task_type") ? rep.get("task_type").getAsInt() : 1;
            JsonObject content = obj("task_res", rep.has("task_res") ? rep.get("task_res") : 7,
                    "task_type", taskType, "clean_mode", rep.get("clean_mode"), "error_code", 0,
                    "robot_name", r.name);
            for (Account a : users(r)) {
                a.deviceMessages.add(obj("device_message_id", nextId++, "message_type", 0,
                        "robot_name", r.name, "content", content.toString(), "is_view", false,
                        "created_at", now(), "code", taskType == 3 ? "3002" : "3001"));
                push(a, taskType == 3 ? "3002" : "3001", r.name, content.toString());
            }
        }
        return id;
    }

    /** The account of this phone, or null. */
    public synchronized Account account(String areaCode, String mobile) {
        return find(areaCode, mobile);
    }

    /** Every session ends (as tokens expire): later signed-in calls get 130105. */
    public synchronized void endSessions() {
        sessions.clear();
    }

    /**
     * The robot has a new map (built, or edited): the cloud records it, drops the plans of other
     * maps and, when the map has none yet, adds its default plans, sweep and mop (medium
     * wetness), over all rooms in order.
     */
    public synchronized void mapBuilt(String machineId, RobotStandIn.RoomMap map) {
        Robot r = robots.get(machineId);
        String mapId = map.mapId;
        List<Integer> rooms = map.rooms();
        if (!mapId.equals(r.mapId)) {
            r.forbidden.clear();
        }
        r.map = map;
        r.existMap = true;
        r.mapId = mapId;
        r.schemes.removeIf(s -> s.has("map_id") && !mapId.equals(s.get("map_id").getAsString()));
        if (!r.schemes.isEmpty()) {
            return;
        }
        for (int mode = 0; mode < 2; mode++) {
            List<Integer> wet = new ArrayList<>();
            for (int i = 0; mode == 1 && i < rooms.size(); i++) {
                wet.add(1);
            }
            r.schemes.add(obj("robot_id", String.valueOf(r.robotId), "scheme_id", String.valueOf(nextId++), "status", 0,
                    "created_at", now(), "is_default", 1, "clean_model", mode, "scheme_detail", CloudHttp.GSON.toJson(rooms),
                    "humidity", CloudHttp.GSON.toJson(wet), "map_id", mapId));
        }
    }

    /** The robot took forbidden areas (type 1 sweep, 3 mop) for its map: {"polygon_list", "timestamp"}. */
    public synchronized void forbiddenAreasSet(String machineId, int type, JsonObject areas) {
        robots.get(machineId).forbidden.put(type, areas.deepCopy());
    }

    /** The code sent by the latest sms/code/ request for this phone, or null. */
    public synchronized String lastSmsCode(String areaCode, String mobile) {
        return lastSms.get(area(areaCode) + " " + mobile);
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                byte[] data;
                synchronized (this) {
                    data = files.get(path.substring(7));
                }
                System.out.println("[cloud] GET " + path + " -> " + (data == null ? 404 : 200));
                CloudHttp.send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
                return;
            }
            Call c = CloudHttp.read(ex);
            JsonObject reply;
            int status = 200;
            synchronized (this) {
                Route route = routes.get(c.method + " " + path);
                if (route == null) {
                    status = 404;
                    reply = obj("code", 404, "err_code", 404, "msg", "no such endpoint");
                } else {
                    try {
                        if (route.needsLogin) {
                            signIn(c);
                        }
                        reply = route.handler.handle(c);
                        reply.addProperty("code", 0);
                        reply.addProperty("err_code", 10000);
                        reply.addProperty("msg", "ok");
                    } catch (Fail f) {
                        reply = f.extra;
                        reply.addProperty("code", 1);
                        reply.addProperty("err_code", f.errCode);
                        reply.addProperty("msg", f.getMessage());
                    }
                }
            }
            System.out.println("[cloud] " + c.method + " " + path + " -> " + reply.get("err_code"));
            CloudHttp.send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            System.out.println("[cloud] " + ex.getRequestMethod() + " " + path + " -> 500 " + e);
            CloudHttp.send(ex, 500, "application/json; charset=utf-8",
                    obj("code", 500, "err_code", 500, "msg", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Signed-in calls carry Device-ID, Auth-Token and the UUID of the session's account. */
    private void signIn(Call c) {
        String token = c.headers.getFirst("Auth-Token");
        String uuid = c.headers.getFirst("UUID");
        if (isEmpty(c.headers.getFirst("Device-ID"))) {
            throw new Fail(130101, "device id required");
        }
        if (isEmpty(token) || isEmpty(uuid)) {
            throw new Fail(130102, "login required");
        }
        Account a = sessions.get(token);
        if (a == null || !a.uuid.equals(uuid)) {
            throw new Fail(130105, "access token error");
        }
        c.account = a;
        c.token = token;
    }

    // ---------------------------------------------------------------------------------------------
    // Users

    private void userRoutes() {
        route("GET", "/user/area", false, c -> {
            List<JsonObject> list = new ArrayList<>(areas);
            if ("en".equals(c.param("type"))) {
                list.sort((x, y) -> x.get("area_name_en").getAsString().compareTo(y.get("area_name_en").getAsString()));
            }
            return ok(list);
        });
        route("GET", "/sms/code/", false, this::sendSmsCode);
        route("POST", "/user/create", false, this::register);
        route("POST", "/user/login/pw/", false, c -> {
            Account a = find(c.str("area_code"), c.str("mobile"));
            if (a == null) {
                throw new Fail(111001, "no account for this mobile");
            }
            if (a.password == null) {
                throw new Fail(111003, "no password set");
            }
            if (!a.password.equals(c.str("password"))) {
                throw new Fail(111002, "incorrect password");
            }
            return login(a, c);
        });
        route("POST", "/user/login/v_code/", false, this::loginByCode);
        route("POST", "/user/login/third_part/", false, c -> {
            String platform = platform(c.str("platform"));
            String id = identity(platform, c.str("key"));
            Account a = withIdentity(platform, id);
            if (a == null) {
                throw new Fail(111202, "third-party account not bound")
                        .with("third_part_info", obj("uid", id, "union_id", id, "nickname", id, "sex", 0));
            }
            return login(a, c);
        });
        route("POST", "/user/login/third_part_bind/", false, this::loginByThirdPartyWithPhone);
        route("GET", "/user/third_part/check_mobile/", false, c -> {
            Account a = find(c.param("area_code"), c.param("mobile"));
            if (a != null && a.identities.containsKey(c.param("platform"))) {
                throw new Fail(111501, "mobile already bound to this platform");
            }
            return ok(null);
        });
        route("POST", "/user/binding_mobile/", true, c -> {
            Account a = c.account;
            if (a.mobile != null) {
                throw new Fail(110903, "account already binding mobile");
            }
            checkSmsCode(c.str("area_code"), c.str("mobile"), 3, c.str("verification"));
            if (find(c.str("area_code"), c.str("mobile")) != null) {
                throw new Fail(110902, "mobile already existed");
            }
            a.areaCode = area(c.str("area_code"));
            a.mobile = c.str("mobile");
            return session(a, c.token);
        });
        route("POST", "/user/third_part/bind/", true, c -> {
            String platform = platform(c.str("platform"));
            String id = identity(platform, c.str("key"));
            Account other = withIdentity(platform, id);
            if (other != null && other != c.account) {
                if (other.mobile != null) {
                    throw new Fail(111304, "third-party account in use");
                }
                throw new Fail(111305, "third-party account has its own data").with("wechat_user_id", id);
            }
            c.account.identities.put(platform, id);
            return ok(null);
        });
        route("POST", "/user/third_part/unbind/", true, c -> {
            c.account.identities.remove(platform(c.str("platform")));
            return ok(null);
        });
        route("POST", "/user/password/reset", false, c -> {
            if (!isMobile(c.str("mobile"))) {
                throw new Fail(110501, "invalid mobile number");
            }
            Account a = find(c.str("area_code"), c.str("mobile"));
            if (a == null) {
                throw new Fail(110503, "user not exists");
            }
            String token = c.str("reset_password_token");
            if (token == null || resetTokens.get(token) != a) {
                throw new Fail(110505, "set password info is invalid");
            }
            if (!isPassword(c.str("password"))) {
                throw new Fail(110504, "invalid new password");
            }
            a.password = c.str("password");
            resetTokens.remove(token);
            return ok(null);
        });
        route("POST", "/user/password/change", true, c -> {
            if (c.account.password == null || !c.account.password.equals(c.str("password"))) {
                throw new Fail(110401, "incorrect password");
            }
            if (!isPassword(c.str("new_password"))) {
                throw new Fail(110402, "invalid new password");
            }
            c.account.password = c.str("new_password");
            return session(c.account, c.token);
        });
        route("GET", "/user/info", true, c -> session(c.account, c.token));
        route("POST", "/user/info", true, c -> {
            int sex = c.num("sex", -1);
            boolean any = c.has("avatar") || c.has("nickname") || c.has("sex");
            if (!any || (c.has("sex") && sex != 0 && sex != 1) || (c.has("nickname") && c.str("nickname") == null)) {
                throw new Fail(110301, "params error");
            }
            if (c.has("avatar")) {
                c.account.avatar = c.str("avatar");
            }
            if (c.has("nickname")) {
                c.account.nickname = c.str("nickname");
            }
            if (c.has("sex")) {
                c.account.sex = sex;
            }
            return session(c.account, c.token);
        });
        route("POST", "/upload", false, c -> {
            Part file = c.parts.get("file");
            if (file == null || file.data.length == 0) {
                throw new Fail(110301, "params error");
            }
            String name = (nextId++) + "-" + (file.filename == null ? "file" : file.filename);
            files.put(name, file.data);
            return ok(baseUrl() + "files/" + name);
        });
        route("GET", "/user/logout", true, c -> {
            sessions.remove(c.token);
            return ok(null);
        });
        route("GET", "/user/token/renewal/", true, c -> ok(null));
        route("POST", "/user/log/", true, c -> {
            String picture = c.str("picture");
            if (picture != null) {
                try {
                    Base64.getMimeDecoder().decode(picture);
                } catch (IllegalArgumentException e) {
                    throw new Fail(110701, "picture base64 to string error");
                }
            }
            long createTime = c.has("create_time") ? c.body.get("create_time").getAsLong() : now();
            JsonObject entry = c.body.deepCopy();
            entry.addProperty("uuid", c.account.uuid);
            feedback.add(entry);
            return ok(obj("create_time", createTime));
        });
        route("POST", "/fastdfs/upload_app_log/", false, c -> {
            Part log = c.parts.get("log_file");
            if (log == null) {
                throw new Fail(110301, "params error");
            }
            appLogs.add(log);
            return ok(null);
        });
        route("GET", "/app/andriod/check_update/", false, c -> {
            Integer build = toInt(c.param("code_version"));
            boolean update = build != null && build < latestAppBuild;
            String name = "app-" + latestAppBuild + ".apk";
            if (update) {
                files.put(name, ("stand-in APK, build " + latestAppBuild).getBytes(StandardCharsets.UTF_8));
            }
            return ok(obj("is_update", update, "download_url", update ? baseUrl() + "files/" + name : null));
        });
    }

    private JsonObject sendSmsCode(Call c) {
        Integer type = toInt(c.param("code_type"));
        String mobile = c.param("mobile");
        String area = area(c.param("area_code"));
        if (type == null || type < 0 || type > 3) {
            throw new Fail(120302, "code_type error");
        }
        if (!isMobile(mobile)) {
            throw new Fail(120301, "invalid mobile number");
        }
        if (type == 2 && find(area, mobile) == null) {
            throw new Fail(120306, "mobile not register");
        }
        String phone = area + " " + mobile;
        long now = System.currentTimeMillis();
        List<Long> times = smsTimes.computeIfAbsent(phone, k -> new ArrayList<>());
        times.removeIf(t -> t < now - 24 * 3600_000L);
        if (times.size() >= SMS_PER_DAY) {
            throw new Fail(120304, "sms reaches limit count for one day");
        }
        if (times.stream().filter(t -> t > now - 3600_000L).count() >= SMS_PER_HOUR) {
            throw new Fail(120303, "sms reaches limit count for one hour");
        }
        times.add(now);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + " " + type, new SmsCode(code, now + CODE_VALID_MS));
        lastSms.put(phone, code);
        System.out.println("[cloud] SMS code for +" + area + " " + mobile + ": " + code);
        return ok(null);
    }

    /** Uses up the code sent for this phone and purpose: 170001 none or expired, 170002 wrong. */
    private void checkSmsCode(String areaCode, String mobile, int type, String code) {
        String key = area(areaCode) + " " + mobile + " " + type;
        SmsCode sent = smsCodes.get(key);
        if (sent == null || sent.expiresAt < System.currentTimeMillis()) {
            throw new Fail(170001, "no valid code, request one");
        }
        if (!sent.code.equals(code)) {
            throw new Fail(170002, "code error");
        }
        smsCodes.remove(key);
    }

    private JsonObject register(Call c) {
        String area = c.str("area_code");
        String mobile = c.str("mobile");
        if (!isMobile(mobile)) {
            throw new Fail(110101, "mobile format error");
        }
        if (find(area, mobile) != null) {
            throw new Fail(110105, "mobile number registered");
        }
        try {
            checkSmsCode(area, mobile, 0, c.str("verification"));
        } catch (Fail f) {
            throw new Fail(110102, "invalid verification");
        }
        if (!isPassword(c.str("password"))) {
            throw new Fail(110103, "invalid password");
        }
        if (c.str("device_id") == null) {
            throw new Fail(110104, "invalid device_id");
        }
        Account a = createAccount(area, mobile, c.str("password"));
        a.deviceId = c.str("device_id");
        profile(a, c);
        if (c.str("platform") != null && c.str("login_id") != null) {
            a.identities.put(c.str("platform"), c.str("login_id"));
        }
        return ok(person(a, null));
    }

    /**
     * code_type 1 logs in without a password (a new mobile gets an account with no password);
     * code_type 2 is for a forgotten or changed password. Either way, when a password is to be
     * set, the reply carries reset_password_token for /user/password/reset.
     */
    private JsonObject loginByCode(Call c) {
        int type = c.num("code_type", -1);
        if (type != 1 && type != 2) {
            throw new Fail(120302, "code_type error");
        }
        String area = c.str("area_code");
        String mobile = c.str("mobile");
        checkSmsCode(area, mobile, type, c.str("verification"));
        Account a = find(area, mobile);
        if (a == null && type == 2) {
            throw new Fail(120306, "mobile not register");
        }
        if (a == null) {
            a = createAccount(area, mobile, null);
        }
        JsonObject reply = login(a, c);
        if (type == 2 || a.password == null) {
            String token = randomHex();
            resetTokens.put(token, a);
            reply.addProperty("reset_password_token", token);
        }
        return reply;
    }

    /** A third-party user without an account binds a phone: that phone's account, or a new one. */
    private JsonObject loginByThirdPartyWithPhone(Call c) {
        String platform = platform(c.str("platform"));
        String loginId = c.str("login_id");
        if (loginId == null) {
            throw new Fail(110205, "platform or id is null");
        }
        String area = c.str("area_code");
        String mobile = c.str("mobile");
        checkSmsCode(area, mobile, 3, c.str("verification"));
        Account a = find(area, mobile);
        if (a != null && a.identities.containsKey(platform) && !loginId.equals(a.identities.get(platform))) {
            throw new Fail(111603, "mobile already bound to another third-party account");
        }
        if (a == null) {
            a = createAccount(area, mobile, null);
            profile(a, c);
        }
        a.identities.put(platform, loginId);
        return login(a, c);
    }

    private void profile(Account a, Call c) {
        if (c.str("nickname") != null) {
            a.nickname = c.str("nickname");
        }
        a.avatar = c.str("avatar");
        a.sex = c.num("sex", 0);
    }

    private JsonObject login(Account a, Call c) {
        if (c.str("device_id") != null) {
            a.deviceId = c.str("device_id");
        }
        String token = randomHex();
        sessions.put(token, a);
        return session(a, token);
    }

    private JsonObject session(Account a, String token) {
        return ok(person(a, token));
    }

    private JsonObject person(Account a, String token) {
        return obj("id", a.id, "uuid", a.uuid, "token", token, "mobile", a.mobile,
                "device_id", a.deviceId, "avatar", a.avatar, "nickname", a.nickname, "sex", a.sex,
                "wechat_login_id", a.identities.containsKey("wechat"),
                "weibo_login_id", a.identities.containsKey("weibo"));
    }

    private static String platform(String platform) {
        if (!"wechat".equals(platform) && !"weibo".equals(platform)) {
            throw new Fail(111201, "error platform");
        }
        return platform;
    }

    /**
     * The identity a sign-in key stands for. The WeChat and Weibo stand-ins name their user in the
     * key ("wxcode-<union_id>", "wbtoken-<uid>"); any other key is taken as the identity itself.
     */
    private static String identity(String platform, String key) {
        if (key == null) {
            throw new Fail(110205, "platform or id is null");
        }
        String prefix = "wechat".equals(platform) ? "wxcode-" : "wbtoken-";
        return key.startsWith(prefix) ? key.substring(prefix.length()) : key;
    }

    private Account withIdentity(String platform, String id) {
        for (Account a : accounts) {
            if (id.equals(a.identities.get(platform))) {
                return a;
            }
        }
        return null;
    }

    private Account find(String areaCode, String mobile) {
        String area = area(areaCode);
        for (Account a : accounts) {
            if (mobile != null && mobile.equals(a.mobile) && area.equals(a.areaCode)) {
                return a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Robots

    private void robotRoutes() {
        route("GET", "/robot/", true, c -> {
            JsonArray list = new JsonArray();
            for (Robot r : robots.values()) {
                if (related(c.account, r)) {
                    list.add(robotJson(r, c.account));
                }
            }
            return obj("result", list, "result_count", list.size());
        });
        route("GET", "/robot", true, c -> ok(robotJson(robot(c, c.param("robot_id"), 100101, 100102, 100102), c.account)));
        route("POST", "/robot/", true, c -> c.has("robot_id") ? editRobot(c) : addRobot(c));
        route("DELETE", "/robot/usertorobot_relate/", true, c -> {
            Robot r = robot(c, c.param("robot_id"), 100501, 100502, 100507);
            if (r.owner == c.account) {
                r.owner = null;
                for (Share s : r.shares) {
                    s.cancelled = true;
                }
                r.shares.clear();
                r.schemes.clear();
            } else {
                Share s = shareOf(r, c.account);
                s.cancelled = true;
                r.shares.remove(s);
            }
            return ok(null);
        });
        route("POST", "/robot/usertorobot_relate/", true, c -> {
            String shareString = c.str("share_string");
            if (shareString == null) {
                throw new Fail(100503, "no share_string");
            }
            Share s = sharesByString.get(shareString);
            if (s == null) {
                throw new Fail(100504, "past due");
            }
            if (s.cancelled) {
                throw new Fail(100506, "cancelled share");
            }
            if (s.account != c.account) {
                throw new Fail(100505, "share_user_mobile error");
            }
            s.accepted = true;
            return ok(robotJson(s.robot, c.account));
        });
        route("GET", "/robot/share/", true, c -> {
            JsonArray list = new JsonArray();
            for (Share s : ownRobot(c).shares) {
                list.add(obj("nickname", s.nickname, "mobile", s.account.mobile, "area_code", s.account.areaCode,
                        "is_accept", s.accepted));
            }
            return ok(list);
        });
        route("POST", "/robot/share/", true, this::share);
        route("DELETE", "/robot/share/", true, c -> {
            Robot r = ownRobot(c);
            Account to = find(c.param("area_code"), c.param("share_user_mobile"));
            Share s = to == null ? null : shareOf(r, to);
            if (s == null) {
                throw new Fail(100402, "params error");
            }
            s.cancelled = true;
            r.shares.remove(s);
            systemMessage(to, 0, "3006", "user:" + c.account.mobile + ", stopped sharing robot " + r.name, null);
            return ok(null);
        });
        route("POST", "/robot/applay/", true, c -> {
            Robot r = robots.get(c.str("machine_id"));
            if (r == null || r.owner == null) {
                throw new Fail(100201, "robot not exist");
            }
            if (!related(c.account, r)) {
                systemMessage(r.owner, 0, "3004", "user:" + c.account.mobile + ", asks to use robot " + r.name, null);
            }
            return ok(null);
        });
        route("POST", "/robot/offline/", true, c -> {
            robotState(robot(c, c.str("robot_id"), 100501, 100502, 100507).machineId, 4);
            return ok(null);
        });
        route("GET", "/robot/info/", true, c -> {
            Robot r = robots.get(c.param("machine_id"));
            if (r == null) {
                throw new Fail(100201, "robot not exist");
            }
            return ok(robotJson(r, c.account));
        });
        route("POST", "/robot/wifi_conf/", true, c -> {
            Robot r = c.has("robot_id") ? robot(c, c.str("robot_id"), 100101, 100201, 100102)
                    : robots.get(c.str("machine_id"));
            if (r == null) {
                throw new Fail(100201, "robot not exist");
            }
            r.wifiConfig = c.num("wifi_conf", 0);
            return ok(null);
        });
        route("GET", "/robot/version_checking/", true, c -> {
            String app = c.param("app_version");
            String fw = c.param("robot_version");
            if (app == null || fw == null) {
                throw new Fail(101801, "missing params");
            }
            robot(c, c.param("robot_id"), 101801, 100102, 100102);
            if (version(fw).isEmpty()) {
                throw new Fail(101802, "robot version error");
            }
            if (compare(app, minAppVersion) < 0) {
                throw new Fail(101803, "APP need upgrade!");
            }
            if (compare(fw, minFirmwareVersion) < 0) {
                throw new Fail(101804, "Robot need upgrade!");
            }
            return ok(null);
        });
        route("GET", "/robot/firmware/update_version/", true, c -> {
            Robot r = robotFor(c.account, c.param("robot_id"));
            if (r == null) {
                throw new Fail(101701, "robot not exists");
            }
            if (compare(r.firmwareVersion, latestFirmwareVersion) >= 0) {
                throw new Fail(101702, "robot not have update");
            }
            return ok(obj("firmware_version", latestFirmwareVersion, "change_log", firmwareChangeLog));
        });
        route("GET", "/robot/clean_report/all", true, c -> {
            String machineId = c.param("machine_id");
            if (machineId == null) {
                throw new Fail(101401, "no machine_id");
            }
            Robot r = robots.get(machineId);
            if (r == null || !related(c.account, r)) {
                throw new Fail(101402, "permission denied");
            }
            String type = c.param("type");
            if (!"2".equals(type) && !"3".equals(type)) {
                throw new Fail(101403, "type error");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rep : reports.values()) {
                boolean build = rep.has("task_type") && rep.get("task_type").getAsInt() == 3;
                if (machineId.equals(rep.get("machine_id").getAsString()) && build == "3".equals(type)) {
                    list.add(rep);
                }
            }
            Collections.reverse(list);
            return ok(page(list, c.param("page"), REPORTS_PER_PAGE));
        });
        route("GET", "/robot/clean_report/detail/", true, c -> {
            JsonObject rep = reports.get(toInt(c.param("clean_report_id")));
            if (rep == null) {
                throw new Fail(101501, "no such clean report");
            }
            if (!related(c.account, robots.get(rep.get("machine_id").getAsString()))) {
                throw new Fail(101502, "permission denied");
            }
            return ok(rep);
        });
        route("DELETE", "/robot/clean_report/delete/", true, c -> {
            Integer id = toInt(c.param("clean_report_id"));
            JsonObject rep = reports.get(id);
            if (rep == null) {
                throw new Fail(101404, "no clean_report_id");
            }
            if (!related(c.account, robots.get(rep.get("machine_id").getAsString()))) {
                throw new Fail(101402, "permission denied");
            }
            reports.remove(id);
            return ok(null);
        });
        route("GET", "/robot/scheme/", true, c -> {
            Robot r = robot(c, c.param("robot_id"), 100601, 100602, 100602);
            String mapId = c.param("map_id");
            JsonArray sweep = new JsonArray();
            JsonArray mop = new JsonArray();
            for (JsonObject s : r.schemes) {
                if (mapId == null || !s.has("map_id") || mapId.equals(s.get("map_id").getAsString())) {
                    (s.get("clean_model").getAsInt() == 0 ? sweep : mop).add(s);
                }
            }
            return obj("result", obj("sweep_scheme", sweep, "mop_scheme", mop), "result_count", sweep.size() + mop.size());
        });
        route("POST", "/robot/scheme/", true, this::saveScheme);
        route("GET", "/robot/robot_map/", true, c -> {
            Robot r = robot(c, c.param("robot_id"), 101501, 101502, 101502);
            if (r.map == null) {
                throw new Fail(101601, "no map");
            }
            return ok(mapJson(r));
        });
        route("GET", "/robot/map/exist/", true,
                c -> ok(obj("is_exist", robot(c, c.param("robot_id"), 101501, 101502, 101502).map != null)));
        route("POST", "/robot/map/room_name/", true, c -> {
            Robot r = robot(c, c.str("robot_id"), 100101, 100102, 100102);
            if (r.map == null || !r.map.mapId.equals(c.str("map_id"))) {
                throw new Fail(200001, "map_id not exist");
            }
            r.roomNames.put(r.mapId, c.str("room_name"));
            return ok(null);
        });
        route("DELETE", "/robot/scheme/", true, c -> {
            Robot r = robot(c, c.param("robot_id"), 100601, 100602, 100602);
            if (c.param("scheme_id") == null) {
                r.schemes.clear();
                return ok(null);
            }
            JsonObject s = scheme(r, c.param("scheme_id"));
            r.schemes.remove(s);
            return ok(s);
        });
    }

    private JsonObject addRobot(Call c) {
        String name = c.str("robot_name");
        String machineId = c.str("machine_id");
        if (name == null || !c.has("machine_id")) {
            throw new Fail(100105, "require robot_name or machine_id or firmware_version");
        }
        if (machineId == null || machineId.trim().isEmpty()) {
            throw new Fail(100104, "machine_id format error");
        }
        checkName(name);
        Robot r = robots.get(machineId);
        if (r == null) {
            r = newRobot(machineId, name, c.str("firmware_version"));
        } else if (r.owner != null && r.owner != c.account) {
            throw new Fail(100103, "machine was on bind");
        }
        r.owner = c.account;
        r.name = name.trim();
        if (c.str("firmware_version") != null) {
            r.firmwareVersion = c.str("firmware_version");
        }
        return ok(robotJson(r, c.account));
    }

    private JsonObject editRobot(Call c) {
        Robot r = robot(c, c.str("robot_id"), 100101, 100102, 100102);
        if (c.has("robot_name")) {
            checkName(c.str("robot_name"));
            r.name = c.str("robot_name").trim();
        }
        if (c.str("firmware_version") != null) {
            r.firmwareVersion = c.str("firmware_version");
        }
        if (c.has("is_auto_upgrade")) {
            r.autoUpgrade = c.num("is_auto_upgrade", 0) == 1;
        }
        return ok(robotJson(r, c.account));
    }

    private static void checkName(String name) {
        if (name == null || name.trim().isEmpty() || name.trim().length() > 32) {
            throw new Fail(100106, "robot_name format error");
        }
    }

    private JsonObject share(Call c) {
        Robot r = ownRobot(c);
        Account to = find(c.str("area_code"), c.str("share_user_mobile"));
        if (to == null || to == c.account || shareOf(r, to) != null) {
            throw new Fail(100402, "params error");
        }
        return ok(obj("share_string", shareRobot(r, to, c.str("nickname")).shareString));
    }

    /** The owner shares the robot with the account (a share invitation in its system messages). */
    public synchronized Share shareRobot(Robot r, Account to, String nickname) {
        Share s = new Share();
        s.robot = r;
        s.account = to;
        s.nickname = nickname == null ? to.nickname : nickname;
        s.shareString = randomHex();
        r.shares.add(s);
        sharesByString.put(s.shareString, s);
        systemMessage(to, 1, "3005", "user:" + r.owner.mobile + ", shared robot " + r.name + " with you", s.shareString);
        return s;
    }

    /** The robot of robot_id (query or body) that the caller owns: 100401 no id, 100403 otherwise. */
    private Robot ownRobot(Call c) {
        String id = c.param("robot_id") != null ? c.param("robot_id") : c.str("robot_id");
        if (id == null) {
            throw new Fail(100401, "no robot_id");
        }
        Robot r = robotFor(c.account, id);
        if (r == null || r.owner != c.account) {
            throw new Fail(100403, "permission error");
        }
        return r;
    }

    /** The caller's robot of this robot_id, with each endpoint's codes for a bad id, none, no right. */
    private Robot robot(Call c, String robotId, int badId, int unknown, int denied) {
        Integer id = toInt(robotId);
        if (id == null) {
            throw new Fail(badId, "robot_id format error");
        }
        for (Robot r : robots.values()) {
            if (r.robotId == id) {
                if (!related(c.account, r)) {
                    throw new Fail(denied, "permission denied");
                }
                return r;
            }
        }
        throw new Fail(unknown, "no robot");
    }

    private Robot newRobot(String machineId, String name, String firmwareVersion) {
        Robot r = new Robot();
        r.robotId = nextId++;
        r.machineId = machineId;
        r.name = name;
        r.firmwareVersion = firmwareVersion;
        r.createdAt = now();
        robots.put(machineId, r);
        return r;
    }

    private static boolean related(Account a, Robot r) {
        return r != null && a != null && (r.owner == a || (shareOf(r, a) != null && shareOf(r, a).accepted));
    }

    private static Share shareOf(Robot r, Account a) {
        for (Share s : r.shares) {
            if (s.account == a) {
                return s;
            }
        }
        return null;
    }

    private static List<Account> users(Robot r) {
        List<Account> list = new ArrayList<>();
        if (r.owner != null) {
            list.add(r.owner);
        }
        for (Share s : r.shares) {
            if (s.accepted) {
                list.add(s.account);
            }
        }
        return list;
    }

    private JsonObject robotJson(Robot r, Account viewer) {
        return obj("robot_id", String.valueOf(r.robotId), "machine_id", r.machineId, "robot_name", r.name,
                "firmware_version", r.firmwareVersion, "state", r.state, "created_at", r.createdAt,
                "updated_at", now(), "ip_address", r.ipAddress, "mac_address", r.macAddress,
                "wifi_ssid", r.wifiSsid, "last_clean_time", r.lastCleanTime, "exist_map", r.existMap,
                "map_id", r.mapId, "is_auto_upgrade", r.autoUpgrade, "is_maste", r.owner != null && r.owner == viewer,
                "firmware_update", compare(r.firmwareVersion, latestFirmwareVersion) < 0 ? 1 : 0,
                "default_sweep_scheme", defaultScheme(r, 0), "default_mop_scheme", defaultScheme(r, 1),
                "wifi_config", r.wifiConfig, "add_user_success", r.owner != null);
    }

    /**
     * The robot's map as the app reads it (MapBean): the room layer, its grid, the station, the
     * rooms in order as the default orders, the names saved for it (-1 for each room while none
     * are) and the forbidden areas the robot took for it.
     */
    private static JsonObject mapJson(Robot r) {
        RobotStandIn.RoomMap m = r.map;
        String rooms = CloudHttp.GSON.toJson(m.rooms());
        String unnamed = CloudHttp.GSON.toJson(Collections.nCopies(m.rooms().size(), -1));
        JsonObject map = obj("robot_id", String.valueOf(r.robotId), "map_id", m.mapId, "room_layer", m.roomLayer(),
                "map_width", m.width, "map_height", m.height, "resolution", m.resolution, "origin_x", m.originX,
                "origin_y", m.originY, "base_station_x", m.stationX, "base_station_y", m.stationY,
                "sweep_default_order", rooms, "mop_default_order", rooms,
                "room_name", r.roomNames.getOrDefault(m.mapId, unnamed), "sync_state", true);
        for (int type = 1; type <= 3; type += 2) {
            JsonObject areas = r.forbidden.get(type);
            String name = type == 1 ? "sweep" : "mop";
            if (areas != null) {
                map.addProperty(name + "_polygon_list", areas.get("polygon_list").toString());
                map.add(name + "_polygon_timestamp", areas.get("timestamp"));
            }
        }
        return map;
    }

    // ---------------------------------------------------------------------------------------------
    // Schemes (clean_model 0 sweep, 1 mop)

    private JsonObject saveScheme(Call c) {
        Robot r = robot(c, c.str("robot_id"), 100601, 100602, 100602);
        int mode = c.num("clean_model", -1);
        if (mode != 0 && mode != 1) {
            throw new Fail(100606, "clean_model format error");
        }
        String detail = c.str("scheme_detail");
        if (detail == null || detail.replaceAll("[\\[\\]\\s]", "").isEmpty()) {
            throw new Fail(100609, "no scheme_detail");
        }
        int isDefault = c.num("is_default", 0);
        if (isDefault != 0 && isDefault != 1) {
            throw new Fail(100607, "is_default format error");
        }
        JsonObject s = c.has("scheme_id") ? scheme(r, c.str("scheme_id")) : null;
        int inMode = 0;
        for (JsonObject other : r.schemes) {
            if (other.get("clean_model").getAsInt() != mode) {
                continue;
            }
            inMode++;
            if (other != s && detail.equals(other.get("scheme_detail").getAsString())
                    && Objects.equals(c.str("humidity"), other.has("humidity") ? other.get("humidity").getAsString() : null)) {
                throw new Fail(100608, "clean_scheme already existed");
            }
        }
        if (s == null) {
            if (inMode >= SCHEMES_PER_MODE) {
                throw new Fail(100610, "scheme more than five");
            }
            s = obj("robot_id", String.valueOf(r.robotId), "scheme_id", String.valueOf(nextId++), "status", 0,
                    "created_at", now(), "is_default", inMode == 0 ? 1 : 0);
            r.schemes.add(s);
        } else if (c.has("is_default")) {
            if (isDefault == 1) {
                for (JsonObject other : r.schemes) {
                    if (other.get("clean_model").getAsInt() == mode) {
                        other.addProperty("is_default", 0);
                    }
                }
            }
            s.addProperty("is_default", isDefault);
        }
        s.addProperty("clean_model", mode);
        s.addProperty("scheme_detail", detail);
        for (String key : new String[]{"humidity", "map_id", "scheme_name"}) {
            if (c.str(key) != null) {
                s.addProperty(key, c.str(key));
            }
        }
        return ok(s);
    }

    private static JsonObject scheme(Robot r, String schemeId) {
        if (toInt(schemeId) == null) {
            throw new Fail(100603, "scheme_id format error");
        }
        for (JsonObject s : r.schemes) {
            if (s.get("scheme_id").getAsString().equals(schemeId.trim())) {
                return s;
            }
        }
        throw new Fail(100604, "no clean scheme");
    }

    private static int defaultScheme(Robot r, int mode) {
        for (JsonObject s : r.schemes) {
            if (s.get("clean_model").getAsInt() == mode && s.get("is_default").getAsInt() == 1) {
                return s.get("scheme_id").getAsInt();
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------------------------------------
    // Messages

    private void messageRoutes() {
        messages("/device_message/", "device_message_id", 120101, c -> c.account.deviceMessages);
        messages("/system_message/", "system_message_id", 1202, c -> c.account.systemMessages);
    }

    private interface Box {
        List<JsonObject> of(Call c);
    }

    /** List (newest first, 20 a page), PUT read (system messages also take is_accept), DELETE by list. */
    private void messages(String path, String idKey, int errCode, Box box) {
        route("GET", path, true, c -> {
            List<JsonObject> list = new ArrayList<>(box.of(c));
            Collections.reverse(list);
            return ok(obj("message_count", list.size(), "message_list", page(list, c.param("page"), MESSAGES_PER_PAGE)));
        });
        route("PUT", path, true, c -> {
            Integer id = toInt(c.param("message_id"));
            for (JsonObject m : box.of(c)) {
                if (id != null && m.get(idKey).getAsInt() == id) {
                    m.addProperty("is_view", true);
                    if (c.param("is_accept") != null && m.has("is_accept")) {
                        m.addProperty("is_accept", toInt(c.param("is_accept")));
                    }
                    return ok(null);
                }
            }
            throw new Fail(errCode, "no such message");
        });
        route("DELETE", path, true, c -> {
            String raw = c.param("message_id_list");
            List<Integer> ids = new ArrayList<>();
            for (String part : (raw == null ? "" : raw.replaceAll("[\\[\\]\\s]", "")).split(",")) {
                Integer id = toInt(part);
                if (id == null) {
                    throw new Fail(errCode, "message_id_list format error");
                }
                ids.add(id);
            }
            box.of(c).removeIf(m -> ids.contains(m.get(idKey).getAsInt()));
            return ok(null);
        });
    }

    /** type 1 is a share invitation (is_accept 0 pending, 1 refused, 2 accepted). */
    private void systemMessage(Account to, int type, String code, String content, String shareString) {
        to.systemMessages.add(obj("system_message_id", nextId++, "type", type, "code", code, "content", content,
                "share_string", shareString, "is_view", false, "is_accept", 0, "created_at", now()));
        push(to, code, "system message", content);
    }

    /** Tells the account of a new message or state through the push service: Base64 of {title, code, content}. */
    private void push(Account to, String code, String title, Object content) {
        if (pushService != null) {
            String msg = obj("title", title, "code", code, "content", content).toString();
            pushService.accept(to, Base64.getEncoder().encodeToString(msg.getBytes(StandardCharsets.UTF_8)));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Small helpers

    private static JsonArray page(List<JsonObject> list, String page, int size) {
        Integer p = toInt(page);
        int from = Math.max(0, ((p == null ? 1 : p) - 1) * size);
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** Version numbers by their digit groups: "v3.1.41b" is 3.1.41. */
    private static int compare(String a, String b) {
        List<Integer> x = version(a);
        List<Integer> y = version(b);
        for (int i = 0; i < Math.max(x.size(), y.size()); i++) {
            int d = (i < x.size() ? x.get(i) : 0) - (i < y.size() ? y.get(i) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static List<Integer> version(String v) {
        List<Integer> parts = new ArrayList<>();
        for (String s : (v == null ? "" : v).split("\\D+")) {
            if (!s.isEmpty()) {
                parts.add(Integer.parseInt(s));
            }
        }
        return parts;
    }

    private static String area(String areaCode) {
        return areaCode == null ? "" : areaCode.replace("+", "").trim();
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("\\d{5,15}");
    }

    private static boolean isPassword(String password) {
        return password != null && password.length() >= 6;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String randomHex() {
        return String.format("%032x", new java.math.BigInteger(128, random));
    }
}
