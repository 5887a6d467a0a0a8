/*
 * Runs a settings screen with two items, Chinese and English, that shows which language is active
 * and switches it after the user confirms. Each onResume reads the current language from
 * LocalManageUtil, marks the matching item and records it as code 1 (Chinese) or 2 (English). A
 * click on either item passes the same code to selectLanguage. A different code opens a
 * confirmation dialog, while the active code does nothing. Confirming saves the code, resets the
 * room names and starts the main activity through ActivityStarter.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.CheckUpdateBean;
import com.zalvalia.narwelrobots.main.bean.CheckVersionBean;
import com.zalvalia.narwelrobots.main.bean.FirDownloadToken;
import com.zalvalia.narwelrobots.main.bean.FirDownloadUrl;
import com.zalvalia.narwelrobots.main.bean.NewFirVersionBean;
import com.zalvalia.narwelrobots.main.bean.NewVersionBean;
import com.zalvalia.narwelrobots.main.bean.RobotApplyBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.TokenRenewalBean;
import com.zalvalia.narwelrobots.main.mvp.contract.MainContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.MainPresenter;
import com.zalvalia.narwelrobots.personal.bean.LogoutBean;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.LocalManageUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;
import com.zalvalia.narwelrobots.wiget.SettingItemView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

public class AppLanguageActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    /**
     * Code of the marked language: 1 for Chinese, 2 for English. selectLanguage compares against
     * it so that choosing the active language opens no dialog.
     */
    private int currentSelectLanguage;

    @BindView(R.id.language_cn)
    SettingItemView sivCn;
    @BindView(R.id.language_en)
    SettingItemView sivEn;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_app_language);
    }

    @Override
    public void initModule() {
        // sivCn and sivEn stay null until this bind runs, and showSelectLanguageCn dereferences
        // both.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.set_robot_language));

    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume rather than once in initData, so the marks follow the saved
        // language each time the screen comes back to the foreground.
        showSelectLanguageCn( LocalManageUtil.isCurrentLanguageCN(this));
    }

    private void showSelectLanguageCn(boolean isCcn) {
        // Example: isCcn true stores 1, passes true to sivCn.showImg and false to sivEn.showImg.
        // isCcn false stores 2 and reverses both flags, so exactly one item is marked.
        currentSelectLanguage=isCcn?1:2;
        sivCn.showImg(isCcn);
        sivEn.showImg(!isCcn);
    }

    @Override
    @OnClick({R.id.language_cn, R.id.language_en})
    public void onClick(View view) {
        // Returns early when ClickUtil.isFastClick reports this click as too soon, using a 1000
        // window, and no language is chosen for that click.
        if (ClickUtil.isFastClick(1000, view)) return;
        switch (view.getId()) {
            case R.id.language_cn:
                // The literal codes here must match the 1/2 mapping in showSelectLanguageCn, or
                // the reselect check in selectLanguage breaks.
                selectLanguage(1);
                break;
            case R.id.language_en:
                selectLanguage(2);
                break;
        }
    }
    private void selectLanguage( int select) {
         //切换语言
        if (select!=currentSelectLanguage){
            // Example: with code 1 marked, tapping English passes 2, and 2 != 1 so the dialog
            // opens. Tapping Chinese passes 1, which equals the marked code, so nothing happens.
            new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(getString(R.string.dialog_switch_language)+getString(select==1?R.string.choose_device_language_pop_chinese:R.string.choose_device_language_pop_english )+getString(R.string.dialog_switch_confirm))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The code is saved before the main activity is started, so the choice
                            // is already stored when that start happens. currentSelectLanguage is
                            // not updated here, and onResume re-reads it instead.
                            LocalManageUtil.saveSelectLanguage(AppLanguageActivity.this,select);
                            RoomNameUtil.initRoomName();//语言切换清除房间设置
                            ActivityStarter.getInstance().startMainActivity(AppLanguageActivity.this);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling only closes the dialog. currentSelectLanguage and the
                            // marks stay as they were.
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    /*------------------------------------------------------------------------- P层回调----------------------------------------------------------------------*/
    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    protected MainPresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onGetRobotSuccess(RobotBean bean) {

    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean bean) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean bean) {

    }

    @Override
    public void onGetRobotFail(RobotBean bean) {

    }

    @Override
    public void onGetNewVersionsSuccess(NewVersionBean bean) {

    }

    @Override
    public void onGetNewVersionsFail(NewVersionBean bean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean bean) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean bean) {

    }

    @Override
    public void onCheckUpdateSuccess(CheckUpdateBean bean) {

    }

    @Override
    public void onCheckUpdateFail(CheckUpdateBean bean) {

    }

    @Override
    public void onCheckNeedUpgradeSuccess(CheckVersionBean bean) {

    }

    @Override
    public void onCheckNeedUpgradeFail(CheckVersionBean bean) {

    }

    @Override
    public void onRenewalTokenSuccess(TokenRenewalBean bean) {

    }

    @Override
    public void onRenewalTokenFail(TokenRenewalBean bean) {

    }

    @Override
    public void onLogoutSuccess(LogoutBean robot) {

    }

    @Override
    public void onLogoutFail(LogoutBean bean) {

    }

    @Override
    public void onGetNewFirVersionSuccess(NewFirVersionBean v) {

    }

    @Override
    public void onGetNewFirVersionFail(NewFirVersionBean v) {

    }

    @Override
    public void onGetFirDownloadTokenSuccess(FirDownloadToken token) {

    }

    @Override
    public void onGetFirDownloadTokenFail(FirDownloadToken v) {

    }

    @Override
    public void onGetFirDownloadUrlSuccess(FirDownloadUrl url) {

    }

    @Override
    public void onGetFirDownloadUrlFail(FirDownloadUrl url) {

    }
}
