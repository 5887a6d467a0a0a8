/*
 * Builds HTTP request bodies for registration, verification-code, avatar-upload and login calls
 * and sends them through the shared ApiEngine service. Each returned Observable is composed with
 * RxSchedulers.switchThread before it goes back to the caller. The JSON calls and the code request
 * carry the login headers from HttpHeaderUtil; the avatar upload sends none. RegisterPresenter
 * calls these methods and subscribes to the results.
 */
package com.zalvalia.narwelrobots.register.mvp.model;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.api.ApiEngine;
import com.zalvalia.narwelrobots.register.bean.AvatarBean;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.register.bean.VerificationBean;
import com.zalvalia.narwelrobots.register.mvp.contract.RegisterContract;
import com.zalvalia.narwelrobots.rx.RxSchedulers;
import com.zalvalia.narwelrobots.util.HttpHeaderUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class RegisterModel implements RegisterContract.Model {

    @Override
    public Observable<PersonBean> register(String json) {
        // The caller's string is sent as-is as a UTF-8 JSON body; nothing here checks it.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        return ApiEngine.getInstance().getApiService().register(HttpHeaderUtil.getLoginHeaders(), body)
                .compose(RxSchedulers.switchThread());
    }

    @Override
    public Observable<VerificationBean> getVerification(String mobile, int codeType, String language) {
        return ApiEngine.getInstance().getApiService().getVerification(HttpHeaderUtil.getLoginHeaders(), mobile, codeType, language)
                .compose(RxSchedulers.switchThread());
    }

    @Override
    public Observable<VerificationBean> verifyCode(JsonObject jsonObject) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Unlike register and login, this takes a JsonObject and serialises it with toString.
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        return ApiEngine.getInstance().getApiService().verifyCode(HttpHeaderUtil.getLoginHeaders(), body)
                .compose(RxSchedulers.switchThread());
    }

    @Override
    public Observable<AvatarBean> uploadAvatar(File icon, String userId) {
        MediaType MEDIA_TYPE = MediaType.parse("multipart/form-data");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, icon);
        // The image goes as a form part named file under the file's own name, e.g. a file
        // avatar.png is sent with filename avatar.png.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", icon.getName(), requestBody);
        // The userId string travels as a separate multipart text part next to the file part.
        RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), userId);

        return ApiEngine.getInstance().getApiService().uploadAvatar(part, id)
                .compose(RxSchedulers.switchThread());
    }

    @Override
    public Observable<PersonBean> login(String json, String login_Type) {
        // "mobile" logs in with the password, "sms" with a code, on LoginModel's endpoints.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Any type other than exactly "mobile", including null, goes to the verification-code
        // endpoint.
        return ("mobile".equals(login_Type)
                ? ApiEngine.getInstance().getApiService().loginByPwd(HttpHeaderUtil.getLoginHeaders(), body)
                : ApiEngine.getInstance().getApiService().loginByVerification(HttpHeaderUtil.getLoginHeaders(), body))
                .compose(RxSchedulers.<PersonBean>switchThread());
    }
}
