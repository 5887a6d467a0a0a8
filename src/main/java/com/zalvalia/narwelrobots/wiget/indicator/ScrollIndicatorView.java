/*
 * A two-option tab bar: two text labels sit above a ScrollableIndicator that holds a colored bar.
 * Choosing an option scrolls that indicator by half the labels' combined width while the bar
 * stretches and shrinks. init inflates the layout and sizes the bar from the first label's text,
 * then initTypeArray applies the styled attributes, and onSizeChanged later centres the bar under
 * the first half. Clicks and setCurrentItem ask the OnScrollViewListener through canSwitch before
 * calling smoothSlideTo, whose scroll callback updates the shared percent, the bar width in lp and
 * the label colors.
 */
package com.zalvalia.narwelrobots.wiget.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.IndicatorViewOnScrollerBar;

public class ScrollIndicatorView extends LinearLayout {

    private Context mContext;

    private final static String TAG = "ScrollIndicatorView";

    private LinearLayout layout;
    private int text1HighLightColor;
    private int text2HighLightColor;
    private int textNormalColor;
    public ScrollableIndicator indicator;
    public IndicatorViewOnScrollerBar indicatorView;
    private TextView tvText1;
    private TextView tvText2;

    /**
     * Layout params shared by the bar: onSizeChanged sets its start margin and the scroll callback
     * rewrites its width, so both edits land on the same object.
     */
    private LinearLayout.LayoutParams lp;

    private String text1;
    private String text2;
    private float textSize;
    /**
     * Resting bar width in pixels, 70% of the first label's measured text width; the slide widens
     * the bar starting from this base.
     */
    private int indicatorContentWidth;
    private int indicatorContentHeight;
    private int width1;
    /**
     * Slide progress written by the scroll callback: 0 at either resting position and 1 halfway;
     * the click handlers ignore taps while it is nonzero.
     */
    private float percent = 0f;

    /**
     * Upper bound checked by smoothSlideTo; init sets it to 2.
     */
    private int total;

    /**
     * Gate and callback for option changes; while it is null, clicks and setCurrentItem do
     * nothing.
     */
    private OnScrollViewListener onClickListener;

    public ScrollIndicatorView(Context context) {
        this(context, null);
        mContext = context;

    }

    public ScrollIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public ScrollIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // init must run first, because initTypeArray writes into the labels and the bar that init
        // looks up.
        init();
        initTypeArray(context, attrs);
    }

    private void initTypeArray(final Context context, AttributeSet attrs) {
        // Attributes are read by their position within the ScrollIndicatorView styleable array, so
        // the indices 0 to 7 depend on the order of that declaration.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollIndicatorView);

        if (a != null) {
            //第一个选项字体内容
            final String text1 = a.getString(3);
            tvText1.setText(text1);
            //第二个选项字体内容
            final String text2 = a.getString(5);
            tvText2.setText(text2);
            //第一个选项被选中时的字体颜色（默认黑色）
            text1HighLightColor = a.getColor(2, Color.BLACK);
            tvText1.setTextColor(text1HighLightColor);
            //第二个选项被选中时的字体颜色（默认黑色）
            text2HighLightColor = a.getColor(4, Color.BLACK);
            //选项正常状态下的字体颜色（默认黑色）
            textNormalColor = a.getColor(6, Color.BLACK);
            //设置字体大小（未设置时保留布局中的大小）
            final int textSize = a.getDimensionPixelSize(7, 12);
            Log.d(TAG, "转换前的SIZE :  " + textSize);
            // The pixel size, default 12, is converted to dp and then passed to
            // TextView.setTextSize(float), which reads it as sp.
            final int i = (int) DensityUtil.px2dp(context, textSize);
            Log.d(TAG, "转换后的SIZE :  " + i);
            if (a.hasValue(7)) {
                tvText1.setTextSize(i);
                tvText2.setTextSize(i);
            }
            //设置指示器的高度（默认 2 ）
            final int indicatorHeight = a.getDimensionPixelSize(1, 2);
            // The pixel height, default 2, is passed through dp2px before use; the bar keeps the
            // width computed in init.
            indicatorContentHeight = DensityUtil.dp2px(context, indicatorHeight);
            lp = new LinearLayout.LayoutParams(indicatorContentWidth, indicatorContentHeight);
            indicatorView.setLayoutParams(lp);
            // The bar starts in the first option's highlight color, matching the first label,
            // which is already highlighted.
            indicatorView.setColor(text1HighLightColor, indicatorContentWidth, 1);
            //指示器所在选项栏的背景（可以设置多种样式，比如纯色，图片，Selector等）
            final Drawable background = a.getDrawable(0);
            layout.setBackground(background);

            // The second label starts in the normal color, so option 0 shows as selected at first.
            tvText2.setTextColor(textNormalColor);
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width1 = w;
        // Centres the bar under the first of two equal halves: for a view width of 400, a bar 40
        // wide and no padding, the start margin is 400/4 - 40/2 = 80.
        lp.setMarginStart(w / 4 - indicatorView.getLayoutParams().width / 2 + getPaddingLeft());
        indicatorView.setLayoutParams(lp);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.d(TAG, "indicator getHeight:" + indicator.getHeight());
    }

    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_indicatorview, this, true);
        indicator = (ScrollableIndicator) view.findViewById(R.id.indicator);
        indicatorView = (IndicatorViewOnScrollerBar) view.findViewById(R.id.indicator_content);
        tvText1 = (TextView) view.findViewById(R.id.text1);
        tvText2 = (TextView) view.findViewById(R.id.text2);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        // Measures the first label's text as it stands in the layout, before initTypeArray
        // replaces it, using the label's current text size.
        final String trim = tvText1.getText().toString().trim();
        Paint paint = new Paint();
        paint.setTextSize(tvText1.getTextSize());
        textSize = paint.measureText(trim);
        total = 2;
        // For a measured text width of 100 px, the resting bar is 70 px wide.
        indicatorContentWidth = (int) (textSize * 0.7);
        indicatorContentHeight = DensityUtil.dp2px(mContext, 2);
        lp = new LinearLayout.LayoutParams(indicatorContentWidth, indicatorContentHeight);
        indicatorView.setLayoutParams(lp);

        tvText1.setOnClickListener(new OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View v) {
                if (onClickListener != null) {
                    if (onClickListener.canSwitch(0)) {
                        // A tap counts only when percent is exactly 0, that is, when no slide is
                        // under way; onSelected runs before the slide starts.
                        if (percent == 0.0f) {
                            onClickListener.onSelected(0);
                            smoothSlideTo(0);
                        }
                    }
                }
            }
        });
        tvText2.setOnClickListener(new OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {

                if (onClickListener != null) {
                    if (onClickListener.canSwitch(1)) {
                        // Same gate as the first label, applied to index 1.
                        if (percent == 0.0f) {
                            onClickListener.onSelected(1);
                            smoothSlideTo(1);
                        }
                    }
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setCurrentItem(int i) {
        // Unlike a click, this neither checks percent nor calls onSelected; it slides only when a
        // listener is set and allows the index.
        if (i > 1 || i < 0)
            throw new IllegalArgumentException("index must between 0 and 1");
        if (i == 0) {
            if (onClickListener != null) {
                if (onClickListener.canSwitch(0)) {
                    smoothSlideTo(0);
                }
            }
        } else {
            if (onClickListener != null) {
                if (onClickListener.canSwitch(1)) {
                    smoothSlideTo(1);
                }
            }
        }
    }


    /**
     * This overloads View.setOnClickListener with a different parameter type, so the view's own
     * click listener is left untouched.
     */
    public void setOnClickListener(OnScrollViewListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void smoothSlideTo(final int index) {
        // Indices from 0 to total pass this check.
        if (index > total || index < 0)
            return;
        // One step is half the sum of both label widths: for labels 120 and 80 wide, index 1
        // scrolls to -100.
        final int distance = (tvText1.getWidth() + tvText2.getWidth()) / 2;
        indicator.smoothScrollTo(distance * (-index));
        // setOnScrollChangeListener is an API 23 method, hence the RequiresApi marks; each call
        // replaces the previous listener, so index inside the callback belongs to the latest
        // slide.
        indicator.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // percent rises from 0 to 1 over the first half of the slide distance and falls
                // back to 0 over the second half. For example, with a distance of 200, a scrollX
                // of -100 gives 1 and a scrollX of -200 gives 0.
                if (-scrollX < distance / 2f) {
                    percent = (-scrollX) / (distance / 2f);
                } else {
                    percent = (distance + scrollX) / (distance / 2f);
                }

                // The bar reaches twice its resting width at the halfway point: with a base of 40
                // and a percent of 0.5 it is 60 wide.
                lp.width = (int) (indicatorContentWidth + indicatorContentWidth * percent);
                LogUtil.d(TAG, "percent : " + percent + " indicatorContentWidth : " + lp.width + " index " + index);
                indicatorView.setLayoutParams(lp);

                // Colors switch whenever percent is under 0.1, which is true near both ends of the
                // slide, including its first steps.
                if (percent < 0.1) {
                    if (index == 1) {
                        tvText2.setTextColor(text2HighLightColor);
                        tvText1.setTextColor(textNormalColor);
                        indicatorView.setColor(text2HighLightColor, lp.width, 2);
                    } else {
                        tvText1.setTextColor(text1HighLightColor);
                        tvText2.setTextColor(textNormalColor);
                        indicatorView.setColor(text1HighLightColor, lp.width, 1);
                    }
                }
            }
        });
    }

    /**
     * What should I do when a item is onCLicked
     */
    public interface OnScrollViewListener {
        /**
         * When a item in the ScrollView is clicked
         *
         * @param index Index of item
         * @return Whether the updating action is effected
         */
        boolean canSwitch(int index);

        /**
         * Called only from the label click handlers, after canSwitch has allowed the index and
         * before the slide starts.
         */
        void onSelected(int index);
    }

    public String getText1() {
        // Returns the label's trimmed text, or an empty string if the label has not been found.
        return tvText1 == null ? "" : tvText1.getText().toString().trim();
    }

    public void setText1(String text1) {
        // Ignored until init has found the label; the bar is not resized, because its width came
        // from the text measured in init.
        if (tvText1 != null)
            tvText1.setText(text1);
    }

    public String getText2() {
        return tvText2 == null ? "" : tvText2.getText().toString().trim();
    }

    public void setText2(String text2) {
        if (tvText2 != null)
            tvText2.setText(text2);
    }
}
