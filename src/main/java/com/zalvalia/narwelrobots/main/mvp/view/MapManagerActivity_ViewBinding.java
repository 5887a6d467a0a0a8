/*
 * Binds MapManagerActivity's room map screen. Four views are stored as fields: the map, undo, redo
 * and their container. Six views send clicks to target.onClick through debounced listeners; undo
 * and redo appear in both groups. The one-argument constructor searches from the decor view.
 * unbind clears the fields, detaches all six listeners and throws on a repeated call.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.RoomManagerMapView;

public class MapManagerActivity_ViewBinding implements Unbinder {
  private MapManagerActivity target;

  /**
   * One raw reference for each view given a listener, kept so that unbind can detach it later.
   */
  private View viewIvRoomManagerBack;

  private View viewIvRoomManagerForward;

  private View viewTvRoomSplit;

  private View viewTvRoomMerge;

  private View viewTvTitleRightText;

  private View viewIvBack;

  @UiThread
  public MapManagerActivity_ViewBinding(MapManagerActivity target) {
    // Searches the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapManagerActivity_ViewBinding(final MapManagerActivity target, View source) {
    this.target = target;

    View view;
    target.roomMapView = Utils.findRequiredViewAsType(source, R.id.room_view, "field 'roomMapView'", RoomManagerMapView.class);
    // The view with id iv_room_manager_back fills the field ivUndo, and the view with id
    // iv_room_manager_forward fills ivRedo; the error text uses the field names.
    view = Utils.findRequiredView(source, R.id.iv_room_manager_back, "field 'ivUndo' and method 'onClick'");
    target.ivUndo = Utils.castView(view, R.id.iv_room_manager_back, "field 'ivUndo'", ImageView.class);
    viewIvRoomManagerBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_room_manager_forward, "field 'ivRedo' and method 'onClick'");
    target.ivRedo = Utils.castView(view, R.id.iv_room_manager_forward, "field 'ivRedo'", ImageView.class);
    viewIvRoomManagerForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The undo and redo container is bound only as a field, with no click handling.
    target.llUndoRedo = Utils.findRequiredViewAsType(source, R.id.ll_undo_redo, "field 'llUndoRedo'", LinearLayout.class);
    // Split, merge, the title's right-hand text and the back arrow are bound only for clicks, so
    // onClick has to handle these ids as well as the undo and redo ids.
    view = Utils.findRequiredView(source, R.id.tv_room_split, "method 'onClick'");
    viewTvRoomSplit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room_merge, "method 'onClick'");
    viewTvRoomMerge = view;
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
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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
    // The guard makes unbind work once; later calls throw IllegalStateException.
    MapManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomMapView = null;
    target.ivUndo = null;
    target.ivRedo = null;
    target.llUndoRedo = null;

    // Each listener is cleared before its reference is dropped, which releases the captured
    // activity from all six views.
    viewIvRoomManagerBack.setOnClickListener(null);
    viewIvRoomManagerBack = null;
    viewIvRoomManagerForward.setOnClickListener(null);
    viewIvRoomManagerForward = null;
    viewTvRoomSplit.setOnClickListener(null);
    viewTvRoomSplit = null;
    viewTvRoomMerge.setOnClickListener(null);
    viewTvRoomMerge = null;
    viewTvTitleRightText.setOnClickListener(null);
    viewTvTitleRightText = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
