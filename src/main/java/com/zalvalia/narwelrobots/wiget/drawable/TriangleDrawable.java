package com.zalvalia.narwelrobots.wiget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Solid triangle filling its bounds, used as the arrow of a pop-up. The direction is where the tip
 * points: TOP (12) puts the tip at the top centre and the base along the bottom edge; any other
 * value points it down.
 */
public class TriangleDrawable extends Drawable {
    /**
     * Only this value is compared; any other int draws the tip downward.
     */
    public static final int TOP = 12;

    private final int direction;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TriangleDrawable(int direction, int color) {
        this.direction = direction;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        // The path is rebuilt on every draw so it follows the current bounds.
        path.reset();
        if (direction == TOP) {
            // For TOP the base runs along the bottom edge and the tip sits at the top centre. The
            // else branch mirrors this.
            path.moveTo(b.left, b.bottom);
            path.lineTo(b.right, b.bottom);
            path.lineTo(b.exactCenterX(), b.top);
        } else {
            path.moveTo(b.left, b.top);
            path.lineTo(b.right, b.top);
            path.lineTo(b.exactCenterX(), b.bottom);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // invalidateSelf asks the host view to redraw with the new paint.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is returned because only the triangle is painted, so the corners of the
        // bounds stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
