// Replacement for yanzhenjie SwipeRecyclerView 1.2 (not served; 1.1.4 lacks this API): SwipeMenuRecyclerView.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.List;

/**
 * RecyclerView with row clicks, swipe menus and paged loading.
 * <p>
 * The adapter given to setAdapter is wrapped: each new row's view is reported to the
 * {@link SwipeItemClickListener} on tap, and when a {@link SwipeMenuCreator} gives the row a right
 * menu, the row is put in a layout that shows the menu when dragged left; tapping a menu item calls
 * the {@link SwipeMenuItemClickListener}. Listeners and the creator must be set before rows are
 * created. Scrolling that shows the last row asks the {@link LoadMoreListener} for the next page,
 * but only after {@link #loadMoreFinish} said there is more and while no page is loading.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeItemClickListener mItemClickListener;
    private SwipeMenuCreator mMenuCreator;
    private SwipeMenuItemClickListener mMenuItemClickListener;
    private LoadMoreListener mLoadMoreListener;
    private boolean mAutoLoadMore = true;
    private boolean mLoading;
    private boolean mDataEmpty = true;
    private boolean mHasMore;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    /**
     * Turns on the built-in load-more footer in the original library. This stand-in draws no
     * footer; paging works through the listener alone.
     */
    public void useDefaultLoadMore() {
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** With false, reaching the end does not load the next page by itself. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /**
     * Ends the page load in progress (or states the first page's outcome).
     *
     * @param dataEmpty true when the list has no data at all
     * @param hasMore   true when another page can be asked for
     */
    public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
        mLoading = false;
        mDataEmpty = dataEmpty;
        mHasMore = hasMore;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new Wrapper(adapter));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only a real scroll counts (a layout pass reports 0, 0), and the last row must show.
        LayoutManager lm = getLayoutManager();
        if ((dx == 0 && dy == 0) || !(lm instanceof LinearLayoutManager)) {
            return;
        }
        int count = lm.getItemCount();
        if (count > 0 && ((LinearLayoutManager) lm).findLastVisibleItemPosition() == count - 1) {
            dispatchLoadMore();
        }
    }

    private void dispatchLoadMore() {
        if (!mAutoLoadMore || mLoading || mDataEmpty || !mHasMore || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore();
    }

    /** Builds the swipe layout around a new row when the creator gives it a right menu. */
    private void attachMenu(final ViewHolder holder, int viewType) {
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        mMenuCreator.onCreateMenu(left, right, viewType);
        // The left menu is dropped, so a right drag shows nothing, unlike the library, which opens
        // the left menu then.
        List<SwipeMenuItem> items = right.getMenuItems();
        if (items.isEmpty()) {
            return;
        }
        View content = holder.itemView;
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams contentLp = content.getLayoutParams();
        // The row's margins and width move to the wrapper; the row fills the wrapper.
        LayoutParams lp = contentLp instanceof MarginLayoutParams
                ? new LayoutParams((MarginLayoutParams) contentLp)
                : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                contentLp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : contentLp.height));
        final SwipeMenuLayout layout = new SwipeMenuLayout(getContext(), content, menu);
        layout.setLayoutParams(lp);
        for (SwipeMenuItem item : items) {
            View view = item.createView(getContext());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMenuItemClickListener != null) {
                        mMenuItemClickListener.onItemClick(new SwipeMenuBridge(layout),
                                holder.getAdapterPosition());
                    }
                }
            });
            menu.addView(view);
        }
        // ViewHolder.itemView is final; the wrapper has to become the holder's view so that the
        // RecyclerView lays it out instead of the bare row.
        try {
            Field field = ViewHolder.class.getDeclaredField("itemView");
            field.setAccessible(true);
            field.set(holder, layout);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot install the swipe menu", e);
        }
    }

    /** Passes everything to the app's adapter, adding click handling and swipe menus to new rows. */
    @SuppressWarnings("unchecked")
    private class Wrapper extends Adapter<ViewHolder> {
        private final Adapter mAdapter;

        /** Forwards the app adapter's change notices while this wrapper is on a list. */
        private final AdapterDataObserver mForward = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // The adapter API only moves one item at a time.
                notifyItemMoved(fromPosition, toPosition);
            }
        };

        Wrapper(Adapter adapter) {
            mAdapter = adapter;
            super.setHasStableIds(adapter.hasStableIds());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final ViewHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a row whose menu is open closes the menu instead.
                        if (holder.itemView instanceof SwipeMenuLayout
                                && ((SwipeMenuLayout) holder.itemView).isMenuOpen()) {
                            ((SwipeMenuLayout) holder.itemView).closeMenu();
                        } else if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
            }
            if (mMenuCreator != null) {
                attachMenu(holder, viewType);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            mAdapter.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            // A reused row starts closed.
            if (holder.itemView instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) holder.itemView).closeMenu();
            }
            mAdapter.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            mAdapter.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return mAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            mAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            mAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mAdapter.registerAdapterDataObserver(mForward);
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mAdapter.unregisterAdapterDataObserver(mForward);
            mAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    public interface LoadMoreListener {
        /** Asks for the next page; answer with {@link #loadMoreFinish}. */
        void onLoadMore();
    }

    /**
     * A footer that shows the load state. Implemented by app views; this stand-in does not
     * install one.
     */
    public interface LoadMoreView {
        void onLoading();

        void onLoadFinish(boolean dataEmpty, boolean hasMore);

        void onWaitToLoadMore(LoadMoreListener loadMoreListener);

        void onLoadError(int errorCode, String errorMessage);
    }
}
