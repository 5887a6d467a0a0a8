/*
 * Turns each login-screen request (verification codes, WeChat info, password, code and third-party
 * logins, phone binding, password reset, area codes, log upload) into arguments or a Gson
 * JsonObject and calls the matching Rx Observable on LoginModel. Each subscription is handed to
 * the inherited addSubscribe, and every reply is routed by its code field: 0 goes to the view's
 * Success callback, any other value to its Fail callback with the whole bean. The shared state is
 * the inherited mView and mModel plus appVersion, which is computed once in the constructor and
 * sent with four of the login requests. Null handling differs by method: some callbacks check both
 * view and bean, some only the bean, and some errors only log.
 */
package com.zalvalia.narwelrobots.login.mvp.presenter;

import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.login.bean.ResetPwdBean;
import com.zalvalia.narwelrobots.login.bean.ThirdPartyCheckMobileBean;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.login.bean.WeChatInfo;
import com.zalvalia.narwelrobots.login.mvp.contract.LoginContract;
import com.zalvalia.narwelrobots.login.mvp.model.LoginModel;
import com.zalvalia.narwelrobots.main.mvp.presenter.ReplySubscriber;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.register.bean.VerificationBean;
import com.zalvalia.narwelrobots.util.AppUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;

public class LoginPresenter extends LoginContract.Presenter{

    private static final String TAG = "LoginPresenter";
    /**
     * Normalised version string such as "v1.2.3", fixed after construction; sent as
     * last_login_app_version by loginByPwd, loginByVerification, loginByThirdParty and
     * loginByThirdPartyWithBindPhone, while uploadLog sends the raw version name instead.
     */
    private String appVersion;

    /**
     * Stores the view and creates the model before anything else, because every request method
     * casts mModel to LoginContract.Model and several callbacks read mView.
     */
    public LoginPresenter(LoginContract.View mView) {
        this.mView = mView;
        mModel = new LoginModel();
        // Keeps only the leading numeric part of the version name, up to three components, so
        // "1.2.3-debug" becomes "v1.2.3". If no number is found, the whole name is used.
        String versionName = AppUtil.getAppVersionName();
        Matcher versionMatcher = Pattern.compile("\\d+(\\.\\d+){0,2}").matcher(versionName);
        // find() takes the first numeric run anywhere in the name, so "build 7.1" yields "v7.1"
        // even though the name does not start with digits.
        appVersion = "v"+(versionMatcher.find() ? versionMatcher.group() : versionName);
    }

    @Override
    public void getVerificationCode(String phone, int codeMethond, String areaCode) {
        // Passes phone, code method and area code straight to the model; unlike most methods here,
        // no JSON body is built.
        addSubscribe(((LoginContract.Model)mModel).getVerificationCode(phone, codeMethond,areaCode).subscribe(new Subscriber<VerificationBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "getVerificationCode : onCompleted :");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VerificationBean verificationBean) {
                // A null view means the reply is dropped without any callback or log entry.
                if(mView == null){
                    return;
                }
                if(verificationBean != null){
                    LogUtil.d(TAG, "getVerificationCode : onNext : "+verificationBean);
                    // Code 0 means success; any other code goes to the fail callback, which
                    // receives the full bean so the view can read the server's details.
                    if(verificationBean.getCode() == 0) {
                        ((LoginContract.View)mView).onGetVerificationCodeSuccess(verificationBean);
                    }else{
                        ((LoginContract.View)mView).onGetVerificationCodeFail(verificationBean);
                    }
                }else{
                    // A null bean only logs a warning; neither view callback fires, so the view
                    // gets no answer for this request.
                    LogUtil.w(TAG, "getVerificationCode : onNext : but the bean is null,please check the server");
                }
            }
        }));
    }

    @Override
    public void getWeChatInfo(String code) {
        // The code argument is passed to the model unchanged; the reply is handled with the same
        // view-null, bean-null and code-0 checks as getVerificationCode.
        addSubscribe(((LoginContract.Model)mModel).getWeChatInfo(code).subscribe(new Subscriber<WeChatInfo>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "getWeChatInfo : onCompleted :");
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged without the throwable, so the view receives no callback
                // when the request fails.
                LogUtil.e(TAG, "getWeChatInfo : onError :");
            }

            @Override
            public void onNext(WeChatInfo weChatInfo) {
                if(mView == null){
                    return;
                }
                if(weChatInfo != null){
                    LogUtil.d(TAG, "getWeChatInfo : onNext : "+weChatInfo);
                    if(weChatInfo.getCode() == 0) {
                        ((LoginContract.View)mView).onGetWeChatInfoSuccess(weChatInfo);
                    }else{
                        ((LoginContract.View)mView).onGetWeChatInfoFail(weChatInfo);
                    }
                }else{
                    LogUtil.w(TAG, "getWeChatInfo : onNext : but the bean is null,please check the server");
                }
            }
        }));
    }

    @Override
    public void loginThirdParty(int platform, String otherId, String deviceId) {
        // 封装json参数
        JsonObject json = new JsonObject();
        // Here platform is sent as a JSON number, unlike loginByThirdParty, which sends it as a
        // string.
        json.addProperty("platform", platform);
        json.addProperty("device_id", deviceId);
        json.addProperty("id", otherId);
        // The fixed string "third_part" is passed to the model as a second argument next to the
        // JSON body.
        addSubscribe(((LoginContract.Model)mModel).loginThirdParty(json, "third_part").subscribe(new Subscriber<PersonBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "loginThirdParty : onComplete");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "loginThirdParty : onError");
            }

            @Override
            public void onNext(PersonBean bean) {
                // The view is checked before the bean, so a reply arriving after the view is gone
                // is dropped even if it carries data.
                if(mView == null){
                    LogUtil.d(TAG, "loginThirdParty : onNext,but the view is null , return");
                    return;
                }
                if(bean != null){
                    LogUtil.d(TAG, "loginThirdParty : onNext : "+bean);
                    if(bean.getCode() == 0){
                        mView.onThirdPartyLoginSuccess(bean);
                    }else{
                        mView.onThirdPartyLoginFail(bean);
                    }
                }else{
                    LogUtil.w(TAG, "loginThirdParty : onNext : but the bean is null , return");
                }
            }
        }));
    }

    @Override
    public void bindMobile(String mobile, String verification, int codeType, String areaCode) {
        // Builds the binding body from the caller's mobile, area code, verification code and code
        // type; nothing is validated here.
        JsonObject json = new JsonObject();
        json.addProperty("mobile", mobile);
        json.addProperty("area_code", areaCode);
        json.addProperty("verification", verification);
        json.addProperty("code_type", codeType);
        addSubscribe(((LoginContract.Model)mModel).bindMobile(json).subscribe(new Subscriber<PersonBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "bindMobile onCompleted ");
            }

            @Override
            public void onError(Throwable e) {
                // Only the error message is logged; the view gets no fail callback for transport
                // errors.
                LogUtil.e(TAG, "bindMobile onError : "+e.getMessage());
            }

            @Override
            public void onNext(PersonBean bean) {
                // Both guards return early with a warning, so a success or fail callback only runs
                // when the view is attached and the bean is non-null.
                if(mView == null){
                    LogUtil.w(TAG, "bindMobile onNext but the view is null , return");
                    return;
                }
                if(bean == null){
                    LogUtil.w(TAG, "bindMobile onNext but the bean is null , return");
                    return;
                }

                LogUtil.d(TAG, "bindMobile onNext : "+bean);
                if(bean.getCode() == 0){
                    mView.onBindMobileSuccess(bean);
                }else {
                    mView.onBindMobileFail(bean);
                }
            }
        }));
    }

    /**
     *  使用账号密码登录
     * @param mobile
     * @param areaCode 国家码
     * @param password
     * @param deviceId
     */
    @Override
    public void loginByPwd(String mobile, String areaCode, String password, String deviceId) {
        // Builds the password-login body, with the password taken from the caller exactly as
        // given.
        JsonObject json = new JsonObject();
        json.addProperty("mobile", mobile);
        json.addProperty("area_code", areaCode);
        json.addProperty("password", password);
        json.addProperty("device_id", deviceId);
        json.addProperty("last_login_app_version", appVersion);
        // The fixed value 3 is sent as last_login_system with every request that also carries
        // appVersion.
        json.addProperty("last_login_system", 3);
        addSubscribe(((LoginContract.Model)mModel).loginByPwd(json).subscribe(new Subscriber<PersonBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "loginByPwd onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Logged at debug level, unlike the other onError handlers, which log at error or
                // warn level.
                LogUtil.d(TAG, "loginByPwd onError : "+e.getMessage());
                // On a transport error the user sees the login_fail toast, shown whether or not a
                // view is attached; the view's onLoginByPwdFail is not called on this path.
                ToastUtils.show(R.string.login_fail);
            }

            @Override
            public void onNext(PersonBean bean) {
                if(mView == null){
                    LogUtil.d(TAG, "loginByPwd onNext, but the view is null , return");
                    return;
                }
                if(bean == null){
                    LogUtil.d(TAG, "loginByPwd onNext, but the bean is null, return");
                    return;
                }
                LogUtil.d(TAG, "loginByPwd onNext : "+bean);
                if(bean.getCode() == 0){
                    mView.onLoginByPwdSuccess(bean);
                }else{
                    mView.onLoginByPwdFail(bean);
                }
            }
        }));
    }

    @Override
    public void getAreaCode(String province) {
        // The province string is passed directly to the model to fetch area codes.
        addSubscribe(((LoginContract.Model)mModel).getAreaCode(province).subscribe(new Subscriber<AreaCodeBean>() {
            @Override
            public void onCompleted() {
                // Logging here uses LogTool with the tag "D" instead of LogUtil with TAG, as do
                // resetPwd and the third-party methods below.
                LogTool.getInstance().i("D", "getAreaCode onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogTool.getInstance().w("D","getAreaCode onError"+e.getLocalizedMessage());
            }

            @Override
            public void onNext(AreaCodeBean bean) {
                // Only the bean is checked; mView is used without a null check, so the view must
                // still be attached when the reply arrives.
                if(bean == null){
                    LogTool.getInstance().w("D", "getAreaCode onNext bean == null");
                    return;
                }
                LogTool.getInstance().i("D", "getAreaCode onNext :"+bean);
                if(bean.getCode() == 0){
                    mView.onGetAreaCodeSuccess(bean);
                }else {
                    mView.onGetAreaCodeFail(bean);
                }
            }
        }));
    }

    @Override
    public void loginByVerification(String phone, String areaCode, String verification, String deviceId, int codeType) {
        // Same shape as the password-login body, but with the verification code and the caller's
        // code type instead of a password.
        JsonObject json = new JsonObject();
        json.addProperty("mobile", phone);
        json.addProperty("area_code", areaCode);
        json.addProperty("verification", verification);
        json.addProperty("device_id", deviceId);
        json.addProperty("code_type", codeType);
        json.addProperty("last_login_app_version", appVersion);
        json.addProperty("last_login_system", 3);
        addSubscribe(((LoginContract.Model)mModel).loginByVerification(json).subscribe(new Subscriber<PersonBean>() {
            @Override
            public void onCompleted() {
                LogTool.getInstance().i("D","loginByVerification onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogTool.getInstance().w("D", "loginByVerification onError : "+e.getMessage());
                // The view check sits here because onNext below does not check mView itself.
                if (mView != null) {
                    // ReplySubscriber.failed turns the throwable into a PersonBean, which is fed
                    // through onNext so an error takes the same code-check path as a server reply
                    // instead of ending silently.
                    onNext(ReplySubscriber.failed(TAG + " loginByVerification", PersonBean.class, e));
                }
            }

            @Override
            public void onNext(PersonBean bean) {
                // Normal replies reach the view without a null check, so the view must be attached
                // when the request completes.
                if(bean == null){
                    LogUtil.d(TAG, "loginByVerification onNext, but the bean is null, return");
                    return;
                }
                LogUtil.d(TAG, "loginByVerification onNext : "+bean);
                if(bean.getCode() == 0){
                    mView.onLoginByVerificationSuccess(bean);
                }else{
                    mView.onLoginByVerificationFail(bean);
                }
            }
        }));
    }

    @Override
    public void verifyCode(String mobile, String verification, int codeType, String areaCode) {
        JsonObject json = new JsonObject();
        json.addProperty("mobile", mobile);
        json.addProperty("area_code", areaCode);
        json.addProperty("verification", verification);
        json.addProperty("code_type", codeType);
        // Sends the code for checking only; the reply is a VerificationBean, not a PersonBean.
        addSubscribe(((LoginContract.Model)mModel).verifyCode(json).subscribe(new Subscriber<VerificationBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "verifyCode : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "verifyCode : onError "+e.getMessage());
                // The error is converted into a VerificationBean and passed to onNext; no view
                // check is needed here because onNext checks mView first.
                onNext(ReplySubscriber.failed(TAG + " verifyCode", VerificationBean.class, e));
            }

            @Override
            public void onNext(VerificationBean verificationBean) {
                if(mView == null){
                    return;
                }
                // A null bean is ignored without a log entry, unlike getVerificationCode, which
                // warns.
                if(verificationBean != null){
                    LogUtil.d(TAG, "verifyCode : onNext "+verificationBean);
                    if(verificationBean.getCode() == 0) {
                        ((LoginContract.View)mView).onVerifyCodeSuccess(verificationBean);
                    }else{
                        ((LoginContract.View)mView).onVerifyCodeFail(verificationBean);
                    }
                }
            }
        }));
    }

    /**
     *  重设密码，改密码
     * @param mobile
     * @param areaCode 国家码
     * @param password
     * @param token
     */
    @Override
    public void resetPwd(String mobile, String areaCode, String password, String token) {
        // The caller's token goes out as reset_password_token together with the new password,
        // mobile and area code.
        JsonObject json = new JsonObject();
        json.addProperty("mobile", mobile);
        json.addProperty("area_code", areaCode);
        json.addProperty("password", password);
        json.addProperty("reset_password_token", token);
        addSubscribe(((LoginContract.Model)mModel).resetPwd(json).subscribe(new Subscriber<ResetPwdBean>() {
            @Override
            public void onCompleted() {
                LogTool.getInstance().i("D","resetPwd onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged with the localized message only; the view gets no callback.
                LogTool.getInstance().w("D", "resetPwd onError:"+e.getLocalizedMessage());
            }

            @Override
            public void onNext(ResetPwdBean bean) {

                // Neither the view nor a null bean produces a log entry or a callback here; a
                // non-null bean reaches mView without a null check.
                if(bean != null){
                    LogTool.getInstance().i("D", "resetPwd onNext:"+bean);
                    if(bean.getCode() == 0){
                        mView.onResetPwdSuccess(bean);
                    }else{
                        mView.onResetPwdFail(bean);
                    }
                }
            }
        }));
    }

    /**
     *  三方登录
     * @param platform
     * @param loginKey
     * @param deviceId
     */
    @Override
    public void loginByThirdParty(String platform, String loginKey, String deviceId) {
        // Platform travels as a string and the caller's loginKey goes out under the key "key",
        // together with the same version and system fields as the other logins.
        JsonObject json = new JsonObject();
        json.addProperty("platform", platform);
        json.addProperty("key", loginKey);
        json.addProperty("device_id", deviceId);
        json.addProperty("last_login_app_version", appVersion);
        json.addProperty("last_login_system", 3);
        addSubscribe(((LoginContract.Model)mModel).loginByThirdParty(json).subscribe(new Subscriber<PersonBean>() {

            @Override
            public void onCompleted() {
                LogTool.getInstance().i("D", "loginByThirdParty onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only logs; the view is not told.
                LogTool.getInstance().w("D", "loginByThirdParty onError:"+e.getLocalizedMessage());
            }

            @Override
            public void onNext(PersonBean bean) {
                // The view must still be attached, because mView is dereferenced without a check
                // whenever the bean is non-null.
                if(bean != null){
                    LogTool.getInstance().i("D", "loginByThirdParty onNext:"+bean);
                    if(bean.getCode() == 0){
                        mView.onLoginByThirdPartySuccess(bean);
                    }else{
                        mView.onLoginByThirdPartyFail(bean);
                    }
                }
            }
        }));
    }

    /**
     * 获取三方登录状态
     * @param platform
     * @param key
     * @param deviceId
     */
    @Override
    public void checkThirdPartyMobile(String platform, String key, String deviceId) {
        // Platform, key and device id go to the model as separate arguments rather than a JSON
        // body.
        addSubscribe(((LoginContract.Model)mModel).thirdPartyCheckMobile(platform,key,deviceId).subscribe(new Subscriber<ThirdPartyCheckMobileBean>() {
            @Override
            public void onCompleted() {
                LogTool.getInstance().i("D", "checkThirdPartyMobile onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogTool.getInstance().w("D", "checkThirdPartyMobile onError:"+e.getLocalizedMessage());
            }

            @Override
            public void onNext(ThirdPartyCheckMobileBean bean) {
                // Code 0 goes to onThirdPartyCheckMobileSuccess and any other code to
                // onThirdPartyCheckMobileFail; a null bean is skipped silently.
                if(bean != null){
                    LogTool.getInstance().i("D", "checkThirdPartyMobile onNext:"+bean);
                    if(bean.getCode() == 0){
                        mView.onThirdPartyCheckMobileSuccess(bean);
                    }else{
                        mView.onThirdPartyCheckMobileFail(bean);
                    }
                }
            }
        }));

    }

    /**
     * 三方账号，并绑定手机登录
     * @param platform
     * @param mobile
     * @param areaCode
     * @param verification
     * @param loginKey
     * @param deviceId
     * @param nickname
     * @param sex
     * @param avatar
     */
    @Override
    public void loginByThirdPartyWithBindPhone(String platform, String mobile, String areaCode, String verification, String loginKey, String deviceId, String nickname, int sex, String avatar) {
        // Combines the third-party login with phone binding, so this one body carries the
        // platform, the login key (sent as login_id), the phone and code, and the profile fields
        // nickname, sex and avatar.
        JsonObject json = new JsonObject();
        json.addProperty("platform", platform);
        json.addProperty("mobile", mobile);
        json.addProperty("area_code", areaCode);
        json.addProperty("verification", verification);
        json.addProperty("login_id", loginKey);
        json.addProperty("device_id", deviceId);
        // code_type is fixed at 3 here, while bindMobile, verifyCode and loginByVerification take
        // it from the caller.
        json.addProperty("code_type", 3);
        json.addProperty("nickname", nickname);
        json.addProperty("sex", sex);
        json.addProperty("avatar", avatar);
        json.addProperty("last_login_app_version", appVersion);
        json.addProperty("last_login_system", 3);
        addSubscribe(((LoginContract.Model)mModel).loginByThirdPartyWithBindPhone(json).subscribe(new Subscriber<PersonBean>() {
            @Override
            public void onCompleted() {
                LogTool.getInstance().i("D", "loginByThirdPartyWithBindPhone onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; no fail callback reaches the view.
                LogTool.getInstance().w("D", "loginByThirdPartyWithBindPhone onError:"+e.getLocalizedMessage());
            }

            @Override
            public void onNext(PersonBean bean) {
                // No view check is made; a non-null bean is dispatched by code straight to mView.
                if(bean != null){
                    LogTool.getInstance().i("D", "loginByThirdPartyWithBindPhone onNext:"+bean);
                    if(bean.getCode() == 0){
                        mView.onLoginByThirdPartyWithBindPhoneSuccess(bean);
                    }else{
                        mView.onLoginByThirdPartyWithBindPhoneFail(bean);
                    }
                }
            }
        }));
    }

    @Override
    public void uploadLog(String machineId,String errorContent,final String picture,final String pictureName,long createTime,int type,String firmwareVersion) {
        // Builds the log-upload body from the machine, error text, picture data and name,
        // timestamp, type and firmware version supplied by the caller.
        JsonObject json = new JsonObject();
        json.addProperty("machine_id", machineId);
        json.addProperty("error_content", errorContent);
        json.addProperty("picture", picture);
        json.addProperty("picture_name", pictureName);
        // createTime is sent as a JSON number exactly as passed; no unit conversion happens here.
        json.addProperty("create_time", createTime);
        json.addProperty("type", type);
        json.addProperty("firmware_version", firmwareVersion);
        // Uses the raw version name, not appVersion, so a name like "1.2.3-debug" is sent
        // unchanged rather than as "v1.2.3".
        json.addProperty("app_version", AppUtil.getAppVersionName());
        addSubscribe(((LoginContract.Model)mModel).uploadLog(json).subscribe(new Subscriber<UploadLogBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "uploadLog : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // The full stack trace is printed before the message is logged, but the view gets
                // no fail callback.
                e.printStackTrace();
                LogUtil.e(TAG, "uploadLog : onError : "+e.getMessage());
            }

            @Override
            public void onNext(UploadLogBean bean) {
                // Same guard order as bindMobile: view first, then bean, each returning early with
                // a debug log.
                if(mView == null){
                    LogUtil.d(TAG, "uploadLog : onNext : mView == null");
                    return;
                }
                if(bean == null){
                    LogUtil.d(TAG, "uploadLog : onNext : but the bean is null");
                    return;
                }

                LogUtil.d(TAG, "uploadLog : onNext : "+bean);

                // Code 0 calls onUploadLogSuccess and any other code calls onUploadLogFail with
                // the bean.
                if(bean.getCode() == 0) {
                    mView.onUploadLogSuccess(bean);
                }else{
                    mView.onUploadLogFail(bean);
                }
            }
        }));
    }
}
