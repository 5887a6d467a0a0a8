// Replacement for yanzhenjie SwipeRecyclerView 1.2 (not served; 1.1.4 lacks this API): SwipeMenuCreator.
package com.yanzhenjie.recyclerview.swipe;

/**
 * Builds the swipe menu of each new row. A row whose right menu stays empty cannot be swiped.
 */
public interface SwipeMenuCreator {

    /**
     * @param viewType the adapter's view type of the row being created
     */
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
