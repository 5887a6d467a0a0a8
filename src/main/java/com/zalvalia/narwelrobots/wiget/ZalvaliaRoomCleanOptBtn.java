/*
 * Pairs an icon with a text label in one view. Both are filled first from XML attributes and can
 * later be changed through setters for the icon, the text and the text color. Inflation precedes
 * reading the attributes because the values are written into the inflated views.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

/**
 * 带文字的icon按钮
 */
public class ZalvaliaRoomCleanOptBtn extends LinearLayout {
    private ImageView ivIcon;
    private TextView tvOptText;

    public ZalvaliaRoomCleanOptBtn(Context context) {
        this(context, null);
    }

    public ZalvaliaRoomCleanOptBtn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZalvaliaRoomCleanOptBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initTypeArray(context, attrs);
    }

    private void initTypeArray(Context context, AttributeSet attrs) {
        // The code reads index 0 as the icon and index 1 as the label, which must match the
        // styleable's attribute order. Absent attributes give null, leaving the icon empty and the
        // label blank.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZalvaliaRoomCleanOptBtn);
        if (typedArray != null) {
            // 设置条目图标
            Drawable drawable = typedArray.getDrawable(0);
            ivIcon.setImageDrawable(drawable);

            // 设置条目标题
            String name = typedArray.getString(1);
            tvOptText.setText(name);

            typedArray.recycle();
        }
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_view_room_clean_opt_btn, this, true);
        ivIcon = root.findViewById(R.id.iv_opt_btn_icon);
        tvOptText = root.findViewById(R.id.tv_opt_btn_text);
    }

    public void setIcon(@DrawableRes int resId) {
        ivIcon.setImageResource(resId);
    }

    /**
     * The resource id is resolved by the TextView against its own context.
     */
    public void setText(@StringRes int resId) {
        tvOptText.setText(resId);
    }

    public void setTextColor(@ColorInt int colorId) {
        tvOptText.setTextColor(colorId);
    }
}
