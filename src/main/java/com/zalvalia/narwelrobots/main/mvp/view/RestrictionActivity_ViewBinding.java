/*
 * Connects RestrictionActivity's annotated fields and click handler to views found by id, and
 * undoes those links on unbind. The constructor looks up three required views and wraps the
 * title's right text in a DebouncingOnClickListener that forwards to target.onClick. The
 * one-argument constructor searches the window's decor view.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.indicator.ScrollIndicatorView;

public class RestrictionActivity_ViewBinding implements Unbinder {
  private RestrictionActivity target;

  private View view2131231583;

  @UiThread
  public RestrictionActivity_ViewBinding(RestrictionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestrictionActivity_ViewBinding(final RestrictionActivity target, View source) {
    this.target = target;

    View view;
    target.siv = Utils.findRequiredViewAsType(source, R.id.siv, "field 'siv'", ScrollIndicatorView.class);
    target.tvSweepNoSave = Utils.findRequiredViewAsType(source, R.id.tv_sweep_forbidden_no_save, "field 'tvSweepNoSave'", TextView.class);
    target.tvMopNoSave = Utils.findRequiredViewAsType(source, R.id.tv_mop_forbidden_no_save, "field 'tvMopNoSave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right_text, "method 'onClick'");
    view2131231583 = view;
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
    RestrictionActivity target = this.target;
    // A second unbind throws here because the first one nulled target; this is why the activity
    // clears its handle after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siv = null;
    target.tvSweepNoSave = null;
    target.tvMopNoSave = null;

    view2131231583.setOnClickListener(null);
    view2131231583 = null;
  }
}
