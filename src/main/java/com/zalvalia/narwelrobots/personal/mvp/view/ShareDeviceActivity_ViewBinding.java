/*
 * Connects ShareDeviceActivity's annotated fields to its layout. The constructor looks up the
 * refresh layout, the list and the add button by id, fails when any is missing or of the wrong
 * type, and wires the button to the activity's onClick through a debounced listener. unbind
 * reverses this by clearing those fields and the listener, and works only once.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;

public class ShareDeviceActivity_ViewBinding implements Unbinder {
  private ShareDeviceActivity target;

  private View btnAddFamilyView;

  @UiThread
  public ShareDeviceActivity_ViewBinding(ShareDeviceActivity target) {
    // Searches the window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDeviceActivity_ViewBinding(final ShareDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.deviceRefresh = Utils.findRequiredViewAsType(source, R.id.device_refresh, "field 'deviceRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.device_recycler_view, "field 'recyclerView'", ZalvaliaRecyclerView.class);
    // One lookup serves both the button field and its click listener; the view is kept so unbind
    // can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_add_family, "field 'btnAddFamily' and method 'onClick'");
    target.btnAddFamily = Utils.castView(view, R.id.btn_add_family, "field 'btnAddFamily'", Button.class);
    btnAddFamilyView = view;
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
    ShareDeviceActivity target = this.target;
    // A second call throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceRefresh = null;
    target.recyclerView = null;
    target.btnAddFamily = null;

    btnAddFamilyView.setOnClickListener(null);
    btnAddFamilyView = null;
  }
}
