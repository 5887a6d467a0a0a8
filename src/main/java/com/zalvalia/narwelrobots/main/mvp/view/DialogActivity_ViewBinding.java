/*
 * Wires DialogActivity's confirm button to its onClick through a debouncing listener, looking the
 * button up under the window's decor view when built from the activity alone; unbind detaches the
 * listener and throws if called twice.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;

public class DialogActivity_ViewBinding implements Unbinder {
  private DialogActivity target;

  private View confirmView;

  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target) {
    // The decor view contains whatever setContentView installed, so this constructor works only
    // after the content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogActivity_ViewBinding(final DialogActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no confirm button, so a renamed id fails at bind time rather than
    // on the first click.
    view = Utils.findRequiredView(source, R.id.btn_info_dialog_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogActivity target = this.target;
    // The target is cleared first, so a repeated unbind reaches this check and throws.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
