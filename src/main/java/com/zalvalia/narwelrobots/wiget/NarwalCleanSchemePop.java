/*
 * Shows a dimmed popup with a cleaning scheme's room list, cleaned area, progress, battery level
 * and a running elapsed-cleaning-time label. Callers get an instance from create and then chain
 * the setters. The setters write to views bound in initViews, so they can only be used after that
 * has run. setIsMopMode should come before setBean, because setBean reads the flag to choose the
 * mop or sweep adapter. setTime starts a one-second Timer that posts the elapsed time to the UI
 * thread, and onDismiss cancels it so a later setTime can start a fresh one.
 */
package com.zalvalia.narwelrobots.wiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.adapter.CleanSchemeMopAdapter;
import com.zalvalia.narwelrobots.main.adapter.CleanSchemeSweepAdapter;
import com.zalvalia.narwelrobots.main.bean.PopShowSweepBean;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.TimeUtil;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;
import com.zyyoona7.popup.BasePopup;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Popup showing the current clean scheme, its progress and the battery level.
 */
public class NarwalCleanSchemePop extends BasePopup<NarwalCleanSchemePop> {
    private static final String TAG = "ZalvaliaCleanReportPop";
    private ImageView imgDragDown;
    private TextView cleanProcess;
    private TextView schemeName;
    private TextView tvBattery;
    private RelativeLayout llMop;
    private TextView cleanArea;
    private TextView cleanTime;
    private ZalvaliaRecyclerView rcCleanScheme;
    private CleanSchemeSweepAdapter sweepAdapter;
    private CleanSchemeMopAdapter mopAdapter;
    private List<RoomInfoBean> roomInfo;
    private RelativeLayout rlTop;
    private LinearLayoutManager layoutManager;
    /**
     * Read only inside setBean, so changing it has no effect on the list until setBean is called
     * again.
     */
    private boolean isMopMode = false;
    private Context mContext;
    /**
     * The timer and its task are created lazily by updateCleanedTime and nulled in onDismiss.
     * While the task exists, further setTime calls do not reschedule, so the first start timestamp
     * stays in effect.
     */
    private Timer timer;
    private TimerTask timerTask;
    private long time = -1;
    private int width;
    private int height;

    /**
     * width and height are kept for initAttributes, which sizes the content view with them.
     */
    private NarwalCleanSchemePop(Context context, int width, int height) {
        this.mContext = context;
        this.width = width;
        this.height = height;
        setContext(mContext);
    }

    public static NarwalCleanSchemePop create(Context context, int width, int height) {
        return new NarwalCleanSchemePop(context,width,height);
    }

    @Override
    protected void initAttributes() {
        LogUtil.d(TAG, "initAttributes");
        // Outside touches do not close the popup, and the background is dimmed to half. Closing is
        // left to the drop-down arrow wired in initViews.
        setContentView(R.layout.layout_clean_schema_window_popup, width, height)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);

    }

    @Override
    protected void initViews(View view, NarwalCleanSchemePop cleanPop) {
        LogUtil.d(TAG, "initViews");
        rcCleanScheme = view.findViewById(R.id.rv_item_cleanscheme);
        tvBattery = findViewById(R.id.tv_battery);
        schemeName = view.findViewById(R.id.schema_name);
        cleanArea = view.findViewById(R.id.tv_clean_area);
        cleanTime = view.findViewById(R.id.tv_clean_time);
        cleanProcess = view.findViewById(R.id.tv_clean_process);
        llMop = view.findViewById(R.id.ll_humidity);
        imgDragDown = view.findViewById(R.id.iv_drop_down);
        imgDragDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    /**
     * Set whether there is humidity.
     */
    public NarwalCleanSchemePop setIsMopMode(boolean isMopMode){
        this.isMopMode = isMopMode;
        if (isMopMode){
            llMop.setVisibility(View.VISIBLE);
        }else {
            llMop.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * @param time TimeStamp of start cleaning
     */
    public NarwalCleanSchemePop setTime(long time){
        // -1 means there is no start time and leaves the label alone. Any other value, including
        // 0, starts the timer, and 0 makes each tick show "0".
        if (time != -1){
            updateCleanedTime(time);
        }
        return this;
    }

    /**
     * Set the battery level
     */
    public NarwalCleanSchemePop setBattery(RobotInfoEventBean robotInfoEventBean){
        int batteryPer;
        // A null bean leaves the battery icon and text exactly as they were.
        if (robotInfoEventBean != null){
            if (robotInfoEventBean.isCharge_status()) {
                Drawable imgCharging = mContext.getResources().getDrawable(R.drawable.img_battery_charging, null);
                tvBattery.setCompoundDrawablesWithIntrinsicBounds(imgCharging, null, null, null);
            } else {
                Drawable imgNotCharing = mContext.getResources().getDrawable(R.drawable.img_battery_not_charging, null);
                tvBattery.setCompoundDrawablesWithIntrinsicBounds(imgNotCharing, null, null, null);
            }
            batteryPer = robotInfoEventBean.getBattery_per();
            // A negative percentage hides the label entirely. For example, 57 shows "57%" with the
            // charging or non-charging icon chosen above.
            if (batteryPer < 0) {
                tvBattery.setVisibility(View.GONE);
            } else  {
                tvBattery.setVisibility(View.VISIBLE);
                tvBattery.setText(batteryPer + "%");
            }
        }

        return this;
    }

    public NarwalCleanSchemePop setBean(PopShowSweepBean bean){
        LogUtil.d(TAG,"setBean : " + bean);
        // The unit is appended to the raw value, so an area of 35 shows "35m²".
        cleanArea.setText(bean.getCleanArea() + "m\u00B2");
        cleanProcess.setText(bean.getCleanProcess() + "%");
        String schemaName = bean.getSchemaName();
        schemeName.setText(schemaName);
        roomInfo = bean.getCleanList();
        // Each adapter is created once and reused across calls, and both branches share one
        // LinearLayoutManager. The adapters' own notifyDataSetChanged overload is handed the new
        // room list.
        if (isMopMode){
            if (mopAdapter == null){
                mopAdapter = new CleanSchemeMopAdapter(mContext);
            }
            if (layoutManager == null){
                layoutManager = new LinearLayoutManager(mContext);
            }
            rcCleanScheme.setLayoutManager(layoutManager);
            rcCleanScheme.setAdapter(mopAdapter);
            mopAdapter.notifyDataSetChanged(roomInfo);
        }else {
            if (sweepAdapter == null){
                sweepAdapter = new CleanSchemeSweepAdapter(mContext);
            }
            if (layoutManager == null){
                layoutManager = new LinearLayoutManager(mContext);
            }
            rcCleanScheme.setLayoutManager(layoutManager);
            rcCleanScheme.setAdapter(sweepAdapter);
            sweepAdapter.notifyDataSetChanged(roomInfo);
        }


        return this;
    }
    /**
     * Starts a timer that shows the time elapsed since the start of cleaning every second.
     *
     * @param startCleaningTime timestamp of start cleaning
     */
    private void updateCleanedTime(final long startCleaningTime) {
        LogUtil.d(TAG, "startWashingTimeStamp : run time:" + startCleaningTime);
        // The cast below needs mContext to be an Activity, because ticks run on the Timer's
        // background thread and must hop to the UI thread through runOnUiThread.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "task run ");
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (startCleaningTime != 0) {
                                // Elapsed milliseconds are now minus start. For example, a start
                                // of 1000 and a clock of 91000 give 90000, which TimeUtil formats
                                // for the label.
                                long time = System.currentTimeMillis() - startCleaningTime;
                                LogUtil.d(TAG, "time : " + startCleaningTime);
                                LogUtil.d(TAG, "updateCleanedTime : " + time);
                                String stringTimeInChinese = TimeUtil.getStringTimeInChinese(time);
                                cleanTime.setText(stringTimeInChinese);

                            } else {
                                cleanTime.setText("0");
                            }
                        }
                    });
                }
            };
            // The first run has no delay, so the label fills in at once and then refreshes every
            // 1000 ms.
            timer.schedule(timerTask, 0, 1000);

        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        LogUtil.d(TAG, "onDismiss");
        // Both objects are nulled after cancelling, because a cancelled Timer or TimerTask cannot
        // be scheduled again. The next updateCleanedTime then builds new ones.
        time = -1;
        if (timer != null){
            timer.purge();
            timer.cancel();
            timer = null;
        }
        if (timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
    }
}
