/*
 * Looks up the Wi-Fi RecyclerView and card of a NetWorkInfoActivity under a root view and assigns
 * them to its fields. No listeners are attached, so unbind only nulls the two fields and the
 * target. A second unbind throws because the target is already cleared.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.cardview.CardView;

public class NetWorkInfoActivity_ViewBinding implements Unbinder {
  private NetWorkInfoActivity target;

  @UiThread
  public NetWorkInfoActivity_ViewBinding(NetWorkInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view has to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetWorkInfoActivity_ViewBinding(NetWorkInfoActivity target, View source) {
    this.target = target;

    target.rvWifi = Utils.findRequiredViewAsType(source, R.id.rv_wifi_info, "field 'rvWifi'", RecyclerView.class);
    target.cvWifi = Utils.findRequiredViewAsType(source, R.id.cv_wifi, "field 'cvWifi'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWifi = null;
    target.cvWifi = null;
  }
}
