/*
 * Connects the robot settings screen's views to a RobotSettingActivity. The constructor finds each
 * view by resource id in a source view, stores the typed item views and the red dot in the
 * activity's fields, and attaches a debouncing click listener to thirteen views, each of which
 * calls the activity's single onClick. The back, clean-record and help views get only a listener,
 * and redPoint gets only a field. The private View fields keep every view that has a listener, so
 * unbind can remove those listeners after it clears the activity's fields. unbind may run once; a
 * second call throws.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.RobotSettingItemView;

public class RobotSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind, and unbind uses null here to mean the
   * bindings are already cleared.
   */
  private RobotSettingActivity target;

  /**
   * Each View field below is kept only so unbind can remove the listener set on it; back, clean
   * record and help have no field on the activity, so these fields are the only references to
   * them.
   */
  private View rsvEditRobotNameView;

  private View rsvFirmwareUpdateView;

  private View rsvDeleteRobotView;

  private View rsvRebootView;

  private View rsvResetWifiView;

  private View rsvShareDeviceView;

  private View rsvDeviceVolumeView;

  private View rsvDeviceLanguageView;

  private View rsvRobotLocateView;

  private View rsvRobotModeView;

  private View ivBackView;

  private View rsvCleanRecordView;

  private View rsvHelpView;

  @UiThread
  public RobotSettingActivity_ViewBinding(RobotSettingActivity target) {
    // Binds against the activity's decor view, so every id looked up below must exist somewhere in
    // the activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobotSettingActivity_ViewBinding(final RobotSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and its message uses the quoted description;
    // castView then requires the view to be a RobotSettingItemView.
    view = Utils.findRequiredView(source, R.id.rsv_edit_robot_name, "field 'rsvEditRobotName' and method 'onClick'");
    target.rsvEditRobotName = Utils.castView(view, R.id.rsv_edit_robot_name, "field 'rsvEditRobotName'", RobotSettingItemView.class);
    rsvEditRobotNameView = view;
    // The debouncing listener ignores a click that comes right after a previous debounced click,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view sends its click to the same activity method, so onClick must tell them
        // apart by the id of p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsv_firmware_update, "field 'rsvFirmwareUpdate' and method 'onClick'");
    target.rsvFirmwareUpdate = Utils.castView(view, R.id.rsv_firmware_update, "field 'rsvFirmwareUpdate'", RobotSettingItemView.class);
    rsvFirmwareUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsv_delete_robot, "field 'rsvDeleteRobot' and method 'onClick'");
    target.rsvDeleteRobot = Utils.castView(view, R.id.rsv_delete_robot, "field 'rsvDeleteRobot'", RobotSettingItemView.class);
    rsvDeleteRobotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsv_reboot_device, "field 'rsvReboot' and method 'onClick'");
    target.rsvReboot = Utils.castView(view, R.id.rsv_reboot_device, "field 'rsvReboot'", RobotSettingItemView.class);
    rsvRebootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsv_reset_wifi, "field 'rsvResetWifi' and method 'onClick'");
    target.rsvResetWifi = Utils.castView(view, R.id.rsv_reset_wifi, "field 'rsvResetWifi'", RobotSettingItemView.class);
    rsvResetWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsv_share_device, "field 'rsvShareDevice' and method 'onClick'");
    target.rsvShareDevice = Utils.castView(view, R.id.rsv_share_device, "field 'rsvShareDevice'", RobotSettingItemView.class);
    rsvShareDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsv_device_volume, "field 'rsvDeviceVolume' and method 'onClick'");
    target.rsvDeviceVolume = Utils.castView(view, R.id.rsv_device_volume, "field 'rsvDeviceVolume'", RobotSettingItemView.class);
    rsvDeviceVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsv_device_language, "field 'rsvDeviceLanguage' and method 'onClick'");
    target.rsvDeviceLanguage = Utils.castView(view, R.id.rsv_device_language, "field 'rsvDeviceLanguage'", RobotSettingItemView.class);
    rsvDeviceLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // redPoint is only looked up and typed as an ImageView; it gets no listener, so unbind has
    // nothing to detach for it.
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rsv_robot_locate, "field 'rsvRobotLocate' and method 'onClick'");
    target.rsvRobotLocate = Utils.castView(view, R.id.rsv_robot_locate, "field 'rsvRobotLocate'", RobotSettingItemView.class);
    rsvRobotLocateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsv_robot_mode, "field 'rsvRobotMode' and method 'onClick'");
    target.rsvRobotMode = Utils.castView(view, R.id.rsv_robot_mode, "field 'rsvRobotMode'", RobotSettingItemView.class);
    rsvRobotModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method: no activity field is assigned for back, clean record
    // or help, only the local View kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsv_clean_record, "method 'onClick'");
    rsvCleanRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsv_help, "method 'onClick'");
    rsvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotSettingActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so any later call fails at the guard above.
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views, and any later use of
    // them throws NullPointerException.
    target.rsvEditRobotName = null;
    target.rsvFirmwareUpdate = null;
    target.rsvDeleteRobot = null;
    target.rsvReboot = null;
    target.rsvResetWifi = null;
    target.rsvShareDevice = null;
    target.rsvDeviceVolume = null;
    target.rsvDeviceLanguage = null;
    target.redPoint = null;
    target.rsvRobotLocate = null;
    target.rsvRobotMode = null;

    // Each anonymous listener holds the activity, so removing it stops the views from keeping the
    // activity reachable after unbinding.
    rsvEditRobotNameView.setOnClickListener(null);
    rsvEditRobotNameView = null;
    rsvFirmwareUpdateView.setOnClickListener(null);
    rsvFirmwareUpdateView = null;
    rsvDeleteRobotView.setOnClickListener(null);
    rsvDeleteRobotView = null;
    rsvRebootView.setOnClickListener(null);
    rsvRebootView = null;
    rsvResetWifiView.setOnClickListener(null);
    rsvResetWifiView = null;
    rsvShareDeviceView.setOnClickListener(null);
    rsvShareDeviceView = null;
    rsvDeviceVolumeView.setOnClickListener(null);
    rsvDeviceVolumeView = null;
    rsvDeviceLanguageView.setOnClickListener(null);
    rsvDeviceLanguageView = null;
    rsvRobotLocateView.setOnClickListener(null);
    rsvRobotLocateView = null;
    rsvRobotModeView.setOnClickListener(null);
    rsvRobotModeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rsvCleanRecordView.setOnClickListener(null);
    rsvCleanRecordView = null;
    rsvHelpView.setOnClickListener(null);
    rsvHelpView = null;
  }
}
