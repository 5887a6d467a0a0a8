/*
 * Shows a non-cancelable error-report dialog with two checkboxes and a free-text field, usable
 * through its public constructors or the nested Builder. On confirm, onClick joins the labels of
 * the checked boxes and the trimmed text with commas and gives the result to the confirm listener.
 * When nothing is checked or typed, all three inputs shake and a toast asks for input instead;
 * cancel passes an empty string. The shake animation is loaded once and cached in a field, and
 * show() sets the window width only when the dialog is not already showing.
 */
package com.zalvalia.narwelrobots.wiget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.util.LogUtil;

public class ZalvaliaErrorReportDialog extends BaseZalvaliaDialog implements View.OnClickListener {

    private static final String TAG = "ZalvaliaErrorReportDialog";

    private TextView tvTitle;
    private Button btnConfirm, btnCancel;
    private CheckBox cbBuildError, cbMoveError;
    private LinearLayout cbGroup;
    private EditText etFeedBackMore;
    private OnClickListenerWithContentListener confirmListener, cancelListener;
    private Animation shake;

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTextHint(String hint) {
        etFeedBackMore.setHint(hint);
    }

    public void setCancelListener(OnClickListenerWithContentListener cancelListener) {
        if (cancelListener != null) {
            btnCancel.setOnClickListener(this);
            this.cancelListener = cancelListener;
        }
    }


    public void setConfirmListener(OnClickListenerWithContentListener confirmListener) {
        if (confirmListener != null) {
            btnConfirm.setOnClickListener(this);
            this.confirmListener = confirmListener;
        }
    }


    /**
     * Hides the container if it was found. The confirm handler still reads both checkboxes'
     * checked state regardless of visibility.
     */
    private void setNoRadioGroup() {
        if (cbGroup != null)
            cbGroup.setVisibility(View.GONE);
    }


    public ZalvaliaErrorReportDialog(@NonNull Context context) {
        this(context, R.style.MyCustomDialog);
    }

    public ZalvaliaErrorReportDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Inflated with no parent and attached by setContentView after the views are looked up.
        LinearLayout mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.err_report_dialog, null);
        findView(mView);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(mView);
    }

    private void findView(LinearLayout mView) {
        tvTitle = (TextView) mView.findViewById(R.id.tv_dialog_title);
        cbGroup = (LinearLayout) mView.findViewById(R.id.ll_cb_group_3);
        cbBuildError = (CheckBox) mView.findViewById(R.id.cb_build_map_error);
        cbMoveError = (CheckBox) mView.findViewById(R.id.cb_move_error);
        etFeedBackMore = (EditText) mView.findViewById(R.id.et_feedback_more);
        btnCancel = (Button) mView.findViewById(R.id.btn_dialog_cancel);
        btnConfirm = (Button) mView.findViewById(R.id.btn_dialog_confirm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(this, "");
                }
                break;
            case R.id.btn_dialog_confirm:
                if (confirmListener != null) {
                    // Each checked label is followed by a comma, then any typed text is appended
                    // with no comma before it.
                    StringBuilder stringBuilder = new StringBuilder();
                    if (cbBuildError.isChecked()) {
                        stringBuilder.append(cbBuildError.getText());
                        stringBuilder.append(",");
                    }
                    if (cbMoveError.isChecked()) {
                        stringBuilder.append(cbMoveError.getText());
                        stringBuilder.append(",");
                    }
                    String feedBackMore = etFeedBackMore.getText().toString().trim();
                    if (!TextUtils.isEmpty(feedBackMore)) {
                        stringBuilder.append(feedBackMore);
                    }
                    // At most one trailing comma can remain, left when the text is blank. With
                    // labels A and B both checked and blank text, "A,B," becomes "A,B". With only
                    // A checked and text "noisy", the result is "A,noisy".
                    if (String.valueOf(stringBuilder).endsWith(",")) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    // Length zero means no box checked and no text typed; the return skips the
                    // listener and keeps the dialog open.
                    if (stringBuilder.length() == 0) {
                        shake();
                        return;
                    } else {
                        confirmListener.onClick(this, String.valueOf(stringBuilder));
                    }
                } else {
                    LogUtil.e(TAG, "You must set the listener first and then you can get the info back !");
                }
        }
    }

    private void shake() {
        // Loaded lazily through the application context on the first empty confirm, then reused
        // afterwards.
        if (shake == null) {
            shake = AnimationUtils.loadAnimation(App.getContext(), R.anim.shake);
        }
        shakeElement();
    }

    private void shakeElement() {
        // The one cached Animation object is started on all three views.
        cbBuildError.startAnimation(shake);
        cbMoveError.startAnimation(shake);
        etFeedBackMore.startAnimation(shake);

        //提示
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(getContext().getString(R.string.please_fill_in_the_information));
            }
        });
    }

    @Override
    public void show() {
        // A second show() while visible returns early, so the width below is applied once per
        // display.
        if (isShowing()) {
            return;
        } else {
            super.show();
            Window mWindow = this.getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            // Uses 85% of the screen width alone, e.g. a screen 1080 px wide gives 918 px.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.85);
            mWindow.setAttributes(lp);
        }
    }

    /**
     * content is "" on cancel and the comma-joined report on confirm, which is never empty.
     */
    public interface OnClickListenerWithContentListener {
        void onClick(DialogInterface dialog, String content);
    }

    /**
     * Holds one dialog built in its constructor. Setters edit it directly, and create() returns
     * the same instance.
     */
    public static class Builder {
        ZalvaliaErrorReportDialog dialog;

        public Builder(Context context) {
            dialog = new ZalvaliaErrorReportDialog(context);
        }

        public Builder setTitle(@StringRes int titleResId) {
            return setTitle(App.getContext().getString(titleResId));
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return Builder.this;
        }

        public Builder setTextHint(@StringRes int hintResId) {
            return setTextHint(App.getContext().getString(hintResId));
        }

        public Builder setTextHint(String hint) {
            dialog.setTextHint(hint);
            return Builder.this;
        }

        public Builder setNegativeListener(OnClickListenerWithContentListener listener) {
            dialog.setCancelListener(listener);
            return Builder.this;
        }

        public Builder setPositiveListener(OnClickListenerWithContentListener listener) {
            dialog.setConfirmListener(listener);
            return Builder.this;
        }

        public Builder setNoRadioGroup() {
            dialog.setNoRadioGroup();
            return Builder.this;
        }

        public ZalvaliaErrorReportDialog create() {
            return dialog;
        }
    }
}
