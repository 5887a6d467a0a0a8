/*
 * Hosts the user guide and the FAQ in one container and swaps between them from a bottom radio
 * group. The layout is set in onCreateView, views are bound in initModule, and the guide page is
 * shown in initData. Radio changes are wired in setSpecialListener, so rg must be bound before
 * that listener is set. The activity creates a presenter for MainContract.View, but every result
 * callback here has an empty body, so nothing a request returns changes this screen.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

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

/**
 * 用户指南
 */

public class UserGuideActivity extends BaseActivity<MainPresenter>
        implements MainContract.View {

    private static final String TAG = "UserGuideActivity";
    @BindView(R.id.rg_bottom)
    RadioGroup rg;

    /**
     * Both pages are built once in initData and reused; each switch puts one of these same
     * instances into the container rather than creating a new one.
     */
    UserGuideFragment userGuideFragment;
    FaqFragment faqFragment;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_guide);
    }

    @Override
    public void initModule() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        userGuideFragment = new UserGuideFragment();
        faqFragment = new FaqFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_guide_content, userGuideFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity's state was
        // saved, at the cost that the change may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected MainPresenter onCreatePresenter() {
        // The presenter is required by the base class, yet none of its results are acted on here.
        return new MainPresenter(this);
    }

    @Override
    public void setSpecialListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the guide button shows the FAQ page.
                if (checkedId == R.id.rb_guide) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fl_guide_content, userGuideFragment);
                    transaction.commitAllowingStateLoss();
                } else {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fl_guide_content, faqFragment);
                    transaction.commitAllowingStateLoss();
                }
            }
        });
    }

    /**
     * The callbacks from here to the end have empty bodies, so logout, update and robot results
     * have no effect on this screen.
     */
    @Override
    public void onLogoutSuccess(LogoutBean logoutBean) {
    }

    @Override
    public void onLogoutFail(LogoutBean logoutBean) {
    }

    @Override
    public void onCheckNeedUpgradeFail(CheckVersionBean checkVersionBean) {
    }

    @Override
    public void onCheckNeedUpgradeSuccess(CheckVersionBean checkVersionBean) {
    }

    @Override
    public void onCheckUpdateSuccess(CheckUpdateBean checkUpdateBean) {
    }

    @Override
    public void onCheckUpdateFail(CheckUpdateBean checkUpdateBean) {
    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean) {
    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean allRobotsBean) {
    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {
    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {
    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean robotApplyBean) {
    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean robotApplyBean) {
    }

    @Override
    public void onRenewalTokenSuccess(TokenRenewalBean tokenRenewalBean) {
    }

    @Override
    public void onRenewalTokenFail(TokenRenewalBean tokenRenewalBean) {
    }

    @Override
    public void onGetNewVersionsSuccess(NewVersionBean newVersionBean) {
    }

    @Override
    public void onGetNewVersionsFail(NewVersionBean newVersionBean) {
    }

    @Override
    public void onGetFirDownloadTokenSuccess(FirDownloadToken firDownloadToken) {

    }

    @Override
    public void onGetFirDownloadTokenFail(FirDownloadToken firDownloadToken) {

    }

    @Override
    public void onGetFirDownloadUrlSuccess(FirDownloadUrl firDownloadUrl) {

    }

    @Override
    public void onGetFirDownloadUrlFail(FirDownloadUrl firDownloadUrl) {

    }

    /**
     * The dialog hooks do nothing, so no progress indicator is shown here.
     */
    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
    }


    @Override
    public void onGetNewFirVersionSuccess(NewFirVersionBean mNewFirVersionBean) {

    }

    @Override
    public void onGetNewFirVersionFail(NewFirVersionBean mNewFirVersionBean) {

    }

    /**
     * Clicks routed to this handler are ignored.
     */
    @Override
    public void onClick(View v) {
    }
}
