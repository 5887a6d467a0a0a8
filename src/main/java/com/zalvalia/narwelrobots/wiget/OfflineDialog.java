/*
 * Shows a dialog with a single tappable link view that back presses and outside touches cannot
 * close. When opened through showDialog, the window is sized to a fixed fraction of the screen.
 */
package com.zalvalia.narwelrobots.wiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.zalvalia.narwelrobots.R;

/**
 * 用户没有联网的Dialog
 */
public class OfflineDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "OfflineDialog";
    private Activity activity;

    private RelativeLayout contentView;

    public OfflineDialog(@NonNull Context context) {
        this(context, R.style.MyCustomDialog);
    }

    public OfflineDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity; any other Context type throws ClassCastException here.
        activity = (Activity) context;
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_offline_dialog, null);
        setCanceledOnTouchOutside(false);
        setCancelable(false); //点击 back 不消失
        findView(contentView);

        setContentView(contentView);
    }

    private void findView(RelativeLayout contentView) {
        TextView tvGotoWifiSetting;
        tvGotoWifiSetting = contentView.findViewById(R.id.tv_goto_network_setting_activity);
        tvGotoWifiSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goto_network_setting_activity:
                break;
        }
    }

    /**
     * show() runs first so the window exists, and the attributes set afterward apply over the
     * layout's size. The window becomes half the screen height and 70% of its width. For example,
     * a 1080×1920 screen gives 756×960 pixels; the int casts drop any fraction.
     */
    public void showDialog() {
        show();

        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.height = (int) (ScreenUtils.getScreenHeight() * 0.5);
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.7);

        window.setAttributes(params);
    }
}
