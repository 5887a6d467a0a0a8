/*
 * Abstract View base for room map views that implement IRoomMapView. The shorter constructors
 * chain to the three-argument one, passing null attributes and style 0, so every path reaches the
 * same View constructor.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public abstract class  BaseRoomMapView extends View implements IRoomMapView {

    public BaseRoomMapView(Context context) {
        this(context, null);
    }

    public BaseRoomMapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRoomMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
