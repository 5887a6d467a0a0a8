/*
 * Defines the robot management contract as three nested roles tied together by BasePresenter<View,
 * Model>. Screens call the Presenter with plain strings and ints, and the Presenter turns most
 * writes into the JsonObject bodies that the Model's calls take. Each Model Observable's reply
 * then ends in one of the View's paired callbacks. Robots are addressed in two ways: the cloud
 * calls take robotId, while the state, apply and Wi-Fi add calls take machineId.
 */
package com.zalvalia.narwelrobots.main.mvp.contract;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.base.BaseModel;
import com.zalvalia.narwelrobots.base.BasePresenter;
import com.zalvalia.narwelrobots.base.BaseView;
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

import rx.Observable;

/**
 * Robot management: the user's robots, adding, renaming and deleting one, sharing it with family,
 * firmware and Wi-Fi settings. Used by the robot settings screens and the add-a-robot flow.
 */
public interface DeviceContract {
    /**
     * Each request has a success and a fail callback that both receive the reply, so a failure can
     * still show the server's code and message.
     */
    interface View extends BaseView {
        /**
         * These two are spelled Succeed and Failed, unlike the Success and Fail of every other
         * pair, so implementations must copy the names exactly.
         */
        void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean);

        void onGetAllRobotsFailed(AllRobotsBean allRobotsBean);

        void onAddRobotSuccess(AddRobotBean addRobotBean);

        void onAddRobotFail(AddRobotBean addRobotBean);

        void onEditRobotSuccess(EditRobotBean editRobotBean);

        void onEditRobotFail(EditRobotBean editRobotBean);

        void onDeleteRobotSuccess(DeleteRobotBean deleteRobotBean);

        void onDeleteRobotFail(DeleteRobotBean deleteRobotBean);

        void onUpdateRobotSuccess(RobotUpdateBean robotUpdateBean);

        void onUpdateRobotFail(RobotUpdateBean robotUpdateBean);

        /**
         * Answers getRobotInfo, which goes to the robot on the local network; a failure here says
         * nothing about the cloud record that onGetRobotSuccess reports.
         */
        void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean);

        void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean);

        void onGetRobotSuccess(RobotBean robotBean);

        void onGetRobotFail(RobotBean robotBean);

        void onShareDeviceSuccess(ShareDeviceBean shareDeviceBean);

        void onShareDeviceFail(ShareDeviceBean shareDeviceBean);

        void onGetShareFamiliesSuccess(ShareFamilyBean shareFamilyBean);

        void onGetShareFamiliesFail(ShareFamilyBean shareFamilyBean);

        void onDeleteShareFamilySuccess(DeleteShareFamilyBean deleteShareFamilyBean);

        void onDeleteShareFamilyFail(DeleteShareFamilyBean deleteShareFamilyBean);

        void onAddShareDeviceSuccess(AddShareDeviceBean addShareDeviceBean);

        void onAddShareDeviceFail(AddShareDeviceBean addShareDeviceBean);

        void onGetRobotUpdateLogSuccess(RobotUpdateLogBean robotUpdateLogBean);

        void onGetRobotUpdateLogFail(RobotUpdateLogBean robotUpdateLogBean);

        void onGetRobotStateSuccess(RobotStateBean robotStateBean);

        void onGetRobotStateFail(RobotStateBean robotStateBean);

        /**
         * Gets EditRobotBean just as onEditRobotSuccess does, because the Model's setAutoUpgrade
         * returns that type; only the separate pair tells the screen which request answered.
         */
        void onSetAutoUpgradeSuccess(EditRobotBean editRobotBean);

        void onSetAutoUpgradeFail(EditRobotBean editRobotBean);

        /**
         * Shares WifiConfBean with the addRobotWifiConfig pair; only the callback name tells a
         * reset from an add.
         */
        void onResetWifiConfSuccess(WifiConfBean wifiConfBean);

        void onResetWifiConfFail(WifiConfBean wifiConfBean);

        void onSetRobotOfflineSuccess(SetRobotOfflineBean setRobotOfflineBean);

        void onSetRobotOfflineFail(SetRobotOfflineBean setRobotOfflineBean);

        void onGetRobotApplySuccess(RobotApplyBean robotApplyBean);

        void onGetRobotApplyFail(RobotApplyBean robotApplyBean);

        void onAddRobotWifiConfigSuccess(WifiConfBean wifiConfBean);

        void onAddRobotWifiConfigFail(WifiConfBean wifiConfBean);

        /**
         * shareDevice and deleteShareFamily take an areaCode next to each mobile number, and this
         * pair delivers the list of codes.
         */
        void onGetAreaCodeSuccess(AreaCodeBean areaCodeBean);

        void onGetAreaCodeFail(AreaCodeBean areaCodeBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getAllRobots();

        /**
         * Identifies the new robot by machineId; firmwareVersion goes into the add request
         * together with the name.
         */
        public abstract void addRobot(String robotName, String firmwareVersion, String machineId);

        /**
         * isAutoUpgrade -1 leaves the auto upgrade setting untouched.
         */
        public abstract void editRobot(String robotName, String robotId, String firmwareVersion, int isAutoUpgrade);

        /**
         * Unlike most writes, deletion passes the bare robotId to the Model instead of a JSON
         * body.
         */
        public abstract void deleteRobot(String robotId);

        /**
         * Model.updateRobot takes the same three parameters, so no JSON body is built for this
         * call.
         */
        public abstract void updateRobot(String robotId, String firmwareVersion, int type);

        /**
         * Asks the robot itself, on the local network, rather than the cloud.
         */
        public abstract void getRobotInfo(String robotIP);

        /**
         * Fetches the cloud record by robotId; getRobotInfo instead asks the robot itself by its
         * IP address.
         */
        public abstract void getRobot(String robotId);

        public abstract void shareDevice(String robotId, String shareUserMobile, String nickname, String areaCode);

        public abstract void getShareFamilies(String robotId);

        /**
         * A member is picked by mobile plus areaCode, the same pair ShareFamilyBean lists for each
         * member; the nickname plays no part.
         */
        public abstract void deleteShareFamily(String robotId, String shareUserMobile, String areaCode);

        /**
         * Accepts a share: binds the robot named by the share string to this user.
         */
        public abstract void addShareDevice(String shareString);

        public abstract void getRobotUpdateLog(String robotId);

        /**
         * Looks the state up by machineId, not by robotId.
         */
        public abstract void getRobotState(String machineId);

        /**
         * Takes a boolean, whereas editRobot carries the same setting as an int with -1 for
         * unchanged.
         */
        public abstract void setAutoUpgrade(boolean isAutoUpgrade, String robotId);

        /**
         * Keyed by robotId, while addRobotWifiConfig below takes a machineId with the same int
         * wifiConf.
         */
        public abstract void resetWifiConf(String robotId, int wifiConf);

        public abstract void setRobotOffline(String robotId);

        /**
         * Takes only a machineId, yet the Model's getRobotApply expects a JsonObject, so the
         * presenter has to wrap it.
         */
        public abstract void getRobotApply(String machineId);

        public abstract void addRobotWifiConfig(String machineId, int wifiConf);

        public abstract void getAreaCode(String type);
    }

    /**
     * Every call returns an Observable already switched to the app's threading. Writes take the
     * JSON body the presenter built.
     */
    interface Model extends BaseModel {
        Observable<AllRobotsBean> getAllRobots();

        Observable<AddRobotBean> addRobot(JsonObject json);

        Observable<EditRobotBean> editRobot(JsonObject json);

        /**
         * Plain parameters instead of a JSON body, as with updateRobot and deleteShareFamily.
         */
        Observable<DeleteRobotBean> deleteRobot(String robotId);

        Observable<RobotUpdateBean> updateRobot(String robotId, String firmwareVersion, int type);

        /**
         * url is the robot's own address, so no cloud headers are sent.
         */
        Observable<RobotInfoEventBean> getRobotInfo(String url);

        Observable<RobotBean> getRobot(String robotId);

        Observable<ShareDeviceBean> shareDevice(JsonObject json);

        Observable<ShareFamilyBean> getShareFamilies(String robotId);

        Observable<DeleteShareFamilyBean> deleteShareFamily(String robotId, String shareUserMobile, String areaCode);

        Observable<AddShareDeviceBean> addShareDevice(JsonObject json);

        Observable<RobotUpdateLogBean> getRobotUpdateLog(String robotId);

        Observable<RobotStateBean> getRobotState(String machineId);

        Observable<EditRobotBean> setAutoUpgrade(JsonObject json);

        Observable<WifiConfBean> resetWifiConf(JsonObject json);

        Observable<SetRobotOfflineBean> setRobotOffline(JsonObject json);

        Observable<RobotApplyBean> getRobotApply(JsonObject json);

        /**
         * Apart from getAllRobots, this is the only Model call that names no robot or machine.
         */
        Observable<AreaCodeBean> getAreaCode(String type);
    }
}
