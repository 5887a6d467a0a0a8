/*
 * Each plan and map request of the control screens becomes one call on the shared API service,
 * returned as an Observable for the presenter to subscribe to. Lookups pass the robot, map, page
 * and scheme type as separate arguments. Writes (new plan, plan edit, room names) take a
 * JsonObject already assembled by CleanPresenter and send it as a JSON body through body(). The
 * class keeps no state between calls, and the common headers are fetched on each call rather than
 * stored.
 */
package com.zalvalia.narwelrobots.main.mvp.model;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.api.ApiEngine;
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.EditCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.bean.MapExistBean;
import com.zalvalia.narwelrobots.main.bean.NamedRoomBean;
import com.zalvalia.narwelrobots.main.bean.UploadCleanProjectBean;
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.rx.RxSchedulers;
import com.zalvalia.narwelrobots.util.HttpHeaderUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Plan and map requests of the robot's control screens. Every call carries the common headers and
 * is switched to the app's threading.
 */
public class CleanModel implements CleanContract.Model {

    /**
     * Serialises the whole object with toString and labels it as utf-8 JSON; the three write calls
     * below send their bodies this way.
     */
    private static RequestBody body(JsonObject json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    @Override
    public Observable<CleanProjectBean> getAllCleanProject(String robotId, String mapId, int page, String schemeType) {
        // page and schemeType are passed through unchanged, with no range or value check here.
        return ApiEngine.getInstance().getApiService()
                .getAllCleanProject(HttpHeaderUtil.getCommonHeaders(), robotId, mapId, page, schemeType)
                .compose(RxSchedulers.<CleanProjectBean>switchThread());
    }

    @Override
    public Observable<UploadCleanProjectBean> addCleanProject(JsonObject json) {
        // A new plan's body has no scheme_id; that id is added only on the edit path.
        return ApiEngine.getInstance().getApiService().addCleanProject(HttpHeaderUtil.getCommonHeaders(), body(json))
                .compose(RxSchedulers.<UploadCleanProjectBean>switchThread());
    }

    @Override
    public Observable<EditCleanSchemeBean> editCleanScheme(JsonObject json) {
        return ApiEngine.getInstance().getApiService().editCleanScheme(HttpHeaderUtil.getCommonHeaders(), body(json))
                .compose(RxSchedulers.<EditCleanSchemeBean>switchThread());
    }

    @Override
    public Observable<DeleteCleanSchemeBean> deleteCleanScheme(String robotId, String schemeId) {
        // Both the robot id and the scheme id are sent, so a scheme is always deleted in the
        // context of its robot.
        return ApiEngine.getInstance().getApiService().deleteCleanScheme(HttpHeaderUtil.getCommonHeaders(), robotId, schemeId)
                .compose(RxSchedulers.<DeleteCleanSchemeBean>switchThread());
    }

    @Override
    public Observable<MapBean> getMap(String robotId, String mapId) {
        return ApiEngine.getInstance().getApiService().getMap(HttpHeaderUtil.getCommonHeaders(), robotId, mapId)
                .compose(RxSchedulers.<MapBean>switchThread());
    }

    @Override
    public Observable<MapExistBean> getMapExist(String robotId) {
        // Takes only the robot, unlike getMap, which also needs the map id.
        return ApiEngine.getInstance().getApiService().getMapExist(HttpHeaderUtil.getCommonHeaders(), robotId)
                .compose(RxSchedulers.<MapExistBean>switchThread());
    }

    @Override
    public Observable<NamedRoomBean> updateRoomName(JsonObject json) {
        // Receives the body built by CleanPresenter.updateRoomName, with room_name already turned
        // into array text.
        return ApiEngine.getInstance().getApiService().updateRoomName(HttpHeaderUtil.getCommonHeaders(), body(json))
                .compose(RxSchedulers.<NamedRoomBean>switchThread());
    }
}
