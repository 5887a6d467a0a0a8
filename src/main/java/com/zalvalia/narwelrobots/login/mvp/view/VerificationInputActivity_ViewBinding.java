/*
 * Wires VerificationInputActivity to its layout: the constructor looks up three views by id and
 * assigns the activity's fields. It routes clicks on the count-down label and the can't-get-code
 * label to target.onClick through DebouncingOnClickListener. unbind undoes this, nulling fields
 * and listeners.
 */
package com.zalvalia.narwelrobots.login.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jkb.vcedittext.VerificationCodeEditText;
import com.zalvalia.narwelrobots.R;

public class VerificationInputActivity_ViewBinding implements Unbinder {
  private VerificationInputActivity target;

  private View viewCanNotGetVerification;

  private View viewCountDownTime;

  @UiThread
  public VerificationInputActivity_ViewBinding(VerificationInputActivity target) {
    // This one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationInputActivity_ViewBinding(final VerificationInputActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class fails here, with a message naming the field.
    target.tvRegionCodeAndPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvRegionCodeAndPhoneNumber'", TextView.class);
    target.rlVerification = Utils.findRequiredViewAsType(source, R.id.rl_verification, "field 'rlVerification'", VerificationCodeEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_count_down_time, "field 'tvCountDownTime' and method 'onClick'");
    target.tvCountDownTime = Utils.castView(view, R.id.tv_count_down_time, "field 'tvCountDownTime'", TextView.class);
    viewCountDownTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_can_not_get_verification, "method 'onClick'");
    viewCanNotGetVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationInputActivity target = this.target;
    // target is nulled first, so a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegionCodeAndPhoneNumber = null;
    target.rlVerification = null;
    target.tvCountDownTime = null;

    viewCountDownTime.setOnClickListener(null);
    viewCountDownTime = null;
    viewCanNotGetVerification.setOnClickListener(null);
    viewCanNotGetVerification = null;
  }
}
