/*
 * Starts each home-screen request as one Rx subscription through addSubscribe, and gives its reply
 * to a ReplySubscriber that calls either the view's success method or its fail method for that
 * request. Robot lookups go to the DeviceModel field and logout to the PersonalModel field.
 * Version, token and download calls go to mModel, which the constructor sets to a MainModel. The
 * presenter keeps nothing from a reply; results reach the view only in the beans passed to its
 * callbacks.
 */
package com.zalvalia.narwelrobots.main.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.CheckUpdateBean;
import com.zalvalia.narwelrobots.main.bean.CheckVersionBean;
import com.zalvalia.narwelrobots.main.bean.FirDownloadToken;
import com.zalvalia.narwelrobots.main.bean.FirDownloadUrl;
import com.zalvalia.narwelrobots.main.bean.RobotApplyBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.TokenRenewalBean;
import com.zalvalia.narwelrobots.main.mvp.contract.MainContract;
import com.zalvalia.narwelrobots.main.mvp.model.DeviceModel;
import com.zalvalia.narwelrobots.main.mvp.model.MainModel;
import com.zalvalia.narwelrobots.personal.bean.LogoutBean;
import com.zalvalia.narwelrobots.personal.mvp.model.PersonalModel;

/**
 * Presenter of the home screen. The robot requests are the same calls the robot settings make, so
 * they go through DeviceModel; logout goes through PersonalModel; the rest through MainModel.
 */
public class MainPresenter extends MainContract.Presenter {
    private static final String TAG = "MainPresenter";

    /**
     * Created with the presenter and shared by its three robot requests; being final, it is never
     * replaced.
     */
    private final DeviceModel deviceModel = new DeviceModel();
    private final PersonalModel personalModel = new PersonalModel();

    /**
     * Sets mView and mModel, which every request method reads, so the view must exist before any
     * request is made through this presenter.
     */
    public MainPresenter(MainContract.View view) {
        this.mView = view;
        this.mModel = new MainModel();
    }

    @Override
    public void getAllRobots() {
        // The tag "MainPresenter getAllRobots" marks the log lines. AllRobotsBean.class lets
        // ReplySubscriber build a reply with code -1 when the request errors, so
        // onGetAllRobotsFailed hears both server refusals and request errors.
        addSubscribe(deviceModel.getAllRobots().subscribe(new ReplySubscriber<>(TAG + " getAllRobots",
                AllRobotsBean.class, bean -> mView.onGetAllRobotsSucceed(bean), bean -> mView.onGetAllRobotsFailed(bean))));
    }

    @Override
    public void getRobot(String robotId) {
        addSubscribe(deviceModel.getRobot(robotId).subscribe(new ReplySubscriber<>(TAG + " getRobot",
                RobotBean.class, bean -> mView.onGetRobotSuccess(bean), bean -> mView.onGetRobotFail(bean))));
    }

    @Override
    public void getRobotApply(String machineId) {
        // The body is a JSON object with a single field, e.g. machine id "A1" gives
        // {"machine_id":"A1"}.
        JsonObject body = new JsonObject();
        body.addProperty("machine_id", machineId);
        addSubscribe(deviceModel.getRobotApply(body).subscribe(new ReplySubscriber<>(TAG + " getRobotApply",
                RobotApplyBean.class, bean -> mView.onGetRobotApplySuccess(bean), bean -> mView.onGetRobotApplyFail(bean))));
    }

    @Override
    public void checkNeedUpgrade(String robotId, String appVersion, String robotVersion) {
        addSubscribe(mModel.checkNeedUpgrade(robotId, appVersion, robotVersion).subscribe(new ReplySubscriber<>(
                TAG + " checkNeedUpgrade", CheckVersionBean.class,
                bean -> mView.onCheckNeedUpgradeSuccess(bean), bean -> mView.onCheckNeedUpgradeFail(bean))));
    }

    @Override
    public void checkUpdate(int codeVersion) {
        addSubscribe(mModel.checkUpdate(codeVersion).subscribe(new ReplySubscriber<>(TAG + " checkUpdate",
                CheckUpdateBean.class, bean -> mView.onCheckUpdateSuccess(bean), bean -> mView.onCheckUpdateFail(bean))));
    }

    @Override
    public void renewalToken() {
        addSubscribe(mModel.renewalToken().subscribe(new ReplySubscriber<>(TAG + " renewalToken",
                TokenRenewalBean.class, bean -> mView.onRenewalTokenSuccess(bean), bean -> mView.onRenewalTokenFail(bean))));
    }

    @Override
    public void logout() {
        addSubscribe(personalModel.logout().subscribe(new ReplySubscriber<>(TAG + " logout",
                LogoutBean.class, bean -> mView.onLogoutSuccess(bean), bean -> mView.onLogoutFail(bean))));
    }

    /**
     * The distribution service's replies carry no code: a token or URL in the reply is success.
     */
    @Override
    public void getFirDownloadToken() {
        // Subclassed because the default isSuccess demands a NetBaseBean with code 0. failed()
        // never sets download_token, so a request error lands in onGetFirDownloadTokenFail as long
        // as a new FirDownloadToken starts without a token.
        addSubscribe(mModel.getFirDownloadToken().subscribe(new ReplySubscriber<FirDownloadToken>(
                TAG + " getFirDownloadToken", FirDownloadToken.class,
                bean -> mView.onGetFirDownloadTokenSuccess(bean), bean -> mView.onGetFirDownloadTokenFail(bean)) {
            @Override
            protected boolean isSuccess(FirDownloadToken bean) {
                // TextUtils.isEmpty is true for null and for "", so a missing token and an empty
                // one both count as failure.
                return !TextUtils.isEmpty(bean.getDownload_token());
            }
        }));
    }

    @Override
    public void getFirDownloadUrl(String downloadToken) {
        addSubscribe(mModel.getFirDownloadUrl(downloadToken).subscribe(new ReplySubscriber<FirDownloadUrl>(
                TAG + " getFirDownloadUrl", FirDownloadUrl.class,
                bean -> mView.onGetFirDownloadUrlSuccess(bean), bean -> mView.onGetFirDownloadUrlFail(bean)) {
            @Override
            protected boolean isSuccess(FirDownloadUrl bean) {
                // Same rule as the token check: a null or empty url is a failure, whatever else
                // the reply holds.
                return !TextUtils.isEmpty(bean.getUrl());
            }
        }));
    }
}
