/*
 * Binds AddWifiSuccessActivity's success text view and attaches one debouncing click listener each
 * to the confirm button and the back icon. Both listeners forward to the same onClick, which tells
 * them apart by view id. unbind clears the text view field, detaches both listeners and marks the
 * binding as cleared.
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

public class AddWifiSuccessActivity_ViewBinding implements Unbinder {
  private AddWifiSuccessActivity target;

  private View view2131230789;

  private View view2131230962;

  @UiThread
  public AddWifiSuccessActivity_ViewBinding(AddWifiSuccessActivity target) {
    // Uses the window's decor view as the root in which all three views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWifiSuccessActivity_ViewBinding(final AddWifiSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout mismatch fails at bind time.
    target.showText = Utils.findRequiredViewAsType(source, R.id.tv_device_connect_success, "field 'showText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_device_connect_rename_confirm, "method 'onClick'");
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Second button bound to the same onClick; the activity's switch on view id decides which
    // branch runs.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131230962 = view;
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
    // target is read into a local variable before the field is cleared, so showText on the
    // activity can still be reset below.
    AddWifiSuccessActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showText = null;

    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
  }
}
