/*
 * Binds DeviceConnectSuccessActivity's rename field, user‑plan row and plan checkbox. It sends
 * clicks on the checkbox, the user‑project text, the confirm button and the back icon to the
 * activity's onClick. Each clicked view is kept in its own field so unbind removes exactly the
 * listeners set here. Lookups throw if a required id is absent, and unbind may run only once.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;

public class DeviceConnectSuccessActivity_ViewBinding implements Unbinder {
  private DeviceConnectSuccessActivity target;

  private View chooseplanListenerView;
  private View userProjectListenerView;
  private View confirmListenerView;
  private View backListenerView;

  @UiThread
  public DeviceConnectSuccessActivity_ViewBinding(DeviceConnectSuccessActivity target) {
    // The decor view covers the whole window, so every id is searched in the full content layout,
    // which must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceConnectSuccessActivity_ViewBinding(final DeviceConnectSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.etRename = Utils.findRequiredViewAsType(source, R.id.et_device_connect_rename, "field 'etRename'", EditText.class);
    target.rlUserProject = Utils.findRequiredViewAsType(source, R.id.rl_user_plan, "field 'rlUserProject'", RelativeLayout.class);
    // The checkbox is both a field and a click source, so it is looked up once and cast; the cast
    // throws if the view under that id is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.iv_choose_plan, "field 'checkBox' and method 'onClick'");
    target.checkBox = Utils.castView(view, R.id.iv_choose_plan, "field 'checkBox'", CheckBox.class);
    chooseplanListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The user‑project text, confirm button and back icon have no fields; their views are kept
    // only so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_user_project, "method 'onClick'");
    userProjectListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_device_connect_rename_confirm, "method 'onClick'");
    confirmListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backListenerView = view;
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
    DeviceConnectSuccessActivity target = this.target;
    // Clearing target first makes any second unbind throw instead of nulling already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRename = null;
    target.rlUserProject = null;
    target.checkBox = null;

    // Each listener captures the activity, so detaching it before dropping the view reference
    // stops the view from keeping the activity reachable.
    chooseplanListenerView.setOnClickListener(null);
    chooseplanListenerView = null;
    userProjectListenerView.setOnClickListener(null);
    userProjectListenerView = null;
    confirmListenerView.setOnClickListener(null);
    confirmListenerView = null;
    backListenerView.setOnClickListener(null);
    backListenerView = null;
  }
}
