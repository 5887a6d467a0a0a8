/*
 * Shows one card per robot plus one trailing card for adding a robot or showing a connecting
 * robot, so getCount is always the list size plus one, and a null list gives only the trailing
 * card. The adapter subscribes to EventBus when it is built. Connect progress and result events
 * update machineId and netOptType and then rebuild the pages through notifyDataSetChanged(List). A
 * robot card shows a connection status while the connecting service works on that machine, and
 * otherwise maps its state code to an icon, label and colour. destroy() unregisters from EventBus.
 */
package com.zalvalia.narwelrobots.main.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.event.ConnectProgressEvent;
import com.zalvalia.narwelrobots.main.event.RobotConnectResultEvent;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RobotConnectingManager;
import com.zalvalia.narwelrobots.wiget.cardview.CardView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RobotPagerAdapter extends PagerAdapter {
    private static final String TAG = "RobotPagerAdapter";
    private List<AllRobotsBean.ResultBean> dataList;
    private OnCardViewClickListener clickListener;
    private OnCardViewLongClickListener longClickListener;
    /**
     * Number of remaining getItemPosition calls that should return POSITION_NONE; it is reset to
     * getCount at construction and on each data change.
     */
    private int pagesToRebuild = 0;
    /**
     * Machine id from the latest progress event; a result event clears it to empty so that no
     * robot card matches it.
     */
    private String machineId;
    /**
     * Stays -1 unless set. It becomes 0 when constructed with isConnectRobot true, and afterwards
     * holds the last netOptType from a progress event. Values 1 and 2 pick the reset-wifi and
     * add-wifi labels, and 0 picks the connecting-robot trailing card.
     */
    private int netOptType = -1;

    public RobotPagerAdapter(List<AllRobotsBean.ResultBean> dataList, OnCardViewLongClickListener longClickListener,
                             OnCardViewClickListener clickListener, boolean isConnectRobot) {
        LogUtil.d(TAG, "RobotPagerAdapter isConnectingRobot:" + isConnectRobot);
        // Registered on construction and unregistered by destroy(), so progress events keep
        // arriving while pages are destroyed and recreated.
        EventBus.getDefault().register(this);
        if (isConnectRobot) {
            netOptType = 0;
        }
        this.dataList = dataList;
        this.longClickListener = longClickListener;
        this.clickListener = clickListener;
        this.pagesToRebuild = getCount();
    }

    /**
     * Runs on the main thread, so the page rebuild can touch views directly. It records which
     * machine and operation type the progress belongs to, then rebuilds all pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectProgressEvent(ConnectProgressEvent event) {
        LogTool.getInstance().i("D", "Data from event : " + event);
        this.machineId = event.getMachineId();
        if (netOptType != event.getNetOptType()) {// 操作类型不一致时，刷新更新UI
            netOptType = event.getNetOptType();
        }
        notifyDataSetChanged(dataList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectResultEvent(RobotConnectResultEvent event) {
        LogTool.getInstance().i("D", "Data from event:" + event);
        if (event == null) {
            LogTool.getInstance().i("D", "Data from event is null");
            return;
        }
        // An empty string matches no robot's machine id, so after the rebuild every card falls
        // back to its normal state.
        machineId = "";
        notifyDataSetChanged(dataList);
    }

    public void notifyDataSetChanged(List<AllRobotsBean.ResultBean> dataList) {
        // pagesToRebuild 记录需要重建的页数，getItemPosition 据此返回 POSITION_NONE 使页面刷新
        LogUtil.d(TAG, "notifyDataSetChanged : " + dataList);
        this.dataList = dataList;
        // Must be set before notifyDataSetChanged, because the pager calls getItemPosition for
        // each live page during that call.
        this.pagesToRebuild = getCount();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 1;
        } else {
            return dataList.size() + 1;
        }

    }

    /**
     * Returns POSITION_NONE for the first pagesToRebuild calls after a data change and the default
     * answer after that. For example, with two robots getCount is 3, so the next three calls each
     * decrement the counter and make the pager recreate those pages.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        if (pagesToRebuild > 0) { //有数据更新
            pagesToRebuild--;
            //刷新当前的视图
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final Context context = container.getContext();

        View cardView;
        // A null list makes getCount 1, so position 0 is the only page and gets the trailing card;
        // the helper adds that view to the container itself.
        if (dataList == null) {
            cardView = getNoRobotCardViewByIsConnecting(context, position, container);
            return cardView;
        } else if (position != dataList.size()) {//后加添加机器人卡片
            final AllRobotsBean.ResultBean bean = dataList.get(position);
            CardView card = (CardView) LayoutInflater.from(context).inflate(R.layout.item_robot_pager_card,
                    null);
            if (longClickListener != null) {
                card.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Listeners receive the bound position rather than the bean, so callers
                        // look the robot up in their own copy of the list.
                        longClickListener.onCardViewLongClick(position);
                        return true;
                    }
                });
            }
            if (clickListener != null) {
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onCardViewClick(position);
                    }
                });
            }

            TextView tv_robot_name = (TextView) card.findViewById(R.id.tv_robot_name);
            ImageView iv_robot_state = (ImageView) card.findViewById(R.id.iv_robot_state);
            TextView tv_robot_state = (TextView) card.findViewById(R.id.tv_robot_state);
            ImageView iv_updatatable = (ImageView) card.findViewById(R.id.iv_page_updatable);
            // The update badge shows for any firmware_update value above zero; INVISIBLE rather
            // than GONE keeps its space in the layout.
            int visibility = (bean.getFirmware_update() > 0) ? View.VISIBLE : View.INVISIBLE;
            iv_updatatable.setVisibility(visibility);
            tv_robot_name.setText(bean.getRobot_name());
            // Defaults that stay when no branch below changes them, including state codes outside
            // 0 to 5.
            String stateStr = context.getString(R.string.device_fragment_robot_idle);
            int icon = R.drawable.ic_robot_status_idle;

            // The connection status overrides the robot state only when the service is running,
            // the operation type is not 0, and this robot's id matches the last progress event.
            // With a netOptType other than 1 or 2 here, the card shows the connecting icon with
            // the idle label.
            if (RobotConnectingManager.isServiceRunning(context) && netOptType != 0 && bean.getMachine_id().equals(machineId)) { // 热点的情况(是否重置 中的情况)
                icon = R.drawable.ic_wifi_connecting;
                if (netOptType == 1) {
                    stateStr = context.getString(R.string.card_reset_wifi);
                } else if (netOptType == 2) {
                    stateStr = context.getString(R.string.card_add_wifi);
                }
            } else { // 当前机器状态为 正常时显示
                // States 1 and 2 both show cleaning; case 0 sets no text colour, so it keeps the
                // layout's default.
                switch (bean.getState()) {
                    case 0:
                        stateStr = context.getString(R.string.device_fragment_robot_idle);
                        break;
                    case 1:
                    case 2:
                        icon = R.drawable.ic_robot_status_cleaning;
                        tv_robot_state.setTextColor(0xff1d4a9f);
                        stateStr = context.getString(R.string.device_fragment_robot_cleaning);
                        break;
                    case 3:
                        icon = R.drawable.iv_robot_status_updating;
                        stateStr = context.getString(R.string.device_fragment_robot_updating);
                        tv_robot_state.setTextColor(0xff1d4a9f);
                        break;
                    case 4:
                        icon = R.drawable.iv_robot_status_offline;
                        stateStr = context.getString(R.string.device_fragment_robot_offline);
                        tv_robot_state.setTextColor(0xff818181);
                        break;
                    case 5:
                        icon = R.drawable.iv_robot_status_build;
                        stateStr = context.getString(R.string.device_fragment_robot_build_map);
                        tv_robot_state.setTextColor(0xff1d4a9f);
                        break;
                }
            }
            tv_robot_state.setText(stateStr);
            iv_robot_state.setImageResource(icon);

            container.addView(card);
            return card;
        } else {
            return getNoRobotCardViewByIsConnecting(context, position, container);
        }
    }

    /**
     * Builds the trailing card and adds it to the container. If the named connecting service is
     * running and netOptType is 0, it shows the connecting-robot card, whose button forwards the
     * position. Otherwise it shows the no-robot card.
     */
    public CardView getNoRobotCardViewByIsConnecting(Context context, final int position, @NonNull ViewGroup container) {
        LogUtil.d(TAG, "getNoRobotCardViewByIsConnecting : " + netOptType);
        // 是否在连接机器人
        if (isServiceWork(context, "com.zalvalia.narwelrobots.service.RobotConnectingService") && netOptType == 0) {
            CardView cardView = (CardView) LayoutInflater.from(context).inflate(R.layout.pager_card_connecting_robot,
                    null);
            Button check_connecting_robot = (Button) cardView.findViewById(R.id.check_connecting_robot);
            if (clickListener != null) {
                check_connecting_robot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onCardViewClick(position);
                    }
                });
            }
            container.addView(cardView);
            return cardView;
        } else {
            // 无机器人的 卡片
            CardView cardView = (CardView) LayoutInflater.from(context).inflate(R.layout.pager_card_no_roobt,
                    null);
            Button add_robot = (Button) cardView.findViewById(R.id.add_robot);
            Button cannot_add_robot = (Button) cardView.findViewById(R.id.cannot_add_robot);
            // While the service runs for operation type 1 or 2, the add button is replaced by
            // cannot_add_robot, which gets no click listener here; in every other case the add
            // button shows.
            if (isServiceWork(context, "com.zalvalia.narwelrobots.service.RobotConnectingService")) {
                if (netOptType == 1 || netOptType == 2) {
                    cannot_add_robot.setVisibility(View.VISIBLE);
                    add_robot.setVisibility(View.GONE);
                } else {
                    cannot_add_robot.setVisibility(View.GONE);
                    add_robot.setVisibility(View.VISIBLE);
                }

            } else {
                cannot_add_robot.setVisibility(View.GONE);
                add_robot.setVisibility(View.VISIBLE);
            }
            if (clickListener != null) {
                add_robot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onCardViewClick(position);
                    }
                });
            }
            container.addView(cardView);
            return cardView;

        }
    }

    /**
     * Asks ActivityManager for at most 40 running services and returns true when one class name
     * equals serviceName exactly; an empty list gives false.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Unregisters only if still registered, so a second call does nothing; until it runs, EventBus
     * keeps a reference to this adapter and keeps sending it events.
     */
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    public interface OnCardViewClickListener {
        void onCardViewClick(int position);
    }

    public interface OnCardViewLongClickListener {
        void onCardViewLongClick(int position);
    }
}
