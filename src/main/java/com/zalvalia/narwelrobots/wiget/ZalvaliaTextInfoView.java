/*
 * Displays a row with a label, a text value and an optional forward arrow, filled from XML
 * attributes. At runtime it is read and updated through getText, setText and
 * setForwardIconVisible. The arrow's visibility is kept in step with whether the row takes clicks
 * and focus: hiding the arrow also makes the row non-clickable and non-focusable. Inflation runs
 * before the attributes are read because the values go into the inflated views.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

/**
 * 个人信息的文字条目View
 */
public class ZalvaliaTextInfoView extends RelativeLayout {
    private static final String TAG = "ZalvaliaTextInfoView";
    private TextView itemName;
    private TextView itemContent;
    private ImageView forward;
    /**
     * Holds the inflate result, which is this view itself because the layout is attached to it, so
     * clickability changes apply to the whole row.
     */
    private View contentView;
    private Context mContext;

    public ZalvaliaTextInfoView(Context context) {
        this(context, null);
    }

    public ZalvaliaTextInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZalvaliaTextInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for resolving string resources in setText(int).
        mContext = context;
        initView(context);
        initTypedArray(context, attrs);
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        // The indexes follow the ZalvaliaTextInfoView styleable order: 0 is forward, 1 is content, 2
        // is name.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZalvaliaTextInfoView);

        if (typedArray != null) {
            //设置内容名称
            String nameStr = typedArray.getString(2);
            itemName.setText(nameStr);

            //设置内容
            String contentStr = typedArray.getString(1);
            itemContent.setText(contentStr);

            // Defaults to true. When false, the row stops taking clicks and focus, undoing the
            // clickable state set by the listener in initView. initView must therefore run first,
            // or its setOnClickListener call would make the row clickable again.
            boolean hasForward = typedArray.getBoolean(0, true);
            if (!hasForward){
                contentView.setFocusable(false);
                contentView.setClickable(false);
            }
            forward.setVisibility(hasForward ? VISIBLE : GONE);

            typedArray.recycle();
        }
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_text_info_view, this, true);

        itemName = contentView.findViewById(R.id.tv_personal_info_name);
        itemContent = contentView.findViewById(R.id.tv_personal_info_content);
        forward = contentView.findViewById(R.id.iv_info_forward);

        // 1. 正常状态
        GradientDrawable drawableNormal = new GradientDrawable();
        drawableNormal.setColor(Color.parseColor("#ffffff"));

        // 2. 点击状态
        GradientDrawable drawablePressed = new GradientDrawable();
        drawablePressed.setColor(Color.parseColor("#f8f8f8"));

        // 构建 drawable selector
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed); //点击状态
        stateListDrawable.addState(new int[]{}, drawableNormal); //正常状态

        // Setting a listener marks the row clickable; initTypedArray and setForwardIconVisible may
        // switch that off afterward.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * 获取文本内容，供外界调用
     */
    public String getText(){
        // Returns the current value text; a TextView given null shows and returns an empty string.
        return itemContent.getText().toString();
    }

    /**
     * 设置文本内容，供外界调用
     */
    public void setText(String text){
        itemContent.setText(text);
    }

    public void setText(@StringRes int resId){
        // Resolved through the context passed to the constructor.
        itemContent.setText(mContext.getString(resId));
    }


    /**
     * 是否可以跳转
     */
    public void setForwardIconVisible(boolean isVisible){
        // Keeps the arrow and the row's clickability and focusability together. Passing true makes
        // the row clickable again even if the XML attribute had turned it off.
        forward.setVisibility(isVisible ? VISIBLE : GONE);
        if (isVisible){
            contentView.setClickable(true);
            contentView.setFocusable(true);
        }else{
            contentView.setClickable(false);
            contentView.setFocusable(false);
        }
    }
}
