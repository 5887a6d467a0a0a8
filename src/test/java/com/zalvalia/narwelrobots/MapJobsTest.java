/*
 * Drives the app through its map screens on a simulated phone and checks both what the screens
 * show and what reaches the cloud's record of the robot and the robot's own map. Each test first
 * calls openRobot, which adds robot M1 for the signed-in account, optionally gives it a three-room
 * map, and waits until the control screen shows either a plan name or the no-map panel. The
 * helpers chain: openRoomManager leads on to openMapManager, nameFirstRoom and the restriction
 * screen. Every map screen is awaited with untilMapDrawn before any tap at a fractional map
 * position. The fields record and robot are set by openRobot and read afterwards, so openRobot
 * must run before anything else in a test.
 */
package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.main.event.ConnectProgressEvent;
import com.zalvalia.narwelrobots.main.mvp.view.FirmwareUpdateActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MapManagerActivity;
import com.zalvalia.narwelrobots.main.mvp.view.NamedRoomActivity;
import com.zalvalia.narwelrobots.main.mvp.view.NewCleanSchemeActivity;
import com.zalvalia.narwelrobots.main.mvp.view.PlanManagementActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RestrictionActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RoomManagerActivity;
import com.zalvalia.narwelrobots.main.mvp.view.WorkActivity;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.util.ZipUtils;
import com.zalvalia.narwelrobots.wiget.forbidden_area.ForbiddenBean;
import com.zalvalia.narwelrobots.wiget.forbidden_area.ForbiddenLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import standin.CloudHttp;
import standin.CloudStandIn;
import standin.RobotStandIn;

/**
 * The map jobs from the control screen (log in, tap the robot's card): plans, the room manager,
 * building the map, naming, splitting and merging rooms, forbidden areas; against the cloud, relay
 * and robot stand-ins.
 */
public class MapJobsTest extends WithApp {
    /**
     * The cloud's record of M1; tests change its schemes, state, roomNames and forbidden directly
     * to steer what the app is told, and read them back to check what it saved.
     */
    private CloudStandIn.Robot record;
    /**
     * M1 on the relay side, whose map the tests give, replace and inspect.
     */
    private RobotStandIn robot;

    /**
     * Mapped by default; see the two-argument form.
     */
    private void openRobot(String firmware) {
        openRobot(firmware, true);
    }

    /** Signs in with robot M1 (three mapped rooms, or none) and opens it from its card. */
    private void openRobot(String firmware, boolean mapped) {
        record = cloud.addRobot(signIn(), "M1", "Kitchen", firmware);
        robot = relay.robot("M1");
        // Set before launch, so the control screen that the wait below expects already has a map
        // to show.
        if (mapped) {
            robot.withMap(3);
        }
        phone.launch();
        // Gives the main screen time to list the robot card before it is tapped by its name.
        phone.pass(2500);
        phone.tap("Kitchen");
        // The condition depends on the case: with a map it waits for a non-empty plan name,
        // without one for the no-map panel, for up to 5000 ms.
        phone.until("the robot's plan", 5000, () -> phone.top() instanceof WorkActivity
                && (mapped ? phone.shows("tv_plan_name") && !phone.text("tv_plan_name").isEmpty() : phone.shows("ll_offline_no_map")));
    }

    /** Taps a view again: the app ignores a second tap on the same view within a second. */
    private void tapAgain(String id) throws InterruptedException {
        // 1100 ms clears the one-second repeat-tap guard with a margin; a shorter sleep could let
        // the tap be ignored without any error.
        Thread.sleep(1100);
        phone.tap(id);
    }

    private String string(int id) {
        return phone.app.getString(id);
    }

    /** From the control screen: the room manager (the idle screen asks the cloud for a map first). */
    private void openRoomManager() throws Exception {
        // Uses tapAgain so that a second visit to the room manager in the same test is not
        // swallowed by the repeat-tap guard.
        tapAgain("tv_room_management");
        untilTop(RoomManagerActivity.class);
    }

    /** Waits for a reply that puts a screen on top (the app asks the cloud first). */
    private void untilTop(Class<?> screen) {
        // Polls isInstance on the top activity for up to 3000 ms, so a subclass of the screen also
        // counts.
        phone.until(screen.getSimpleName(), 3000, () -> screen.isInstance(phone.top()));
    }

    /** Waits for a reply that shows a text (a dialog, a row). */
    private void untilShows(String text) {
        phone.until(text, 3000, () -> phone.shows(text));
    }

    @Test
    public void aMopPlanIsMadeFromRoomsPassesAndWetnessThenEdited() throws Exception {
        openRobot("v3.2.4");
        robot.fitModule(3);
        // After fitModule(3) the control screen's title must read as the mop mode, so the plan
        // made next belongs to that mode.
        phone.until("the mop module", 3000, () -> phone.text("tv_title").equals(string(R.string.room_clean_mode_mop)));
        phone.tap("iv_show_plan");
        phone.tap("rl_add_plan");
        phone.top(NewCleanSchemeActivity.class);
        untilMapDrawn();
        // Positions are fractions of the view's width and height: the right room is chosen first,
        // then the left one.
        phone.tapAt("rv_schema", 0.83f, 0.5f);
        phone.tapAt("rv_schema", 0.17f, 0.5f);
        // The buttons in a room's row and the text2 tab set passes and wetness; their effect is
        // checked only through the saved scheme_detail and humidity strings below.
        tapIn("Room 3", "btn_1");
        phone.tap("text2");
        tapIn("Room 1", "btn_3");
        phone.tap("img_edit");
        phone.type("et_dialog_content", "Hall and bedroom");
        phone.tap("btn_dialog_confirm");
        // Saving asks for confirmation before the plan is written to the record.
        phone.tap("tv_title_right_text");
        untilShows(string(R.string.save_shceme));
        phone.tap("btn_info_dialog_confirm");
        phone.until("the new plan chosen", 3000, () -> phone.text("tv_plan_name").equals("Hall and bedroom"));
        // Index 2, because the plan is appended after the two plans the record already holds, as
        // the size check of 3 further down confirms.
        JsonObject plan = record.schemes.get(2);
        assertEquals("[0,0,2]", plan.get("scheme_detail").getAsString());
        assertEquals("[2,2,0]", plan.get("humidity").getAsString());

        phone.tap("iv_show_plan");
        // Editing changes the same record entry, so plan shows the edit without the list being
        // read again, and the size staying at 3 shows that no plan was added.
        tapIn("Hall and bedroom", "tv_plan_edit");
        assertEquals("Edit Hall and bedroom", phone.text("tv_title"));
        tapIn("Room 3", "btn_2");
        phone.tap("tv_title_right_text");
        untilShows(string(R.string.save_shceme));
        phone.tap("btn_info_dialog_confirm");
        assertEquals("[0,0,2,2]", plan.get("scheme_detail").getAsString());
        assertEquals(3, record.schemes.size());

        // Five plans of a mode are the most.
        for (int i = 0; i < 3; i++) {
            record.schemes.add(CloudHttp.obj("robot_id", String.valueOf(record.robotId), "scheme_id", "90" + i,
                    "status", 0, "is_default", 0, "clean_model", 1, "scheme_detail", "[" + i + "]",
                    "humidity", "[1]", "scheme_name", "Extra " + i, "map_id", robot.map().mapId));
        }
        phone.tap("iv_show_plan");
        // Waiting for the last extra row makes sure the list was reloaded from the record before
        // rl_add_plan is tapped.
        untilShows("Extra 2");
        phone.tap("rl_add_plan");
        assertEquals(string(R.string.plan_more_than_five), phone.lastToast());
        phone.top(PlanManagementActivity.class);
    }

    @Test
    public void aDeletedPlanLeavesTheListAndTheScreen() throws Exception {
        openRobot("v3.2.4");
        // A third plan is put straight into the record, and the plan list fetches it when it
        // opens.
        record.schemes.add(CloudHttp.obj("robot_id", String.valueOf(record.robotId), "scheme_id", "900", "status", 0,
                "is_default", 0, "clean_model", 0, "scheme_detail", "[2,2]", "humidity", "[]",
                "scheme_name", "Hall twice", "map_id", robot.map().mapId));
        phone.tap("iv_show_plan");
        untilShows("Hall twice");
        phone.tap("Hall twice");
        // Choosing a plan and closing the list makes it the control screen's plan.
        phone.tap("iv_close");
        assertEquals("Hall twice", phone.text("tv_plan_name"));

        tapAgain("iv_show_plan");
        tapIn("Hall twice", "iv_plan_delete");
        // Back to the two plans the record started with, and the row is gone from the list.
        phone.until("the list without it", 3000, () -> record.schemes.size() == 2 && !phone.shows("Hall twice"));
        phone.tap("iv_close");
        // With the chosen plan deleted, the control screen falls back to the default plan's name.
        assertEquals(string(R.string.station_default_plan), phone.text("tv_plan_name"));
    }

    /**
     * Runs with Chinese resources; the assertions compare against getString, so they hold in that
     * locale.
     */
    @Test
    @Config(qualifiers = "+zh-rCN")
    public void theRoomManagerRefusesOldFirmwareWifiSetupAndAnOfflineRobot() throws Exception {
        openRobot("v3.2.4");
        openRoomManager();
        // With a map present, the build button reads as rebuild.
        assertEquals(string(R.string.reubild_map), phone.text("tv_build_map"));

        // Naming rooms on v3.2.4 is refused with a dialog whose confirm button opens the firmware
        // update screen.
        phone.tap("named_room");
        untilShows(string(R.string.clean_room_version_to_low));
        phone.tap("btn_info_dialog_confirm");
        phone.top(FirmwareUpdateActivity.class);
        phone.back();

        // State 4 on the record makes the app report the robot as offline when restricted_room is
        // tapped.
        record.state = 4;
        phone.tap("restricted_room");
        assertEquals(string(R.string.named_room_robot_is_offline), phone.lastToast());

        record.state = 0;
        // With the state restored, a connect-progress event for M1 makes the room manager treat
        // the robot as being in Wi-Fi setup; tapAgain clears the guard left by the earlier tap on
        // the same view.
        EventBus.getDefault().post(new ConnectProgressEvent(30, 2, "M1"));
        tapAgain("restricted_room");
        assertEquals(string(R.string.named_room_robot_is_in_adding_wifi), phone.lastToast());
        phone.top(RoomManagerActivity.class);
    }

    @Test
    public void withoutAMapTheRoomManagerBuildsOneLiveAndReportsIt() throws Exception {
        openRobot("v3.2.8", false);
        openRoomManager();
        // On v3.2.8 with no map, the button offers to build one.
        assertEquals(string(R.string.room_manager_build_map), phone.text("tv_build_map"));
        phone.tap("restricted_room");
        untilShows(string(R.string.room_manager_no_map));
        phone.tap(string(R.string.go_to_build_map));
        // Accepting the no-map dialog starts a build: the control screen shows its pause button,
        // and the robot's main task is expected to be 4.
        phone.until("the build body", 3000, () -> phone.top() instanceof WorkActivity && phone.shows("iv_build_pause"));
        assertEquals(4, robot.mainTask());
        // The gif view goes away once the live map is drawn.
        phone.until("the live map", 5000, () -> !phone.shows("gif"));

        openRoomManager();
        phone.tap("restricted_room");
        // While a build runs, restricted_room is refused with a toast instead of opening.
        assertEquals(string(R.string.room_manager_robot_is_building), phone.lastToast());
        phone.back();
        // Allows up to 40 s for the robot to finish; the report's area and the three rooms come
        // from the map the robot built.
        phone.until("the build report", 40000, () -> phone.shows("tv_build_area_value"));
        assertEquals("60.0 m2", phone.text("tv_build_area_value"));
        phone.tap("iv_build_report_close");
        assertEquals(3, robot.map().rooms().size());

        // Now a map exists: building again asks first.
        openRoomManager();
        assertEquals(string(R.string.reubild_map), phone.text("tv_build_map"));
        // With a map in place, rebuilding shows a confirmation dialog first.
        tapAgain("rebuild_map");
        assertTrue(phone.shows(string(R.string.build_map_dialog_title)));
        phone.tap("btn_info_dialog_confirm");
        phone.until("the build body", 3000, () -> phone.top() instanceof WorkActivity && phone.shows("iv_build_pause"));
    }

    @Test
    @Config(qualifiers = "+zh-rCN")
    public void namedRoomsAreSavedAndRelabelTheIdleAndCleaningScreens() throws Exception {
        openRobot("v3.2.8");
        nameFirstRoom(R.string.room_name_kitchen);
        // The record stores the room names of each map id as one string; only the first element
        // differs between the two namings, so only the first room was renamed each time.
        assertEquals("[3,-2,-3]", record.roomNames.get(robot.map().mapId));
        // Two backs leave the naming screen and the room manager, returning to the control screen.
        phone.back();
        phone.back();
        phone.tap("tv_plan_more_info");
        assertTrue(phone.shows(string(R.string.room_name_kitchen)));
        phone.tap("iv_more_info_close");

        // The second naming runs from the cleaning screen, the same path in another state.
        phone.tap("iv_clean_start");
        phone.until("the cleaning body", 3000, () -> phone.shows("iv_clean_pause"));
        nameFirstRoom(R.string.room_name_bathroom);
        assertEquals("[4,-2,-3]", record.roomNames.get(robot.map().mapId));
        phone.back();
        phone.back();
        phone.tap("tv_plan_more_info");
        phone.until("the plan's rooms", 3000, () -> phone.shows(string(R.string.room_name_bathroom)));
        phone.tap("iv_drop_down");

        // The robot has another map by the time the names are saved: they are not.
        openRoomManager();
        phone.tap("named_room");
        untilTop(NamedRoomActivity.class);
        untilMapDrawn();
        phone.tapAt("room_map", 0.5f, 0.5f);
        phone.tap(string(R.string.room_name_sitting_bedroom));
        phone.tap("tv_confirm_to_named");
        // The map is replaced after a name is chosen but before saving, so saving finds a
        // different map and is refused with a dialog.
        robot.withMap(3);
        phone.tap("tv_save");
        untilShows(string(R.string.named_room_map_is_change));
        phone.tap("btn_info_dialog_confirm");
        phone.top(RoomManagerActivity.class);
        // The new map id has no names stored for it.
        assertEquals(null, record.roomNames.get(robot.map().mapId));
    }

    /** From the control screen: the room manager, naming, the first room gets that name, saved. */
    private void nameFirstRoom(int name) throws Exception {
        openRoomManager();
        phone.tap("named_room");
        untilTop(NamedRoomActivity.class);
        untilMapDrawn();
        phone.tapAt("room_map", 0.17f, 0.5f);
        phone.tap(string(name));
        phone.tap("tv_confirm_to_named");
        phone.tap("tv_save");
        phone.until("the names saved", 3000,
                () -> string(R.string.named_room_save_room_name_success).equals(phone.lastToast()));
    }

    @Test
    @Config(qualifiers = "+zh-rCN")
    public void roomsAreSplitAndMergedWithUndoAndAnOfflineRobotsEditIsKept() throws Exception {
        openRobot("v3.2.8");
        openMapManager();
        // The middle room is split along the line the app proposes, then its first part merged
        // with the left room; the merge is undone and the robot found offline.
        phone.tap("tv_room_split");
        // The middle room is selected at the view's centre, and the app's proposed split line is
        // added unchanged.
        untilMapDrawn();
        phone.tapAt("room_map", 0.5f, 0.5f);
        phone.tap("btn_add_room_split_line");
        phone.tap("iv_save");
        assertTrue(phone.shows(string(R.string.split_room_confirm_to_split)));
        phone.tap("btn_info_dialog_confirm");
        phone.until("the map manager", 3000, () -> phone.top() instanceof MapManagerActivity);
        untilMapDrawn();
        mergeLeftRoomWithSplitPart();
        // The back arrow undoes the merge, so only the split is pending when the robot goes
        // offline.
        phone.tap("iv_room_manager_back");
        // Saving while offline keeps the edit in the app and returns to the main screen; the
        // robot's map still has rooms 0 to 2.
        record.state = 4;
        phone.tap("tv_title_right_text");
        untilShows(string(R.string.map_manager_save_fail_robot_offline));
        phone.tap("btn_info_dialog_confirm");
        phone.top(MainActivity.class);
        assertEquals(Arrays.asList(0, 1, 2), robot.map().rooms());

        // Online again: the kept edit is offered and saved, the room names follow.
        record.state = 0;
        // After relaunching and reopening the robot, the map manager offers the kept edit.
        phone.launch();
        phone.pass(2500);
        tapAgain("Kitchen");
        phone.until("the control screen", 5000, () -> phone.top() instanceof WorkActivity && phone.shows("tv_plan_name"));
        openRoomManager();
        phone.tap("planning_room");
        untilShows(string(R.string.room_manager_have_map_manager_cache));
        phone.tap("btn_info_dialog_confirm");
        untilMapDrawn();
        phone.tap("tv_title_right_text");
        phone.until("the saved map", 3000, () -> string(R.string.map_manager_save_success).equals(phone.lastToast()));
        // Four rooms after the split; cell (47, 26) is now in room 3, the split part that the
        // merge below joins to the left room.
        assertEquals(Arrays.asList(0, 1, 2, 3), robot.map().rooms());
        assertEquals(3, roomAt(47, 26));
        // The record's names follow the new count of four rooms.
        phone.until("the names", 3000, () -> "[-2,-3,-4,-5]".equals(record.roomNames.get(robot.map().mapId)));

        // The merge again, undone and redone, then saved.
        mergeLeftRoomWithSplitPart();
        phone.tap("iv_room_manager_back");
        // Undo then redo leaves the merge in place, so the map saved has three rooms.
        phone.tap("iv_room_manager_forward");
        tapAgain("tv_title_right_text");
        phone.until("the merged map", 3000, () -> robot.map().rooms().size() == 3);
        // Cell (47, 26) now belongs to room 0, the left room, while (70, 26) stays in room 1.
        assertEquals(0, roomAt(47, 26));
        assertEquals(1, roomAt(70, 26));
    }

    /**
     * From the room manager to the map manager, waiting for the map so callers can tap on it.
     */
    private void openMapManager() throws Exception {
        openRoomManager();
        phone.tap("planning_room");
        untilTop(MapManagerActivity.class);
        untilMapDrawn();
    }

    /** In the merge screen: the left room and the split part beside it are merged and kept. */
    private void mergeLeftRoomWithSplitPart() throws Exception {
        tapAgain("tv_room_merge");
        untilMapDrawn();
        // At 17% and then 38% of the width: the left room, then the part of the split room beside
        // it.
        phone.tapAt("room_map", 0.17f, 0.5f);
        phone.tapAt("room_map", 0.38f, 0.5f);
        phone.tap("tv_confirm_unit");
        phone.tap("iv_save");
        phone.until("the map manager", 3000, () -> phone.top() instanceof MapManagerActivity);
        untilMapDrawn();
    }

    /** The room (0, 1, ...) of a cell of the robot's map, -1 for a wall or a border. */
    private int roomAt(int x, int y) {
        // The room layer is zlib-compressed text of a bracketed number list; brackets and spaces
        // are stripped so that split gives one string per cell, row by row, each row
        // robot.map().width cells long.
        String[] cells = ZipUtils.jZlibUnZip(robot.map().roomLayer()).replaceAll("[\\[\\] ]", "").split(",");
        int v = Integer.parseInt(cells[y * robot.map().width + x]);
        // A room cell holds one set bit above bit 0: 2 gives room 0, 4 gives room 1, 8 gives room
        // 2, while 0, 1 or any value with more than one bit set gives -1.
        return Integer.bitCount(v) == 1 && v > 1 ? Integer.numberOfTrailingZeros(v) - 1 : -1;
    }

    @Test
    public void forbiddenAreasAreDrawnSavedToTheRobotAndShownAgain() throws Exception {
        openRobot("v3.2.8");
        openRoomManager();
        phone.tap("restricted_room");
        untilTop(RestrictionActivity.class);
        untilMapDrawn();
        // A sweep area moved onto the left room, four more at the middle (the most), one removed.
        phone.tap("iv_add_restriction");
        // Drags the new area from the middle to 20% of the width, over the left room; its
        // rectangle is copied so that later changes to the area do not alter it.
        phone.drag("room_view", 0.5f, 0.5f, 0.2f, 0.5f);
        RectF moved = new RectF(areas().get(0).getForbiddenRectF());
        // The area already added plus four more reaches five, so the fifth tap here is refused
        // with a toast.
        for (int i = 0; i < 5; i++) {
            tapAgain("iv_add_restriction");
        }
        assertEquals(string(R.string.sweep_forbidden_no_more_than_5), phone.lastToast());
        // The delete handle's centre in view pixels, divided by the view's size, gives the
        // fraction that tapAt expects.
        RectF delete = areas().get(4).getDelRectF();
        View map = phone.find("room_view");
        phone.tapAt("room_view", delete.centerX() / map.getWidth(), delete.centerY() / map.getHeight());
        phone.tap("tv_title_right_text");
        phone.until("the saved areas", 3000, () -> string(R.string.set_sweep_forbidden_success).equals(phone.lastToast()));
        // The record keys areas by kind: the sweep areas saved here sit under 1, and those saved
        // after switching to text2 sit under 3.
        JsonObject sweep = record.forbidden.get(1);
        assertEquals(4, sweep.getAsJsonArray("polygon_list").size());
        assertTrue(sweep.get("timestamp").getAsLong() > 0);
        // Corners left-top, right-top, right-bottom, left-bottom in metres, over the left room.
        JsonArray corners = sweep.getAsJsonArray("polygon_list").get(0).getAsJsonArray();
        double left = corners.get(0).getAsJsonArray().get(0).getAsDouble();
        double top = corners.get(0).getAsJsonArray().get(1).getAsDouble();
        assertEquals(left, corners.get(3).getAsJsonArray().get(0).getAsDouble(), 1e-6);
        assertEquals(top, corners.get(1).getAsJsonArray().get(1).getAsDouble(), 1e-6);
        // The area lies right of the map origin and its right edge is below 2.0 m, over the left
        // room; the top corner's y exceeds the bottom corner's, so y grows upward in these
        // coordinates.
        assertTrue(left > robot.map().originX && corners.get(1).getAsJsonArray().get(0).getAsDouble() < 2.0);
        assertTrue(top > corners.get(2).getAsJsonArray().get(1).getAsDouble());

        phone.tap("text2");
        untilMapDrawn();
        phone.tap("iv_add_restriction");
        tapAgain("tv_title_right_text");
        phone.until("the mop area", 3000, () -> record.forbidden.containsKey(3));
        assertEquals(1, record.forbidden.get(3).getAsJsonArray("polygon_list").size());

        // Saved, the screen closes without asking; next time the saved areas are drawn where they
        // were; one removed is saved too.
        phone.back();
        phone.top(RoomManagerActivity.class);
        phone.tap("restricted_room");
        untilTop(RestrictionActivity.class);
        untilMapDrawn();
        assertEquals(4, areas().size());
        RectF shown = areas().get(0).getForbiddenRectF();
        // The map's ratio is the tolerance for the round trip from view pixels to metres and back.
        float cell = ((ForbiddenLayout) map).getManagerMapBean().getRatio();
        assertEquals(moved.left, shown.left, cell);
        assertEquals(moved.bottom, shown.bottom, cell);
        // Looked up again, since the reopened screen has a new view.
        map = phone.find("room_view");
        delete = areas().get(3).getDelRectF();
        phone.tapAt("room_view", delete.centerX() / map.getWidth(), delete.centerY() / map.getHeight());
        tapAgain("tv_title_right_text");
        // Removing one of the four saved sweep areas leaves three in the record.
        phone.until("the area removed", 3000, () -> record.forbidden.get(1).getAsJsonArray("polygon_list").size() == 3);
        phone.tap("text2");
        untilMapDrawn();
        assertEquals(1, areas().size());
    }

    private List<ForbiddenBean> areas() {
        return ((ForbiddenLayout) phone.find("room_view")).getForbiddenList();
    }

    private void untilMapDrawn() {
        untilMapDrawn(phone);
    }

    /** Lets the map screens' background map work (RoomMapUtil's pool) finish and its result show. */
    static void untilMapDrawn(Phone phone) {
        // Settles first so pending UI work has queued its map jobs, and again at the end so the
        // pool's results reach the views.
        phone.settle();
        try {
            // The pool is the private static field exec, read by reflection; the map counts as
            // drawn when nothing runs in it and nothing waits in its queue.
            Field pool = RoomMapUtil.class.getDeclaredField("exec");
            pool.setAccessible(true);
            ThreadPoolExecutor maps = (ThreadPoolExecutor) pool.get(null);
            phone.until("the map drawn", 5000, () -> maps.getActiveCount() == 0 && maps.getQueue().isEmpty());
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once instead of waiting out the
            // timeout.
            throw new IllegalStateException(e);
        }
        phone.settle();
    }

    /** Taps the view with that id in the row (of a list) that shows the text, once it shows. */
    private void tapIn(String rowText, String id) {
        // Waiting for the row first keeps a list that is still loading from the cloud from failing
        // the tap.
        untilShows(rowText);
        phone.tapIn(id, rowText);
    }
}
