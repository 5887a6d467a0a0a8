/*
 * Connects ResetWifiShowActivity to its layout: the constructor looks up each required view,
 * stores it in the activity's fields and routes clicks on the row and the Next button to the
 * activity's onClick. unbind undoes all of it, and the two view fields keep the clicked views so
 * their listeners can be removed later.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;

public class ResetWifiShowActivity_ViewBinding implements Unbinder {
    private ResetWifiShowActivity target;

    private View view2131231077;
    private View view2131230784;

    @UiThread
    public ResetWifiShowActivity_ViewBinding(ResetWifiShowActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetWifiShowActivity_ViewBinding(final ResetWifiShowActivity target, View source) {
        this.target = target;

        View view;
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.cbx, "field 'checkBox'", CheckBox.class);
        // A required lookup: a missing id throws, and the quoted text names the field and method
        // in that error.
        view = Utils.findRequiredView(source, R.id.btn_add_robot_reset_wifi, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_add_robot_reset_wifi, "field 'btnNext'", Button.class);
        view2131230784 = view;
        // The debouncing listener drops clicks that follow too quickly and forwards the rest to
        // the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivRobotOpt = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivRobotOpt'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_check, "field 'llCheck' and method 'onClick'");
        target.llCheck = Utils.castView(view, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
        view2131231077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivSequence = Utils.findRequiredViewAsType(source, R.id.iv_config_setup_sequence, "field 'ivSequence'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetWifiShowActivity target = this.target;
        // A second call throws instead of clearing again, and the target is dropped first so this
        // object no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBox = null;
        target.btnNext = null;
        target.ivRobotOpt = null;
        target.llCheck = null;
        target.ivSequence = null;

        view2131230784.setOnClickListener(null);
        view2131230784 = null;
        view2131231077.setOnClickListener(null);
        view2131231077 = null;
    }
}
