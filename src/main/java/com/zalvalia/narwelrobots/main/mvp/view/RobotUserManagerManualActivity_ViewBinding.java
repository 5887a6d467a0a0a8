/*
 * Fills the manual activity's webView field from its layout, looked up in the activity's decor
 * view or in a given source view, and sets it back to null on unbind.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.webview.ZalvaliaWebViewLayout;

public class RobotUserManagerManualActivity_ViewBinding implements Unbinder {
  private RobotUserManagerManualActivity target;

  @UiThread
  public RobotUserManagerManualActivity_ViewBinding(RobotUserManagerManualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobotUserManagerManualActivity_ViewBinding(RobotUserManagerManualActivity target,
      View source) {
    this.target = target;

    // A required lookup: a layout without web_view, or one where it is not a ZalvaliaWebViewLayout,
    // fails at bind time.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ZalvaliaWebViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotUserManagerManualActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
