/*
 * Shows a number counting up as text. withNumber and setDuration only store the target, whether it
 * is whole, and the length, and start reads them when it builds a ValueAnimator from 0 to the
 * target. Each frame's value goes through a DecimalFormat into setText, so changed settings show
 * from the next start only. The end listener field is read when the count ends, so one set during
 * a running count still gets called.
 */
package com.zalvalia.narwelrobots.wiget.rise_number;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.text.DecimalFormat;

/**
 * Text view that counts up from 0 to the number given to withNumber over the set duration,
 * showing whole numbers or two decimals.
 */
public class RiseNumberTextView extends AppCompatTextView implements RiseNumberBase {
    private float number;
    private boolean isInt;
    private long duration = 1000;
    private EndListener endListener;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * isInt picks the pattern start uses: with a target of 3.14159, "0.00" ends the count on
     * "3.14" and "0" ends it on "3".
     */
    @Override
    public RiseNumberTextView withNumber(float floatNumber, boolean isInt) {
        this.number = floatNumber;
        this.isInt = isInt;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        return withNumber(number, false);
    }

    /**
     * The int and long overloads widen to float and set isInt true, so these counts show no
     * decimals.
     */
    @Override
    public RiseNumberTextView withNumber(int number) {
        return withNumber(number, true);
    }

    @Override
    public RiseNumberTextView withNumber(long number) {
        return withNumber(number, true);
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        endListener = callback;
    }

    /**
     * Restarts from 0 if a previous count is still running.
     */
    @Override
    public void start() {
        if (animator != null) {
            // Cancelling a running ValueAnimator also calls its onAnimationEnd, so the end
            // listener fires for the interrupted count as well.
            animator.cancel();
        }
        // Built once per start and shared by every frame of this count.
        final DecimalFormat format = new DecimalFormat(isInt ? "0" : "0.00");
        // The count always starts at 0, so a negative target counts downward.
        animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue returns a Float, which DecimalFormat formats as a Number.
                setText(format.format(animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    /**
     * Called once the count has reached its number.
     */
    public interface EndListener {
        void onEndFinish();
    }
}
