/*
 * Builds a settings row as a compound view. initView inflates the row into this view and keeps
 * references to its parts, and initTypedArray then applies the XML attributes to those parts, so
 * the constructor must keep this order. After that, callers change the content text, the red dot,
 * the title color and the divider through the public setters.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

public class RobotSettingItemView extends RelativeLayout {
    private static final String TAG = "RobotSettingItemView";
    private TextView content;
    private TextView title;
    private ImageView icon;
    private ImageView forwardIcon;
    private ImageView midIcon;
    private LinearLayout tvGap;
    private ImageView redPoint;

    public RobotSettingItemView(Context context) {
        this(context, null);
    }

    public RobotSettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RobotSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initTypedArray(context, attrs);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true adds the layout as a child of this view and returns
        // this view, so the lookups below search the row's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_robot_setting_view, this, true);
        icon = view.findViewById(R.id.iv_robot_setting_view_icon);
        forwardIcon = view.findViewById(R.id.iv_robot_setting_view_forward);
        title = view.findViewById(R.id.tv_robot_setting_view_title);
        content = view.findViewById(R.id.tv_robot_setting_view_content);
        midIcon = view.findViewById(R.id.iv_robot_cable_check);
        tvGap = view.findViewById(R.id.tv_gap);
        redPoint = view.findViewById(R.id.red_point);
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        //get custom attr
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RobotSettingItemView);
        if (typedArray != null) {
            Drawable iconSrc = typedArray.getDrawable(8);
            icon.setImageDrawable(iconSrc);

            boolean isForward = typedArray.getBoolean(5, false);
            // A hidden forward arrow is INVISIBLE and keeps its layout space, while the middle
            // icon below uses GONE and gives its space up.
            forwardIcon.setVisibility(isForward ? VISIBLE : INVISIBLE);

            boolean isMid = typedArray.getBoolean(6, false);
            midIcon.setVisibility(isMid ? VISIBLE : GONE);

            // The divider is the only flag here that defaults to shown.
            boolean isShowGap = typedArray.getBoolean(0, true);
            tvGap.setVisibility(isShowGap ? VISIBLE : GONE);

            String titleStr = typedArray.getString(7);
            title.setText(titleStr);

            String contentStr = typedArray.getString(1);
            content.setText(contentStr);
            // Defaults to 14sp converted to pixels; the size is applied with COMPLEX_UNIT_PX so
            // the already-scaled value is not scaled a second time.
            int contentSize = typedArray.getDimensionPixelSize(3,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);

            typedArray.getColor(2, 0xbac8e2);

            // Returns the array to the framework pool; it must not be read after this call.
            typedArray.recycle();
        }
    }

    public void setContent(String contentString) {
        content.setText(contentString);
    }

    public String getContent() {
        return content.getText().toString();
    }

    public void setContentExtra(boolean isExit) {
        // True shows the red dot, and false removes it from the layout.
        redPoint.setVisibility(isExit ? VISIBLE : GONE);
    }

    /**
     * 将title的字体颜色设置为灰色(不可用状态),setTitleTextBlack将其恢复为黑色
     */
    public void setTitleTextGrey() {
        title.setTextColor(Color.parseColor("#E0E0E0"));
    }

    public void setTitleTextBlack() {
        title.setTextColor(Color.parseColor("#303233"));
    }

    /***
     * setTvGapInvisible setTvGapVISIBLE 改变下划线的可见性
     */
    public void setTvGapInvisible() {
       if(tvGap!=null){
           tvGap.setVisibility(INVISIBLE);
       }
    }

    public void setTvGapVISIBLE() {
        if(tvGap!=null){
            tvGap.setVisibility(VISIBLE);
        }
    }
}
