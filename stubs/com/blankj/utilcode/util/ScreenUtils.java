// Replacement for blankj utilcode (not served in the 1.2x version the app calls): ScreenUtils.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size, full-screen mode and density adaptation.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Full width of the default display in pixels, system bars included. */
    public static int getScreenWidth() {
        return getRealSize().x;
    }

    /** Full height of the default display in pixels, system bars included. */
    public static int getScreenHeight() {
        return getRealSize().y;
    }

    /** Hides the status bar for the activity's window. */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Scales the activity's density so that the screen width is designWidthInDp dp wide; layouts
     * drawn for that design width then fill any screen. For example 1080 px over 360 dp gives a
     * density of 3.
     */
    public static void adaptScreen4VerticalSlide(Activity activity, int designWidthInDp) {
        DisplayMetrics appDm = Utils.getApp().getResources().getDisplayMetrics();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Keeps the user's font scale, the ratio of scaled density to density.
        float fontScale = appDm.scaledDensity / appDm.density;
        dm.density = dm.widthPixels / (float) designWidthInDp;
        dm.scaledDensity = dm.density * fontScale;
        dm.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * dm.density);
    }

    private static Point getRealSize() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point;
    }
}
