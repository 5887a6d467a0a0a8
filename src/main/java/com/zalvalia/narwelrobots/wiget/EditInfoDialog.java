/*
 * Builds a themed dialog with an optional top icon, title, text field and two buttons. Builder
 * setters only store values; create() inflates the layout, binds its views through findView, and
 * hides each part whose value was not given. The positive button shakes a visible but empty field;
 * otherwise it passes the trimmed text to its listener. The negative button passes an empty string
 * to its listener, or dismisses the dialog when there is no listener. Closing the dialog after a
 * positive click is left to the listener.
 */
package com.zalvalia.narwelrobots.wiget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

public class EditInfoDialog extends Dialog {

    public EditInfoDialog(@NonNull Context context) {
        super(context);
    }

    public EditInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * content is the trimmed field text for the positive button and always "" for the negative
     * one.
     */
    public interface OnClickListenerWithContentListener {

        void onClick(EditInfoDialog dialog, String content);
    }

    /**
     * Holds the settings between calls; the view fields are filled only inside create, and each
     * later create overwrites them.
     */
    public static class Builder {

        private final Context context;
        private String titleText;
        private String hintText;
        private String positiveButtonText;
        private OnClickListenerWithContentListener positiveButtonListener;
        private String negativeButtonText;
        private OnClickListenerWithContentListener negativeButtonListener;
        private ImageView iconTop;
        private TextView tvTitle;
        private EditText etContent;
        private Button negativeButton;
        private Button positiveButton;
        /**
         * Only -1 means no icon, so setIcon(0) still makes the icon view visible.
         */
        private int iconResId = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int res) {
            this.iconResId = res;
            return this;
        }

        public Builder setTitle(String title) {
            this.titleText = title;
            return this;
        }


        public Builder setTitle(int title) {
            // The resource must be plain text: getText returns styled text as a CharSequence that
            // is not a String, and the cast would then throw.
            this.titleText = (String) context.getText(title);
            return this;
        }

        public Builder setEditTextHint(String hint) {
            this.hintText = hint;
            return this;
        }

        public Builder setEditTextHint(int hint) {
            this.hintText = (String) context.getText(hint);
            return this;
        }

        /**
         * The listener may be null; a click then just dismisses the dialog.
         */
        public Builder setNegativeButton(String negativeText,
                                         OnClickListenerWithContentListener listener) {
            this.negativeButtonText = negativeText;
            this.negativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeText,
                                         OnClickListenerWithContentListener listener) {
            this.negativeButtonText = (String) context.getText(negativeText);
            this.negativeButtonListener = listener;
            return this;
        }

        /**
         * When the text is non-empty a listener is required, because the click handler calls it
         * without a null check.
         */
        public Builder setPositiveButton(String positiveText,
                                         OnClickListenerWithContentListener listener) {
            this.positiveButtonText = positiveText;
            this.positiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveText,
                                         OnClickListenerWithContentListener listener) {
            this.positiveButtonText = (String) context.getText(positiveText);
            this.positiveButtonListener = listener;
            return this;
        }

        public EditInfoDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The dialog takes its look from the MyCustomDialog style.
            final EditInfoDialog dialog = new EditInfoDialog(context, R.style.MyCustomDialog);
            View layout = inflater.inflate(R.layout.layout_custom_dialog_with_et, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Lets the back key and a touch outside the dialog close it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // Must run before the visibility steps below, because the view fields stay null until
            // then.
            findView(layout);

            if (iconResId != -1) {
                iconTop.setVisibility(View.VISIBLE);
                iconTop.setImageResource(iconResId);
            } else {
                iconTop.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(titleText)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(titleText);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // With no hint the field is hidden; the positive button then calls its listener
            // without requiring any text.
            if (!TextUtils.isEmpty(hintText)) {
                etContent.setVisibility(View.VISIBLE);
                etContent.setHint(hintText);
            } else {
                etContent.setVisibility(View.GONE);
            }
            // set the confirm button
            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveButtonText);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, "  kitchen " becomes "kitchen", and input of only spaces
                        // becomes "", which triggers the shake.
                        String content = etContent.getText().toString().trim();
                        if (etContent.getVisibility() == View.VISIBLE && TextUtils.isEmpty(content)) {
                            Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
                            etContent.startAnimation(animation);
                        } else {
                            // The dialog stays open here; the listener must dismiss it.
                            positiveButtonListener
                                    .onClick(dialog, content);
                        }
                    }
                });
            } else {
                positiveButton.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(negativeButtonText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeButtonText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener set with this button takes over closing the dialog, since
                        // dismiss is called only when there is no listener.
                        if (negativeButtonListener != null) {
                            negativeButtonListener.onClick(dialog, "");
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                negativeButton.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * The casts rely on the layout using these widget types for the given ids.
         */
        private void findView(View layout) {
            iconTop = (ImageView) layout.findViewById(R.id.iv_dialog_top_icon);
            tvTitle = (TextView) layout.findViewById(R.id.tv_dialog_title);
            etContent = (EditText) layout.findViewById(R.id.et_dialog_et_content);
            negativeButton = (Button) layout.findViewById(R.id.btn_2_negative);
            positiveButton = (Button) layout.findViewById(R.id.btn_2_positive);
        }
    }
}
