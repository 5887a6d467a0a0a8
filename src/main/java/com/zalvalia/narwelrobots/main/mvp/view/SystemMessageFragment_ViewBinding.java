/*
 * Connects the fragment's bound view fields and click method to an inflated view, and undoes that
 * link later. The constructor finds each required view by id, casts it and assigns it to the
 * fragment, and gives both buttons a debouncing listener that forwards to click. unbind nulls
 * those fields, detaches both listeners and refuses a second call.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;

public class SystemMessageFragment_ViewBinding implements Unbinder {
  private SystemMessageFragment target;

  @UiThread
  public SystemMessageFragment_ViewBinding(SystemMessageFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong class throws, with the quoted text naming the field in
    // the message.
    target.systemMessageRefresh = Utils.findRequiredViewAsType(source, R.id.srl_system_message, "field 'systemMessageRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nrv_system_message, "field 'recyclerView'", ZalvaliaRecyclerView.class);
    target.llMessageOpt = Utils.findRequiredViewAsType(source, R.id.ll_message_opt, "field 'llMessageOpt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_message_select_all, "field 'btnSelectAll' and method 'click'");
    target.btnSelectAll = Utils.castView(view, R.id.btn_message_select_all, "field 'btnSelectAll'", Button.class);
    viewSelectAll = view;
    // Repeated taps that arrive too quickly are dropped before they reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message_delete, "method 'click'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemMessageRefresh = null;
    target.recyclerView = null;
    target.llMessageOpt = null;
    target.btnSelectAll = null;

    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View viewSelectAll;

  private View viewDelete;
}
