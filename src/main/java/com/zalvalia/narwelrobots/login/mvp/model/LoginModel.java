/*
 * Turns each login-screen request into an Observable from ApiEngine's Retrofit service: JSON
 * payloads go through body(), plain values pass unchanged, and the reply type is the bean the
 * presenter reads. ApiEngine.getInstance() is called on every request, so a changed
 * ServerConfig.apiBaseUrl takes effect on the next call. Retrofit sends nothing until the
 * presenter subscribes to the returned Observable.
 */
package com.zalvalia.narwelrobots.login.mvp.model;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.api.ApiEngine;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.login.bean.ResetPwdBean;
import com.zalvalia.narwelrobots.login.bean.ThirdPartyCheckMobileBean;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.login.bean.WeChatInfo;
import com.zalvalia.narwelrobots.login.mvp.contract.LoginContract;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.register.bean.VerificationBean;
import com.zalvalia.narwelrobots.rx.RxSchedulers;
import com.zalvalia.narwelrobots.util.HttpHeaderUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Login requests. Calls made before a session exists send the login headers (no token); the log
 * upload, phone binding and third-party bind calls run on the session a login just saved, so they
 * send the common headers. Every stream is switched to the app's threading.
 */
public class LoginModel implements LoginContract.Model {

    /**
     * Serialises the JsonObject with toString and labels it UTF-8 JSON; every method here that
     * takes a JsonObject sends it through this, so a payload such as {"area_code":"+86"} goes out
     * exactly as built, with no renaming or checks.
     */
    private static RequestBody body(JsonObject json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    @Override
    public Observable<VerificationBean> getVerificationCode(String phone, int type, String regionCode) {
        // The phone, type and region code reach the service method unchanged; empty or null input
        // is not caught here, so the presenter must check it before calling.
        return ApiEngine.getInstance().getApiService().getVerification(HttpHeaderUtil.getLoginHeaders(), phone, type, regionCode)
                .compose(RxSchedulers.<VerificationBean>switchThread());
    }

    @Override
    public Observable<PersonBean> loginByVerification(JsonObject jsonObject) {
        // The login calls return PersonBean, whose saved session the common-header calls below
        // rely on.
        return ApiEngine.getInstance().getApiService().loginByVerification(HttpHeaderUtil.getLoginHeaders(), body(jsonObject))
                .compose(RxSchedulers.<PersonBean>switchThread());
    }

    @Override
    public Observable<PersonBean> loginByPwd(JsonObject jsonObject) {
        return ApiEngine.getInstance().getApiService().loginByPwd(HttpHeaderUtil.getLoginHeaders(), body(jsonObject))
                .compose(RxSchedulers.<PersonBean>switchThread());
    }

    @Override
    public Observable<VerificationBean> verifyCode(JsonObject jsonObject) {
        return ApiEngine.getInstance().getApiService().verifyCode(HttpHeaderUtil.getLoginHeaders(), body(jsonObject))
                .compose(RxSchedulers.<VerificationBean>switchThread());
    }

    @Override
    public Observable<ResetPwdBean> resetPwd(JsonObject jsonObject) {
        return ApiEngine.getInstance().getApiService().resetPwd(HttpHeaderUtil.getLoginHeaders(), body(jsonObject))
                .compose(RxSchedulers.<ResetPwdBean>switchThread());
    }

    @Override
    public Observable<UploadLogBean> uploadLog(JsonObject jsonObject) {
        return ApiEngine.getInstance().getApiService().uploadLog(HttpHeaderUtil.getCommonHeaders(), body(jsonObject))
                .compose(RxSchedulers.<UploadLogBean>switchThread());
    }

    @Override
    public Observable<PersonBean> loginByThirdParty(JsonObject jsonObject) {
        return ApiEngine.getInstance().getApiService().loginByThirdParty(HttpHeaderUtil.getLoginHeaders(), body(jsonObject))
                .compose(RxSchedulers.<PersonBean>switchThread());
    }

    @Override
    public Observable<WeChatInfo> getWeChatInfo(String code) {
        return ApiEngine.getInstance().getApiService().getWeChatInfo(HttpHeaderUtil.getLoginHeaders(), code)
                .compose(RxSchedulers.<WeChatInfo>switchThread());
    }

    @Override
    public Observable<PersonBean> loginByThirdPartyWithBindPhone(JsonObject jsonObject) {
        return ApiEngine.getInstance().getApiService().loginByThirdPartyWithBindPhone(HttpHeaderUtil.getCommonHeaders(), body(jsonObject))
                .compose(RxSchedulers.<PersonBean>switchThread());
    }

    @Override
    public Observable<PersonBean> bindMobile(JsonObject jsonObject) {
        // Like the third-party bind above, this must follow a login that saved a session; sent
        // before one, it carries whatever the common headers hold at that moment.
        return ApiEngine.getInstance().getApiService().bindMobile(HttpHeaderUtil.getCommonHeaders(), body(jsonObject))
                .compose(RxSchedulers.<PersonBean>switchThread());
    }

    /**
     * The three values are sent as platform, mobile and area_code, whatever the caller names them.
     */
    @Override
    public Observable<ThirdPartyCheckMobileBean> thirdPartyCheckMobile(String openid, String access_token, String group) {
        // Sent with the login headers, so it can run before any session exists, ahead of the bind
        // calls.
        return ApiEngine.getInstance().getApiService().thirdPartyCheckMobile(HttpHeaderUtil.getLoginHeaders(), openid, access_token, group)
                .compose(RxSchedulers.<ThirdPartyCheckMobileBean>switchThread());
    }

    /**
     * The second argument is the login type sent as the type query, e.g. "third_part".
     */
    @Override
    public Observable<PersonBean> loginThirdParty(JsonObject jsonObject, String platform) {
        return ApiEngine.getInstance().getApiService().loginThirdParty(HttpHeaderUtil.getLoginHeaders(), body(jsonObject), platform)
                .compose(RxSchedulers.<PersonBean>switchThread());
    }

    @Override
    public Observable<AreaCodeBean> getAreaCode(String showType) {
        // showType is forwarded unchanged; if the reply lacks a result field, Gson leaves
        // getResult null, so readers must check it.
        return ApiEngine.getInstance().getApiService().getAreaCode(HttpHeaderUtil.getLoginHeaders(), showType)
                .compose(RxSchedulers.<AreaCodeBean>switchThread());
    }
}
