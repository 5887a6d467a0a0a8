/*
 * Binds RobotConnectingActivity's tip text view and routes clicks on the tip and back views to its
 * shared onClick, then undoes both in unbind. The one-argument constructor binds against the
 * activity's decor view. unbind clears the target first, so a second call throws instead of
 * touching the nulled views.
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

public class RobotConnectingActivity_ViewBinding implements Unbinder {
  private RobotConnectingActivity target;

  /**
   * Both views are kept so that unbind can detach their listeners.
   */
  private View checkManagerTipClickView;
  private View backClickView;

  @UiThread
  public RobotConnectingActivity_ViewBinding(RobotConnectingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobotConnectingActivity_ViewBinding(final RobotConnectingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_check_manager_tip, "field 'checkRobotManagerTip' and method 'onClick'");
    target.checkRobotManagerTip = Utils.castView(view, R.id.tv_check_manager_tip, "field 'checkRobotManagerTip'", TextView.class);
    checkManagerTipClickView = view;
    // Debounced listener that forwards to the activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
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
    RobotConnectingActivity target = this.target;
    // A second unbind is rejected; the activity nulls its Unbinder after the first call, so it
    // calls this only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkRobotManagerTip = null;

    checkManagerTipClickView.setOnClickListener(null);
    checkManagerTipClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
