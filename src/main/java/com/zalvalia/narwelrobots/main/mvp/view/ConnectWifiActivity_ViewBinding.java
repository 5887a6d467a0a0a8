/*
 * Wires the views of a Wi‑Fi connection screen into fields of ConnectWifiActivity and sends clicks
 * on the confirm button, the password‑visibility icon and the Wi‑Fi switch icon to its single
 * onClick method. The constructor looks up each view by id and throws if a required one is
 * missing. It keeps each clicked view so that unbind can detach those same listeners. unbind may
 * run once and clears the fields and listeners.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;

public class ConnectWifiActivity_ViewBinding implements Unbinder {
  private ConnectWifiActivity target;

  private View btnConnectListenerView;
  private View ivPwdSeeListenerView;
  private View ivSwitchWifiListenerView;

  @UiThread
  public ConnectWifiActivity_ViewBinding(ConnectWifiActivity target) {
    // Binding against the window's decor view searches the whole activity layout for the ids, so
    // the content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectWifiActivity_ViewBinding(final ConnectWifiActivity target, View source) {
    this.target = target;

    View view;
    target.tvSSID = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tvSSID'", TextView.class);
    target.etWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_pwd, "field 'etWifiPwd'", EditText.class);
    target.rlSelectWiFi = Utils.findRequiredViewAsType(source, R.id.rl_select_wifi, "field 'rlSelectWiFi'", RelativeLayout.class);
    // The view is fetched once and reused for both the field cast and the listener, so unbind
    // later detaches the listener from this same instance.
    view = Utils.findRequiredView(source, R.id.btn_connect_wifi_confirm, "field 'btnConnect' and method 'onClick'");
    target.btnConnect = Utils.castView(view, R.id.btn_connect_wifi_confirm, "field 'btnConnect'", TextView.class);
    btnConnectListenerView = view;
    // The debouncing listener drops a second click that arrives before the first has finished
    // dispatching, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_see, "field 'ivPwdSee' and method 'onClick'");
    target.ivPwdSee = Utils.castView(view, R.id.iv_pwd_see, "field 'ivPwdSee'", ImageView.class);
    ivPwdSeeListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSequence = Utils.findRequiredViewAsType(source, R.id.iv_config_setup_sequence, "field 'ivSequence'", ImageView.class);
    // The switch icon has no field; it is kept only so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.iv_switch_wifi, "method 'onClick'");
    ivSwitchWifiListenerView = view;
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
    ConnectWifiActivity target = this.target;
    // A second unbind call throws here, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSSID = null;
    target.etWifiPwd = null;
    target.rlSelectWiFi = null;
    target.btnConnect = null;
    target.ivPwdSee = null;
    target.ivSequence = null;

    // Each anonymous listener captures the activity, so clearing it before dropping the view
    // reference stops the view from keeping the activity reachable.
    btnConnectListenerView.setOnClickListener(null);
    btnConnectListenerView = null;
    ivPwdSeeListenerView.setOnClickListener(null);
    ivPwdSeeListenerView = null;
    ivSwitchWifiListenerView.setOnClickListener(null);
    ivSwitchWifiListenerView = null;
  }
}
