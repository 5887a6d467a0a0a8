/*
 * Fills QuickCleanIdleFragment's eighteen view fields from the given root and attaches six
 * debounced click listeners, each forwarding to the fragment's click(View). Run it after the
 * fragment's layout is inflated, since every lookup is required and throws on a missing id or
 * wrong type. The binding holds the fragment and the six clickable views until unbind, which
 * clears all eighteen fields and removes each listener, and it may run only once.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.RoomMapLayout;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;
import com.zalvalia.narwelrobots.wiget.cardview.CardView;

/**
 * Binds QuickCleanIdleFragment's map, scheme card, clean-times and wet tabs, room list and clean
 * controls, and routes six taps to click; unbind undoes every field and listener set here.
 */
public class QuickCleanIdleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it first so a repeated unbind throws at
   * the check.
   */
  private QuickCleanIdleFragment target;

  /**
   * These keep the six clickable views so unbind can remove their listeners; room and device
   * management are reachable only through these fields.
   */
  private View viewTvSummon;

  private View viewTvWashMop;

  private View viewTvStrength;

  private View viewIvCleanStart;

  private View viewTvRoomManagement;

  private View viewTvDeviceManagement;

  /**
   * source must be the inflated fragment root; ids are searched only within it, and a failed
   * lookup stops binding with the earlier fields already filled.
   */
  @UiThread
  public QuickCleanIdleFragment_ViewBinding(final QuickCleanIdleFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.roomMap = Utils.findRequiredViewAsType(source, R.id.room_view, "field 'roomMap'", RoomMapLayout.class);
    // The field is llNoMap but its id is ll_offline_no_map, so match by id when changing the
    // layout.
    target.llNoMap = Utils.findRequiredViewAsType(source, R.id.ll_offline_no_map, "field 'llNoMap'", LinearLayout.class);
    target.cvSchema = Utils.findRequiredViewAsType(source, R.id.cv_schema, "field 'cvSchema'", CardView.class);
    target.llOpt = Utils.findRequiredViewAsType(source, R.id.ll_opt, "field 'llOpt'", LinearLayout.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_summon, "field 'tvSummon' and method 'click'");
    target.tvSummon = Utils.castView(view, R.id.tv_summon, "field 'tvSummon'", TextView.class);
    viewTvSummon = view;
    // ButterKnife's debouncing flag is shared by all such listeners, so after one tap, other taps
    // on any of these views are dropped until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener captures the fragment and calls the same click(View), so the fragment must
        // tell the six taps apart by view id.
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
    view = Utils.findRequiredView(source, R.id.tv_strength, "field 'tvStrength' and method 'click'");
    target.tvStrength = Utils.castView(view, R.id.tv_strength, "field 'tvStrength'", TextView.class);
    viewTvStrength = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.llCleanTimes = Utils.findRequiredViewAsType(source, R.id.ll_clean_times, "field 'llCleanTimes'", LinearLayout.class);
    target.tvCleanTimes = Utils.findRequiredViewAsType(source, R.id.tv_clean_times, "field 'tvCleanTimes'", TextView.class);
    // The two tab buttons bind to ids rb_quick_clean_times and rb_quick_clean_wet; both must be
    // RadioButtons or the type check throws.
    target.rbTimes = Utils.findRequiredViewAsType(source, R.id.rb_quick_clean_times, "field 'rbTimes'", RadioButton.class);
    target.rbWet = Utils.findRequiredViewAsType(source, R.id.rb_quick_clean_wet, "field 'rbWet'", RadioButton.class);
    // Only clicks are bound here; the radio group's checked-change listener is set by the fragment
    // itself.
    target.rgQuickClean = Utils.findRequiredViewAsType(source, R.id.rg_quick_clean, "field 'rgQuickClean'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ZalvaliaRecyclerView.class);
    // Start is both a field and a click target, while pause and stop below are only fields, so
    // their taps never reach click through this binding.
    view = Utils.findRequiredView(source, R.id.iv_clean_start, "field 'ivCleanStart' and method 'click'");
    target.ivCleanStart = Utils.castView(view, R.id.iv_clean_start, "field 'ivCleanStart'", ImageView.class);
    viewIvCleanStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.ivCleanPause = Utils.findRequiredViewAsType(source, R.id.iv_clean_pause, "field 'ivCleanPause'", ImageView.class);
    target.ivCleanStop = Utils.findRequiredViewAsType(source, R.id.iv_clean_stop, "field 'ivCleanStop'", ImageView.class);
    target.tvSchemaEmpty = Utils.findRequiredViewAsType(source, R.id.tv_schema_empty, "field 'tvSchemaEmpty'", TextView.class);
    // Room and device management are click-only; the fragment gets their taps but has no field to
    // change the views.
    view = Utils.findRequiredView(source, R.id.tv_room_management, "method 'click'");
    viewTvRoomManagement = view;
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
    // The local copy is cleared from the field before any other work, so a second unbind fails
    // here rather than clearing the fragment again.
    QuickCleanIdleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so code that runs after unbind must check
    // them before use.
    target.roomMap = null;
    target.llNoMap = null;
    target.cvSchema = null;
    target.llOpt = null;
    target.tvBattery = null;
    target.tvSummon = null;
    target.tvWashMop = null;
    target.tvStrength = null;
    target.llCleanTimes = null;
    target.tvCleanTimes = null;
    target.rbTimes = null;
    target.rbWet = null;
    target.rgQuickClean = null;
    target.recyclerView = null;
    target.ivCleanStart = null;
    target.ivCleanPause = null;
    target.ivCleanStop = null;
    target.tvSchemaEmpty = null;

    // Each listener is removed through the kept view, which also drops the anonymous class holding
    // the fragment, so a surviving view no longer keeps it reachable.
    viewTvSummon.setOnClickListener(null);
    viewTvSummon = null;
    viewTvWashMop.setOnClickListener(null);
    viewTvWashMop = null;
    viewTvStrength.setOnClickListener(null);
    viewTvStrength = null;
    viewIvCleanStart.setOnClickListener(null);
    viewIvCleanStart = null;
    viewTvRoomManagement.setOnClickListener(null);
    viewTvRoomManagement = null;
    viewTvDeviceManagement.setOnClickListener(null);
    viewTvDeviceManagement = null;
  }
}
