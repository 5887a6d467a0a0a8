/*
 * Builds a non-cancellable modal dialog with an optional icon, an optional title and up to three
 * stacked buttons. The Builder collects texts and listeners through chained setters. create
 * inflates the layout and hides each element whose text is empty or whose icon is unset. It wires
 * each shown button to call its own listener with the dialog and that button's position constant.
 * Each create call makes a new dialog and re-binds the builder's view fields to that dialog's
 * layout.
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

public class Custom3ButtonDialog extends Dialog {
    /**
     * Passed as the which argument of DialogInterface.OnClickListener, so one listener attached to
     * several buttons can tell 1, 2 and 3 apart.
     */
    public static int TOP = 1;
    public static int MIDDLE = 2;
    public static int BOTTOM = 3;

    public Custom3ButtonDialog(@NonNull Context context) {
        super(context);
    }

    public Custom3ButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private String titleText;
        private String topButtonText;
        private String middleButtonText;
        private String bottomButtonText;
        private DialogInterface.OnClickListener topButtonClickListener;
        private DialogInterface.OnClickListener middleButtonClickListener;
        private DialogInterface.OnClickListener bottomButtonClickListener;
        private Context context;
        /**
         * Set by findView during create and point at the views of the most recently created
         * dialog.
         */
        private TextView tvTitle;
        private Button topButton;
        private Button middleButton;
        private Button bottomButton;
        private ImageView ivIcon;
        /**
         * -1 means no icon, and create hides the image view; any other value is loaded as an image
         * resource.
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
            // The resource is resolved now with the builder's context, not when the dialog is
            // built.
            this.titleText = (String) context.getText(resTitle);
            return this;
        }


        /**
         * Text and listener are stored as a pair; a null or empty text hides the button in create,
         * whatever listener was given.
         */
        public Builder setTopButton(String topButtonText, DialogInterface.OnClickListener listener) {
            this.topButtonText = topButtonText;
            this.topButtonClickListener = listener;
            return this;
        }

        public Builder setTopButton(int resTopButtonText, DialogInterface.OnClickListener listener) {
            this.topButtonText = (String) context.getText(resTopButtonText);
            this.topButtonClickListener = listener;
            return this;
        }

        public Builder setMiddleButton(String middleButtonText, DialogInterface.OnClickListener listener) {
            this.middleButtonText = middleButtonText;
            this.middleButtonClickListener = listener;
            return this;
        }

        public Builder setMiddleButton(int resMiddleButtonText, DialogInterface.OnClickListener listener) {
            this.middleButtonText = (String) context.getText(resMiddleButtonText);
            this.middleButtonClickListener = listener;
            return this;
        }

        public Builder setBottomButton(String bottomButtonText, DialogInterface.OnClickListener listener) {
            this.bottomButtonText = bottomButtonText;
            this.bottomButtonClickListener = listener;
            return this;
        }

        public Builder setBottomButton(int resBottomButtonText, DialogInterface.OnClickListener listener) {
            this.bottomButtonText = (String) context.getText(resBottomButtonText);
            this.bottomButtonClickListener = listener;
            return this;
        }


        public Custom3ButtonDialog create() {
            final LayoutInflater inflater = LayoutInflater.from(context);
            // Each create builds a fresh dialog in the MyCustomDialog theme, cancelable neither by
            // back press nor by outside touch.
            final Custom3ButtonDialog dialog = new Custom3ButtonDialog(context, R.style.MyCustomDialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_custom_dialog_with_3_button, null);
            // Attached with match-parent params so the layout fills the dialog's content area.
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Must run before the checks below, which use the view fields it assigns.
            findView(layout);
            if (iconRes != -1) {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(iconRes);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            // TextUtils.isEmpty treats null and "" alike, so an unset title is GONE and takes no
            // space.
            if (!TextUtils.isEmpty(titleText)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(titleText);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(topButtonText)) {
                topButton.setVisibility(View.VISIBLE);
                topButton.setText(topButtonText);
                topButton.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  // The final dialog is captured so the listener receives it along
                                  // with TOP; clicking does not dismiss the dialog, so the
                                  // listener must do that.
                                  topButtonClickListener.onClick(dialog, TOP);
                              }
                          }

                );
            } else {
                topButton.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(middleButtonText)) {
                middleButton.setVisibility(View.VISIBLE);
                middleButton.setText(middleButtonText);
                middleButton.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  middleButtonClickListener.onClick(dialog, MIDDLE);
                              }
                          }

                );
            } else {
                middleButton.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bottomButtonText)) {
                bottomButton.setVisibility(View.VISIBLE);
                bottomButton.setText(bottomButtonText);
                bottomButton.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  bottomButtonClickListener.onClick(dialog, BOTTOM);
                              }
                          }

                );
            } else {
                bottomButton.setVisibility(View.GONE);
            }
            // Sets the same inflated layout as content once every child has been configured.
            dialog.setContentView(layout);
            return dialog;
        }

        private void findView(View customView) {
            tvTitle = customView.findViewById(R.id.tv_dialog_title);
            topButton = customView.findViewById(R.id.btn_3_top);
            middleButton = customView.findViewById(R.id.btn_3_middle);
            bottomButton = customView.findViewById(R.id.btn_3_bottom);
            ivIcon = customView.findViewById(R.id.iv_dialog_top_icon);
        }
    }
}
