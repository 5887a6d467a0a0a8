/*
 * Binds the CleanFragment layout: title, subtitle, indicator, card container and three
 * clean-control icons go onto the fragment's fields. Clicks from seven views (pause, stop, start,
 * back, robot settings, plan management and room management) all go to the fragment's single click
 * method, which must tell them apart by the view it receives. There is only a constructor that
 * takes an explicit root view, so the caller supplies the fragment's inflated view. unbind nulls
 * the fragment's fields, then detaches each cached listener, and can run only once.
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
import com.zalvalia.narwelrobots.wiget.indicator.ScrollIndicatorView;

public class CleanFragment_ViewBinding implements Unbinder {
  private CleanFragment target;

  /**
   * Clickable views are cached here instead of being read back from the fragment, because back,
   * settings and the two management entries have no field on the fragment.
   */
  private View viewIvCleanPause;

  private View viewIvCleanStop;

  private View viewIvCleanStart;

  private View viewIvBack;

  private View viewIvRobotSetting;

  private View viewTvPlanManagement;

  private View viewTvRoomManagement;

  /**
   * source must be the inflated fragment view; a missing id or a view of the wrong type makes the
   * lookup throw during binding.
   */
  @UiThread
  public CleanFragment_ViewBinding(final CleanFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.sivView = Utils.findRequiredViewAsType(source, R.id.siv, "field 'sivView'", ScrollIndicatorView.class);
    // Pause, stop and start are both stored on the fragment and made clickable, so one lookup
    // feeds both the cast and the listener.
    view = Utils.findRequiredView(source, R.id.iv_clean_pause, "field 'ivCleanPause' and method 'click'");
    target.ivCleanPause = Utils.castView(view, R.id.iv_clean_pause, "field 'ivCleanPause'", ImageView.class);
    viewIvCleanPause = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap on a control reaches click once.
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
    view = Utils.findRequiredView(source, R.id.iv_clean_start, "field 'ivCleanStart' and method 'click'");
    target.ivCleanStart = Utils.castView(view, R.id.iv_clean_start, "field 'ivCleanStart'", ImageView.class);
    viewIvCleanStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cardView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_robot_setting, "method 'click'");
    viewIvRobotSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plan_management, "method 'click'");
    viewTvPlanManagement = view;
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
    CleanFragment target = this.target;
    // Guards against a double unbind: target is copied to a local, checked, then cleared before
    // any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.sivView = null;
    target.ivCleanPause = null;
    target.ivCleanStop = null;
    target.ivCleanStart = null;
    target.cardView = null;

    // Listeners are removed after the fragment fields are nulled; the cached private references
    // still reach the views, including the four with no fragment field.
    viewIvCleanPause.setOnClickListener(null);
    viewIvCleanPause = null;
    viewIvCleanStop.setOnClickListener(null);
    viewIvCleanStop = null;
    viewIvCleanStart.setOnClickListener(null);
    viewIvCleanStart = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvRobotSetting.setOnClickListener(null);
    viewIvRobotSetting = null;
    viewTvPlanManagement.setOnClickListener(null);
    viewTvPlanManagement = null;
    viewTvRoomManagement.setOnClickListener(null);
    viewTvRoomManagement = null;
  }
}
