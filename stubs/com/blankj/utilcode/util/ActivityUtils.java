// Replacement for blankj utilcode (not served in the 1.2x version the app calls): ActivityUtils.
package com.blankj.utilcode.util;

import android.app.Activity;

/**
 * Access to the activity the user is looking at.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The activity most recently created or resumed and not yet destroyed, as tracked since
     * {@link Utils#init}; null when there is none.
     */
    public static Activity getTopActivity() {
        return Utils.getTopActivity();
    }
}
