/*
 * Image view that draws a filled rounded rectangle over its image. The rectangle's width is set
 * through setColor and its height comes from the layout params. setColor chooses the paint color
 * and width, then triggers a redraw, and onDraw rebuilds the path from that state on every pass.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zalvalia.narwelrobots.util.LogUtil;

public class IndicatorViewOnScrollerBar extends AppCompatImageView {

    private final static String TAG = "IndicatorViewOnScroller";

    private int width = -1;

    public IndicatorViewOnScrollerBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mPaint already exists here, because field initializers run before the rest of the
        // constructor body.
        mPaint.setAntiAlias(false);
        mPaint.setStyle(Paint.Style.FILL);  //set the mode to fill
    }

    public IndicatorViewOnScrollerBar(Context context) {
        this(context, null);
    }

    public IndicatorViewOnScrollerBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Paint mPaint = new Paint();
    private RectF rect;

    private float[] radiusArray;

    {
        // The eight values are x/y radius pairs for the four corners, so every corner is rounded
        // by 80 px in both directions.
        radiusArray = new float[]{80, 80, 80, 80, 80, 80, 80, 80};
    }

    /**
     * -1 marks a slot that has not yet remembered a color.
     */
    private int mColor1 = -1, mColor2 = -1;

    /**
     * For orient 1 or 2 the first color passed is remembered and reused on later calls. For
     * example, setColor(red, 100, 1) then setColor(blue, 50, 1) draws red at width 50. Any other
     * orient uses the given color directly.
     */
    public void setColor(int color, int widthIn, int orient) {
        mPaint.setColor(color);

        width = widthIn;

        if (orient == 1) {
            if (mColor1 == -1) {
                mColor1 = color;
                mPaint.setColor(mColor1);
            } else {
                mPaint.setColor(mColor1);
            }

        } else if (orient == 2) {
            if (mColor2 == -1) {
                mColor2 = color;
                mPaint.setColor(mColor2);
            } else {
                mPaint.setColor(mColor2);
            }
        }

        LogUtil.d(TAG, "mPaint color : " + color + " index : " + orient);

        this.invalidate();
    }

    private Path path = new Path();

    @Override
    protected void onDraw(Canvas canvas) {
        // The image, if any, is drawn first, so the rectangle lands on top of it.
        super.onDraw(canvas);

        LogUtil.d(TAG, "onDraw");

        // Height comes from the layout params, so this needs params with a concrete pixel height;
        // path is reset first, so each draw holds only the current rectangle.
        path.reset();
        path.addRoundRect(new RectF(0, 0, width, getLayoutParams().height), radiusArray, Path.Direction.CW);

        canvas.drawPath(path, mPaint);
    }
}
