/*
 * Binds RoomSplitActivity's map layout and four controls to views in its layout. Taps on those
 * controls and on iv_back go to its onClick. The save, add-split-line, undo and redo views are
 * stored in activity fields as well as in private fields of this class. iv_back gets only a
 * listener, and no activity field is set for it. roomMapView is a plain lookup of the
 * SplitRoomMapLayout with no listener. unbind nulls the activity fields first, then detaches all
 * five listeners.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.SplitRoomMapLayout;

public class RoomSplitActivity_ViewBinding implements Unbinder {
  private RoomSplitActivity target;

  /**
   * These views are kept only so unbind can remove their listeners; ivConfirmView holds the
   * iv_save view.
   */
  private View ivConfirmView;
  private View tvAddSplitLineView;
  private View ivUndoView;
  private View ivRedoView;
  private View ivBackView;

  @UiThread
  public RoomSplitActivity_ViewBinding(RoomSplitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomSplitActivity_ViewBinding(final RoomSplitActivity target, View source) {
    this.target = target;

    View view;
    // Throws if room_map is absent or is not a SplitRoomMapLayout.
    target.roomMapView = Utils.findRequiredViewAsType(source, R.id.room_map, "field 'roomMapView'", SplitRoomMapLayout.class);
    // Field names and view ids differ here: ivConfirm is bound to iv_save, and tvAddSplitLine to
    // btn_add_room_split_line.
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivConfirm' and method 'onClick'");
    target.ivConfirm = Utils.castView(view, R.id.iv_save, "field 'ivConfirm'", ImageView.class);
    ivConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_room_split_line, "field 'tvAddSplitLine' and method 'onClick'");
    target.tvAddSplitLine = Utils.castView(view, R.id.btn_add_room_split_line, "field 'tvAddSplitLine'", TextView.class);
    tvAddSplitLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_split_line_undo, "field 'ivUndo' and method 'onClick'");
    target.ivUndo = Utils.castView(view, R.id.iv_split_line_undo, "field 'ivUndo'", ImageView.class);
    ivUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_split_line_redo, "field 'ivRedo' and method 'onClick'");
    target.ivRedo = Utils.castView(view, R.id.iv_split_line_redo, "field 'ivRedo'", ImageView.class);
    ivRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is attached here; ivBackView is the sole reference kept, and unbind uses it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    RoomSplitActivity target = this.target;
    // A second unbind throws, because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomMapView = null;
    target.ivConfirm = null;
    target.tvAddSplitLine = null;
    target.ivUndo = null;
    target.ivRedo = null;

    ivConfirmView.setOnClickListener(null);
    ivConfirmView = null;
    tvAddSplitLineView.setOnClickListener(null);
    tvAddSplitLineView = null;
    ivUndoView.setOnClickListener(null);
    ivUndoView = null;
    ivRedoView.setOnClickListener(null);
    ivRedoView = null;
    // iv_back's listener is removed too, though no activity field pointed at it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
