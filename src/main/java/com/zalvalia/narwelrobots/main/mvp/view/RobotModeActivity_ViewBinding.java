/*
 * Binds RobotModeActivity's sblPlateau field to the view with id sbl_plateau on construction and
 * sets it back to null on unbind.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.NarwalSwitchButtonLayout;

public class RobotModeActivity_ViewBinding implements Unbinder {
  private RobotModeActivity target;

  @UiThread
  public RobotModeActivity_ViewBinding(RobotModeActivity target) {
    // With no view given, it searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobotModeActivity_ViewBinding(RobotModeActivity target, View source) {
    this.target = target;

    // Throws if the layout has no such view or the view is not a NarwalSwitchButtonLayout.
    target.sblPlateau = Utils.findRequiredViewAsType(source, R.id.sbl_plateau, "field 'sblPlateau'", NarwalSwitchButtonLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotModeActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sblPlateau = null;
  }
}
