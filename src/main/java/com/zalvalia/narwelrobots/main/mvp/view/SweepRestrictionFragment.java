/*
 * Lets the user view, add and upload rectangular no-sweep zones drawn on a robot map in a
 * ForbiddenLayout. onViewCreated reads the robot and map from the fragment arguments, waits for
 * layout, loads the map into the view and converts the stored polygons from map coordinates to
 * screen points. Every later edit in the view is written to a SharePreferenceUtil cache, and the
 * presence of that cache is what marks unsaved changes. saveForbidden converts the view's
 * rectangles back to map coordinates and, when the cache exists, runs a chain: getRobot, then
 * getMap, then a socket command whose result arrives on the EventBus as a ForbiddenResponseBean or
 * a CommandTimeOutEvent. A success clears the cache and records the saved rectangles and
 * timestamp, while a failure at any step shows a dialog.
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

public class SweepRestrictionFragment extends BaseFragment<CleanPresenter> implements CleanContract.View, View.OnClickListener {

    private static final String TAG = "SweepRestrictionFragment";
    /**
     * Screen-coordinate rectangles last confirmed as saved: filled from the server polygons when
     * no cache existed at load, and replaced after a successful set response. onForbiddenChanged
     * reads its size to decide whether an empty edit counts as a change.
     */
    private List<List<PointF>> lastSaveForbidden = new ArrayList<>();

    // 保存时的时间戳
    private long saveSweepForbiddenTimestamp;
    private Unbinder bind;

    @BindView(R.id.room_view) ForbiddenLayout roomView;
    private String machineId;
    private String robotId;
    private String mapId;
    /**
     * Robot state from the most recent getRobot reply. onGetRobotSuccess uses it to choose between
     * continuing and showing a dialog, and the set response reads it to pick which success toast
     * to show.
     */
    private int state;

    /**
     * Map-coordinate polygons that saveForbidden builds and onGetMapSuccess sends. Each zone holds
     * four corners, and each corner is [x, y, 0].
     */
    private List<List<List<Double>>> allForbidden = new ArrayList<>();
    /**
     * Screen-coordinate corner lists shared by showExistForbiddenArea and saveForbidden; each of
     * them clears it and rebuilds it. After a successful set response it is copied into
     * lastSaveForbidden.
     */
    private List<List<PointF>> allForbiddenAreaPoints = new ArrayList<>();
    /**
     * Taken from the arguments. When true, unsaved edits were cached before this screen opened, so
     * the server polygons are not taken as the last saved state, and the flag is also passed to
     * the view for each loaded zone.
     */
    private boolean isForbiddenCache;
    private boolean isSaveForbidden;

    /**
     * Subscribed on the main thread, so the view and dialogs can be touched here. It handles only
     * a timeout of the forbidden-area command, hiding the loading dialog and offering a single way
     * back to the main screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommandTimeOutEvent(CommandTimeOutEvent event) {
        if (event == null) return;
        BaseSendCommandBean command = event.getCommand();
        if (command == null) return;
        // Timeouts of any other service fall through with no effect, so this screen ignores
        // commands sent by other screens.
        if (command.getService().equals("/maphub/forbidden_area")) {
            hideDialog();
            new ZalvaliaInfoDialog.Builder(getContext())
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(R.string.set_forbidden_sweep_fail)
                .setPositiveText(getString(R.string.back_to_main))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogTool.getInstance().i("A", "Click : back to MainActivity");
                        // Each back-to-main button in this file posts StopWorkSocketServiceEvent
                        // before starting MainActivity, so the socket work is stopped when the
                        // user leaves through a failure dialog.
                        EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                        ActivityStarter.getInstance().startMainActivity(activity);
                    }
                })
                .create()
                .show();
        }
    }

    /**
     * Receives the socket reply to the forbidden-area command. The loading dialog is hidden first,
     * whatever the result. A main_code of 1000 takes the success branch; message types 1 and 2 are
     * acted on, and 3 and 4 are accepted without effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForbiddenResponseEvent(ForbiddenResponseBean forbiddenResponseBean) {
        LogUtil.d(TAG, "onForbiddenResponseEvent : " + forbiddenResponseBean);
        hideDialog();
        if (forbiddenResponseBean.getMain_code() == 1000) {
            switch (forbiddenResponseBean.getMsg().getType()) {
                case 1:    // 设置
                    // State 0 shows one success message and any other state shows the other. The
                    // state comes from the getRobot call made during this save.
                    if (state == 0) {
                        com.hjq.toast.ToastUtils.show(R.string.set_sweep_forbidden_success);
                    } else {
                        com.hjq.toast.ToastUtils.show(R.string.set_sweep_forbidden_success_after);
                    }
                    // addAll copies only the outer list, so both lists share the inner corner
                    // lists. This stays consistent because saveForbidden builds new inner lists
                    // rather than changing old ones. Next, the timestamp is stored under robotId +
                    // mapId, and the cache is cleared so the next saveForbidden sees no change.
                    // Clearing the cache must happen here and not before sending, or a failed send
                    // would lose the record that edits are pending.
                    lastSaveForbidden.clear();
                    lastSaveForbidden.addAll(allForbiddenAreaPoints);
                    // 保存时间戳
                    SharePreferenceUtil.getInstance(getContext()).saveLastSetSweepForbiddenTimestamp(robotId + mapId, saveSweepForbiddenTimestamp);
                    // 清空禁区数据缓存
                    SharePreferenceUtil.getInstance(getContext()).saveSweepForbiddenCache(robotId, null);
                    // 隐藏重置按钮
                    ((RestrictionActivity) activity).setSweepForbiddenExisted(false);
                    break;
                case 2:    // 获取
                    ToastUtils.showLong(R.string.get_sweep_forbidden_success);
                    break;
                case 3:
                    break;
                case 4:
                    break;
            }
        } else {
            // Any main_code other than 1000 counts as a failure. A failed set shows the same
            // back-to-main dialog as a timeout, and a failed get only shows a toast.
            switch (forbiddenResponseBean.getMsg().getType()) {
                case 1:    // 设置
                    new ZalvaliaInfoDialog.Builder(getContext())
                        .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                        .setMessage(R.string.set_forbidden_sweep_fail)
                        .setPositiveText(getString(R.string.back_to_main))
                        .setPositiveClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                LogTool.getInstance().i("A", "Click : back to MainActivity");
                                EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                                ActivityStarter.getInstance().startMainActivity(activity);
                            }
                        })
                        .create()
                        .show();
                    break;
                case 2:    // 获取
                    ToastUtils.showLong(R.string.get_sweep_forbidden_fail);
                    break;
                case 3:
                    break;
                case 4:
                    break;
            }
        }
    }

    /**
     * Rebuilds one rectangle from a corner list, using index 0 as the top-left corner and index 2
     * as the opposite corner. This matches the order that saveForbidden writes: top-left,
     * top-right, bottom-right, bottom-left. The list must hold at least three points, or get(2)
     * throws.
     */
    private void addExistedForbidden(List<PointF> existForbiddenAreaPoint, boolean isExist) {
        PointF leftTopPoint = existForbiddenAreaPoint.get(0);
        PointF rightBottomPoint = existForbiddenAreaPoint.get(2);

        float left = leftTopPoint.x;
        float top = leftTopPoint.y;
        float right = rightBottomPoint.x;
        float bottom = rightBottomPoint.y;
        roomView.addForbidden(left, top, right, bottom, isExist);
    }

    /**
     * Public entry point for the save action. It converts every rectangle in the view into the
     * four-corner map polygons held in allForbidden and fills allForbiddenAreaPoints. The upload
     * chain starts only when a change cache exists, and the polygons built here are the ones
     * onGetMapSuccess sends later, so this conversion must run before that callback.
     */
    public void saveForbidden() {
        List<ForbiddenBean> forbiddenList = roomView.getForbiddenList();
        LogTool.getInstance().d(TAG, "save Sweep Forbidden :　" +  forbiddenList);
        // Cleared before rebuilding, so a second save does not repeat the zones from the first.
        allForbidden.clear();   // 清空
        ManagerMapBean managerMapBean = roomView.getManagerMapBean();
        float ratio = managerMapBean.getRatio();
        float mapPointStartX = managerMapBean.getMapPointStartX();
        float mapPointStartY = managerMapBean.getMapPointStartY();
        double originX = managerMapBean.getOrigin_x();
        double originY = managerMapBean.getOrigin_y();
        double resolution = managerMapBean.getResolution();

        // 显示的区域左上, 右上, 左下, 右下4个点的坐标
        allForbiddenAreaPoints.clear();
        // With no rectangles in the view, both lists end up empty, so the later upload sends an
        // empty set of zones.
        for (ForbiddenBean forbiddenBean : forbiddenList) {
            float left = forbiddenBean.getLeft();
            float top = forbiddenBean.getTop();
            float right = forbiddenBean.getRight();
            float bottom = forbiddenBean.getBottom();

            PointF leftTopPoint = new PointF(left, top);
            PointF rightTopPoint = new PointF(right, top);
            PointF leftBottomPoint = new PointF(left, bottom);
            PointF rightBottomPoint = new PointF(right, bottom);

            List<PointF> onePoints = new ArrayList<>();
            onePoints.add(leftTopPoint);
            onePoints.add(rightTopPoint);
            // Corners go clockwise from top-left. addExistedForbidden relies on index 2 being the
            // bottom-right corner.
            onePoints.add(rightBottomPoint); // 就按这个顺序算了
            onePoints.add(leftBottomPoint);

            allForbiddenAreaPoints.add(onePoints);

            // Screen to map: mapX = (screenX - mapPointStartX) / ratio * resolution + originX. For
            // example, with ratio 2, mapPointStartX 100, resolution 0.05 and originX -10, screen x
            // 300 gives (300 - 100) / 2 * 0.05 - 10 = -5. The 1e-8 term moves the result by only
            // about 1e-8 / ratio * resolution.
            List<List<Double>> oneForbidden = new ArrayList<>();   // 一个禁区的4个点
            // 左上角的点   逻辑地图的坐标要+一点点数
            double oneX = (leftTopPoint.x - mapPointStartX + 0.00000001) / ratio * resolution + originX;
            // The y axis is flipped because screen y grows downward. With mapPointStartY 400,
            // ratio 2, resolution 0.05 and originY 0, screen y 300 gives (400 - 300) / 2 * 0.05 =
            // 2.5.
            double oneY = (mapPointStartY - leftTopPoint.y + 0.00000001) / ratio * resolution + originY;
            List<Double> oneLeft = new ArrayList<>();
            oneLeft.add(oneX);
            oneLeft.add(oneY);
            oneLeft.add(0D);
            oneForbidden.add(oneLeft);

            // 右上角   逻辑地图的坐标要+一点点数
            double twoX = (rightTopPoint.x - mapPointStartX + 0.00000001) / ratio * resolution + originX;
            double twoY = (mapPointStartY - rightTopPoint.y + 0.00000001) / ratio * resolution + originY;
            List<Double> twoLeft = new ArrayList<>();
            twoLeft.add(twoX);
            twoLeft.add(twoY);
            twoLeft.add(0D);
            oneForbidden.add(twoLeft);

            // 右下角
            double threeX = (rightBottomPoint.x - mapPointStartX + 0.00000001) / ratio * resolution + originX;
            double threeY = (mapPointStartY - rightBottomPoint.y + 0.00000001) / ratio * resolution + originY;
            List<Double> threeLeft = new ArrayList<>();
            threeLeft.add(threeX);
            threeLeft.add(threeY);
            threeLeft.add(0D);
            oneForbidden.add(threeLeft);

            // 左下角
            double fourX = ((leftBottomPoint.x - mapPointStartX) / ratio + 0.00000001) * resolution + originX;
            // For this corner the 1e-8 term is added after dividing by ratio rather than before,
            // so it adds exactly 1e-8 * resolution instead of 1e-8 / ratio * resolution.
            double fourY = ((mapPointStartY - leftBottomPoint.y) / ratio + 0.00000001) * resolution + originY;
            List<Double> fourLeft = new ArrayList<>();
            fourLeft.add(fourX);
            fourLeft.add(fourY);
            fourLeft.add(0D);
            oneForbidden.add(fourLeft);

            // Each corner keeps a third value of 0 beside x and y, so each zone is sent as four
            // three-element lists.
            allForbidden.add(oneForbidden);
            LogUtil.d(TAG, "save Sweep Forbidden : all : " + allForbidden);
        }

        LogUtil.d(TAG, "xxxxx : " + JSONUtil.toJSON(allForbiddenAreaPoints) + " ===== " + JSONUtil.toJSON(lastSaveForbidden));
        // 没有缓存说明禁区数据没有改动
        boolean isEqual = TextUtils.isEmpty(SharePreferenceUtil.getInstance(activity).getSweepForbiddenCache(robotId));
        // No cache means no edit since the last save or load, so success is shown at once and
        // nothing is sent. The cache is read with the activity context while the listener writes
        // it with App.getContext(); both go through the same SharePreferenceUtil getInstance call.
        if (isEqual) {
            LogTool.getInstance().d("D", "禁区数据没有更新,不需要上传");
            com.hjq.toast.ToastUtils.show(R.string.set_sweep_forbidden_success);
        } else {
            LogTool.getInstance().d("D", "禁区数据有更新,需要上传");
            // The loading dialog stays up through getRobot and getMap and is hidden by the socket
            // reply, a timeout or a failure callback.
            showDialog();
            mPresenter.getRobot(robotId);
        }
    }

    /**
     * Shown when the robot reports state 5. Like the other failure dialogs, it offers only a
     * return to the main screen.
     */
    private void showExplorerDialog() {
        new ZalvaliaInfoDialog.Builder(getContext())
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(R.string.set_forbidden_sweep_explorer)
                .setPositiveText(getString(R.string.back_to_main))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogTool.getInstance().i("A", "Click : back to MainActivity");
                        EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                        ActivityStarter.getInstance().startMainActivity(activity);
                    }
                })
                .create()
                .show();
    }

    /**
     * Registering with EventBus here, and unregistering in onDestroyView, limits event delivery to
     * the time when roomView and the bound views exist.
     */
    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_restriction, container, false);
        bind = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Everything needs the arguments. Without a bundle, no ids are set and no map is drawn.
     */
    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(TAG, "onViewCreated");
        Bundle bundle = getArguments();
        if (bundle != null) {
            String robotStr = bundle.getString("current_robot");
            // The robot and map arrive as JSON strings and are parsed here. A missing or
            // unparsable value would leave currentRobot or mapBean null, and the next getter would
            // throw.
            AllRobotsBean.ResultBean currentRobot = JSONUtil.fromJSON(robotStr, AllRobotsBean.ResultBean.class);
            machineId = currentRobot.getMachine_id();
            robotId = currentRobot.getRobot_id();
            String mapString = bundle.getString("mapBean");
            isForbiddenCache = bundle.getBoolean("sweepForbiddenCacheExist");
            final MapBean mapBean = JSONUtil.fromJSON(mapString, MapBean.class);
            mapId = mapBean.getResult().getMap_id();
            // roomView has no size until it is laid out, and the map scaling depends on that size.
            // The listener therefore waits for the first global layout and then removes itself, so
            // the map is loaded only once.
            roomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    roomView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 获取地图
                    RoomMapUtil.handleManagerMapData(mapBean, roomView,
                        0, new RoomMapUtil.OnHandleManagerMapDataListener() {
                            @Override public void onHandleManagerMapData(final ManagerMapBean managerMapBean) {
                                // The map-handling callback may come back on another thread, so
                                // the view updates are posted to the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override public void run() {
                                        roomView.setMapData(managerMapBean);
                                        roomView.setForbiddenType(1);

                                        // 设置监听
                                        roomView.setOnForbiddenChangedListener(new ForbiddenLayout.OnForbiddenChangedListener() {
                                            // Called on each edit with the zones as JSON. An empty
                                            // string, or "[]" when nothing had been saved, counts
                                            // as no change and clears the cache. Anything else is
                                            // cached with the map id and shows the reset button.
                                            // The cast requires the host to be
                                            // RestrictionActivity.
                                            @Override
                                            public void onForbiddenChanged(String jsonData) {
                                                ((RestrictionActivity)activity).updateSweepData(jsonData);
                                                // 有数据与上次SAVE的不同,缓存此次不同的数据
                                                if (!TextUtils.isEmpty(jsonData) && !(lastSaveForbidden.size() == 0 && jsonData.equals("[]"))) {
                                                    ForbiddenCache forbiddenCache = new ForbiddenCache();
                                                    forbiddenCache.setMapId(mapId);
                                                    forbiddenCache.setForbiddenData(jsonData);
                                                    SharePreferenceUtil.getInstance(App.getContext()).saveSweepForbiddenCache(robotId, forbiddenCache);
                                                    // 显示重置按钮
                                                    ((RestrictionActivity) activity).setSweepForbiddenExisted(true);
                                                } else {
                                                    // 清空禁区数据缓存
                                                    SharePreferenceUtil.getInstance(App.getContext()).saveSweepForbiddenCache(robotId, null);
                                                    // 隐藏重置按钮
                                                    ((RestrictionActivity) activity).setSweepForbiddenExisted(false);
                                                }
                                            }
                                        });

                                        // Runs after setMapData, because the conversion reads
                                        // ratio, start point, origin and resolution from the
                                        // ManagerMapBean just set on the view.
                                        showExistForbiddenArea(mapBean);
                                    }
                                });

                            }
                        }
                    );
                }
            });
        }
    }

    /**
     * ButterKnife routes the add button here. ClickUtil.isFastClick drops a second click within
     * 1000 ms, so a double tap adds only one zone.
     */
    @OnClick({R.id.iv_add_restriction})
    @Override public void onClick(View v) {
        if (ClickUtil.isFastClick(1000, v)) {
            return;
        }
        if (v.getId() == R.id.iv_add_restriction) {
            LogTool.getInstance().i("A", "Click : iv_add_restriction");
            // 增加禁区
            addForbidden();
        }
    }

    @Override public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume == ");
    }

    /**
     * Unbinds the views and leaves EventBus, pairing with the bind and register calls in
     * onCreateView.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView");
        if (bind != null) bind.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
    }

    /**
     * Adds a new square zone in the centre of the view, with a limit of five zones. Both sides
     * come from the width, so the zone is square. For a 1000 x 1500 view the centre is (500, 750),
     * the side is 200, and the zone spans x 400..600 and y 650..850.
     */
    private void addForbidden() {
        // 新增禁区
        // 添加到ForbiddenLayout
        List<ForbiddenBean> forbiddenList = roomView.getForbiddenList();
        // The check runs before anything is added, so with five zones already present the view
        // stays unchanged.
        if (forbiddenList.size() >= 5) {
            com.hjq.toast.ToastUtils.show(R.string.sweep_forbidden_no_more_than_5);
            return;
        }
        int width = roomView.getWidth();
        int height = roomView.getHeight();
        // 在中间显示 width*0.2
        double middleX = width / 2F;
        double middleY = height / 2F;
        double ratio = 0.2;
        double l = width * ratio;
        double left = middleX - l/2;
        double top = middleY - l/2;
        double right = middleX + l/2;
        double bottom = middleY + l/2;
        roomView.addForbidden((float)left, (float)top, (float)right, (float)bottom, true);
    }

    /**
     * BaseFragment calls this to create the presenter that the robot and map requests go through.
     */
    @Override protected CleanPresenter onCreatePresenter() {
        return new CleanPresenter(this);
    }

    /**
     * Second step of the save chain. If the robot's current map id still matches the map shown
     * here, the zones built by saveForbidden are sent with a timestamp in whole seconds. If the
     * map changed, the zones are not sent and the user can only go back to the main screen.
     */
    @Override public void onGetMapSuccess(MapBean t) {
        if (t.getResult().getMap_id().equals(mapId)) {
            LogUtil.d(TAG, "allForbidden : " + JSONUtil.toJSON(allForbidden));
            // 发送服务
            LogTool.getInstance().i("Click : confirm", "Service : FORBIDDEN_AREA  Type : SET_SWEEP_FORBIDDEN", false);
            // Kept in a field because the success handler stores this same value when the reply
            // arrives.
            saveSweepForbiddenTimestamp = System.currentTimeMillis() / 1000;
            SocketManager.getInstance().setSweepForbiddenArea(true, allForbidden, saveSweepForbiddenTimestamp);
        } else {
            new ZalvaliaInfoDialog.Builder(getContext())
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(R.string.sweep_forbidden_not_save_map_reset)
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogTool.getInstance().i("A", "Click : back to MainActivity");
                        EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                        ActivityStarter.getInstance().startMainActivity(activity);
                    }
                })
                .create()
                .show();
        }
    }

    /**
     * Parses the map's sweep_polygon_list, converts each corner to screen coordinates, and adds
     * each polygon to the view. Every corner of a polygon is converted, but addExistedForbidden
     * later uses only indexes 0 and 2.
     */
    private void showExistForbiddenArea(MapBean mapBean) {
        LogUtil.d(TAG, "showExistForbiddenArea : " + mapBean);
        ManagerMapBean managerMapBean = roomView.getManagerMapBean();
        float ratio = managerMapBean.getRatio();
        float mapPointStartX = managerMapBean.getMapPointStartX();
        float mapPointStartY = managerMapBean.getMapPointStartY();
        double originX = managerMapBean.getOrigin_x();
        double originY = managerMapBean.getOrigin_y();
        double resolution = managerMapBean.getResolution();

        allForbiddenAreaPoints.clear();

        String sweepPolygonList = mapBean.getResult().getSweep_polygon_list();
        LogTool.getInstance().d(TAG, "sweepPolygonList : " + sweepPolygonList);
        // The JSON is read as nested lists of numbers. A null result, for example from a missing
        // field, returns before anything is drawn or recorded.
        List<List<List<Double>>> forbiddenPolygonList = (List<List<List<Double>>>) JSONUtil.toCollection(sweepPolygonList, List.class, Object.class);
        LogTool.getInstance().d(TAG, "polygon_list : " + forbiddenPolygonList);
        if (forbiddenPolygonList == null) return;
        for (List<List<Double>> one : forbiddenPolygonList) {
            List<PointF> oneForbiddenAreaPoints = new ArrayList<>(); // 一个禁区的4个点
            for (int i = 0; i < one.size(); i++) {
                List<Double> oneLeft = one.get(i);
                Double oneX = oneLeft.get(0);
                Double oneY = oneLeft.get(1);
                // Map to screen: n = (int) ((mapX - originX + 1e-8) / resolution), then left = n *
                // ratio + mapPointStartX. With the numbers above, mapX -5 gives 5.00000001 / 0.05,
                // so n = 100 and left = 300. Without the 1e-8, a quotient such as 99.9999999 would
                // truncate to 99. The int cast truncates toward zero, so corners below the origin
                // round toward it.
                double randX = oneX - originX + 0.00000001;
                double randY = oneY - originY + 0.00000001;
                int n = (int) (randX / resolution);
                int m = (int) (randY / resolution);
                float left = n * ratio + mapPointStartX;
                // y is negated, mirroring the flip in saveForbidden. Because of the int step,
                // positions snap to whole map cells.
                float top = -m * ratio + mapPointStartY;

                PointF onePoint = new PointF(left, top);
                oneForbiddenAreaPoints.add(onePoint);
            }

            LogUtil.d(TAG, "oneForbiddenAreaPoints : " + oneForbiddenAreaPoints);

            allForbiddenAreaPoints.add(oneForbiddenAreaPoints);
        }

        // 没有缓存时,记录为上次保存的禁区数据
        if (!isForbiddenCache) {
            // Without a cache, the server zones are the saved state. With a cache,
            // lastSaveForbidden keeps its earlier contents.
            lastSaveForbidden.clear();
            lastSaveForbidden.addAll(allForbiddenAreaPoints);
        }

        LogUtil.d(TAG, " xxxxxxxxx : " + (lastSaveForbidden.equals(allForbiddenAreaPoints)));
        LogUtil.d(TAG, "allForbiddenAreaPoints : " + allForbiddenAreaPoints);

        // Each loaded polygon is passed to the view with the cache flag, whereas new zones from
        // addForbidden always pass true.
        for (List<PointF> one : allForbiddenAreaPoints) {
            addExistedForbidden(one, isForbiddenCache);
        }
    }

    /**
     * Error code 101601 shows the no-permission dialog and 99999 shows the no-network dialog. Any
     * other code only hides the loading dialog.
     */
    @Override public void onGetMapFail(MapBean t) {
        hideDialog();
        int errCode = t.getErr_code();
        switch (errCode) {
            case 101601:     // 无权限
                // 提示
                showNoPermissionDialog();
                break;
            case 99999:     // 没有网络
                showNoNetDialog();
                break;
        }
    }

    /**
     * First step of the save chain. State 4 shows the robot-offline dialog and state 5 shows the
     * explorer dialog; both stop the save. Any other state goes on to fetch the current map.
     */
    @Override public void onGetRobotSuccess(RobotBean t) {
        state = t.getResult().getState();
        if (state == 4) {
            new ZalvaliaInfoDialog.Builder(getContext())
                .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
                .setMessage(R.string.robot_offline_try_latter)
                .setPositiveText(getString(R.string.back_to_main))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogTool.getInstance().i("A", "Click : back to MainActivity");
                        EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                        ActivityStarter.getInstance().startMainActivity(activity);
                    }
                })
                .create()
                .show();
        } else if (state == 5) {
            showExplorerDialog();
        } else {
            // An empty second argument is passed with the robot id. The reply goes to
            // onGetMapSuccess or onGetMapFail.
            mPresenter.getMap(robotId, "");
        }
    }

    /**
     * Same handling as onGetMapFail, except that the no-permission code here is 100102.
     */
    @Override public void onGetRobotFail(RobotBean t) {
        hideDialog();
        int errCode = t.getErr_code();
        switch (errCode) {
            case 100102:     // 无权限
                // 提示
                showNoPermissionDialog();
                break;
            case 99999:     // 没有网络
                showNoNetDialog();
                break;
        }
    }

    /**
     * Message for the case where the save could not reach the network.
     */
    private void showNoNetDialog() {
        new ZalvaliaInfoDialog.Builder(getContext())
            .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
            .setMessage(R.string.save_sweep_forbidden_error_no_net_work)
            .setPositiveText(getString(R.string.back_to_main))
            .setPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    LogTool.getInstance().i("A", "Click : back to MainActivity");
                    EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                    ActivityStarter.getInstance().startMainActivity(activity);
                }
            })
            .create()
            .show();
    }

    /**
     * Message for the case where the user may not set sweep zones.
     */
    private void showNoPermissionDialog() {
        new ZalvaliaInfoDialog.Builder(getContext())
            .setTitle(R.string.cleaning_activity_rebuild_map_warming_title)
            .setMessage(R.string.set_sweep_forbidden_permission)
            .setPositiveText(getString(R.string.back_to_main))
            .setPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    LogTool.getInstance().i("A", "Click : back to MainActivity");
                    EventBus.getDefault().post(new StopWorkSocketServiceEvent());
                    ActivityStarter.getInstance().startMainActivity(activity);
                }
            })
            .create()
            .show();
    }

    /**
     * mDialog comes from BaseFragment. The isShowing checks make repeated show or hide calls
     * harmless.
     */
    @Override public void showDialog() {
        if (mDialog != null && !mDialog.isShowing()) mDialog.show();
    }

    @Override public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    /**
     * The remaining CleanContract.View callbacks are left empty because this screen makes only the
     * robot and map requests.
     */
    @Override public void onGetBestSchemaSuccess(BestSchemaBean t) {    }

    @Override public void onGetBestSchemaFail(BestSchemaBean t) {    }

    @Override public void onGetMopSchemaSuccess(MopSchemaBean t) {    }

    @Override public void onGetMopSchemaFail(MopSchemaBean t) {    }

    @Override public void onGetSweepSchemaSuccess(SweepSchemaBean t) {    }

    @Override public void onGetSweepSchemaFail(SweepSchemaBean t) {    }

    @Override public void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean t) {    }

    @Override public void onDeleteCleanSchemeFail(DeleteCleanSchemeBean t) {    }

    @Override public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean t) {    }

    @Override public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean t) {    }

    @Override public void onUpdateRoomNameSuccess(NamedRoomBean t) {    }

    @Override public void onUpdateRoomNameFail(NamedRoomBean t) {    }

    @Override public void onEditCleanSchemeSucceed(EditCleanSchemeBean t) {    }

    @Override public void onEditCleanSchemeFail(EditCleanSchemeBean t) {    }

    @Override public void onUploadLogSuccess(UploadLogBean t) {    }

    @Override public void onUploadLogFail(UploadLogBean t) {    }

    @Override public void onGetRobotInfoSuccess(RobotInfoEventBean t) {    }

    @Override public void onGetRobotInfoFail(RobotInfoEventBean t) {    }

    @Override public void onGetAllCleanProjectSucceed(CleanProjectBean t) {    }

    @Override public void onGetAllCleanProjectFail(CleanProjectBean t) {    }

    @Override public void onUploadCleanProjectSucceed(UploadCleanProjectBean t) {    }

    @Override public void onUploadCleanProjectFail(UploadCleanProjectBean t) {    }

    @Override public void onCheckPermissionSuccess(PermissionBean t) {    }

    @Override public void onCheckPermissionFail(PermissionBean t) {    }

    @Override public void onGetMapExistSuccess(MapExistBean t) {    }

    @Override public void onGetMapExistFail(MapExistBean t) {    }
}
