/*
 * Shows a non-cancelable dialog with a title, one text field and confirm/cancel buttons, built
 * through the nested Builder, whose constructor creates the dialog and whose setters forward to
 * it. Preset text is cut to 20 characters. Confirm refuses blank input with a shake animation and
 * a toast; otherwise it passes the trimmed text to its listener. Cancel passes an empty string.
 * Neither button dismisses the dialog here, so listeners close it through the DialogInterface they
 * receive.
 */
package com.zalvalia.narwelrobots.wiget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;

public class ZalvaliaEditInfoDialog extends BaseZalvaliaDialog implements View.OnClickListener {

    private static final String TAG = "ZalvaliaEditInfoDialog";

    private TextView tvTitle;
    private Button btnConfirm, btnCancel;
    private EditText etContent;
    private OnClickListenerWithContentListener confirmListener, cancelListener;
    private View divider;

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    private void setTextHint(String hint) {
        etContent.setHint(hint);
    }

    private void setTextGravityCenter() {
        etContent.setGravity(Gravity.CENTER);
    }

    /**
     * A null listener is ignored and leaves the button without a click handler; a non-null one
     * replaces the previous one. The method is public, so it can also be called on the dialog
     * after create().
     */
    public void setCancelListener(OnClickListenerWithContentListener cancelListener) {
        if (cancelListener != null) {
            btnCancel.setOnClickListener(this);
            this.cancelListener = cancelListener;
        }
    }

    /**
     * Keeps at most the first 20 characters. A 25-character name becomes its first 20 with the
     * cursor at position 20, while shorter text is kept whole with the cursor at its end. text
     * must be non-null, which Builder.setText ensures.
     */
    private void setText(String text) {
        if (text.length() > 20) {
            text = text.substring(0, 20);
        }
        etContent.setText(text);
        etContent.setSelection(text.length());
    }

    public void setConfirmListener(OnClickListenerWithContentListener confirmListener) {
        if (confirmListener != null) {
            btnConfirm.setOnClickListener(this);
            this.confirmListener = confirmListener;
        }

    }

    // set edittext background.
    public void setEditTextBackground(int resId) {
        etContent.setBackgroundResource(resId);
    }

    private ZalvaliaEditInfoDialog(@NonNull Context context) {
        this(context, R.style.MyCustomDialog);
    }

    private ZalvaliaEditInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Inflated without a parent; setContentView below attaches it.
        LinearLayout mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_edit_info_dialog, null);

        // Views are looked up before anything else, so every setter finds them non-null.
        findView(mView);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(mView);
    }

    private void findView(LinearLayout mView) {
        tvTitle = (TextView) mView.findViewById(R.id.tv_dialog_title);
        etContent = (EditText) mView.findViewById(R.id.et_dialog_content);
        divider = mView.findViewById(R.id.v_divider);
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
                    String text = etContent.getText().toString().trim();
                    // Blank or all-space input stops here: the field shakes and a toast shows. The
                    // return skips the listener, so the dialog stays open for another try.
                    if (TextUtils.isEmpty(text)) {
                        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                        etContent.startAnimation(shake);
                        ToastUtils.showShort(getContext().getString(R.string.edit_info_dialog_content_not_null));
                        return;
                    }
                    confirmListener.onClick(this, text);
                    break;

                }
            default:
                break;
        }
    }

    public interface OnClickListenerWithContentListener {
        void onClick(DialogInterface dialog, String content);
    }

    /**
     * Holds one dialog created in its constructor. Every setter edits it at once, and create()
     * returns that same instance.
     */
    public static class Builder {
        ZalvaliaEditInfoDialog dialog;

        public Builder(Context context) {
            dialog = new ZalvaliaEditInfoDialog(context);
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

        public Builder setTextBackground(int resId) {
            dialog.setEditTextBackground(resId);
            return Builder.this;
        }

        public Builder setTextGravityCenter() {
            dialog.setTextGravityCenter();
            return Builder.this;
        }

        public Builder setTextHint(String hint) {
            dialog.setTextHint(hint);
            return Builder.this;
        }

        public Builder setText(String text) {
            // Null or empty text is ignored, so the field keeps its hint and the substring step
            // never sees null.
            if (TextUtils.isEmpty(text)) {
                return Builder.this;
            }
            dialog.setText(text);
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

        public ZalvaliaEditInfoDialog create() {
            return dialog;
        }
    }
}
