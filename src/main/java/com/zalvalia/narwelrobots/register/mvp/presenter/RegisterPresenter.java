/*
 * Presenter for the registration screen: it packs the screen's inputs into JSON, asks
 * RegisterModel for the matching request and turns each reply into a success or failure callback
 * on the view. Every subscription is registered through addSubscribe. A reply with code 0 counts
 * as success and any other code as failure. Transport errors are turned into failed beans and
 * routed through the same onNext, so the view gets one path for server and network failures.
 * Callbacks do nothing while mView is null.
 */
package com.zalvalia.narwelrobots.register.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.main.mvp.presenter.ReplySubscriber;
import com.zalvalia.narwelrobots.register.bean.AvatarBean;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.register.bean.VerificationBean;
import com.zalvalia.narwelrobots.register.mvp.contract.RegisterContract;
import com.zalvalia.narwelrobots.register.mvp.model.RegisterModel;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogUtil;

import java.io.File;

import rx.Subscriber;

public class RegisterPresenter extends RegisterContract.Presenter {
    private static final String TAG = "RegisterPresenter";
    private final Gson gson;

    /**
     * The model is always a new RegisterModel; mModel and mView are fields inherited from
     * BasePresenter.
     */
    public RegisterPresenter(RegisterContract.View mView) {
        this.mModel = new RegisterModel();
        this.mView = mView;
        gson = new Gson();
    }

    @Override
    public void register(String mobile, String verification, String nickname, int sex, String password,
                         String avatar, String loginId, int platform, String deviceId, String areaCode) {
        // The first seven fields are always added, even when null or empty; avatar and login_id
        // are added only when non-empty.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("area_code", areaCode);
        jsonObject.addProperty("nickname", nickname);
        jsonObject.addProperty("verification", verification);
        jsonObject.addProperty("sex", sex);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("device_id", deviceId);
        if (!TextUtils.isEmpty(avatar)) {
            jsonObject.addProperty("avatar", avatar);
        }
        if (!TextUtils.isEmpty(loginId)) {
            jsonObject.addProperty("login_id", loginId);
        }

        // A negative platform, e.g. -1, leaves the field out entirely, while 0 is still sent.
        if (platform >= 0) {
            jsonObject.addProperty("platform", platform);
        }
        // JSONUtil turns the object into a string, which the model then wraps as the request body.
        addSubscribe(mModel.register(JSONUtil.toJSON(jsonObject)).subscribe(new Subscriber<PersonBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "register onCompleted : ");
            }

            @Override
            public void onError(Throwable e) {
                if (null == mView) {
                    return;
                }
                // Network errors are logged and passed to the view as a failed bean.
                LogUtil.e(TAG, "register onError : " + e.getMessage());
                onNext(ReplySubscriber.failed(TAG + " register", PersonBean.class, e));
            }

            @Override
            public void onNext(PersonBean personBean) {
                if (null == mView) {
                    return;
                }
                // A null reply is only logged, so the view gets neither a success nor a failure
                // callback.
                if (personBean != null) {
                    LogUtil.d(TAG, "register onNext : " + personBean);
                    if (personBean.getCode() == 0) {
                        mView.onRegisterSucceed(personBean);
                    } else {
                        mView.onRegisterFailed(personBean);
                    }
                } else {
                    LogUtil.d(TAG, "register onNext : , but the bean is null , please check");
                }
            }
        }));
    }

    @Override
    public void getVerification(String mobile, int codeType, String areaCode) {
        // areaCode is handed to the model's third parameter, which passes it on to the API
        // unchanged.
        addSubscribe(mModel.getVerification(mobile, codeType, areaCode).subscribe(new Subscriber<VerificationBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "getVerification : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "getVerification : onError : " + e.getMessage());
                // Unlike the other calls, this builds the failure bean by hand: code -1 makes
                // onNext report a failure, and an error whose message contains "Unable to resolve
                // host" is also marked with err_code 99999. There is no mView check here because
                // onNext makes it.
                VerificationBean bean = new VerificationBean();
                bean.setCode(-1);
                bean.setMsg(e.getMessage());
                // getMessage can be null, so it is tested before contains is called.
                if (e.getMessage() != null && e.getMessage().contains("Unable to resolve host")){
                    bean.setErr_code(99999);
                }
                onNext(bean);
            }

            @Override
            public void onNext(VerificationBean verificationBean) {
                if (null == mView) {
                    return;
                }
                if (verificationBean != null) {
                    LogUtil.d(TAG, "getVerification : onNext : " + verificationBean);
                    if (verificationBean.getCode() == 0) {
                        mView.onGetVerificationSucceed(verificationBean);
                    } else {
                        mView.onGetVerificationFailed(verificationBean);
                    }
                }
            }
        }));
    }

    @Override
    public void verifyCode(String mobile, String verification, int codeType, String areaCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("area_code", areaCode);
        jsonObject.addProperty("verification", verification);
        jsonObject.addProperty("code_type", codeType);
        // The JsonObject itself goes to the model, which serialises it with toString rather than
        // JSONUtil.
        addSubscribe(mModel.verifyCode(jsonObject).subscribe(new Subscriber<VerificationBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "verifyCode : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Logged and passed to the view as a failed bean.
                LogUtil.e(TAG, "verifyCode : onError " + e.getMessage());
                onNext(ReplySubscriber.failed(TAG + " verifyCode", VerificationBean.class, e));
            }

            @Override
            public void onNext(VerificationBean verificationBean) {
                if (null == mView) {
                    return;
                }
                // As in register, a null reply gives no callback at all.
                if (verificationBean != null) {
                    LogUtil.d(TAG, "verifyCode : onNext " + verificationBean);
                    if (verificationBean.getCode() == 0) {
                        mView.onCodeVerifySucceed(verificationBean);
                    } else {
                        mView.onCodeVerifyFailed(verificationBean);
                    }
                }
            }
        }));
    }

    @Override
    public void uploadAvatar(File avatarFile, String avatarName) {

        // avatarName is passed into the model's userId parameter and is uploaded as the id text
        // part.
        addSubscribe(mModel.uploadAvatar(avatarFile, avatarName)
                .subscribe(new Subscriber<AvatarBean>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d(TAG, "uploadAvatar : onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged and passed to the view as a failed bean.
                        LogUtil.e(TAG, "uploadAvatar : onError : " + e.getMessage());
                        onNext(ReplySubscriber.failed(TAG + " uploadAvatar", AvatarBean.class, e));
                    }

                    @Override
                    public void onNext(AvatarBean avatarBean) {
                        if (null == mView) {
                            return;
                        }
                        // A null reply is logged and ignored, leaving the view without a callback.
                        if (avatarBean == null) {
                            LogUtil.d(TAG, "uploadAvatar : onNext : bean == null");
                            return;
                        }
                        if (avatarBean.getCode() == 0) {
                            mView.onUploadAvatarSucceed(avatarBean);

                        } else {
                            mView.onUploadAvatarFailed(avatarBean);
                        }
                    }
                }));
    }

    @Override
    public void login(boolean isPassword, String username, String verification, String deviceId, String areaCode) {
        // One field carries either the password or the SMS code, keyed as password or verification
        // depending on isPassword.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", username);
        jsonObject.addProperty("area_code", areaCode);
        jsonObject.addProperty("device_id", deviceId);
        if (isPassword) {
            jsonObject.addProperty("password", verification);
        } else {
            jsonObject.addProperty("verification", verification);
        }
        // isPassword also chooses the login type, "mobile" for a password and "sms" for a code,
        // which RegisterModel maps to separate endpoints.
        addSubscribe(mModel.login(JSONUtil.toJSON(jsonObject), isPassword ? "mobile" : "sms").subscribe(new Subscriber<PersonBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "onCompleted : ");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "onError : " + e.getMessage());
                onNext(ReplySubscriber.failed(TAG + " login", PersonBean.class, e));
            }

            @Override
            public void onNext(PersonBean personBean) {
                if (null == mView) {
                    return;
                }
                LogUtil.d(TAG, "onNext : " + personBean);
                if (personBean.getCode() == 0) {
                    mView.onLoginSuccess(personBean);
                } else {
                    mView.onLoginFail(personBean);
                }
            }
        }));
    }
}
