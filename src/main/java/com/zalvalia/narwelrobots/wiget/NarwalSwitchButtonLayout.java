/*
 * A titled card holding a switch, styled from XML attributes and reporting switch clicks to one
 * optional listener. The constructor inflates the layout, applies the styled values to the
 * inflated views, then hooks the switch click callback. That order matters because each later step
 * uses views found by initView.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.MySwitch;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.wiget.cardview.CardView;

/**
 * 自定义开关按钮Layout
 */

public class NarwalSwitchButtonLayout extends RelativeLayout {
    private CardView cv;
    private MySwitch sv;
    private TextView tvTitle;
    /**
     * Holds the last value passed to setSwitchButton; the click callback does not update it.
     */
    private boolean isOpen;
    private OnSwitchChangedListener listener;

    public NarwalSwitchButtonLayout(Context context) {
        this(context, null);
    }

    public NarwalSwitchButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NarwalSwitchButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initTypeArray(context, attrs);
        initListener(context);
    }

    private void initView(Context context) {
        // A non-null root attaches the inflated views to this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_switch_button,this);
        tvTitle = (TextView) view.findViewById(R.id.tv);
        sv = (MySwitch) view.findViewById(R.id.sv);
        cv = (CardView) view.findViewById(R.id.cv);
    }

    private void initTypeArray(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NarwalSwitchButtonLayout);
        if (a!=null) {
            String title = a.getString(4);
            if (title!=null){
                tvTitle.setText(title);
            }
            // Without the attribute the title uses a dark grey.
            int titleColor = a.getColor(5, 0xff303233);
            tvTitle.setTextColor(titleColor);
            // getDimension returns pixels, so a set size is applied as pixels. The default 15
            // is used as is, in sp.
            float titleSize = a.getDimension(6, 15);
            if (a.hasValue(6)) {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            } else {
                tvTitle.setTextSize(titleSize);
            }
            // The defaults 60 and 40 pass straight through getDimension, so without attributes the
            // switch is 60 by 40 pixels; set values are converted to pixels from their units.
            float switchWidth = a.getDimension(8, 60);
            sv.getLayoutParams().width = (int)switchWidth;
            float switchHeight = a.getDimension(2, 40);
            sv.getLayoutParams().height = (int)switchHeight;
            // One colour drives both fill and border when checked and another both when unchecked;
            // the checked default matches the highlight colour of the other input views.
            int checkColor = a.getColor(3, 0xff1D4A9F);
            int unCheckColor = a.getColor(7, 0xff969696);
            sv.setCheckColor(checkColor);
            sv.setCheckBorderColor(checkColor);
            sv.setUnCheckBorderColor(unCheckColor);
            sv.setUnCheckColor(unCheckColor);
            // The card radius and elevation defaults, 20 and 5, are likewise taken as pixels.
            float cardRadius = a.getDimension(0, 20);
            cv.setRadius(cardRadius);
            float cardElevation = a.getDimension(1, 5);
            cv.setCardElevation(cardElevation);
            // recycle runs after every value has been read, inside the null check.
            a.recycle();
        }
    }

    public void setSwitchButton(boolean isOpen){
        this.isOpen = isOpen;
        sv.setChecked(isOpen);
    }

    private void initListener(Context context) {
        sv.setOnSwitchClickListener(new MySwitch.OnSwitchClickListener() {
            @Override
            public boolean onSwitchClick(boolean isOn, boolean isFromUser) {
                if (listener!=null){
                    listener.onSwitchChanged();
                }
                return true;
            }
        });
    }

    public interface OnSwitchChangedListener{
         void onSwitchChanged();
    }

    /**
     * Only one listener is kept; a later call replaces it and null removes it.
     */
    public void setListener(OnSwitchChangedListener listener){
        this.listener = listener;
    }

}
