/*
 * Collects share platforms and shows them as a bottom-sheet dialog, one row per platform in
 * ascending index order, plus a cancel button. Platforms and the listener are set first. Each
 * show() call then builds a fresh dialog from a sorted copy of the list and looks up each label
 * and icon by resource name. Tapping a row dismisses the dialog and passes the platform and its
 * platformName to the listener.
 */
package com.zalvalia.narwelrobots.share.uitool;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Bottom sheet listing the share platforms in index order, each as icon and label, with a cancel
 * button. Picking one closes the board and reports it to the listener.
 */
public class ShareBoard {
    private final Activity activity;
    /**
     * Kept in the order added. show() sorts a copy, so platforms can be added in any order and
     * this list stays unchanged.
     */
    private final List<SnsPlatform> platforms = new ArrayList<>();
    private ShareBoardListener listener;

    public ShareBoard(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fills the package-private fields of SnsPlatform, which code outside this package cannot set
     * directly.
     */
    public static SnsPlatform createSnsPlatform(String showWord, String platformName, String icon, String grayIcon, int index) {
        SnsPlatform platform = new SnsPlatform();
        platform.showWord = showWord;
        platform.platformName = platformName;
        platform.icon = icon;
        platform.grayIcon = grayIcon;
        platform.index = index;
        return platform;
    }

    public void addPlatform(SnsPlatform snsPlatform) {
        platforms.add(snsPlatform);
    }

    public void setShareboardclickCallback(ShareBoardListener listener) {
        this.listener = listener;
    }

    public void show() {
        // A new dialog is made on each call, so calling show() twice stacks two boards.
        final Dialog dialog = new Dialog(activity, R.style.MyCustomDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View content = inflater.inflate(R.layout.layout_share_board, null);
        LinearLayout list = content.findViewById(R.id.ll_share_board_platforms);
        List<SnsPlatform> sorted = new ArrayList<>(platforms);
        // The sort is stable, so entries with equal index keep their add order. Indexes 2, 0, 1
        // come out as 0, 1, 2.
        Collections.sort(sorted, new Comparator<SnsPlatform>() {
            @Override
            public int compare(SnsPlatform a, SnsPlatform b) {
                return a.index - b.index;
            }
        });
        for (final SnsPlatform platform : sorted) {
            View item = inflater.inflate(R.layout.item_share_board_platform, list, false);
            TextView name = item.findViewById(R.id.tv_share_board_platform);
            ImageView icon = item.findViewById(R.id.iv_share_board_platform);
            name.setText(resolveText(platform.showWord));
            int iconRes = resolveId(platform.icon, "drawable");
            // 0 means there is no drawable of that name, and the row keeps the image its layout
            // sets.
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback, and the listener is read at tap
                    // time, so a listener set after show() is still used.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onclick(platform, platform.platformName);
                    }
                }
            });
            list.addView(item);
        }
        content.findViewById(R.id.btn_share_board_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the board and does not tell the listener.
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private String resolveText(String showWord) {
        int id = resolveId(showWord, "string");
        // Falls back to the raw showWord, so literal text works where no string resource has that
        // name.
        return id != 0 ? activity.getString(id) : showWord;
    }

    private int resolveId(String name, String type) {
        // Skips the lookup for null or empty names. getIdentifier also returns 0 when nothing
        // matches.
        if (name == null || name.isEmpty()) {
            return 0;
        }
        Resources resources = activity.getResources();
        return resources.getIdentifier(name, type, activity.getPackageName());
    }
}
