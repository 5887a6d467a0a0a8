/*
 * Binds RoomUnitActivity's views and click handling to a view tree and undoes that binding. The
 * constructor looks up each required view and stores six of them in the activity's fields. It also
 * attaches a debouncing listener to six clickable views, and each listener forwards every click to
 * the activity's single onClick. unbind clears the fields and detaches the listeners, and it may
 * run only once.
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
import com.zalvalia.narwelrobots.wiget.UnitRoomMapLayout;

public class RoomUnitActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the second-unbind check relies on that null.
     */
    private RoomUnitActivity target;

    /**
     * Each of these holds a clickable view so that unbind can remove its listener; they are set
     * only in the constructor.
     */
    private View view2131231031;
    private View view2131231047;
    private View view2131231462;
    private View view2131231021;
    private View view2131230962;
    private View view2131230984;

    @UiThread
    public RoomUnitActivity_ViewBinding(RoomUnitActivity target) {
        // Uses the window's decor view as the root, so views are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomUnitActivity_ViewBinding(final RoomUnitActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // message names the field.
        target.roomMapView = Utils.findRequiredViewAsType(source, R.id.room_map, "field 'roomMapView'", UnitRoomMapLayout.class);
        target.llCancelRestore = Utils.findRequiredViewAsType(source, R.id.ll_pre_restore_icon, "field 'llCancelRestore'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onClick'");
        target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
        view2131231031 = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its re-enable is
        // posted, then calls doClick; the activity's own fast-click check filters a second time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_undo, "field 'ivUndo' and method 'onClick'");
        target.ivUndo = Utils.castView(view, R.id.iv_undo, "field 'ivUndo'", ImageView.class);
        view2131231047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_redo, "field 'ivRedo' and method 'onClick'");
        target.ivRedo = Utils.castView(view, R.id.iv_redo, "field 'ivRedo'", ImageView.class);
        view2131231021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_unit, "field 'tvUnit' and method 'onClick'");
        target.tvUnit = Utils.castView(view, R.id.tv_confirm_unit, "field 'tvUnit'", TextView.class);
        view2131231462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_back and iv_help are bound for clicks only; no activity field refers to them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131230962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'onClick'");
        view2131230984 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomUnitActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.roomMapView = null;
        target.llCancelRestore = null;
        target.ivSave = null;
        target.ivUndo = null;
        target.ivRedo = null;
        target.tvUnit = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
        view2131231031.setOnClickListener(null);
        view2131231031 = null;
        view2131231047.setOnClickListener(null);
        view2131231047 = null;
        view2131231021.setOnClickListener(null);
        view2131231021 = null;
        view2131231462.setOnClickListener(null);
        view2131231462 = null;
        view2131230962.setOnClickListener(null);
        view2131230962 = null;
        view2131230984.setOnClickListener(null);
        view2131230984 = null;
    }
}
