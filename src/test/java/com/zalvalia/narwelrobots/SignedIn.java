package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;

import standin.CloudStandIn;

/**
 * Helpers for the jobs reached from the main screen: what a finger does on lists, the robot
 * cards and the reports a robot sends.
 */
public abstract class SignedIn extends WithApp {

    /** Opens the app again from its icon; a stored session leads to a fresh main screen. */
    protected void reopen() {
        phone.launch();
        // 2500 ms covers the splash's two-second wait before the route is taken.
        phone.pass(2500);
        phone.top(MainActivity.class);
    }

    /** The robot card on the main screen that shows this name. */
    protected View card(String robotName) {
        // Only pages the pager has created are searched. A card not yet laid out fails as missing,
        // with the screen dumped.
        ViewGroup pager = (ViewPager) phone.find("viewPager");
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView name = pager.getChildAt(i).findViewById(R.id.tv_robot_name);
            // contentEquals compares against the CharSequence the TextView holds, whether styled
            // or plain.
            if (name != null && robotName.contentEquals(name.getText())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no card for " + robotName + "\n" + phone.screen());
    }

    protected String cardState(String robotName) {
        return ((TextView) card(robotName).findViewById(R.id.tv_robot_state)).getText().toString();
    }

    /** The text of the view innerId inside the view with that id name (a row with title and value). */
    protected String textIn(String id, int innerId) {
        return ((TextView) phone.find(id).findViewById(innerId)).getText().toString();
    }

    /** A person takes a moment before tapping the same thing again (the app ignores quick repeats). */
    protected void aMomentLater() throws InterruptedException {
        // Thread.sleep lets 1.1 s of real time pass. The phone.pass used elsewhere only advances
        // the phone's time.
        Thread.sleep(1100);
    }

    /** The finger flings the list with that id to its end. */
    protected void scrollDown(String id) {
        ((RecyclerView) phone.find(id)).scrollBy(0, 100000);
        // Lets the rows brought into view be bound before the next lookup.
        phone.settle();
    }

    /** The finger taps row number position of the list with that id. */
    protected void tapRow(String id, int position) {
        RecyclerView list = (RecyclerView) phone.find(id);
        // A row that is not laid out has no view holder, so findViewHolderForAdapterPosition would
        // give null and the next line would throw.
        list.scrollToPosition(position);
        phone.settle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Walks down first children to the first clickable view, since the click listener may sit
        // inside the row. A leaf that is not clickable gets the click anyway.
        while (!row.isClickable() && row instanceof ViewGroup) {
            row = ((ViewGroup) row).getChildAt(0);
        }
        row.performClick();
        phone.settle();
    }

    /** Rows the list with that id holds (laid out or not). */
    protected int rows(String id) {
        // Counts the adapter's items, so rows scrolled off screen are included.
        return ((RecyclerView) phone.find(id)).getAdapter().getItemCount();
    }

    /** A clean report the robot sent, as the robot stand-in stores it; the cloud adds a device message. */
    protected int report(CloudStandIn.Robot robot, int taskType, String showLayer) {
        JsonObject r = new JsonObject();
        r.addProperty("task_type", taskType);
        r.addProperty("clean_mode", 2);
        r.addProperty("area", 12.34);
        r.addProperty("start_time", "2024-05-01 10:05");
        r.addProperty("end_time", "2024-05-01 10:47");
        r.addProperty("report_status", true);
        r.addProperty("task_res", 7);
        r.addProperty("map_width", 4);
        r.addProperty("map_height", 2);
        r.addProperty("show_layer", showLayer);
        r.add("room_clean_order", new JsonParser().parse("[0,1]"));
        return cloud.addCleanReport(robot.machineId, r);
    }

    /** Retries the check while the phone's time passes (up to 5 s), for answers still on their way. */
    protected void eventually(Runnable check) {
        // 100 failures with 50 ms passed after each give the 5 s limit. The 101st failure is
        // rethrown with its own message.
        for (int i = 0; ; i++) {
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                if (i == 100) {
                    throw e;
                }
                phone.pass(50);
            }
        }
    }

    protected String str(int id) {
        return phone.app.getString(id);
    }

    protected void toast(int id) {
        assertTrue("toast " + str(id) + " in " + phone.toasts, phone.toasts.contains(str(id)));
    }
}
