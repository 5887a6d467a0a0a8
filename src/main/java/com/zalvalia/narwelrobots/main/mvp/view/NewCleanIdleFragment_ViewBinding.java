/*
 * Binds NewCleanIdleFragment's views from the inflated layout root. The constructor looks up each
 * id, stores views in the fragment's fields and gives the clickable ones a listener that calls
 * target.click(v). ButterKnife's DebouncingOnClickListener drops a click that follows too soon
 * after another. The constructor runs once per layout, before the fragment reads a bound field.
 * unbind runs once afterwards, and a second call throws IllegalStateException because target is
 * already null.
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

/**
 * Binds NewCleanIdleFragment's map, clean controls and bottom action views, routing nine of them
 * to click; unbind undoes every field and listener set here.
 */
public class NewCleanIdleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private NewCleanIdleFragment target;

  private View viewIvCleanPause;

  private View viewIvCleanStart;

  private View viewIvCleanStop;

  private View viewTvWashMop;

  private View viewTvStrength;

  private View viewTvSummon;

  private View viewTvRoomManagement;

  private View viewTvPlanMoreInfo;

  private View viewTvDeviceManagement;

  @UiThread
  public NewCleanIdleFragment_ViewBinding(final NewCleanIdleFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; the per-view fields keep each one once it is bound.
    View view;
    // Each findRequired lookup throws if the id is missing from the layout, so a removed view fails
    // at bind time.
    target.roomMapView = Utils.findRequiredViewAsType(source, R.id.roomView, "field 'roomMapView'", RoomMapView.class);
    // Clickable views are kept apart from the target fields so unbind can still clear their
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_clean_pause, "field 'ivCleanPause' and method 'click'");
    // castView throws if the view is not an ImageView; the description string names the field in
    // that error, e.g. "field 'ivCleanPause'".
    target.ivCleanPause = Utils.castView(view, R.id.iv_clean_pause, "field 'ivCleanPause'", ImageView.class);
    viewIvCleanPause = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same click(View), so the fragment has to tell them apart by
        // v, for example by its id.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean_start, "field 'ivCleanStart' and method 'click'");
    target.ivCleanStart = Utils.castView(view, R.id.iv_clean_start, "field 'ivCleanStart'", ImageView.class);
    viewIvCleanStart = view;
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
    // These three views get no listener, so unbind only nulls their fields.
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.llOfflineNoMap = Utils.findRequiredViewAsType(source, R.id.ll_offline_no_map, "field 'llOfflineNoMap'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_wash_mop, "field 'tvWashMop' and method 'click'");
    target.tvWashMop = Utils.castView(view, R.id.tv_wash_mop, "field 'tvWashMop'", TextView.class);
    viewTvWashMop = view;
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
    view = Utils.findRequiredView(source, R.id.tv_summon, "field 'tvSummon' and method 'click'");
    target.tvSummon = Utils.castView(view, R.id.tv_summon, "field 'tvSummon'", TextView.class);
    viewTvSummon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These three text views are only click targets; no field on the fragment holds them.
    view = Utils.findRequiredView(source, R.id.tv_room_management, "method 'click'");
    viewTvRoomManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plan_more_info, "method 'click'");
    viewTvPlanMoreInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_management, "method 'click'");
    viewTvDeviceManagement = view;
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
    NewCleanIdleFragment target = this.target;
    // A second unbind stops here, before calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all ten fields set in the constructor, so the fragment no longer holds these views.
    target.roomMapView = null;
    target.ivCleanPause = null;
    target.ivCleanStart = null;
    target.ivCleanStop = null;
    target.tvBattery = null;
    target.rl = null;
    target.llOfflineNoMap = null;
    target.tvWashMop = null;
    target.tvStrength = null;
    target.tvSummon = null;

    // Removing each listener also drops its hold on the fragment, so a view that outlives the
    // binding can no longer call target.click.
    viewIvCleanPause.setOnClickListener(null);
    viewIvCleanPause = null;
    viewIvCleanStart.setOnClickListener(null);
    viewIvCleanStart = null;
    viewIvCleanStop.setOnClickListener(null);
    viewIvCleanStop = null;
    viewTvWashMop.setOnClickListener(null);
    viewTvWashMop = null;
    viewTvStrength.setOnClickListener(null);
    viewTvStrength = null;
    viewTvSummon.setOnClickListener(null);
    viewTvSummon = null;
    viewTvRoomManagement.setOnClickListener(null);
    viewTvRoomManagement = null;
    viewTvPlanMoreInfo.setOnClickListener(null);
    viewTvPlanMoreInfo = null;
    viewTvDeviceManagement.setOnClickListener(null);
    viewTvDeviceManagement = null;
  }
}
