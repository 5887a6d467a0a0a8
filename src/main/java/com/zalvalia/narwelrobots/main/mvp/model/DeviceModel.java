/*
 * Each method forwards to one API service call and composes the switchThread transformer before
 * handing the Observable back. Requests with a body take a JsonObject assembled by the presenter
 * and send it through body(); lookups pass ids as plain arguments. Two calls differ from the rest:
 * updateRobot addresses a relative firmware path and getRobotInfo fetches whatever URL the caller
 * gives, and neither passes the common headers. setAutoUpgrade reuses editRobot, so both share one
 * endpoint and reply type. No instance state is held, so the separate instances created by several
 * presenters behave alike.
 */
package com.zalvalia.narwelrobots.main.mvp.model;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.api.ApiEngine;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.main.bean.AddRobotBean;
import com.zalvalia.narwelrobots.main.bean.AddShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.DeleteRobotBean;
import com.zalvalia.narwelrobots.main.bean.DeleteShareFamilyBean;
import com.zalvalia.narwelrobots.main.bean.EditRobotBean;
import com.zalvalia.narwelrobots.main.bean.RobotApplyBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.RobotStateBean;
import com.zalvalia.narwelrobots.main.bean.RobotUpdateBean;
import com.zalvalia.narwelrobots.main.bean.RobotUpdateLogBean;
import com.zalvalia.narwelrobots.main.bean.SetRobotOfflineBean;
import com.zalvalia.narwelrobots.main.bean.ShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.ShareFamilyBean;
import com.zalvalia.narwelrobots.main.bean.WifiConfBean;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.rx.RxSchedulers;
import com.zalvalia.narwelrobots.util.HttpHeaderUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Robot requests for DeviceContract, also used by the home, control and message screens for the
 * robot list, a single robot, access requests and share bindings. Cloud calls carry the common
 * headers (with the session token) and every stream is switched to the app's threading.
 */
public class DeviceModel implements DeviceContract.Model {

    /**
     * Firmware update request, relative to the cloud base URL.
     */
    private static final String URL_FIRMWARE_UPDATE = "robot/firmware/update/";

    /**
     * JSON bodies are sent with an explicit utf-8 charset so non-ASCII robot and nick names keep
     * their characters.
     */
    private static RequestBody body(JsonObject json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    @Override
    public Observable<AllRobotsBean> getAllRobots() {
        // Only the common headers are sent, so the robot list depends on nothing the caller
        // passes.
        return ApiEngine.getInstance().getApiService().getAllRobots(HttpHeaderUtil.getCommonHeaders())
                .compose(RxSchedulers.<AllRobotsBean>switchThread());
    }

    @Override
    public Observable<AddRobotBean> addRobot(JsonObject json) {
        // The presenter's JSON is sent as given; no field is added or checked here.
        return ApiEngine.getInstance().getApiService().addRobot(HttpHeaderUtil.getCommonHeaders(), body(json))
                .compose(RxSchedulers.<AddRobotBean>switchThread());
    }

    @Override
    public Observable<EditRobotBean> editRobot(JsonObject json) {
        return ApiEngine.getInstance().getApiService().editRobot(HttpHeaderUtil.getCommonHeaders(), body(json))
                .compose(RxSchedulers.<EditRobotBean>switchThread());
    }

    @Override
    public Observable<DeleteRobotBean> deleteRobot(String robotId) {
        // The robot id travels as a plain argument rather than in a JSON body.
        return ApiEngine.getInstance().getApiService().deleteRobot(HttpHeaderUtil.getCommonHeaders(), robotId)
                .compose(RxSchedulers.<DeleteRobotBean>switchThread());
    }

    /**
     * The update call takes only the robot and the update type; the cloud knows which firmware
     * the robot is offered, so firmwareVersion is not sent.
     */
    @Override
    public Observable<RobotUpdateBean> updateRobot(String robotId, String firmwareVersion, int type) {
        // No common headers are given to this call; it sends the relative firmware path together
        // with the robot id and the update type as passed.
        return ApiEngine.getInstance().getApiService().update(URL_FIRMWARE_UPDATE, robotId, type)
                .compose(RxSchedulers.<RobotUpdateBean>switchThread());
    }

    @Override
    public Observable<RobotInfoEventBean> getRobotInfo(String url) {
        // The caller supplies the full request URL and no common headers are attached, so any
        // parameters have to be part of that URL.
        return ApiEngine.getInstance().getApiService().getRobotInfo(url)
                .compose(RxSchedulers.<RobotInfoEventBean>switchThread());
    }

    @Override
    public Observable<RobotBean> getRobot(String robotId) {
        return ApiEngine.getInstance().getApiService().getRobot(HttpHeaderUtil.getCommonHeaders(), robotId)
                .compose(RxSchedulers.<RobotBean>switchThread());
    }

    @Override
    public Observable<ShareDeviceBean> shareDevice(JsonObject json) {
        // The sending side of a share; accepting an invitation goes through addShareDevice
        // instead.
        return ApiEngine.getInstance().getApiService().shareDevice(HttpHeaderUtil.getCommonHeaders(), body(json))
                .compose(RxSchedulers.<ShareDeviceBean>switchThread());
    }

    @Override
    public Observable<ShareFamilyBean> getShareFamilies(String robotId) {
        return ApiEngine.getInstance().getApiService().getShareFamily(HttpHeaderUtil.getCommonHeaders(), robotId)
                .compose(RxSchedulers.<ShareFamilyBean>switchThread());
    }

    @Override
    public Observable<DeleteShareFamilyBean> deleteShareFamily(String robotId, String shareUserMobile, String areaCode) {
        // A shared member is identified by the pair of mobile number and area code rather than by
        // a user id.
        return ApiEngine.getInstance().getApiService().deleteShareFamily(HttpHeaderUtil.getCommonHeaders(), robotId, shareUserMobile, areaCode)
                .compose(RxSchedulers.<DeleteShareFamilyBean>switchThread());
    }

    @Override
    public Observable<AddShareDeviceBean> addShareDevice(JsonObject json) {
        // The call used when a share invitation is accepted from the message centre, binding the
        // shared robot to this user.
        return ApiEngine.getInstance().getApiService().addShareDevice(HttpHeaderUtil.getCommonHeaders(), body(json))
                .compose(RxSchedulers.<AddShareDeviceBean>switchThread());
    }

    @Override
    public Observable<RobotUpdateLogBean> getRobotUpdateLog(String robotId) {
        return ApiEngine.getInstance().getApiService().getRobotUpdateLog(HttpHeaderUtil.getCommonHeaders(), robotId)
                .compose(RxSchedulers.<RobotUpdateLogBean>switchThread());
    }

    @Override
    public Observable<RobotStateBean> getRobotState(String machineId) {
        // Keyed by the machine id rather than the robot id the other lookups use.
        return ApiEngine.getInstance().getApiService().getRobotState(HttpHeaderUtil.getCommonHeaders(), machineId)
                .compose(RxSchedulers.<RobotStateBean>switchThread());
    }

    /**
     * Auto upgrade is a field of the robot record, so it is written through the robot edit call.
     */
    @Override
    public Observable<EditRobotBean> setAutoUpgrade(JsonObject json) {
        // Any change to editRobot, such as its endpoint or body handling, changes this call too,
        // and the reply is an EditRobotBean.
        return editRobot(json);
    }

    @Override
    public Observable<WifiConfBean> resetWifiConf(JsonObject json) {
        return ApiEngine.getInstance().getApiService().resetRobotWifiConfi(HttpHeaderUtil.getCommonHeaders(), body(json))
                .compose(RxSchedulers.<WifiConfBean>switchThread());
    }

    @Override
    public Observable<SetRobotOfflineBean> setRobotOffline(JsonObject json) {
        return ApiEngine.getInstance().getApiService().setRobotOffline(HttpHeaderUtil.getCommonHeaders(), body(json))
                .compose(RxSchedulers.<SetRobotOfflineBean>switchThread());
    }

    @Override
    public Observable<RobotApplyBean> getRobotApply(JsonObject json) {
        // Takes a JSON body, whereas MainContract's presenter method receives only a machine id,
        // so that presenter has to build the body.
        return ApiEngine.getInstance().getApiService().getRobotApply(HttpHeaderUtil.getCommonHeaders(), body(json))
                .compose(RxSchedulers.<RobotApplyBean>switchThread());
    }

    @Override
    public Observable<AreaCodeBean> getAreaCode(String type) {
        // type is passed through as a plain argument.
        return ApiEngine.getInstance().getApiService().getAreaCode(HttpHeaderUtil.getCommonHeaders(), type)
                .compose(RxSchedulers.<AreaCodeBean>switchThread());
    }
}
