/*
 * Wires ResetWifiSuccessActivity to its layout. The constructor finds the message text view and
 * attaches debouncing click listeners to the confirm button and iv_back, both forwarding to the
 * activity's onClick, and unbind detaches them and clears the field.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;

public class ResetWifiSuccessActivity_ViewBinding implements Unbinder {
    private ResetWifiSuccessActivity target;

    private View view2131230789;
    private View view2131230962;

    @UiThread
    public ResetWifiSuccessActivity_ViewBinding(ResetWifiSuccessActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetWifiSuccessActivity_ViewBinding(final ResetWifiSuccessActivity target, View source) {
        this.target = target;

        View view;
        target.showText = Utils.findRequiredViewAsType(source, R.id.tv_device_connect_success, "field 'showText'", TextView.class);
        // Binds only a listener for this id, with no field, and keeps the view so unbind can
        // remove that listener.
        view = Utils.findRequiredView(source, R.id.btn_device_connect_rename_confirm, "method 'onClick'");
        view2131230789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131230962 = view;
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
        ResetWifiSuccessActivity target = this.target;
        // Throws on a second call, and clearing target first makes any later call fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.showText = null;

        view2131230789.setOnClickListener(null);
        view2131230789 = null;
        view2131230962.setOnClickListener(null);
        view2131230962 = null;
    }
}
