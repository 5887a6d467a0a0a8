/*
 * Wires BindThirdPartyActivity's two setting rows in ButterKnife's binding form. Each row is
 * looked up once, cast into its field, and given a debouncing click listener that calls
 * target.onClick. unbind clears the fields and detaches the listeners, which is why the views are
 * also kept here.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.NarwalBindSettingItem;

public class BindThirdPartyActivity_ViewBinding implements Unbinder {
    private BindThirdPartyActivity target;

    private View viewNbsWx;
    private View viewNbsSina;

    @UiThread
    public BindThirdPartyActivity_ViewBinding(BindThirdPartyActivity target) {
        // Searches the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindThirdPartyActivity_ViewBinding(final BindThirdPartyActivity target, View source) {
        this.target = target;

        View view;
        // The same lookup serves both the field and the click binding, which is why the message
        // names both.
        view = Utils.findRequiredView(source, R.id.nbs_wx, "field 'nbsWx' and method 'onClick'");
        // The cast throws when the view with this id is not a NarwalBindSettingItem.
        target.nbsWx = Utils.castView(view, R.id.nbs_wx, "field 'nbsWx'", NarwalBindSettingItem.class);
        viewNbsWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nbs_sina, "field 'nbsSina' and method 'onClick'");
        target.nbsSina = Utils.castView(view, R.id.nbs_sina, "field 'nbsSina'", NarwalBindSettingItem.class);
        viewNbsSina = view;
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
        BindThirdPartyActivity target = this.target;
        // Unbinding twice throws, since the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.nbsWx = null;
        target.nbsSina = null;

        viewNbsWx.setOnClickListener(null);
        viewNbsWx = null;
        viewNbsSina.setOnClickListener(null);
        viewNbsSina = null;
    }
}
