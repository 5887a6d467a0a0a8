/*
 * Turns robot-related requests from the device screen into calls on the model, and each reply into
 * a success or failure callback on the view. Each public method optionally builds a Gson
 * JsonObject request body, subscribes an anonymous RxJava Subscriber to the Observable the model
 * returns, and passes the subscription to addSubscribe. In every onNext, a reply with code 0
 * counts as success; the local robot_info call instead tests its error code against its own
 * success value. Replies are dropped when the view field is null. On error, some methods only log,
 * so the view never hears back; others turn the error into a reply bean and feed it through
 * onNext. The constructor creates the model, so it must run before any request method.
 */
package com.zalvalia.narwelrobots.main.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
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
import com.zalvalia.narwelrobots.main.mvp.model.DeviceModel;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;

import rx.Subscriber;

/**
 * Presenter for DeviceContract; the mView and mModel fields and addSubscribe are inherited from
 * DeviceContract.Presenter, and every request method here relies on all three.
 */
public class DevicePresenter extends DeviceContract.Presenter {

    /**
     * Used as the log tag throughout, and as the prefix of the label handed to
     * ReplySubscriber.failed, as in "DevicePresenter addRobot".
     */
    private static final String TAG = "DevicePresenter";

    /**
     * Stores the view that receives callbacks and creates a new DeviceModel per presenter, so each
     * presenter has its own model instance rather than a shared one.
     */
    public DevicePresenter(DeviceContract.View mView) {
        this.mView = mView;
        mModel = new DeviceModel();
    }


    @Override
    public void getAllRobots() {
        // Fetches the robot list with no request body; the reply is routed to
        // onGetAllRobotsSucceed or onGetAllRobotsFailed depending on its code.
        addSubscribe(mModel.getAllRobots().subscribe(new Subscriber<AllRobotsBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted ");
            }

            @Override
            public void onError(Throwable e) {
                // An error here is only logged, so the view gets neither callback and must not
                // wait on one to leave a loading state.
                LogUtil.e(TAG, "onError : " + e.getMessage());
            }

            @Override
            public void onNext(AllRobotsBean bean) {
                // A null view means the reply has nowhere to go, so it is dropped without logging.
                if (mView == null) {
                    return;
                }
                // Unlike most handlers below, a null bean here is ignored silently with no warning
                // in the log.
                if (null != bean) {
                    LogUtil.d(TAG, "onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onGetAllRobotsSucceed(bean);
                    } else {
                        mView.onGetAllRobotsFailed(bean);
                    }
                }

            }
        }));
    }

    @Override
    public void addRobot(String robotName, String firmwareVersion, String machineId) {
        // Builds the add-robot body; robot_name and machine_id are always present, and Gson's
        // addProperty stores a null string as JSON null rather than skipping the key.
        JsonObject body = new JsonObject();
        body.addProperty("robot_name", robotName);
        // TextUtils.isEmpty is true for both null and "", so firmware_version is left out of the
        // body in either case instead of being sent empty.
        if (!TextUtils.isEmpty(firmwareVersion)) {
            body.addProperty("firmware_version", firmwareVersion);
        }
        body.addProperty("machine_id", machineId);
        addSubscribe(mModel.addRobot(body).subscribe(new Subscriber<AddRobotBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "addRobot : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Rather than only logging, the error is turned into an AddRobotBean by
                // ReplySubscriber.failed and passed to onNext, so it takes the same view check and
                // code branch as a server reply.
                onNext(ReplySubscriber.failed(TAG + " addRobot", AddRobotBean.class, e));
            }

            @Override
            public void onNext(AddRobotBean bean) {
                if (mView == null) {
                    return;
                }
                // A null bean only produces a warning; the view gets neither the success nor the
                // fail callback.
                if (null != bean) {
                    LogUtil.d(TAG, "addRobot : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onAddRobotSuccess(bean);
                    } else {
                        mView.onAddRobotFail(bean);
                    }
                } else {
                    LogUtil.w(TAG, "addRobot : onNext : but the bean is null , please check");
                }
            }
        }));
    }


    @Override
    public void editRobot(String robotName, String robotId, String firmwareVersion, int isAutoUpgrade) {
        // Example: editRobot("Den", "r1", "", -1) sends only robot_id and robot_name;
        // editRobot("Den", "r1", "2.0", 1) also sends firmware_version "2.0" and is_auto_upgrade
        // 1.
        JsonObject body = new JsonObject();
        body.addProperty("robot_id", robotId);
        body.addProperty("robot_name", robotName);
        if (!TextUtils.isEmpty(firmwareVersion)) {
            body.addProperty("firmware_version", firmwareVersion);
        }
        // -1 leaves the auto upgrade setting untouched
        if (isAutoUpgrade != -1) {
            // Sent as a JSON number, unlike setAutoUpgrade below, which sends the same key as a
            // JSON boolean.
            body.addProperty("is_auto_upgrade", isAutoUpgrade);
        }

        addSubscribe(mModel.editRobot(body).subscribe(new Subscriber<EditRobotBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "editRobot : onCompleted ");
            }

            @Override
            public void onError(Throwable e) {
                // Errors are fed through onNext as a failed EditRobotBean, so onEditRobotFail can
                // fire for network failures as well as server rejections.
                onNext(ReplySubscriber.failed(TAG + " editRobot", EditRobotBean.class, e));
            }

            @Override
            public void onNext(EditRobotBean bean) {
                if (mView == null) {
                    return;
                }
                if (null != bean) {
                    LogUtil.d(TAG, "editRobot : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onEditRobotSuccess(bean);
                    } else {
                        mView.onEditRobotFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "editRobot : onNext : but the bean is null , please check !");
                }
            }
        }));
    }

    @Override
    public void deleteRobot(String robotId) {
        // The robot id goes straight to the model with no JSON body; how it is placed in the
        // request is up to the model.
        addSubscribe(mModel.deleteRobot(robotId).subscribe(new Subscriber<DeleteRobotBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "deleteRobot : onCompleted ");
            }

            @Override
            public void onError(Throwable e) {
                // Turns the error into a DeleteRobotBean and runs it through the normal onNext
                // branching, so the view is told about failures.
                onNext(ReplySubscriber.failed(TAG + " deleteRobot", DeleteRobotBean.class, e));
            }

            @Override
            public void onNext(DeleteRobotBean bean) {
                if (mView == null) {
                    return;
                }
                if (null != bean) {
                    LogUtil.d(TAG, "deleteRobot : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onDeleteRobotSuccess(bean);
                    } else {
                        mView.onDeleteRobotFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "deleteRobot : onNext but the bean is null , please check");
                }
            }
        }));
    }

    @Override
    public void updateRobot(String robotId, String firmwareVersion, int type) {
        // All three arguments, including the numeric type, are forwarded to the model unchanged;
        // nothing is checked here.
        addSubscribe(mModel.updateRobot(robotId, firmwareVersion, type).subscribe(new Subscriber<RobotUpdateBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "updateRobot : onComplete");
            }

            @Override
            public void onError(Throwable e) {
                // Network errors reach the view through onUpdateRobotFail or onUpdateRobotSuccess,
                // whichever the bean built by ReplySubscriber.failed selects.
                onNext(ReplySubscriber.failed(TAG + " updateRobot", RobotUpdateBean.class, e));
            }

            @Override
            public void onNext(RobotUpdateBean bean) {
                if (mView == null) {
                    return;
                }
                if (null != bean) {
                    LogUtil.d(TAG, "updateRobot : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onUpdateRobotSuccess(bean);
                    } else {
                        mView.onUpdateRobotFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "updateRobot : onNext but the bean is null, please check");
                }
            }
        }));
    }

    @Override
    public void getRobotInfo(String robotIP) {
        String url = "http://" + robotIP + ":8080" + "/robot_info/";
        addSubscribe(mModel.getRobotInfo(url).subscribe(new Subscriber<RobotInfoEventBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "getRobotInfo onComplete ");
            }

            @Override
            public void onError(Throwable e) {
                // Only logged at debug level, so an unreachable robot gives the view no callback
                // at all.
                LogUtil.d(TAG, "getRobotInfo onError : " + e.getMessage());
            }

            @Override
            public void onNext(RobotInfoEventBean bean) {
                if (mView == null) {
                    return;
                }
                if (null != bean) {
                    // the robot's local service reports success as 100000
                    if (bean.getError_code() == 100000) {
                        LogUtil.d(TAG, "getRobotInfo onNext : " + bean);
                        mView.onGetRobotInfoSuccess(bean);
                    } else {
                        mView.onGetRobotInfoFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "getRobotInfo onNext : but the bean is null,please check");
                }
            }
        }));
    }

    @Override
    public void getRobot(String robotId) {
        // Loads one robot by id; the handler below also logs when the view has gone away, unlike
        // the list and add handlers.
        addSubscribe(mModel.getRobot(robotId).subscribe(new Subscriber<RobotBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "getRobot : onComplete");
            }

            @Override
            public void onError(Throwable e) {
                // Errors become a RobotBean and go through onNext, so onGetRobotFail covers both
                // rejected and failed requests.
                onNext(ReplySubscriber.failed(TAG + " getRobot", RobotBean.class, e));
            }

            @Override
            public void onNext(RobotBean bean) {
                if (mView == null) {
                    LogUtil.d(TAG, "onNext , but the view is null");
                    return;
                }
                if (null != bean) {
                    LogUtil.d(TAG, "getRobot : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onGetRobotSuccess(bean);
                    } else {
                        mView.onGetRobotFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "getRobot : onNext : but the bean is null , please check!");
                }
            }
        }));
    }



    @Override
    public void shareDevice(String robotId, String shareUserMobile, String nickname, String areaCode) {
        // All four fields are always added, even when null or empty, so validating the phone
        // number and area code falls to the caller or the server.
        JsonObject body = new JsonObject();
        body.addProperty("robot_id", robotId);
        body.addProperty("share_user_mobile", shareUserMobile);
        body.addProperty("nickname", nickname);
        body.addProperty("area_code", areaCode);

        addSubscribe(mModel.shareDevice(body).subscribe(new Subscriber<ShareDeviceBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "shareDevice onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Only logged; the view hears nothing when sharing fails at the network level,
                // only when the server replies with a nonzero code.
                LogUtil.e(TAG, "shareDevice : onError : " + e.getMessage());
            }

            @Override
            public void onNext(ShareDeviceBean bean) {
                if (mView == null) {
                    LogUtil.d(TAG, "shareDevice onNext , but the view is null");
                    return;
                }
                if (null != bean) {
                    LogUtil.d(TAG, "shareDevice : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onShareDeviceSuccess(bean);
                    } else {
                        mView.onShareDeviceFail(bean);
                    }
                } else {
                    LogUtil.e(TAG, "shareDevice : onNext : but the bean is null , please check!");
                }
            }
        }));
    }

    @Override
    public void getShareFamilies(String robotId) {
        // Lists the users a robot is shared with; errors are logged only, so the view receives no
        // callback on network failure.
        addSubscribe(mModel.getShareFamilies(robotId).subscribe(new Subscriber<ShareFamilyBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "getShareFamilies : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "getShareFamilies : onError : " + e.getMessage());
            }

            @Override
            public void onNext(ShareFamilyBean bean) {
                if (mView == null) {
                    LogUtil.d(TAG, "getShareFamilies onNext , but the view is null");
                    return;
                }
                if (null != bean) {
                    LogUtil.d(TAG, "getShareFamilies : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onGetShareFamiliesSuccess(bean);
                    } else {
                        mView.onGetShareFamiliesFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "getShareFamilies : onNext : but the bean is null , please check!");
                }
            }
        }));
    }

    @Override
    public void deleteShareFamily(String robotId, String shareUserId,String areaCode) {
        // The model builds the request from the robot id, the shared user's id and the area code;
        // no JSON body is made here.
        addSubscribe(mModel.deleteShareFamily(robotId, shareUserId,areaCode).subscribe(new Subscriber<DeleteShareFamilyBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "deleteShareFamily : onCompleted : ");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "deleteShareFamily : onError : " + e.getMessage());
            }

            @Override
            public void onNext(DeleteShareFamilyBean bean) {
                if (mView == null) {
                    LogUtil.d(TAG, "deleteShareFamily onNext , but the view is null");
                    return;
                }
                if (null != bean) {
                    LogUtil.d(TAG, "deleteShareFamily : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onDeleteShareFamilySuccess(bean);
                    } else {
                        mView.onDeleteShareFamilyFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "deleteShareFamily : onNext : but the bean is null , please check!");
                }
            }
        }));
    }

    @Override
    public void addShareDevice(String shareString) {
        // The share string is sent as the only field of the body, under share_string, with no
        // parsing or checks on the client.
        JsonObject body = new JsonObject();
        body.addProperty("share_string", shareString);
        addSubscribe(mModel.addShareDevice(body).subscribe(new Subscriber<AddShareDeviceBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "addShareDevice : onCompleted : ");
            }

            @Override
            public void onError(Throwable e) {
                // Network errors are logged only, so the view gets no fail callback for them.
                LogUtil.e(TAG, "addShareDevice : onError : " + e.getMessage());
            }

            @Override
            public void onNext(AddShareDeviceBean bean) {
                if (mView == null) {
                    LogUtil.d(TAG, "addShareDevice onNext , but the view is null");
                    return;
                }
                if (null != bean) {
                    LogUtil.d(TAG, "addShareDevice : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onAddShareDeviceSuccess(bean);
                    } else {
                        mView.onAddShareDeviceFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "addShareDevice : onNext : but the bean is null , please check!");
                }
            }
        }));
    }

    @Override
    public void getRobotUpdateLog(String robotId) {
        // Fetches the firmware update history for a robot; errors are only logged, so the view
        // gets no fail callback on network failure.
        addSubscribe(mModel.getRobotUpdateLog(robotId).subscribe(new Subscriber<RobotUpdateLogBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "getRobotUpdateLog onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "getRobotUpdateLog onError : " + e.getMessage());
            }

            @Override
            public void onNext(RobotUpdateLogBean bean) {
                // Logged before the view check, so this line appears even when the reply is about
                // to be dropped.
                LogUtil.d(TAG, "getRobotUpdateLog onNext");
                if (mView == null) {
                    LogUtil.w(TAG, "getRobotUpdateLog onNext,but the view is null, return");
                    return;
                }
                if (null != bean) {
                    if (bean.getCode() == 0) {
                        mView.onGetRobotUpdateLogSuccess(bean);
                    } else {
                        mView.onGetRobotUpdateLogFail(bean);
                    }
                } else {
                    LogUtil.w(TAG, "getRobotUpdateLog onNext,but the bean is null, return");
                }
            }
        }));
    }

    @Override
    public void getRobotState(String robotId) {
        // Polls the robot's state from the server; the handler mirrors getRobotUpdateLog,
        // including logging on entry and warning on a null view or bean.
        addSubscribe(mModel.getRobotState(robotId).subscribe(new Subscriber<RobotStateBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "getRobotState onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "getRobotState onError :\u3000" + e.getMessage());
            }

            @Override
            public void onNext(RobotStateBean bean) {
                LogUtil.d(TAG, "getRobotState onNext");
                if (mView == null) {
                    LogUtil.w(TAG, "getRobotState onNext,but the view is null, return");
                    return;
                }
                if (null != bean) {
                    if (bean.getCode() == 0) {
                        mView.onGetRobotStateSuccess(bean);
                    } else {
                        mView.onGetRobotStateFail(bean);
                    }
                } else {
                    LogUtil.w(TAG, "getRobotState onNext,but the bean is null, return");
                }
            }
        }));
    }

    @Override
    public void setAutoUpgrade(boolean isAutoUpgrade, String robotId) {
        // Sends is_auto_upgrade as a JSON boolean true or false, while editRobot sends the same
        // key as a number.
        JsonObject body = new JsonObject();
        body.addProperty("robot_id", robotId);
        body.addProperty("is_auto_upgrade", isAutoUpgrade);
        addSubscribe(mModel.setAutoUpgrade(body).subscribe(new Subscriber<EditRobotBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "setAutoUpgrade : onCompleted ");
            }

            @Override
            public void onError(Throwable e) {
                // Errors are turned into an EditRobotBean and run through onNext, so
                // onSetAutoUpgradeFail also covers network failures.
                onNext(ReplySubscriber.failed(TAG + " setAutoUpgrade", EditRobotBean.class, e));
            }

            @Override
            public void onNext(EditRobotBean bean) {
                if (mView == null) {
                    return;
                }
                if (null != bean) {
                    LogUtil.d(TAG, "setAutoUpgrade : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onSetAutoUpgradeSuccess(bean);
                    } else {
                        mView.onSetAutoUpgradeFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "setAutoUpgrade : onNext : but the bean is null , please check !");
                }
            }
        }));
    }

    @Override
    public void resetWifiConf(String robotId, int wifiConf) {
        // Identifies the robot by robot_id; addRobotWifiConfig calls the same model method but
        // keys the robot by machine_id instead.
        JsonObject body = new JsonObject();
        body.addProperty("robot_id", robotId);
        body.addProperty("wifi_conf", wifiConf);
        addSubscribe(mModel.resetWifiConf(body).subscribe(new Subscriber<WifiConfBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "resetWifiConf : onCompleted ");
            }

            @Override
            public void onError(Throwable e) {
                // Only logged, unlike addRobotWifiConfig, which reports errors to the view through
                // the same model call.
                LogUtil.e(TAG, "resetWifiConf : onError : " + e.getMessage());
            }

            @Override
            public void onNext(WifiConfBean bean) {
                if (mView == null) {
                    return;
                }
                if (null != bean) {
                    LogUtil.d(TAG, "resetWifiConf : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onResetWifiConfSuccess(bean);
                    } else {
                        mView.onResetWifiConfFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "resetWifiConf : onNext : but the bean is null , please check !");
                }
            }
        }));
    }

    @Override
    public void setRobotOffline(String machineID) {
        JsonObject body = new JsonObject();
        // The machineID argument is sent under the robot_id key, so callers must pass the value
        // the server expects there.
        body.addProperty("robot_id", machineID);
        addSubscribe(mModel.setRobotOffline(body).subscribe(new Subscriber<SetRobotOfflineBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "setRobotOffline onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                onNext(ReplySubscriber.failed(TAG + " setRobotOffline", SetRobotOfflineBean.class, e));
            }

            // Like the other handlers, this one drops the result when the view or the bean is
            // missing.
            @Override
            public void onNext(SetRobotOfflineBean bean) {
                // Logs the bean before the null checks, so a null reply shows up here as "null".
                LogUtil.d(TAG, "setRobotOffline onNext:" + bean);
                if (mView == null || bean == null) {
                    return;
                }
                if (bean.getCode() == 0) {
                    mView.onSetRobotOfflineSuccess(bean);
                }else{
                    mView.onSetRobotOfflineFail(bean);
                }
            }
        }));
    }

    @Override
    public void getRobotApply(String machineID) {
        // Body carries only machine_id; a nonzero code goes to onGetRobotApplyFail, while network
        // errors are only logged.
        JsonObject body = new JsonObject();
        body.addProperty("machine_id", machineID);
        addSubscribe(mModel.getRobotApply(body).subscribe(new Subscriber<RobotApplyBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "getRobotApply onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "getRobotApply onError :\u3000" + e.getMessage());
            }

            @Override
            public void onNext(RobotApplyBean bean) {
                LogUtil.d(TAG, "getRobotApply onNext");
                if (mView == null) {
                    LogUtil.w(TAG, "getRobotApply onNext,but the view is null, return");
                    return;
                }
                if (null != bean) {
                    if (bean.getCode() == 0) {
                        mView.onGetRobotApplySuccess(bean);
                    } else {
                        mView.onGetRobotApplyFail(bean);
                    }
                } else {
                    LogUtil.w(TAG, "getRobotApply onNext,but the bean is null, return");
                }
            }
        }));
    }

    @Override
    public void addRobotWifiConfig(String machineId, int wifiConf) {
        // Reuses the model's resetWifiConf request, but keys the robot by machine_id where
        // resetWifiConf uses robot_id, and reports through its own pair of view callbacks.
        JsonObject body = new JsonObject();
        body.addProperty("machine_id", machineId);
        body.addProperty("wifi_conf", wifiConf);
        addSubscribe(mModel.resetWifiConf(body).subscribe(new Subscriber<WifiConfBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "addRobotWifiConfig : onCompleted ");
            }

            @Override
            public void onError(Throwable e) {
                // Unlike resetWifiConf, errors here are turned into a WifiConfBean and routed
                // through onNext, so the view always hears back.
                onNext(ReplySubscriber.failed(TAG + " addRobotWifiConfig", WifiConfBean.class, e));
            }

            @Override
            public void onNext(WifiConfBean bean) {
                if (mView == null) {
                    return;
                }
                if (null != bean) {
                    LogUtil.d(TAG, "addRobotWifiConfig : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onAddRobotWifiConfigSuccess(bean);
                    } else {
                        mView.onAddRobotWifiConfigFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "addRobotWifiConfig : onNext : but the bean is null , please check !");
                }
            }
        }));
    }

    @Override
    public void getAreaCode(String email) {
        // Looks up the area code tied to an email; this handler logs through LogTool with the tag
        // "D" instead of LogUtil and TAG.
        addSubscribe(mModel.getAreaCode(email).subscribe(new Subscriber<AreaCodeBean>() {
            @Override
            public void onCompleted() {
                LogTool.getInstance().i("D", "getAreaCode onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogTool.getInstance().w("D", "getAreaCode onError" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(AreaCodeBean bean) {
                // Checks the bean before the view, the reverse of the other handlers, so a null
                // bean is logged even when no view is attached.
                if (bean == null) {
                    LogTool.getInstance().w("D", "getAreaCode onNext bean == null");
                    return;
                }
                LogTool.getInstance().i("D", "getAreaCode onNext :" + bean);
                if (mView == null) {
                    return;
                }
                if (bean.getCode() == 0) {
                    mView.onGetAreaCodeSuccess(bean);
                } else {
                    mView.onGetAreaCodeFail(bean);
                }
            }
        }));
    }
}
