/*
 * A dimmed, focusable popup built on the BasePopup library class lists robots below a white arrow.
 * initAttributes sets the layout, dimming and animation, and initViews builds the
 * CleanReportRobotAdapter and wires the item click handler. setData keeps the list in dataList and
 * pushes it to the adapter when one exists. A tap then marks one entry selected, refreshes the
 * adapter, reports the entry through OnRobotSelectedListener and closes the popup shortly after.
 */
package com.zalvalia.narwelrobots.wiget.popWindow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.personal.adapter.CleanReportRobotAdapter;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.MaxHeightRecyclerView;
import com.zalvalia.narwelrobots.wiget.drawable.TriangleDrawable;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.zyyoona7.popup.BasePopup;

import java.util.List;

public class ZalvaliaRobotListPop extends BasePopup<ZalvaliaRobotListPop> {

    private static final String TAG = "ZalvaliaRobotListPop";

    private List<AllRobotsBean.ResultBean> dataList;

    // 绑定该属性的Context
    private Context mContext;

    // RecycleView列表
    private MaxHeightRecyclerView recyclerView;

    // 自定义的Adapter
    private CleanReportRobotAdapter adapter;

    private OnRobotSelectedListener listener;

    /**
     * Static factory, needed because the constructor is protected; setter calls chain from the
     * returned instance.
     */
    public static ZalvaliaRobotListPop create(Context context) {
        return new ZalvaliaRobotListPop(context);
    }

    protected ZalvaliaRobotListPop(Context context) {
        mContext = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        LogUtil.d(TAG, "initAttributes");
        // Width matches the parent and height wraps the content; focus and outside taps are
        // enabled, and the background is dimmed with a value of 0.5.
        setContentView(R.layout.layout_robots_popup_window_top, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setAnimationStyle(R.style.TopPopAnim)
                .setDimValue(0.5f);
    }

    private SwipeItemClickListener robotListItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // Taps are ignored until setData has supplied a list; position must be a valid index
            // into that list, or get throws.
            if (dataList != null) {
                // Clearing every entry first leaves exactly one robot selected.
                for (AllRobotsBean.ResultBean result : dataList) {
                    result.setSelected(false);
                }
                AllRobotsBean.ResultBean resultBean = dataList.get(position);
                resultBean.setSelected(true);
                adapter.notifyDataSetChanged(dataList);
                if (listener != null) {
                    listener.onRobotSelected(resultBean);
                }
                // Dismissal waits 50 ms on the Looper of the thread handling the click, after the
                // listener has already run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                },50);
            }
        }
    };

    @Override
    protected void initViews(View view, ZalvaliaRobotListPop popup) {
        LogUtil.d(TAG, "initViews");

        View arrow = findViewById(R.id.v_arrow);
        arrow.setBackground(new TriangleDrawable(12, Color.WHITE));

        recyclerView = findViewById(R.id.rv_robots_list);

        // The adapter starts empty, so a list passed to setData before this point stays only in
        // dataList until setData is called again.
        adapter = new CleanReportRobotAdapter(mContext);

        recyclerView.setSwipeItemClickListener(robotListItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    public ZalvaliaRobotListPop setData(List<AllRobotsBean.ResultBean> list) {
        LogUtil.d(TAG, "setData");
        // The list is stored even without an adapter, because the click handler reads and marks
        // selections in it.
        this.dataList = list;
        if (adapter != null) {
            adapter.notifyDataSetChanged(list);
        }
        return this;
    }

    public ZalvaliaRobotListPop setOnRobotSelectedListener(OnRobotSelectedListener l) {
        LogUtil.d(TAG, "setOnRobotSelectedListener");
        this.listener = l;
        return this;
    }

    public interface OnRobotSelectedListener {
        void onRobotSelected(AllRobotsBean.ResultBean selectedRobot);
    }

}
