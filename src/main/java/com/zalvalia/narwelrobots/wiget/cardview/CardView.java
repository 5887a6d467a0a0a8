package com.zalvalia.narwelrobots.wiget.cardview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * Card container: a white rounded background with a shadow from the view elevation, children
 * clipped to the rounded outline. Defaults (2dp corners, 2dp elevation) follow the usual card look.
 * Below Android 5.0 there is no elevation, so the card is drawn flat.
 */
public class CardView extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        background.setColor(Color.WHITE);
        background.setCornerRadius(2 * density);
        // The background must be this GradientDrawable, because the BACKGROUND outline provider
        // takes its rounded shape from it.
        setBackground(background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With the outline taken from the background, the shadow follows the rounded shape and
            // the children are clipped to it.
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            setClipToOutline(true);
        }
        // The default is 2dp converted to pixels; it has no effect below Android 5.0.
        setCardElevation(2 * density);
    }

    /**
     * @param radius corner radius in pixels
     */
    public void setRadius(float radius) {
        background.setCornerRadius(radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The outline is cached, so it has to be rebuilt for the clip and shadow to follow the
            // new radius.
            invalidateOutline();
        }
    }

    /**
     * @param elevation shadow elevation in pixels
     */
    public void setCardElevation(float elevation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below Android 5.0 this does nothing and the card stays flat.
            setElevation(elevation);
        }
    }
}
