/*
 * Runs a WebSocketServer on a free loopback port as the robot's relay. It records each JSON frame
 * the app sends in sent and answers through respond. The test steps SocketManager through connect,
 * a queued get_robot_info, replies for another phone and for this one, a compressed reply and an
 * unknown-service reply. After each step it checks how many frames have gone out. Decoded replies
 * reach onRobotInfo over EventBus.
 */
package com.zalvalia.narwelrobots;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvalia.narwelrobots.api.ServerConfig;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.websocket.bean.GetRobotInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The robot connection over a loopback websocket relay: one command in flight, released only by
 * a response for this phone (also one saying the robot has no such service), and a zlib response
 * decoded into its bean.
 */
public class CommandQueueTest extends WithApp {
    /**
     * onMessage runs on the server's thread while the test reads, so the list must be safe for
     * concurrent access.
     */
    private final List<JsonObject> sent = new CopyOnWriteArrayList<>();
    /**
     * Set when the app's socket opens; respond needs it, so replies can only follow the connect
     * frame.
     */
    private volatile WebSocket robot;
    private volatile GetRobotInfoBean robotInfo;

    @Subscribe
    public void onRobotInfo(GetRobotInfoBean bean) {
        robotInfo = bean;
    }

    @Test
    public void oneCommandInFlightUntilThisPhonesResponse() throws Exception {
        int port;
        // Port 0 lets the system pick a free port; the socket is closed so the relay can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        WebSocketServer relay = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { robot = conn; }
            @Override public void onMessage(WebSocket conn, String message) { sent.add(new JsonParser().parse(message).getAsJsonObject()); }
            @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
            @Override public void onError(WebSocket conn, Exception ex) { }
            @Override public void onStart() { }
        };
        relay.start();
        ServerConfig.webSocketUrl = "ws://127.0.0.1:" + port + "/app_websocket";
        EventBus.getDefault().register(this);
        String deviceId = SharePreferenceUtil.getInstance(phone.app).getDeviceId("");
        phone.launch();

        // Connecting for machine M1 sends one connect frame carrying this phone's device id.
        SocketManager.getInstance().startService("M1", phone.app, false, "test");
        phone.until("the connect command", 5000, () -> sent.size() == 1);
        assertEquals("connect", sent.get(0).get("service").getAsString());
        assertEquals(deviceId, sent.get(0).get("device_id").getAsString());

        // The connect frame is still unanswered, so this command is queued rather than sent.
        SocketManager.getInstance().robotInfoCommand(false);
        phone.pass(500);
        // A reply carrying another phone's device id does not release the queue, so the count
        // stays at 1.
        respond("connect", "another-phone", "{\"msg\":{\"robot_state\":1}}");
        phone.pass(500);
        assertEquals(1, sent.size());

        // A reply with this phone's id releases the queue, and the queued get_robot_info goes out.
        respond("connect", deviceId, "{\"msg\":{\"robot_state\":1}}");
        phone.until("the queued command", 3000, () -> sent.size() == 2);
        assertEquals("get_robot_info", sent.get(1).get("service").getAsString());
        phone.pass(500);
        // With get_robot_info unanswered, no further frame goes out.
        assertEquals(2, sent.size());

        // zlib.compress + base64 of {"success":true,"main_code":1000,"msg":{"battery_per":87,"main_task":1}}
        respond("get_robot_info", deviceId,
                "eJyrViouTU5OLS5WsiopKk3VUcpNzMyLT85PSVWyMjQwMAAKFKcrWVUrJSWWlKQWVcYXpBYpWVmYQxWWJBZnAxXW1gIAfHEYQw==");
        // The decoded reply reaches onRobotInfo, and the queue lets one more frame out, making
        // three.
        phone.until("the robot info and the next command", 3000, () -> robotInfo != null && sent.size() == 3);
        assertTrue(robotInfo.isSuccess());
        assertEquals(87, robotInfo.getMsg().getBattery_per());

        // A robot without the service in flight still answers this phone, and the queue goes on.
        SocketManager.getInstance().robotInfoCommand(false);
        phone.pass(500);
        assertEquals(3, sent.size());
        // Whatever command is in flight gets the plain reply "service not exist", which still
        // releases the next frame.
        respond(sent.get(2).get("service").getAsString(), deviceId, "service not exist");
        phone.until("the command after the unknown service", 3000, () -> sent.size() == 4);

        SocketManager.getInstance().stopService(phone.app, "test");
        relay.stop();
    }

    /**
     * Builds the response frame the app reads for machine M1; service and deviceId decide which
     * command in flight it answers.
     */
    private void respond(String service, String deviceId, String result) {
        JsonObject frame = new JsonObject();
        frame.addProperty("machine_id", "M1");
        frame.addProperty("result_type", "response");
        frame.addProperty("service", service);
        frame.addProperty("device_id", deviceId);
        frame.addProperty("result", result);
        robot.send(frame.toString());
    }
}
