/*
 * Connects the four views of a robot list row to the holder's fields and clears them again on
 * unbind.
 */
package com.zalvalia.narwelrobots.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;

public class RobotsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RobotsAdapter.ViewHolder target;

  @UiThread
  public RobotsAdapter$ViewHolder_ViewBinding(RobotsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivRobotIcon = Utils.findRequiredViewAsType(source, R.id.iv_pop_robot_list_icon, "field 'ivRobotIcon'", ImageView.class);
    target.tvRobotName = Utils.findRequiredViewAsType(source, R.id.tv_pop_robot_name, "field 'tvRobotName'", TextView.class);
    target.tvLastCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_robot_last_clean_time, "field 'tvLastCleanTime'", TextView.class);
    target.tvRobotState = Utils.findRequiredViewAsType(source, R.id.tv_robot_state, "field 'tvRobotState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before the fields, so a second unbind call finds no target and throws.
    RobotsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRobotIcon = null;
    target.tvRobotName = null;
    target.tvLastCleanTime = null;
    target.tvRobotState = null;
  }
}
