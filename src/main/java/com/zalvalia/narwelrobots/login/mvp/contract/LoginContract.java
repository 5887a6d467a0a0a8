package com.zalvalia.narwelrobots.login.mvp.contract;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.base.BaseModel;
import com.zalvalia.narwelrobots.base.BasePresenter;
import com.zalvalia.narwelrobots.base.BaseView;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.login.bean.ResetPwdBean;
import com.zalvalia.narwelrobots.login.bean.ThirdPartyCheckMobileBean;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.login.bean.WeChatInfo;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.register.bean.VerificationBean;

import rx.Observable;

/**
 * Groups the Model, View and Presenter for login. This covers verification code and password
 * login, password reset, log upload, third-party and WeChat login, phone binding and the area code
 * list.
 */
public interface LoginContract {
    /**
     * Every call returns an rx Observable. Most request bodies are passed in as a Gson JsonObject
     * whose keys are listed in each method's comment. Only the verification-code request, the
     * WeChat code, the third-party check and the area list take plain parameters.
     */
    interface Model extends BaseModel{

        /**
         * 获取验证码
         * @param phone
         * @param type 验证码类型
         * @param regionCode 区号
         */
        Observable<VerificationBean> getVerificationCode(String phone,int type,String regionCode);

        /**
         * 通过验证码登录
         * @param jsonObject 手机号，验证码，设备ID
         */
        Observable<PersonBean> loginByVerification(JsonObject jsonObject);

        /**
         * 通过密码登录
         * @param jsonObject 手机号，密码，设备ID
         */
        Observable<PersonBean> loginByPwd(JsonObject jsonObject);

        /**
         * 验证验证码是否正确
         * @param jsonObject 手机号，验证码，type,国家区号
         */
        Observable<VerificationBean> verifyCode(JsonObject jsonObject);

        /**
         * 重置密码
         * @param jsonObject 手机号，密码，type,国家区号
         */
        Observable<ResetPwdBean> resetPwd(JsonObject jsonObject);

        /**
         * 上传日志
         * @param jsonObject p_user_device_id, app_version, system_version, log_file, upload_time
         * log_level log_content
         */
        Observable<UploadLogBean> uploadLog(JsonObject jsonObject);

        /**
         * 第三方登录
         *
         * @param jsonObject openid access_token
         */
        Observable<PersonBean> loginByThirdParty(JsonObject jsonObject);

        /**
         * 微信授权登录
         * @param code
         */
        Observable<WeChatInfo> getWeChatInfo(String code);


        /**
         * 绑定第三方登录与手机号
         * @param jsonObject
         */
        Observable<PersonBean> loginByThirdPartyWithBindPhone(JsonObject jsonObject);

        /**
         * 已有账号绑定第三方
         * @param jsonObject
         */
        Observable<PersonBean> bindMobile(JsonObject jsonObject);

        /**
         * 查询第三方openId是否已绑定手机号
         * @param openid
         * @return
         */
        Observable<ThirdPartyCheckMobileBean> thirdPartyCheckMobile(String openid,String access_token,String group);

        /**
         * 通过第三方登录
         * @param jsonObject
         * @param platform
         * @return
         */
        Observable<PersonBean> loginThirdParty(JsonObject jsonObject,String platform);

        /**
         * 获取区域列表
         */
        Observable<AreaCodeBean> getAreaCode(String showType);
    }
    /**
     * Each request has a Success and a Fail callback. The Fail callback also receives the response
     * bean, so the server's reply is available on failure as well.
     */
    interface View extends BaseView {

        /**
         * 获取验证码成功
         * @param verificationBean
         */
        void onGetVerificationCodeSuccess(VerificationBean verificationBean);

        /**
         * 获取验证码失败
         * @param verificationBean
         */
        void onGetVerificationCodeFail(VerificationBean verificationBean);

        /**
         * 验证码登录成功
         * @param personBean
         */
        void onLoginByVerificationSuccess(PersonBean personBean);

        /**
         * 验证码登录失败
         * @param personBean
         */
        void onLoginByVerificationFail(PersonBean personBean);

        /**
         * 密码登录成功
         * @param personBean
         */
        void onLoginByPwdSuccess(PersonBean personBean);

        /**
         * 密码登录失败
         * @param personBean
         */
        void onLoginByPwdFail(PersonBean personBean);
        /**
         * 验证码校验成功
         * @param verificationBean
         */
        void onVerifyCodeSuccess(VerificationBean verificationBean);

        /**
         * 验证码校验失败
         * @param verificationBean
         */
        void onVerifyCodeFail(VerificationBean verificationBean);
        /**
         * 重置密码成功
         * @param resetPwdBean
         */
        void onResetPwdSuccess(ResetPwdBean resetPwdBean);

        /**
         * 重置密码失败
         * @param resetPwdBean
         */
        void onResetPwdFail(ResetPwdBean resetPwdBean);

        /**
         * 上传日志成功
         *
         * @param uploadLogBean
         */
        void onUploadLogSuccess(UploadLogBean uploadLogBean);

        /**
         * 上传日志失败
         *
         * @param uploadLogBean
         */
        void onUploadLogFail(UploadLogBean uploadLogBean);

        /**
         * 登录成功
         *
         * @param personBean
         */
        void onLoginByThirdPartySuccess(PersonBean personBean);

        /**
         * 登录失败
         *
         * @param personBean
         */
        void onLoginByThirdPartyFail(PersonBean personBean);

        /**
         * 微信授权成功
         *
         * @param weChatInfo
         */
        void onGetWeChatInfoSuccess(WeChatInfo weChatInfo);

        /**
         * 微信授权失败
         *
         * @param weChatInfo
         */
        void onGetWeChatInfoFail(WeChatInfo weChatInfo);

        /**
         * 绑定手机号成功
         *
         * @param personBean
         */
        void onLoginByThirdPartyWithBindPhoneSuccess(PersonBean personBean);

        /**
         * 绑定手机号失败
         *
         * @param personBean
         */
        void onLoginByThirdPartyWithBindPhoneFail(PersonBean personBean);

        /**
         * 绑定手机号成功
         *
         * @param personBean
         */
        void onBindMobileSuccess(PersonBean personBean);

        /**
         * 绑定手机号失败
         *
         * @param personBean
         */
        void onBindMobileFail(PersonBean personBean);

        /**
         * 有效性检查成功
         *
         * @param uploadLogBean
         */
        void onThirdPartyCheckMobileSuccess(ThirdPartyCheckMobileBean uploadLogBean);

        /**
         * 有效性检查失败
         *
         * @param uploadLogBean
         */
        void onThirdPartyCheckMobileFail(ThirdPartyCheckMobileBean uploadLogBean);

        /**
         *
         * 第三方登录成功
         * @param personBean
         */
        void onThirdPartyLoginSuccess(PersonBean personBean);
        /**
         *
         * 第三方登录失败
         * @param personBean
         */
        void onThirdPartyLoginFail(PersonBean personBean);

        /**
         * Called with the area list response. Its results can be passed to
         * CountryCodeAdapter.notifyDataSetChanged.
         */
        void onGetAreaCodeSuccess(AreaCodeBean areaCodeBean);
        /**
         * Receives the same bean type as the success callback.
         */
        void onGetAreaCodeFail(AreaCodeBean areaCodeBean);
    }

    /**
     * Presenter methods take plain values. Building the JsonObject for the Model and choosing
     * between the View's Success and Fail callbacks is left to subclasses. Note that
     * loginThirdParty takes platform as an int here, while Model.loginThirdParty takes a String.
     */
    abstract class Presenter extends BasePresenter<View, Model>{

        /**
         * 获取验证码
         * @param phone
         * @param type
         * @param regionCode
         */
        public abstract void getVerificationCode(String phone,int type,String regionCode);

        /**
         * 手机验证码登录
         * @param phone
         * @param verification
         * @param deviceId
         */
        public abstract void loginByVerification(String phone ,String regionCode, String verification,String deviceId, int type);
        /**
         * 手机密码登录
         * @param phone
         * @param password
         * @param regionCode
         * @param deviceId
         */
        public abstract void loginByPwd(String phone,String password, String regionCode,String deviceId);
        /**
         * 校验验证码
         * @param phone
         * @param verification
         * @param type
         * @param regionCode
         */
        public abstract void verifyCode(String phone ,String verification, int type, String regionCode);
        /**
         * 找回密码
         * @param mobile
         * @param verification
         * @param password
         */
        public abstract void resetPwd(String mobile,String verification,String password,String countryCode);

        /**
         * 上传日志
         * @param p_user_device_id
         * @param app_version
         * @param system_version
         * @param log_file
         * @param upload_time
         * @param log_level
         * @param log_content
         */
        public abstract void uploadLog(String p_user_device_id, String app_version, String system_version,
                                       String log_file, long upload_time, int log_level, String log_content);

        /**
         * 第三方登录
         *
         * @param openid
         * @param access_token
         * @param group
         */
        public abstract void loginByThirdParty(String openid, String access_token, String group);

        /**
         * 微信登录授权
         * @param code
         */
        public abstract void getWeChatInfo(String code);

        /**
         * 未绑定第三方登录，绑定手机号
         * @param access_token
         * @param openid
         * @param mobile
         * @param area_code
         * @param verification
         * @param group
         * @param type
         */
        public abstract void  loginByThirdPartyWithBindPhone(String access_token,String openid, String mobile,
                                                             String area_code,String verification, String group, String nickname, int type,
                                                             String password);
        /**
         * 已绑定手机号，绑定第三方登录
         * @param mobile
         * @param verification
         * @param type
         * @param device_id
         */
        public abstract void  bindMobile(String mobile,
                                         String verification, int type,String device_id);
        /**
         * 查询第三方openId是否已绑定手机号
         * @param openid
         * @param access_token
         * @param group
         */
        public abstract void  checkThirdPartyMobile(String openid,String access_token, String group);


        /**
         * 传入账号类型登录
         * @param platform
         */
        public abstract void loginThirdParty(int platform,String openid,String accesstoken);

        //获取区域列表
        public abstract void getAreaCode(String showType);

    }
}
