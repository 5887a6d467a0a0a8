// Plain stand-in for a robot waiting on its soft AP for the home Wi-Fi (adding a robot, adding or
// resetting its Wi-Fi): a UDP listener on 127.0.0.1 that reads the credentials the app sends
// (service.RobotConnectingService), answers as the robot's firmware does, then joins the home
// Wi-Fi and tells the cloud stand-in.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SoftApRobot {
    /** AES-128-CTR key and IV of the soft-AP exchange. */
    private static final String KEY = "YOUR_SECRET_KEY0";
    private static final String IV = "YOUR_IV_OFFSET00";

    private final String machineId;
    /** The home networks in the robot's reach: SSID to password ("" for an open one). */
    public final Map<String, String> networks = new ConcurrentHashMap<>();
    /** The credentials understood, in order, as plain text ("ssid+pwd" or the JSON form). */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** Null for early firmware: it reads only the plain "ssid+pwd" datagram and answers "Connected". */
    private final String softwareVersion;
    private final CloudStandIn cloud;
    private final DatagramSocket socket;

    private SoftApRobot(CloudStandIn cloud, String machineId, String softwareVersion) throws IOException {
        this.cloud = cloud;
        this.machineId = machineId;
        this.softwareVersion = softwareVersion;
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
    }

    /**
     * A robot listening on its AP at 127.0.0.1 on a free port (ServerConfig.robotApIp and
     * robotUdpPort point there). softwareVersion is what new firmware reports, e.g. "v3.2.8";
     * null makes an early robot.
     */
    public static SoftApRobot start(CloudStandIn cloud, String machineId, String softwareVersion) throws IOException {
        SoftApRobot robot = new SoftApRobot(cloud, machineId, softwareVersion);
        Thread t = new Thread(robot::listen, "soft-ap-robot-" + machineId);
        t.setDaemon(true);
        t.start();
        return robot;
    }

    /** The robot's SSID while it waits for credentials. */
    public String ssid() {
        return "Zalvalia_" + machineId;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    private void listen() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                answer(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8), packet);
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) {
                    System.out.println("[robot " + machineId + "] " + e);
                }
            }
        }
    }

    /**
     * New firmware takes the JSON form, plain or encrypted (hex text), and answers its version in
     * the same encoding: encrypted as raw cipher bytes. Early firmware takes the plain "ssid+pwd".
     */
    private void answer(String text, DatagramPacket from) throws IOException {
        boolean encrypted = text.matches("([0-9A-F]{2})+");
        String plain = encrypted ? new String(ctr(Cipher.DECRYPT_MODE, hex(text)), StandardCharsets.UTF_8) : text;
        String reply;
        String ssid;
        String pwd;
        String appUuid = null;
        if (softwareVersion == null) {
            if (encrypted || plain.startsWith("{") || !plain.contains("+")) {
                return;
            }
            ssid = plain.substring(0, plain.lastIndexOf('+'));
            pwd = plain.substring(plain.lastIndexOf('+') + 1);
            reply = "Connected";
        } else {
            if (!plain.startsWith("{")) {
                return;
            }
            JsonObject conf = new JsonParser().parse(plain).getAsJsonObject();
            ssid = conf.get("ssid").getAsString();
            pwd = conf.has("pwd") && !conf.get("pwd").isJsonNull() ? conf.get("pwd").getAsString() : "";
            appUuid = conf.has("uuid") ? conf.get("uuid").getAsString() : null;
            JsonObject version = new JsonObject();
            version.addProperty("softwareVersion", softwareVersion);
            reply = version.toString();
        }
        received.add(plain);
        System.out.println("[robot " + machineId + "] got Wi-Fi " + ssid + (encrypted ? " (encrypted)" : "") + ", answers " + reply);
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        if (encrypted) {
            out = ctr(Cipher.ENCRYPT_MODE, out);
        }
        socket.send(new DatagramPacket(out, out.length, from.getSocketAddress()));
        join(ssid, pwd, appUuid);
    }

    /**
     * Joins the network when it is in reach with that password and tells the cloud. Otherwise a
     * robot someone has added goes back to its former network and reports the failure
     * (wifi_config 1); a new one stays offline on its AP.
     */
    private void join(String ssid, String pwd, String appUuid) {
        boolean joined = pwd.equals(networks.get(ssid));
        synchronized (cloud) {
            CloudStandIn.Robot r = cloud.robotByMachineId(machineId);
            if (r == null) {
                return;
            }
            if (joined) {
                r.wifiSsid = ssid;
                cloud.robotJoinedWifi(machineId, appUuid);
            } else if (r.owner != null) {
                r.wifiConfig = 1;
                cloud.robotState(machineId, 0);
            }
        }
        System.out.println("[robot " + machineId + "] " + (joined ? "joined " : "cannot join ") + ssid);
    }

    private static byte[] ctr(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
