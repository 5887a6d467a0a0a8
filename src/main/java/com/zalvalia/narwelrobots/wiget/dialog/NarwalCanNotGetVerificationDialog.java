/*
 * Shows a non-cancelable informational dialog whose only action is a confirm button that dismisses
 * it. The service phone text is drawn underlined, and show() sizes the window after showing it, to
 * 85% of the screen's shorter side.
 */
package com.zalvalia.narwelrobots.wiget.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.zalvalia.narwelrobots.R;

public class NarwalCanNotGetVerificationDialog extends BaseZalvaliaDialog implements View.OnClickListener {
    private TextView tvNarwalPhone,tvTitle;
    private Button btnConfirm;
    private Context mContext;
    public NarwalCanNotGetVerificationDialog(@NonNull Context mContext) {
        this(mContext, R.style.MyCustomDialog);
    }

    public NarwalCanNotGetVerificationDialog(@NonNull Context mContext, int themeResId) {
        super(mContext, themeResId);
        LinearLayout mView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_cannot_get_verification_dialog, null);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        findView(mView);
        this.setContentView(mView);
    }

    private void findView(LinearLayout mView) {
        tvTitle = (TextView) mView.findViewById(R.id.tv_info_dialog_title);
        btnConfirm = (Button) mView.findViewById(R.id.btn_info_dialog_confirm);
        btnConfirm.setOnClickListener(this);
        tvNarwalPhone = (TextView) mView.findViewById(R.id.tv_narwal_service_phone);
        // setFlags replaces the paint's flags with the underline flag alone, so any other flags
        // already on the paint are dropped.
        tvNarwalPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_info_dialog_confirm:
                this.dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();

        Window mWindow = this.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Using the shorter side gives the same width in either orientation, e.g. a 1080x1920
        // screen gives 918 px.
        lp.width = (int) (Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) * 0.85);
        mWindow.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
