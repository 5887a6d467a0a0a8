/*
 * Connects FaqFragment to its inflated layout. The constructor fills the web view field and gives
 * the back button a debounced listener that calls onClick. unbind reverses both steps and works
 * only once; a second call throws.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.webview.ZalvaliaWebViewLayout;

public class FaqFragment_ViewBinding implements Unbinder {
  private FaqFragment target;

  /**
   * Kept only so that unbind can remove the listener it installed.
   */
  private View viewIvBack;

  @UiThread
  public FaqFragment_ViewBinding(final FaqFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no zalvalia_web of type ZalvaliaWebViewLayout, so the fragment never
    // sees a null webView after binding.
    target.webView = Utils.findRequiredViewAsType(source, R.id.zalvalia_web, "field 'webView'", ZalvaliaWebViewLayout.class);
    // The back button is looked up only for its click, so no field on the fragment receives it.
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
    FaqFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
