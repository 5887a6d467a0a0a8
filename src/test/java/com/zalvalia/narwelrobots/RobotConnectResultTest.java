package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalvalia.narwelrobots.api.ServerConfig;
import com.zalvalia.narwelrobots.main.mvp.view.ConnectTimeOutActivity;
import com.zalvalia.narwelrobots.main.mvp.view.DeviceConnectSuccessActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.main.mvp.view.NetWorkSettingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RobotConnectingActivity;

import org.junit.Test;

import standin.CloudStandIn;
import standin.SoftApRobot;

/**
 * The outcomes RobotConnectingService picks from the robot's state in the cloud (robot/info/)
 * once the robot has answered on its AP, as the progress screen shows them.
 */
public class RobotConnectResultTest extends WithRobotAp {

    @Test
    public void anEarlyRobotIsAddedByTheApp() throws Exception {
        // The robot has no owner and no version yet.
        SoftApRobot robot = robotOnAp(null, "NR0010", null);
        CloudStandIn.Account me = signIn();
        atHome(robot.ssid());
        toConnectWifi();
        connectWith(HOME_PWD);
        phone.until("the robot added", 60000, () -> phone.top() instanceof DeviceConnectSuccessActivity);
        // The first message the robot gets on its AP is the home SSID and the password, joined by
        // "+".
        assertEquals(HOME + "+" + HOME_PWD, robot.received.get(0));
        // The cloud records the signed-in account as the robot's owner.
        assertEquals(me, cloud.robotByMachineId("NR0010").owner);
    }

    @Test
    public void addingOrResettingTheWifiOfARobotCanFail() throws Exception {
        CloudStandIn.Account me = signIn();
        SoftApRobot robot = robotOnAp(me, "NR0011", null);
        // The cloud's id for the robot, passed as a string extra as the settings screen takes it.
        String robotId = String.valueOf(cloud.robotByMachineId("NR0011").robotId);
        atHome(robot.ssid());
        // A wrong password: the robot goes back to its network and reports the failure.
        phone.start(new Intent(phone.app, NetWorkSettingActivity.class).putExtra("robotId", robotId));
        phone.tap("siv_add_wifi");
        phone.tap("btn_next_step");
        toConnectWifiFromReset();
        // This password differs from HOME_PWD, so the robot cannot join the home network.
        connectWith("87654321");
        phone.until("the failure", 60000, () -> phone.shows(text(R.string.add_wifi_fail)));
        phone.tap("btn_info_dialog_confirm");
        phone.top(MainActivity.class);
        // The robot was reset on its button meanwhile and has forgotten its users.
        atHome(robot.ssid());
        phone.start(new Intent(phone.app, NetWorkSettingActivity.class).putExtra("robotId", robotId));
        phone.tap("siv_reset_wifi");
        toConnectWifiFromReset();
        connectWith(HOME_PWD);
        phone.until("the progress screen", 20000, () -> phone.top() instanceof RobotConnectingActivity);
        // The owner is cleared only after the progress screen is up, so the cloud's answer changes
        // during the wait. The lock keeps this write apart from other code that holds the same
        // monitor.
        synchronized (cloud) {
            cloud.robotByMachineId("NR0011").owner = null;
        }
        phone.until("the failure", 60000, () -> phone.shows(text(R.string.reset_wifi_fail_reset)));
        phone.tap(text(R.string.go_back_main));
        phone.top(MainActivity.class);
    }

    @Test
    public void aRobotThatNeverComesOnlineTimesOutOrFindsNoNetwork() throws Exception {
        SoftApRobot robot = robotOnAp(null, "NR0012", "v3.2.8");
        // The robot knows the home network under another password, so with HOME_PWD it never comes
        // online.
        robot.networks.put(HOME, "another password");
        signIn();
        atHome(robot.ssid());
        toConnectWifi();
        connectWith(HOME_PWD);
        phone.until("the time-out", 80000, () -> phone.shows(text(R.string.add_robot_fail)));
        phone.tap(text(R.string.robot_connect_fail_reason));
        phone.top(ConnectTimeOutActivity.class);
        phone.back();
        phone.tap("btn_info_dialog_confirm");
        phone.top(MainActivity.class);
        // The phone cannot reach the internet either.
        ServerConfig.pingHost = "no-network.invalid";
        atHome(robot.ssid());
        toConnectWifi();
        connectWith(HOME_PWD);
        phone.until("no network", 80000, () -> phone.shows(text(R.string.robot_connect_fail_no_net)));
    }
}
