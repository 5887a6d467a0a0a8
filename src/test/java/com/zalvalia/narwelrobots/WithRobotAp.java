package com.zalvalia.narwelrobots;

import android.Manifest;
import android.content.pm.PackageManager;

import com.zalvalia.narwelrobots.api.ServerConfig;
import com.zalvalia.narwelrobots.main.mvp.view.ConnectWifiActivity;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

import standin.CloudStandIn;
import standin.SoftApRobot;

/**
 * A phone at home (on HomeWifi, location on) with robots waiting on their soft APs, all on
 * loopback: the robot's AP address is 127.0.0.1 and the phone gets 127.0.0.2 on it.
 */
public abstract class WithRobotAp extends WithApp {
    protected static final String HOME = "HomeWifi";
    protected static final String HOME_PWD = "12345678";
    private final List<SoftApRobot> robots = new ArrayList<>();

    @Before
    public void robotsOnLoopback() {
        // JUnit runs WithApp's @Before first, so the phone already exists here.
        ServerConfig.robotApIp = "127.0.0.1";
        ServerConfig.pingHost = "127.0.0.1";
        phone.location(true);
    }

    /**
     * A robot the cloud knows (owner null: a new one), waiting on its AP for the app's
     * credentials; it reaches HomeWifi. A null softwareVersion makes an early robot.
     */
    protected SoftApRobot robotOnAp(CloudStandIn.Account owner, String machineId, String softwareVersion) throws Exception {
        // A null version is entered in the cloud as v3.1.3, while the robot itself starts with
        // null.
        cloud.addRobot(owner, machineId, "CleanRobot", softwareVersion == null ? "v3.1.3" : softwareVersion);
        SoftApRobot robot = SoftApRobot.start(cloud, machineId, softwareVersion);
        robot.networks.put(HOME, HOME_PWD);
        robots.add(robot);
        // One port only: with several robots, the app reaches the one started last.
        ServerConfig.robotUdpPort = robot.port();
        return robot;
    }

    /** The phone on the home Wi-Fi, with these networks in range besides it. */
    protected void atHome(String... inRange) {
        // HOME first, then the others in order; with none given, the scan shows HOME alone.
        String[] ssids = new String[inRange.length + 1];
        ssids[0] = HOME;
        System.arraycopy(inRange, 0, ssids, 1, inRange.length);
        phone.wifiScan(ssids);
        phone.joinWifi(HOME, "192.168.1.23");
    }

    /** From the main screen's "add" card to the Wi-Fi screen. */
    protected void toConnectWifi() {
        phone.tap("add_robot");
        phone.tap("btn_next_step");
        toConnectWifiFromReset();
    }

    /** From ResetWifiShowActivity to the Wi-Fi screen, location allowed when asked. */
    protected void toConnectWifiFromReset() {
        phone.tap("cbx");
        phone.tap("btn_add_robot_reset_wifi");
        // No dialog comes once location is granted, so one is answered only while it is missing.
        if (phone.app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            phone.answerPermissions(true);
        }
        phone.top(ConnectWifiActivity.class);
    }

    /** Types the home password and confirms, as on ConnectWifiActivity. */
    protected void connectWith(String pwd) {
        phone.type("et_wifi_pwd", pwd);
        phone.tap("btn_connect_wifi_confirm");
    }

    protected String text(int id) {
        return phone.app.getString(id);
    }

    @After
    public void stopRobots() {
        // JUnit runs this before WithApp's @After, so robots stop before the relay and cloud.
        for (SoftApRobot robot : robots) {
            robot.stop();
        }
    }
}
