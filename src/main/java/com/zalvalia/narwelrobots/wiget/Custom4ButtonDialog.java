/*
 * Builds a non-cancellable modal dialog with an optional icon, an optional title and up to four
 * buttons. The Builder collects button texts and listeners through chained setters. create
 * inflates the layout, hides each button whose text is null or empty, and hides the icon and title
 * the same way. It wires each shown button to pass the dialog and its FIRST to FOURTH constant to
 * that button's own listener. Each create call makes a new dialog and re-binds the builder's view
 * fields to it.
 */
package com.zalvalia.narwelrobots.wiget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

public class Custom4ButtonDialog extends Dialog {
    /**
     * Sent as the which argument to DialogInterface.OnClickListener; values 1 to 4 follow the
     * button order btn1 to btn4.
     */
    public static int FIRST = 1;
    public static int SECOND = 2;
    public static int THIRD = 3;
    public static int FOURTH = 4;

    public Custom4ButtonDialog(@NonNull Context context) {
        super(context);
    }

    public Custom4ButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private String titleText;
        private String btn1Text;
        private String btn2Text;
        private String btn3Text;
        private String btn4Text;
        private DialogInterface.OnClickListener btn1ClickListener;
        private DialogInterface.OnClickListener btn2ClickListener;
        private DialogInterface.OnClickListener btn3ClickListener;
        private DialogInterface.OnClickListener btn4ClickListener;
        private Context context;
        /**
         * Assigned by findView inside create and refer to the views of the latest dialog built.
         */
        private TextView tvTitle;
        private Button btn1, btn2, btn3, btn4;
        private ImageView ivIcon;
        /**
         * -1 is the no-icon value that create checks before loading an image resource.
         */
        private int iconRes = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.titleText = title;
            return this;
        }

        public Builder setTitle(int resTitle) {
            // Resolved immediately with the builder's context; the buttons have only String
            // setters, so their texts must be resolved by the caller.
            this.titleText = (String) context.getText(resTitle);
            return this;
        }


        /**
         * An empty or null text hides button 1 in create even if a listener is set.
         */
        public Builder setButton1(String btn1Text, DialogInterface.OnClickListener listener) {
            this.btn1Text = btn1Text;
            this.btn1ClickListener = listener;
            return this;
        }

        public Builder setButton2(String btn2Text, DialogInterface.OnClickListener listener) {
            this.btn2Text = btn2Text;
            this.btn2ClickListener = listener;
            return this;
        }

        public Builder setButton3(String btn3Text, DialogInterface.OnClickListener listener) {
            this.btn3Text = btn3Text;
            this.btn3ClickListener = listener;
            return this;
        }

        public Builder setButton4(String btn4Text, DialogInterface.OnClickListener listener) {
            this.btn4Text = btn4Text;
            this.btn4ClickListener = listener;
            return this;
        }


        public Custom4ButtonDialog create() {
            final LayoutInflater inflater = LayoutInflater.from(context);
            // Every create builds a new dialog in the MyCustomDialog theme that back press and
            // outside touches cannot cancel.
            final Custom4ButtonDialog dialog = new Custom4ButtonDialog(context, R.style.MyCustomDialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_custom_dialog_with_4_button, null);
            // Match-parent params make the inflated layout fill the dialog's content area.
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Runs before the visibility checks, which read the fields it sets.
            findView(layout);
            if (iconRes != -1) {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(iconRes);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(titleText)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(titleText);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // Shown buttons get their text and a click handler; hidden ones use GONE so the
            // remaining buttons close up.
            if (!TextUtils.isEmpty(btn1Text)) {
                btn1.setVisibility(View.VISIBLE);
                btn1.setText(btn1Text);
                btn1.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  // The dialog is captured as a final local and handed to the
                                  // listener with FIRST; clicks do not dismiss the dialog
                                  // themselves.
                                  btn1ClickListener.onClick(dialog, FIRST);
                              }
                          }

                );
            } else {
                btn1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(btn2Text)) {
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(btn2Text);
                btn2.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  btn2ClickListener.onClick(dialog, SECOND);
                              }
                          }

                );
            } else {
                btn2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(btn3Text)) {
                btn3.setVisibility(View.VISIBLE);
                btn3.setText(btn3Text);
                btn3.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  btn3ClickListener.onClick(dialog, THIRD);
                              }
                          }

                );
            } else {
                btn3.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(btn4Text)) {
                btn4.setVisibility(View.VISIBLE);
                btn4.setText(btn4Text);
                btn4.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  btn4ClickListener.onClick(dialog, FOURTH);
                              }
                          }

                );
            } else {
                btn4.setVisibility(View.GONE);
            }
            // Sets the fully configured layout as the content view before the dialog is returned.
            dialog.setContentView(layout);
            return dialog;
        }

        private void findView(View customView) {
            tvTitle = customView.findViewById(R.id.tv_dialog_title);
            btn1 = customView.findViewById(R.id.btn_4_1);
            btn2 = customView.findViewById(R.id.btn_4_2);
            btn3 = customView.findViewById(R.id.btn_4_3);
            btn4 = customView.findViewById(R.id.btn_4_4);
            ivIcon = customView.findViewById(R.id.iv_dialog_top_icon);
        }
    }
}
