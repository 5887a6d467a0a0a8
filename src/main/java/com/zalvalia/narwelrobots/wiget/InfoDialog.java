/*
 * Builds a modal message dialog whose icon, title, message and two buttons are shown or hidden
 * according to values given to a Builder. The Builder creates the dialog and inflates its content
 * once in its constructor, caches the child views, and keeps the chosen texts and listeners in
 * fields. Almost every setter stores its value and then calls create. create reapplies all stored
 * state to the cached views, so the dialog reflects each change at once and create always returns
 * the same InfoDialog instance.
 */
package com.zalvalia.narwelrobots.wiget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

public class InfoDialog extends Dialog {
    public InfoDialog(@NonNull Context context) {
        super(context);
    }

    public InfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * One dialog per Builder; every create call updates and returns this instance.
         */
        private final InfoDialog dialog;
        /**
         * Kept for resolving string resource ids in the int overloads.
         */
        private final Context context;

        private ImageView ivTopIcon;
        private TextView tvTitle;
        private TextView tvMessage;
        private Button positiveButton;
        private Button negativeButton;

        private View.OnClickListener messageClickListener;

        public TextView getTvTitle() {
            return tvTitle;
        }

        /**
         * This only changes the reference that later create calls use; the given view is not added
         * to the dialog here.
         */
        public void setTvTitle(TextView tvTitle) {
            this.tvTitle = tvTitle;
        }

        public TextView getTvMessage() {
            return tvMessage;
        }

        public void setTvMessage(TextView tvMessage) {
            this.tvMessage = tvMessage;
        }

        public Builder(Context context) {
            this.context = context;
            LayoutInflater inflater = LayoutInflater.from(context);
            dialog = new InfoDialog(context, R.style.MyCustomDialog);
            // Neither the back key nor an outside touch can close it, so removal relies on the
            // caller, for example from a button listener that receives the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View view = inflater.inflate(R.layout.layout_custom_dialog_info, null);
            // The inflated view fills the dialog window through MATCH_PARENT params.
            dialog.addContentView(view,
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
            // Must run before any setter, since create dereferences the cached views.
            findView(view);
        }

        private String titleText;
        private String messageText;
        private String negativeButtonText;
        private String positiveButtonText;

        /**
         * -1 means no icon, and create then hides the icon view.
         */
        private int iconResId = -1;


        public Builder setIconRes(int resId) {
            this.iconResId = resId;

            create();

            return this;
        }

        public Builder setTitle(String title) {
            this.titleText = title;

            create();

            return this;
        }

        public Builder setTitle(int titleId) {
            this.titleText = (String) context.getText(titleId);

            create();

            return this;
        }

        public Builder setMessage(String message) {
            this.messageText = message;

            create();

            return this;
        }

        public Builder setMessage(int messageId) {
            this.messageText = context.getText(messageId).toString();

            create();

            return this;
        }

        /**
         * Unlike the other setters this does not call create. The listener is attached only on the
         * next create or setter call, and only if the message text is non-empty at that time.
         */
        public Builder setMessageOnClickListener(View.OnClickListener listener) {
            this.messageClickListener = listener;

            return this;
        }

        private DialogInterface.OnClickListener negativeButtonListener;

        public Builder setNegativeButton(String string, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = string;
            this.negativeButtonListener = listener;

            create();

            return this;
        }

        public Builder setNegativeButton(int stringId, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(stringId);
            this.negativeButtonListener = listener;

            create();

            return this;
        }

        private DialogInterface.OnClickListener positiveButtonListener;

        public Builder setPositiveButton(String string, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = string;
            this.positiveButtonListener = listener;

            create();

            return this;
        }

        public Builder setPositiveButton(int stringId, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(stringId);
            this.positiveButtonListener = listener;

            create();

            return this;
        }

        public InfoDialog create() {

            // Each block below shows a view when its value is set and hides it with GONE
            // otherwise. A null or empty string counts as unset, so setTitle("") hides the title.
            if (iconResId != -1) {
                ivTopIcon.setVisibility(View.VISIBLE);
                ivTopIcon.setImageResource(iconResId);
            } else {
                ivTopIcon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(titleText)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(titleText);

            } else {
                tvTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(messageText)) {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(messageText);

                // A null listener leaves any listener attached by an earlier create in place.
                if (messageClickListener != null) {
                    tvMessage.setOnClickListener(messageClickListener);
                }

            } else {
                tvMessage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveButtonText);
                // The click is forwarded with the dialog and BUTTON_POSITIVE, and nothing here
                // dismisses the dialog. The listener must be non-null whenever the button text is
                // set.
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        positiveButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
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
                    public void onClick(View view) {
                        // Same forwarding as the positive button, with BUTTON_NEGATIVE.
                        negativeButtonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            return dialog;
        }

        private void findView(View v) {
            ivTopIcon = v.findViewById(R.id.iv_dialog_top_icon);
            tvTitle = v.findViewById(R.id.tv_dialog_title);
            tvMessage = v.findViewById(R.id.tv_dialog_message);
            // Lets a message taller than the text view scroll within it.
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

            negativeButton = v.findViewById(R.id.btn_2_negative);
            positiveButton = v.findViewById(R.id.btn_2_positive);

        }
    }

}
