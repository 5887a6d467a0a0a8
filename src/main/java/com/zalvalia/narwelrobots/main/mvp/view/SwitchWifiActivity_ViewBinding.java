/*
 * Connects a SwitchWifiActivity to its layout. rv_wifi and tv_ssid are stored in the activity's
 * rvWifi and tvSsid, and clicks on switch_system go to the activity's onClick through a debouncing
 * listener. The one-argument constructor searches the whole window. unbind() clears the fields,
 * removes the listener and may run only once.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;

public class SwitchWifiActivity_ViewBinding implements Unbinder {
  private SwitchWifiActivity target;

  private View switchSystemView;

  @UiThread
  public SwitchWifiActivity_ViewBinding(SwitchWifiActivity target) {
    // The window's decor view is used as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchWifiActivity_ViewBinding(final SwitchWifiActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is missing or the
    // view has another type.
    target.rvWifi = Utils.findRequiredViewAsType(source, R.id.rv_wifi, "field 'rvWifi'", RecyclerView.class);
    target.tvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tvSsid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_system, "method 'onClick'");
    switchSystemView = view;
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
    SwitchWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind() throws at the check above
    // instead of touching nulled views.
    this.target = null;

    target.rvWifi = null;
    target.tvSsid = null;

    // The stored reference lets the listener be detached without looking the view up again.
    switchSystemView.setOnClickListener(null);
    switchSystemView = null;
  }
}
