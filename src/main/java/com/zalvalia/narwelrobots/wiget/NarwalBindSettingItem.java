/*
 * A settings row that inflates a layout with a title, a state text and a bottom divider, reads
 * their title, on and off texts, colours and divider visibility from XML attributes in the
 * constructor, and lets setState switch the state text and colour between the on and off values.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

/**
 * 绑定设置页面的条目封装
 */

public class NarwalBindSettingItem extends RelativeLayout {

    private static final String TAG = "NarwalBindSettingItem";

    private int stateOnColor;
    private int stateOffColor;
    private String stateOffText;
    private String stateOnText;

    RelativeLayout rlItem;
    TextView tvTitle;
    TextView tvState;
    View tvBaseLine;


    public NarwalBindSettingItem(Context context) {
        this(context, null);
    }

    public NarwalBindSettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public NarwalBindSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_bind_setting_item, this);
        rlItem = view.findViewById(R.id.rl_item);
        tvTitle = view.findViewById(R.id.tv_title);
        tvState = view.findViewById(R.id.tv_state);
        tvBaseLine = view.findViewById(R.id.gap);

        initTypeArray(context, attrs);
    }

    /**
     * Attributes are read by index into the NarwalBindSettingItem styleable array (0 title, 1
     * divider flag, 2 off colour, 3 off text, 4 on colour, 5 on text), so adding or reordering
     * attributes shifts these indices. Missing colours fall back to the given defaults, and the
     * divider defaults to visible.
     */
    private void initTypeArray(Context context, AttributeSet attrs) {
        // 拿到要取的属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NarwalBindSettingItem);

        if(typedArray!=null){
            String title = typedArray.getString(0);
            tvTitle.setText(title);

            stateOnText = typedArray.getString(5);
            stateOnColor = typedArray.getColor(4, 0xFFA8B8D8);

            stateOffText = typedArray.getString(3);
            stateOffColor = typedArray.getColor(2, 0xFFE3E3E3);

            //是否有底部的短分割线
            boolean hasBaseBottomLine = typedArray.getBoolean(1,true);
            tvBaseLine.setVisibility(hasBaseBottomLine?View.VISIBLE:View.GONE);

            typedArray.recycle();

        }

    }

    /**
     * Shows the on text and colour when true and the off pair otherwise; a text attribute missing
     * from XML yields null, which shows empty text.
     */
    public void setState(boolean state) {
        tvState.setText(state ? stateOnText : stateOffText);
        tvState.setTextColor(state ? stateOnColor : stateOffColor);
    }

}
