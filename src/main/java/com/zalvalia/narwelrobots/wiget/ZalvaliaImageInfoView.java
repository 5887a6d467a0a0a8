/*
 * Renders a row with a round image, a label and an optional forward arrow, filled from XML
 * attributes. Its background changes color while the row is pressed. The constructor inflates the
 * layout into this view first and only then applies the styled attributes, because the attribute
 * values are written into views found during inflation.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人信息的图片条目View
 */
public class ZalvaliaImageInfoView extends RelativeLayout {
    private static final String TAG = "ZalvaliaImageInfoView";
    private TextView name;
    private CircleImageView icon;
    private ImageView forward;

    public ZalvaliaImageInfoView(Context context) {
        this(context, null);
    }

    public ZalvaliaImageInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZalvaliaImageInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initTypedArray(context, attrs);
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        // The numeric indexes below must match the attribute order in the ZalvaliaImageInfoView
        // styleable: 0 is forward, 1 is icon, 2 is name.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZalvaliaImageInfoView);

        if (typedArray != null) {
            // 获取 icon 属性
            Drawable drawable = typedArray.getDrawable(1);
            icon.setImageDrawable(drawable);

            String nameStr = typedArray.getString(2);
            name.setText(nameStr);

            // Defaults to true, so the arrow shows unless the layout explicitly sets the attribute
            // to false.
            boolean hasForward = typedArray.getBoolean(0, true);
            forward.setVisibility(hasForward ? VISIBLE : GONE);

            typedArray.recycle();
        }
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the background and listener
        // below apply to the whole row.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_image_info_view, this, true);

        name = root.findViewById(R.id.tv_personal_info_name);
        icon = root.findViewById(R.id.civ_personal_info_head);
        forward = root.findViewById(R.id.iv_info_forward);

        // root view 的点击事件和 背景色
        // 1. 正常状态
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(Color.parseColor("#ffffff"));

        // 2. 点击状态
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(Color.parseColor("#f8f8f8"));

        // 构建 drawable selector
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match. The empty state set matches
        // everything, so it must stay last or the pressed color would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);

        root.setBackground(stateListDrawable);
        // Attaching a listener, even an empty one, marks the row clickable, which lets the pressed
        // state and its background appear.
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

}
