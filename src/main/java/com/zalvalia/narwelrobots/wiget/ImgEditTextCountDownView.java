/*
 * Builds a compound input row: an icon, a text field and a countdown label inflated from one
 * layout into this RelativeLayout. At construction, custom XML attributes set the icon, the hint,
 * the initial countdown text and the field's input type. Public setters then change the countdown
 * label's text, colour and background, and the visibility of the inflated layout.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

/**
 * @describe:图片+edittext+倒计时的view。
 */

public class ImgEditTextCountDownView extends RelativeLayout {

    private ImageView icon;
    private EditText content;
    private TextView countDownTime;
    private RelativeLayout layout;

    public ImgEditTextCountDownView(Context context) {
        this(context, null);
    }

    public ImgEditTextCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first, because the attributes are applied to the inflated children.
        initView(context);
        initTypeArray(context, attrs);
    }

    /**
     * 方法描述：解析自定义属性
     *
     * @param context
     * @param attrs
     */
    private void initTypeArray(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImgEditTextCountDownView);
        if (typedArray != null) {
            // Attributes are read by position within R.styleable.ImgEditTextCountDownView, so
            // these indexes depend on the attribute order in that array.
            Drawable iconId = typedArray.getDrawable(3);
            icon.setImageDrawable(iconId);

            String contentHint = typedArray.getString(0);
            content.setHint(contentHint);

            String countDownTimeString = typedArray.getString(2);
            countDownTime.setText(countDownTimeString);

            //输入类型属性：0 电话，1 密码，2 数字
            int type = typedArray.getInt(1, 0);

            switch (type) {
                case 0:
                    content.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case 1:
                    content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case 2:
                    content.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
            }
            // Recycling returns the TypedArray to the system pool, so it must not be used after
            // this call.
            typedArray.recycle();
        }

    }

    /**
     * 方法描述：初始化view
     *
     * @param context
     */
    private void initView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root, which is this view, so hiding layout
        // hides the whole component.
        layout = (RelativeLayout) inflater.inflate(R.layout.image_edittext_count_down_view, this, true);
        icon = (ImageView) layout.findViewById(R.id.iv_iecdv_icon);
        content = (EditText) layout.findViewById(R.id.et_iecdv_content);
        countDownTime = (TextView) layout.findViewById(R.id.tv_iecdv_time);
    }

    /**
     * 方法描述：设置倒计时的内容
     *
     * @param time
     */
    public void setCountDownTimeText(String time) {
        countDownTime.setText(time);

    }

    /**
     * 方法描述：设置倒计时的字体颜色
     *
     * @param time
     */
    public void setCountDownTimeTextColor(String time) {
        // Color.parseColor accepts forms such as "#RRGGBB" or a named colour and throws
        // IllegalArgumentException for any other string.
        countDownTime.setTextColor(Color.parseColor(time));
    }

    /**
     * 方法描述：设置倒计时的背景
     *
     * @param drawable
     */
    public void setCountDownTimeBackground(Drawable drawable) {
        countDownTime.setBackground(drawable);

    }

    /**
     * 方法描述：设置整个view的显示和隐藏
     *
     * @param visibility
     */
    public void setLayoutVisible(int visibility) {
        // Because layout is this view itself, the visibility change applies to the whole
        // component.
        layout.setVisibility(visibility);
    }
}
