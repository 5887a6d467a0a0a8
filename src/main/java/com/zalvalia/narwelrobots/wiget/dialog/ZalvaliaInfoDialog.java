/*
 * Builds and shows a modal information dialog with a title, an optional message or embedded web
 * page, an optional second message, and cancel/confirm buttons. The private constructor inflates
 * the layout, looks up the views and sets up the web view hidden. The nested Builder creates the
 * dialog at once, and each of its setters writes straight into the live views. Clicks from the
 * buttons, and from the title and message views once their setters have run, all go through one
 * onClick that forwards to whichever listener was stored. Once a web page is set, show() resumes
 * the web view and dismiss() pauses it.
 */
package com.zalvalia.narwelrobots.wiget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.wiget.webview.ZalvaliaWebViewLayout;

public class ZalvaliaInfoDialog extends BaseZalvaliaDialog implements View.OnClickListener {
    private static final String TAG = "ZalvaliaInfoDialog";
    /**
     * Set only by setWebViewUrl; show() and dismiss() read it to decide whether to resume or pause
     * the web view.
     */
    private boolean isWebShow = false;
    private String title;
    private String message;
    private View divider;
    private Button btnCancel;
    private Button btnConfirm;
    private TextView tvTitle;
    private TextView tvMessage;
    private RelativeLayout rlConnectWifiTip;
    private DialogInterface.OnClickListener cancelListener;
    private DialogInterface.OnClickListener confirmListener;
    private View.OnClickListener titleListener;
    private View.OnClickListener messageListener;
    private View.OnClickListener secondMessageListener;
    private ZalvaliaWebViewLayout webViewLayout;
    private TextView tvSecondMessage;
    private LinearLayout ll;
    private Context mContext;

    /**
     * Private so that the dialog is built only through Builder.
     */
    private ZalvaliaInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_zalvalia_info_dialog, null);
        // Neither the back key nor a touch outside closes the dialog, so it stays up until code
        // calls dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // findView must run before setDefaultWebSettings, which reads the webViewLayout and
        // tvMessage fields that findView fills.
        findView(linearLayout);
        setDefaultWebSettings(webViewLayout);
        setContentView(linearLayout);
    }

    private ZalvaliaInfoDialog(@NonNull Context context) {
        this(context, R.style.MyCustomDialog);
    }

    /**
     * Starts with both the web view and the message text hidden, so setMessage or setWebViewUrl
     * later decides which one appears. The app cache goes to a private app directory named
     * appcache (mode 0 is Context.MODE_PRIVATE), and zoom is turned off.
     */
    private void setDefaultWebSettings(ZalvaliaWebViewLayout webViewLayout) {
        webViewLayout.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        WebSettings settings = webViewLayout.getWebView().getSettings();
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(mContext.getDir("appcache", 0).getPath());
        settings.setSupportZoom(false);
    }

    /**
     * Only the two buttons get this class as click listener here. The title, message and second
     * message become clickable only when their listener setters call setOnClickListener(this).
     */
    private void findView(LinearLayout linearLayout) {
        tvTitle = linearLayout.findViewById(R.id.tv_info_dialog_title);
        tvMessage = linearLayout.findViewById(R.id.tv_info_dialog_message);
        btnCancel = linearLayout.findViewById(R.id.btn_info_dialog_cancel);
        btnConfirm = linearLayout.findViewById(R.id.btn_info_dialog_confirm);
        divider = linearLayout.findViewById(R.id.v_divider);
        webViewLayout = linearLayout.findViewById(R.id.wv_info);
        tvSecondMessage = linearLayout.findViewById(R.id.tv_info_dialog_second_message);
        ll = linearLayout.findViewById(R.id.ll_dialog);
        rlConnectWifiTip = linearLayout.findViewById(R.id.rl_do_not_find_device);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    /**
     * Routes each click by view id to the stored listener and does nothing when that listener is
     * null. Button clicks pass this dialog with BUTTON_NEGATIVE or BUTTON_POSITIVE; text clicks
     * pass the clicked view. No branch dismisses the dialog, so a button listener must call
     * dismiss() if the dialog should close.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_info_dialog_cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
                break;
            case R.id.btn_info_dialog_confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                }
                break;
            case R.id.tv_info_dialog_title:
                if (titleListener != null) {
                    titleListener.onClick(view);
                }
                break;
            case R.id.tv_info_dialog_message:
                if (messageListener != null) {
                    messageListener.onClick(view);
                }
                break;
            case R.id.tv_info_dialog_second_message:
                if (secondMessageListener != null) {
                    secondMessageListener.onClick(view);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the text only; clicks on the title reach onClick only after the two-argument overload
     * has run.
     */
    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    /**
     * A null or empty message hides the text view; otherwise the view is shown with the text in a
     * fixed dark color. Calling this after setWebViewUrl makes the message visible again even
     * though that method hid it.
     */
    public void setMessage(String message) {
        this.message = message;
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
            tvMessage.setTextColor(Color.parseColor("#303233"));
        }
    }

    /**
     * Stores the listener and registers this dialog on the title view, so a title click goes
     * through onClick to titleListener.
     */
    public void setTitle(String title, View.OnClickListener listener) {
        titleListener = listener;
        tvTitle.setText(title);
        tvTitle.setOnClickListener(this);
    }

    /**
     * Unlike the one-argument form, this leaves the text color unchanged. It always makes the
     * message view clickable, even when an empty message hides it.
     */
    public void setMessage(String message, View.OnClickListener listener) {
        messageListener = listener;
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
        tvMessage.setOnClickListener(this);
    }

    public void setMessage(String message, int color, View.OnClickListener listener) {
        messageListener = listener;
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
            tvMessage.setTextColor(color);
        }
        tvMessage.setOnClickListener(this);
    }

    /**
     * The underline is applied only when underline is true. Passing false leaves the paint flags
     * untouched, so it does not remove an underline set by an earlier call.
     */
    public void setMessage(String message, int color, boolean underline, View.OnClickListener listener) {
        messageListener = listener;
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
            tvMessage.setTextColor(color);
        }
        if (underline) {
            tvMessage.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        tvMessage.setOnClickListener(this);
    }

    /**
     * Counterpart of the underline setMessage for the second text view, reached through
     * Builder.setSecondMessage. An empty message hides that view, but the view is still made
     * clickable.
     */
    private void setSecondMessage(String message, int color, boolean underline, View.OnClickListener listener) {
        secondMessageListener = listener;
        if (TextUtils.isEmpty(message)) {
            tvSecondMessage.setVisibility(View.GONE);
        } else {
            tvSecondMessage.setVisibility(View.VISIBLE);
            tvSecondMessage.setText(message);
            tvSecondMessage.setTextColor(color);
        }
        if (underline) {
            tvSecondMessage.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        tvSecondMessage.setOnClickListener(this);
    }

    /**
     * Stores the listener and makes the cancel button and the divider visible. A null listener
     * still shows them, and a click on the button then does nothing.
     */
    public void setCancelListener(DialogInterface.OnClickListener clickListener) {
        cancelListener = clickListener;
        btnCancel.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the confirm button; unlike setCancelListener, it leaves the divider as it is.
     */
    public void setConfirmListener(DialogInterface.OnClickListener clickListener) {
        confirmListener = clickListener;
        btnConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * The web view is resumed after super.show(), and only for a dialog that has a web page.
     */
    @Override
    public void show() {
        super.show();
        if (isWebShow) {
            webViewLayout.onResume();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // As in show(), only a dialog that shows a web page pauses its web view.
        if (isWebShow) {
            webViewLayout.onPause();
        }
    }

    /**
     * Marks the dialog as showing a page, starts loading url and shows the web view in place of
     * the message. It also fixes the ll container to full width and a height of
     * DensityUtil.dp2px(mContext, 500). A later setMessage call would show the message again, so
     * set the message first if both are used.
     */
    public void setWebViewUrl(String url) {
        isWebShow = true;
        webViewLayout.loadUrl(url);
        webViewLayout.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
        int height = DensityUtil.dp2px(mContext, 500);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        ll.setLayoutParams(layoutParams);
    }

    /**
     * Makes the tip layout visible; nothing in this class hides it again.
     */
    private void showConnectWifiTip() {
        rlConnectWifiTip.setVisibility(View.VISIBLE);
    }


    /**
     * Each setter acts on the dialog created in the constructor, so values reach the views as soon
     * as they are set. Calls may come in any order, except as noted for setWebViewUrl.
     */
    public static class Builder {
        ZalvaliaInfoDialog dialog;
        private Button positiveButton;
        private Button negativeButton;

        /**
         * The dialog is built here with the builder's context. The button fields are kept so that
         * the text and color setters can act on them directly.
         */
        public Builder(Context context) {
            dialog = new ZalvaliaInfoDialog(context);
            positiveButton = dialog.btnConfirm;
            negativeButton = dialog.btnCancel;
        }

        /**
         * String resources are resolved with App.getContext(), not with the context passed to the
         * constructor.
         */
        public Builder setTitle(@StringRes int resId) {
            String title = App.getContext().getString(resId);
            return setTitle(title);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setTitle(@StringRes int resId, View.OnClickListener listener) {
            String title = App.getContext().getString(resId);
            return setTitle(title, listener);
        }

        public Builder setTitle(String title, View.OnClickListener listener) {
            dialog.setTitle(title, listener);
            return this;
        }

        public Builder setMessage(@StringRes int resId) {
            String message = App.getContext().getString(resId);
            return setMessage(message);
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setMessage(@StringRes int resId, View.OnClickListener listener) {
            String message = App.getContext().getString(resId);
            return setMessage(message, listener);
        }

        public Builder setMessage(String message, View.OnClickListener listener) {
            dialog.setMessage(message, listener);
            return this;
        }

        public Builder setMessage(@StringRes int resId, @ColorInt int color, View.OnClickListener listener) {
            String message = App.getContext().getString(resId);
            return setMessage(message, color, listener);
        }

        public Builder setMessage(String message, @ColorInt int color, View.OnClickListener listener) {
            dialog.setMessage(message, color, listener);
            return this;
        }

        public Builder setMessage(@StringRes int resId, @ColorInt int color, boolean underline, View.OnClickListener listener) {
            String message = App.getContext().getString(resId);
            return setMessage(message, color, underline, listener);
        }

        public Builder setMessage(String message, @ColorInt int color, boolean underline, View.OnClickListener listener) {
            dialog.setMessage(message, color, underline, listener);
            return this;
        }

        public Builder setSecondMessage(String message, @ColorInt int color, boolean underline, View.OnClickListener listener) {
            dialog.setSecondMessage(message, color, underline, listener);
            return this;
        }

        public Builder setNegativeClickListener(DialogInterface.OnClickListener clickListener) {
            dialog.setCancelListener(clickListener);
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            positiveButton.setText(positiveText);
            return this;
        }

        public Builder setPositiveTextColor(@ColorInt int color) {
            positiveButton.setTextColor(color);
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            negativeButton.setText(negativeText);
            return this;
        }

        public Builder setNegativeTextColor(@ColorInt int color) {
            negativeButton.setTextColor(color);
            return this;
        }

        public Builder setPositiveClickListener(DialogInterface.OnClickListener clickListener) {
            dialog.setConfirmListener(clickListener);
            return this;
        }

        public Builder setWebUrl(String url) {
            dialog.setWebViewUrl(url);
            return this;
        }

        public Builder showConnectWifiTip() {
            dialog.showConnectWifiTip();
            return this;
        }

        /**
         * Returns the same instance on every call, so one Builder yields one dialog; call show()
         * on it to display it.
         */
        public ZalvaliaInfoDialog create() {
            return dialog;
        }
    }
}
