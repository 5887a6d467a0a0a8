/*
 * Binds a MopRestrictionFragment to its layout with ButterKnife: the constructor looks up the
 * required roomView and attaches a debouncing click listener to the add-restriction view that
 * forwards to target.onClick. unbind reverses this once, clearing the fields and the listener.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.forbidden_area.ForbiddenLayout;

public class MopRestrictionFragment_ViewBinding implements Unbinder {
    private MopRestrictionFragment target;

    /**
     * Kept only so unbind can detach the click listener it set.
     */
    private View viewAddRestriction;

    @UiThread
    public MopRestrictionFragment_ViewBinding(final MopRestrictionFragment target, View source) {
        this.target = target;

        View view;
        target.roomView = Utils.findRequiredViewAsType(source, R.id.room_view, "field 'roomView'", ForbiddenLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_add_restriction, "method 'onClick'");
        viewAddRestriction = view;
        // DebouncingOnClickListener calls doClick, which hands the view to the fragment's shared
        // onClick handler.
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
        MopRestrictionFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roomView = null;

        viewAddRestriction.setOnClickListener(null);
        viewAddRestriction = null;
    }
}
