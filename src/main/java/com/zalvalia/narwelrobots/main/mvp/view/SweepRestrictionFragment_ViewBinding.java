/*
 * Connects a SweepRestrictionFragment to its layout. The view with id room_view is stored in the
 * fragment's roomView as a ForbiddenLayout, and clicks on iv_add_restriction go to the fragment's
 * onClick through a debouncing listener. unbind() detaches both and may be called only once.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.forbidden_area.ForbiddenLayout;

public class SweepRestrictionFragment_ViewBinding implements Unbinder {
  private SweepRestrictionFragment target;

  /**
   * Kept only so that unbind() can remove the click listener it set.
   */
  private View addRestrictionView;

  @UiThread
  public SweepRestrictionFragment_ViewBinding(final SweepRestrictionFragment target, View source) {
    this.target = target;

    View view;
    target.roomView = Utils.findRequiredViewAsType(source, R.id.room_view, "field 'roomView'", ForbiddenLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_restriction, "method 'onClick'");
    addRestrictionView = view;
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
    SweepRestrictionFragment target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomView = null;

    addRestrictionView.setOnClickListener(null);
    addRestrictionView = null;
  }
}
