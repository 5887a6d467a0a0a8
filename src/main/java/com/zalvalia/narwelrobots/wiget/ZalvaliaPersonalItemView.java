/*
 * Displays a row with an icon and a title taken from XML attributes, with a background that
 * changes while pressed. setIcon can replace the icon at runtime. Inflation runs before the
 * attributes are read because the values are written into the inflated views.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

public class ZalvaliaPersonalItemView extends RelativeLayout {
    private ImageView icon;
    private TextView name;

    public ZalvaliaPersonalItemView(Context context) {
        this(context, null);
    }

    public ZalvaliaPersonalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZalvaliaPersonalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initTypeArray(context, attrs);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true returns this view, so root is the row itself and gets
        // the selector and listener.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_zalvalia_personal_item, this, true);
        icon = root.findViewById(R.id.iv_zalvalia_personal_item_icon);
        name = root.findViewById(R.id.tv_zalvalia_person_item_name);

        // ---- root view 的 背景色 和 点击事件 ----
        // 1. 正常状态
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(Color.parseColor("#ffffff"));

        // 2. 点击状态
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(Color.parseColor("#f8f8f8"));

        // 3. 构建状态选择器
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed entry goes first because lookup stops at the first matching state set; the
        // empty set added next is the fallback for every other state.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed
        }, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);

        root.setBackground(stateListDrawable);

        // An empty listener still marks the row clickable, which is what allows the pressed
        // background to be drawn.
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initTypeArray(Context context, AttributeSet attrs) {
        // Index 0 is the icon and index 1 is the title, in the order of the ZalvaliaPersonalItemView
        // styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZalvaliaPersonalItemView);
        if (typedArray != null) {

            // 设置条目图标
            Drawable drawable = typedArray.getDrawable(0);
            icon.setImageDrawable(drawable);

            // 设置条目标题
            String textName = typedArray.getString(1);
            name.setText(textName);

            typedArray.recycle();
        }
    }

    /**
     * Does nothing if the icon view was not found during inflation; otherwise it replaces whatever
     * the XML attribute set.
     */
    public void setIcon(@DrawableRes int resId) {
        if (icon != null){
            icon.setImageResource(resId);
        }
    }
}
