/*
 * Drives a sign-up screen. It checks the phone number, SMS code, password and nickname typed into
 * the bound widgets, then asks the presenter to create the account. When creation succeeds it logs
 * the new user straight in and opens the main screen. Control goes from view to presenter through
 * getVerification, register and login, and comes back through the RegisterContract.View callbacks,
 * each of which hides the progress dialog and turns a server error code into a toast. The check
 * methods store what they read in the mobile, verifyCode, password and passwordConfirm fields, so
 * the register call and the later login use the values taken at the last check.
 */
package com.zalvalia.narwelrobots.register.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.register.bean.AvatarBean;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.register.bean.VerificationBean;
import com.zalvalia.narwelrobots.register.mvp.contract.RegisterContract;
import com.zalvalia.narwelrobots.register.mvp.presenter.RegisterPresenter;
import com.zalvalia.narwelrobots.util.DeviceUtil;
import com.zalvalia.narwelrobots.util.ErrorCodeUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.wiget.NarwalEditWithIconView;
import com.zalvalia.narwelrobots.wiget.NarwalGenderSelectView;
import com.zalvalia.narwelrobots.wiget.NarwalPhoneNumberInputView;
import com.zalvalia.narwelrobots.wiget.NarwalVerificationView;

/**
 * The five annotated widget fields stay null until ButterKnife.bind runs in initModule, so
 * initData and every check method depend on initModule having run first.
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View, View.OnClickListener {
    private final static String TAG = "RegisterActivity";
    @BindView(R.id.rl_phone_number)
    NarwalPhoneNumberInputView rlPhoneNumber;
    @BindView(R.id.rl_pwd)
    NarwalVerificationView rlVerification;
    @BindView(R.id.rl_pwd_confirm)
    NarwalEditWithIconView rlPwdConfirm;
    @BindView(R.id.rl_nickname)
    NarwalEditWithIconView rlNickName;
    @BindView(R.id.rl_gender)
    NarwalGenderSelectView rlGender;
    /**
     * Set by checkPassword during the register click and read again in onRegisterSucceed, so the
     * automatic login reuses the value captured at validation time.
     */
    private String password;
    private String mobile;
    private String verifyCode;
    private String passwordConfirm;
    private String deviceId;


    /**
     * These three are sent unchanged in every register call; this class never assigns them, but
     * they are public so other code can set them before the click.
     */
    public int platform = -1;
    public String loginId = "";
    public String avatar = "";

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initModule() {
        // Must come before initData, which calls setListener on rlVerification and would fail on
        // an unbound null field.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.register));
        // The request-code button only reaches the presenter when checkMobile passes; the country
        // code comes from the phone widget, and 0 is passed as the second argument.
        rlVerification.setListener(new NarwalVerificationView.OnClickCountDownTimerListener() {
            @Override
            public void onCountDown() {
                LogTool.getInstance().i("A","Click : tv_count_down_time");
                if (checkMobile()) {
                    LogTool.getInstance().i("S", "Url : "+"sms/code/" + "  Parameters : "+mobile + " , " + 1 + " ,"+rlPhoneNumber.getCode());
                    mPresenter.getVerification(mobile, 0, rlPhoneNumber.getCode());
                }
            }
        });
        // The device id is resolved once here and reused by every later register call.
        getDeviceId_2();
    }

    /**
     * Uses the stored deviceId, or generates a new one when none is stored.
     */
    private void getDeviceId_2() {
        // When nothing is stored, a new id comes from DeviceUtil; this method keeps it only in the
        // field and does not write it back to preferences.
        if (TextUtils.isEmpty(SharePreferenceUtil.getInstance(this).getDeviceId(""))){
            deviceId = DeviceUtil.getDeviceId();
        } else {
            deviceId = SharePreferenceUtil.getInstance(this).getDeviceId("");
        }
    }

    @Override
    protected RegisterPresenter onCreatePresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    @OnClick({R.id.user_protocol, R.id.private_law, R.id.tv_register_confirm})
    public void onClick(View v) {

        // The protocol and privacy ids only log the click; only the confirm id leads to a network
        // call.
        switch (v.getId()) {
            case R.id.user_protocol:
                LogTool.getInstance().i("Click : user_protocol", "To UserProtocolActivity", true);
                break;
            case R.id.private_law:
                LogTool.getInstance().i("Click : private_law", "To PrivacyActivity", true);
                break;
            case R.id.tv_register_confirm:
                LogTool.getInstance().i("A", "Click : register_confirm");
                // 调用presenter 进行注册
                if (checkParamsConformToRules()) {
                    showDialog();
                    String nickName = rlNickName.getInputText();
                    LogTool.getInstance().i("S", "Url : "+"user/create" + "  Parameters : "+mobile + " , " + verifyCode + " , " + nickName + " , " + rlGender.getGender() + " , " + "******" + " , " + "******" + " , " + avatar + " , " + loginId + " , " + platform + " , " + deviceId + " , " + rlPhoneNumber.getCode());
                    mPresenter.register(mobile, verifyCode, nickName, rlGender.getGender(), password, avatar, loginId, platform, deviceId, rlPhoneNumber.getCode());
                }
                break;
        }
        // This runs after the switch for every click, including the protocol links, and puts the
        // cursor at the end of the confirm field when it holds text.
        if (!TextUtils.isEmpty(rlPwdConfirm.getInputText())) {
            rlPwdConfirm.setToLastSelection();
        }
    }

    private boolean checkParamsConformToRules() {
        // The && chain stops at the first failure, so only one toast and shake appear per click:
        // with an empty phone and an empty nickname, only the phone message is shown. Order:
        // phone, code, passwords, nickname.
        return checkMobile() && checkVerifyCode() && checkPwdCompared() && checkNickName();
    }

    private boolean checkNickName() {
        if (TextUtils.isEmpty(rlNickName.getInputText())) {
            ToastUtils.showShort(getString(R.string.enter_nick_name));
            rlNickName.startAnimation(shake);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // match the password and confirm ui
    private boolean checkPwdCompared() {
        // checkPassword() reads the password field into password. The confirm text is compared
        // with equals(), which is case-sensitive and exact.
        if (checkPassword() && checkConfirmPassword()) {
            if (passwordConfirm.equals(password)) {
                return true;
            }
            // Reached only when both values are non-empty and 6 to 32 characters long but differ.
            ToastUtils.showShort(getString(R.string.register_password_not_compare));
            rlPwdConfirm.startAnimation(shake);
        }
        return false;
    }

    // match the confirm ui
    private boolean checkConfirmPassword() {
        passwordConfirm = rlPwdConfirm.getInputText();
        if (TextUtils.isEmpty(passwordConfirm)) {
            ToastUtils.showShort(getString(R.string.register_password_confirm_not_empty));
            rlPwdConfirm.startAnimation(shake);
            return false;
        } else if (passwordConfirm.length() < 6 || passwordConfirm.length() > 32) {
            ToastUtils.showShort(
                    passwordConfirm.length() < 6 ?
                            getString(R.string.login_please_enter_password_more_than_6_byte) :
                            getString(R.string.login_please_enter_password_less_than_32_byte)
            );
            rlPwdConfirm.startAnimation(shake);
            return false;
        }
        return true;
    }

    // match the password
    private boolean checkPassword() {
        // Unlike the other checks, this one toasts without a shake animation.
        password = rlPwdConfirm.getInputText();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(getString(R.string.login_please_enter_password));
            return false;
        } else if (password.length() < 6 || password.length() > 32) {
            ToastUtils.showShort(
                    password.length() < 6 ?
                            getString(R.string.login_please_enter_password_more_than_6_byte) :
                            getString(R.string.login_please_enter_password_less_than_32_byte)
            );
            return false;
        }
        return true;
    }

    // match the code ui
    private boolean checkVerifyCode() {
        // The code must be exactly 6 characters; its content is not checked, so "abcdef" passes
        // here.
        verifyCode = rlVerification.getVerify();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort(getString(R.string.login_please_enter_verification));
            rlVerification.startAnimation(shake);
            return false;
        }
        // Fires on lengths other than 6, for example 4 or 7; the empty case was caught above.
        if (verifyCode.length() != 6) {
            ToastUtils.showShort(getString(R.string.login_please_enter_verification_valid));
            rlVerification.startAnimation(shake);
            return false;
        }
        return true;
    }

    // match the phone number
    private boolean checkMobile() {
        // Only emptiness is checked; a badly formed number passes here, and a server rejection of
        // the format comes back as 110101 in onRegisterFailed.
        mobile = rlPhoneNumber.getPhoneNumber();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort(getString(R.string.login_please_enter_phone_num));
            rlPhoneNumber.startAnimation(shake);
            return false;
        }
        return true;
    }

    @Override
    public void onRegisterSucceed(PersonBean personBean) {
        LogTool.getInstance().i("D", "Data from server : " + personBean);
        LogUtil.d(TAG, "onRegisterSucceed : " + personBean);
        // A null result ends the callback here and no login is attempted.
        PersonBean.ResultBean person = personBean.getResult();
        if (person == null) {
            return;
        }
        LogTool.getInstance().i("S", "Url : "+"user/login" + "  Parameters : "+true + " , " + person.getMobile() + " , " + "******" + " , " + person.getDevice_id() + " , " + rlPhoneNumber.getCode());
        // The mobile and device id come from the server result, while the password is the one
        // captured by checkPassword; true is passed as the first argument.
        mPresenter.login(true, person.getMobile(), password, person.getDevice_id(), rlPhoneNumber.getCode());
    }

    @Override
    public void onRegisterFailed(PersonBean personBean) {
        LogTool.getInstance().w("D", "error code = " + personBean.getErr_code() + " Reason : " + ErrorCodeUtil.userCreateErrorCode(personBean.getErr_code()));
        hideDialog();
        // Only the four listed create codes get specific toasts; any other code, such as 110104,
        // falls to the generic failure message.
        switch (personBean.getErr_code()) {
            case 110103: // 密码错误
                ToastUtils.showLong(R.string.register_invalid_pwd);
                break;
            case 110101: // 手机号码错误
                ToastUtils.showLong(R.string.register_mobile_format_error);
                break;
            case 110102: // 验证码错误
                ToastUtils.showLong(R.string.register_invalid_verification);
                break;
            case 110105: // 已经注册的号码错误
                ToastUtils.showLong(R.string.register_mobile_registered);
                break;
            default:
                ToastUtils.showLong(R.string.register_fail);
                break;
        }
    }

    @Override
    public void onGetVerificationSucceed(VerificationBean verificationBean) {// 验证码获取成功
        LogTool.getInstance().i("D", "Data from server : " + verificationBean);
        hideDialog();
        // 开始倒计时
        rlVerification.doCountDown();
        ToastUtils.showShort(getString(R.string.register_get_code_success));
    }

    @Override
    public void onGetVerificationFailed(VerificationBean verificationBean) {
        LogTool.getInstance().w("D", "Error code = " + verificationBean.getErr_code() + " Reason : " + ErrorCodeUtil.smsCodeErrorCode(verificationBean.getErr_code()));
        hideDialog();
        // Codes 120301 to 120306 map to specific messages; anything else shows the generic
        // get-code failure.
        switch (verificationBean.getErr_code()) {
            case 120301:
                ToastUtils.showShort(getString(R.string.sms_invalid_mobile_number));
                break;
            case 120302:
                ToastUtils.showShort(getString(R.string.code_type_error));
                break;
            case 120303:
                ToastUtils.showShort(getString(R.string.sms_sms_overfulfil_the_quota_of_an_hour));
                break;
            case 120304:
                ToastUtils.showShort(getString(R.string.sms_sms_overfulfil_the_quota_of_one_day));
                break;
            case 120305:
                ToastUtils.showShort(getString(R.string.sms_sms_verification_failed));
                break;
            case 120306:
                ToastUtils.showShort(getString(R.string.login_user_not_register));
                break;
            default:
                ToastUtils.showShort(getString(R.string.sms_get_verification_fail));
                break;
        }
    }

    @Override
    public void onCodeVerifySucceed(VerificationBean verificationBean) {
        hideDialog();
        LogUtil.d(TAG, "onCodeVerifySucceed : " + verificationBean);
    }

    @Override
    public void onCodeVerifyFailed(VerificationBean verificationBean) {
        hideDialog();
        // Uses the same mapping as onGetVerificationFailed, but the default message is the verify
        // failure string rather than the get-code one.
        switch (verificationBean.getErr_code()) {
            case 120301:
                ToastUtils.showShort(getString(R.string.sms_invalid_mobile_number));
                break;
            case 120302:
                ToastUtils.showShort(getString(R.string.code_type_error));
                break;
            case 120303:
                ToastUtils.showShort(getString(R.string.sms_sms_overfulfil_the_quota_of_an_hour));
                break;
            case 120304:
                ToastUtils.showShort(getString(R.string.sms_sms_overfulfil_the_quota_of_one_day));
                break;
            case 120305:
                ToastUtils.showShort(getString(R.string.sms_sms_verification_failed));
                break;
            case 120306:
                ToastUtils.showShort(getString(R.string.login_user_not_register));
                break;
            default:
                ToastUtils.showShort(getString(R.string.register_verify_code_faild));
                break;
        }
        LogUtil.w(TAG, "onCodeVerifyFailed : ");
    }

    @Override
    public void onUploadAvatarSucceed(AvatarBean avatarBean) {
        hideDialog();
    }

    /**
     * Only a toast and hiding the dialog; no field is reset.
     */
    @Override
    public void onUploadAvatarFailed(AvatarBean avatarBean) {
        hideDialog();
        ToastUtils.showShort(getString(R.string.upload_avatar_fail));
    }

    @Override
    public void onLoginSuccess(PersonBean personBean) {
        LogTool.getInstance().i("D", "Data from server : " + personBean);
        hideDialog();
        LogUtil.d(TAG, "onLoginSuccess : " + personBean);
        // now go to main activity
        LogTool.getInstance().i("P", "To MainActivity");
        // User info is saved with the country code and 0 before MainActivity starts, and finish
        // then removes this screen from the back stack so Back does not return to sign-up.
        SharePreferenceUtil.getInstance(this).saveUserInfo(personBean, rlPhoneNumber.getCode(), 0);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onLoginFail(PersonBean personBean) {
        LogTool.getInstance().w("D", "Error code =  " + personBean.getErr_code() + " Reason : " + ErrorCodeUtil.userLoginErrorCode(personBean.getErr_code()));
        hideDialog();
        // Only the six listed login codes get specific toasts; all others get the generic login
        // failure.
        switch (personBean.getErr_code()) {
            case 110201: // 手机号码错误
                ToastUtils.showShort(getString(R.string.sms_invalid_mobile_number));
                break;
            case 110202: // 无效设备ID
                ToastUtils.showShort(getString(R.string.invalid_device_id));
                break;
            case 110203: // 用户不存在
                ToastUtils.showShort(getString(R.string.login_user_not_exists));
                break;
            case 110204: // 密码错误
                ToastUtils.showShort(getString(R.string.password_incorrect));
                break;
            case 110205: // 平台值或者ID为空
                ToastUtils.showShort(getString(R.string.platform_or_id_is_null));
                break;
            case 110206: // 验证码错误
                ToastUtils.showShort(getString(R.string.login_invalid_verification));
                break;

            default:
                ToastUtils.showShort(getString(R.string.login_fail));
                break;

        }
    }

    @Override
    public void showDialog() {
        // mDialog comes from BaseActivity and may be null, so both show and hide do nothing in
        // that case.
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void setSpecialListener() {

    }
}
