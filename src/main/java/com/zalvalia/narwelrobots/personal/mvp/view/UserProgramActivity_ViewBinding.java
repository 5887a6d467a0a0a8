/*
 * Binds the activity's narweWeb field to the view with id zalvalia_web when constructed, and
 * clears it again on unbind. The one-argument constructor searches the window's decor view; unbind
 * may run only once per binding.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.webview.ZalvaliaWebViewLayout;

public class UserProgramActivity_ViewBinding implements Unbinder {
  private UserProgramActivity target;

  @UiThread
  public UserProgramActivity_ViewBinding(UserProgramActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProgramActivity_ViewBinding(UserProgramActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a ZalvaliaWebViewLayout.
    target.narweWeb = Utils.findRequiredViewAsType(source, R.id.zalvalia_web, "field 'narweWeb'", ZalvaliaWebViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProgramActivity target = this.target;
    // The target is copied to a local and the field nulled, so a second unbind finds null and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.narweWeb = null;
  }
}
