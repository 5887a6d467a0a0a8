package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.RectF;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvalia.narwelrobots.main.bean.ManagerMapBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.mvp.view.RestrictionActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RoomSplitActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RoomUnitActivity;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.util.ZipUtils;
import com.zalvalia.narwelrobots.wiget.SplitRoomMapLayout;
import com.zalvalia.narwelrobots.wiget.forbidden_area.ForbiddenBean;
import com.zalvalia.narwelrobots.wiget.forbidden_area.ForbiddenCache;
import com.zalvalia.narwelrobots.wiget.forbidden_area.ForbiddenLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.function.IntBinaryOperator;

import standin.CloudHttp;
import standin.RobotStandIn;

/**
 * The map arithmetic under the map jobs, through the editors as the map manager and the room
 * manager open them: a room split along the line the app draws, two rooms merged with their doors,
 * forbidden areas between the screen and map metres; with what each refuses.
 */
public class MapArithmeticTest extends WithApp {
    private RobotStandIn.RoomMap map;
    private MapBean posted;

    /** The map an editor posts back (to the map manager). */
    @Subscribe
    public void onMapBean(MapBean bean) {
        // Set from the event bus, so each test registers this instance before an editor saves.
        posted = bean;
    }

    /** The map extra of the editors: a robot's map of that many rooms, each cell (index, value) changed by edit. */
    private JsonObject mapExtra(int rooms, IntBinaryOperator edit, String sweepAreas) {
        cloud.addRobot(null, "X" + rooms, "Robot", "v3.2.8");
        RobotStandIn robot = relay.robot("X" + rooms);
        robot.withMap(rooms);
        map = robot.map();
        JsonArray layer = new JsonArray();
        // The room layer travels as zlib-packed JSON; it is unpacked, edited cell by cell and
        // packed again below.
        JsonArray original = new JsonParser().parse(ZipUtils.jZlibUnZip(map.roomLayer())).getAsJsonArray();
        for (int i = 0; i < original.size(); i++) {
            layer.add(edit.applyAsInt(i, original.get(i).getAsInt()));
        }
        // One -1 name per room; the split test expects this list to gain exactly one entry.
        JsonObject result = CloudHttp.obj("robot_id", "1", "map_id", map.mapId, "map_width", map.width,
                "map_height", map.height, "resolution", map.resolution, "origin_x", map.originX, "origin_y", map.originY,
                "base_station_x", map.stationX, "base_station_y", map.stationY, "room_layer", ZipUtils.jZlibZip(layer.toString()),
                "room_name", new Gson().toJson(Collections.nCopies(rooms, -1)), "sync_state", true, "sweep_polygon_list", sweepAreas);
        return CloudHttp.obj("code", 0, "result", result);
    }

    private void open(Class<?> screen, JsonObject mapExtra) {
        Intent intent = new Intent(phone.app, screen);
        intent.putExtra("mapBean", mapExtra.toString());
        // Its robot_id matches the "1" in the map extra.
        intent.putExtra("current_robot", "{\"robot_id\":\"1\",\"machine_id\":\"X\"}");
        phone.start(intent);
        MapJobsTest.untilMapDrawn(phone);
    }

    /** The cells of the map an editor posted back. */
    private List<Integer> cells() {
        return JSONUtil.toCollection(ZipUtils.jZlibUnZip(posted.getResult().getRoom_layer()),
                List.class, Integer.class);
    }

    /** The room (0, 1, ...) of a cell of the posted map, -1 for others. */
    private int roomAt(int x, int y) {
        int v = cells().get(y * map.width + x);
        // A cell holding exactly one bit above bit 0 is a room: bit k + 1 is room k, so 2 is room
        // 0 and 16 is room 3. Values 0 and 1 and two-bit cells, such as the door 2 + 8 shared by
        // rooms 0 and 2, give -1.
        return v > 1 && Integer.bitCount(v) == 1 ? Integer.numberOfTrailingZeros(v) - 1 : -1;
    }

    /** How many cells of the posted map hold exactly that value. */
    private int count(int value) {
        int n = 0;
        for (int v : cells()) {
            n += v == value ? 1 : 0;
        }
        return n;
    }

    /** Taps the split view at the middle of a map cell. */
    private void tapCell(int x, int y) {
        SplitRoomMapLayout view = (SplitRoomMapLayout) phone.find("room_map");
        float r = view.getScaleRatio();
        // The scaled map is centred in the view. Screen y grows downward while map rows count up
        // from the map's lower edge, so y is measured up from that edge. The 0.5 aims at the
        // cell's middle.
        float vx = (view.getWidth() - view.getMapScaleWidth()) / 2 + (x + 0.5f) * r;
        float vy = (view.getHeight() + view.getMapScaleHeight()) / 2 - (y + 0.5f) * r;
        phone.tapAt("room_map", vx / view.getWidth(), vy / view.getHeight());
    }

    /** Taps a view again after a moment: the editors ignore a second tap within 200 ms. */
    private void tapAgain(String id) throws InterruptedException {
        // 300 ms leaves a margin over the 200 ms in which a repeat tap is ignored.
        Thread.sleep(300);
        phone.tap(id);
    }

    private String string(int id) {
        return phone.app.getString(id);
    }

    @Test
    public void aRoomIsSplitInTwoAlongTheDrawnLineButNotASmallRoomNorPastFifteenRooms() throws Exception {
        EventBus.getDefault().register(this);
        // Three rooms, the right one cut down to a 4 x 4 closet with no door.
        open(RoomSplitActivity.class, mapExtra(3, (i, v) -> {
            // 124 is this map's width, so i splits into a column and a row.
            int x = i % 124;
            int y = i / 124;
            boolean closet = x >= 100 && x < 104 && y >= 24 && y < 28;
            // Reads as (v == 8 && !closet) || v == 12: the rest of room 2 and the doors between
            // rooms 1 and 2 (4 + 8) become 1, which cuts the closet off.
            return v == 8 && !closet || v == 12 ? 1 : v;
        }, null));
        phone.tap("btn_add_room_split_line");
        assertEquals(string(R.string.split_room_choose_a_room_to_split_toast), phone.lastToast());
        // A cell inside the closet; a split is refused there as too slim.
        tapCell(101, 25);
        tapAgain("btn_add_room_split_line");
        assertEquals(string(R.string.split_room_choose_aroom_area_too_slim), phone.lastToast());

        tapCell(20, 25);
        tapAgain("btn_add_room_split_line");
        // A second line on the same room is refused until the first one is confirmed.
        tapAgain("btn_add_room_split_line");
        assertEquals(string(R.string.split_room_confirm_split_then_add_another_split_line), phone.lastToast());
        phone.tap("iv_save");
        phone.tap("btn_info_dialog_confirm");
        phone.until("the split map", 3000, () -> posted != null);
        // The left room (0) keeps one part, the other is the new room 3, each a fair share; the
        // line between them belongs to both; the middle room is whole; the names grow by one.
        int kept = count(2);
        int split = count(16);
        // Cells of 2 + 16 lie on the line and count for both parts; together the parts cover at
        // least 40 x 50 cells.
        assertTrue(kept > 600 && split > 600 && kept + split + count(2 + 16) >= 40 * 50);
        assertEquals(40 * 50, count(4));
        assertEquals(4, JSONUtil.<List<Integer>>toCollection(posted.getResult().getRoom_name(), List.class, Integer.class).size());

        // Fifteen rooms already, so no split may add a sixteenth.
        open(RoomSplitActivity.class, mapExtra(15, (i, v) -> v, null));
        tapCell(20, 25);
        phone.tap("btn_add_room_split_line");
        assertEquals(string(R.string.split_too_many_room_to_split), phone.lastToast());
    }

    @Test
    public void adjacentRoomsMergeWithTheirDoorsAndTheMergeUndoesButRoomsApartDoNot() throws Exception {
        EventBus.getDefault().register(this);
        open(RoomUnitActivity.class, mapExtra(3, (i, v) -> v, null));
        // The left and right rooms share no border, so the merge is refused.
        phone.tapAt("room_map", 0.17f, 0.5f);
        phone.tapAt("room_map", 0.83f, 0.5f);
        phone.tap("tv_confirm_unit");
        assertEquals(string(R.string.map_unit_choose_2_near_room_to_unit), phone.lastToast());

        // A second tap on the right room deselects it, leaving the left and middle rooms chosen.
        phone.tapAt("room_map", 0.83f, 0.5f);
        phone.tapAt("room_map", 0.5f, 0.5f);
        // tv_confirm_unit was tapped moments ago.
        tapAgain("tv_confirm_unit");
        // After undo then redo, the merged map is what gets saved.
        phone.tap("iv_undo");
        phone.tap("iv_redo");
        phone.tap("iv_save");
        phone.until("the merged map", 3000, () -> posted != null);
        // Room 1 and the door between 0 and 1 are room 0 now; the door of 1 and 2 joins 0 and 2.
        assertEquals(0, roomAt(60, 26));
        assertEquals(0, roomAt(41, 26));
        // Column 82 of row 26 was the door of rooms 1 and 2 (4 + 8); now that room 1 is room 0, it
        // holds 2 + 8.
        assertEquals(2 + 8, (int) cells().get(26 * map.width + 82));
        assertEquals(0, count(4));
        assertEquals(2, JSONUtil.<List<Integer>>toCollection(posted.getResult().getRoom_name(), List.class, Integer.class).size());
    }

    @Test
    public void forbiddenAreasGoBetweenTheScreenAndMapMetresAndKeepOffTheStation() {
        // A one-metre square whose corners lie on cell edges: x 0..1 m, y 0..1 m.
        open(RestrictionActivity.class, mapExtra(3, (i, v) -> v,
                "[[[0.0,1.0,0.0],[1.0,1.0,0.0],[1.0,0.0,0.0],[0.0,0.0,0.0]]]"));
        ForbiddenLayout view = (ForbiddenLayout) phone.find("room_view");
        ManagerMapBean m = view.getManagerMapBean();
        float r = m.getRatio();
        RectF area = view.getForbiddenList().get(0).getForbiddenRectF();
        // Here 1 m spans 10 cells (20 r to 30 r), and 0 m lies 20 cells in from the map's start
        // point on both axes.
        assertEquals(m.getMapPointStartX() + 20 * r, area.left, 0.01);
        // Map y grows upward, so the 1 m edge is the top, 30 cells above the start point.
        assertEquals(m.getMapPointStartY() - 30 * r, area.top, 0.01);
        assertEquals(m.getMapPointStartX() + 30 * r, area.right, 0.01);
        assertEquals(m.getMapPointStartY() - 20 * r, area.bottom, 0.01);

        // Moved five cells right: its corners in metres, left-top first, are kept until saved.
        phone.drag("room_view", area.centerX() / view.getWidth(), area.centerY() / view.getHeight(),
                (area.centerX() + 5 * r) / view.getWidth(), area.centerY() / view.getHeight());
        // An unsaved edit is kept in shared preferences under robot id "1".
        ForbiddenCache kept = JSONUtil.fromJSON(SharePreferenceUtil.getInstance(phone.app).getSweepForbiddenCache("1"),
                ForbiddenCache.class);
        JsonArray corners = new JsonParser().parse(kept.getForbiddenData()).getAsJsonArray().get(0).getAsJsonArray();
        // Five cells of 0.1 m move x by 0.5 m, and y stays the same.
        double[][] expected = {{0.5, 1.0}, {1.5, 1.0}, {1.5, 0.0}, {0.5, 0.0}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], corners.get(i).getAsJsonArray().get(0).getAsDouble(), 1e-6);
            assertEquals(expected[i][1], corners.get(i).getAsJsonArray().get(1).getAsDouble(), 1e-6);
        }
        assertTrue(phone.shows("tv_sweep_forbidden_no_save"));
        phone.back();
        phone.tap("btn_info_dialog_cancel");

        // A new area over the station (here at the middle of the map) is put beside it.
        JsonObject extra = mapExtra(3, (i, v) -> v, null);
        // The station in metres at the map's centre: the origin plus half the map's extent (cells
        // times resolution).
        extra.getAsJsonObject("result").addProperty("base_station_x", map.originX + map.width * map.resolution / 2);
        extra.getAsJsonObject("result").addProperty("base_station_y", map.originY + map.height * map.resolution / 2);
        open(RestrictionActivity.class, extra);
        view = (ForbiddenLayout) phone.find("room_view");
        phone.tap("iv_add_restriction");
        ForbiddenBean added = view.getForbiddenList().get(0);
        RectF station = view.stationRectF;
        assertFalse(RectF.intersects(added.getForbiddenRectF(), station));
        // A new area is a fifth of the view wide.
        assertEquals(view.getWidth() * 0.2, added.getForbiddenRectF().width(), 0.01);
    }
}
