package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;

/**
 * Binds the bottom radio group of UserGuideActivity; unbind() may be called only once.
 */
public class UserGuideActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a later unbind uses that null to detect
   * that it already ran.
   */
  private UserGuideActivity target;

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target) {
    // With no view given, views are looked up in the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a RadioGroup.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg_bottom, "field 'rg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideActivity target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the field, so the binding already counts as unbound.
    this.target = null;

    // rg is the only field bound and no listener was attached, so there is nothing else to undo.
    target.rg = null;
  }
}
