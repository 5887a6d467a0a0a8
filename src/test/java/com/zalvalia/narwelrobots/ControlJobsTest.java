/*
 * Drives a robot's control screen against the relay, a scripted robot behind it and a cloud
 * record. signInWithRobot puts robot M1 in the account and launches the app. openRobot then waits
 * until WorkActivity shows the robot's battery, and its plan or the no-map panel. Each test then
 * taps controls and checks both the screen and the robot's state. waiting helpers poll on the
 * phone clock, and tapAgain sleeps real time because repeat taps are dropped.
 */
package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.main.mvp.view.CommandTimeoutActivity;
import com.zalvalia.narwelrobots.main.mvp.view.FirmwareUpdateActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.main.mvp.view.PlanManagementActivity;
import com.zalvalia.narwelrobots.main.mvp.view.WorkActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.CloudHttp;
import standin.CloudStandIn;
import standin.RobotStandIn;

/**
 * Controlling a robot from its control screen (log in, tap the robot's card), against the relay
 * and robot stand-ins. Firmware above 3.2.1 talks encrypted frames, older firmware plain ones.
 */
public class ControlJobsTest extends WithApp {
    private static final String NEW_FIRMWARE = "v3.2.4";
    private static final String OLD_FIRMWARE = "v3.1.3";
    /**
     * Both are set by signInWithRobot and used by the tests after it.
     */
    private CloudStandIn.Account me;
    private RobotStandIn robot;

    /** Signs in with robot M1 (three mapped rooms, or none) in the account, on the main screen. */
    private void signInWithRobot(String firmware, boolean mapped) {
        me = signIn();
        cloud.addRobot(me, "M1", "Kitchen", firmware);
        // The robot behind the relay for M1; withMap(3) gives it three rooms before the app asks.
        robot = relay.robot("M1");
        if (mapped) {
            robot.withMap(3);
        }
        phone.launch();
        // 2500 ms on the phone clock lets the splash give way to the main screen.
        phone.pass(2500);
    }

    /** ... and opens the robot from its card: its state, and its map and plans (or none). */
    private void openRobot(String firmware, boolean mapped) {
        signInWithRobot(firmware, mapped);
        phone.tap("Kitchen");
        // Ready means the battery shows the robot's value with "%", plus a plan name when mapped
        // or the no-map panel when not.
        phone.until("the robot's state", 5000, () -> phone.top() instanceof WorkActivity && phone.shows("tv_battery")
                && phone.text("tv_battery").equals(robot.battery + "%")
                && (mapped ? !phone.text("tv_plan_name").isEmpty() : phone.shows("ll_offline_no_map")));
    }

    private String string(int id) {
        return phone.app.getString(id);
    }

    private void until(String what, BooleanSupplier condition) {
        phone.until(what, 3000, condition);
    }

    private void untilText(String id, int text) {
        // The view must be shown and carry exactly that string.
        until(id + " showing " + string(text), () -> phone.shows(id) && phone.text(id).equals(string(text)));
    }

    /** Taps a view again: the app ignores a second tap on the same view within a second. */
    private void tapAgain(String id) throws InterruptedException {
        // 1100 ms is just over the one-second window in which a repeat tap is dropped.
        Thread.sleep(1100);
        phone.tap(id);
    }

    private void confirm() {
        phone.tap("btn_info_dialog_confirm");
    }

    @Test
    public void theControlScreenFollowsTheRobotUntilTheRelayIsLost() throws Exception {
        openRobot(OLD_FIRMWARE, true);
        assertEquals(string(R.string.room_clean_mode_sweep), phone.text("tv_title"));
        assertEquals(string(R.string.station_default_plan), phone.text("tv_plan_name"));
        assertTrue(phone.shows("iv_clean_start"));

        // With the relay closed, the screen reports the lost robot within 70 s of phone time, and
        // confirming returns to main.
        relay.close();
        phone.until("the lost robot", 70000, () -> phone.shows(string(R.string.robot_connect_fail)));
        confirm();
        phone.top(MainActivity.class);
    }

    @Test
    public void tooOldAnAppOrRobotIsSentToUpdate() {
        signInWithRobot(NEW_FIRMWARE, false);
        // A minimum app version of 99.0.0 is above the app's own, so opening the robot asks for an
        // app update.
        cloud.minAppVersion = "99.0.0";
        phone.tap("Kitchen");
        until("the app update question", () -> phone.shows(string(R.string.app_have_new_version)));
        phone.tap("btn_info_dialog_cancel");

        cloud.minAppVersion = "1.0.0";
        // With the app allowed, firmware v9.0.0 is above the robot's v3.2.4, and confirming leads
        // to FirmwareUpdateActivity.
        cloud.minFirmwareVersion = "v9.0.0";
        phone.tap("Kitchen");
        until("the robot update question", () -> phone.shows(string(R.string.robot_version_old_need_upgrade)));
        confirm();
        phone.top(FirmwareUpdateActivity.class);
    }

    @Test
    public void planCleaningStartsPausesStopsAndItsReportTakesFeedback() throws Exception {
        openRobot(NEW_FIRMWARE, true);
        // The robot has since built a new map: it refuses the old one, and the screen loads the new.
        robot.withMap(3);
        // The first start is refused with map_not_the_newest; the repeat tap starts with the
        // reloaded map.
        phone.tap("iv_clean_start");
        until("the refusal", () -> string(R.string.map_not_the_newest).equals(phone.lastToast()));
        tapAgain("iv_clean_start");
        until("the cleaning body", () -> phone.shows("iv_clean_pause"));
        // The plan start sets main task 2 and cleans the three rooms in order 0, 1, 2.
        assertEquals(2, robot.mainTask());
        assertEquals(Arrays.asList(0, 1, 2), robot.cleanOrder());
        assertEquals(string(R.string.plan_detail), phone.text("tv_plan_more_info"));

        phone.tap("iv_clean_pause");
        until("the robot paused", () -> !robot.working());
        tapAgain("iv_clean_pause");
        until("the robot going on", () -> robot.working());
        phone.tap("iv_clean_stop");
        confirm();
        until("the idle body", () -> phone.shows("iv_clean_start"));
        assertEquals(0, robot.mainTask());

        // The report of a clean that did not finish offers feedback, once the call-back question is answered.
        phone.until("the call-back question", 2000, () -> phone.shows("btn_info_dialog_cancel"));
        phone.tap("btn_info_dialog_cancel");
        // upload_error opens the feedback dialog for this report.
        phone.tap(string(R.string.upload_error));
        phone.type("et_feedback_more", "It stopped in the hall");
        phone.tap("btn_dialog_confirm");
        until("the thanks", () -> string(R.string.log_success_thank).equals(phone.lastToast()));
        JsonObject sent = cloud.feedback.get(0);
        assertEquals("It stopped in the hall", sent.get("error_content").getAsString());
        // Report feedback is sent with type 3, while screenshot feedback below uses type 0.
        assertEquals(3, sent.get("type").getAsInt());
        // The robot uploads its log under the feedback's create_time.
        until("the robot's log", () -> robot.uploadedLogs.contains(sent.get("create_time").getAsLong()));
    }

    @Test
    public void startingIsRefusedWithoutMapAndTheMapIsBuiltInstead() throws Exception {
        openRobot(OLD_FIRMWARE, false);
        phone.tap("iv_clean_start");
        // Without a map the start only shows no_map_idle, whose button starts mapping as main task
        // 4.
        assertTrue(phone.shows(string(R.string.no_map_idle)));
        phone.tap(string(R.string.go_to_build_map));
        until("the build body", () -> phone.shows("iv_build_pause"));
        assertEquals(4, robot.mainTask());
        phone.tap("iv_build_pause");
        until("the robot paused", () -> !robot.working());
        phone.tap("iv_build_stop");
        confirm();
        until("the idle body", () -> phone.shows("iv_clean_start"));
        // Stopping the build leaves the robot with no map.
        assertNull(robot.map());

        phone.back();
        // Cloud state 4 makes the card open the offline dialog; after it, starting only toasts
        // robot_is_off_line.
        cloud.robotByMachineId("M1").state = 4;
        phone.tap("Kitchen");
        until("the offline robot", () -> phone.shows(string(R.string.subTitle_robot_offline)));
        phone.tap("btn_offline_confirm");
        tapAgain("iv_clean_start");
        assertEquals(string(R.string.robot_is_off_line), phone.lastToast());
    }

    @Test
    @Config(qualifiers = "+zh-rCN")
    public void quickCleanTakesTheChosenRoomsTimesAndWetness() {
        openRobot(NEW_FIRMWARE, true);
        robot.fitModule(3);
        phone.tap("ll_plan_quick_layout");
        phone.tap("ll_plan_quick_clean");
        assertEquals(string(R.string.plan_quick_clean_quick), phone.text("tv_plan_quick"));
        // The room tap and the two btn_3 taps, before and after choosing wet, reach the robot as
        // order [1,1,1] and wetness [2,2,2].
        phone.tapAt("room_view", 0.5f, 0.5f);
        phone.tap("btn_3");
        phone.tap("rb_quick_clean_wet");
        phone.tap("btn_3");
        phone.tap("iv_clean_start");
        until("the cleaning body", () -> phone.shows("iv_clean_pause"));
        assertEquals(1, robot.mainTask());
        assertEquals(Arrays.asList(1, 1, 1), robot.cleanOrder());
        assertEquals(Arrays.asList(2, 2, 2), robot.wetness());
        assertEquals(string(R.string.clean_detail), phone.text("tv_plan_more_info"));
    }

    @Test
    public void aFinishedCleanReportsAndTheRobotIsCalledBack() throws Exception {
        openRobot(NEW_FIRMWARE, true);
        // Calling back a robot already in its station is refused with a toast.
        phone.tap("tv_summon");
        assertEquals(string(R.string.robot_is_in_station), phone.lastToast());
        phone.tap("iv_clean_start");
        phone.until("the clean report", 60000, () -> phone.shows("tv_clean_report_name"));
        // A finished clean shows the robot's 60.0 m2 and leaves one device message in the account.
        assertEquals("60.0 m2", phone.text("tv_clean_area_value"));
        assertEquals(1, me.deviceMessages.size());
        phone.until("the call-back question", 2000, () -> phone.shows("btn_info_dialog_confirm"));
        confirm();
        // Confirming the call-back question turns the summon label to summon_cancel while the
        // robot is summoned.
        untilText("tv_summon", R.string.summon_cancel);
        assertTrue(robot.summoning());

        phone.tap("iv_clean_report_close");
        tapAgain("iv_clean_start");
        // Starting a clean while summoning is refused.
        assertEquals(string(R.string.user_summoning), phone.lastToast());
        tapAgain("tv_summon");
        assertTrue(phone.shows(string(R.string.summon_the_robot_cancel)));
        confirm();
        untilText("tv_summon", R.string.summon);
        assertFalse(robot.summoning());
        tapAgain("tv_summon");
        confirm();
        // The last summon is confirmed, and the robot reaches its station within 15 s.
        phone.until("the robot home", 15000, () -> robot.inStation());
    }

    @Test
    public void suctionAndMopWashAndACommandLeftUnanswered() throws Exception {
        openRobot(NEW_FIRMWARE, true);
        phone.tap("tv_strength");
        untilText("tv_strength", R.string.strength_powerful);
        assertEquals("powerful_mode", robot.modeStrength());

        // A hung robot leaves the strength command unanswered, and timeout_tip shows within 9 s.
        robot.hung = true;
        tapAgain("tv_strength");
        phone.until("the timeout", 9000, () -> phone.shows(string(R.string.timeout_tip)));
        robot.hung = false;
        phone.tap(string(R.string.timeout_tip));
        phone.top(CommandTimeoutActivity.class);
        phone.back();
        // Back from CommandTimeoutActivity, the remaining dialog is confirmed before the robot is
        // tapped again.
        confirm();
        tapAgain("tv_strength");
        untilText("tv_strength", R.string.strength_normal);
        assertEquals("normal_mode", robot.modeStrength());

        // Fitting module 3 makes the mop-wash control appear.
        robot.fitModule(3);
        until("the mop module", () -> phone.shows("tv_wash_mop"));
        phone.tap("tv_wash_mop");
        confirm();
        untilText("tv_wash_mop", R.string.wash_mop_cancel);
        assertTrue(robot.washingMop());
        tapAgain("tv_wash_mop");
        assertTrue(phone.shows(string(R.string.dialog_wash_mop_cancel)));
        confirm();
        untilText("tv_wash_mop", R.string.wash_mop);
        assertFalse(robot.washingMop());
    }

    @Test
    public void choosingAPlanShowsItsRoomsAndTheDefaultPlansGoToTheRobot() throws Exception {
        openRobot(OLD_FIRMWARE, true);
        CloudStandIn.Robot record = cloud.robotByMachineId("M1");
        // A non-default plan on the current map with scheme_detail [2,2], which the robot receives
        // as clean order [2,2].
        record.schemes.add(CloudHttp.obj("robot_id", String.valueOf(record.robotId), "scheme_id", "900", "status", 0,
                "is_default", 0, "clean_model", 0, "scheme_detail", "[2,2]", "humidity", "[]",
                "scheme_name", "Hall twice", "map_id", robot.map().mapId));

        phone.tap("iv_show_plan");
        phone.top(PlanManagementActivity.class);
        phone.tap("Hall twice");
        phone.tap("iv_close");
        assertEquals("Hall twice", phone.text("tv_plan_name"));
        phone.tap("tv_plan_more_info");
        assertEquals("2", phone.text("tv_clean_times"));
        phone.tap("iv_more_info_close");

        phone.tap("iv_clean_start");
        until("the cleaning body", () -> phone.shows("iv_clean_pause"));
        assertEquals(Arrays.asList(2, 2), robot.cleanOrder());
        tapAgain("tv_plan_more_info");
        until("the plan's rooms", () -> phone.shows("schema_name") && phone.text("schema_name").equals("Hall twice"));
        assertEquals("2", phone.text("tv_times"));
        phone.tap("iv_drop_down");

        // Back on the idle body the plan list loads again, and its first plans go to the robot.
        record.schemes.get(0).addProperty("scheme_detail", "[2,1,0]");
        phone.tap("iv_clean_stop");
        confirm();
        // Stopping reloads the plans; the first default order follows the edited [2,1,0], and the
        // second carries floor_type [1,1,1].
        until("the default plans", () -> robot.defaultOrder(0).get("order").toString().equals("[2,1,0]"));
        assertEquals("[1,1,1]", robot.defaultOrder(1).get("floor_type").toString());
    }

    @Test
    public void aScreenshotOfTheControlScreenSendsFeedback() throws Exception {
        openRobot(NEW_FIRMWARE, true);
        // The screenshot opens the feedback dialog with the picture attached, sent as type 0 with
        // picture_name ".png".
        Screenshots.take(phone);
        phone.type("et_feedback_more", "The map looks wrong");
        phone.tap("btn_dialog_confirm");
        until("the thanks", () -> string(R.string.log_success_thank).equals(phone.lastToast()));
        JsonObject sent = cloud.feedback.get(0);
        assertEquals(0, sent.get("type").getAsInt());
        assertEquals(".png", sent.get("picture_name").getAsString());
        until("the robot's log", () -> robot.uploadedLogs.size() == 1);
    }
}
