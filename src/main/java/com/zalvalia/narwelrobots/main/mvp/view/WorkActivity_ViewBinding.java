package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.NarwalMessageView;

/**
 * Binds WorkActivity's title bar, plan name and quick-clean switch views and routes six of them
 * to onClick; unbind clears every field and listener set here and may run once.
 */
public class WorkActivity_ViewBinding implements Unbinder {
  private WorkActivity target;

  /**
   * One per listener set below; unbind removes each listener through these.
   */
  private View viewIvShowPlan;

  private View viewRlPlanName;

  private View viewRlMyMessage;

  private View viewLlPlanQuickLayout;

  private View viewIvSwitch;

  private View viewIvBack;

  @UiThread
  public WorkActivity_ViewBinding(WorkActivity target) {
    // With no view given, views are looked up in the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkActivity_ViewBinding(final WorkActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    // findRequiredView then castView: the view is needed untyped for the listener and typed for
    // the field.
    view = Utils.findRequiredView(source, R.id.iv_show_plan, "field 'ivShowPlan' and method 'onClick'");
    target.ivShowPlan = Utils.castView(view, R.id.iv_show_plan, "field 'ivShowPlan'", ImageView.class);
    viewIvShowPlan = view;
    // DebouncingOnClickListener drops clicks on any debounced view until the main thread has moved
    // past the previous click; the listener also holds the target until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six views share WorkActivity.onClick, which must tell them apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_plan_name, "field 'rlPlanName' and method 'onClick'");
    target.rlPlanName = Utils.castView(view, R.id.rl_plan_name, "field 'rlPlanName'", RelativeLayout.class);
    viewRlPlanName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlOpt, like the three text fields, gets no listener, so no view is kept for it.
    target.rlOpt = Utils.findRequiredViewAsType(source, R.id.rl_opt, "field 'rlOpt'", RelativeLayout.class);
    // The cast fails at bind time if rl_my_message is not a NarwalMessageView.
    view = Utils.findRequiredView(source, R.id.rl_my_message, "field 'rlMyMessage' and method 'onClick'");
    target.rlMyMessage = Utils.castView(view, R.id.rl_my_message, "field 'rlMyMessage'", NarwalMessageView.class);
    viewRlMyMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPlanQuickClean = Utils.findRequiredViewAsType(source, R.id.tv_plan_quick, "field 'tvPlanQuickClean'", TextView.class);
    // The field name and the id differ; the layout must use ll_plan_quick_layout.
    view = Utils.findRequiredView(source, R.id.ll_plan_quick_layout, "field 'llPlanQuickCleanLayout' and method 'onClick'");
    target.llPlanQuickCleanLayout = Utils.castView(view, R.id.ll_plan_quick_layout, "field 'llPlanQuickCleanLayout'", LinearLayout.class);
    viewLlPlanQuickLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitchPlanQuickClean' and method 'onClick'");
    target.ivSwitchPlanQuickClean = Utils.castView(view, R.id.iv_switch, "field 'ivSwitchPlanQuickClean'", ImageView.class);
    viewIvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button has no field; it is kept only here so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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
    // Read into a local because the field is cleared before the target's views are.
    WorkActivity target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is nulled, so the activity holds no views after unbind.
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvPlanName = null;
    target.ivShowPlan = null;
    target.rlPlanName = null;
    target.rlOpt = null;
    target.rlMyMessage = null;
    target.tvPlanQuickClean = null;
    target.llPlanQuickCleanLayout = null;
    target.ivSwitchPlanQuickClean = null;

    // Listeners are removed through the saved views, since the target fields are already cleared.
    viewIvShowPlan.setOnClickListener(null);
    viewIvShowPlan = null;
    viewRlPlanName.setOnClickListener(null);
    viewRlPlanName = null;
    viewRlMyMessage.setOnClickListener(null);
    viewRlMyMessage = null;
    viewLlPlanQuickLayout.setOnClickListener(null);
    viewLlPlanQuickLayout = null;
    viewIvSwitch.setOnClickListener(null);
    viewIvSwitch = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
