/*
 * Binds the CleaningFragment layout: the room map, battery widgets, two containers, plan text and
 * four clickable views (wash mop, summon, strength and the plan-more-info icon) go onto the
 * fragment's fields. All four clicks are forwarded to the fragment's click method. The root view
 * comes from the caller, and each id must exist with the named type or binding throws. The
 * clickable views are also kept privately so unbind can detach their listeners after it nulls the
 * fragment's eleven view fields; unbind is one-shot.
 */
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
import com.zalvalia.narwelrobots.wiget.RoomMapView;

public class CleaningFragment_ViewBinding implements Unbinder {
  private CleaningFragment target;

  private View viewTvWashMop;

  private View viewTvSummon;

  private View viewTvStrength;

  /**
   * Named after the layout id iv_plan_more_info, while the fragment's field for the same view is
   * ivShowPop.
   */
  private View viewIvPlanMoreInfo;

  @UiThread
  public CleaningFragment_ViewBinding(final CleaningFragment target, View source) {
    this.target = target;

    View view;
    // RoomMapView is the app's own widget; the lookup fails unless the view with id roomView is
    // that type or a subclass.
    target.roomMapView = Utils.findRequiredViewAsType(source, R.id.roomView, "field 'roomMapView'", RoomMapView.class);
    view = Utils.findRequiredView(source, R.id.tv_wash_mop, "field 'tvWashMop' and method 'click'");
    target.tvWashMop = Utils.castView(view, R.id.tv_wash_mop, "field 'tvWashMop'", TextView.class);
    viewTvWashMop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_summon, "field 'tvSummon' and method 'click'");
    target.tvSummon = Utils.castView(view, R.id.tv_summon, "field 'tvSummon'", TextView.class);
    viewTvSummon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_strength, "field 'tvStrength' and method 'click'");
    target.tvStrength = Utils.castView(view, R.id.tv_strength, "field 'tvStrength'", TextView.class);
    viewTvStrength = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.llBattery = Utils.findRequiredViewAsType(source, R.id.ll_battery, "field 'llBattery'", LinearLayout.class);
    // rl and rlProject are both RelativeLayouts found by separate ids; neither gets a listener, so
    // neither is cached here.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rlProject = Utils.findRequiredViewAsType(source, R.id.rl_project, "field 'rlProject'", RelativeLayout.class);
    // The description pairs the field ivShowPop with the click method, so an error for a missing
    // iv_plan_more_info view names both.
    view = Utils.findRequiredView(source, R.id.iv_plan_more_info, "field 'ivShowPop' and method 'click'");
    target.ivShowPop = Utils.castView(view, R.id.iv_plan_more_info, "field 'ivShowPop'", ImageView.class);
    viewIvPlanMoreInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleaningFragment target = this.target;
    // Reading target into a local, checking it and clearing it first means a repeat unbind throws
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomMapView = null;
    target.tvWashMop = null;
    target.tvSummon = null;
    target.tvStrength = null;
    target.tvBattery = null;
    target.ivBattery = null;
    target.llBattery = null;
    target.rl = null;
    target.rlProject = null;
    target.ivShowPop = null;
    target.tvPlan = null;

    // Each cached view is nulled right after its listener is removed, so the views no longer hold
    // the anonymous listeners that capture the fragment.
    viewTvWashMop.setOnClickListener(null);
    viewTvWashMop = null;
    viewTvSummon.setOnClickListener(null);
    viewTvSummon = null;
    viewTvStrength.setOnClickListener(null);
    viewTvStrength = null;
    viewIvPlanMoreInfo.setOnClickListener(null);
    viewIvPlanMoreInfo = null;
  }
}
