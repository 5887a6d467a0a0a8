/*
 * Lets the user place up to five rectangular mop no-go areas on a robot's map, remembers unsaved
 * edits per robot, and uploads them to the robot over the socket connection. On layout it draws
 * the map and the areas already stored in the map data, and it caches each edit in
 * SharedPreferences through the ForbiddenLayout change listener. saveForbidden turns the screen
 * rectangles into map coordinates. If an edit is cached, it chains getRobot, then getMap, then
 * SocketManager.setMopForbiddenArea. The reply arrives as a ForbiddenResponseBean or
 * CommandTimeOutEvent on EventBus, which is registered only between onCreateView and
 * onDestroyView. The fields below carry the converted areas and the robot state across these
 * asynchronous steps.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseFragment;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.BestSchemaBean;
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteAllCleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.EditCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.ManagerMapBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.bean.MapExistBean;
import com.zalvalia.narwelrobots.main.bean.MopSchemaBean;
import com.zalvalia.narwelrobots.main.bean.NamedRoomBean;
import com.zalvalia.narwelrobots.main.bean.PermissionBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.SweepSchemaBean;
import com.zalvalia.narwelrobots.main.bean.UploadCleanProjectBean;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.StopWorkSocketServiceEvent;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;
import com.zalvalia.narwelrobots.service.SocketManager;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.websocket.bean.BaseSendCommandBean;
import com.zalvalia.narwelrobots.websocket.bean.ForbiddenResponseBean;
import com.zalvalia.narwelrobots.websocket.event.CommandTimeOutEvent;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.zalvalia.narwelrobots.wiget.forbidden_area.ForbiddenBean;
import com.zalvalia.narwelrobots.wiget.forbidden_area.ForbiddenCache;
import com.zalvalia.narwelrobots.wiget.forbidden_area.ForbiddenLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MopRestrictionFragment extends BaseFragment<CleanPresenter> implements CleanContract.View, View.OnClickListener {

    /**
     * Log tag for LogUtil and LogTool calls in this fragment.
     */
    private static final String TAG = "MopRestrictionFragment";
    /**
     * Map canvas that draws the map, holds the editable rectangles and converts via its
     * ManagerMapBean between screen pixels and map coordinates.
     */
    @BindView(R.id.room_view)
    ForbiddenLayout roomView;
    /**
     * Held so onDestroyView can release the ButterKnife view bindings.
     */
    private Unbinder bind;
    private String mapId;
    private String machineId;
    /**
     * Screen-space polygons of the areas last confirmed by the robot or loaded from the map data;
     * onForbiddenChanged uses its emptiness to decide whether an empty list "[]" is a real change.
     */
    private List<List<PointF>> lastSaveForbidden = new ArrayList<>();
    /**
     * Map-coordinate polygons built by saveForbidden, each a list of four [x, y, 0] points, sent
     * as-is in onGetMapSuccess.
     */
    private List<List<List<Double>>> allForbidden = new ArrayList<>();
    /**
     * Screen-space polygons of the current areas, rebuilt by both showExistForbiddenArea and
     * saveForbidden, and copied into lastSaveForbidden once the robot accepts a save.
     */
    private List<List<PointF>> allForbiddenAreaPoints = new ArrayList<>();
    /**
     * Upload time in whole seconds; set just before sending and persisted only when the robot
     * reports success.
     */
    private long saveMopForbiddenTimestamp;
    /**
     * Robot state from the last getRobot reply; it picks which success toast the type 3 response
     * shows (0 gives set_mop_forbidden_success, anything else the _after variant).
     */
    private int state;
    private String robotId;
    /**
     * Argument telling whether unsaved mop edits were cached for this robot; it keeps
     * lastSaveForbidden empty and is passed as the flag when loaded areas are drawn.
     */
    private boolean isForbiddenCache;
    private boolean isSaveForbidden;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommandTimeOutEvent(CommandTimeOutEvent event) {
        // Any timeout other than the forbidden-area service is ignored here; only
        // "/maphub/forbidden_area" closes the loading dialog and offers the way back to the main
        // screen.
        if (event == null) return;
        BaseSendCommandBean baseSendCommandBean = event.getCommand();
        if (baseSendCommandBean == null) return;
        String service = baseSendCommandBean.getService();
        //指令超时处理
        if (service.equals("/maphub/forbidden_area")) {
            hideDialog();
            new ZalvaliaInfoDialog.Builder(getContext())
                    .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                    .setMessage(R.string.set_forbidden_mop_fail)
                    .setPositiveText(getString(R.string.back_to_main))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogTool.getInstance().i("A", "Click : back to MainActivity");
                            // 返回主界面 , 应该先发一个退出socket service的事件
                            EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                            ActivityStarter.getInstance().startMainActivity(activity);
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForbiddenResponseEvent(ForbiddenResponseBean bean) {
        // Every forbidden-area reply closes the loading dialog first, whatever its code or type,
        // so the progress dialog opened by saveForbidden never stays up after a reply.
        LogUtil.d(TAG, "onForbiddenResponseEvent : " + bean);
        hideDialog();
        // Only main_code 1000 takes the branch that records the save; any other code goes to the
        // failure handling below, where type 3 offers only a return to the main screen.
        if (bean.getMain_code() == 1000) {
            switch (bean.getMsg().getType()) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    // 设置拖地禁区
                    if (state == 0) {
                        com.hjq.toast.ToastUtils.show(R.string.set_mop_forbidden_success);
                    } else {
                        com.hjq.toast.ToastUtils.show(R.string.set_mop_forbidden_success_after);
                    }
                    // The areas just sent become the new baseline, so deleting them all later is
                    // treated as a change to upload.
                    lastSaveForbidden.clear();
                    lastSaveForbidden.addAll(allForbiddenAreaPoints);
                    // save data to local
                    SharePreferenceUtil.getInstance(getContext()).saveLastSetMopForbiddenTimestamp(robotId + mapId, saveMopForbiddenTimestamp);
                    SharePreferenceUtil.getInstance(getContext()).saveMopForbiddenCache(robotId, null);
                    ((RestrictionActivity) activity).setMopForbiddenExisted(false);
                    break;
                case 4:
                    // 获取拖地禁区
                    ToastUtils.showLong(R.string.get_mop_forbidden_success);
                    break;
            }

        } else {
            switch (bean.getMsg().getType()) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    // 设置拖地禁区
                    new ZalvaliaInfoDialog.Builder(getContext())
                            .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                            .setMessage(R.string.set_forbidden_mop_fail)
                            .setPositiveText(getString(R.string.back_to_main))
                            .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    LogTool.getInstance().i("A", "Click : back to MainActivity");
                                    // 返回主界面 , 应该先发一个退出socket service的事件
                                    EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                                    ActivityStarter.getInstance().startMainActivity(activity);
                                }
                            })
                            .create()
                            .show();
                    break;
                case 4:
                    // 获取拖地禁区
                    ToastUtils.showLong(R.string.get_mop_forbidden_fail);
                    break;
            }
        }
    }

    /**
     * Rebuilds a rectangle from a stored polygon using point 0 as the top-left and point 2 as the
     * opposite corner; polygons must keep the leftTop, rightTop, rightBottom, leftBottom order
     * that saveForbidden writes, and need at least three points.
     */
    private void addExistedForbidden(List<PointF> pointFS, boolean b) {
        PointF leftTopPF = pointFS.get(0);
        PointF rightBottomPF = pointFS.get(2);
        float left = leftTopPF.x;
        float top = leftTopPF.y;
        float right = rightBottomPF.x;
        float bottom = rightBottomPF.y;
        roomView.addForbidden(left, top, right, bottom, b);
    }

    /**
     * Converts every rectangle on the canvas to map coordinates, then uploads only when an edit is
     * cached. Example with mapStartX 100, mapStartY 900, ratio 10, resolution 0.05, origin (-10,
     * -10): screen point (300, 500) gives dx 200, which is grid 20 and x = 20*0.05 - 10 = -9.0; it
     * gives dy 900-500 = 400, which is grid 40 and y = 2.0 - 10 = -8.0. Screen y grows downward
     * but map y grows upward, hence mapStartY minus y.
     */
    public void saveForbidden() {
        List<ForbiddenBean> forbiddenList = roomView.getForbiddenList();
        LogUtil.d(TAG, "save Mop Forbidden :　" + forbiddenList);
        allForbidden.clear();
        ManagerMapBean managerMapBean = roomView.getManagerMapBean();
        float mapRatio = managerMapBean.getRatio();
        float mapStartX = managerMapBean.getMapPointStartX();
        float mapStartY = managerMapBean.getMapPointStartY();

        double mapOriginX = managerMapBean.getOrigin_x();
        double mapOriginY = managerMapBean.getOrigin_y();
        double mapResolution = managerMapBean.getResolution();
        // Both output lists are cleared before the loop, so they always mirror exactly the
        // rectangles now on the canvas; with none, both end up empty.
        allForbiddenAreaPoints.clear();
        for (ForbiddenBean forbiddenBean : forbiddenList) {
            float left = forbiddenBean.getLeft();
            float top = forbiddenBean.getTop();
            float right = forbiddenBean.getRight();
            float bottom = forbiddenBean.getBottom();
            PointF leftTopPF = new PointF(left, top);
            PointF rightTopPF = new PointF(right, top);
            PointF leftBottomPF = new PointF(left, bottom);
            PointF rightBottomPF = new PointF(right, bottom);

            // 静态数据
            List<PointF> oneForbiddenAreaPoints = new ArrayList<>();
            oneForbiddenAreaPoints.add(leftTopPF);
            oneForbiddenAreaPoints.add(rightTopPF);
            oneForbiddenAreaPoints.add(rightBottomPF);
            oneForbiddenAreaPoints.add(leftBottomPF);
            allForbiddenAreaPoints.add(oneForbiddenAreaPoints);
            // 转换成机器人需要的数据格式
            List<List<Double>> oneForbidden = new ArrayList<>();
            // left top
            double lefTopX = leftTopPF.x - mapStartX;
            double lefTopY = mapStartY - leftTopPF.y;
            // The tiny offset is added before dividing, and this direction keeps the fractional
            // grid value instead of truncating it, so map points are not snapped to cells.
            double leftTopGridX = (lefTopX + 1e-08) / mapRatio;
            double leftTopGridY = (lefTopY + 1e-08) / mapRatio;
            double forbiddenLeftTopX = leftTopGridX * mapResolution + mapOriginX;
            double forbiddenLeftTopY = leftTopGridY * mapResolution + mapOriginY;
            List<Double> forbiddenLeftTop = new ArrayList<>();
            forbiddenLeftTop.add(forbiddenLeftTopX);
            forbiddenLeftTop.add(forbiddenLeftTopY);
            // Each point carries a third value fixed at 0 alongside x and y.
            forbiddenLeftTop.add(0D);
            oneForbidden.add(forbiddenLeftTop);

            // right top
            double rightTopX = rightTopPF.x - mapStartX;
            double rightTopY = mapStartY - rightTopPF.y;
            double rightTopGridX = (rightTopX + 1e-08) / mapRatio;
            double rightTopGridY = (rightTopY + 1e-08) / mapRatio;
            double forbiddenRightTopX = rightTopGridX * mapResolution + mapOriginX;
            double forbiddenRightTopY = rightTopGridY * mapResolution + mapOriginY;
            List<Double> forbiddenRightTop = new ArrayList<>();
            forbiddenRightTop.add(forbiddenRightTopX);
            forbiddenRightTop.add(forbiddenRightTopY);
            forbiddenRightTop.add(0D);
            oneForbidden.add(forbiddenRightTop);

            // right bottom
            double rightBottomX = rightBottomPF.x - mapStartX;
            double rightBottomY = mapStartY - rightBottomPF.y;
            double rightBottomGridX = (rightBottomX + 1e-08) / mapRatio;
            double rightBottomGridY = (rightBottomY + 1e-08) / mapRatio;
            double forbiddenRightBottomX = rightBottomGridX * mapResolution + mapOriginX;
            double forbiddenRightBottomY = rightBottomGridY * mapResolution + mapOriginY;
            List<Double> forbiddenRightBottom = new ArrayList<>();
            forbiddenRightBottom.add(forbiddenRightBottomX);
            forbiddenRightBottom.add(forbiddenRightBottomY);
            forbiddenRightBottom.add(0D);
            oneForbidden.add(forbiddenRightBottom);

            // left bottom
            double leftBottomX = leftBottomPF.x - mapStartX;
            double leftBottomY = mapStartY - leftBottomPF.y;
            double leftBottomGridX = (leftBottomX + 1e-08) / mapRatio;
            double leftBottomGridY = (leftBottomY + 1e-08) / mapRatio;
            double forbiddenLeftBottomX = leftBottomGridX * mapResolution + mapOriginX;
            double forbiddenLeftBottomY = leftBottomGridY * mapResolution + mapOriginY;
            List<Double> forbiddenLeftBottom = new ArrayList<>();
            forbiddenLeftBottom.add(forbiddenLeftBottomX);
            forbiddenLeftBottom.add(forbiddenLeftBottomY);
            forbiddenLeftBottom.add(0D);
            oneForbidden.add(forbiddenLeftBottom);

            allForbidden.add(oneForbidden);
            LogUtil.d(TAG, "save Mop Forbidden : all : " + allForbidden);
        }
        JSONUtil.toJSON(allForbiddenAreaPoints);
        JSONUtil.toJSON(lastSaveForbidden);

        String forbiddenCache = SharePreferenceUtil.getInstance(activity).getMopForbiddenCache(robotId);
        // An empty cache means nothing changed since the last confirmed save, so success is
        // toasted without contacting the robot.
        if (TextUtils.isEmpty(forbiddenCache)) {
            LogTool.getInstance().d("D", "禁区数据没有更新,不需要上传");
            com.hjq.toast.ToastUtils.show(R.string.set_mop_forbidden_success);
        } else {
            LogTool.getInstance().d("D", "禁区数据有更新,需要上传");
            // 当前机器人状态判断
            showDialog();
            mPresenter.getRobot(robotId);
        }
    }

    /**
     * Reached from onGetRobotSuccess when the robot state is 5; as with the other back-to-main
     * dialogs, it posts StopWorkSocketServiceEvent before starting MainActivity.
     */
    private void showExplorerDialog() {
        new ZalvaliaInfoDialog.Builder(getContext())
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(R.string.set_forbidden_mop_explorer)
                .setPositiveText(getString(R.string.back_to_main))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogTool.getInstance().i("A", "Click : back to MainActivity");
                        // 返回主界面 , 应该先发一个退出socket service的事件
                        EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                        ActivityStarter.getInstance().startMainActivity(activity);
                    }
                })
                .create()
                .show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_restriction, container, false);
        // The canvas is bound before any event can arrive, since the handlers below touch
        // roomView.
        bind = ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView, so responses reach this
        // fragment only while its views exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(TAG, "onViewCreated");
        Bundle arguments = getArguments();

        // Without arguments nothing is loaded: mapId and robotId stay null and the canvas stays
        // empty.
        if (arguments != null) {
            AllRobotsBean.ResultBean currentRobotBean = JSONUtil.fromJSON(arguments.getString("current_robot"), AllRobotsBean.ResultBean.class);
            machineId = currentRobotBean.getMachine_id();
            robotId = currentRobotBean.getRobot_id();
            String jsonMapBean = arguments.getString("mapBean");
            isForbiddenCache = arguments.getBoolean("MopForbiddenCacheExist");
            MapBean mapBean = JSONUtil.fromJSON(jsonMapBean, MapBean.class);
            mapId = mapBean.getResult().getMap_id();
            // The map is laid out only after the first global layout, when roomView has its real
            // size; the listener removes itself first so this runs once.
            roomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    roomView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    RoomMapUtil.handleManagerMapData(mapBean, roomView, 0, new RoomMapUtil.OnHandleManagerMapDataListener() {
                        @Override
                        public void onHandleManagerMapData(final ManagerMapBean managerMapBean) {
                            // Canvas updates are posted to the UI thread, since the map-processing
                            // callback gives no guarantee of running on it.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    roomView.setMapData(managerMapBean);
                                    // setMapData must come before showExistForbiddenArea, which
                                    // reads the ManagerMapBean that this call installs.
                                    roomView.setForbiddenType(2);
                                    roomView.setOnForbiddenChangedListener(new ForbiddenLayout.OnForbiddenChangedListener() {
                                        @Override
                                        public void onForbiddenChanged(String data) {
                                            LogUtil.d(TAG, "onForbiddenChanged : " + data);
                                            ((RestrictionActivity) activity).updateMopData(data);
                                            // No cache is kept when the data is empty, or when it
                                            // is "[]" and nothing was ever saved. Clearing every
                                            // saved area still yields a "[]" cache, which
                                            // saveForbidden then uploads.
                                            if (TextUtils.isEmpty(data) || (lastSaveForbidden.size() == 0 && data.equals("[]"))) {
                                                SharePreferenceUtil.getInstance(App.getContext()).saveMopForbiddenCache(robotId, null);
                                                ((RestrictionActivity) activity).setMopForbiddenExisted(false);
                                            } else {
                                                // The cache records the map id with the raw area
                                                // data, under the robot id key.
                                                ForbiddenCache forbiddenCache = new ForbiddenCache();
                                                forbiddenCache.setMapId(mapId);
                                                forbiddenCache.setForbiddenData(data);
                                                SharePreferenceUtil.getInstance(App.getContext()).saveMopForbiddenCache(robotId, forbiddenCache);
                                                ((RestrictionActivity) activity).setMopForbiddenExisted(true);
                                            }
                                        }
                                    });
                                    showExistForbiddenArea(mapBean);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Inverse of saveForbidden: reads the stored mop polygons and maps each point back to screen
     * pixels, snapping to whole grid cells. With the example values from saveForbidden, (-9.0,
     * -8.0) gives 1.0/0.05 = grid 20, so x = 20*10 + 100 = 300, and 2.0/0.05 = grid 40, so y = 900
     * - 400 = 500.
     */
    private void showExistForbiddenArea(MapBean mapBean) {
        ManagerMapBean managerMapBean = roomView.getManagerMapBean();
        float mapRatio = managerMapBean.getRatio();
        float mapStartX = managerMapBean.getMapPointStartX();
        float mapStartY = managerMapBean.getMapPointStartY();

        double mapOriginX = managerMapBean.getOrigin_x();
        double mapOriginY = managerMapBean.getOrigin_y();
        double mapResolution = managerMapBean.getResolution();
        allForbiddenAreaPoints.clear();
        String mopPolygonList = mapBean.getResult().getMop_polygon_list();
        LogTool.getInstance().d(TAG, "mopPolygonList : " + mopPolygonList);
        // The JSON is parsed as raw lists and cast below to lists of [x, y, ...] number lists; a
        // null result, for example when there is no polygon string, leaves the canvas with no
        // preloaded areas.
        List polygon_list = (List) JSONUtil.toCollection(mopPolygonList, List.class, Object.class);
        LogTool.getInstance().d(TAG, "polygon_list : " + polygon_list);
        if (polygon_list == null) return;
        for (List<List<Double>> list : (List<List<List<Double>>>) polygon_list) {
            List<PointF> oneForbiddenAreaPoints = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                List<Double> listD = list.get(i);
                Double x = listD.get(0);
                Double y = listD.get(1);
                x -= mapOriginX;
                y -= mapOriginY;
                // The offset is added before the int truncation, so a value such as 0.9999999999
                // from floating-point rounding still lands on cell 20 rather than 19.
                x += 1e-08;
                y += 1e-08;
                int gridX = (int) (x / mapResolution);
                int gridY = (int) (y / mapResolution);
                float leftX = gridX * mapRatio + mapStartX;
                float leftY = mapStartY - gridY * mapRatio;
                oneForbiddenAreaPoints.add(new PointF(leftX, leftY));
            }
            LogUtil.d(TAG, "oneForbiddenAreaPoints : " + oneForbiddenAreaPoints);
            allForbiddenAreaPoints.add(oneForbiddenAreaPoints);
        }

        // With a pending cache the loaded polygons are not treated as the saved baseline, so an
        // edit made to reach "[]" still counts as a change.
        if (!isForbiddenCache) {
            lastSaveForbidden.clear();
            lastSaveForbidden.addAll(allForbiddenAreaPoints);
        }
        LogUtil.d(TAG, " xxxxxxxxx : " + (lastSaveForbidden.equals(allForbiddenAreaPoints)));
        LogUtil.d(TAG, "allForbiddenAreaPoints : " + allForbiddenAreaPoints);
        // Loaded areas are drawn with isForbiddenCache as their flag; addForbidden passes true for
        // new areas.
        for (List<PointF> pointFS : allForbiddenAreaPoints) {
            addExistedForbidden(pointFS, isForbiddenCache);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
    }


    @Override
    @OnClick(R.id.iv_add_restriction)
    public void onClick(View view) {
        // Clicks that ClickUtil reports as too fast, with 1000 as the window, are dropped so
        // repeated taps don't add stacked areas.
        if (ClickUtil.isFastClick(1000, view)) return;
        switch (view.getId()) {
            case R.id.iv_add_restriction:
                LogTool.getInstance().i("A", "Click : iv_add_restriction");
                addForbidden();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding and unregistering here stop late EventBus replies from touching a destroyed
        // roomView.
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView");
        if (bind != null) bind.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
    }

    /**
     * Adds a square centred on the canvas with a side of 20% of its width, refused once five
     * exist. For a 1080x1920 view: centre (540, 960), side 216, giving left 432, top 852, right
     * 648 and bottom 1068.
     */
    private void addForbidden() {
        List<ForbiddenBean> forbiddenList = roomView.getForbiddenList();
        if (forbiddenList.size() >= 5) {
            com.hjq.toast.ToastUtils.show(R.string.mop_forbidden_no_more_than_5);
            return;
        }

        int roomViewWidth = roomView.getWidth();
        int roomViewHeight = roomView.getHeight();

        double xMid = roomViewWidth / 2F;
        double yMid = roomViewHeight / 2F;

        double delta = roomViewWidth * 0.2D;

        double left = xMid - delta / 2D;
        double top = yMid - delta / 2D;
        double right = xMid + delta / 2D;
        double bottom = yMid + delta / 2D;

        roomView.addForbidden((float) left, (float) top, (float) right, (float) bottom, true);
    }

    @Override
    protected CleanPresenter onCreatePresenter() {
        // This fragment is the View the presenter reports to through the CleanContract callbacks
        // below.
        return new CleanPresenter(this);
    }


    @Override
    public void onGetMapSuccess(MapBean mapBean) {
        // Upload proceeds only if the robot's current map is the one the areas were drawn on;
        // otherwise the user is sent back to the main screen, since the coordinates would refer to
        // a different map.
        if (mapBean.getResult().getMap_id().equals(mapId)) {
            LogUtil.d(TAG, "allForbidden : " + JSONUtil.toJSON(allForbidden));
            LogTool.getInstance().i("Click : confirm", "Service : FORBIDDEN_AREA  Type : SET_MOP_FORBIDDEN", false);
            // Timestamp in whole seconds, kept in a field so the type 3 success reply can persist
            // the same value that was sent.
            saveMopForbiddenTimestamp = System.currentTimeMillis() / 1000;
            SocketManager.getInstance().setMopForbiddenArea(true, allForbidden, saveMopForbiddenTimestamp);
        } else {
            new ZalvaliaInfoDialog.Builder(getContext())
                    .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                    .setMessage(R.string.mop_forbidden_not_save_map_reset)
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogTool.getInstance().i("A", "Click : back to MainActivity");
                            // 返回主界面 , 应该先发一个退出socket service的事件
                            EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                            ActivityStarter.getInstance().startMainActivity(activity);
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public void onGetMapFail(MapBean mapBean) {
        // Only the two listed error codes open a dialog; any other code just closes the progress
        // dialog and leaves the edits cached.
        hideDialog();
        int errCode = mapBean.getErr_code();
        switch (errCode) {
            case 99999:
                showNoNetDialog();
                break;
            case 101601:
                showNoPermissionDialog();
                break;
        }
    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {
        // The state is stored before the switch because the later forbidden-area reply reads it to
        // choose its toast.
        state = robotBean.getResult().getState();
        switch (state) {
            case 4:
                new ZalvaliaInfoDialog.Builder(getContext())
                        .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                        .setMessage(R.string.robot_offline_try_latter)
                        .setPositiveText(getString(R.string.back_to_main))
                        .setPositiveClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                LogTool.getInstance().i("A", "Click : back to MainActivity");
                                // 返回主界面 , 应该先发一个退出socket service的事件
                                EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                                ActivityStarter.getInstance().startMainActivity(activity);
                            }
                        }).create()
                        .show();
                break;
            case 5:
                showExplorerDialog();
                break;
            default:
                // Every state other than 4 and 5 continues the save chain by fetching the map to
                // confirm its id in onGetMapSuccess.
                mPresenter.getMap(robotId, "");
                break;
        }
    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {
        hideDialog();
        int errCode = robotBean.getErr_code();
        // The permission code differs from the one checked in onGetMapFail; other codes only close
        // the progress dialog.
        switch (errCode) {
            case 99999:
                showNoNetDialog();
                break;
            case 100102:
                showNoPermissionDialog();
                break;
        }
    }

    /**
     * Shown for error code 99999 from either the robot or the map request.
     */
    private void showNoNetDialog() {
        new ZalvaliaInfoDialog.Builder(getContext())
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(R.string.save_mop_forbidden_error_no_net_work)
                .setPositiveText(getString(R.string.back_to_main))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogTool.getInstance().i("A", "Click : back to MainActivity");
                        // 返回主界面 , 应该先发一个退出socket service的事件
                        EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                        ActivityStarter.getInstance().startMainActivity(activity);
                    }
                })
                .create()
                .show();
    }

    /**
     * Shown for the permission error codes of the robot and map requests.
     */
    private void showNoPermissionDialog() {
        new ZalvaliaInfoDialog.Builder(getContext())
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(R.string.set_mop_forbidden_permission)
                .setPositiveText(getString(R.string.back_to_main))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogTool.getInstance().i("A", "Click : back to MainActivity");
                        // 返回主界面 , 应该先发一个退出socket service的事件
                        EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                        ActivityStarter.getInstance().startMainActivity(activity);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showDialog() {
        // Guarded on the dialog's current state so repeated calls in the save chain neither stack
        // nor fail on a missing dialog.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        // Safe to call from every reply path, including when no progress dialog was opened.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    /**
     * The remaining CleanContract callbacks have empty bodies; within this file the presenter is
     * asked only for getRobot and getMap, whose results are handled above.
     */
    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean bean) {

    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean bean) {

    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean bean) {

    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean bean) {

    }

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean bean) {

    }

    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean bean) {

    }

    @Override
    public void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean bean) {

    }

    @Override
    public void onDeleteCleanSchemeFail(DeleteCleanSchemeBean bean) {

    }

    @Override
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean bean) {

    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean bean) {

    }

    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean bestSchemaBean) {

    }

    @Override
    public void onGetBestSchemaFail(BestSchemaBean bestSchemaBean) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean bean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean bean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean event) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean event) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean mapExistBean) {

    }

    @Override
    public void onGetMapExistSuccess(MapExistBean mapExistBean) {

    }

    @Override
    public void onGetSweepSchemaSuccess(SweepSchemaBean sweepSchemaBean) {

    }

    @Override
    public void onGetSweepSchemaFail(SweepSchemaBean sweepSchemaBean) {

    }

    @Override
    public void onGetMopSchemaSuccess(MopSchemaBean mopSchemaBean) {

    }

    @Override
    public void onGetMopSchemaFail(MopSchemaBean mopSchemaBean) {

    }

    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean bean) {

    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean bean) {

    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean bean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean bean) {

    }
}
