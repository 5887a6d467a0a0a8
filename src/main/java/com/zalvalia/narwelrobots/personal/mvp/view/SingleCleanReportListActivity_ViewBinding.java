/*
 * Assigns the activity's three @BindView fields from views looked up by id in a source view, and
 * sets them back to null on unbind.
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
import com.zalvalia.narwelrobots.wiget.indicator.ScrollIndicatorView;

public class SingleCleanReportListActivity_ViewBinding implements Unbinder {
    private SingleCleanReportListActivity target;

    @UiThread
    public SingleCleanReportListActivity_ViewBinding(SingleCleanReportListActivity target) {
        // Uses the window's decor view as the source, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleCleanReportListActivity_ViewBinding(SingleCleanReportListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has a different type; the
        // quoted field name identifies which binding failed.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ZalvaliaRecyclerView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", ScrollIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleCleanReportListActivity target = this.target;
        // Binding can be cleared once only: a second unbind throws, because the first set target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.mTabLayout = null;
    }
}
