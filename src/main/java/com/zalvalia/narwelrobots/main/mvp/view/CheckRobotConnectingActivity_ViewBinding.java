/*
 * Binds the CheckRobotConnectingActivity layout onto the activity's fields and sends clicks on the
 * manager-tip text and the back icon to the activity's onClick. The one-argument constructor only
 * picks the window's decor view as the search root and hands off to the two-argument one, which
 * does the lookups and sets the listeners. The two clickable views are kept in private fields so
 * that unbind can detach their listeners after it clears the activity's view fields. Call unbind
 * once; a second call throws.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.DropView;

public class CheckRobotConnectingActivity_ViewBinding implements Unbinder {
  private CheckRobotConnectingActivity target;

  /**
   * Held only so unbind can remove its listener; the activity's own field for this view is cleared
   * separately.
   */
  private View viewTvCheckManagerTip;

  private View viewIvBack;

  @UiThread
  public CheckRobotConnectingActivity_ViewBinding(CheckRobotConnectingActivity target) {
    // The decor view is the search root, so the activity's content view must already be set before
    // this constructor runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckRobotConnectingActivity_ViewBinding(final CheckRobotConnectingActivity target,
      View source) {
    this.target = target;

    View view;
    target.dropView = Utils.findRequiredViewAsType(source, R.id.dropview, "field 'dropView'", DropView.class);
    target.tvRobotConnectingState = Utils.findRequiredViewAsType(source, R.id.tv_robot_connecting_state, "field 'tvRobotConnectingState'", TextView.class);
    target.ivSequence = Utils.findRequiredViewAsType(source, R.id.iv_config_setup_sequence, "field 'ivSequence'", ImageView.class);
    // findRequiredView throws if the id is absent, and this description, naming both the field and
    // the click method, goes into the error message.
    view = Utils.findRequiredView(source, R.id.tv_check_manager_tip, "field 'tvCheckManagerTip' and method 'onClick'");
    target.tvCheckManagerTip = Utils.castView(view, R.id.tv_check_manager_tip, "field 'tvCheckManagerTip'", TextView.class);
    viewTvCheckManagerTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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
    CheckRobotConnectingActivity target = this.target;
    // Reading target into a local and clearing it first makes unbind one-shot: a repeat call finds
    // null and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropView = null;
    target.tvRobotConnectingState = null;
    target.ivSequence = null;
    target.tvCheckManagerTip = null;

    viewTvCheckManagerTip.setOnClickListener(null);
    viewTvCheckManagerTip = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
