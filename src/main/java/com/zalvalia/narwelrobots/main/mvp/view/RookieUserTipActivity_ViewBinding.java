/*
 * Wires the three clickable views of RookieUserTipActivity to its onClick and undoes that wiring
 * on unbind. The constructor looks up each view by id in the source tree and gives it a debouncing
 * listener that forwards the click. unbind detaches the listeners and drops every reference, and
 * may be called only once.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;

public class RookieUserTipActivity_ViewBinding implements Unbinder {
  private RookieUserTipActivity target;

  private View ivBackView;
  private View rlSkipView;
  private View tvToCourseView;

  @UiThread
  public RookieUserTipActivity_ViewBinding(RookieUserTipActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RookieUserTipActivity_ViewBinding(final RookieUserTipActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent; the quoted text names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_skip, "method 'onClick'");
    rlSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_course, "method 'onClick'");
    tvToCourseView = view;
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
    // A second call throws, because target is cleared here first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlSkipView.setOnClickListener(null);
    rlSkipView = null;
    tvToCourseView.setOnClickListener(null);
    tvToCourseView = null;
  }
}
