/*
 * Connects EditPasswordActivity to its layout: it looks up the three password inputs by id,
 * assigns them into the activity's fields, and routes the confirm button to the activity's
 * onClick. unbind reverses this by clearing the fields and the listener.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.NarwalEditWithIconView;

public class EditPasswordActivity_ViewBinding implements Unbinder {

    private EditPasswordActivity target;

    private View viewEditPasswordConfirm;

    @UiThread
    public EditPasswordActivity_ViewBinding(EditPasswordActivity target) {
        // Uses the activity window's decor view as the root for finding the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditPasswordActivity_ViewBinding(final EditPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.rlOriginPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd_origin, "field 'rlOriginPwd'", NarwalEditWithIconView.class);
        target.rlNewPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlNewPwd'", NarwalEditWithIconView.class);
        target.rlNewPwdConfirm = Utils.findRequiredViewAsType(source, R.id.rl_pwd_confirm, "field 'rlNewPwdConfirm'", NarwalEditWithIconView.class);
        // Kept in a field so unbind can later remove the listener from this view.
        view = Utils.findRequiredView(source, R.id.tv_edit_password_confirm, "method 'onClick'");
        viewEditPasswordConfirm = view;
        // The debouncing listener drops rapid repeated clicks, so a quick double tap does not send
        // two password requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditPasswordActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlOriginPwd = null;
        target.rlNewPwd = null;
        target.rlNewPwdConfirm = null;

        viewEditPasswordConfirm.setOnClickListener(null);
        viewEditPasswordConfirm = null;


    }
}
