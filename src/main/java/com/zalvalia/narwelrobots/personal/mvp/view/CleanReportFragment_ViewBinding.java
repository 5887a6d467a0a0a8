/*
 * Fills the fragment's refresh layout and list fields from its inflated view, and nulls them again
 * on unbind. Each instance serves one view and can be unbound once.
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

public class CleanReportFragment_ViewBinding implements Unbinder {
  private CleanReportFragment target;

  @UiThread
  public CleanReportFragment_ViewBinding(CleanReportFragment target, View source) {
    this.target = target;

    // Fails if the id is absent from the layout or the view has another type.
    target.cleanReportRefresh = Utils.findRequiredViewAsType(source, R.id.srl_clean_report, "field 'cleanReportRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nrv_clean_report, "field 'recyclerView'", ZalvaliaRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanReportFragment target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cleanReportRefresh = null;
    target.recyclerView = null;
  }
}
