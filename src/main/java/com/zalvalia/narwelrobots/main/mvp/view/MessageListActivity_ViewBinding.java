/*
 * Binds MessageListActivity's list screen. Five fields are filled: the refresh layout, the
 * recycler view, the tab indicator, the options bar and the select-all button. Three views send
 * clicks to target.onClick: select-all, the title's right-hand text and delete. The one-argument
 * constructor uses the decor view as its search root. unbind nulls the fields, detaches the three
 * listeners and throws on a second call.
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
import com.zalvalia.narwelrobots.wiget.indicator.ScrollIndicatorView;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  /**
   * Raw references for the three views given listeners, used only by unbind.
   */
  private View viewBtnMessageSelectAll;

  private View viewTvTitleRightText;

  private View viewBtnMessageDelete;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // The decor view holds the activity's content only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws at once, so these fields are never null after
    // construction.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ZalvaliaRecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", ScrollIndicatorView.class);
    target.llMessageOpt = Utils.findRequiredViewAsType(source, R.id.ll_message_opt, "field 'llMessageOpt'", LinearLayout.class);
    // Select-all is both a typed Button field and a click source, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.btn_message_select_all, "field 'btnSelectAll' and method 'onClick'");
    target.btnSelectAll = Utils.castView(view, R.id.btn_message_select_all, "field 'btnSelectAll'", Button.class);
    viewBtnMessageSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title's right-hand text and the delete button are bound only for clicks, with no field
    // on the activity.
    view = Utils.findRequiredView(source, R.id.tv_title_right_text, "method 'onClick'");
    viewTvTitleRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message_delete, "method 'onClick'");
    viewBtnMessageDelete = view;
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
    MessageListActivity target = this.target;
    // A repeated unbind throws here before it can touch the references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.mTabLayout = null;
    target.llMessageOpt = null;
    target.btnSelectAll = null;

    // Detaching the listeners drops their captured reference to the activity, so the views no
    // longer keep it alive.
    viewBtnMessageSelectAll.setOnClickListener(null);
    viewBtnMessageSelectAll = null;
    viewTvTitleRightText.setOnClickListener(null);
    viewTvTitleRightText = null;
    viewBtnMessageDelete.setOnClickListener(null);
    viewBtnMessageDelete = null;
  }
}
