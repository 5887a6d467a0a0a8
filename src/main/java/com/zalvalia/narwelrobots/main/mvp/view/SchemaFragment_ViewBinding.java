/*
 * Fills SchemaFragment's fourteen view fields from the given root and attaches six debounced click
 * listeners that all forward to the fragment's click(View). The constructor must run on the
 * inflated fragment layout, since each lookup is required and throws on a missing id or a wrong
 * type. Unbind, callable once, clears the fourteen fields and then removes the six listeners
 * through the views kept here.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.IdleRoomMapView;

/**
 * Binds SchemaFragment's map, battery, action and scheme-detail views and routes six of them to
 * click; unbind undoes every field and listener set here.
 */
public class SchemaFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; that null is what makes a second unbind
   * throw.
   */
  private SchemaFragment target;

  /**
   * Kept so unbind can remove each listener after the fragment's fields are gone; the plan
   * more-info button is reachable only through viewIvPlanMoreInfo.
   */
  private View viewTvStrength;

  private View viewTvWashMop;

  private View viewTvSummon;

  private View viewIvMoreInfoClose;

  private View viewTvLocate;

  private View viewIvPlanMoreInfo;

  /**
   * Ids are searched only inside source, and a failed lookup stops binding with the earlier fields
   * already filled.
   */
  @UiThread
  public SchemaFragment_ViewBinding(final SchemaFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type;
    // clickable views are also kept here so unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.tv_strength, "field 'tvStrength' and method 'click'");
    target.tvStrength = Utils.castView(view, R.id.tv_strength, "field 'tvStrength'", TextView.class);
    viewTvStrength = view;
    // ButterKnife's debouncing flag is shared by every such listener, so after one tap, other taps
    // on any of these views are dropped until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener captures the fragment and calls the same click(View), so the six taps are
        // told apart there by view id.
        target.click(v);
      }
    });
    target.idleRoomMapView = Utils.findRequiredViewAsType(source, R.id.idle_room_map_view, "field 'idleRoomMapView'", IdleRoomMapView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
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
    // The field is tvPlanName but its id is tv_plan, so match by id when changing the layout.
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlanName'", TextView.class);
    target.rvSchemaDetail = Utils.findRequiredViewAsType(source, R.id.rv_schema_detail, "field 'rvSchemaDetail'", RecyclerView.class);
    // The close button and the plan more-info button below both forward to click; which view was
    // tapped decides what the fragment does.
    view = Utils.findRequiredView(source, R.id.iv_more_info_close, "field 'ivMoreInfoClose' and method 'click'");
    target.ivMoreInfoClose = Utils.castView(view, R.id.iv_more_info_close, "field 'ivMoreInfoClose'", ImageView.class);
    viewIvMoreInfoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_locate, "field 'tvLocate' and method 'click'");
    target.tvLocate = Utils.castView(view, R.id.tv_locate, "field 'tvLocate'", TextView.class);
    viewTvLocate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The four views from here are plain fields with no listener, bound only so the fragment can
    // update them.
    target.rlProject = Utils.findRequiredViewAsType(source, R.id.rl_project, "field 'rlProject'", RelativeLayout.class);
    target.rlSchemaDetail = Utils.findRequiredViewAsType(source, R.id.rl_schema_detail, "field 'rlSchemaDetail'", RelativeLayout.class);
    target.tvSchemaDetailName = Utils.findRequiredViewAsType(source, R.id.tv_schema_detail_name, "field 'tvSchemaDetailName'", TextView.class);
    target.llPlanWet = Utils.findRequiredViewAsType(source, R.id.ll_plan_wet, "field 'llPlanWet'", LinearLayout.class);
    // The more-info button is only a click target; no field on the fragment holds it.
    view = Utils.findRequiredView(source, R.id.iv_plan_more_info, "method 'click'");
    viewIvPlanMoreInfo = view;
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
    // The local copy keeps the fragment usable for the clearing below while the field is nulled at
    // once, so a repeated unbind fails at the check.
    SchemaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any code that runs after unbind must
    // check them.
    target.tvStrength = null;
    target.idleRoomMapView = null;
    target.ivBattery = null;
    target.tvBattery = null;
    target.tvWashMop = null;
    target.tvSummon = null;
    target.tvPlanName = null;
    target.rvSchemaDetail = null;
    target.ivMoreInfoClose = null;
    target.tvLocate = null;
    target.rlProject = null;
    target.rlSchemaDetail = null;
    target.tvSchemaDetailName = null;
    target.llPlanWet = null;

    // Removing each listener drops the anonymous class holding the fragment, so a view that
    // outlives the binding no longer keeps it reachable.
    viewTvStrength.setOnClickListener(null);
    viewTvStrength = null;
    viewTvWashMop.setOnClickListener(null);
    viewTvWashMop = null;
    viewTvSummon.setOnClickListener(null);
    viewTvSummon = null;
    viewIvMoreInfoClose.setOnClickListener(null);
    viewIvMoreInfoClose = null;
    viewTvLocate.setOnClickListener(null);
    viewTvLocate = null;
    viewIvPlanMoreInfo.setOnClickListener(null);
    viewIvPlanMoreInfo = null;
  }
}
