/*
 * Connects a BuildMapFragment to its inflated layout. The constructor looks up each required view
 * by id, stores most of them in the fragment's fields, and attaches debounced click listeners that
 * all call the fragment's single click(View) method, which must tell the sources apart by view id.
 * The five clickable views are also kept here so unbind can detach their listeners after the
 * fragment's fields are cleared. unbind undoes the binding once; a second call throws
 * IllegalStateException.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.RoomMapView;

public class BuildMapFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a null target means the bindings were already cleared.
   */
  private BuildMapFragment target;

  /**
   * Kept in this class, not only on the fragment, so unbind can still reach the view to remove its
   * listener after target.ivBuildPause is nulled.
   */
  private View viewBuildPause;

  private View viewBuildStart;

  private View viewBuildStop;

  private View viewDeviceManagement;

  private View viewRoomManagement;

  @UiThread
  public BuildMapFragment_ViewBinding(final BuildMapFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not a RoomMapView; the quoted text
    // only names the field in that error.
    target.roomMapView = Utils.findRequiredViewAsType(source, R.id.room_build_map, "field 'roomMapView'", RoomMapView.class);
    view = Utils.findRequiredView(source, R.id.iv_build_pause, "field 'ivBuildPause' and method 'click'");
    target.ivBuildPause = Utils.castView(view, R.id.iv_build_pause, "field 'ivBuildPause'", ImageView.class);
    viewBuildPause = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the previous click
    // has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_build_start, "field 'ivBuildStart' and method 'click'");
    target.ivBuildStart = Utils.castView(view, R.id.iv_build_start, "field 'ivBuildStart'", ImageView.class);
    viewBuildStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_build_stop, "field 'ivBuildStop' and method 'click'");
    target.ivBuildStop = Utils.castView(view, R.id.iv_build_stop, "field 'ivBuildStop'", ImageView.class);
    viewBuildStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", ImageView.class);
    // The device management view has no field on the fragment; only its click is bound, so this
    // class holds the sole reference.
    view = Utils.findRequiredView(source, R.id.tv_device_management, "method 'click'");
    viewDeviceManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room_management, "method 'click'");
    viewRoomManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and nulled before any field is cleared, so a repeated call fails at the
    // null check instead of half-clearing again.
    BuildMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomMapView = null;
    target.ivBuildPause = null;
    target.ivBuildStart = null;
    target.ivBuildStop = null;
    target.tvBattery = null;
    target.gif = null;

    // Removing each listener drops the anonymous listener's reference to the fragment from the
    // view.
    viewBuildPause.setOnClickListener(null);
    viewBuildPause = null;
    viewBuildStart.setOnClickListener(null);
    viewBuildStart = null;
    viewBuildStop.setOnClickListener(null);
    viewBuildStop = null;
    viewDeviceManagement.setOnClickListener(null);
    viewDeviceManagement = null;
    viewRoomManagement.setOnClickListener(null);
    viewRoomManagement = null;
  }
}
