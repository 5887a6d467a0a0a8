/*
 * Footer for a SwipeMenuRecyclerView that shows load-more state with a progress bar and a message.
 * The list calls onLoading, onLoadFinish, onWaitToLoadMore or onLoadError, and each sets the
 * footer's visibility, the spinner and the text. onWaitToLoadMore stores the listener that a tap
 * on the footer later triggers. Until that call has supplied a listener, taps do nothing.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ZalvaliaLoadMoreView extends LinearLayout implements SwipeMenuRecyclerView.LoadMoreView,
        View.OnClickListener {
    private static final String TAG = ZalvaliaLoadMoreView.class.getSimpleName();
    private ProgressBar mProgressBar;

    private TextView                              mTvMessage;
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener;

    public ZalvaliaLoadMoreView(Context context) {
        this(context, null);
    }

    public ZalvaliaLoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        this.setGravity(Gravity.CENTER);
        // Starts hidden until one of the state callbacks shows it.
        this.setVisibility(View.GONE);
        float dotsPerIntche = getResources().getDisplayMetrics().density;
        // Converts 60dp to pixels and rounds to nearest. At density 2.625, 157.5 + 0.5 = 158.0
        // casts to 158, where plain truncation would give 157.
        this.setMinimumHeight((int) (60*dotsPerIntche+0.5));
        // Inflates the layout into this view, which is why the findViewById calls below find the
        // progress bar and message.
        inflate(getContext(), R.layout.zalvalia_load_more_view, this);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mTvMessage   = (TextView) findViewById(R.id.tv_load_more_message);

        setOnClickListener(this);
    }

    @Override
    public void onLoading() {
        this.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(R.string.recycler_swipe_load_more_message);
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        // With nothing more to load, the footer stays visible with a final message: "empty" when
        // there was no data, otherwise "no more".
        if (!hasMore) {
            this.setVisibility(View.VISIBLE);
            if (dataEmpty) {
                mProgressBar.setVisibility(View.GONE);
                mTvMessage.setVisibility(View.VISIBLE);
                mTvMessage.setText(R.string.recycler_swipe_data_empty);
            } else {
                mProgressBar.setVisibility(View.GONE);
                mTvMessage.setVisibility(View.VISIBLE);
                mTvMessage.setText(R.string.recycler_swipe_more_not);
            }
        } else {
            // INVISIBLE rather than GONE keeps the footer's height in the layout while more pages
            // remain.
            this.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
        // The listener is kept after later state changes, so a tap in any later state still
        // requests another load.
        mLoadMoreListener = loadMoreListener;
        this.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(R.string.recycler_swipe_click_load_more);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        this.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTvMessage.setVisibility(View.VISIBLE);
        // A null or empty message falls back to the default error string.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage  = getContext().getString(R.string.recycler_swipe_load_error);
        }
        mTvMessage.setText(errorMessage);
    }

    @Override
    public void onClick(View v) {
        // Taps before onWaitToLoadMore has supplied a listener are ignored.
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore();
    }
}
