/*
 * Robolectric tests that drive the app's robot settings screen through the `phone` helper from
 * `WithApp`, against in-process `cloud`, `relay` and robot objects. Each test first calls
 * `signInWithRobot` or `openSettings`, which fill the three shared fields. Later steps read or
 * change the cloud record and robot object directly, then check the screens. Row contents are
 * compared with the app's string resources, so the checks follow the current locale's texts.
 */
package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.main.mvp.view.CommandTimeoutActivity;
import com.zalvalia.narwelrobots.main.mvp.view.FirmwareUpdateActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RobotLanguageSettingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RobotModeActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RobotSettingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.VoiceSettingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.WorkActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.ShareDeviceActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.SingleCleanReportListActivity;
import com.zalvalia.narwelrobots.wiget.RobotSettingItemView;

import org.junit.Test;

import java.lang.reflect.Field;

import standin.CloudHttp;
import standin.CloudStandIn;
import standin.RobotStandIn;

/**
 * The robot's settings (log in, hold the robot's card, or the control screen's "Robot settings"),
 * against the cloud, relay and robot stand-ins.
 */
public class RobotSettingsJobsTest extends WithApp {
    /**
     * Title colours the tests expect in ARGB: BLACK for a row that can be used now, GREY for one
     * that needs the robot online, as the offline check with the reboot row shows.
     */
    private static final int BLACK = 0xFF303233;
    private static final int GREY = 0xFFE0E0E0;
    /**
     * Set by `signInWithRobot`, so any test must call it (directly or through `openSettings`)
     * before the other helpers or the assertions read these fields.
     */
    private CloudStandIn.Account me;
    private CloudStandIn.Robot record;
    private RobotStandIn robot;

    /** Signs in with robot M1 "Kitchen" (that firmware) in the account, on the main screen. */
    private void signInWithRobot(String firmware) {
        me = signIn();
        record = cloud.addRobot(me, "M1", "Kitchen", firmware);
        robot = relay.robot("M1");
        // Launches only after the robot is in the cloud account, so the main screen's first load
        // already lists the "Kitchen" card; `pass` then advances 2500 ms of simulated time for
        // that load.
        phone.launch();
        phone.pass(2500);
    }

    /** ... and holds its card: the settings, with the robot's voice once the robot has answered. */
    private void openSettings(String firmware) {
        signInWithRobot(firmware);
        holdCard();
    }

    private void holdCard() {
        phone.longTap("Kitchen");
        phone.top(RobotSettingActivity.class);
        // Waits up to 3000 ms for the volume row to fill, because it is blank until the robot
        // answers. An offline robot leaves it empty, so this wait cannot succeed then.
        phone.until("the robot's answer", 3000, () -> !content("rsv_device_volume").isEmpty());
    }

    /** Taps the control screen's "Robot settings" (the robot's card first opens the control screen). */
    private void openSettingsFromControlScreen() {
        phone.tap("Kitchen");
        // The card first opens `WorkActivity`; the battery view showing is the sign that the
        // control screen is ready before its settings entry is tapped.
        phone.until("the control screen", 5000, () -> phone.top() instanceof WorkActivity && phone.shows("tv_battery"));
        phone.tap("tv_device_management");
        phone.top(RobotSettingActivity.class);
    }

    private String content(String row) {
        // Casts to `RobotSettingItemView`, so `row` must name one of the settings rows, not a
        // plain view.
        return ((RobotSettingItemView) phone.find(row)).getContent();
    }

    private int titleColor(String row) {
        // Reads the title text view inside the row, which is how enabled (BLACK) and greyed (GREY)
        // rows are told apart.
        return ((TextView) phone.find(row).findViewById(R.id.tv_robot_setting_view_title)).getCurrentTextColor();
    }

    private String string(int id) {
        return phone.app.getString(id);
    }

    private void untilToast(int text) {
        // Compares only the most recent toast, so a later toast that replaces the expected one
        // within 3000 ms makes the wait fail.
        phone.until("the toast " + string(text), 3000, () -> string(text).equals(phone.lastToast()));
    }

    /** The screen's loading spinner (BaseActivity's dialog) is up. */
    private boolean spinning() throws ReflectiveOperationException {
        Activity top = phone.top();
        // Reads `BaseActivity`'s private `mDialog` by reflection, so the top activity must be a
        // `BaseActivity`, or `Field.get` throws `IllegalArgumentException`.
        Field dialog = BaseActivity.class.getDeclaredField("mDialog");
        dialog.setAccessible(true);
        return ((android.app.Dialog) dialog.get(top)).isShowing();
    }

    @Test
    public void aScreenReachedAgainAfterGoingBackConnects() {
        signInWithRobot("v3.2.7");
        robot.withMap(3);
        holdCard();
        // Opens the firmware screen and then goes back twice, to settings and then to main, so the
        // control screen below is reached after other screens were opened and left.
        phone.tap("rsv_firmware_update");
        phone.back();
        phone.back();
        phone.tap("Kitchen");
        phone.until("the control screen connected", 5000, () -> phone.top() instanceof WorkActivity
                && phone.shows("tv_battery") && phone.text("tv_battery").equals(robot.battery + "%"));
        phone.tap("tv_device_management");
        phone.back();
        phone.tap("iv_clean_start");
        // Sending a start command that the robot acts on proves the connection works; the wait's
        // label names mainTask 2 as cleaning.
        phone.until("the robot cleaning", 3000, () -> robot.mainTask() == 2);
    }

    @Test
    public void theSettingsShowTheRobotAndGreyWhatNeedsItOnline() {
        openSettings("v3.2.7");
        assertEquals("Kitchen", content("rsv_edit_robot_name"));
        assertEquals("v3.2.7", content("rsv_firmware_update"));
        assertEquals(View.VISIBLE, phone.find("rsv_firmware_update").findViewById(R.id.red_point).getVisibility());
        assertEquals(string(R.string.device_voice_mode_normal), content("rsv_device_volume"));
        assertEquals(string(R.string.device_language_chinese), content("rsv_device_language"));
        assertTrue(phone.shows("rsv_share_device"));
        assertTrue(phone.shows("rsv_robot_mode"));
        // Reboot needs the robot online, so the row has a black title while the robot is online.
        assertEquals(BLACK, titleColor("rsv_reboot_device"));

        // Shared with me by its owner, on firmware without the mode and no newer one, offline.
        record.owner = cloud.createAccount("86", "13900000002", "12345678");
        CloudStandIn.Share share = new CloudStandIn.Share();
        share.robot = record;
        share.account = me;
        share.accepted = true;
        record.shares.add(share);
        record.firmwareVersion = "v3.2.6";
        cloud.latestFirmwareVersion = "v3.2.6";
        // The wait below expects state 4 to show on the main screen as offline.
        record.state = 4;
        phone.back();
        // Going back lets the main screen reload the cloud record; the settings are then reopened
        // with a plain long tap, since `holdCard` would wait forever for an offline robot's
        // volume.
        phone.until("the robot offline", 3000, () -> phone.text("tv_robot_state").equals(string(R.string.device_fragment_robot_offline)));
        phone.longTap("Kitchen");
        phone.until("the cloud's robot", 3000, () -> content("rsv_firmware_update").equals("v3.2.6"));
        assertFalse(phone.shows("rsv_share_device"));
        assertFalse(phone.shows("rsv_robot_mode"));
        // Installed and latest versions are both "v3.2.6", so the update dot is hidden.
        assertEquals(View.GONE, phone.find("rsv_firmware_update").findViewById(R.id.red_point).getVisibility());
        assertEquals("", content("rsv_device_volume"));
        // Offline greys the reboot title while the rename row stays black, because renaming goes
        // through the cloud.
        assertEquals(GREY, titleColor("rsv_reboot_device"));
        assertEquals(BLACK, titleColor("rsv_edit_robot_name"));
        phone.tap("rsv_robot_locate");
        assertEquals(string(R.string.robot_setting_robot_is_offline), phone.lastToast());
        // The tap only shows the offline toast; the robot's locate count stays 0 because no
        // command reaches it.
        assertEquals(0, robot.locates);
    }

    @Test
    public void aRenamedRobotShowsItsNameOnTheMainScreen() throws Exception {
        openSettings("v3.2.7");
        phone.tap("rsv_edit_robot_name");
        // The cloud refuses a name this long, so the failure toast appears and the row keeps
        // "Kitchen".
        phone.type("et_dialog_content", "A name far too long for the cloud to take");
        phone.tap("btn_dialog_confirm");
        untilToast(R.string.edit_robot_name_fail);
        assertEquals("Kitchen", content("rsv_edit_robot_name"));

        // A real 1.1 s pause, not simulated time, separates the failed attempt from the second tap
        // on the same row.
        Thread.sleep(1100);
        phone.tap("rsv_edit_robot_name");
        phone.type("et_dialog_content", "Hall");
        phone.tap("btn_dialog_confirm");
        phone.until("the new name", 3000, () -> content("rsv_edit_robot_name").equals("Hall"));
        // The new name must reach the cloud record, not only the row's text.
        assertEquals("Hall", record.name);
        phone.back();
        phone.top(MainActivity.class);
        phone.until("the main screen's new name", 3000, () -> phone.text("tv_robot_name").equals("Hall"));
    }

    @Test
    public void aRobotDeletedFromTheControlScreenLeavesTheMainScreenWithoutIt() {
        signInWithRobot("v3.2.7");
        openSettingsFromControlScreen();
        // Drags upward from the firmware row so the list scrolls to the delete row further down.
        phone.drag("rsv_firmware_update", 0.5f, 0.5f, 0.5f, -8f);
        phone.tap("rsv_delete_robot");
        phone.tap("btn_info_dialog_confirm");
        untilToast(R.string.robot_setting_delete_robot_success);
        phone.top(MainActivity.class);
        phone.until("the robot gone", 3000, () -> !phone.shows("Kitchen"));
        // A null owner on the record shows the cloud actually removed the robot from the account.
        assertNull(record.owner);
    }

    @Test
    public void locateAndRebootAndAnUnansweredCommand() throws Exception {
        openSettings("v3.2.7");
        // With `hung` set the robot does not answer, so after up to 9000 ms the screen shows the
        // timeout tip. `hung` is cleared before the retry so that the later locate succeeds.
        robot.hung = true;
        phone.tap("rsv_robot_locate");
        phone.until("the timeout", 9000, () -> phone.shows(string(R.string.timeout_tip)));
        robot.hung = false;
        phone.tap(string(R.string.timeout_tip));
        phone.top(CommandTimeoutActivity.class);
        phone.back();
        phone.tap("btn_info_dialog_confirm");
        Thread.sleep(1100);
        phone.tap("rsv_robot_locate");
        phone.until("the robot located", 3000, () -> robot.locates == 1);

        phone.tap("rsv_reboot_device");
        phone.tap("btn_info_dialog_confirm");
        phone.until("the main screen", 3000, () -> phone.top() instanceof MainActivity);
        assertTrue(phone.toasts.contains(string(R.string.robot_is_rebooting_wait)));
        assertTrue(robot.rebooting());
        // The reboot sets the cloud state to 4, which the main screen shows as offline.
        assertEquals(4, record.state);
        phone.until("the robot offline", 3000, () -> phone.text("tv_robot_state").equals(string(R.string.device_fragment_robot_offline)));
        // Advances 30 s of simulated time, after which the record is back to state 0 and the main
        // screen shows the robot idle.
        phone.pass(30000);
        assertEquals(0, record.state);
        phone.until("the robot back", 3000, () -> phone.text("tv_robot_state").equals(string(R.string.device_fragment_robot_idle)));
        phone.longTap("Kitchen");
        // Once the robot is back, reboot is enabled again.
        assertEquals(BLACK, titleColor("rsv_reboot_device"));
    }

    @Test
    public void rebootingARobotNoLongerSharedWithMeSaysSo() {
        openSettings("v3.2.7");
        // With no share for `me`, the account has lost access, so the reboot is answered by the
        // removed-permission notice instead of being sent.
        record.owner = cloud.createAccount("86", "13900000002", "12345678");
        phone.tap("rsv_reboot_device");
        phone.tap("btn_info_dialog_confirm");
        phone.until("the notice", 3000, () -> phone.shows(string(R.string.been_remove_permission)));
        phone.tap("btn_info_dialog_confirm");
        phone.top(MainActivity.class);
        assertFalse(robot.rebooting());
    }

    @Test
    public void theRobotModeSwitchesAndIsRefusedWhileTheRobotWorks() throws Exception {
        openSettings("v3.2.7");
        phone.tap("rsv_robot_mode");
        phone.top(RobotModeActivity.class);
        // The mode screen covers itself with a command dialog until the robot's information
        // arrives, for up to 9000 ms.
        phone.until("the robot's information", 9000, () -> !phone.shows("tv_command_dialog_text"));
        phone.tap("sv");
        phone.tap("btn_info_dialog_confirm");
        // Switching to the highland mode asks for confirmation first; the robot then reports mode
        // 1, and switching back to mode 0 needs no confirmation.
        phone.until("highland mode", 3000, () -> robot.robotMode() == 1);
        Thread.sleep(1100);
        phone.tap("sv");
        phone.until("normal mode", 3000, () -> robot.robotMode() == 0);
        phone.back();
        phone.back();

        // The robot builds its map (there is none yet); the mode stays as it is.
        phone.tap("Kitchen");
        phone.until("the control screen", 5000, () -> phone.shows("iv_clean_start"));
        phone.tap("iv_clean_start");
        // There is no map yet, so starting offers to build one; the wait's label names mainTask 4
        // as building.
        phone.tap(string(R.string.go_to_build_map));
        phone.until("the robot building", 3000, () -> robot.mainTask() == 4);
        phone.tap("tv_device_management");
        phone.tap("rsv_robot_mode");
        phone.until("the robot's information", 9000, () -> !phone.shows("tv_command_dialog_text"));
        phone.tap("sv");
        phone.until("the refusal", 3000, () -> phone.shows(string(R.string.robot_mode_plateau_robot_is_working)));
        // The refusal text appears and the robot stays in mode 0.
        assertEquals(0, robot.robotMode());
    }

    /** Turned with the phone, the robot mode and firmware screens let go of their receiver and robot connection. */
    @Test
    public void screensTurnedWithThePhoneLetGoOfWhatTheyHeld() throws Exception {
        openSettings("v3.2.7");
        phone.tap("rsv_robot_mode");
        phone.top(RobotModeActivity.class);
        phone.rotate();
        // Exactly one connectivity receiver of this class remains after rotating, so the destroyed
        // instance's receiver was unregistered and only the new instance's is left.
        assertEquals(1, shadowOf(phone.app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))
                .stream().filter(r -> r instanceof RobotModeActivity.NetworkReceiver).count());
        phone.back();
        phone.tap("rsv_firmware_update");
        phone.top(FirmwareUpdateActivity.class);
        phone.rotate();
        // The leaked list is also the failure message, so a failure names the connections the old
        // firmware screen left open.
        assertTrue(phone.leakedConnections.toString(), phone.leakedConnections.isEmpty());
        phone.tap("switch_robot_setting_userproject");
        // The switch still works after rotating, so the new instance has a working connection to
        // the robot.
        phone.until("the robot's auto-upgrade", 3000, () -> robot.autoUpgrade());
    }

    @Test
    public void theVoiceLanguageAndVolumeFollowOnTheSettings() throws Exception {
        openSettings("v3.2.7");
        phone.tap("rsv_device_language");
        phone.top(RobotLanguageSettingActivity.class);
        phone.tap("language_en");
        phone.until("the English mark", 3000,
                () -> phone.find("language_en").findViewById(R.id.iv_ok_setting_view_forward).isShown());
        // Only one language carries the check mark at a time.
        assertFalse(phone.find("language_cn").findViewById(R.id.iv_ok_setting_view_forward).isShown());
        phone.back();
        assertEquals(string(R.string.device_language_english), content("rsv_device_language"));

        phone.tap("rsv_device_volume");
        phone.top(VoiceSettingActivity.class);
        phone.tap("voice_loud");
        phone.until("the loud mark", 3000, () -> phone.find("voice_loud").findViewById(R.id.iv_ok_setting_view_forward).isShown());
        phone.back();
        assertEquals(string(R.string.device_voice_mode_loud), content("rsv_device_volume"));

        // The robot keeps them: the settings show them again from the robot.
        phone.back();
        // Going back and long-tapping again reloads the rows from the robot, so the values must
        // come from the robot and not from the previous screen.
        holdCard();
        assertEquals(string(R.string.device_voice_mode_loud), content("rsv_device_volume"));
        assertEquals(string(R.string.device_language_english), content("rsv_device_language"));
    }

    @Test
    public void theRobotsCleanRecordsAndSharingOpenFromTheSettings() {
        signInWithRobot("v3.2.7");
        cloud.addRobot(me, "M2", "Bedroom", "v3.2.7");
        // Each report is added under its robot's serial. The list opened from M1's settings must
        // show 12.5 but not M2's 40.0, which proves it is filtered to this robot.
        cloud.addCleanReport("M1", report(12.5));
        cloud.addCleanReport("M2", report(40.0));
        holdCard();

        phone.tap("rsv_clean_record");
        phone.top(SingleCleanReportListActivity.class);
        phone.until("this robot's report", 3000, () -> phone.shows("12.5 m2"));
        assertFalse(phone.shows("40.0 m2"));
        phone.back();
        phone.tap("rsv_share_device");
        phone.top(ShareDeviceActivity.class);
    }

    private static com.google.gson.JsonObject report(double area) {
        // Builds a report JSON object from alternating key/value pairs; only `area` varies and is
        // shown as "<area> m2".
        return CloudHttp.obj("task_type", 2, "clean_mode", 2, "area", area, "report_status", true,
                "start_time", "2024-05-01 10:00", "end_time", "2024-05-01 10:30");
    }

    /** Without the cloud, the screens waiting on it stop their spinner and say so. */
    @Test
    public void withoutTheCloudTheSpinnersStop() throws Exception {
        openSettings("v3.2.7");
        // The cloud is stopped after the settings loaded, so only the requests that follow fail.
        cloud.stop();
        phone.tap("rsv_edit_robot_name");
        phone.type("et_dialog_content", "Hall");
        phone.tap("btn_dialog_confirm");
        untilToast(R.string.edit_robot_name_fail);
        // After the failure toast the `BaseActivity` spinner must be dismissed and not left
        // showing.
        assertFalse(spinning());

        phone.tap("rsv_firmware_update");
        // The firmware screen reports the failure with a toast that starts with this fixed text;
        // the wait also needs at least one toast to have been shown.
        phone.until("the failure", 3000, () -> !phone.toasts.isEmpty() && phone.lastToast().startsWith("获取机器人信息失败"));
        assertFalse(spinning());
    }
}
