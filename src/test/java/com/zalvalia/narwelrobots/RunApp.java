package com.zalvalia.narwelrobots;

import android.content.Intent;

import com.zalvalia.narwelrobots.api.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import com.google.gson.JsonObject;
import standin.CloudStandIn;
import standin.SoftApRobot;
import standin.RobotRelay;

/**
 * The start: the app on a phone (Robolectric) from its launcher icon, with the cloud stand-in on
 * loopback, and a prompt for what a person does. Run with ./run (see README); not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Phone.ServiceRequests.class)
public class RunApp {
    /**
     * Printed once at the start and again for any unknown command, with "[run] " put before each
     * line.
     */
    private static final String HELP = String.join("\n",
            "commands:",
            "  show                         the screen: the activity on top and what it shows",
            "  tap <id|text> [fx fy]        tap a view (by its id name or the text it shows), or a point of it",
            "  tap <id> in <text>           tap the view with that id in the row that shows the text (e.g. a plan's Edit)",
            "  hold <id|text>               long-press a view",
            "  drag <id|text> fx fy fx2 fy2  drag a finger across a view (points as fractions of it, e.g. a map)",
            "  type <id|text> <text>        type into a text field (or the field inside that view)",
            "  back                         the back key",
            "  allow | deny                 answer the permission request on screen",
            "  wifi scan <ssid>...          the Wi-Fi networks in range of the phone",
            "  wifi join <ssid> <ip>        the phone joins that network and gets that address",
            "  location on|off              the phone's location (GPS)",
            "  pick <file>                  choose this picture in the system picker the app opened",
            "  wait <seconds>               let time pass",
            "  robot hang | robot answer    the demo robot stops answering commands / answers again",
            "  start <Activity> [--es|--ei|--ez <key> <value>]...   start a screen, as `am start`",
            "  png [file]                   save a picture of the screen (default target/screen.png)",
            "  push <code> [title] | push <JSON> | push open    a push reaches the phone: a message (0001: logged in",
            "                               on another phone; 3001-3006: new messages), or its notification is opened",
            "  expire                       the cloud ends every login session (tokens expire)",
            "  screenshot                   the phone's screenshot keys (the picture goes to its gallery)",
            "  help | quit");

    /**
     * The fields are set in run() so that command() can reach the phone, the cloud and the relay.
     */
    private Phone phone;
    private CloudStandIn cloud;
    private RobotRelay relay;

    @Test
    public void run() throws Exception {
        CloudStandIn cloud = CloudStandIn.start();
        this.cloud = cloud;
        // Every ServerConfig field is assigned before the Phone is created and launched.
        ServerConfig.apiBaseUrl = cloud.baseUrl();
        // JAVA_TOOL_OPTIONS=-Drun.latestAppBuild=1810 ./run offers an app update.
        cloud.latestAppBuild = Integer.getInteger("run.latestAppBuild", cloud.latestAppBuild);
        CloudStandIn.Account demo = cloud.createAccount("86", "13800000000", "12345678");
        System.out.println("[run] cloud stand-in at " + cloud.baseUrl() + "; demo account +86 13800000000, password 12345678");
        // The robot has no owner, so it has to be added through the soft-AP flow.
        cloud.addRobot(null, "NR20230001", "CleanRobot", "v3.2.8");
        SoftApRobot robot = SoftApRobot.start(cloud, "NR20230001", "v3.2.8");
        robot.networks.put("HomeWifi", "12345678");
        ServerConfig.robotApIp = "127.0.0.1";
        ServerConfig.robotUdpPort = robot.port();
        // Pinging loopback makes the phone's internet check pass.
        ServerConfig.pingHost = "127.0.0.1";
        System.out.println("[run] robot stand-in " + robot.ssid() + " waits on its soft AP (udp 127.0.0.1:" + robot.port()
                + ") and reaches Wi-Fi HomeWifi, password 12345678");
        RobotRelay relay = RobotRelay.start(cloud);
        this.relay = relay;
        ServerConfig.webSocketUrl = relay.url();
        // The demo account owns this robot, and it is reached through the relay, not the soft AP.
        cloud.addRobot(demo, "ZR-DEMO-0001", "Demo robot", "v3.2.7");
        relay.robot("ZR-DEMO-0001").withMap(3);
        System.out.println("[run] robot relay at " + relay.url() + "; the demo account has robot ZR-DEMO-0001 (3 rooms mapped)");
        phone = new Phone().echo(true);
        // The scan shows both the home network and the robot's AP, so either one can be chosen in
        // the app.
        phone.wifiScan("HomeWifi", robot.ssid());
        phone.joinWifi("HomeWifi", "192.168.1.23");
        phone.location(true);
        PushService.connect(cloud, phone.app);
        phone.launch();
        // Two and a half seconds of phone time let the launch screens pass before the first screen
        // is printed.
        phone.pass(2500);
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("[run] " + HELP.replace("\n", "\n[run] "));
        String line;
        // prompt() always returns true, so it only prints "> " before each read. A null line, at
        // the end of input, ends the loop.
        while (prompt() && (line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped, so input may be a script with
            // remarks.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            // Assertion and runtime errors, including bad numbers, are printed and the loop goes
            // on. Any other exception leaves run().
            try {
                if (command(line)) {
                    // A person looks a moment later: replies to what the command started arrive.
                    phone.settle();
                    System.out.print(phone.screen());
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("[run] " + e.getMessage());
            }
        }
        robot.stop();
        relay.close();
        cloud.stop();
    }

    private static boolean prompt() {
        System.out.print("> ");
        System.out.flush();
        return true;
    }

    /** Carries out one command; true when the screen should be printed after it. */
    private boolean command(String line) throws Exception {
        // The line splits into the command word and the rest, with the rest kept whole.
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "show":
                return true;
            case "tap": {
                String[] t = rest.split("\\s+");
                String[] in = rest.split("\\s+in\\s+", 2);
                // The "in" form is used only when the part before " in " is an id name of the app.
                // For example, "tap Sign in now" does not start with an id, so the whole text is
                // tapped.
                if (in.length == 2 && phone.app.getResources().getIdentifier(in[0], "id", phone.app.getPackageName()) != 0) {
                    phone.tapIn(in[0], in[1]);
                } else if (t.length == 3 && t[1].matches("[0-9.]+") && t[2].matches("[0-9.]+")) {
                    phone.tapAt(t[0], Float.parseFloat(t[1]), Float.parseFloat(t[2]));
                } else {
                    phone.tap(rest);
                }
                return true;
            }
            case "drag": {
                // The last four words are the fractions; the rest names the view (a text may have spaces).
                String[] t = rest.split("\\s+");
                // For example, "drag Living room 0.1 0.5 0.9 0.5" has six words, so n is 2 and the
                // view is "Living room".
                int n = t.length - 4;
                if (n < 1) {
                    throw new IllegalArgumentException("drag <id|text> fx fy fx2 fy2");
                }
                phone.drag(String.join(" ", Arrays.copyOfRange(t, 0, n)), Float.parseFloat(t[n]), Float.parseFloat(t[n + 1]),
                        Float.parseFloat(t[n + 2]), Float.parseFloat(t[n + 3]));
                return true;
            }
            case "hold":
                phone.longTap(rest);
                return true;
            case "type": {
                // The first word names the field and the rest is the text, or empty if there is
                // none.
                String[] t = rest.split("\\s+", 2);
                phone.type(t[0], t.length > 1 ? t[1] : "");
                return true;
            }
            case "back":
                phone.back();
                return true;
            case "allow":
            case "deny":
                // allow answers yes and deny answers no.
                phone.answerPermissions(w[0].equals("allow"));
                return true;
            case "pick":
                phone.pick(new File(rest));
                return true;
            case "wait":
                // Real time too: the screens' guards against repeated taps go by the wall clock.
                phone.waitReal((long) (Double.parseDouble(rest) * 1000));
                return true;
            case "wifi": {
                String[] t = rest.split("\\s+");
                if (t[0].equals("scan")) {
                    // "wifi scan" with no SSIDs leaves the phone with no networks in range.
                    phone.wifiScan(Arrays.copyOfRange(t, 1, t.length));
                } else if (t[0].equals("join") && t.length == 3) {
                    phone.joinWifi(t[1], t[2]);
                } else {
                    throw new IllegalArgumentException("wifi scan <ssid>... | wifi join <ssid> <ip>");
                }
                return true;
            }
            case "location":
                // Any word other than "on" turns location off.
                phone.location(rest.equals("on"));
                return true;
            case "start":
                phone.start(intent(rest));
                return true;
            case "screenshot":
                Screenshots.take(phone);
                return true;
            case "png": {
                File file = new File(rest.isEmpty() ? "target/screen.png" : rest);
                phone.png(file);
                System.out.println("[run] saved " + file.getAbsolutePath());
                // Saving a picture changes nothing on screen, so the screen is not printed again.
                return false;
            }
            case "push": {
                // Through the JPush stand-in; a custom message travels Base64-encoded.
                if (rest.equals("open")) {
                    // Opens the notification with id 1.
                    JPushInterface.deliverNotificationOpened(phone.app, 1);
                    phone.settle();
                    return true;
                }
                String text = rest;
                // Anything that does not start with { is a code and an optional title. For
                // example, "push 3001 Hi there" becomes {"title":"Hi
                // there","code":"3001","content":""}.
                if (!rest.startsWith("{")) {
                    String[] p = rest.split("\\s+", 2);
                    JsonObject message = new JsonObject();
                    message.addProperty("title", p.length > 1 ? p[1] : "");
                    message.addProperty("code", p[0]);
                    message.addProperty("content", "");
                    text = message.toString();
                }
                // The JSON text is encoded as UTF-8 and then Base64.
                JPushInterface.deliverCustomMessage(phone.app,
                        Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
                phone.settle();
                return true;
            }
            case "robot": {
                // The word is checked before the flag changes, so a typo leaves the robot as it
                // was.
                if (!rest.equals("hang") && !rest.equals("answer")) {
                    throw new IllegalArgumentException("robot hang | robot answer");
                }
                boolean hang = rest.equals("hang");
                // While hung is set, the relay keeps the demo robot from answering commands.
                relay.robot("ZR-DEMO-0001").hung = hang;
                System.out.println("[run] the demo robot " + (hang ? "hangs: it takes commands and answers none" : "answers again"));
                return false;
            }
            case "expire":
                cloud.endSessions();
                System.out.println("[run] the cloud ended every session");
                return false;
            default:
                // An unknown command prints the help and nothing else.
                System.out.println("[run] " + HELP.replace("\n", "\n[run] "));
                return false;
        }
    }

    /** An explicit intent for an app screen, with `am start` style extras. */
    private Intent intent(String args) throws ClassNotFoundException {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
        // remove(0) would throw.
        List<String> a = new ArrayList<>(Arrays.asList(args.split("\\s+")));
        String name = a.remove(0);
        Class<?> screen = null;
        // A name with a dot is loaded as given. A bare name is tried in the app package and then
        // in the four view packages in order, and the first class found wins.
        for (String pkg : new String[]{"", "main.mvp.view.", "personal.mvp.view.", "login.mvp.view.", "register.mvp.view."}) {
            try {
                screen = Class.forName(name.contains(".") ? name : "com.zalvalia.narwelrobots." + pkg + name);
                break;
            } catch (ClassNotFoundException ignored) {
                // try the next package
            }
        }
        // No package held the class.
        if (screen == null) {
            throw new ClassNotFoundException(name);
        }
        Intent intent = new Intent(phone.app, screen);
        // Extras come in triples of flag, key and value, and a trailing triple that is not
        // complete is ignored. Any flag other than --ei or --ez, --es included, gives a string
        // extra, so "start MainActivity --ei robotId 7" puts the int 7.
        for (int i = 0; i + 2 < a.size(); i += 3) {
            String kind = a.get(i);
            String key = a.get(i + 1);
            String value = a.get(i + 2);
            if (kind.equals("--ei")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (kind.equals("--ez")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }
}
