/*
 * Shows a modal dialog with a title, one text field and confirm/cancel buttons. It is built only
 * through the nested Builder: the Builder's constructor creates the dialog, its setters forward to
 * the dialog's private setters, and create() hands back that same instance. The constructor
 * inflates the layout and looks up the views first, so every setter can use them. Clicks reach
 * onClick only for buttons whose listener was given; confirm passes the trimmed field text and
 * cancel passes an empty string. Back and outside touches are disabled and the click handler never
 * dismisses, so each listener must close the dialog through the DialogInterface it receives.
 */
package com.zalvalia.narwelrobots.wiget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.util.LogTool;

public class EditSchemaNameDialog extends BaseZalvaliaDialog implements View.OnClickListener {

    private static final String TAG = "EditSchemaNameDialog";

    private TextView tvTitle;
    private Button btnConfirm,btnCancel;
    private EditText etContent;
    private OnClickListenerWithContentListener confirmListener, cancelListener;

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    private void setTextHint(String hint) {
        etContent.setHint(hint);
    }

    private void setTextGravity(int gravity) {
        etContent.setGravity(gravity);
    }

    /**
     * A null listener is ignored. The button then gets no click handler, and a listener set
     * earlier is kept rather than cleared.
     */
    private void setConfirmListener(OnClickListenerWithContentListener confirmListener) {
        if (confirmListener != null) {
            btnConfirm.setOnClickListener(this);
            this.confirmListener = confirmListener;
        }

    }

    private void setCancelListener(OnClickListenerWithContentListener cancelListener) {
        if (cancelListener != null) {
            btnCancel.setOnClickListener(this);
            this.cancelListener = cancelListener;
        }
    }

    /**
     * Text over 11 characters puts the cursor at position 0; shorter text puts it at the end, e.g.
     * "Kitchen" leaves the cursor at 7. The end position is read back from the field, so it stays
     * valid if a length filter has already shortened the text. text must not be null;
     * Builder.setText filters out null and empty strings.
     */
    private void setText(String text) {
        LogTool.getInstance().i(TAG,"textlength :" +text.length());
        etContent.setText(text);
        if(text.length()>11){
            etContent.setSelection(0);
        }else {
            etContent.setSelection(etContent.getText().length());
        }
    }

    // set edittext background.
    public void setEditTextBackground(int resId) {
        etContent.setBackgroundResource(resId);
    }

    private EditSchemaNameDialog(@NonNull Context context) {
        this(context, R.style.MyCustomDialog);
    }

    private EditSchemaNameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Inflated with a null parent, so the layout is attached only by setContentView below.
        LinearLayout mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_edit_schema_name_dialog, null);

        // Must run before any setter, since every setter dereferences the looked-up views.
        findView(mView);
        // Back and outside touches are both disabled, leaving the two buttons as the only way to
        // react.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(mView);
    }

    /**
     * 设置文本的最大长度
     *
     * @param maxLength 长度
     */
    private void setTextMaxLength(int maxLength) {
        // Replaces any existing input filters with this single length filter. It limits later
        // typing, and text passed to setText after this call is cut to the limit as well.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    private void findView(LinearLayout mView) {
        tvTitle = (TextView) mView.findViewById(R.id.tv_dialog_title);
        etContent = (EditText) mView.findViewById(R.id.et_dialog_content);
        btnConfirm = (Button) mView.findViewById(R.id.btn_dialog_confirm);
        btnCancel = (Button) mView.findViewById(R.id.btn_info_dialog_cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_info_dialog_cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(this,"");
                }
                break;
            case R.id.btn_dialog_confirm:
                if (confirmListener != null) {
                    // Trimmed with no emptiness check, so an all-space entry reaches the listener
                    // as an empty string.
                    String text = etContent.getText().toString().trim();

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
     * Each Builder owns exactly one dialog created up front. Setters change it immediately, and
     * create() returns that same object, so calling create() twice yields one dialog.
     */
    public static class Builder {
        EditSchemaNameDialog dialog;

        public Builder(Context context) {
            dialog = new EditSchemaNameDialog(context);
        }

        public Builder setTitle(@StringRes int titleResId) {
            // Resolved through the application context, not the dialog's.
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

        public Builder setTextGravity(int gravity) {
            dialog.setTextGravity(gravity);
            return Builder.this;
        }

        public Builder setTextHint(String hint) {
            dialog.setTextHint(hint);
            return Builder.this;
        }

        public Builder setPositiveListener(OnClickListenerWithContentListener listener) {
            dialog.setConfirmListener(listener);
            return Builder.this;
        }

        public Builder setNegativeListener(OnClickListenerWithContentListener listener) {
            dialog.setCancelListener(listener);
            return Builder.this;
        }

        public Builder setText(@StringRes int resId) {
            return setText(App.getContext().getString(resId));
        }

        public Builder setText(String text) {
            // Null or empty text is skipped, leaving the field blank with its hint. This also
            // keeps null away from dialog.setText.
            if (TextUtils.isEmpty(text)) {
                return Builder.this;
            }
            dialog.setText(text);
            return Builder.this;
        }

        /**
         * 设置文本的最大长度
         *
         * @param maxLength 长度
         */
        public Builder setTextMaxLength(int maxLength) {
            dialog.setTextMaxLength(maxLength);
            return Builder.this;
        }

        public EditSchemaNameDialog create() {
            return dialog;
        }
    }
}
