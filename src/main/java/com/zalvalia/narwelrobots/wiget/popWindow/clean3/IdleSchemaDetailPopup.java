/*
 * Shows one cleaning scheme in a dimmed popup: its name, the battery level with a charging or
 * non-charging icon, a wetness row only for clean mode 1, and a list of rooms. setDetailBean
 * parses the scheme and humidity strings through CleanSchemaUtil and merges repeated rooms into
 * one RoomInfoBean each, with a clean count. It then passes the list to the SchemaDetailAdapter
 * created in initViews. Both setters use views that initViews finds, so they need the views to be
 * set up first. The close icon calls dismiss().
 */
package com.zalvalia.narwelrobots.wiget.popWindow.clean3;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.adapter.SchemaDetailAdapter;
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.util.CleanSchemaUtil;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;
import com.zyyoona7.popup.BasePopup;

import java.util.ArrayList;
import java.util.List;

public class IdleSchemaDetailPopup extends BasePopup<IdleSchemaDetailPopup> implements View.OnClickListener {

    private static final String TAG = "IdleSchemaDetailPopup";
    /**
     * Used for screen size, drawables, strings, the layout manager and the adapter.
     */
    private Context context;

    private ImageView ivClose;
    private TextView tvSchemaName;
    private TextView tvBattery;

    private LinearLayout llPlanWet;
    private ZalvaliaRecyclerView recyclerView;
    private SchemaDetailAdapter adapter;

    public static IdleSchemaDetailPopup create(Context context) {
        return new IdleSchemaDetailPopup(context);
    }

    private IdleSchemaDetailPopup(Context context) {
        this.context = context;
        this.setContext(context);
    }

    @Override
    protected void initAttributes() {
        this.setContentView(R.layout.layout_schema_detail_idle)
                .setWidth((int) (DensityUtil.screenWidth(this.context) * 0.85))
                .setHeight((int) (DensityUtil.screenHeight(this.context) * 0.7))
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, IdleSchemaDetailPopup popup) {
        ivClose = findViewById(R.id.iv_more_info_close);
        ivClose.setOnClickListener(this);
        tvSchemaName = findViewById(R.id.tv_schema_detail_name);
        tvBattery = findViewById(R.id.tv_battery);
        llPlanWet = findViewById(R.id.ll_plan_wet);

        recyclerView = findViewById(R.id.rv_schema_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is made once here; later calls to setDetailBean only swap its data.
        adapter = new SchemaDetailAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null event is ignored. The icon follows the charge status even when the text is hidden. A
     * negative percentage hides the label, so -1 gives GONE, while 57 shows "57%".
     */
    public void setBattery(RobotInfoEventBean eventBean) {
        LogUtil.d(TAG, "setBattery : " + eventBean);
        if (eventBean == null) {
            return;
        }
        if (eventBean.isCharge_status()) {
            tvBattery.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.img_battery_charging, null),
                    null, null, null);

        } else {
            tvBattery.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.img_battery_not_charging, null),
                    null, null, null);
        }

        if (eventBean.getBattery_per() < 0) {
            tvBattery.setVisibility(View.GONE);
        } else {
            tvBattery.setVisibility(View.VISIBLE);
            tvBattery.setText(eventBean.getBattery_per() + "%");
        }
    }

    /**
     * A null scheme is ignored before anything is logged. The two room arrays are only passed on
     * to RoomNameUtil to resolve names.
     */
    public void setDetailBean(CleanProjectBean.ResultBean.SchemeBean schemeBean
            , int[] roomIdInfoInts
            , ArrayList<Integer> roomNumInfos) {
        if (schemeBean == null) {
            return;
        }
        LogUtil.d(TAG, "setDetailBean : " + schemeBean);

        // TextUtils.isEmpty covers both null and "", so either shows the default plan name.
        tvSchemaName.setText(TextUtils.isEmpty(schemeBean.getScheme_name()) ? context.getString(R.string.station_default_plan) : schemeBean.getScheme_name());

        LogUtil.d(TAG, "curCleanMode :" + schemeBean.getClean_model());
        int cleanMode = schemeBean.getClean_model();

        llPlanWet.setVisibility(cleanMode == 1 ? View.VISIBLE : View.GONE);//只有拖地才显示

        String schemeStr = schemeBean.getScheme_detail();

        String wetStr = schemeBean.getHumidity();

        // The humidity list is read in parallel with the scheme list by index, so both go through
        // the same parser.
        List<Integer> schemeList = CleanSchemaUtil.formatSchema(schemeStr);
        List<Integer> wetList = CleanSchemaUtil.formatSchema(wetStr);

        List<RoomInfoBean> originalList = dealWithOriginalRoomInfo(cleanMode, schemeList, wetList, roomIdInfoInts, roomNumInfos);

        // This notifyDataSetChanged overload belongs to SchemaDetailAdapter and takes the new
        // list.
        adapter.notifyDataSetChanged(originalList);
    }

    /**
     * 对原始数据 进行重复房间的合并处理
     */
    private List<RoomInfoBean> dealWithOriginalRoomInfo(int cleanMode
            , List<Integer> originalInfos
            , List<Integer> wetList
            , int[] roomIdInfoInts
            , ArrayList<Integer> roomNumInfos) {
        // Rooms keep their first-seen order, and each repeat raises that room's clean count by
        // one. Wetness comes from the index where the room first appears, and is 0 when wetList is
        // empty; a non-empty wetList needs at least as many entries as originalInfos. Example:
        // scheme [3,5,3,3] with wet [1,2,0,2] gives room 3 (count raised three times, wet 1), then
        // room 5 (count raised once, wet 2).
        boolean isContains = false; //是否包含
        int containIndex = -1; //包含的索引

        List<RoomInfoBean> finalList = new ArrayList<>();

        for (int i = 0; i < originalInfos.size(); i++) {

            Integer roomId = originalInfos.get(i);

            // With an empty list the inner search would find nothing, so the first room is added
            // at once.
            if (finalList.isEmpty()) {
                //第一个 直接加进去
                RoomInfoBean bean = new RoomInfoBean();
                bean.setRoomName(RoomNameUtil.getRoomNameByRoomNum(roomIdInfoInts, roomNumInfos, roomId));
                bean.setRoomNum(roomId);
                bean.setCleanTimes(bean.getCleanTimes() + 1);
                bean.setWet(wetList.isEmpty() ? 0 : wetList.get(i));
                bean.setCleanMode(cleanMode);
                finalList.add(bean);

            } else {
                for (int j = 0; j < finalList.size(); j++) {
                    if (finalList.get(j).getRoomNum() == roomId) {
                        isContains = true;
                        containIndex = j;
                        break;
                    } else {
                        // The flag lives outside the outer loop, so each miss resets it; otherwise
                        // a true from an earlier room would carry over.
                        isContains = false;
                    }
                }

                if (isContains) {
                    // containIndex is only read when isContains is true, and it is set in the same
                    // step.
                    RoomInfoBean infoBean = finalList.get(containIndex);
                    infoBean.setCleanTimes(infoBean.getCleanTimes() + 1);
                } else {
                    RoomInfoBean bean = new RoomInfoBean();
                    bean.setRoomName(RoomNameUtil.getRoomNameByRoomNum(roomIdInfoInts, roomNumInfos, roomId));
                    bean.setRoomNum(roomId);
                    bean.setCleanTimes(bean.getCleanTimes() + 1);
                    bean.setWet(wetList.isEmpty() ? 0 : wetList.get(i));
                    bean.setCleanMode(cleanMode);
                    finalList.add(bean);
                }
            }
        }

        LogUtil.d(TAG, "dealWithOriginalRoomInfo : " + finalList);
        return finalList;
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is wired to this listener.
        switch (v.getId()) {
            case R.id.iv_more_info_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
