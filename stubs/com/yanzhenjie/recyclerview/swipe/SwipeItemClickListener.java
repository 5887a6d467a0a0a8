// Replacement for yanzhenjie SwipeRecyclerView 1.2 (not served; 1.1.4 lacks this API): SwipeItemClickListener.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

/**
 * Tap on a row of a {@link SwipeMenuRecyclerView}.
 */
public interface SwipeItemClickListener {

    /**
     * @param itemView the row's own view, as created by the adapter
     * @param position the row's adapter position
     */
    void onItemClick(View itemView, int position);
}
