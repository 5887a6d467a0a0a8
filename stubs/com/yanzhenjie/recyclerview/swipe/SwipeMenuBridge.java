// Replacement for yanzhenjie SwipeRecyclerView 1.2 (not served; 1.1.4 lacks this API): SwipeMenuBridge.
package com.yanzhenjie.recyclerview.swipe;

/**
 * Handed to a menu item listener to act on the row whose menu was tapped.
 */
public class SwipeMenuBridge {

    private final SwipeMenuLayout mLayout;

    SwipeMenuBridge(SwipeMenuLayout layout) {
        mLayout = layout;
    }

    /** Slides the row back over its menu. */
    public void closeMenu() {
        mLayout.closeMenu();
    }
}
