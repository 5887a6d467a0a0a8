/*
 * Shows the command-timeout screen: it sets the activity_command_timeout layout, adds the back
 * button and the timeout title, and does nothing else. It declares the CleanContract.View
 * callbacks for maps, clean plans, room names, robot data, permissions, sweep, mop and best
 * schemas, and log upload. Every one of them has an empty body, so any result delivered to this
 * activity is dropped. No presenter is created and no listener is set here, so beyond its static
 * content the screen's only behaviour comes from setBackBtn and setTitleText, inherited from
 * BaseActivity.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.os.Bundle;
import android.view.View;

import com.zalvalia.narwelrobots.R;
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

public class CommandTimeoutActivity extends BaseActivity<CleanPresenter> implements CleanContract.View {
    private static final String TAG = "CommandTimeoutActivity";


    @Override
    public void initModule() {

    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_command_timeout);
    }

    /**
     * Returns null, so this activity has no CleanPresenter of its own, and nothing in this class
     * issues a request that would lead to the callbacks below.
     */
    @Override
    protected CleanPresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void initData() {
        // The back button and title are the whole setup; the title text comes from the
        // timeout_title string resource.
        setBackBtn();
        setTitleText(getString(R.string.timeout_title));
    }

    @Override
    public void setSpecialListener() {


    }

    /**
     * Both dialog hooks are empty, so a request to show or hide progress has no visible effect on
     * this screen.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    /**
     * Empty: a click passed here has no effect, since the layout's views get no listeners in this
     * class.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * This callback and every CleanContract callback after it is a no-op for success and failure
     * alike, so nothing on the screen changes when a result arrives.
     */
    @Override
    public void onGetMapSuccess(MapBean bean) {

    }

    @Override
    public void onGetMapFail(MapBean bean) {

    }

    @Override
    public void onGetAllCleanProjectSucceed(CleanProjectBean bean) {

    }

    @Override
    public void onGetAllCleanProjectFail(CleanProjectBean bean) {

    }


    @Override
    public void onDeleteCleanSchemeFail(DeleteCleanSchemeBean bean) {

    }

    @Override
    public void onDeleteCleanSchemeSucceed(DeleteCleanSchemeBean bean) {

    }

    @Override
    public void onUpdateRoomNameSuccess(NamedRoomBean bean) {

    }

    @Override
    public void onUpdateRoomNameFail(NamedRoomBean bean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean bean) {

    }

    @Override
    public void onGetRobotFail(RobotBean bean) {

    }

    @Override
    public void onCheckPermissionSuccess(PermissionBean bean) {

    }

    @Override
    public void onCheckPermissionFail(PermissionBean bean) {

    }

    @Override
    public void onGetRobotInfoSuccess(RobotInfoEventBean bean) {

    }

    @Override
    public void onGetRobotInfoFail(RobotInfoEventBean bean) {

    }

    @Override
    public void onEditCleanSchemeSucceed(EditCleanSchemeBean bean) {

    }

    @Override
    public void onEditCleanSchemeFail(EditCleanSchemeBean bean) {

    }

    @Override
    public void onDeleteAllCleanProjectSucceed(DeleteAllCleanProjectBean bean) {

    }

    @Override
    public void onDeleteAllCleanProjectFail(DeleteAllCleanProjectBean bean) {

    }

    @Override
    public void onUploadCleanProjectSucceed(UploadCleanProjectBean bean) {

    }

    @Override
    public void onUploadCleanProjectFail(UploadCleanProjectBean bean) {

    }

    @Override
    public void onGetMapExistSuccess(MapExistBean bean) {

    }

    @Override
    public void onGetMapExistFail(MapExistBean bean) {

    }

    @Override
    public void onGetSweepSchemaSuccess(SweepSchemaBean bean) {

    }

    @Override
    public void onGetSweepSchemaFail(SweepSchemaBean bean) {

    }

    @Override
    public void onGetMopSchemaSuccess(MopSchemaBean bean) {

    }

    @Override
    public void onGetMopSchemaFail(MopSchemaBean bean) {

    }

    @Override
    public void onGetBestSchemaSuccess(BestSchemaBean bean) {

    }

    @Override
    public void onGetBestSchemaFail(BestSchemaBean bean) {

    }

    /**
     * Log upload results are ignored too; the screen keeps its static content either way.
     */
    @Override
    public void onUploadLogSuccess(UploadLogBean bean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean bean) {

    }

}
