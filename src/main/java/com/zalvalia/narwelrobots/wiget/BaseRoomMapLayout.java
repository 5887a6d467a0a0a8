/*
 * Abstract ViewGroup base for room map layouts that implement IRoomMapView. The one- and
 * two-argument constructors chain to the three-argument one with null attributes and style 0, so
 * all three reach the platform ViewGroup constructor.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

public abstract class  BaseRoomMapLayout extends ViewGroup implements IRoomMapView {

    public BaseRoomMapLayout(Context context) {
        this(context, null);
    }

    public BaseRoomMapLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRoomMapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
