/*
 * Shows a non-cancelable dialog telling the user that a phone number or WeChat account is already
 * bound; the wording is chosen once in the constructor from isMobileBound. Confirm asks the
 * optional OnRequestMergeListener to merge and then closes the dialog, while cancel only closes
 * it. Both buttons report onDialogDismiss afterwards, but plain dismiss() calls do not, so that
 * callback follows button presses only. The listener is read at click time, so it may be set any
 * time before a click.
 */
package com.zalvalia.narwelrobots.wiget.dialog;

import android.content.Context;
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

public class NarwalMobileHadExistDialog extends BaseZalvaliaDialog implements View.OnClickListener {
    private TextView tvTitle,tvBigTip,tvTip1,tvTip2;
    private Button btnConfirm,btnCancel;
    private Context mContext;
    private OnRequestMergeListener listener;

    public NarwalMobileHadExistDialog(@NonNull Context mContext,boolean isMobileBound) {
        this(mContext, R.style.MyCustomDialog,isMobileBound);
    }

    public NarwalMobileHadExistDialog(@NonNull Context mContext, int themeResId,boolean isMobileBound) {
        super(mContext, themeResId);
        LinearLayout mView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_mobile_has_exist, null);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        findView(mView);

        // true selects the mobile-bound texts and false the WeChat-bound texts. All four views are
        // filled from the same set.
        if (isMobileBound){
            tvTitle.setText(R.string.login_mobile_had_bound);
            tvBigTip.setText(R.string.login_mobile_had_bound_tip);
            tvTip1.setText(R.string.login_mobile_had_bound_fix_tip_1);
            tvTip2.setText(R.string.login_mobile_had_bound_fix_tip_2);
        }else {
            tvTitle.setText(R.string.login_wechat_had_bound);
            tvBigTip.setText(R.string.login_wechat_had_bound_tip);
            tvTip1.setText(R.string.login_wechat_had_bound_fix_tip_1);
            tvTip2.setText(R.string.login_wechat_had_bound_fix_tip_2);
        }
        this.setContentView(mView);
    }

    private void findView(LinearLayout mView) {
        btnConfirm = (Button) mView.findViewById(R.id.btn_info_dialog_confirm);
        btnConfirm.setOnClickListener(this);
        btnCancel = (Button) mView.findViewById(R.id.btn_info_dialog_cancel);
        btnCancel.setOnClickListener(this);
        tvTitle = (TextView) mView.findViewById(R.id.tv_info_dialog_title);
        tvBigTip = (TextView) mView.findViewById(R.id.tv_mobile_had_bound_tip);
        tvTip1 = (TextView) mView.findViewById(R.id.tv_tip_1);
        tvTip2 = (TextView) mView.findViewById(R.id.tv_tip_2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_info_dialog_cancel:
                this.dismiss();
                if (listener != null)
                listener.onDialogDismiss();
                break;
            case R.id.btn_info_dialog_confirm:
                // onRequestMerge runs before dismiss(), so the listener sees the dialog still
                // showing. onDialogDismiss then follows the dismissal.
                if (listener != null)
                    listener.onRequestMerge();
                this.dismiss();
                if (listener != null)
                listener.onDialogDismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();

        Window mWindow = this.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Width is 85% of the shorter screen side, e.g. 680 px on an 800x1280 screen.
        lp.width = (int) (Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) * 0.85);
        mWindow.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public OnRequestMergeListener getListener() {
        return listener;
    }

    public void setListener(OnRequestMergeListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from the two buttons: onRequestMerge comes only from confirm, and onDialogDismiss
     * comes from both.
     */
    public interface OnRequestMergeListener{
        void onRequestMerge();
        void onDialogDismiss();
    }
}
