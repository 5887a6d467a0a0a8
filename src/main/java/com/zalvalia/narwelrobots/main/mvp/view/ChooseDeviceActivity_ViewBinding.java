/*
 * Finds the RecyclerView with id rv_wifi under the given root, stores it in
 * ChooseDeviceActivity.rvWifi and clears it on unbind; no click handlers are set. The one-argument
 * constructor searches the activity window's decor view.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;

public class ChooseDeviceActivity_ViewBinding implements Unbinder {
  private ChooseDeviceActivity target;

  @UiThread
  public ChooseDeviceActivity_ViewBinding(ChooseDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDeviceActivity_ViewBinding(ChooseDeviceActivity target, View source) {
    this.target = target;

    target.rvWifi = Utils.findRequiredViewAsType(source, R.id.rv_wifi, "field 'rvWifi'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDeviceActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWifi = null;
  }
}
