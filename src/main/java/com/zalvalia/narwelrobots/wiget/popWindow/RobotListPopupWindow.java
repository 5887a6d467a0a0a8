/*
 * A full-screen PopupWindow shows a robot list in a SwipeMenuRecyclerView over a semi-transparent
 * gray backdrop. The constructor picks a top or default layout from the direction and sizes the
 * window to the screen width and the screen height minus the status bar. It also makes the window
 * focusable and closable by outside touches or by a tap on the content view. Callers attach an
 * adapter with setAdapter before pushing lists with setData, and show the window with one of the
 * three placement methods.
 */
package com.zalvalia.narwelrobots.wiget.popWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class RobotListPopupWindow extends PopupWindow {

    public static final int TOP = 1;

    public static final int BOTTOM = 2;

    private static final String TAG = "RobotListPopupWindow";

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing until setAdapter has supplied an adapter.
     */
    public void setData(List<AllRobotsBean.ResultBean> list) {
        if (adapter != null) {
            adapter.notifyDataSetChanged(list);
        }
    }

    public void setAnimatorStyle(int style) {
        setAnimationStyle(style);
    }

    public void setItemClickListener(SwipeItemClickListener itemClickListener) {
        recyclerView.setSwipeItemClickListener(itemClickListener);
    }

    private Activity mContext;

    private View contentView;

    private SwipeMenuRecyclerView recyclerView;

    private BaseAdapter adapter;

    /**
     * The direction passes through the next constructor's last parameter and arrives as direction
     * in the four-argument constructor, with a default style of 0.
     */
    public RobotListPopupWindow(final Context context, int direction) {
        this(context, null, direction);
    }

    public RobotListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, 0, defStyleAttr);
    }

    public RobotListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int direction) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, or this cast throws ClassCastException.
        mContext = (Activity) context;
        initPopupWindow(direction);
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow(int direction) {
        // Any direction other than TOP, including BOTTOM, uses the default layout.
        if (direction == TOP) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_robots_popup_window_top, null);
        } else {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_robots_popup_window, null);
        }

        recyclerView = contentView.findViewById(R.id.rv_robots_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Taps that reach the root content view close the popup.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        int statusBarHeight = DensityUtil.statusBarHeight(mContext);
        int screenHeight = DensityUtil.screenHeight(mContext);
        int screenWidth = DensityUtil.screenWidth(mContext);

        setContentView(contentView);
        setWidth(screenWidth);
        setHeight(screenHeight - statusBarHeight);

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#88C0C0C0"));
        setBackgroundDrawable(dw);
    }

    /**
     * 在该 view 下方弹出
     *
     * @param anchor
     */
    public void showAtDropDownRight(View anchor) {
        // A GONE anchor is not used for placement, and the popup goes to offset 0,0.
        if (anchor.getVisibility() == View.GONE) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            // Aligns the popup's right edge with the anchor's right edge and its top with the
            // anchor's bottom: an anchor at x 300, y 50, 100 wide and 60 high, with a 400-wide
            // popup, gives x 0 and y 110.
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            showAtLocation(anchor,
                    Gravity.NO_GRAVITY, location[0] + anchor.getWidth() - getWidth(), location[1] + anchor.getHeight());
        }
    }

    public void showAtBottom(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later, the height is cut to the space from the anchor's visible bottom to
        // the display's bottom, for example 1920 - 200 = 1720; both branches then call the
        // three-argument overload, which does not re-enter this method.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
            showAsDropDown(anchor, 0, 0);
        } else {
            showAsDropDown(anchor, 0, 0);
        }
    }
}
