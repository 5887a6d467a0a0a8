package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.zalvalia.narwelrobots.login.mvp.view.LoginActivity;
import com.zalvalia.narwelrobots.main.event.ConnectProgressEvent;
import com.zalvalia.narwelrobots.main.event.RobotConnectResultEvent;
import com.zalvalia.narwelrobots.main.mvp.view.ConnectWifiActivity;
import com.zalvalia.narwelrobots.main.mvp.view.DialogActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.main.mvp.view.PrepareWorkActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RobotSettingActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.RobotsActivity;
import com.zalvalia.narwelrobots.util.HttpHeaderUtil;
import com.zalvalia.narwelrobots.util.updater.UpdaterUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;
import standin.CloudStandIn;

/** The main screen: the robot cards, pushes, the drawer's robot list, the app update and leaving. */
public class MainJobsTest extends SignedIn {

    @Test
    public void cardsShowMyRobotsAndFollowPushes() {
        CloudStandIn.Account me = signIn();
        // Kitchen's v3.2.0 lags the cloud's latest firmware, so its card must show the update
        // mark, while Hall, on the latest version, shows none.
        CloudStandIn.Robot kitchen = cloud.addRobot(me, "M1", "Kitchen", "v3.2.0");
        CloudStandIn.Robot hall = cloud.addRobot(me, "M2", "Hall", cloud.latestFirmwareVersion);
        // The state is set on the cloud's record before the reload, so the card reads it and shows
        // Hall as offline.
        hall.state = 4;
        reopen();
        eventually(() -> assertEquals(str(R.string.device_fragment_robot_idle), cardState("Kitchen")));
        assertEquals(str(R.string.device_fragment_robot_offline), cardState("Hall"));
        assertEquals(View.VISIBLE, card("Kitchen").findViewById(R.id.iv_page_updatable).getVisibility());
        assertEquals(View.INVISIBLE, card("Hall").findViewById(R.id.iv_page_updatable).getVisibility());
        assertTrue(phone.shows("add_robot"));
        // The push tags are the id of each robot plus the language, here English.
        assertEquals(new HashSet<>(Arrays.asList("" + kitchen.robotId, "" + hall.robotId, "English")),
                JPushInterface.getCurrentTags());

        // A state change on the cloud reaches the card as a push, without another reload.
        cloud.robotState("M1", 1);
        eventually(() -> assertEquals(str(R.string.device_fragment_robot_cleaning), cardState("Kitchen")));

        // The message red dot starts hidden; another account sharing its robot with me is what
        // makes it appear.
        View redDot = phone.find("rl_my_message").findViewById(R.id.iv_red_point);
        assertEquals(View.GONE, redDot.getVisibility());
        CloudStandIn.Account owner = cloud.createAccount("86", "13900000009", "12345678");
        cloud.shareRobot(cloud.addRobot(owner, "M9", "Garage", "v3.2.8"), me, null);
        eventually(() -> assertEquals(View.VISIBLE, redDot.getVisibility()));

        // The pager is swiped left twice before the add-robot page is tapped, which opens the
        // preparation screen.
        phone.drag("viewPager", 0.9f, 0.5f, 0.1f, 0.5f);
        phone.drag("viewPager", 0.9f, 0.5f, 0.1f, 0.5f);
        phone.tap("add_robot");
        phone.top(PrepareWorkActivity.class);
    }

    /** Cards rebuilt by a connect event still follow the next ones; cards replaced by a reload stop. */
    @Test
    public void cardsFollowConnectEventsUntilTheyAreReplaced() {
        CloudStandIn.Account me = signIn();
        cloud.addRobot(me, "M1", "Kitchen", "v3.2.8");
        reopen();
        eventually(() -> assertEquals(str(R.string.device_fragment_robot_idle), cardState("Kitchen")));
        // The adapter is kept so the same instance can be checked for EventBus registration once a
        // reload has replaced it.
        PagerAdapter cards = ((ViewPager) phone.find("viewPager")).getAdapter();
        // A connect event for M1 rebuilds the cards; the old adapter must still be registered
        // afterwards to follow later events.
        EventBus.getDefault().post(new ConnectProgressEvent(10, 1, "M1"));
        phone.settle();
        assertTrue(EventBus.getDefault().isRegistered(cards));
        reopen();
        // The reload unregisters the replaced adapter, which eventually waits for.
        eventually(() -> assertFalse(EventBus.getDefault().isRegistered(cards)));
    }

    /** A robot the cloud knows no firmware version of is tapped and opens its settings. */
    @Test
    public void aRobotWithoutAFirmwareVersion() {
        CloudStandIn.Account me = signIn();
        // A null firmware version must neither crash the card nor stop it reaching the idle state.
        cloud.addRobot(me, "M1", "Kitchen", null);
        reopen();
        eventually(() -> assertEquals(str(R.string.device_fragment_robot_idle), cardState("Kitchen")));
        // A short tap leaves main on top; only a long tap opens the robot's settings, whose name
        // row then shows the robot's name.
        phone.tap("Kitchen");
        phone.top(MainActivity.class);
        phone.longTap("Kitchen");
        phone.top(RobotSettingActivity.class);
        eventually(() -> assertEquals("Kitchen", textIn("rsv_edit_robot_name", R.id.tv_robot_setting_view_content)));
    }

    @Test
    public void myRobotsListsThemAndOffersAddingOne() {
        CloudStandIn.Account me = signIn();
        phone.tap("iv_show_drawer");
        phone.tap("piv_my_robots");
        phone.tap("add_robot");
        // With no robots yet the list still offers adding one, which goes to the Wi-Fi connect
        // screen.
        phone.top(ConnectWifiActivity.class);
        phone.back();
        cloud.addRobot(me, "M1", "Kitchen", "v3.2.8");
        // State 5 must show in the list as building a map.
        cloud.robotState("M1", 5);
        phone.top(RobotsActivity.class);
        eventually(() -> assertEquals("Kitchen", phone.text("tv_pop_robot_name")));
        assertEquals(str(R.string.device_fragment_robot_build_map), phone.text("tv_robot_state"));
    }

    @Test
    public void askingTheOwnerForARobotThatHasOne() {
        CloudStandIn.Account owner = cloud.createAccount("86", "13900000009", "12345678");
        cloud.addRobot(owner, "M7", "Theirs", "v3.2.8");
        signIn();
        // A connect failure because M7 already has an owner offers to ask that owner; the request
        // lands as the owner's first system message, code 3004.
        EventBus.getDefault().post(new RobotConnectResultEvent(0, RobotConnectResultEvent.FAIL_HAVE_MASTER, "M7"));
        phone.settle();
        phone.tap(str(R.string.goto_add_robot_permission));
        eventually(() -> assertEquals(str(R.string.apply_robot_success), phone.lastToast()));
        assertEquals("3004", owner.systemMessages.get(0).get("code").getAsString());

        // For a machine id the cloud does not know, the request fails with its toast and the owner
        // gets no second message.
        EventBus.getDefault().post(new RobotConnectResultEvent(0, RobotConnectResultEvent.FAIL_HAVE_MASTER, "NO-SUCH"));
        phone.settle();
        phone.tap(str(R.string.goto_add_robot_permission));
        eventually(() -> assertEquals(str(R.string.apply_robot_fail), phone.lastToast()));
        assertEquals(1, owner.systemMessages.size());
    }

    @Test
    public void anAppUpdateIsDownloadedAndHandedToTheInstaller() {
        // Set before sign-in so the update check that follows it offers a new version.
        cloud.latestAppBuild = 1810;
        signIn();
        // The permission request is answered yes so the download can start after confirming.
        phone.answerPermissions(true);
        eventually(() -> assertEquals(str(R.string.app_new_version_available), phone.text("tv_info_dialog_title")));
        phone.tap("btn_info_dialog_confirm");
        eventually(() -> assertFalse(phone.externalIntents.isEmpty()));
        assertEquals(1, phone.externalIntents.size());
        Intent install = phone.externalIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent points at the very download UpdaterUtils recorded.
        assertEquals(UpdaterUtils.getLocalDownloadId(), ContentUris.parseId(install.getData()));

        int outside = phone.externalIntents.size();
        // A completion broadcast for a different download id must not hand anything more to the
        // installer.
        phone.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, UpdaterUtils.getLocalDownloadId() + 7));
        phone.settle();
        assertEquals(outside, phone.externalIntents.size());
    }

    /**
     * The second back within 2 s calls System.exit: a security manager turns the exit into an
     * exception here, so the test JVM stays up (Java 17 still allows installing one).
     */
    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        signIn();
        int toasts = phone.toasts.size();
        phone.tap("iv_show_drawer");
        // With the drawer open, back only closes it and shows no toast.
        phone.back();
        assertFalse(((DrawerLayout) phone.find("drawer_layout")).isDrawerOpen(GravityCompat.START));
        assertEquals(toasts, phone.toasts.size());

        phone.back();
        // The first back on main arms the exit and says so in a toast.
        assertEquals(str(R.string.press_exit_again), phone.lastToast());
        MainActivity main = phone.top(MainActivity.class);
        // Waiting 2.1 s lets the 2 s window lapse, so the next back only toasts again: two toasts
        // in all.
        Thread.sleep(2100);
        phone.back();
        assertEquals(toasts + 2, phone.toasts.size());
        SecurityManager before = System.getSecurityManager();
        // Every other permission is allowed so the test can later put the previous manager back;
        // only exit is turned into an exception carrying its status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            phone.back();
            fail("the app stayed");
        } catch (SecurityException e) {
            // The app exits with status 0 and has already finished main.
            assertEquals("exit 0", e.getMessage());
            assertTrue(main.isFinishing());
        } finally {
            // Restored whatever happens, so later tests can exit normally.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void reconnectingReloadsTheRobots() {
        CloudStandIn.Account me = signIn();
        cloud.addRobot(me, "M1", "Kitchen", "v3.2.8");
        ConnectivityManager cm = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Losing the network clears the cards; a connect broadcast afterwards must reload them
        // from the cloud.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        phone.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        phone.settle();
        assertFalse(phone.shows("Kitchen"));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        phone.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        eventually(() -> assertEquals(str(R.string.device_fragment_robot_idle), cardState("Kitchen")));
    }

    @Test
    public void logOutFromTheDrawerAlsoWhenTheServerEndedTheSession() throws Exception {
        signIn();
        phone.tap("iv_show_drawer");
        phone.tap("tiv_logout");
        phone.tap("btn_info_dialog_confirm");
        eventually(() -> phone.top(LoginActivity.class));
        // Logging out clears the push alias.
        assertNull(JPushInterface.getCurrentAlias());

        aMomentLater();
        phone.tap("tv_login_by_pwd");
        phone.type("rl_phone_number", "13800000001");
        phone.type("rl_pwd", "12345678");
        phone.tap("tv_get_verification");
        eventually(() -> phone.top(MainActivity.class));
        // Ends the session on the server with the app's own headers, so the next logout from the
        // drawer meets an expired session.
        HttpURLConnection elsewhere = (HttpURLConnection) new URL(cloud.baseUrl() + "user/logout").openConnection();
        HttpHeaderUtil.getCommonHeaders().forEach(elsewhere::setRequestProperty);
        assertEquals(200, elsewhere.getResponseCode());
        phone.tap("iv_show_drawer");
        phone.tap("tiv_logout");
        phone.tap("btn_info_dialog_confirm");
        // The expired session brings up a dialog that must be confirmed before the login screen
        // returns, and the alias is still cleared.
        eventually(() -> phone.top(DialogActivity.class));
        phone.tap("btn_info_dialog_confirm");
        phone.top(LoginActivity.class);
        assertNull(JPushInterface.getCurrentAlias());
    }
}
