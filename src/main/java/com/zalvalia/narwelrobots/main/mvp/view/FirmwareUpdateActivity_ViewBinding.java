/*
 * Binds FirmwareUpdateActivity's views. The one-argument constructor searches from the window's
 * decor view, so it must run after setContentView. The two-argument constructor fills nine fields
 * on the target and sends clicks on the upgrade row and the user-project row to target.onClick
 * through debounced listeners. unbind clears the fields and listeners and throws if it is called a
 * second time.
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

import ch.ielse.view.SwitchView;

import com.zalvalia.narwelrobots.R;

public class FirmwareUpdateActivity_ViewBinding implements Unbinder {
  private FirmwareUpdateActivity target;

  /**
   * These raw View references exist so that unbind can detach listeners even though the target's
   * fields are already null by then.
   */
  private View viewUpgradeAtOnceLayout;

  private View viewLayoutUserProject;

  @UiThread
  public FirmwareUpdateActivity_ViewBinding(FirmwareUpdateActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmwareUpdateActivity_ViewBinding(final FirmwareUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The same view becomes both a typed field and a click source; the description names both so
    // that an error for a missing id shows every use.
    view = Utils.findRequiredView(source, R.id.upgrade_atonce_layout, "field 'upgradeAtOnceLayout' and method 'onClick'");
    target.upgradeAtOnceLayout = Utils.castView(view, R.id.upgrade_atonce_layout, "field 'upgradeAtOnceLayout'", RelativeLayout.class);
    viewUpgradeAtOnceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_robot_setting_userproject, "field 'switchView'", SwitchView.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.img_red_point, "field 'redPoint'", ImageView.class);
    // The back arrow is bound only as a field here, and no listener is attached, so its behaviour
    // depends on the activity.
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.firmwareVersion = Utils.findRequiredViewAsType(source, R.id.firmware_version, "field 'firmwareVersion'", TextView.class);
    target.versionReference = Utils.findRequiredViewAsType(source, R.id.version_reference, "field 'versionReference'", TextView.class);
    target.autoUpgradeLayout = Utils.findRequiredViewAsType(source, R.id.rsv_auto_upgrade, "field 'autoUpgradeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_user_project, "field 'layoutUserProject' and method 'onClick'");
    target.layoutUserProject = Utils.castView(view, R.id.layout_user_project, "field 'layoutUserProject'", RelativeLayout.class);
    viewLayoutUserProject = view;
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
    FirmwareUpdateActivity target = this.target;
    // this.target is cleared before anything else, so a repeated unbind fails at once instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.upgradeAtOnceLayout = null;
    target.switchView = null;
    target.redPoint = null;
    target.back = null;
    target.firmwareVersion = null;
    target.versionReference = null;
    target.autoUpgradeLayout = null;
    target.layoutUserProject = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    viewUpgradeAtOnceLayout.setOnClickListener(null);
    viewUpgradeAtOnceLayout = null;
    viewLayoutUserProject.setOnClickListener(null);
    viewLayoutUserProject = null;
  }
}
