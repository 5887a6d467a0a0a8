/*
 * Implements the personal contract's Model by building each request and handing it to the API
 * service taken from the ApiEngine singleton. Every method except uploadAvatar passes the common
 * headers from HttpHeaderUtil. Each JsonObject argument is turned into a UTF-8 JSON request body
 * with toString, while uploadAvatar builds a multipart form from the file and the user id. Every
 * returned Observable is composed with the same RxSchedulers.switchThread transformer, and the
 * class keeps no state between calls.
 */
package com.zalvalia.narwelrobots.personal.mvp.model;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.api.ApiEngine;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.personal.bean.AllCleanReportBean;
import com.zalvalia.narwelrobots.personal.bean.BindThirdPartyBean;
import com.zalvalia.narwelrobots.personal.bean.DeleteReportBean;
import com.zalvalia.narwelrobots.personal.bean.LogoutBean;
import com.zalvalia.narwelrobots.personal.bean.SingleCleanReportBean;
import com.zalvalia.narwelrobots.personal.bean.UnbindThirdPartyBean;
import com.zalvalia.narwelrobots.personal.mvp.contract.PersonalContract;
import com.zalvalia.narwelrobots.register.bean.AvatarBean;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.rx.RxSchedulers;
import com.zalvalia.narwelrobots.util.HttpHeaderUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Has no fields, so one instance can serve any number of calls.
 */
public class PersonalModel implements PersonalContract.Model {
    @Override
    public Observable<PersonBean> getPersonalInfo() {
        // Sends only the common headers, with no body or query arguments.
        return ApiEngine.getInstance().getApiService().getPersonalInfo(HttpHeaderUtil.getCommonHeaders())
                .compose(RxSchedulers.<PersonBean>switchThread());
    }

    @Override
    public Observable<AvatarBean> uploadAvatar(File file, String user_id) {
        // The file is wrapped with the multipart/form-data media type rather than an image type.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named "file" and keeps the local file name, so renaming the file before
        // upload changes the name the server receives.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        //userId也转为RequestBody，与头像表单一起上传
        RequestBody userIdRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), user_id);
        // No common headers are passed here, unlike every other method in this class.
        return ApiEngine.getInstance().getApiService().uploadAvatar(body, userIdRequestBody)
                .compose(RxSchedulers.<AvatarBean>switchThread());
    }

    @Override
    public Observable<PersonBean> updatePersonInfo(JsonObject json) {
        // A null json throws NullPointerException here, before any request is built.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return ApiEngine.getInstance().getApiService().updatePersonalInfo(HttpHeaderUtil.getCommonHeaders(), requestBody)
                .compose(RxSchedulers.<PersonBean>switchThread());
    }

    @Override
    public Observable<PersonBean> upgradePwd(JsonObject json) {
        // Same body building as updatePersonInfo, so the old and new passwords travel as JSON text
        // in the request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return ApiEngine.getInstance().getApiService().upgradePwd(HttpHeaderUtil.getCommonHeaders(), requestBody)
                .compose(RxSchedulers.<PersonBean>switchThread());
    }

    @Override
    public Observable<LogoutBean> logout() {
        // Only headers are sent; the response comes back as a LogoutBean.
        return ApiEngine.getInstance().getApiService().logout(HttpHeaderUtil.getCommonHeaders())
                .compose(RxSchedulers.<LogoutBean>switchThread());
    }

    @Override
    public Observable<AllCleanReportBean> getAllCleanReport(int page, String startTime, String endTime) {
        // Page and time range are forwarded unchanged; no range or format check is made here.
        return ApiEngine.getInstance().getApiService().getAllCleanReport(HttpHeaderUtil.getCommonHeaders(), page, startTime, endTime)
                .compose(RxSchedulers.<AllCleanReportBean>switchThread());
    }

    @Override
    public Observable<SingleCleanReportBean> getSingleCleanReport(int report_id) {
        // The report id is forwarded as given, and an id of zero or less is not rejected here.
        return ApiEngine.getInstance().getApiService().getSingleCleanReport(HttpHeaderUtil.getCommonHeaders(), report_id)
                .compose(RxSchedulers.<SingleCleanReportBean>switchThread());
    }

    @Override
    public Observable<AllRobotsBean> getAllRobots() {
        return ApiEngine.getInstance().getApiService().getAllRobots(HttpHeaderUtil.getCommonHeaders())
                .compose(RxSchedulers.<AllRobotsBean>switchThread());
    }


    @Override
    public Observable<DeleteReportBean> deleteReport(int reportId) {
        // Forwards the report id as is; the result bean carries only the base fields.
        return ApiEngine.getInstance().getApiService().deleteReport(HttpHeaderUtil.getCommonHeaders(), reportId)
                .compose(RxSchedulers.<DeleteReportBean>switchThread());
    }

    @Override
    public Observable<UploadLogBean> uploadLog(JsonObject json) {
        // The log JSON is turned into a string in one piece, so a very large content value is held
        // in memory whole.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return ApiEngine.getInstance().getApiService().uploadLog(HttpHeaderUtil.getCommonHeaders(), requestBody)
                .compose(RxSchedulers.<UploadLogBean>switchThread());

    }

    @Override
    public Observable<BindThirdPartyBean> bindThirdParty(JsonObject json) {
        // The bind body is sent as a JSON string together with the common headers.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return ApiEngine.getInstance().getApiService().bindThirdParty(HttpHeaderUtil.getCommonHeaders(), requestBody)
                .compose(RxSchedulers.<BindThirdPartyBean>switchThread());

    }

    @Override
    public Observable<UnbindThirdPartyBean> unbindThirdParty(JsonObject json) {
        // Builds the unbind body in the same way as bind, and the response arrives as an
        // UnbindThirdPartyBean.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        return ApiEngine.getInstance().getApiService().unbindThirdParty(HttpHeaderUtil.getCommonHeaders(), requestBody)
                .compose(RxSchedulers.<UnbindThirdPartyBean>switchThread());

    }
}
