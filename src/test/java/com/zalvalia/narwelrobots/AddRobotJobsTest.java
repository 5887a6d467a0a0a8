/*
 * Drives the add-robot flow on a simulated phone against a robot answering on its own access point
 * and a cloud record. Each test signs in and sets which networks the phone sees with atHome, then
 * uses toConnectWifi and connectWith on the Wi-Fi screen. phone.until polls on the phone clock for
 * the next screen or message. The tests check both what the screen shows and what the cloud record
 * or robot holds afterwards.
 */
package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import com.zalvalia.narwelrobots.main.mvp.view.AddWifiSuccessActivity;
import com.zalvalia.narwelrobots.main.mvp.view.CheckRobotConnectingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.ChooseDeviceActivity;
import com.zalvalia.narwelrobots.main.mvp.view.ConnectWifiActivity;
import com.zalvalia.narwelrobots.main.mvp.view.DeviceConnectSuccessActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.main.mvp.view.NetWorkInfoActivity;
import com.zalvalia.narwelrobots.main.mvp.view.NetWorkSettingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.ResetWifiSuccessActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RobotConnectingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RobotSettingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RookieUserTipActivity;
import com.zalvalia.narwelrobots.main.mvp.view.ScanDeviceActivity;
import com.zalvalia.narwelrobots.main.mvp.view.SwitchWifiActivity;

import org.junit.Test;

import standin.CloudStandIn;
import standin.SoftApRobot;

/** Adding a robot and its Wi-Fi, from the main screen's "add" card and from the robot's settings. */
public class AddRobotJobsTest extends WithRobotAp {

    @Test
    public void addingARobotEndsOnTheMainScreenWithIt() throws Exception {
        // No owner is given, so the signed-in account can claim the robot with serial NR0001.
        SoftApRobot robot = robotOnAp(null, "NR0001", "v3.2.8");
        CloudStandIn.Account me = signIn();
        atHome(robot.ssid());
        toConnectWifi();
        assertEquals(HOME, phone.text("tv_ssid"));
        // The rules: location on, a password empty or of 8 or more, not the robot's own network.
        phone.location(false);
        // With location off, connecting only raises the GPS dialog; it has to be confirmed before
        // the next try.
        connectWith(HOME_PWD);
        assertTrue(phone.shows(text(R.string.dialog_need_to_open_gps)));
        phone.tap("btn_info_dialog_confirm");
        phone.location(true);
        // "1234" has four characters, under the eight the screen asks for, so only the toast
        // appears.
        connectWith("1234");
        assertEquals(text(R.string.pwd_must_more_8), phone.lastToast());
        // The phone now sits on the robot's own network, which the screen refuses as the household
        // Wi-Fi.
        phone.joinWifi(robot.ssid(), "127.0.0.2");
        connectWith(HOME_PWD);
        assertEquals(text(R.string.please_connect_yr_household_wifi), phone.lastToast());
        phone.joinWifi(HOME, "192.168.1.23");
        connectWith(HOME_PWD);
        // The progress screen has 10 s to appear, and the robot then has 60 s to join the home
        // network.
        phone.until("the progress screen", 10000, () -> phone.top() instanceof RobotConnectingActivity);
        phone.until("the robot on the Wi-Fi", 60000, () -> phone.top() instanceof DeviceConnectSuccessActivity);
        phone.type("et_device_connect_rename", "Kitchen");
        phone.tap("iv_choose_plan");
        phone.tap("btn_device_connect_rename_confirm");
        phone.top(RookieUserTipActivity.class);
        phone.tap("rl_skip");
        phone.top(MainActivity.class);
        assertEquals("Kitchen", phone.text("tv_robot_name"));
        // The cloud record shows the result: the robot is owned by the signed-in account, is on
        // HOME, and has autoUpgrade false.
        CloudStandIn.Robot added = cloud.robotByMachineId("NR0001");
        assertEquals(me, added.owner);
        assertEquals(HOME, added.wifiSsid);
        assertFalse(added.autoUpgrade);
    }

    @Test
    public void aRobotWithAnOwnerIsAskedFor() throws Exception {
        // The robot gets an owner before the test signs in, so the signed-in account can only ask
        // that owner for access.
        CloudStandIn.Account owner = cloud.createAccount("86", "13900000009", "12345678");
        SoftApRobot robot = robotOnAp(owner, "NR0002", "v3.2.8");
        signIn();
        // Two robot access points are visible, so the app lists them on ChooseDeviceActivity
        // instead of going on by itself.
        atHome("Zalvalia_NR0003", robot.ssid());
        toConnectWifi();
        connectWith(HOME_PWD);
        phone.until("the robots to choose from", 10000, () -> phone.top() instanceof ChooseDeviceActivity);
        phone.tap(robot.ssid());
        phone.until("the robot's owner", 60000, () -> phone.shows(text(R.string.has_user)));
        phone.tap(text(R.string.goto_add_robot_permission));
        assertEquals(text(R.string.apply_robot_success), phone.lastToast());
        phone.top(MainActivity.class);
        // The request reaches the owner as one system message, and ownership stays with that
        // owner.
        assertEquals(1, owner.systemMessages.size());
        assertEquals(owner, cloud.robotByMachineId("NR0002").owner);
    }

    /** The Wi-Fi name becomes unreadable on the Wi-Fi screen: no network, so nothing goes on. */
    @Test
    public void aWifiWhoseNameIsLostIsNotPassedOn() throws Exception {
        signIn();
        atHome();
        toConnectWifi();
        assertEquals(HOME, phone.text("tv_ssid"));
        // The phone's network now has an empty name, and the label falls back to
        // please_connect_wifi.
        phone.joinWifi("", "192.168.1.23");
        assertEquals(text(R.string.please_connect_wifi), phone.text("tv_ssid"));
        connectWith(HOME_PWD);
        // Connecting then stays on the Wi-Fi screen.
        phone.top(ConnectWifiActivity.class);
    }

    @Test
    public void whenNoRobotAnswersTheWifiSettingsAreOffered() throws Exception {
        signIn();
        atHome();
        toConnectWifi();
        connectWith(HOME_PWD);
        // 31 s pass on the phone clock with no robot access point in range, and the screen then
        // offers handle_find_device.
        phone.pass(31000);
        phone.tap(text(R.string.handle_find_device));
        // The phone records intents for other apps instead of starting them, so the last one shows
        // where the tap led.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, lastExternal().getAction());
        phone.back();
        phone.top(MainActivity.class);
        // A robot's AP in range, but the robot does not answer.
        robotOnAp(null, "NR0004", "v3.2.8").stop();
        atHome("Zalvalia_NR0004");
        toConnectWifi();
        connectWith(HOME_PWD);
        // The robot's access point is visible but silent; within 20 s the scan screen offers the
        // system Wi-Fi settings.
        phone.until("no answer", 20000, () -> phone.shows(text(R.string.to_sys_wifi)));
        phone.top(ScanDeviceActivity.class);
        phone.tap(text(R.string.to_sys_wifi));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, lastExternal().getAction());
    }

    @Test
    public void leavingTheProgressScreenAndComingBack() throws Exception {
        SoftApRobot robot = robotOnAp(null, "NR0005", "v3.2.8");
        signIn();
        atHome(robot.ssid());
        toConnectWifi();
        connectWith(HOME_PWD);
        phone.until("the progress screen", 10000, () -> phone.top() instanceof RobotConnectingActivity);
        // Going back leaves the progress screen, but the robot keeps joining and can be checked
        // from the main screen.
        phone.back();
        phone.top(MainActivity.class);
        // Dragging from 90% to 10% of the width at mid-height swipes the pager one page left, to
        // the check_connecting_robot card.
        phone.drag("viewPager", 0.9f, 0.5f, 0.1f, 0.5f);
        phone.tap("check_connecting_robot");
        phone.top(CheckRobotConnectingActivity.class);
        phone.until("the robot on the Wi-Fi", 60000, () -> phone.top() instanceof DeviceConnectSuccessActivity);
    }

    @Test
    public void switchingTheWifiTheRobotJoins() throws Exception {
        SoftApRobot robot = robotOnAp(null, "NR0006", "v3.2.8");
        // The robot accepts OfficeWifi only with this password, which the dialog sends once it
        // passes the 8-character rule.
        robot.networks.put("OfficeWifi", "87654321");
        signIn();
        atHome("OfficeWifi", robot.ssid());
        toConnectWifi();
        phone.tap("iv_switch_wifi");
        phone.top(SwitchWifiActivity.class);
        phone.tap("OfficeWifi");
        phone.type("et_dialog_content_bottom", "1234");
        phone.tap("btn_dialog_confirm");
        assertEquals(text(R.string.pwd_must_more_8), phone.lastToast());
        phone.type("et_dialog_content_bottom", "87654321");
        phone.tap("btn_dialog_confirm");
        phone.until("the robot on the Wi-Fi", 60000, () -> phone.top() instanceof DeviceConnectSuccessActivity);
        // The cloud record now holds the SSID picked on the switch screen.
        assertEquals("OfficeWifi", cloud.robotByMachineId("NR0006").wifiSsid);
    }

    @Test
    public void theRobotsNetworkSettings() throws Exception {
        CloudStandIn.Account me = signIn();
        SoftApRobot robot = robotOnAp(me, "NR0007", "v3.2.8");
        // The record's SSID is set before launch so NetWorkInfoActivity has HOME to show.
        cloud.robotByMachineId("NR0007").wifiSsid = HOME;
        phone.launch();
        phone.pass(2500);
        atHome(robot.ssid());
        // A long tap on the robot's name opens its settings.
        phone.longTap("tv_robot_name");
        phone.top(RobotSettingActivity.class);
        phone.tap("rsv_reset_wifi");
        phone.top(NetWorkSettingActivity.class);
        phone.tap("siv_network_info");
        phone.top(NetWorkInfoActivity.class);
        assertTrue(phone.shows(HOME));
        phone.back();
        // Add a Wi-Fi.
        phone.tap("siv_add_wifi");
        phone.tap("btn_next_step");
        toConnectWifiFromReset();
        connectWith(HOME_PWD);
        phone.until("the Wi-Fi added", 60000, () -> phone.top() instanceof AddWifiSuccessActivity);
        phone.tap("btn_device_connect_rename_confirm");
        phone.top(NetWorkSettingActivity.class);
        // Reset the Wi-Fi: the phone is back home, the robot again on its AP.
        atHome(robot.ssid());
        phone.tap("siv_reset_wifi");
        toConnectWifiFromReset();
        connectWith(HOME_PWD);
        phone.until("the Wi-Fi reset", 60000, () -> phone.top() instanceof ResetWifiSuccessActivity);
        phone.tap("btn_device_connect_rename_confirm");
        phone.top(NetWorkSettingActivity.class);
        // The robot holds two entries after the add and reset flows.
        assertEquals(2, robot.received.size());
    }

    /**
     * Returns the last intent the app aimed at another app; with none recorded, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private Intent lastExternal() {
        return phone.externalIntents.get(phone.externalIntents.size() - 1);
    }
}
