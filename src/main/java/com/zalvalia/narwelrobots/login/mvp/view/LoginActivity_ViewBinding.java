package com.zalvalia.narwelrobots.login.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.NarwalEditWithIconView;
import com.zalvalia.narwelrobots.wiget.NarwalPhoneNumberInputView;

/**
 * Binds LoginActivity's input rows, text links and third-party area, and sends every tap on the
 * login, link and third-party icon views to onClick; unbind clears them all and may run once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and then used to detect a second unbind.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener, even for views with no field on
   * the activity.
   */
  private View viewTvGetVerification;

  private View viewTvUserProtocol;

  private View viewTvPrivateLaw;

  private View viewTvLoginByPwd;

  private View viewTvForgetPwd;

  private View viewIvLoginByWx;

  private View viewIvLoginBySina;

  private View viewIvLoginByQq;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no view given, views are looked up in the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs on the main thread, since it touches views and sets their listeners.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // Stored first; unbind reads it to find the fields to clear.
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must hold
    // all of them.
    target.rlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.rl_phone_number, "field 'rlPhoneNumber'", NarwalPhoneNumberInputView.class);
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", NarwalEditWithIconView.class);
    // The field is named tvNext but is bound to the get-verification id; one lookup fills the field
    // and sets the click handler.
    view = Utils.findRequiredView(source, R.id.tv_get_verification, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_get_verification, "field 'tvNext'", TextView.class);
    viewTvGetVerification = view;
    // A tap is dropped until the main loop has run the reset posted by the previous tap on any
    // debounced view, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All these views share one onClick(View), which has to tell them apart by v.
        target.onClick(v);
      }
    });
    // Bound for display only; it gets no listener.
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'tvUserProtocol' and method 'onClick'");
    target.tvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    viewTvUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_law, "field 'tvPrivateLaw' and method 'onClick'");
    target.tvPrivateLaw = Utils.castView(view, R.id.tv_private_law, "field 'tvPrivateLaw'", TextView.class);
    viewTvPrivateLaw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_pwd, "field 'tvPwdVerifyLogin' and method 'onClick'");
    target.tvPwdVerifyLogin = Utils.castView(view, R.id.tv_login_by_pwd, "field 'tvPwdVerifyLogin'", TextView.class);
    viewTvLoginByPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llThirdParty = Utils.findRequiredViewAsType(source, R.id.ll_third_party, "field 'llThirdParty'", LinearLayout.class);
    // The field rlThirdParty is bound to the id rl_quick; renaming the id in the layout breaks
    // this lookup.
    target.rlThirdParty = Utils.findRequiredViewAsType(source, R.id.rl_quick, "field 'rlThirdParty'", RelativeLayout.class);
    // The third-party icons are only click targets; no field on the activity holds them.
    view = Utils.findRequiredView(source, R.id.iv_login_by_wx, "method 'onClick'");
    // Kept only so unbind can clear this listener.
    viewIvLoginByWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_by_sina, "method 'onClick'");
    viewIvLoginBySina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_by_qq, "method 'onClick'");
    viewIvLoginByQq = view;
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
    // Held locally because the field is cleared before the activity's fields are.
    LoginActivity target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so code running after unbind must not use
    // them.
    target.rlPhoneNumber = null;
    target.rlPwd = null;
    target.tvNext = null;
    target.tvLoginTitle = null;
    target.tvUserProtocol = null;
    target.tvPrivateLaw = null;
    target.tvPwdVerifyLogin = null;
    target.tvForgetPwd = null;
    target.llThirdParty = null;
    target.rlThirdParty = null;

    // Listeners are removed through the saved views, since the target fields are already cleared.
    viewTvGetVerification.setOnClickListener(null);
    viewTvGetVerification = null;
    viewTvUserProtocol.setOnClickListener(null);
    viewTvUserProtocol = null;
    viewTvPrivateLaw.setOnClickListener(null);
    viewTvPrivateLaw = null;
    viewTvLoginByPwd.setOnClickListener(null);
    viewTvLoginByPwd = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewIvLoginByWx.setOnClickListener(null);
    viewIvLoginByWx = null;
    viewIvLoginBySina.setOnClickListener(null);
    viewIvLoginBySina = null;
    viewIvLoginByQq.setOnClickListener(null);
    viewIvLoginByQq = null;
  }
}
