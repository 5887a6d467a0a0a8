/*
 * Wires SetNewPwdActivity's annotated fields to views found under a root view and routes clicks on
 * three views to the activity's onClick. The constructor finds each view by ID, stores the typed
 * views in the activity's fields and installs debouncing click listeners. unbind reverses this by
 * clearing the fields and listeners, and it may run only once.
 */
package com.zalvalia.narwelrobots.login.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.NarwalEditWithIconView;

public class SetNewPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a second unbind call throws instead of clearing twice.
   */
  private SetNewPwdActivity target;

  /**
   * Kept only so unbind can detach the listeners; tv_confirm and iv_back have no field in the
   * activity.
   */
  private View rlPasswordVisibleView;
  private View tvConfirmView;
  private View ivBackView;

  @UiThread
  public SetNewPwdActivity_ViewBinding(SetNewPwdActivity target) {
    // Uses the window's decor view as the root for every ID lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNewPwdActivity_ViewBinding(final SetNewPwdActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the ID is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_password_visible, "field 'rlPasswordVisible' and method 'onClick'");
    target.rlPasswordVisible = Utils.castView(view, R.id.rl_password_visible, "field 'rlPasswordVisible'", RelativeLayout.class);
    rlPasswordVisibleView = view;
    // Clicks go through a debouncing wrapper, and the activity's onClick then applies its own
    // ClickUtil check, so there are two layers of click filtering.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlPwd1 = Utils.findRequiredViewAsType(source, R.id.rl_pwd_1, "field 'rlPwd1'", NarwalEditWithIconView.class);
    target.rlPwd2 = Utils.findRequiredViewAsType(source, R.id.rl_pwd_2, "field 'rlPwd2'", NarwalEditWithIconView.class);
    target.ivPasswordVisible = Utils.findRequiredViewAsType(source, R.id.iv_password_visible, "field 'ivPasswordVisible'", ImageView.class);
    target.tvPasswordVisible = Utils.findRequiredViewAsType(source, R.id.tv_password_visible, "field 'tvPasswordVisible'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    SetNewPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPasswordVisible = null;
    target.rlPwd1 = null;
    target.rlPwd2 = null;
    target.ivPasswordVisible = null;
    target.tvPasswordVisible = null;

    // Detaching the listeners stops the anonymous classes, which capture target, from keeping the
    // activity reachable through its views.
    rlPasswordVisibleView.setOnClickListener(null);
    rlPasswordVisibleView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
