/*
 * Binds the CleanIdleFragment layout: the plan pager, battery text and icon, bottom and battery
 * containers, a no-map card and an offline no-map container go onto the fragment's fields. Taps on
 * the strength, wash-mop and summon texts go to the fragment's click method. The caller passes the
 * fragment's root view, and every id is required, so a layout that lacks one of them fails at bind
 * time. unbind clears the ten fragment fields, then detaches the three listeners, and throws if
 * called twice.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.cardview.CardView;

public class CleanIdleFragment_ViewBinding implements Unbinder {
  private CleanIdleFragment target;

  /**
   * One cached view for each clickable item; these three are the only views whose listeners unbind
   * must remove.
   */
  private View viewTvStrength;

  private View viewTvWashMop;

  private View viewTvSummon;

  @UiThread
  public CleanIdleFragment_ViewBinding(final CleanIdleFragment target, View source) {
    this.target = target;

    View view;
    // The type is checked at bind time: if the view with id viewPager is not a ViewPager, this
    // call throws instead of failing later on first use.
    target.vpPlans = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'vpPlans'", ViewPager.class);
    // The same view instance serves as the field value and the click source, so the cast below and
    // the listener refer to one object.
    view = Utils.findRequiredView(source, R.id.tv_strength, "field 'tvStrength' and method 'click'");
    target.tvStrength = Utils.castView(view, R.id.tv_strength, "field 'tvStrength'", TextView.class);
    viewTvStrength = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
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
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.llBattery = Utils.findRequiredViewAsType(source, R.id.ll_battery, "field 'llBattery'", LinearLayout.class);
    // cvNotMap is the app's own CardView type from the wiget package, and the lookup checks
    // against that class.
    target.cvNotMap = Utils.findRequiredViewAsType(source, R.id.cv_not_map, "field 'cvNotMap'", CardView.class);
    target.llOfflineNoMap = Utils.findRequiredViewAsType(source, R.id.ll_offline_no_map, "field 'llOfflineNoMap'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanIdleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPlans = null;
    target.tvStrength = null;
    target.tvWashMop = null;
    target.tvSummon = null;
    target.tvBattery = null;
    target.ivBattery = null;
    target.rlBottom = null;
    target.llBattery = null;
    target.cvNotMap = null;
    target.llOfflineNoMap = null;

    // Runs after the fragment's fields are nulled; the three clickable views stay reachable
    // through these private fields until each is set to null.
    viewTvStrength.setOnClickListener(null);
    viewTvStrength = null;
    viewTvWashMop.setOnClickListener(null);
    viewTvWashMop = null;
    viewTvSummon.setOnClickListener(null);
    viewTvSummon = null;
  }
}
