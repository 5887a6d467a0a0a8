/*
 * Turns the control screen's actions into requests and routes each reply back to a matching
 * success or fail callback of the view. Plain lookups go straight to a model. Write actions first
 * assemble a JsonObject body, and new and edited plans share one builder so their common fields
 * stay in step. Three models are used: CleanModel as the contract's mModel, plus its own
 * DeviceModel for the robot and PersonalModel for the feedback log. Each subscription is handed to
 * addSubscribe, and the constructor sets the view and model before any request method can run.
 */
package com.zalvalia.narwelrobots.main.mvp.presenter;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.EditCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.bean.MapExistBean;
import com.zalvalia.narwelrobots.main.bean.NamedRoomBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.UploadCleanProjectBean;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.model.CleanModel;
import com.zalvalia.narwelrobots.main.mvp.model.DeviceModel;
import com.zalvalia.narwelrobots.personal.mvp.model.PersonalModel;
import com.zalvalia.narwelrobots.util.AppUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;

/**
 * Presenter of the robot's control screen and its map and plan editors. The single robot comes
 * from DeviceModel and the feedback log goes through PersonalModel, as on the other screens.
 */
public class CleanPresenter extends CleanContract.Presenter {
    /**
     * Prefix of each request's log tag, giving for example "CleanPresenter getMap".
     */
    private static final String TAG = "CleanPresenter";

    /**
     * Created with the presenter and kept for its lifetime; only getRobot uses it.
     */
    private final DeviceModel deviceModel = new DeviceModel();
    /**
     * Used only by uploadLog.
     */
    private final PersonalModel personalModel = new PersonalModel();

    /**
     * mView and mModel are fields of the base presenter; every request method below reads them, so
     * both are set here first.
     */
    public CleanPresenter(CleanContract.View view) {
        this.mView = view;
        this.mModel = new CleanModel();
    }

    @Override
    public void getMap(String robotId, String mapId) {
        // ReplySubscriber receives a log tag, the reply class and the view's success and fail
        // callbacks, and the subscription is handed to addSubscribe like every other one here.
        addSubscribe(mModel.getMap(robotId, mapId).subscribe(new ReplySubscriber<>(TAG + " getMap",
                MapBean.class, bean -> mView.onGetMapSuccess(bean), bean -> mView.onGetMapFail(bean))));
    }

    @Override
    public void getAllCleanProject(String robotId, String mapId, int page, String schemeType) {
        addSubscribe(mModel.getAllCleanProject(robotId, mapId, page, schemeType).subscribe(new ReplySubscriber<>(
                TAG + " getAllCleanProject", CleanProjectBean.class,
                bean -> mView.onGetAllCleanProjectSucceed(bean), bean -> mView.onGetAllCleanProjectFail(bean))));
    }

    @Override
    public void getMapExist(String robotId) {
        addSubscribe(mModel.getMapExist(robotId).subscribe(new ReplySubscriber<>(TAG + " getMapExist",
                MapExistBean.class, bean -> mView.onGetMapExistSuccess(bean), bean -> mView.onGetMapExistFail(bean))));
    }

    @Override
    public void getRobot(String robotId) {
        // Goes through DeviceModel rather than mModel, since the single robot is DeviceModel's
        // call.
        addSubscribe(deviceModel.getRobot(robotId).subscribe(new ReplySubscriber<>(TAG + " getRobot",
                RobotBean.class, bean -> mView.onGetRobotSuccess(bean), bean -> mView.onGetRobotFail(bean))));
    }

    /**
     * room_name is stored as the text of a JSON int array such as "[0,2,0]", the form MapBean
     * gives back and RoomNameUtil parses.
     */
    @Override
    public void updateRoomName(String robotId, String mapId, int[] roomNames) {
        JsonObject body = new JsonObject();
        body.addProperty("robot_id", robotId);
        body.addProperty("map_id", mapId);
        // toJSON turns roomNames {1, 0, 3} into "[1,0,3]", which addProperty stores as a JSON
        // string rather than as a nested array.
        body.addProperty("room_name", JSONUtil.toJSON(roomNames));
        addSubscribe(mModel.updateRoomName(body).subscribe(new ReplySubscriber<>(TAG + " updateRoomName",
                NamedRoomBean.class, bean -> mView.onUpdateRoomNameSuccess(bean), bean -> mView.onUpdateRoomNameFail(bean))));
    }

    @Override
    public void deleteCleanScheme(String robotId, String schemeId) {
        addSubscribe(mModel.deleteCleanScheme(robotId, schemeId).subscribe(new ReplySubscriber<>(
                TAG + " deleteCleanScheme", DeleteCleanSchemeBean.class,
                bean -> mView.onDeleteCleanSchemeSucceed(bean), bean -> mView.onDeleteCleanSchemeFail(bean))));
    }

    /**
     * Same body as a new plan plus the plan's id and default flag; the server tells the two apart
     * by scheme_id.
     */
    @Override
    public void editCleanScheme(String robotId, String schemeId, String schemeDetail, String humidity,
                                int cleanMode, int isDefault, String mapId, String schemeName) {
        // The shared fields come first, so a change to schemeBody reaches edits and new plans
        // alike.
        JsonObject body = schemeBody(robotId, schemeDetail, humidity, cleanMode, mapId, schemeName);
        body.addProperty("scheme_id", schemeId);
        // Sent as a number; new plans carry no is_default property at all.
        body.addProperty("is_default", isDefault);
        addSubscribe(mModel.editCleanScheme(body).subscribe(new ReplySubscriber<>(TAG + " editCleanScheme",
                EditCleanSchemeBean.class, bean -> mView.onEditCleanSchemeSucceed(bean), bean -> mView.onEditCleanSchemeFail(bean))));
    }

    @Override
    public void addCleanProject(String robotId, String schemeDetail, String humidity, int cleanMode,
                                String mapId, String schemeName) {
        // The same body as an edit, but with no scheme_id or is_default.
        JsonObject body = schemeBody(robotId, schemeDetail, humidity, cleanMode, mapId, schemeName);
        addSubscribe(mModel.addCleanProject(body).subscribe(new ReplySubscriber<>(TAG + " addCleanProject",
                UploadCleanProjectBean.class,
                bean -> mView.onUploadCleanProjectSucceed(bean), bean -> mView.onUploadCleanProjectFail(bean))));
    }

    /**
     * scheme_detail and humidity stay JSON array texts, as the plans come back in CleanProjectBean.
     */
    private static JsonObject schemeBody(String robotId, String schemeDetail, String humidity, int cleanMode,
                                         String mapId, String schemeName) {
        JsonObject body = new JsonObject();
        body.addProperty("robot_id", robotId);
        // Added as a JSON string, so array text such as "[1,2]" arrives quoted rather than as a
        // nested array.
        body.addProperty("scheme_detail", schemeDetail);
        body.addProperty("humidity", humidity);
        // The key is clean_model, not clean_mode; the key text is what goes into the request body.
        body.addProperty("clean_model", cleanMode);
        body.addProperty("map_id", mapId);
        body.addProperty("scheme_name", schemeName);
        return body;
    }

    /**
     * The body of LoginPresenter.uploadLog, except that the caller's type is kept (0 screenshot
     * feedback, 3 clean report feedback).
     */
    @Override
    public void uploadLog(String machineId, String content, String picture, String pictureName,
                          long createTime, int type, String firmwareVersion) {
        JsonObject body = new JsonObject();
        // Keyed by the machine id, not by the robot id the other requests here use.
        body.addProperty("machine_id", machineId);
        body.addProperty("error_content", content);
        body.addProperty("picture", picture);
        body.addProperty("picture_name", pictureName);
        body.addProperty("create_time", createTime);
        // type is passed through unchanged from the caller.
        body.addProperty("type", type);
        body.addProperty("firmware_version", firmwareVersion);
        // The app version is read here, so callers supply only the firmware version.
        body.addProperty("app_version", AppUtil.getAppVersionName());
        // Sent through PersonalModel; only the log tag, reply class and callbacks distinguish it
        // from the other requests here.
        addSubscribe(personalModel.uploadLog(body).subscribe(new ReplySubscriber<>(TAG + " uploadLog",
                UploadLogBean.class, bean -> mView.onUploadLogSuccess(bean), bean -> mView.onUploadLogFail(bean))));
    }
}
