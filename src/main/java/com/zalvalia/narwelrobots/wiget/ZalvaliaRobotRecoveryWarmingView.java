/*
 * Inflates a fixed warning layout into this view and exposes only a setter for its tip text. The
 * setter takes either a plain string or a string resource id.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;

public class ZalvaliaRobotRecoveryWarmingView extends RelativeLayout {
    private TextView tvWarmingTips;

    public ZalvaliaRobotRecoveryWarmingView(Context context) {
        this(context, null);
    }

    public ZalvaliaRobotRecoveryWarmingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZalvaliaRobotRecoveryWarmingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is attached to this view and the tip TextView is bound here, so both setters work
     * as soon as the constructor returns.
     */
    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_recovery_warming, this, true);
        tvWarmingTips = root.findViewById(R.id.tv_recovery_warming_tips);
    }

    public void setTvWarmingTips(String warmingTips) {
        tvWarmingTips.setText(warmingTips);
    }

    /**
     * Resolves the resource through the application context rather than this view's own context,
     * then delegates to the string overload.
     */
    public void setTvWarmingTips(@StringRes int warmingTips) {
        setTvWarmingTips(App.getContext().getString(warmingTips));
    }
}
