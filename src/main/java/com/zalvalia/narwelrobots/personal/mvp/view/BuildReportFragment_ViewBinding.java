/*
 * Finds the fragment's two views in the inflated layout and assigns them to its fields when
 * constructed, and unbind clears both fields. The field name passed with each lookup is used in
 * the error raised when a view is missing or of the wrong type.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;

public class BuildReportFragment_ViewBinding implements Unbinder {
  private BuildReportFragment target;

  @UiThread
  public BuildReportFragment_ViewBinding(BuildReportFragment target, View source) {
    this.target = target;

    target.buildReportRefresh = Utils.findRequiredViewAsType(source, R.id.srl_build_report, "field 'buildReportRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nrv_build_report, "field 'recyclerView'", ZalvaliaRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildReportFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buildReportRefresh = null;
    target.recyclerView = null;
  }
}
