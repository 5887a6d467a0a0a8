/*
 * Fills NewCleaningFragment's view fields from the root view it is given and attaches eight
 * debounced click listeners that all forward to the fragment's single click(View) method. The
 * constructor must run after the fragment's layout is inflated, since every lookup is required.
 * The binding keeps the fragment and each clickable view until unbind, which clears the eleven
 * fields and the eight listeners in one pass and can succeed only once.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.RoomMapView;

/**
 * Binds NewCleaningFragment's map, battery, clean controls and action views and routes eight of
 * them to click; unbind undoes every field and listener set here.
 */
public class NewCleaningFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind nulls it first, and that null is what makes a
   * second unbind throw.
   */
  private NewCleaningFragment target;

  /**
   * The clickable views are kept here because unbind must reach them after the fragment's fields
   * are cleared, and device and room management have no fragment field at all.
   */
  private View viewTvStrength;

  private View viewTvWashMop;

  private View viewTvPlanMoreInfo;

  private View viewTvSummon;

  private View viewIvCleanPause;

  private View viewIvCleanStop;

  private View viewTvDeviceManagement;

  private View viewTvRoomManagement;

  /**
   * Lookups search only inside source, so it must be the inflated fragment layout that holds every
   * id below; a missing id stops binding with an exception partway through, leaving earlier fields
   * already set.
   */
  @UiThread
  public NewCleaningFragment_ViewBinding(final NewCleaningFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    // One lookup both fills the field and sets the click handler; the view is also kept so unbind
    // can clear the listener.
    view = Utils.findRequiredView(source, R.id.tv_strength, "field 'tvStrength' and method 'click'");
    target.tvStrength = Utils.castView(view, R.id.tv_strength, "field 'tvStrength'", TextView.class);
    viewTvStrength = view;
    // ButterKnife's DebouncingOnClickListener instances share one enabled flag: after a tap, taps
    // on any of these views are dropped until a post on the main thread re-enables it, so two
    // quick taps such as pause then stop reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener holds the fragment through the captured target, and every listener calls
        // the same click(View), so the fragment tells the eight apart by view id.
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
    view = Utils.findRequiredView(source, R.id.tv_plan_more_info, "field 'tvPlanMoreInfo' and method 'click'");
    target.tvPlanMoreInfo = Utils.castView(view, R.id.tv_plan_more_info, "field 'tvPlanMoreInfo'", TextView.class);
    viewTvPlanMoreInfo = view;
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
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clean_pause, "field 'ivCleanPause' and method 'click'");
    target.ivCleanPause = Utils.castView(view, R.id.iv_clean_pause, "field 'ivCleanPause'", ImageView.class);
    viewIvCleanPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean_stop, "field 'ivCleanStop' and method 'click'");
    target.ivCleanStop = Utils.castView(view, R.id.iv_clean_stop, "field 'ivCleanStop'", ImageView.class);
    viewIvCleanStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This screen's map id is roomView, not the room_view used by the quick-clean binding, and the
    // view must be a RoomMapView or the type check throws.
    target.roomMapView = Utils.findRequiredViewAsType(source, R.id.roomView, "field 'roomMapView'", RoomMapView.class);
    target.rlProject = Utils.findRequiredViewAsType(source, R.id.rl_project, "field 'rlProject'", RelativeLayout.class);
    // Device and room management are bound only as click targets, so the fragment can react to
    // their taps but cannot reach the views themselves.
    view = Utils.findRequiredView(source, R.id.tv_device_management, "method 'click'");
    viewTvDeviceManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room_management, "method 'click'");
    viewTvRoomManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for the clearing below while the field is nulled
    // at once, so a repeated unbind fails at the check instead of clearing again.
    NewCleaningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the fragment sees null, so code that runs after
    // unbind must check them first.
    target.rl = null;
    target.tvBattery = null;
    target.tvStrength = null;
    target.tvWashMop = null;
    target.tvPlanMoreInfo = null;
    target.tvSummon = null;
    target.gif = null;
    target.ivCleanPause = null;
    target.ivCleanStop = null;
    target.roomMapView = null;
    target.rlProject = null;

    // Removing each listener also drops the anonymous class that holds the fragment, so views that
    // outlive the binding no longer keep the fragment reachable.
    viewTvStrength.setOnClickListener(null);
    viewTvStrength = null;
    viewTvWashMop.setOnClickListener(null);
    viewTvWashMop = null;
    viewTvPlanMoreInfo.setOnClickListener(null);
    viewTvPlanMoreInfo = null;
    viewTvSummon.setOnClickListener(null);
    viewTvSummon = null;
    viewIvCleanPause.setOnClickListener(null);
    viewIvCleanPause = null;
    viewIvCleanStop.setOnClickListener(null);
    viewIvCleanStop = null;
    viewTvDeviceManagement.setOnClickListener(null);
    viewTvDeviceManagement = null;
    viewTvRoomManagement.setOnClickListener(null);
    viewTvRoomManagement = null;
  }
}
