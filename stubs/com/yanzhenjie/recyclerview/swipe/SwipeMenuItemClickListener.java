// Replacement for yanzhenjie SwipeRecyclerView 1.2 (not served; 1.1.4 lacks this API): SwipeMenuItemClickListener.
package com.yanzhenjie.recyclerview.swipe;

/**
 * Tap on an item of a row's swipe menu.
 */
public interface SwipeMenuItemClickListener {

    /**
     * @param menuBridge lets the listener close the menu
     * @param position   the adapter position of the row whose menu was tapped
     */
    void onItemClick(SwipeMenuBridge menuBridge, int position);
}
