package com.zalvalia.narwelrobots.register.mvp.contract;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.base.BaseModel;
import com.zalvalia.narwelrobots.base.BasePresenter;
import com.zalvalia.narwelrobots.base.BaseView;
import com.zalvalia.narwelrobots.register.bean.AvatarBean;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.register.bean.VerificationBean;

import java.io.File;

import rx.Observable;

/**
 * Contract between the registration view, presenter and model; the model returns Rx streams, and
 * the presenter reports each result to the view as a succeeded or failed callback.
 */
public interface RegisterContract {
    /**
     * Network calls for registration, verification codes, avatar upload and login.
     */
    interface Model extends BaseModel {
        /**
         * 注册
         *
         * @return PersonBean
         */
        Observable<PersonBean> register(String json);

        /**
         * 获取验证码
         *
         * @param mobile
         * @param codeType
         * @param language
         * @return 获取验证码返回的数据
         */
        Observable<VerificationBean> getVerification(String mobile, int codeType, String language);

        /**
         * 校验验证码是否有效
         *
         * @param jsonObject
         * @return 验证码是否有效
         */
        Observable<VerificationBean> verifyCode(JsonObject jsonObject);

        /**
         * 上传头像
         *
         * @param icon
         * @param userId
         * @return 头像上传返回的数据
         */
        Observable<AvatarBean> uploadAvatar(File icon, String userId);

        /**
         * 登录
         *
         * @param json
         * @param type
         */
        Observable<PersonBean> login(String json, String type);

    }

    /**
     * Callbacks the presenter invokes; a failed callback carries the server response whose code
     * was not 0.
     */
    interface View extends BaseView {
        /**
         * 注册成功
         *
         * @param personBean
         */
        void onRegisterSucceed(PersonBean personBean);

        /**
         * 获取验证码成功
         *
         * @param verificationBean
         */
        void onGetVerificationSucceed(VerificationBean verificationBean);

        /**
         * 获取验证码失败
         *
         * @param bean
         */
        void onGetVerificationFailed(VerificationBean bean);

        /**
         * 验证码效验成功
         *
         * @param verificationBean
         */
        void onCodeVerifySucceed(VerificationBean verificationBean);

        /**
         * 验证码效验失败
         *
         * @param verificationBean
         */
        void onCodeVerifyFailed(VerificationBean verificationBean);

        /**
         * 头像上传成功
         *
         * @param avatarBean
         */
        void onUploadAvatarSucceed(AvatarBean avatarBean);

        /**
         * 头像上传失败
         *
         * @param avatarBean
         */
        void onUploadAvatarFailed(AvatarBean avatarBean);

        /**
         * 登录失败
         *
         * @param personBean
         */
        void onLoginFail(PersonBean personBean);

        /**
         * 登录成功
         *
         * @param personBean
         */
        void onLoginSuccess(PersonBean personBean);

        /**
         * 注册失败
         *
         * @param personBean
         */
        void onRegisterFailed(PersonBean personBean);
    }

    /**
     * Builds request payloads from form fields and routes each model result to a view callback.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 注册
         */
        public abstract void register(String mobile, String verification, String nickname, int sex, String password,
                                      String avatar, String login_id, int platform, String deviceId, String areaCode);

        /**
         * 获取验证码
         *
         * @param mobile
         * @param codeType
         * @param areaCode
         */
        public abstract void getVerification(String mobile, int codeType, String areaCode);

        /**
         * 验证码效验
         *
         * @param mobile
         * @param verification
         * @param codeType
         * @param areaCode
         */
        public abstract void verifyCode(String mobile, String verification, int codeType, String areaCode);

        /**
         * 头像上传
         *
         * @param avatarFile
         * @param avatarName
         */
        public abstract void uploadAvatar(File avatarFile, String avatarName);

        /**
         * 登录
         *  @param isPassword  true if use password to login
         * @param username
         * @param verification
         * @param deviceId
         * @param areaCode
         */
        public abstract void login(boolean isPassword, String username, String verification, String deviceId, String areaCode);

    }
}
