/*
 * Shows two permission dialogs on whichever activity is currently on top, built with the app's
 * info dialog. One appears after a permanent denial and offers to open the app's system details
 * settings. The other relays the user's yes or no to the permission library's rationale callback.
 * Both return without showing anything when no activity is on top.
 */
package com.zalvalia.narwelrobots.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

public class DialogHelper {
    /**
     * Show the dialog of permission deny forever
     */
    public static void showOpenAppSettingDialog() {
        Activity topActivity = ActivityUtils.getTopActivity();

        // The dialog needs an activity window to attach to, so without one the call is dropped.
        if (topActivity == null) {
            return;
        }

        new ZalvaliaInfoDialog.Builder(topActivity).setTitle(R.string.permission_denied_forever_message)
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system app-details screen, where the user can grant the permission by
                // hand, and then closes the dialog.
                PermissionUtils.launchAppDetailsSettings();
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Show rationale dialog to guide the user grant permissions for app
     */
    public static void showRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        Activity topActivity = ActivityUtils.getTopActivity();

        // Returning here means shouldRequest is never called, so the pending permission request
        // gets no answer.
        if (topActivity == null) {
            return;
        }

        new ZalvaliaInfoDialog.Builder(topActivity).setTitle(R.string.permission_rationale_message)
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passing false tells the permission library not to request again; the
                        // positive button passes true so the request is repeated.
                        shouldRequest.again(false);
                        dialog.dismiss();
                    }
                }).setPositiveClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shouldRequest.again(true);
                dialog.dismiss();
            }
        }).create().show();
    }
}
