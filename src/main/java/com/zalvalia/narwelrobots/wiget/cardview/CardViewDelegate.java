/*
 * Declares what a card view hands to its shadow and background helpers: access to its background
 * and padding flags, and setters for shadow padding and minimum size.
 */
package com.zalvalia.narwelrobots.wiget.cardview;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Interface to be implemented by CardView.
 *
 */
interface CardViewDelegate {
    Drawable getCardBackground();

    void setShadowPadding(int left, int top, int right, int bottom);

    void setCardBackground(Drawable drawable);

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    void setMinWidthHeightInternal(int width, int height);

    View getCardView();
}
