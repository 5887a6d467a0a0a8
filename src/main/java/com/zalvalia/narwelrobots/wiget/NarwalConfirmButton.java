/*
 * Draws a button as a rounded rectangle filled with one colour, with a single line of text centred
 * in it. The constructor reads the XML attributes once into the paint and fields. onDraw clips to
 * the rounded shape, fills it and draws the text on a baseline that centres the glyph box
 * vertically.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.util.LogUtil;

public class NarwalConfirmButton extends View {
    private String text;
    private float corners;
    public float textBaseLine;
    public float textDistance;
    private int backgroundColor;
    private Path mPath = new Path();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rectF;
    private Paint.FontMetrics fontMetrics;

    public NarwalConfirmButton(Context context) {
        this(context, null);

    }

    public NarwalConfirmButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NarwalConfirmButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint.setStyle(Paint.Style.FILL);
        // With centre alignment, onDraw can pass the rectangle's horizontal centre as the x of
        // drawText.
        mPaint.setTextAlign(Paint.Align.CENTER);
        rectF = new RectF();
        // Must run before the font metrics are read below, because it sets the text size those
        // metrics depend on.
        initTypeArray(context, attrs);
        //font height
        fontMetrics = mPaint.getFontMetrics();
    }

    private void initTypeArray(Context context, AttributeSet attrs) {
        // Values are read by position in the styleable: 0 background colour, 1 corner radius, 2
        // text, 3 text colour, 4 text size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NarwalConfirmButton);
        if (typedArray == null) {
            return;
        }
        // text color
        int color = typedArray.getColor(3, Color.WHITE);
        mPaint.setColor(color);
        // text
        text = typedArray.getString(2);
        LogUtil.d("Nemo", "text:" + text);
        // corners
        corners = typedArray.getDimensionPixelSize(1, 0);

        // text size
        float textSize = typedArray.getDimensionPixelSize(4, 14);
        // The fallback of 14 is used directly as pixels, since getDimensionPixelSize returns
        // pixels.
        mPaint.setTextSize(textSize);

        // background color
        backgroundColor = typedArray.getColor(0, 0xFF1D4A9F);

        typedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle and path are rebuilt on every draw from the current size, so the shape
        // follows resizes.
        rectF.set(0f, 0f, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(rectF, corners, corners, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);

        //draw background
        canvas.drawColor(backgroundColor);
        //calculate the font drawing baseline
        textDistance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // top is negative and bottom positive. With top -20 and bottom 5, the distance is 25/2 - 5
        // = 7.5, and the glyph box then spans centreY-12.5 to centreY+12.5.
        textBaseLine = rectF.centerY() + textDistance;
        // draw text
        if (text != null) {
            canvas.drawText(text, rectF.centerX(), textBaseLine, mPaint);
        }
        super.onDraw(canvas);
        // Pairs with save above and removes the rounded clip before the canvas is handed back.
        canvas.restore();
    }
}
