/*
 * Connects RegisterActivity to its layout. The constructor looks up the five input widgets by id
 * and stores them in the activity's fields, and sends taps on the three clickable ids to the
 * activity's onClick. The three view fields keep those clickable views so unbind can detach their
 * listeners later.
 */
package com.zalvalia.narwelrobots.register.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.NarwalEditWithIconView;
import com.zalvalia.narwelrobots.wiget.NarwalGenderSelectView;
import com.zalvalia.narwelrobots.wiget.NarwalPhoneNumberInputView;
import com.zalvalia.narwelrobots.wiget.NarwalVerificationView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131231611;
  private View view2131231180;
  private View view2131231545;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Passes the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is of another type, and the message names
    // the field.
    target.rlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.rl_phone_number, "field 'rlPhoneNumber'", NarwalPhoneNumberInputView.class);
    target.rlVerification = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlVerification'", NarwalVerificationView.class);
    target.rlPwdConfirm = Utils.findRequiredViewAsType(source, R.id.rl_pwd_confirm, "field 'rlPwdConfirm'", NarwalEditWithIconView.class);
    target.rlNickName = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickName'", NarwalEditWithIconView.class);
    target.rlGender = Utils.findRequiredViewAsType(source, R.id.rl_gender, "field 'rlGender'", NarwalGenderSelectView.class);
    view = Utils.findRequiredView(source, R.id.user_protocol, "method 'onClick'");
    view2131231611 = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap on
    // confirm sends one register request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_law, "method 'onClick'");
    view2131231180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_confirm, "method 'onClick'");
    view2131231545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPhoneNumber = null;
    target.rlVerification = null;
    target.rlPwdConfirm = null;
    target.rlNickName = null;
    target.rlGender = null;

    // Listeners are detached before the views are dropped, so the views no longer point back at
    // the activity.
    view2131231611.setOnClickListener(null);
    view2131231611 = null;
    view2131231180.setOnClickListener(null);
    view2131231180 = null;
    view2131231545.setOnClickListener(null);
    view2131231545 = null;
  }
}
