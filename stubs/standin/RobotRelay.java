// Plain stand-in for the cloud's websocket relay to the robots (wss://.../app_websocket, not
// served here): a ws server on 127.0.0.1 that passes each app frame to the robot stand-in of its
// machine_id and sends the robot's replies and pushes back to that machine's app sockets. A socket
// opened with the APP-AUTH header (robot firmware above 3.2.1) talks AES-ECB frames, with the key
// the app's NewWebSocketManager uses.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvalia.narwelrobots.websocket.NewWebSocketManager;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static standin.CloudHttp.obj;

public class RobotRelay extends WebSocketServer {
    private static final String PATH = "/app_websocket";

    /** What the relay knows of an app socket: its machine and whether its frames are encrypted. */
    private static class AppSocket {
        String machineId;
        boolean encrypted;
    }

    private final CloudStandIn cloud;
    private final Map<String, RobotStandIn> robots = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private RobotRelay(CloudStandIn cloud) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.cloud = cloud;
    }

    /** Starts a relay for the robots of this cloud on 127.0.0.1 on a free port. */
    public static RobotRelay start(CloudStandIn cloud) throws InterruptedException {
        RobotRelay relay = new RobotRelay(cloud);
        relay.setReuseAddr(true);
        relay.start();
        relay.started.await();
        return relay;
    }

    /** "ws://127.0.0.1:port/app_websocket" */
    public String url() {
        return "ws://127.0.0.1:" + getPort() + PATH;
    }

    /** The robot stand-in of a machine the cloud knows (made on first use), or null. */
    public RobotStandIn robot(String machineId) {
        CloudStandIn.Robot record = cloud.robotByMachineId(machineId);
        synchronized (this) {
            RobotStandIn robot = robots.get(machineId);
            if (robot == null && record != null) {
                robot = new RobotStandIn(cloud, record, frame -> push(machineId, frame));
                robots.put(machineId, robot);
            }
            return robot;
        }
    }

    /** The relay goes down: every app socket is closed and no new one is taken; the robots stop. */
    public void close() throws InterruptedException {
        stop(1000);
        synchronized (this) {
            for (RobotStandIn robot : robots.values()) {
                robot.stop();
            }
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!PATH.equals(handshake.getResourceDescriptor())) {
            conn.close(CloseFrame.POLICY_VALIDATION, "no such path");
            return;
        }
        AppSocket app = new AppSocket();
        String auth = handshake.getFieldValue("APP-AUTH");
        if (!auth.isEmpty()) {
            JsonObject id = new JsonParser().parse(aes(Cipher.DECRYPT_MODE, auth)).getAsJsonObject();
            app.machineId = id.get("machine_id").getAsString();
            app.encrypted = true;
        }
        conn.setAttachment(app);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        AppSocket app = conn.getAttachment();
        JsonObject frame = new JsonParser().parse(app.encrypted && !text.startsWith("{")
                ? aes(Cipher.DECRYPT_MODE, text) : text).getAsJsonObject();
        String machineId = frame.get("machine_id").getAsString();
        app.machineId = machineId;
        RobotStandIn robot = robot(machineId);
        JsonObject reply;
        if ("connect".equals(frame.get("service").getAsString())) {
            CloudStandIn.Robot record = cloud.robotByMachineId(machineId);
            int state = record == null || record.state == 4 ? 0 : 1;
            reply = obj("machine_id", machineId, "result_type", "response", "service", "connect",
                    "device_id", frame.get("device_id"), "result", obj("msg", obj("robot_state", state)).toString());
        } else {
            reply = robot == null ? null : robot.handle(frame);
        }
        if (reply != null) {
            send(conn, reply);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[relay] " + ex);
    }

    /** A robot's push goes to every app socket of its machine. */
    private void push(String machineId, JsonObject frame) {
        for (WebSocket conn : getConnections()) {
            AppSocket app = conn.getAttachment();
            if (app != null && machineId.equals(app.machineId) && conn.isOpen()) {
                send(conn, frame);
            }
        }
    }

    private void send(WebSocket conn, JsonObject frame) {
        AppSocket app = conn.getAttachment();
        conn.send(app.encrypted ? aes(Cipher.ENCRYPT_MODE, frame.toString()) : frame.toString());
    }

    /** AES-ECB (PKCS5) with the app's key; the cipher text travels in Base64. */
    private static String aes(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(NewWebSocketManager.SECRET_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
