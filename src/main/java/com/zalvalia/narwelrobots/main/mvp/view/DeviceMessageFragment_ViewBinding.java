/*
 * Connects DeviceMessageFragment to its inflated layout. The constructor finds four views by id
 * and writes them into the fragment's fields, throwing if one is missing or of the wrong type, and
 * wires both buttons to the fragment's onClick through debouncing listeners. unbind clears those
 * fields and listeners and may run only once.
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

public class DeviceMessageFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private DeviceMessageFragment target;

  private View btnSelectAllView;
  private View btnDeleteView;

  @UiThread
  public DeviceMessageFragment_ViewBinding(final DeviceMessageFragment target, View source) {
    this.target = target;

    View view;
    target.deviceMessageRefresh = Utils.findRequiredViewAsType(source, R.id.srl_device_message, "field 'deviceMessageRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nrv_device_message, "field 'recyclerView'", ZalvaliaRecyclerView.class);
    target.llMessageOpt = Utils.findRequiredViewAsType(source, R.id.ll_message_opt, "field 'llMessageOpt'", LinearLayout.class);
    // The select-all button is looked up once and then serves as both a field and a click source.
    view = Utils.findRequiredView(source, R.id.btn_message_select_all, "field 'btnSelectAll' and method 'onClick'");
    target.btnSelectAll = Utils.castView(view, R.id.btn_message_select_all, "field 'btnSelectAll'", Button.class);
    btnSelectAllView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick succession,
    // so a double tap toggles select-all only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The delete button has no field in the fragment; it is kept here only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_message_delete, "method 'onClick'");
    btnDeleteView = view;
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
    DeviceMessageFragment target = this.target;
    // A second unbind fails fast rather than clearing fields that may already belong to a new
    // binding.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.deviceMessageRefresh = null;
    target.recyclerView = null;
    target.llMessageOpt = null;
    target.btnSelectAll = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
