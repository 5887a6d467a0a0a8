/*
 * Drives the firmware screen on a Robolectric phone and checks what the robot, its cloud record
 * and the screen end up holding. signInWithRobot fills the shared record and robot fields, which
 * each test then changes or reads. openFirmwareUpdate must come after a tap that puts the robot's
 * settings on top. The tests cover the change log and the upgrade replies at low and normal
 * battery, a mapping robot called home before it upgrades, and auto-upgrade turned on, off, and
 * refused.
 */
package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalvalia.narwelrobots.main.bean.AddAutoUpdateBean;
import com.zalvalia.narwelrobots.main.mvp.view.FirmwareUpdateActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RobotSettingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.WorkActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.UserProgramActivity;
import com.zalvalia.narwelrobots.wiget.RobotSettingItemView;
import com.zalvalia.narwelrobots.wiget.webview.ZalvaliaWebViewLayout;

import ch.ielse.view.SwitchView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import standin.CloudStandIn;
import standin.RobotStandIn;

/**
 * Updating the robot's firmware from its settings (FirmwareUpdateActivity): the change log from the
 * cloud, the robot's answers to "upgrade now", and the auto-upgrade switch.
 */
public class FirmwareJobsTest extends WithApp {
    /**
     * The cloud's entry for the robot; the tests read its state, firmwareVersion and autoUpgrade
     * to see what the app changed.
     */
    private CloudStandIn.Robot record;
    /**
     * The robot the relay reaches as M1; setting battery or hung changes what it answers.
     */
    private RobotStandIn robot;

    /** Signs in with robot M1 "Kitchen" on v3.2.7 (the cloud offers v3.2.8), on the main screen. */
    private void signInWithRobot() {
        record = cloud.addRobot(signIn(), "M1", "Kitchen", "v3.2.7");
        robot = relay.robot("M1");
        phone.launch();
        // Phone time for the main screen to load the robot list before a test taps "Kitchen".
        phone.pass(2500);
    }

    /** On the settings, taps the firmware row once the robot is heard: the change log shows. */
    private void openFirmwareUpdate() {
        phone.top(RobotSettingActivity.class);
        // The volume row fills only once the robot has answered; tapping the firmware row before
        // then would act on a robot not yet heard.
        phone.until("the robot's answer", 3000,
                () -> !((RobotSettingItemView) phone.find("rsv_device_volume")).getContent().isEmpty());
        phone.tap("rsv_firmware_update");
        phone.top(FirmwareUpdateActivity.class);
        // Comparing with the cloud's change log shows the firmware screen has loaded its data, not
        // just opened.
        phone.until("the change log", 3000, () -> phone.text("version_reference").equals(cloud.firmwareChangeLog));
    }

    private String string(int id) {
        return phone.app.getString(id);
    }

    private void upgradeNow() throws InterruptedException {
        // A second of real time, not phone time, passes before each upgrade tap; the auto-upgrade
        // test waits the same 1100 ms between its two switch taps.
        Thread.sleep(1100);
        phone.tap("upgrade_atonce_layout");
    }

    @Test
    public void theChangeLogAndTheRobotsAnswersToUpgradeNow() throws Exception {
        signInWithRobot();
        phone.longTap("Kitchen");
        openFirmwareUpdate();
        assertEquals("v3.2.8", phone.text("firmware_version"));
        assertTrue(phone.shows("img_red_point"));
        phone.tap("layout_user_project");
        // The user-program page must load the URL from the app's own string resource, read back
        // through the web view's shadow.
        ZalvaliaWebViewLayout page = (ZalvaliaWebViewLayout) phone.top(UserProgramActivity.class).findViewById(R.id.zalvalia_web);
        assertEquals(string(R.string.url_user_project), shadowOf(page.getWebView()).getLastLoadedUrl());
        phone.back();

        // At 10% the robot is expected to refuse, which shows as the low-battery toast; at 90% the
        // same steps go through.
        robot.battery = 10;
        upgradeNow();
        assertEquals(cloud.firmwareChangeLog, phone.text("tv_info_dialog_message"));
        phone.tap("btn_info_dialog_confirm");
        phone.until("the low battery answer (3004)", 3000, () -> "机器人电量过低,请稍后再试".equals(phone.lastToast()));
        robot.battery = 90;
        upgradeNow();
        phone.tap("btn_info_dialog_confirm");
        phone.until("the settings again (3006)", 3000, () -> phone.top() instanceof RobotSettingActivity);
        assertEquals("机器人将会马上进行升级", phone.lastToast());
        // State 3 while the upgrade runs; after the robot's minute it is back to 0 and the version
        // matches the cloud's offer.
        assertEquals(3, record.state);
        // The robot takes a minute to upgrade.
        phone.pass(60000);
        assertEquals("v3.2.8", record.firmwareVersion);
        assertEquals(0, record.state);
    }

    @Test
    public void aRobotAwayFromItsStationIsCalledBackBeforeItUpgrades() throws Exception {
        signInWithRobot();
        // The robot leaves the station to build its map; its settings are opened from the control screen.
        phone.tap("Kitchen");
        phone.until("the control screen", 5000, () -> phone.top() instanceof WorkActivity && phone.shows("iv_clean_start"));
        phone.tap("iv_clean_start");
        phone.tap(string(R.string.go_to_build_map));
        // Opening the settings only once the robot has left makes the upgrade tap hit the
        // must-be-in-station dialog.
        phone.until("the robot away", 3000, () -> !robot.inStation());
        phone.tap("tv_device_management");
        openFirmwareUpdate();

        upgradeNow();
        assertTrue(phone.shows(string(R.string.upgrade_must_in_station)));
        phone.tap("btn_info_dialog_confirm");
        // The walk home gets 15 s of phone time, more than the usual 3 s replies.
        phone.until("the robot home", 15000, () -> robot.inStation());
        // Settling first lets the screen catch up with the robot's return before the second tap.
        phone.settle();
        upgradeNow();
        phone.tap("btn_info_dialog_confirm");
        phone.until("the way back to the main screen", 3000, () -> phone.shows(string(R.string.robot_update_return)));
        phone.tap("btn_info_dialog_confirm");
        phone.top(MainActivity.class);
        phone.until("the robot upgrading", 3000,
                () -> phone.text("tv_robot_state").equals(string(R.string.device_fragment_robot_updating)));
    }

    @Test
    public void theAutoUpgradeSwitchIsSavedOnTheRobotAndTheCloud() throws Exception {
        signInWithRobot();
        phone.longTap("Kitchen");
        openFirmwareUpdate();
        phone.tap("switch_robot_setting_userproject");
        phone.until("auto-upgrade on", 3000, () -> string(R.string.will_auto_upgrade).equals(phone.lastToast()));
        assertTrue(robot.autoUpgrade());
        assertTrue(record.autoUpgrade);
        // With auto-upgrade on, the upgrade-now row is hidden; it shows again once the switch is
        // off.
        assertFalse(phone.shows("upgrade_atonce_layout"));

        Thread.sleep(1100);
        phone.tap("switch_robot_setting_userproject");
        phone.until("auto-upgrade off", 3000, () -> string(R.string.will_not_auto_upgrade).equals(phone.lastToast()));
        assertFalse(record.autoUpgrade);
        assertTrue(phone.shows("upgrade_atonce_layout"));
    }

    /** The robot refusing the auto-upgrade task: the switch turns back off and the spinner stops. */
    @Test
    public void aRefusedAutoUpgradeTaskTurnsTheSwitchBack() throws Exception {
        signInWithRobot();
        phone.longTap("Kitchen");
        openFirmwareUpdate();
        // A hung robot sends no reply, so the refusal posted next is the only answer the screen
        // gets.
        robot.hung = true;
        phone.tap("switch_robot_setting_userproject");
        // The robot's reply as the socket manager posts it, with success false.
        EventBus.getDefault().post(new AddAutoUpdateBean());
        phone.settle();
        assertEquals(string(R.string.auto_upgrade_fail), phone.lastToast());
        assertFalse(((SwitchView) phone.find("switch_robot_setting_userproject")).isOpened());
        // screen() lists each indeterminate ProgressBar as "spinner", so its absence means none is
        // still in sight.
        assertFalse(phone.screen().contains("spinner"));
    }
}
