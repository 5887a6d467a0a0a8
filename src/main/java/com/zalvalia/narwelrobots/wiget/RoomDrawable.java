/*
 * Paints a circular room badge that shows sequence + 1 in white on a color picked by the wet
 * level. onBoundsChange rebuilds a circle path from the bounds, and draw clips to that path,
 * floods it with the color and then centres the number. updateSequence changes the number and
 * invalidates the drawable so the host redraws it.
 */
package com.zalvalia.narwelrobots.wiget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zalvalia.narwelrobots.util.LogUtil;

public class RoomDrawable extends Drawable {
    private static final String TAG = "RoomDrawable";
    private int bgColor;
    private Paint mPaint;
    private int sequence;
    private Path path;
    private final Integer wet;

    public RoomDrawable(int sequence,int wet) {
        this.wet=wet;
        this.sequence = sequence;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        // The values 0 and 1 have their own shades; every other value, negatives included, gets
        // the last color.
        if(wet==0){
            bgColor = Color.parseColor("#fec379");
        }else if (wet==1){
            bgColor= Color.parseColor("#fee5c5");
        }else {
            bgColor= Color.parseColor("#FDAA40");

        }
    }

    public void updateSequence(int sequence) {
        this.sequence = sequence;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        LogUtil.d(TAG, "draw === ");
        drawCircle(canvas);
        drawText(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        Log.d(TAG, "onBoundsChange : "+bounds);
        path.reset();
        // The circle is centred on the bounds, with a diameter equal to the bounds width; the
        // bounds height does not affect the radius.
        path.addCircle(bounds.centerX(),bounds.centerY(),bounds.width()/2f,Path.Direction.CCW);
    }

    private void drawCircle(Canvas canvas) {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5f);
        // The clip is never restored, so drawColor fills only the circle and the text drawn next
        // is also cut to the circle.
        canvas.clipPath(path);
        canvas.drawColor(bgColor);
    }

    private void drawText(Canvas canvas) {
        Rect bounds = getBounds();
        mPaint.reset();
        mPaint.setStrokeWidth(5f);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);

        // Text size scales with the badge; e.g. bounds 30 pixels wide give 20-pixel text.
        mPaint.setTextSize(bounds.width() / 1.5f);
        float textWidth = mPaint.measureText(String.valueOf(sequence + 1));
        // The offsets start at the canvas origin and centre the number in a box the size of the
        // bounds.
        float textStartX = (bounds.width() - textWidth) / 2;
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float textStartY = (bounds.height() + Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
        canvas.drawText(String.valueOf(sequence + 1), textStartX, textStartY, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Pixels outside the circle stay untouched, so the drawable reports itself as translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
