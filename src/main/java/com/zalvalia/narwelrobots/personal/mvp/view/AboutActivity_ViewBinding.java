/*
 * Wires AboutActivity's views in ButterKnife's binding form. The constructor finds the version
 * label and the three link rows in the given view tree, and it routes each row's clicks to
 * target.onClick through a debouncing listener. unbind undoes all of this. The row views are kept
 * in fields only so that unbind can detach their listeners later.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View viewPivUserProtocol;
    private View viewPivPrivacyPolicy;
    private View viewPivLaw;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // This form searches the window's whole decor view, so the content view must already be
        // set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the layout lacks the id; the quoted text names the field or
        // method for that error message.
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.piv_user_protocol, "method 'onClick'");
        viewPivUserProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.piv_privacy_policy, "method 'onClick'");
        viewPivPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.piv_law, "method 'onClick'");
        viewPivLaw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind fails here, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvAppVersion = null;

        viewPivUserProtocol.setOnClickListener(null);
        viewPivUserProtocol = null;
        viewPivPrivacyPolicy.setOnClickListener(null);
        viewPivPrivacyPolicy = null;
        viewPivLaw.setOnClickListener(null);
        viewPivLaw = null;
    }
}
