/*
 * Draws the circle at 60% of the usable radius with the percentage centred in it, and while the
 * animator runs adds a ring whose radius and alpha follow rippleFraction. start() builds a
 * repeating 0 to 1 animator whose updates store the fraction and invalidate; setText stores the
 * percent and invalidates. Detaching cancels the animator, after which onDraw leaves the ring out.
 */
package com.zalvalia.narwelrobots.wiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Connection progress: a filled circle showing the percentage, with a ring that keeps spreading out
 * of it and fading while start() runs.
 */
public class DropView extends View {
    private static final int COLOR = 0xFF1D4A9F;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * 0..1: how far the ring has spread from the circle's edge to the view's edge.
     */
    private float rippleFraction;
    private int percent;

    public DropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(COLOR);
        ripplePaint.setColor(COLOR);
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Starts the endless spreading ring; calling it again while running does nothing.
     */
    public void start() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One spread lasts 1500 ms and repeats forever; the linear interpolator keeps the ring's
        // speed constant.
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rippleFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * @param percent connection progress 0..100, drawn as "NN%"
     */
    public void setText(int percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling stops further update callbacks, so a detached view is no longer
            // invalidated.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the stroke keeps the widest ring inside the view; a 200 by 200 view at
        // density 2 gives stroke 6, maxRadius 94 and radius 56.4.
        float maxRadius = Math.min(cx, cy) - ripplePaint.getStrokeWidth();
        float radius = maxRadius * 0.6f;
        // Checked against the animator, not the fraction, so no ring is drawn before start() or
        // after cancel.
        if (animator != null && animator.isRunning()) {
            // Alpha falls from 255 at the circle to 0 at the edge; at fraction 0.5 it is 127 and
            // the ring radius is 75.2 in the example above.
            ripplePaint.setAlpha((int) (255 * (1 - rippleFraction)));
            canvas.drawCircle(cx, cy, radius + (maxRadius - radius) * rippleFraction, ripplePaint);
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);
        textPaint.setTextSize(radius * 0.5f);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the text is vertically centred on cy.
        canvas.drawText(percent + "%", cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
