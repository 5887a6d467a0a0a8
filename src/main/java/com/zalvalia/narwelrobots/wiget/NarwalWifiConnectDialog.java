/*
 * Builds a dialog that shows a Wi-Fi name, collects a password, and reports the pressed button to
 * listeners the caller supplies. Back presses and outside touches cannot close it. Instances come
 * only from the nested Builder. Its setters write straight into the dialog's views, so each change
 * is visible as soon as it is made. Button clicks go through onClick to the matching
 * DialogInterface listener with BUTTON_NEGATIVE or BUTTON_POSITIVE. The dialog does not close
 * itself on a click, so a listener must call dismiss. Dismissing clears the password field, so
 * callers must read getWifiPwd before dismissing.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.dialog.BaseZalvaliaDialog;

public class NarwalWifiConnectDialog extends BaseZalvaliaDialog implements View.OnClickListener {
    private Context mContext;

    private TextView tvTitle;
    private EditText etWifiName;
    private EditText etWifiPwd;
    private Button btnCancel, btnConfirm;
    private View divider;

    private DialogInterface.OnClickListener cancelListener;
    private DialogInterface.OnClickListener confirmListener;

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Registering a cancel listener also makes the cancel button and its divider visible, so the
     * negative side appears once a listener is supplied through this method.
     */
    public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        btnCancel.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern for the confirm button; the divider is tied only to the cancel side.
     */
    public void setConfirmListener(DialogInterface.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        btnConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Private, so construction goes through Builder; this overload applies the app's custom dialog
     * theme.
     */
    private NarwalWifiConnectDialog(@NonNull Context context) {
        this(context, R.style.MyCustomDialog);
    }

    private NarwalWifiConnectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_narwal_connect_wifi_dialog, null);
        // Back presses and outside touches are ignored, leaving the buttons' listeners or a direct
        // dismiss call as the ways to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Views are bound before setContentView, from the locally inflated tree, so Builder can
        // read btnConfirm and btnCancel right after this constructor returns.
        findView(contentView);
        setContentView(contentView);
    }

    private void findView(LinearLayout contentView) {
        tvTitle = contentView.findViewById(R.id.tv_dialog_title);
        btnCancel = contentView.findViewById(R.id.btn_dialog_cancel);
        btnConfirm = contentView.findViewById(R.id.btn_dialog_confirm);
        divider = contentView.findViewById(R.id.v_divider);

        etWifiName = contentView.findViewById(R.id.et_dialog_content_top);
        etWifiPwd = contentView.findViewById(R.id.et_dialog_content_bottom);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null listener makes the click a no-op, and in either case the dialog stays open until
        // someone dismisses it.
        switch (v.getId()){
            case R.id.btn_dialog_cancel:
                if (cancelListener != null) cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                break;
            case R.id.btn_dialog_confirm:
                if (confirmListener != null) confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                break;
        }
    }

    public void setWifiName(String name){
        etWifiName.setText(name);
    }

    /**
     * Trimmed, so leading or trailing spaces typed into the password are dropped; an empty field
     * gives an empty string.
     */
    public String getWifiPwd(){
        return etWifiPwd.getText().toString().trim();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The password is cleared after dismissing so the next show starts empty; read getWifiPwd
        // before this runs.
        super.dismiss();
        etWifiPwd.setText("");
    }

    public static class Builder {
        NarwalWifiConnectDialog dialog;
        private Button positiveButton;
        private Button negativeButton;

        public Builder(Context context) {
            dialog = new NarwalWifiConnectDialog(context);
            positiveButton = dialog.btnConfirm;
            negativeButton = dialog.btnCancel;
        }

        public Builder setWifiName(String name) {
            dialog.setWifiName(name);
            return this;
        }

        /**
         * Resolves the resource id through the application context, not the dialog's own context.
         */
        public Builder setTitle(int id) {
            return setTitle(App.getContext().getString(id));
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setNegativeClickListener(DialogInterface.OnClickListener listener){
            dialog.setCancelListener(listener);
            return this;
        }

        public Builder setPositiveText(String text){
            positiveButton.setText(text);
            return this;
        }

        public Builder setNegativeText(String text){
            negativeButton.setText(text);
            return this;
        }

        public Builder setPositiveClickListener(DialogInterface.OnClickListener listener){
            dialog.setConfirmListener(listener);
            return this;
        }



        /**
         * Returns the same instance on every call; showing it is left to the caller.
         */
        public NarwalWifiConnectDialog create(){
            return dialog;
        }
    }
}
