/*
 * Builds one row of a settings screen by inflating a fixed row layout into itself and then
 * applying XML attributes: divider visibility, a title, a number text and triangle icon
 * visibility. Every constructor ends in the three-argument one. That constructor must inflate
 * before reading attributes, because the attribute step writes into the inflated child views.
 * After construction, showImg is the only call that changes the row, and it toggles the check
 * image.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

public class SettingItemView extends RelativeLayout {

    private static final String TAG = "SettingItemView";
    private Context mContext;
    private LinearLayout tvGap;
    private TextView tvSettingViewTitle, tvSettingViewTitleNumber;
    private ImageView ivOkSettingView, ivTriangleSettingView;

    public SettingItemView(Context context) {
        this(context, null);
        mContext = context;
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initTypedArray(context, attrs);
    }


    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_setting, this, true);
        tvGap = (LinearLayout) view.findViewById(R.id.tv_gap);
        tvSettingViewTitle = (TextView) view.findViewById(R.id.tv_setting_view_title);
        ivOkSettingView = (ImageView) view.findViewById(R.id.iv_ok_setting_view_forward);
        tvSettingViewTitleNumber = (TextView) view.findViewById(R.id.tv_setting_view_title_number);
        ivTriangleSettingView = (ImageView) view.findViewById(R.id.iv_triangle_setting_view_forward);
    }

    private void initTypedArray(Context context, AttributeSet attrs) {

        // Styled values are read from this view's own attribute set, so any attribute left out of
        // the XML falls back to the default given below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        if (typedArray != null) {
            // indices into R.styleable.SettingItemView
            boolean tvGapVisable = typedArray.getBoolean(0, true);
            // GONE rather than INVISIBLE, so a hidden divider takes no space. The divider shows
            // unless the XML turns it off, while the triangle below stays hidden unless the XML
            // turns it on.
            tvGap.setVisibility(tvGapVisable ? VISIBLE : GONE);
            String settingViewTitle = typedArray.getString(2);
            tvSettingViewTitle.setText(settingViewTitle);
            String settingViewTitleNumber = typedArray.getString(3);
            tvSettingViewTitleNumber.setText(settingViewTitleNumber);
            Boolean ivTriangle = typedArray.getBoolean(1, false);
            ivTriangleSettingView.setVisibility(ivTriangle?VISIBLE:GONE);
            // Recycling hands the array back for reuse, so it must not be read after this point.
            typedArray.recycle();
        }
    }

    /**
     * Hiding uses GONE, so the check image also gives up its layout space when it is not shown.
     */
    public void showImg(boolean isShow) {
        if (isShow) {
            ivOkSettingView.setVisibility(VISIBLE);
        } else {
            ivOkSettingView.setVisibility(GONE);
        }
    }
}
