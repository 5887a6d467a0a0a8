/*
 * Binds the room-naming screen's views and click handlers to a NamedRoomActivity, and releases
 * them again. The constructor looks up each required view under the given root and fills four
 * fields on the target. Clicks on the back, text-save and help views go through debouncing
 * listeners to the activity's onClick. Those three clickable views are kept in fields so that
 * unbind can detach their listeners. Call unbind at most once, because a second call finds the
 * target already cleared and throws.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.NamedRoomMapLayout;

public class NamedRoomActivity_ViewBinding implements Unbinder {
  private NamedRoomActivity target;

  private View view2131230962;

  private View view2131231558;

  private View view2131230984;

  @UiThread
  public NamedRoomActivity_ViewBinding(NamedRoomActivity target) {
    // The activity window's decor view is the search root, so the content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NamedRoomActivity_ViewBinding(final NamedRoomActivity target, View source) {
    this.target = target;

    View view;
    target.roomMapView = Utils.findRequiredViewAsType(source, R.id.room_map, "field 'roomMapView'", NamedRoomMapLayout.class);
    // iv_back is fetched once as a plain View and then cast, because the same instance serves both
    // the ivBack field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230962 = view;
    // The debouncing listener drops rapid repeated clicks before they reach the activity's shared
    // onClick, which tells the views apart by the View it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivConfirm = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivConfirm'", ImageView.class);
    target.rlRoomName = Utils.findRequiredViewAsType(source, R.id.rl_room_name, "field 'rlRoomName'", RelativeLayout.class);
    // tv_save gets no field on the activity; only its click is bound, so this private field is the
    // only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view2131231558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onClick'");
    view2131230984 = view;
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
    NamedRoomActivity target = this.target;
    // Clearing the target first makes a repeated unbind fail here, before any field is touched
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomMapView = null;
    target.ivBack = null;
    target.ivConfirm = null;
    target.rlRoomName = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131231558.setOnClickListener(null);
    view2131231558 = null;
    view2131230984.setOnClickListener(null);
    view2131230984 = null;
  }
}
