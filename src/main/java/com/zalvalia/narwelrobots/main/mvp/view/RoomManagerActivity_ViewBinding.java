/*
 * Binds RoomManagerActivity's fields to views in its layout and routes taps on the four room cards
 * to its onClick. Each card is looked up once, cast to the app's CardView, and stored both in the
 * activity field and in a private field of this class. That private field keeps the reference
 * needed to remove the listener later. title, back, tvBuildMap and llCol2 are plain lookups with
 * no listener. unbind clears the activity's fields and the listeners, and can run only once.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.cardview.CardView;

public class RoomManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  private RoomManagerActivity target;

  private View namedRoomView;
  private View planningRoomView;
  private View rebuildMapView;
  private View restrictedRoomView;

  @UiThread
  public RoomManagerActivity_ViewBinding(RoomManagerActivity target) {
    // The decor view covers the whole window, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomManagerActivity_ViewBinding(final RoomManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if tv_title is absent or not a TextView; the quoted text names
    // the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    // The card is fetched as a plain View first, so the same object serves both the field cast and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.named_room, "field 'namedRoom' and method 'onClick'");
    target.namedRoom = Utils.castView(view, R.id.named_room, "field 'namedRoom'", CardView.class);
    namedRoomView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.planning_room, "field 'planningRoom' and method 'onClick'");
    target.planningRoom = Utils.castView(view, R.id.planning_room, "field 'planningRoom'", CardView.class);
    planningRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rebuild_map, "field 'rebuildMap' and method 'onClick'");
    target.rebuildMap = Utils.castView(view, R.id.rebuild_map, "field 'rebuildMap'", CardView.class);
    rebuildMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.restricted_room, "field 'restrictedRoom' and method 'onClick'");
    target.restrictedRoom = Utils.castView(view, R.id.restricted_room, "field 'restrictedRoom'", CardView.class);
    restrictedRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBuildMap = Utils.findRequiredViewAsType(source, R.id.tv_build_map, "field 'tvBuildMap'", TextView.class);
    target.llCol2 = Utils.findRequiredViewAsType(source, R.id.ll_col2, "field 'llCol2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is nulled, so the activity's fields can still be
    // cleared after the guard.
    RoomManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.namedRoom = null;
    target.planningRoom = null;
    target.rebuildMap = null;
    target.restrictedRoom = null;
    target.tvBuildMap = null;
    target.llCol2 = null;

    // Listeners are removed through the saved references, since the activity's card fields were
    // just nulled.
    namedRoomView.setOnClickListener(null);
    namedRoomView = null;
    planningRoomView.setOnClickListener(null);
    planningRoomView = null;
    rebuildMapView.setOnClickListener(null);
    rebuildMapView = null;
    restrictedRoomView.setOnClickListener(null);
    restrictedRoomView = null;
  }
}
