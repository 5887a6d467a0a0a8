/*
 * Checks robot sharing and the message centre, with results read both from the screen and from the
 * accounts' systemMessages and deviceMessages lists. Each action is followed by an eventually
 * wait, because the cloud's replies arrive later than the tap. Share invitations link two
 * accounts, so a test creates a second account and reads what the cloud sent to it.
 */
package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MessageListActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RobotSettingActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.ShareDeviceActivity;

import org.junit.Test;

import standin.CloudStandIn;

/** Sharing a robot, and the message centre: device messages and share invitations. */
public class MessageJobsTest extends SignedIn {

    private void shareWith(String nickname, String areaCode, String mobile) {
        phone.tap("btn_add_family");
        phone.type("et_dialog_nick_name", nickname);
        // ll opens the area code list, and the code is then tapped by its text.
        phone.tap("ll");
        phone.tap(areaCode);
        phone.type("et_phone_number", mobile);
        phone.tap("btn_dialog_confirm");
    }

    @Test
    public void shareARobotWithFamilyAndStopSharing() {
        CloudStandIn.Account me = signIn();
        CloudStandIn.Account bob = cloud.createAccount("852", "51234567", "12345678");
        cloud.addRobot(me, "M1", "Kitchen", "v3.2.8");
        // Reopens so that the main screen lists the robot just added.
        reopen();
        eventually(() -> phone.longTap("Kitchen"));
        phone.top(RobotSettingActivity.class);
        eventually(() -> phone.tap("rsv_share_device"));
        phone.top(ShareDeviceActivity.class);

        // Bob's number under +86 does not match his +852 account, so the cloud answers with a
        // parameter-error toast.
        shareWith("Bob", "+86", "51234567");
        eventually(() -> assertEquals(str(R.string.params_error), phone.lastToast()));
        shareWith("Bob", "+852", "51234567");
        eventually(() -> assertEquals("Bob", phone.text("tv_family_nick_name")));
        assertEquals("(+852) 51234567", phone.text("tv_family_user_mobile"));
        assertEquals(str(R.string.share_device_not_accept), phone.text("tv_auth_state"));
        // The invitation reaches Bob as a system message with code 3005, and stopping the share
        // adds one with code 3006.
        assertEquals("3005", bob.systemMessages.get(0).get("code").getAsString());

        // Swipes left far past the row's edge to reveal its cancel button.
        phone.drag("Bob", 0.5f, 0.5f, -5f, 0.5f);
        phone.tap(str(R.string.share_device_cancel_share));
        phone.tap("btn_info_dialog_confirm");
        eventually(() -> assertFalse(phone.shows("tv_family_nick_name")));
        assertEquals("3006", bob.systemMessages.get(1).get("code").getAsString());
    }

    @Test
    public void deviceMessagesPageMarkReadAndDelete() {
        CloudStandIn.Account me = signIn();
        CloudStandIn.Robot robot = cloud.addRobot(me, "M1", "Kitchen", "v3.2.8");
        // With 25 reports, the list loads 20 at first and the rest after scrolling.
        for (int i = 0; i < 25; i++) {
            report(robot, 1, "");
        }
        View redDot = phone.find("rl_my_message").findViewById(R.id.iv_red_point);
        eventually(() -> assertEquals(View.VISIBLE, redDot.getVisibility()));
        phone.tap("rl_my_message");
        phone.top(MessageListActivity.class);
        // Opening the message list hides the red dot at once.
        assertEquals(View.GONE, redDot.getVisibility());
        eventually(() -> assertEquals(20, rows("recyclerView")));
        scrollDown("recyclerView");
        eventually(() -> assertEquals(25, rows("recyclerView")));

        // The top row is the newest, so tapping it marks the last record entry, index 24, as
        // viewed.
        tapRow("recyclerView", 0);
        eventually(() -> assertTrue(me.deviceMessages.get(24).get("is_view").getAsBoolean()));

        // The title's right text switches the list into select-and-delete mode.
        phone.tap("tv_title_right_text");
        tapRow("recyclerView", 0);
        phone.tap("btn_message_delete");
        phone.tap("btn_info_dialog_confirm");
        eventually(() -> assertEquals(24, me.deviceMessages.size()));

        // After a delete, the list reloads its first page of 20.
        eventually(() -> assertEquals(20, rows("recyclerView")));
        scrollDown("recyclerView");
        eventually(() -> assertEquals(24, rows("recyclerView")));
        phone.tap("tv_title_right_text");
        phone.tap("btn_message_select_all");
        phone.tap("btn_message_delete");
        phone.tap("btn_info_dialog_confirm");
        eventually(() -> assertEquals(0, me.deviceMessages.size()));
    }

    @Test
    public void shareInvitationsAcceptedOrRefused() throws Exception {
        CloudStandIn.Account me = signIn();
        CloudStandIn.Account owner = cloud.createAccount("86", "13900000009", "12345678");
        // The refused invitation lands at index 0 of me.systemMessages and the accepted one at
        // index 1, as the checks below read them.
        CloudStandIn.Share refused = cloud.shareRobot(cloud.addRobot(owner, "M8", "Study", "v3.2.8"), me, null);
        CloudStandIn.Share accepted = cloud.shareRobot(cloud.addRobot(owner, "M9", "Garage", "v3.2.8"), me, null);
        phone.tap("rl_my_message");
        phone.tap(str(R.string.layout_main_tab_system));

        // The first summary row found is the Garage invitation, the one accepted here.
        eventually(() -> phone.tap("tv_message_summary"));
        phone.tap(str(R.string.accept));
        eventually(() -> assertTrue(accepted.accepted));
        eventually(() -> assertEquals(2, me.systemMessages.get(1).get("is_accept").getAsInt()));
        phone.tap("btn_info_dialog_confirm");

        aMomentLater();
        tapRow("recyclerView", 1);
        phone.tap(str(R.string.refuse));
        eventually(() -> assertEquals(1, me.systemMessages.get(0).get("is_accept").getAsInt()));
        assertFalse(refused.accepted);

        phone.tap("tv_title_right_text");
        phone.tap("btn_message_select_all");
        phone.tap("btn_message_delete");
        phone.tap("btn_info_dialog_confirm");
        eventually(() -> assertEquals(0, me.systemMessages.size()));
        phone.back();
        phone.top(MainActivity.class);
        // Once accepted, Garage shows as a card on the main screen.
        eventually(() -> card("Garage"));
    }
}
