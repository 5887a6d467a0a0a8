/*
 * Links SendVerificationActivity's annotated fields to views found by id inside a source view, and
 * sends clicks on tv_get_verification to the activity's onClick through a debouncing listener.
 * unbind undoes this by clearing the fields and the listener.
 */
package com.zalvalia.narwelrobots.login.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.NarwalPhoneNumberInputView;

public class SendVerificationActivity_ViewBinding implements Unbinder {
  private SendVerificationActivity target;

  private View getVerificationView;

  @UiThread
  public SendVerificationActivity_ViewBinding(SendVerificationActivity target) {
    // Without an explicit source, lookups search the activity window's decor view, so the layout
    // must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendVerificationActivity_ViewBinding(final SendVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // error message names the field.
    target.rlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.rl_phone_number, "field 'rlPhoneNumber'", NarwalPhoneNumberInputView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvForAccountSafe = Utils.findRequiredViewAsType(source, R.id.tv_for_account_safe, "field 'tvForAccountSafe'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvNetTipBottom = Utils.findRequiredViewAsType(source, R.id.tv_net_tip_bottom, "field 'tvNetTipBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verification, "method 'onClick'");
    // Kept so unbind can detach the click listener later.
    getVerificationView = view;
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
    SendVerificationActivity target = this.target;
    // Bindings can be cleared only once, because a second call finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPhoneNumber = null;
    target.tvTitle = null;
    target.tvForAccountSafe = null;
    target.tvPhone = null;
    target.tvNetTipBottom = null;

    getVerificationView.setOnClickListener(null);
    getVerificationView = null;
  }
}
