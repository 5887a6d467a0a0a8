package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.RoomMapLayout;
import com.zalvalia.narwelrobots.wiget.indicator.ScrollIndicatorView;

/**
 * Binds NewCleanSchemeActivity's plan list, scheme map and summary views, and routes the back,
 * title-right and edit-name taps to onClick; unbind may run once.
 */
public class NewCleanSchemeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a later unbind uses that null to detect
   * that it already ran.
   */
  private NewCleanSchemeActivity target;

  /**
   * Views with click listeners are also kept here, apart from the activity's fields, so unbind can
   * remove every listener, including on views the activity has no field for.
   */
  private View viewImgEdit;

  private View viewIvBack;

  private View viewTvTitleRightText;

  @UiThread
  public NewCleanSchemeActivity_ViewBinding(NewCleanSchemeActivity target) {
    // With no view given, views are looked up in the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled in the order below. If a lookup throws, the fields before it stay set and no
   * listener after it is attached.
   */
  @UiThread
  public NewCleanSchemeActivity_ViewBinding(final NewCleanSchemeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.tvPlanEmpty = Utils.findRequiredViewAsType(source, R.id.tv_plan_empty, "field 'tvPlanEmpty'", TextView.class);
    target.rvPlans = Utils.findRequiredViewAsType(source, R.id.rv_plans, "field 'rvPlans'", RecyclerView.class);
    target.sivIndicator = Utils.findRequiredViewAsType(source, R.id.siv_indicator, "field 'sivIndicator'", ScrollIndicatorView.class);
    target.tvTimesHumidity = Utils.findRequiredViewAsType(source, R.id.tv_times_humidity, "field 'tvTimesHumidity'", TextView.class);
    // Despite its id, rv_schema is the RoomMapLayout showing the scheme map, not a RecyclerView.
    target.roomMapView = Utils.findRequiredViewAsType(source, R.id.rv_schema, "field 'roomMapView'", RoomMapLayout.class);
    // The description names both the field and the method, so a missing-view error says which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'imgEditName' and method 'onClick'");
    target.imgEditName = Utils.castView(view, R.id.img_edit, "field 'imgEditName'", ImageView.class);
    viewImgEdit = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three taps go to the same onClick, which must tell them apart by v's id.
        target.onClick(v);
      }
    });
    target.tvSweepTimes = Utils.findRequiredViewAsType(source, R.id.tv_sweep_times, "field 'tvSweepTimes'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Back and the title-right text are only click targets; no field on the activity holds them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right_text, "method 'onClick'");
    viewTvTitleRightText = view;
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
    NewCleanSchemeActivity target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so the binding already counts as unbound if a later line
    // throws.
    this.target = null;

    target.tvPlanEmpty = null;
    target.rvPlans = null;
    target.sivIndicator = null;
    target.tvTimesHumidity = null;
    target.roomMapView = null;
    target.imgEditName = null;
    target.tvSweepTimes = null;
    target.tvTitle = null;

    // The anonymous listeners hold the activity, so they are removed from the views themselves
    // rather than only dropping the references.
    viewImgEdit.setOnClickListener(null);
    viewImgEdit = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvTitleRightText.setOnClickListener(null);
    viewTvTitleRightText = null;
  }
}
