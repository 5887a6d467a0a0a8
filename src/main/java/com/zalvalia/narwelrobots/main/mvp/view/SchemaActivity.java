/*
 * Defines a CleanContract.View activity with four public string constants. All of its lifecycle
 * hooks and contract callbacks have empty bodies. It sets no layout, creates no presenter and
 * handles no click, so it does no work of its own beyond what BaseActivity does.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.os.Bundle;
import android.view.View;

import com.zalvalia.narwelrobots.base.BaseActivity;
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
import com.zalvalia.narwelrobots.main.mvp.contract.CleanContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.CleanPresenter;

public class SchemaActivity extends BaseActivity<CleanPresenter> implements CleanContract.View {
    private static final String TAG = "SchemaActivity";
    /**
     * Public string keys, none read anywhere in this class; MAP_EXTRA_DATA has the same value,
     * "mapBean", as the extra that RoomUnitActivity reads.
     */
    public static final String CLEAN_MODE = "cleanMode";
    public static final String MAP_EXTRA_DATA = "mapBean";
    public static final String SCHEME_DATA = "schemeData";
    public static final String ROBOT_ID = "robotId";

    /**
     * Calls no setContentView, unlike RoomUnitActivity, so no layout is inflated here.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    protected CleanPresenter onCreatePresenter() {
        // Returns no presenter, so nothing in this class sends a request that reaches the
        // callbacks below.
        return null;
    }

    @Override
    public void initModule() {

    }

    @Override
    public void initData() {

    }

    /**
     * Ignores every click passed to it, and no view is bound to it in this class.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    /**
     * Robot and map results are not acted on.
     */
    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onGetMapSuccess(MapBean mapBean) {

    }

    @Override
    public void onGetMapFail(MapBean mapBean) {

    }

    @Override
    public void onGetMapExistSuccess(MapExistBean mapExistBean) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean mapExistBean) {

    }

    /**
     * Clean project and schema results likewise have no effect.
     */
    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean cleanProjectBean) {

    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean cleanProjectBean) {

    }

    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean bestSchemaBean) {

    }

    @Override
    public void onGetBestSchemaFail(BestSchemaBean bestSchemaBean) {

    }

    @Override
    public void onGetSweepSchemaSuccess(SweepSchemaBean sweepSchemaBean) {

    }

    @Override
    public void onGetSweepSchemaFail(SweepSchemaBean sweepSchemaBean) {

    }

    @Override
    public void onGetMopSchemaSuccess(MopSchemaBean mopSchemaBean) {

    }

    @Override
    public void onGetMopSchemaFail(MopSchemaBean mopSchemaBean) {

    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean uploadCleanProjectBean) {

    }

    @Override
    public void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean deleteCleanSchemeBean) {

    }

    @Override
    public void onDeleteCleanSchemeFail(DeleteCleanSchemeBean deleteCleanSchemeBean) {

    }

    @Override
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean editCleanSchemeBean) {

    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean editCleanSchemeBean) {

    }

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {

    }

    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean deleteAllCleanProjectBean) {

    }

    /**
     * Log upload, permission and room name results are ignored as well.
     */
    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean permissionBean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean permissionBean) {

    }

    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean mapBean) {

    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean mapBean) {

    }
}
