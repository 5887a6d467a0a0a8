// Plain stand-in for a robot vacuum behind the cloud's websocket relay (a device, not served
// here): it keeps its own state (task, battery, suction, station contact, map with rooms, default
// orders, language, voice, firmware, forbidden areas, mode), answers each service the app sends
// with the reply a robot gives, and pushes robot_info, localmaps and clean_report frames while it
// works. Time passes by the phone's clock (SystemClock under Robolectric).
package standin;

import android.os.SystemClock;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import static standin.CloudHttp.obj;

public class RobotStandIn {
    /** Phone time one pass over a room takes, the way home, building the map, washing the mop. */
    static final long ROOM_MS = 15000;
    static final long RETURN_MS = 10000;
    static final long BUILD_MS = 30000;
    static final long WASH_MS = 20000;
    static final long UPGRADE_MS = 60000;
    /** Phone time a reboot takes, until the robot is back online. */
    static final long REBOOT_MS = 30000;
    /** How often a working robot reports its state and its local map. */
    static final long PUSH_MS = 1000;
    /** Battery: one percent per this much phone time, down while working, up on the station. */
    static final long BATTERY_MS = 20000;

    /** The robot's map: rooms side by side on a grid, walled, with a door between neighbours. */
    public static class RoomMap {
        static final int ROOM_W = 40;
        static final int ROOM_H = 50;
        static final int DOOR = 10;
        public final String mapId;
        public final int width;
        public final int height;
        public final double resolution = 0.1;
        public final double originX = -2.0;
        public final double originY = -2.0;
        /** The station, in map metres. */
        public final double stationX;
        public final double stationY;
        /** Cells row by row from the bottom: 0 unknown, 1 wall, 2^(k+1) room k, two bits a door. */
        final int[] layer;

        RoomMap(String mapId, int rooms) {
            this.mapId = mapId;
            width = rooms * (ROOM_W + 1) + 1;
            height = ROOM_H + 2;
            layer = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int k = (x - 1) / (ROOM_W + 1);
                    boolean wall = y == 0 || y == height - 1 || x % (ROOM_W + 1) == 0;
                    boolean door = wall && x > 0 && x < width - 1 && y > 0 && y < height - 1
                            && Math.abs(y - height / 2) < DOOR / 2;
                    layer[y * width + x] = door ? (2 << k) | (2 << (k + 1)) : wall ? 1 : 2 << k;
                }
            }
            stationX = originX + 3 * resolution;
            stationY = originY + 2 * resolution;
        }

        RoomMap(String mapId, int width, int height, int[] layer) {
            this.mapId = mapId;
            this.width = width;
            this.height = height;
            this.layer = layer;
            stationX = originX + 3 * resolution;
            stationY = originY + 2 * resolution;
        }

        /** The room layer as the cloud and the app carry it: the cells as a JSON list, zlib, Base64. */
        public String roomLayer() {
            JsonArray cells = new JsonArray();
            for (int v : layer) {
                cells.add(v);
            }
            return zip(cells.toString());
        }

        /** The room ids (0, 1, ...) found on the layer. */
        public List<Integer> rooms() {
            List<Integer> rooms = new ArrayList<>();
            for (int v : layer) {
                int k = Integer.numberOfTrailingZeros(v) - 1;
                if (v > 1 && Integer.bitCount(v) == 1 && !rooms.contains(k)) {
                    rooms.add(k);
                }
            }
            rooms.sort(null);
            return rooms;
        }

        boolean inRoom(int cell, int room) {
            return layer[cell] == 2 << room;
        }
    }

    public final String machineId;
    public volatile int battery = 90;
    /** A robot that hangs: it takes commands and answers none. */
    public volatile boolean hung;
    /** The create_time of each log the app asked the robot to upload (user_upload_log). */
    public final List<Long> uploadedLogs = Collections.synchronizedList(new ArrayList<>());
    /** How often the robot was asked to announce where it is (pos_info). */
    public volatile int locates;

    private final CloudStandIn cloud;
    private final Consumer<JsonObject> push;
    private final long wallBase = System.currentTimeMillis() - SystemClock.uptimeMillis();
    private final Thread clock;
    private volatile boolean running = true;

    /** 2 while the sweep module is fitted, 3 the mop module. */
    private int cleanMode = 2;
    private volatile RoomMap map;
    private int maps;
    private String modeStrength = "normal_mode";
    private int robotMode;
    private int language;
    private int voice = 1;
    private boolean stationContact = true;
    /** Default orders by mode (0 sweep, 1 mop): {"order": [...], "floor_type": [...]}. */
    private final JsonObject defaults = new JsonObject();
    /** Forbidden areas by set type (1 sweep, 3 mop): {"polygon_list": [...], "timestamp": t}. */
    private JsonObject forbidden = new JsonObject();

    /** 0 idle, 1 quick clean, 2 plan clean, 4 building the map. */
    private int mainTask;
    private boolean working;
    private List<Integer> order = new ArrayList<>();
    private List<Integer> floorType = new ArrayList<>();
    private long taskStart;
    private long taskDone;
    private long summonLeft;
    private long washLeft;
    private long upgradeLeft;
    private long rebootLeft;
    /** Set by add_auto_upgrade_task: the app asked the robot to take new firmware by itself. */
    private boolean autoUpgrade;
    private long lastTick = SystemClock.uptimeMillis();
    private long nextPush;
    private long batteryClock;

    RobotStandIn(CloudStandIn cloud, CloudStandIn.Robot record, Consumer<JsonObject> push) {
        this.cloud = cloud;
        this.push = push;
        machineId = record.machineId;
        clock = new Thread(() -> {
            while (running) {
                tick();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "robot-" + machineId);
        clock.setDaemon(true);
        clock.start();
    }

    /** Gives the robot a finished map with this many rooms, as if it had built it before. */
    public synchronized void withMap(int rooms) {
        setMap(new RoomMap(machineId + "-map-" + (++maps), rooms));
    }

    /**
     * The robot's map, or null before one is built. It takes no lock, so the cloud may ask while
     * it holds its own.
     */
    public RoomMap map() {
        return map;
    }

    /** 0 idle, 1 quick clean, 2 plan clean, 4 building the map. */
    public synchronized int mainTask() {
        return mainTask;
    }

    /** The rooms of the running (or last) clean, in order, one entry per pass. */
    public synchronized List<Integer> cleanOrder() {
        return new ArrayList<>(order);
    }

    /** The wetness (floor_type) of each pass of the running (or last) clean. */
    public synchronized List<Integer> wetness() {
        return new ArrayList<>(floorType);
    }

    /** A person swaps the cleaning module: 2 sweep, 3 mop; the robot reports it. */
    public synchronized void fitModule(int cleanMode) {
        this.cleanMode = cleanMode;
        pushInfo();
    }

    /** A task runs and is not paused. */
    public synchronized boolean working() {
        return mainTask != 0 && working;
    }

    /** On its way back to the station. */
    public synchronized boolean summoning() {
        return summonLeft > 0;
    }

    public synchronized boolean washingMop() {
        return washLeft > 0;
    }

    public synchronized String modeStrength() {
        return modeStrength;
    }

    public synchronized boolean inStation() {
        return stationContact;
    }

    /** 0 normal, 1 highland (set_mode cmd 40). */
    public synchronized int robotMode() {
        return robotMode;
    }

    public synchronized boolean autoUpgrade() {
        return autoUpgrade;
    }

    /** Restarting after robot_reboot: it answers nothing until it is back online. */
    public synchronized boolean rebooting() {
        return rebootLeft > 0;
    }

    /** The default order last pushed for a mode (0 sweep, 1 mop), or null. */
    public synchronized JsonObject defaultOrder(int mode) {
        return defaults.has(String.valueOf(mode)) ? defaults.getAsJsonObject(String.valueOf(mode)).deepCopy() : null;
    }

    void stop() {
        running = false;
        clock.interrupt();
    }

    // ---------------------------------------------------------------------------------------------
    // Services

    /** The reply frame to a command frame from the app, or null when the robot does not answer. */
    synchronized JsonObject handle(JsonObject frame) {
        if (hung || rebootLeft > 0) {
            return null;
        }
        String service = frame.get("service").getAsString();
        JsonObject params = frame.has("params") ? frame.getAsJsonObject("params") : new JsonObject();
        JsonObject msg = new JsonObject();
        switch (service) {
            case "get_robot_info":
                msg = info();
                break;
            case "/pita_clean_system/command":
                msg.addProperty("status_code", command(params));
                break;
            case "/pita_clean_system/set_mode":
                if (num(params, "cmd") == 40) {
                    robotMode = "HighLand".equals(params.get("name").getAsString()) ? 1 : 0;
                } else {
                    modeStrength = params.get("name").getAsString();
                }
                break;
            case "/pita/info/tasks_info":
                msg = obj("status_code", 0, "tasks_size", mainTask == 0 ? 0 : 1, "task_st_time", time(taskStart));
                break;
            case "/map_hub/room/clean_order_and_status":
                JsonArray status = new JsonArray();
                for (int i = 0; i < order.size(); i++) {
                    status.add(i < roomsDone() ? 1 : 0);
                }
                msg = obj("status_code", 0, "room_clean_order", order, "room_clean_order_status", status);
                break;
            case "/maphub/set_default_room_clean_order":
                defaults.add(String.valueOf(num(params, "mode")),
                        obj("order", params.get("order"), "floor_type", params.get("floor_type")));
                break;
            case "/maphub/get_default_room_clean_order":
                msg = defaultOrder(num(params, "mode"));
                msg = msg == null ? obj("order", new JsonArray()) : msg;
                break;
            case "/maphub/get_auto_gen_room_clean_order":
                msg = obj("order", map == null ? new ArrayList<Integer>() : map.rooms());
                break;
            case "get_map_id":
                msg = obj("map_id", map == null ? "" : map.mapId);
                break;
            case "get_map":
                msg = mapMsg();
                break;
            case "/map_hub/set_single_layer_map":
                msg = obj("code", setLayer(params));
                break;
            case "/maphub/forbidden_area":
                int type = num(params, "type");
                if (type == 1 || type == 3) {
                    JsonObject areas = obj("polygon_list", params.get("polygon_list"), "timestamp", params.get("timestamp"));
                    forbidden.add(String.valueOf(type), areas);
                    cloud.forbiddenAreasSet(machineId, type, areas);
                } else {
                    JsonObject set = forbidden.getAsJsonObject(String.valueOf(type - 1));
                    msg = set == null ? obj("polygon_list", new JsonArray(), "timestamp", 0) : set.deepCopy();
                }
                break;
            case "get_robot_language":
            case "set_robot_language":
                if (params.has("type")) {
                    language = num(params, "type");
                }
                msg = obj("type", language);
                break;
            case "get_robot_voice":
            case "set_robot_voice":
                if (params.has("voice_mode")) {
                    voice = num(params, "voice_mode");
                }
                msg = obj("voice_mode", voice);
                break;
            case "robot_firmware_update":
                msg.addProperty("status_code", upgrade());
                break;
            case "user_upload_log":
                uploadedLogs.add(params.get("create_time").getAsLong());
                break;
            case "add_auto_upgrade_task":
                autoUpgrade = true;
                break;
            case "robot_reboot":
                rebootLeft = REBOOT_MS;
                break;
            case "pos_info":
                locates++;
                break;
            case "delete_wifi_conf":
            case "/maphub/get_point_clean_start_pose":
                break;
            default:
                return obj("machine_id", machineId, "result_type", "response", "service", service,
                        "device_id", frame.get("device_id"), "result", "service not exist");
        }
        JsonObject reply = obj("machine_id", machineId, "result_type", "response", "service", service,
                "device_id", frame.get("device_id"), "params", frame.get("params"),
                "result", zip(obj("success", true, "main_code", 1000, "msg", msg).toString()));
        System.out.println("[robot " + machineId + "] " + service + (params.size() > 0 ? " " + params : "")
                + " -> " + msg);
        if (service.startsWith("/pita_clean_system/")) {
            pushInfo();
        }
        return reply;
    }

    /** A /pita_clean_system/command; the status code of the reply (0 taken). */
    private int command(JsonObject params) {
        int cmd = num(params, "cmd");
        switch (cmd) {
            case 1:
                if (summonLeft > 0) {
                    summonLeft = 0;
                } else if (!stationContact) {
                    if (mainTask != 0) {
                        end(false);
                    }
                    summonLeft = RETURN_MS;
                }
                return 0;
            case 2:
                if (mainTask != 0) {
                    return 2012;
                }
                start(4, new ArrayList<>(), new ArrayList<>());
                return 0;
            case 3:
                if (!params.has("clean_order")) {
                    working = mainTask != 0 && !working;
                    return 0;
                }
                return startClean(2, params);
            case 5:
                return startClean(1, params);
            case 4:
                if (mainTask != 0) {
                    end(false);
                }
                return 0;
            case 10:
                washLeft = washLeft > 0 ? 0 : WASH_MS;
                return 0;
            default:
                return 25;
        }
    }

    /** 24 no map, 33 the app's map is not the robot's, 25 an order with rooms the map lacks. */
    private int startClean(int task, JsonObject params) {
        if (map == null) {
            return 24;
        }
        if (params.has("mapId") && !map.mapId.equals(params.get("mapId").getAsString())) {
            return 33;
        }
        List<Integer> rooms = ints(params.get("clean_order"));
        if (rooms.isEmpty() || !map.rooms().containsAll(rooms)) {
            return 25;
        }
        start(task, rooms, ints(params.get("floor_type")));
        return 0;
    }

    private void start(int task, List<Integer> rooms, List<Integer> floor) {
        mainTask = task;
        state(task == 4 ? 5 : task);
        working = true;
        order = rooms;
        floorType = floor;
        taskStart = SystemClock.uptimeMillis();
        taskDone = 0;
        summonLeft = 0;
        stationContact = false;
        nextPush = 0;
    }

    /** Ends the task; a clean leaves a report (complete or not), a build its map when complete. */
    private void end(boolean complete) {
        int task = mainTask;
        mainTask = 0;
        state(0);
        working = false;
        if (task == 4 && complete) {
            setMap(new RoomMap(machineId + "-map-" + (++maps), 3));
        }
        if (task != 4 || complete) {
            report(task, complete);
        }
    }

    /** The state the cloud shows for the robot: 0 idle, 1/2 cleaning, 3 updating, 5 building the map. */
    private void state(int state) {
        cloud.robotState(machineId, state);
    }

    private int upgrade() {
        if (upgradeLeft > 0) {
            return 3001;
        }
        if (mainTask != 0) {
            return 3008;
        }
        if (!stationContact) {
            return 3009;
        }
        if (battery < 20) {
            return 3004;
        }
        upgradeLeft = UPGRADE_MS;
        state(3);
        return 3006;
    }

    /**
     * Applies an edited room layer: 2 taken, 1 taken while a task runs, 0 when it is not for the
     * robot's current map.
     */
    private int setLayer(JsonObject params) {
        if (map == null || !map.mapId.equals(params.get("map_id").getAsString())) {
            return 0;
        }
        List<Integer> cells = ints(new JsonParser().parse(unzip(params.get("map_vals").getAsString())));
        int[] layer = new int[cells.size()];
        for (int i = 0; i < layer.length; i++) {
            layer[i] = cells.get(i);
        }
        setMap(new RoomMap(map.mapId, num(params, "width"), num(params, "height"), layer));
        return mainTask == 0 ? 2 : 1;
    }

    /** A new map (another id) drops the forbidden areas of the old one; the cloud gets the map. */
    private void setMap(RoomMap m) {
        if (map == null || !map.mapId.equals(m.mapId)) {
            forbidden = new JsonObject();
        }
        map = m;
        cloud.mapBuilt(machineId, m);
    }

    // ---------------------------------------------------------------------------------------------
    // Time

    private synchronized void tick() {
        long now = SystemClock.uptimeMillis();
        long dt = Math.max(0, now - lastTick);
        lastTick = now;
        boolean changed = false;
        if (mainTask != 0 && working) {
            taskDone += dt;
            if (mainTask == 4 ? taskDone >= BUILD_MS : roomsDone() >= order.size()) {
                end(true);
                changed = true;
            }
        }
        if (summonLeft > 0 && (summonLeft -= dt) <= 0) {
            summonLeft = 0;
            stationContact = true;
            changed = true;
        }
        if (washLeft > 0 && (washLeft -= dt) <= 0) {
            washLeft = 0;
            changed = true;
        }
        if (upgradeLeft > 0 && (upgradeLeft -= dt) <= 0) {
            upgradeLeft = 0;
            cloud.robotByMachineId(machineId).firmwareVersion = cloud.latestFirmwareVersion;
            state(0);
        }
        if (rebootLeft > 0 && (rebootLeft -= dt) <= 0) {
            rebootLeft = 0;
            state(0);
        }
        batteryClock += dt;
        if (batteryClock >= BATTERY_MS) {
            batteryClock = 0;
            battery = Math.max(0, Math.min(100, battery + (stationContact ? 1 : mainTask != 0 && working ? -1 : 0)));
        }
        if (changed || (busy() && now >= nextPush)) {
            nextPush = now + PUSH_MS;
            pushInfo();
            if (mainTask != 0) {
                push.accept(obj("machine_id", machineId, "result_type", "localmaps",
                        "result", zip(localMap(mainTask).toString())));
            }
        }
    }

    private boolean busy() {
        return mainTask != 0 || summonLeft > 0 || washLeft > 0;
    }

    private int roomsDone() {
        return (int) Math.min(order.size(), taskDone / ROOM_MS);
    }

    // ---------------------------------------------------------------------------------------------
    // What the robot reports

    private void pushInfo() {
        push.accept(obj("machine_id", machineId, "result_type", "robot_info", "result", info()));
    }

    /** robot_info and the get_robot_info msg. */
    private JsonObject info() {
        JsonArray queue = new JsonArray();
        if (summonLeft > 0) {
            queue.add(40);
        }
        if (mainTask == 1 || mainTask == 2) {
            queue.add(mainTask == 2 ? 1 : 2);
        }
        int status = summonLeft > 0 ? 600 : washLeft > 0 ? 400 : mainTask != 0 && working ? 1 : 0;
        // new_robot_status: 100 standing by, 200/201 building (paused), 300/301 sweeping, 302/303 mopping.
        int newStatus = status == 600 || status == 400 ? status : mainTask == 0 ? 100
                : mainTask == 4 ? (working ? 200 : 201) : cleanMode == 3 ? (working ? 302 : 303) : (working ? 300 : 301);
        return obj("main_task", mainTask, "work_status", mainTask != 0 && working, "battery_per", battery,
                "charge_status", stationContact, "station_contact", stationContact, "station_sub_mode", battery == 100 ? 0 : 1,
                "clean_mode", cleanMode, "mode_strength", modeStrength,
                "robot_status", status == 600 ? 800 : status == 400 ? 500 : status,
                "new_robot_status", newStatus, "task_queue", queue, "task_name", "", "error_code", 0,
                "cleaned_area", area(mainTask), "working_progress", order.isEmpty() ? 0 : 100 * roomsDone() / order.size(),
                "cur_task_type", mainTask, "clean_order", order, "humidity", floorType, "task_st_time", time(taskStart),
                "language", language, "voice", voice, "robot_mode", robotMode, "dust_box", true);
    }

    /** The local map of a task: walls, rooms cleaned (or explored) so far, robot and station. */
    private JsonObject localMap(int task) {
        boolean build = task == 4;
        RoomMap m = build && mainTask == 4 ? new RoomMap("", 3) : map;
        int[] cells = new int[m.width * m.height];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = m.layer[i] == 1 ? 4 : 0;
        }
        int rooms = build ? 3 : order.size();
        int done = !build ? roomsDone() : mainTask == 4 ? (int) (taskDone * rooms / BUILD_MS) : rooms;
        for (int n = 0; n < done + 1 && n < rooms; n++) {
            int room = build ? n : order.get(n);
            for (int i = 0; i < cells.length; i++) {
                if (m.inRoom(i, room) && (n < done || i % m.width % 2 == 0)) {
                    cells[i] = Math.min(3, cells[i] + 1);
                }
            }
        }
        JsonArray packed = new JsonArray();
        for (int i = 0; i < cells.length; i += 4) {
            int v = 0;
            for (int j = 0; j < 4 && i + j < cells.length; j++) {
                v |= cells[i + j] << (4 * j);
            }
            packed.add(v);
        }
        return obj("width", m.width, "height", m.height, "resolution", m.resolution, "origin_x", m.originX,
                "origin_y", m.originY, "origin_angle", 0, "show_layer", packed, "x", m.stationX + 1, "y", m.stationY + 1,
                "theta", 0, "station_pose_x", m.stationX, "station_pose_y", m.stationY);
    }

    private JsonObject mapMsg() {
        if (map == null) {
            return obj("map_id", "");
        }
        JsonObject sweep = defaults.getAsJsonObject("0");
        JsonObject mop = defaults.getAsJsonObject("1");
        return obj("map_id", map.mapId, "map_width", map.width, "map_height", map.height, "resolution", map.resolution,
                "origin_x", map.originX, "origin_y", map.originY, "room_layer", map.roomLayer(),
                "sweep_default_order", sweep == null ? "[]" : sweep.get("order").toString(),
                "mop_default_order", mop == null ? "[]" : mop.get("order").toString(),
                "humidity", mop == null ? "[]" : mop.get("floor_type").toString());
    }

    /** The clean_report push at the end of a task (task_type 1 quick, 2 plan, 3 map), also kept by the cloud. */
    private void report(int task, boolean complete) {
        long now = SystemClock.uptimeMillis();
        JsonObject report = obj("task_id", machineId + "-" + now, "task_type", task == 4 ? 3 : task,
                "clean_mode", cleanMode, "map_id", map.mapId, "map_width", map.width, "map_height", map.height,
                "resolution", map.resolution, "origin_x", map.originX, "origin_y", map.originY,
                "base_station_x", map.stationX, "base_station_y", map.stationY, "room_layer", map.roomLayer(),
                "show_layer", zip(localMap(task).get("show_layer").toString()), "area", area(task),
                "percent", order.isEmpty() ? 100 : 100 * roomsDone() / order.size(), "room_clean_order", order,
                "start_time", time(taskStart), "end_time", time(now), "task_res", complete ? 7 : 6,
                "report_status", complete, "machine_id", machineId);
        cloud.addCleanReport(machineId, report);
        push.accept(obj("machine_id", machineId, "result_type", "clean_report", "result", report));
    }

    /** Square metres a task has cleaned (or, building the map, mapped) so far. */
    private float area(int task) {
        float room = (float) (RoomMap.ROOM_W * RoomMap.ROOM_H * 0.1 * 0.1);
        if (task == 4) {
            return room * 3 * Math.min(taskDone, BUILD_MS) / BUILD_MS;
        }
        return room * Math.min(order.size(), (float) taskDone / ROOM_MS);
    }

    private String time(long uptime) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(wallBase + uptime));
    }

    // ---------------------------------------------------------------------------------------------
    // Formats

    /** zlib, then Base64: the format of compressed replies and layers (the app's util.ZipUtils). */
    static String zip(String text) {
        Deflater deflater = new Deflater();
        deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    static String unzip(String base64) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(Base64.getMimeDecoder().decode(base64));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && inflater.needsInput()) {
                    break;
                }
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (DataFormatException e) {
            throw new IllegalArgumentException(e);
        } finally {
            inflater.end();
        }
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static List<Integer> ints(JsonElement e) {
        List<Integer> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                list.add(x.getAsInt());
            }
        }
        return list;
    }
}
