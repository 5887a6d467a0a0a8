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
import java.util.List;

import standin.CloudStandIn;

/**
 * The start: the app on a phone (Robolectric) from its launcher icon, with the cloud stand-in on
 * loopback, and a prompt for what a person does. Run with ./run (see README); not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    private static final String HELP = String.join("\n",
            "commands:",
            "  show                         the screen: the activity on top and what it shows",
            "  tap <id|text>                tap a view (by its id name or the text it shows)",
            "  hold <id|text>               long-press a view",
            "  type <id|text> <text>        type into a text field (or the field inside that view)",
            "  back                         the back key",
            "  allow | deny                 answer the permission request on screen",
            "  pick <file>                  choose this picture in the system picker the app opened",
            "  wait <seconds>               let time pass",
            "  start <Activity> [--es|--ei|--ez <key> <value>]...   start a screen, as `am start`",
            "  png [file]                   save a picture of the screen (default target/screen.png)",
            "  help | quit");

    private Phone phone;

    @Test
    public void run() throws Exception {
        CloudStandIn cloud = CloudStandIn.start();
        ServerConfig.apiBaseUrl = cloud.baseUrl();
        // JAVA_TOOL_OPTIONS=-Drun.latestAppBuild=1810 ./run offers an app update.
        cloud.latestAppBuild = Integer.getInteger("run.latestAppBuild", cloud.latestAppBuild);
        CloudStandIn.Account demo = cloud.createAccount("86", "13800000000", "12345678");
        System.out.println("[run] cloud stand-in at " + cloud.baseUrl() + "; demo account +86 13800000000, password 12345678");
        phone = new Phone().echo(true);
        PushService.connect(cloud, phone.app);
        phone.launch();
        phone.pass(2500);
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("[run] " + HELP.replace("\n", "\n[run] "));
        String line;
        while (prompt() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                if (command(line)) {
                    System.out.print(phone.screen());
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("[run] " + e.getMessage());
            }
        }
        cloud.stop();
    }

    private static boolean prompt() {
        System.out.print("> ");
        System.out.flush();
        return true;
    }

    /** Carries out one command; true when the screen should be printed after it. */
    private boolean command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "show":
                return true;
            case "tap":
                phone.tap(rest);
                return true;
            case "hold":
                phone.longTap(rest);
                return true;
            case "type": {
                String[] t = rest.split("\\s+", 2);
                phone.type(t[0], t.length > 1 ? t[1] : "");
                return true;
            }
            case "back":
                phone.back();
                return true;
            case "allow":
            case "deny":
                phone.answerPermissions(w[0].equals("allow"));
                return true;
            case "pick":
                phone.pick(new File(rest));
                return true;
            case "wait":
                phone.pass((long) (Double.parseDouble(rest) * 1000));
                return true;
            case "start":
                phone.start(intent(rest));
                return true;
            case "png": {
                File file = new File(rest.isEmpty() ? "target/screen.png" : rest);
                phone.png(file);
                System.out.println("[run] saved " + file.getAbsolutePath());
                return false;
            }
            default:
                System.out.println("[run] " + HELP.replace("\n", "\n[run] "));
                return false;
        }
    }

    /** An explicit intent for an app screen, with `am start` style extras. */
    private Intent intent(String args) throws ClassNotFoundException {
        List<String> a = new ArrayList<>(Arrays.asList(args.split("\\s+")));
        String name = a.remove(0);
        Class<?> screen = null;
        for (String pkg : new String[]{"", "main.mvp.view.", "personal.mvp.view.", "login.mvp.view.", "register.mvp.view."}) {
            try {
                screen = Class.forName(name.contains(".") ? name : "com.zalvalia.narwelrobots." + pkg + name);
                break;
            } catch (ClassNotFoundException ignored) {
                // try the next package
            }
        }
        if (screen == null) {
            throw new ClassNotFoundException(name);
        }
        Intent intent = new Intent(phone.app, screen);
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
