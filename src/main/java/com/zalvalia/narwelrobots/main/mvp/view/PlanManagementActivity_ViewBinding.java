/*
 * Connects PlanManagementActivity's bound fields and click handler to its layout. The constructor
 * finds the four views by id and assigns them to the target, then sends clicks on the close and
 * add-plan views to target.onClick through DebouncingOnClickListener. unbind reverses this by
 * clearing the fields and listeners, and it may run only once.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;
import com.zalvalia.narwelrobots.wiget.indicator.ScrollIndicatorView;

public class PlanManagementActivity_ViewBinding implements Unbinder {
    private PlanManagementActivity target;

    /**
     * Kept so that unbind can remove the click listeners.
     */
    private View closeView;
    private View addPlanView;

    @UiThread
    public PlanManagementActivity_ViewBinding(PlanManagementActivity target) {
        // Without a source view the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlanManagementActivity_ViewBinding(final PlanManagementActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type raises an error that names the field.
        target.sivView = Utils.findRequiredViewAsType(source, R.id.siv_plan_management, "field 'sivView'", ScrollIndicatorView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_plans, "field 'recyclerView'", ZalvaliaRecyclerView.class);
        target.rlPlan = Utils.findRequiredViewAsType(source, R.id.rl_plan, "field 'rlPlan'", RelativeLayout.class);
        target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add_plan, "method 'onClick'");
        addPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws, which is why the activity's finish sets its Unbinder to null after
        // unbinding.
        PlanManagementActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sivView = null;
        target.recyclerView = null;
        target.rlPlan = null;
        target.llActivity = null;

        closeView.setOnClickListener(null);
        closeView = null;
        addPlanView.setOnClickListener(null);
        addPlanView = null;
    }
}
