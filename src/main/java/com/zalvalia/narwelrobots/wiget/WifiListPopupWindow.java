/*
 * Pops up a list of scanned Wi-Fi networks; tapping a row hands that network's SSID to the
 * listener and closes the popup. updateDateSet fills both this popup's copy of the results, which
 * maps a tapped position back to an SSID, and the adapter that draws the rows. Size, focus,
 * outside-touch dismissal and animation are fixed in the constructor, and the show methods place
 * the popup against an anchor view.
 */
package com.zalvalia.narwelrobots.wiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.wiget.adapter.PopWifiListAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WifiListPopupWindow extends PopupWindow {

    private final Context context;
    private SwipeMenuRecyclerView recyclerView;
    private OnItemClickListener listener;
    private List<ScanResult> dataList = new ArrayList<>();
    private PopWifiListAdapter adapter;

    public WifiListPopupWindow(Context context) {
        super(context);
        this.context = context;
        initPopWindow(context);
    }

    /**
     * The popup keeps a copy, while the adapter keeps the caller's list itself, so positions line
     * up only while the caller leaves that list unchanged.
     */
    public void updateDateSet(List<ScanResult> result) {
        dataList.clear();
        dataList.addAll(result);
        adapter.notifyDataSetChanged(result);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPopWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wifi_list_popup_window, null);
        recyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.rv_wifi_list);
        adapter = new PopWifiListAdapter(context);
        recyclerView.setSwipeItemClickListener(swipeItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        int screenWidth = DensityUtil.screenWidth(context);
        int screenHeight = DensityUtil.screenHeight(context);
        setContentView(view);
        this.setWidth(screenWidth - DensityUtil.dp2px(context, 80));
        // Height is half the screen height less 100 pixels, so a 1920-pixel screen gives 860.
        this.setHeight(screenHeight / 2 - 100);
        this.setFocusable(true);// 可获取焦点
        this.setOutsideTouchable(true);// 外部是否人可以点击
        this.update();
        setAnimationStyle(R.style.WiFiListPopStyle);
    }

    /**
     * Set by a field initializer, which Java runs before the constructor body, so it already
     * exists when initPopWindow registers it. The listener is called without a null check, so
     * setOnItemClickListener must come before any tap.
     */
    private SwipeItemClickListener swipeItemClickListener = new SwipeItemClickListener() {

        @Override
        public void onItemClick(View itemView, int position) {
            listener.onItemClick(dataList.get(position).SSID);
            dismiss();
        }
    };

    public void showPopupWindow(View anchor) {
        if (!this.isShowing()) {
            // Acts as a toggle. The x offset is half the anchor's layout width, so a MATCH_PARENT
            // or WRAP_CONTENT width yields 0 or -1.
            showAsDropDown(anchor, anchor.getLayoutParams().width / 2, 18);
        } else {
            this.dismiss();
        }
    }


    public void showAtDropDownRight(View view) {
        if (view.getVisibility() == View.GONE) {
            this.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Right-aligns the popup with the view, just below it. For example, a view at (500,
            // 200) sized 300 by 100, with a 600-pixel popup, gives x 200 and y 300.
            this.showAtLocation(view, Gravity.NO_GRAVITY, (location[0] + view.getWidth())
                    - this.getWidth(), location[1] + view.getHeight());
        }
    }


    public void showAsDropDown(PopupWindow window, View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Acts on the window passed in, not on this popup. On API 24 and up its height becomes
            // the space below the anchor's visible bottom, e.g. 1920 - 400 = 1520.
            window.setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
            window.showAsDropDown(anchor, 0, 0);
        } else {
            window.showAsDropDown(anchor, 0, 0);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(String ssid);
    }

}
