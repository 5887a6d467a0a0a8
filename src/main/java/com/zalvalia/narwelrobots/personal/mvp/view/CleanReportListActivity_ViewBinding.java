/*
 * Connects the activity's fields to views found by id under a root view, and sends clicks on the
 * title container to the activity's onClick through a debouncing listener. unbind clears those
 * fields and the listener, and may run only once per binding.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;
import com.zalvalia.narwelrobots.wiget.indicator.ScrollIndicatorView;

public class CleanReportListActivity_ViewBinding implements Unbinder {
  private CleanReportListActivity target;

  /**
   * Keeps the title container so that unbind can remove its click listener.
   */
  private View view2131231095;

  @UiThread
  public CleanReportListActivity_ViewBinding(CleanReportListActivity target) {
    // The window's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanReportListActivity_ViewBinding(final CleanReportListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent. The found view is cast to LinearLayout, kept for
    // unbind, and given the click listener.
    target.llTitleWithIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_title_with_icon, "field 'llTitleWithIcon' and method 'onClick'"), R.id.ll_title_with_icon, "field 'llTitleWithIcon'", LinearLayout.class);
    this.view2131231095 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before forwarding them,
    // in addition to the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'rlTitle'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ZalvaliaRecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", ScrollIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanReportListActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitleWithIcon = null;
    target.rlTitle = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.mTabLayout = null;

    view2131231095.setOnClickListener(null);
    view2131231095 = null;
  }
}
