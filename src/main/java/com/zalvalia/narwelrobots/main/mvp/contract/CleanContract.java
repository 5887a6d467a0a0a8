package com.zalvalia.narwelrobots.main.mvp.contract;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.base.BaseModel;
import com.zalvalia.narwelrobots.base.BasePresenter;
import com.zalvalia.narwelrobots.base.BaseView;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.bean.BestSchemaBean;
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteAllCleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.DeleteCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.EditCleanSchemeBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.bean.MapExistBean;
import com.zalvalia.narwelrobots.main.bean.MopSchemaBean;
import com.zalvalia.narwelrobots.main.bean.NamedRoomBean;
import com.zalvalia.narwelrobots.main.bean.PermissionBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.SweepSchemaBean;
import com.zalvalia.narwelrobots.main.bean.UploadCleanProjectBean;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;

import rx.Observable;

/**
 * The robot's control screen and its map and plan editors: clean schemes (plans), the robot's
 * map, room names and feedback logs.
 */
public interface CleanContract {
    /**
     * Each request has a success and a fail callback that both receive the reply, so a failure can
     * still show the server's code and message.
     */
    interface View extends BaseView {
        void onCheckPermissionSuccess(PermissionBean permissionBean);

        void onCheckPermissionFail(PermissionBean permissionBean);

        /**
         * One bean holds both the sweep and the mop plans of the request.
         */
        void onGetAllCleanProjectSucceed(CleanProjectBean cleanProjectBean);

        void onGetAllCleanProjectFail(CleanProjectBean cleanProjectBean);

        /**
         * Reply to addCleanProject, despite the Upload name.
         */
        void onUploadCleanProjectSucceed(UploadCleanProjectBean uploadCleanProjectBean);

        void onUploadCleanProjectFail(UploadCleanProjectBean uploadCleanProjectBean);

        void onEditCleanSchemeSucceed(EditCleanSchemeBean editCleanSchemeBean);

        void onEditCleanSchemeFail(EditCleanSchemeBean editCleanSchemeBean);

        void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean deleteCleanSchemeBean);

        void onDeleteCleanSchemeFail(DeleteCleanSchemeBean deleteCleanSchemeBean);

        void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean deleteAllCleanProjectBean);

        void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean deleteAllCleanProjectBean);

        void onGetMopSchemaSuccess(MopSchemaBean mopSchemaBean);

        void onGetMopSchemaFail(MopSchemaBean mopSchemaBean);

        void onGetSweepSchemaSuccess(SweepSchemaBean sweepSchemaBean);

        void onGetSweepSchemaFail(SweepSchemaBean sweepSchemaBean);

        void onGetBestSchemaSuccess(BestSchemaBean bestSchemaBean);

        void onGetBestSchemaFail(BestSchemaBean bestSchemaBean);

        void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean);

        void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean);

        void onGetRobotSuccess(RobotBean robotBean);

        void onGetRobotFail(RobotBean robotBean);

        /**
         * Also receives the reply to the empty-mapId request for the current map.
         */
        void onGetMapSuccess(MapBean mapBean);

        void onGetMapFail(MapBean mapBean);

        /**
         * is_exist false means there is no map for getMap to fetch.
         */
        void onGetMapExistSuccess(MapExistBean mapExistBean);

        void onGetMapExistFail(MapExistBean mapExistBean);

        void onUpdateRoomNameSuccess(NamedRoomBean namedRoomBean);

        void onUpdateRoomNameFail(NamedRoomBean namedRoomBean);

        void onUploadLogSuccess(UploadLogBean uploadLogBean);

        void onUploadLogFail(UploadLogBean uploadLogBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The robot's saved map; an empty mapId asks for the current one.
         */
        public abstract void getMap(String robotId, String mapId);

        /**
         * Sweep and mop plans of the robot in one reply; empty mapId and schemeType mean all.
         */
        public abstract void getAllCleanProject(String robotId, String mapId, int page, String schemeType);

        /**
         * Answers through onGetMapExistSuccess or onGetMapExistFail.
         */
        public abstract void getMapExist(String robotId);

        /**
         * Served by DeviceModel, as the Model note says; this model has no such call.
         */
        public abstract void getRobot(String robotId);

        /**
         * roomNames holds one name index per room of the map, in room order.
         */
        public abstract void updateRoomName(String robotId, String mapId, int[] roomNames);

        /**
         * The reply arrives in onDeleteCleanSchemeSucceed or onDeleteCleanSchemeFail.
         */
        public abstract void deleteCleanScheme(String robotId, String schemeId);

        /**
         * schemeDetail and humidity are JSON array texts such as "[1,1,3]"; cleanMode is 0 for
         * sweeping and 1 for mopping.
         */
        public abstract void editCleanScheme(String robotId, String schemeId, String schemeDetail, String humidity,
                                             int cleanMode, int isDefault, String mapId, String schemeName);

        /**
         * Same text formats and cleanMode values as editCleanScheme, but no schemeId or isDefault
         * is sent.
         */
        public abstract void addCleanProject(String robotId, String schemeDetail, String humidity, int cleanMode,
                                             String mapId, String schemeName);

        /**
         * Sends user feedback (text and an optional Base64 picture) so it can be matched with the
         * robot's own log of the same createTime.
         */
        public abstract void uploadLog(String machineId, String content, String picture, String pictureName,
                                       long createTime, int type, String firmwareVersion);
    }

    /**
     * The single robot and the log upload are DeviceModel's and PersonalModel's calls; this model
     * holds the plan and map requests.
     */
    interface Model extends BaseModel {
        /**
         * Empty mapId and schemeType mean all, as for the presenter call; page selects a page of
         * plans.
         */
        Observable<CleanProjectBean> getAllCleanProject(String robotId, String mapId, int page, String schemeType);

        /**
         * Writes take a JSON body that the presenter builds from its arguments.
         */
        Observable<UploadCleanProjectBean> addCleanProject(JsonObject json);

        Observable<EditCleanSchemeBean> editCleanScheme(JsonObject json);

        /**
         * Keyed by robot and scheme id only, so no body is needed.
         */
        Observable<DeleteCleanSchemeBean> deleteCleanScheme(String robotId, String schemeId);

        Observable<MapBean> getMap(String robotId, String mapId);

        Observable<MapExistBean> getMapExist(String robotId);

        /**
         * The body carries one name index per room, in room order.
         */
        Observable<NamedRoomBean> updateRoomName(JsonObject json);
    }
}
