/*
 * Shows a two-option picker for the user's sex and preselects the option given by the launching
 * intent. Taps only change the local choice and the check marks. Pressing back either closes the
 * screen at once, when the choice matches the starting value, or sends the new value to the
 * presenter. In that case the presenter's update callback closes the screen, whether the update
 * succeeds or fails. Of the many view-contract callbacks, only the two for the personal-info
 * update and the dialog methods do anything here.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.personal.bean.AllCleanReportBean;
import com.zalvalia.narwelrobots.personal.bean.BindThirdPartyBean;
import com.zalvalia.narwelrobots.personal.bean.DeleteReportBean;
import com.zalvalia.narwelrobots.personal.bean.LogoutBean;
import com.zalvalia.narwelrobots.personal.bean.SingleCleanReportBean;
import com.zalvalia.narwelrobots.personal.bean.UnbindThirdPartyBean;
import com.zalvalia.narwelrobots.personal.mvp.contract.PersonalContract;
import com.zalvalia.narwelrobots.personal.mvp.presenter.PersonalPresenter;
import com.zalvalia.narwelrobots.register.bean.AvatarBean;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.util.ErrorCodeUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.wiget.SettingItemView;

public class SelectSexActivity extends BaseActivity<PersonalPresenter> implements PersonalContract.View {
    private static final String TAG = "SelectSexActivity";
    // 0 = male, 1 = female
    private int sex = 0;

    @BindView(R.id.iv_back) ImageView back;
    @BindView(R.id.tv_title) TextView title;
    @BindView(R.id.male) SettingItemView male;
    @BindView(R.id.female) SettingItemView female;

    /**
     * Value at the time the screen was opened; saveInfoAndFinish compares sex against it to skip a
     * needless server update.
     */
    private int originSex = 0;

    @Override public void setSpecialListener() {

    }

    /**
     * The presenter gets this activity as its view, so its results come back through the
     * PersonalContract.View callbacks below.
     */
    @Override protected PersonalPresenter onCreatePresenter() {
        return new PersonalPresenter(this);
    }

    @Override public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selected_sex);
    }

    /**
     * ButterKnife looks up views in the content layout, so binding only works once setContentView
     * in onCreateView has run.
     */
    @Override public void initModule() {
        ButterKnife.bind(this);
    }

    @Override public void initData() {
        setBackBtn();

        title.setText(getResources().getString(R.string.personal_info_sex));
        title.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);

        // A missing extra yields 0, so the male option is the default. Any nonzero value selects
        // female.
        int sexFlag = getIntent().getIntExtra("is_male", 0);
        if (sexFlag == 0) {
            sex = 0;
            male.showImg(true);
            female.showImg(false);
        } else {
            sex = 1;
            male.showImg(false);
            female.showImg(true);
        }
        // Recorded after sex is settled, so an untouched screen compares equal and back just
        // closes it.
        originSex = sex;
    }

    /**
     * Taps only change the local choice and the check marks. Nothing is sent until back is
     * pressed, so tapping back and forth costs no requests.
     */
    @OnClick({ R.id.male, R.id.female, R.id.iv_back }) @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.male:
                LogTool.getInstance().i("A", "Click : male");
                sex = 0;
                male.showImg(true);
                female.showImg(false);
                break;
            case R.id.female:
                LogTool.getInstance().i("A", "Click : female");
                sex = 1;
                male.showImg(false);
                female.showImg(true);
                break;
        }
    }

    /**
     * Replaces the default finish so that a changed choice is submitted first. The screen then
     * stays open until a presenter callback finishes it.
     */
    @Override public void onBackPressed() {
        saveInfoAndFinish();
    }


    private void saveInfoAndFinish() {

        // Example: opened with is_male 1 (originSex 1), the user taps male, so sex is 0 and
        // differs, and 0 is sent. If opened with 0, tapping female then male leaves sex at 0,
        // equal to originSex, so the else branch only finishes.
        if (sex == 0 && originSex != sex) {
            LogTool.getInstance()
                .i("S", "Url : /user/info Parameters : , , " + 0);
            mPresenter.updatePersonalInfo("", "", 0);
        } else if (sex == 1 && originSex != sex) {
            LogTool.getInstance()
                .i("S", "Url : /user/info Parameters : , , " + 1);
            mPresenter.updatePersonalInfo("", "", 1);
        } else {
            finish();
        }
    }

    /**
     * Callbacks from here down to onGetPersonInfoFail have empty bodies. They exist only to
     * satisfy the shared view contract, and this screen never triggers them.
     */
    @Override public void onLogoutSuccess(LogoutBean logoutBean) {

    }

    @Override public void onLogoutFail(LogoutBean logoutBean) {

    }

    @Override public void onUploadLogSuccess(UploadLogBean logBean) {

    }

    @Override public void onUploadLogFail(UploadLogBean logBean) {

    }

    @Override public void onGetAllRobotsSuccess(AllRobotsBean bean) {

    }

    @Override public void onGetAllRobotsFail(AllRobotsBean bean) {

    }

    @Override public void onBindThirdPartySuccess(BindThirdPartyBean bean) {

    }

    @Override public void onBindThirdPartyFail(BindThirdPartyBean bean) {

    }

    @Override public void onUnbindThirdPartySuccess(UnbindThirdPartyBean bean) {

    }

    @Override public void onUnbindThirdPartyFail(UnbindThirdPartyBean bean) {

    }

    @Override public void onGetSingleCleanReportSuccess(SingleCleanReportBean bean) {

    }

    @Override public void onGetSingleCleanReportFail(SingleCleanReportBean bean) {

    }

    @Override public void onGetAllCleanReportSuccess(AllCleanReportBean bean) {

    }

    @Override public void onGetAllCleanReportFail(AllCleanReportBean bean) {

    }

    @Override public void onDeleteReportSuccess(DeleteReportBean bean) {

    }

    @Override public void onDeleteReportFail(DeleteReportBean bean) {

    }

    @Override public void onUploadAvatarSucceed(AvatarBean bean) {

    }

    @Override public void onUploadAvatarFailed(AvatarBean bean) {

    }

    @Override public void onUpgradePwdSuccess(PersonBean bean) {

    }

    @Override public void onUpgradePwdFail(PersonBean bean) {

    }

    @Override public void onGetPersonInfoSuccess(PersonBean bean) {

    }

    @Override public void onGetPersonInfoFail(PersonBean bean) {

    }

    /**
     * Stores the user data returned by the server locally before closing, so later screens reading
     * saved user info see the new sex.
     */
    @Override public void onUpdatePersonalInfoSuccess(PersonBean bean) {
        LogTool.getInstance().i("D", "Data from server : " + bean);
        hideDialog();
        ToastUtils.show(getString(R.string.personal_info_update_sex_success));
        LogTool.getInstance().i("P", "To PersonalInformationActivity");
        SharePreferenceUtil.getInstance(this).saveUserInfo(bean, "", -1);
        finish();
    }

    /**
     * A failed update still closes the screen, so the user's new choice is dropped and only the
     * toast reports it.
     */
    @Override public void onUpdatePersonalInfoFail(PersonBean bean) {
        LogTool.getInstance().i("D",
            "error code " + bean.getErr_code() + " Reason : " + ErrorCodeUtil.userInfoErrorCode(bean.getErr_code()));
        ToastUtils.show(getText(R.string.personal_info_update_sex_fail));
        hideDialog();
        finish();
    }

    /**
     * mDialog may be null, so both dialog methods do nothing in that case instead of throwing.
     */
    @Override public void showDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
