/*
 * Wires the next-step button of AddWifiActivity to its onClick through a debouncing listener, and
 * removes that listener again in unbind.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;

public class AddWifiActivity_ViewBinding implements Unbinder {
  private AddWifiActivity target;

  private View view2131230796;

  @UiThread
  public AddWifiActivity_ViewBinding(AddWifiActivity target) {
    // Uses the window's decor view as the root in which the button is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWifiActivity_ViewBinding(final AddWifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so a missing button fails at
    // bind time instead of on click.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onClick'");
    view2131230796 = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding the view to
    // target.onClick.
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
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230796.setOnClickListener(null);
    view2131230796 = null;
  }
}
