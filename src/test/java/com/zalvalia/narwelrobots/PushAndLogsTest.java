/*
 * Signed-in tests of push handling and log upload. The first checks that login sets the push alias
 * to the account UUID. It then delivers a custom push whose body is Base64 of JSON and expects the
 * unread dot to light. Opening a notification must bring up the message list. The test ends by
 * comparing the push tags the app set. The second polls until the cloud has received zipped logs
 * holding the app-open lines; uploadedLogs unzips every received part under the cloud object's
 * lock.
 */
package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MessageListActivity;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.jpush.android.api.JPushInterface;
import standin.CloudHttp;
import standin.CloudStandIn;

/** Pushes reach the app through its manifest receiver; the app's log goes up to the cloud. */
public class PushAndLogsTest extends WithApp {

    @Test
    public void pushesReachTheAppAndItsTagsFollowTheRobots() {
        CloudStandIn.Account me = signIn();
        // Login must have set the push alias to the account UUID.
        assertEquals(me.uuid, JPushInterface.getCurrentAlias());
        CloudStandIn.Robot robot = cloud.addRobot(me, "M100", "Kitchen", "v3.2.8");

        // A "clean complete" message lights the unread dot on the message icon.
        assertFalse(phone.shows("iv_red_point"));
        // content is JSON carried as a string inside the outer JSON, so its quotes are escaped
        // twice.
        String cleanComplete = "{\"title\":\"Cleaning done\",\"code\":\"3001\",\"content\":\"{\\\"robot_name\\\":\\\"Kitchen\\\"}\"}";
        JPushInterface.deliverCustomMessage(phone.app, Base64.getEncoder().encodeToString(cleanComplete.getBytes(StandardCharsets.UTF_8)));
        // Lets the app's pending work run before the dot is checked.
        phone.settle();
        assertTrue(phone.shows("iv_red_point"));

        // Opening a notification should put the message list on top; going back must return to the
        // main screen.
        JPushInterface.deliverNotificationOpened(phone.app, 7);
        phone.settle();
        phone.top(MessageListActivity.class);
        phone.back();
        phone.top(MainActivity.class);
        // Compared as sets, so order does not matter: the robot's id as text plus "English".
        assertEquals(new HashSet<>(Arrays.asList(String.valueOf(robot.robotId), "English")), JPushInterface.getCurrentTags());
    }

    @Test
    public void openingTheAppUploadsItsLog() {
        signIn();
        // The line that triggers the upload is in it, with the device line after it.
        phone.until("the OPEN APP log upload", 5000, () -> uploadedLogs().contains("[INFO]: OPEN APP - "));
        // The device line begins with a space after the newline: brand, model, then the version
        // text.
        assertTrue(uploadedLogs().contains("Open Narwal App\n " + Build.BRAND + " " + Build.MODEL + " 1.8.9(1809) 1809\n"));
    }

    /** The text of every log file in the zips the cloud received. */
    private String uploadedLogs() {
        StringBuilder text = new StringBuilder();
        // Iterates appLogs while holding the cloud object's monitor.
        synchronized (cloud) {
            for (CloudHttp.Part zip : cloud.appLogs) {
                // Each received part is a zip; the text of all its entries is appended in order
                // with no separator.
                try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.data))) {
                    for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        in.transferTo(out);
                        text.append(out.toString(StandardCharsets.UTF_8));
                    }
                } catch (java.io.IOException e) {
                    // A broken zip becomes an AssertionError, so the test fails with the cause
                    // attached.
                    throw new AssertionError(e);
                }
            }
        }
        return text.toString();
    }
}
