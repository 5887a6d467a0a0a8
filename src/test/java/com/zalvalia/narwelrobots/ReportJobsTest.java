package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalvalia.narwelrobots.main.mvp.view.RobotSettingActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.CleanDetailActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.SingleCleanReportListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.DeflaterOutputStream;

import standin.CloudStandIn;

/** Clean and map-build reports from the drawer and from robot settings, with the report's map. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportJobsTest extends SignedIn {

    /** A 4 x 2 map, every cell cleaned, as the robot sends show_layer: zlib, then Base64. */
    private static String showLayer() throws Exception {
        // DeflaterOutputStream writes the zlib format (a header, deflate data and a checksum) by
        // default.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream finishes the deflater; until then the trailing compressed bytes are
        // not in out.
        try (DeflaterOutputStream zip = new DeflaterOutputStream(out)) {
            zip.write("[4369,4369]".getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Colours the view shows: more than one once the map is drawn. */
    private static boolean drawsSomething(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        // The top-left pixel is the reference colour, taken as the background.
        int first = bmp.getPixel(0, 0);
        // A step of 2 each way samples one pixel in four, which is enough to find a drawn map.
        for (int x = 0; x < bmp.getWidth(); x += 2) {
            for (int y = 0; y < bmp.getHeight(); y += 2) {
                if (bmp.getPixel(x, y) != first) {
                    return true;
                }
            }
        }
        // Every sampled pixel matched the first one, so only a flat colour was drawn.
        return false;
    }

    /** A short screen, so the first page of reports fills it and the list scrolls to the next. */
    @Test
    @Config(qualifiers = "w360dp-h400dp-xhdpi")
    public void allRobotsReportsPagesTabsPickerDetailAndDelete() throws Exception {
        CloudStandIn.Account me = signIn();
        // Both robots belong to the same account, so the all-robots list mixes their reports.
        CloudStandIn.Robot kitchen = cloud.addRobot(me, "M1", "Kitchen", "v3.2.8");
        CloudStandIn.Robot hall = cloud.addRobot(me, "M2", "Hall", "v3.2.8");
        for (int i = 0; i < 6; i++) {
            report(kitchen, 1, showLayer());
        }
        // The one report of task type 3 is the one the second tab shows later, labelled as a map
        // build.
        report(kitchen, 3, showLayer());
        int hallReport = report(hall, 1, showLayer());
        phone.tap("iv_show_drawer");
        phone.tap("piv_clean_record");
        // The first page shows 5 rows. Scrolling to the end loads more, and the list then holds 6.
        assertEquals(5, rows("recyclerView"));
        scrollDown("recyclerView");
        assertEquals(6, rows("recyclerView"));
        assertEquals("Kitchen", phone.text("tv_report_item_robot_name"));

        phone.tap("tv_report_item_area");
        phone.top(CleanDetailActivity.class);
        // report() sends an area of 12.34, which is shown with one decimal as 12.3.
        assertEquals("12.3m2", phone.text("tv_clean_area_value"));
        // report() sends clean_mode 2, which is shown as the sweep mode inside the mode template.
        assertEquals(String.format(str(R.string.clean_report_mode_type), str(R.string.clean_report_mode_sweep)),
                phone.text("tv_clean_mode_value"));
        // The report runs from 10:05 to 10:47, so the time spent is 42 minutes.
        assertTrue(phone.text("tv_clean_spend_value").contains("42"));
        assertTrue(drawsSomething(phone.find("rv_report_detail")));
        phone.back();

        // The second tab lists only the task-type-3 report.
        phone.tap("text2");
        assertEquals(1, rows("recyclerView"));
        assertEquals(str(R.string.clean_report_type_build), phone.text("tv_report_item_mode"));

        phone.tap("text1");
        // The title opens the robot picker, and choosing Hall limits the list to Hall's one
        // report.
        phone.tap("ll_title_with_icon");
        phone.tap("Hall");
        assertEquals(1, rows("recyclerView"));
        assertEquals("Hall", phone.text("tv_report_item_robot_name"));
        // The finger drags from the row's centre to five row-widths left, which uncovers the row's
        // delete action.
        phone.drag("Hall", 0.5f, 0.5f, -5f, 0.5f);
        phone.tap(str(R.string.clean_project_item_delete));
        phone.tap("btn_info_dialog_confirm");
        assertEquals(0, rows("recyclerView"));
        // Opening the deleted report by its id directly shows the no-report toast, so the deletion
        // reached the cloud.
        phone.start(new android.content.Intent(phone.app, CleanDetailActivity.class).putExtra("detail_id", hallReport));
        assertEquals(str(R.string.no_clean_report_id), phone.lastToast());
    }

    /** The report of a clean the robot ran from the control screen, as the robot sent it. */
    @Test
    public void oneRobotsReportsFromItsSettings() {
        CloudStandIn.Account me = signIn();
        cloud.addRobot(me, "M1", "Kitchen", "v3.2.8");
        // The relayed robot gets a mapped home of 3 rooms, and its clean later produces the report
        // checked below.
        relay.robot("M1").withMap(3);
        // The app is reopened so the main screen shows the robot that was just added.
        reopen();
        phone.tap("Kitchen");
        phone.until("the control screen", 5000, () -> phone.shows("iv_clean_start"));
        phone.tap("iv_clean_start");
        // A device message on the account marks the end of the clean, and it can take up to a
        // minute.
        phone.until("the clean's end", 60000, () -> !me.deviceMessages.isEmpty());
        phone.until("the call-back question", 3000, () -> phone.shows("btn_info_dialog_cancel"));
        phone.tap("btn_info_dialog_cancel");
        phone.tap("iv_clean_report_close");
        phone.back();
        phone.longTap("Kitchen");
        phone.top(RobotSettingActivity.class);
        phone.tap("rsv_clean_record");
        phone.top(SingleCleanReportListActivity.class);
        assertEquals(1, rows("recyclerView"));
        phone.tap("tv_report_item_area");
        phone.top(CleanDetailActivity.class);
        // 60.0m2 comes from the relayed robot's own report, not from report().
        assertEquals("60.0m2", phone.text("tv_clean_area_value"));
        assertNotEquals("", phone.text("tv_clean_date_value"));
    }

    /** Back from a report on the second page, one robot's list starts again from its first page. */
    @Test
    @Config(qualifiers = "w360dp-h400dp-xhdpi")
    public void oneRobotsReportsAreNotRepeatedAfterOneIsOpened() throws Exception {
        CloudStandIn.Account me = signIn();
        CloudStandIn.Robot kitchen = cloud.addRobot(me, "M1", "Kitchen", "v3.2.8");
        for (int i = 0; i < 6; i++) {
            report(kitchen, 1, showLayer());
        }
        reopen();
        phone.longTap("Kitchen");
        phone.tap("rsv_clean_record");
        phone.top(SingleCleanReportListActivity.class);
        scrollDown("recyclerView");
        assertEquals(6, rows("recyclerView"));
        phone.tap("tv_report_item_area");
        phone.top(CleanDetailActivity.class);
        phone.back();
        // eventually() retries because the reload answer arrives after back. Five rows, not six or
        // more, shows the list was reloaded rather than appended to.
        eventually(() -> assertEquals(5, rows("recyclerView")));
    }
}
