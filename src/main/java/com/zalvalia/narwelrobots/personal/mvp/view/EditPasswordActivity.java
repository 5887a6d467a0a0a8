/*
 * Runs the change-password screen, which has fields for the current password, the new password and
 * a repeat of the new password. Tapping confirm runs a chain of checks, shows the loading dialog
 * and asks the presenter to change the password. The presenter answers through the
 * PersonalContract.View callbacks, which hide the dialog and show a toast; success also closes the
 * screen. The check methods store each field's text in the three String fields, and later checks
 * and the request read those values, so the checks must run in their chained order. Most other
 * contract callbacks are empty or only hide the dialog.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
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
import com.zalvalia.narwelrobots.wiget.NarwalEditWithIconView;

public class EditPasswordActivity extends BaseActivity<PersonalPresenter>
        implements PersonalContract.View {

    @BindView(R.id.rl_pwd)
    NarwalEditWithIconView rlNewPwd;
    @BindView(R.id.rl_pwd_origin)
    NarwalEditWithIconView rlOriginPwd;
    @BindView(R.id.rl_pwd_confirm)
    NarwalEditWithIconView rlNewPwdConfirm;

    /**
     * Filled by the check methods on each confirm tap and read by later checks and by the request,
     * so they hold only the text captured on the most recent tap.
     */
    private String oldPwd;
    private String newPwd;
    private String newPwdConfirm;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_password);
    }

    @Override
    public void initModule() {
        // Binds the three input views and the confirm click handler to this activity, so it must
        // run before any check reads the fields.
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.title_edit_pwd));
        setBackBtn();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    protected PersonalPresenter onCreatePresenter() {
        return new PersonalPresenter(this);
    }

    @Override
    @OnClick(R.id.tv_edit_password_confirm)
    public void onClick(View view) {
        // Only the confirm button is handled; each result callback hides the dialog shown here, so
        // every request shown must end in one of them.
        switch (view.getId()) {
            case R.id.tv_edit_password_confirm:
                LogTool.getInstance().i("A", "Click : btn_edit_password_confirm");
                if (checkPwdLegal()) {
                    showDialog();
                    LogTool.getInstance().i("S", "Url : /user/password/change");
                    mPresenter.upgradePwd(oldPwd, newPwd);
                }
                break;
        }
    }


    /**
     * 校验原有密码字段是否为空
     */
    private boolean checkOldPwdNotNull() {
        // Captures the text into oldPwd for the same-password check, then accepts lengths from 6
        // to 32 inclusive: 5 characters shows the "more than 6" toast, 33 shows the "less than 32"
        // toast, and either way the field shakes and false is returned.
        oldPwd = rlOriginPwd.getInputText();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShort(getString(R.string.edit_pwd_input_old_pwd));
            rlOriginPwd.startAnimation(shake);
            return false;
        } else {
            if (oldPwd.length() >= 6 && oldPwd.length() <= 32) {
                return true;
            } else {
                ToastUtils.showShort(oldPwd.length() < 6 ? getString(R.string.login_please_enter_password_more_than_6_byte)
                        : getString(R.string.login_please_enter_password_less_than_32_byte));
                rlOriginPwd.startAnimation(shake);
                return false;
            }
        }
    }

    /**
     * 校验新密码字段是否为空
     */
    private boolean checkNewPwdNotNull() {
        // Same length rule as the current password; the text stored in newPwd is later compared
        // with the confirm text and the current password and is sent in the request.
        newPwd = rlNewPwd.getInputText();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShort(getString(R.string.edit_pwd_input_new_pwd));
            rlNewPwd.startAnimation(shake);
            return false;
        } else {
            if (newPwd.length() >= 6 && newPwd.length() <= 32) {
                return true;
            } else {
                ToastUtils.showShort(newPwd.length() < 6 ? getString(R.string.login_please_enter_password_more_than_6_byte)
                        : getString(R.string.login_please_enter_password_less_than_32_byte));
                rlNewPwd.startAnimation(shake);
                return false;
            }
        }
    }

    /**
     * 校验新密码确认字段是否为空
     */
    private boolean checkNewPwdConfirmNotNull() {
        // Same empty and 6 to 32 length checks, applied to the repeated new password.
        newPwdConfirm = rlNewPwdConfirm.getInputText();
        if (TextUtils.isEmpty(newPwdConfirm)) {
            ToastUtils.showShort(getString(R.string.edit_pwd_input_new_pwd_again));
            rlNewPwdConfirm.startAnimation(shake);
            return false;
        } else {
            if (newPwdConfirm.length() >= 6 && newPwdConfirm.length() <= 32) {
                return true;
            } else {
                ToastUtils.showShort(newPwdConfirm.length() < 6 ? getString(R.string.login_please_enter_password_more_than_6_byte)
                        : getString(R.string.login_please_enter_password_less_than_32_byte));
                rlNewPwdConfirm.startAnimation(shake);
                return false;
            }
        }
    }

    /**
     * 校验新密码和新密码是否一致
     */
    private boolean checkNewPwdCompared() {
        // Runs only after both new-password checks passed, so neither value is null; the
        // comparison is exact and case-sensitive, so "abc123" and "abc123 " differ and both new
        // fields shake.
        if (!newPwd.equals(newPwdConfirm)) {
            ToastUtils.showShort(getString(R.string.register_password_confirm_not_compared));
            rlNewPwd.startAnimation(shake);
            rlNewPwdConfirm.startAnimation(shake);
            return false;
        } else {
            return true;
        }
    }



    /**
     * 校验输入密码是否合法
     */
    private boolean checkPwdLegal() {
        // The && chain stops at the first failing check, so each tap gives at most one toast, and
        // the comparison checks see fields already set by the earlier ones; for example, an empty
        // current-password field stops the chain before the new fields are read.
        return checkOldPwdNotNull() && checkNewPwdNotNull() && checkNewPwdConfirmNotNull() && checkNewPwdCompared() && checkOldNewPwdNotTheSame();
    }

    /**
     * 新老密码不能一致
     */
    private boolean checkOldNewPwdNotTheSame() {
        // Rejects reuse of the current password by shaking all three fields and showing a long
        // toast, after the new password and its repeat have already matched.
        if (oldPwd.equals(newPwd)) {
            rlOriginPwd.startAnimation(shake);
            rlNewPwd.startAnimation(shake);
            rlNewPwdConfirm.startAnimation(shake);
            ToastUtils.showLong(getString(R.string.old_new_cant_not_the_same));
            return false;
        }
        return true;
    }



    @Override
    public void onGetPersonInfoSuccess(PersonBean data) {
        // Info, logout and avatar callbacks belong to the shared contract and are not triggered by
        // this screen's own request; where present they only hide the dialog or toast.
        hideDialog();
    }

    @Override
    public void onGetPersonInfoFail(PersonBean data) {
        hideDialog();
    }

    @Override
    public void onLogoutSuccess(LogoutBean data) {

    }

    @Override
    public void onLogoutFail(LogoutBean data) {

    }

    @Override
    public void onUploadAvatarSucceed(AvatarBean data) {
        hideDialog();
    }

    @Override
    public void onUploadAvatarFailed(AvatarBean data) {
        ToastUtils.showShort(getString(R.string.upload_avatar_fail));
        hideDialog();
    }

    @Override
    public void onUpdatePersonalInfoSuccess(PersonBean data) {
        hideDialog();
    }

    @Override
    public void onUpdatePersonalInfoFail(PersonBean data) {
        // Error code 110301 selects the params_error message; any other code gets the generic
        // update-failed message.
        if (data.getErr_code() != 110301) {
            ToastUtils.showShort(getString(R.string.update_personalinfo_fail));
        } else {
            ToastUtils.showShort(getString(R.string.params_error));
        }
        hideDialog();
    }

    /**
     * 修改密码请求成功的回调方法
     */
    @Override
    public void onUpgradePwdSuccess(PersonBean data) {
        // On success the dialog is hidden, a toast is shown, and finish() closes the screen.
        LogTool.getInstance().i("D", "Data from server : " + data);
        hideDialog();
        ToastUtils.showShort(getString(R.string.upgrade_pwd_success));
        finish();
    }

    /**
     * 修改密码请求失败的回调方法
     */
    @Override
    public void onUpgradePwdFail(PersonBean data) {
        // Logs the code with its text from ErrorCodeUtil, then 110401 selects the
        // incorrect-password toast, 110402 the invalid-new-password toast, and any other code the
        // generic failure toast.
        LogTool.getInstance().i("D", "error code = " + data.getErr_code() + " Reason : " + ErrorCodeUtil.userPasswordChangeErrorCode(data.getErr_code()));
        hideDialog();
        switch (data.getErr_code()) {
            case 110401:
                ToastUtils.showShort(getString(R.string.password_incorrect));
                break;
            case 110402:
                ToastUtils.showShort(getString(R.string.invalid_new_password));
                break;
            default:
                ToastUtils.showShort(getString(R.string.upgrade_pwd_fail));
                break;
        }
    }

    /**
     * The robots, clean-report, log-upload and third-party callbacks are unused on this screen and
     * do nothing.
     */
    @Override
    public void onGetAllRobotsSuccess(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onGetAllCleanReportFail(AllCleanReportBean allCleanReportBean) {

    }

    @Override
    public void onGetAllRobotsFail(AllRobotsBean allRobotsBean) {

    }


    @Override
    public void onGetAllCleanReportSuccess(AllCleanReportBean allCleanReportBean) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onBindThirdPartySuccess(BindThirdPartyBean data) {

    }

    @Override
    public void onUnbindThirdPartySuccess(UnbindThirdPartyBean data) {

    }

    @Override
    public void onBindThirdPartyFail(BindThirdPartyBean data) {

    }

    @Override
    public void onUnbindThirdPartyFail(UnbindThirdPartyBean data) {

    }

    @Override
    public void onGetSingleCleanReportSuccess(SingleCleanReportBean data) {

    }

    @Override
    public void onGetSingleCleanReportFail(SingleCleanReportBean data) {

    }

    @Override
    public void onDeleteReportSuccess(DeleteReportBean data) {

    }

    @Override
    public void onDeleteReportFail(DeleteReportBean data) {

    }

    @Override
    public void showDialog() {
        // The null check makes show and hide do nothing when no dialog exists.
        if (null != mDialog) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

}
