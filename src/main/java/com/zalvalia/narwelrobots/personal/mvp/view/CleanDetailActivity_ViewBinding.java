/*
 * Connects CleanDetailActivity's annotated view fields and click handler to its inflated layout.
 * The one-argument constructor binds against the window's decor view. The two-argument constructor
 * looks up each view by id and casts it to the field's type, and unbind clears all of it. The
 * share icon and the back button both send their clicks to the activity's onClick.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.RoomMapView;

/**
 * Keeps the activity and both clickable views so unbind can release them.
 */
public class CleanDetailActivity_ViewBinding implements Unbinder {
  private CleanDetailActivity target;

  private View viewReportDetailShare;

  private View viewBack;

  @UiThread
  public CleanDetailActivity_ViewBinding(CleanDetailActivity target) {
    // The decor view only holds the ids after the activity has set its content view, so binding
    // must come after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanDetailActivity_ViewBinding(final CleanDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the field named in its description if the id is missing or
    // has another type, so layout ids and field types must match.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.roomView = Utils.findRequiredViewAsType(source, R.id.rv_report_detail, "field 'roomView'", RoomMapView.class);
    // One lookup serves both the ivShare field and its click listener, and the view is kept so
    // unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.iv_report_detail_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_report_detail_share, "field 'ivShare'", ImageView.class);
    viewReportDetailShare = view;
    // The debouncing listener drops a click that follows another too closely, before the
    // activity's own ClickUtil check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCleanMode = Utils.findRequiredViewAsType(source, R.id.tv_clean_mode, "field 'tvCleanMode'", TextView.class);
    target.tvCleanModeValue = Utils.findRequiredViewAsType(source, R.id.tv_clean_mode_value, "field 'tvCleanModeValue'", TextView.class);
    target.tvCleanArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_area, "field 'tvCleanArea'", TextView.class);
    target.tvCleanAreaValue = Utils.findRequiredViewAsType(source, R.id.tv_clean_area_value, "field 'tvCleanAreaValue'", TextView.class);
    target.tvCleanDate = Utils.findRequiredViewAsType(source, R.id.tv_clean_date, "field 'tvCleanDate'", TextView.class);
    target.tvCleanDataValue = Utils.findRequiredViewAsType(source, R.id.tv_clean_date_value, "field 'tvCleanDataValue'", TextView.class);
    target.tvCleanSpend = Utils.findRequiredViewAsType(source, R.id.tv_clean_spend, "field 'tvCleanSpend'", TextView.class);
    target.tvCleanSpendValue = Utils.findRequiredViewAsType(source, R.id.tv_clean_spend_value, "field 'tvCleanSpendValue'", TextView.class);
    target.rlCleanMode = Utils.findRequiredViewAsType(source, R.id.rl_clean_mode, "field 'rlCleanMode'", RelativeLayout.class);
    target.llCleanTimes = Utils.findRequiredViewAsType(source, R.id.ll_clean_times, "field 'llCleanTimes'", LinearLayout.class);
    // The back button gets only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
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
    CleanDetailActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.roomView = null;
    target.ivShare = null;
    target.tvCleanMode = null;
    target.tvCleanModeValue = null;
    target.tvCleanArea = null;
    target.tvCleanAreaValue = null;
    target.tvCleanDate = null;
    target.tvCleanDataValue = null;
    target.tvCleanSpend = null;
    target.tvCleanSpendValue = null;
    target.rlCleanMode = null;
    target.llCleanTimes = null;

    // Removes the listeners so the kept views stop referring to the activity through them.
    viewReportDetailShare.setOnClickListener(null);
    viewReportDetailShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
