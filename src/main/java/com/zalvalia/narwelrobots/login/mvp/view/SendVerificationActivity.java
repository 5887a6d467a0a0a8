/*
 * Collects the phone number and region code for one of several verification flows, asks the
 * presenter for an SMS code, and then opens VerificationInputActivity with the flow's data.
 * initData reads the flow type and extras from the launching intent and sets up the screen, and
 * onClick chooses the presenter call by type. The presenter answers through the LoginContract.View
 * callbacks, and only the verification-code and third-party mobile-check callbacks act here. For
 * the two bind-phone flows the mobile is checked first, and a code is requested only once that
 * check succeeds. A FinishResetEvent on the EventBus closes the screen, and closing a bind-phone
 * flow removes the stored auth token and UUID.
 */
package com.zalvalia.narwelrobots.login.mvp.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.login.bean.ResetPwdBean;
import com.zalvalia.narwelrobots.login.bean.ThirdPartyCheckMobileBean;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.login.bean.WeChatInfo;
import com.zalvalia.narwelrobots.login.event.FinishResetEvent;
import com.zalvalia.narwelrobots.login.mvp.contract.LoginContract;
import com.zalvalia.narwelrobots.login.mvp.presenter.LoginPresenter;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.register.bean.VerificationBean;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.util.VerificationCountDownTimerUtil;
import com.zalvalia.narwelrobots.wiget.NarwalPhoneNumberInputView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendVerificationActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    private static final String TAG = "SendVerificationActivity";

    @BindView(R.id.rl_phone_number)
    NarwalPhoneNumberInputView rlPhoneNumber;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_for_account_safe)
    TextView tvForAccountSafe;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_net_tip_bottom)
    TextView tvNetTipBottom;

    /**
     * Flow selector read from the intent, which is 1 when the extra is absent; it decides the
     * title, where the number comes from, which presenter call runs and whether tokens are cleared
     * on close.
     */
    private int type;
    /**
     * Phone number and region code used for the request and passed on; onClick re-reads both from
     * the input view in the forget-password and bind flows, while reset-password keeps the saved
     * account values.
     */
    private String phoneNumber;
    private String regionCode;
    /**
     * Nickname, avatar and sex are not used here; they are only carried from the incoming intent
     * to the verification screen.
     */
    private String nickname;
    private String avatar;
    private int sex;
    /**
     * These keys serve both to read the third-party platform and login id here and to pass them on
     * to VerificationInputActivity.
     */
    public static final String PLATFORM = "platform";
    public static final String LOGIN_ID = "login_id";
    private String loginId;
    private String platform;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_send_verification);
    }

    @Override
    public void initModule() {
        //ButterKnife注解
        ButterKnife.bind(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        setVerificationBackBtn();
        //注册EventBus
        EventBus.getDefault().register(this);
        //获取传过来的值
        Intent intent = getIntent();
        type = intent.getIntExtra(VerificationInputActivity.VERIFICATION_TYPE, 1);
        nickname = intent.getStringExtra(VerificationInputActivity.NICKNAME);
        avatar = intent.getStringExtra(VerificationInputActivity.AVATAR);
        sex = intent.getIntExtra(VerificationInputActivity.SEX, 0);
        //判断类型
        LogUtil.d(TAG, "type:" + type);
        // Forget-password fills the input with the number and region passed in, and the region
        // gets a leading plus, so "44" is shown as "+44".
        if (type == VerificationInputActivity.TYPE_FORGET_PASSWORD) {
            tvTitle.setText(R.string.login_title_forget_password);
            phoneNumber = intent.getStringExtra(VerificationInputActivity.PHONE_NUMBER);
            rlPhoneNumber.setPhoneNumber(phoneNumber);
            regionCode = intent.getStringExtra(VerificationInputActivity.REGION_CODE);
            rlPhoneNumber.setAreaCode("+" + regionCode);
        } else if (type == VerificationInputActivity.TYPE_RESET_PASSWORD) {
            tvTitle.setText(R.string.personal_info_change_pwd);
            tvPhone.setVisibility(View.VISIBLE);
            tvForAccountSafe.setVisibility(View.VISIBLE);
            rlPhoneNumber.setVisibility(View.GONE);
            phoneNumber = SharePreferenceUtil.getInstance(this).getAccountNum("");
            regionCode = rlPhoneNumber.getCode(SharePreferenceUtil.getInstance(this).getRegionCode());
            tvPhone.setText("+" + regionCode + " " + phoneNumber);
        } else if (type == VerificationInputActivity.TYPE_NEW_USER_BIND_PHONE
                || type == VerificationInputActivity.TYPE_OLD_USER_BIND_PHONE) {
            tvTitle.setText(R.string.login_title_bind_phone);
            platform = intent.getStringExtra(PLATFORM);
            loginId = intent.getStringExtra(LOGIN_ID);
            tvNetTipBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected LoginPresenter onCreatePresenter() {
        return new LoginPresenter(this);
    }

    @OnClick({R.id.tv_get_verification})
    @Override
    public void onClick(View v) {

        // Clicks on this view within 1000 ms of the previous one are ignored, in addition to the
        // debouncing listener that delivers them.
        if (ClickUtil.isFastClick(1000, v)) {
            return;
        }

        if (v.getId() == R.id.tv_get_verification) {
            // Flows with an editable input re-read the number and region on every click, so edits
            // made after initData are what get sent.
            if (type == VerificationInputActivity.TYPE_FORGET_PASSWORD
                    || type == VerificationInputActivity.TYPE_NEW_USER_BIND_PHONE
                    || type == VerificationInputActivity.TYPE_OLD_USER_BIND_PHONE) {
                phoneNumber = rlPhoneNumber.getPhoneNumber();
                regionCode = rlPhoneNumber.getCode();
            }
            // While a countdown is still running for the same type, number and region, no new SMS
            // is requested and the user goes straight to code entry.
            if (!VerificationCountDownTimerUtil.isGettingVerification(type, phoneNumber, regionCode)) {
                //获取验证码
                showDialog();
                LogTool.getInstance().i("Click tv_get_verification", "Url : sms/code/ ", false);
                // Forget-password and bind flows send nothing when the number is empty, and
                // checkInputLegality shows a toast instead; forget and reset pass purpose 2 to the
                // presenter.
                if (type == VerificationInputActivity.TYPE_FORGET_PASSWORD && checkInputLegality()) {
                    mPresenter.getVerificationCode(phoneNumber, 2, regionCode);
                } else if ((type == VerificationInputActivity.TYPE_NEW_USER_BIND_PHONE
                        || type == VerificationInputActivity.TYPE_OLD_USER_BIND_PHONE) && checkInputLegality()) {
                    // Bind flows only check the mobile against the platform here; the code itself
                    // is requested from onThirdPartyCheckMobileSuccess.
                    mPresenter.checkThirdPartyMobile(platform, phoneNumber, regionCode);
                } else if (type == VerificationInputActivity.TYPE_RESET_PASSWORD) {
                    mPresenter.getVerificationCode(phoneNumber, 2, regionCode);
                }
            } else {
                //跳转到验证码页面
                startToVerification();
            }
        }

    }

    /**
     * 检查输入合法性
     *
     * @return 是否合法
     */
    private boolean checkInputLegality() {
        // Only an empty number is rejected; any other bad format is left to the server, whose
        // 120301 reply shows the invalid-number toast.
        if (rlPhoneNumber.getPhoneNumber().length() == 0) {
            ToastUtils.show(R.string.login_please_enter_phone_num);
            return false;
        }
        return true;
    }

    /**
     * 跳转到验证码输入界面
     */
    private void startToVerification() {
        // Every value is passed whatever the flow, so some may be null; in forget-password, for
        // example, loginId and platform are null.
        Intent i = new Intent(this, VerificationInputActivity.class);
        i.putExtra(VerificationInputActivity.PHONE_NUMBER, phoneNumber);
        i.putExtra(VerificationInputActivity.VERIFICATION_TYPE, type);
        i.putExtra(VerificationInputActivity.REGION_CODE, regionCode);
        i.putExtra(VerificationInputActivity.AVATAR, avatar);
        i.putExtra(VerificationInputActivity.NICKNAME, nickname);
        i.putExtra(VerificationInputActivity.SEX, sex);
        i.putExtra(LOGIN_ID, loginId);
        i.putExtra(PLATFORM, platform);
        startActivity(i);
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void finish() {
        LogUtil.d(TAG, "finish");
        super.finish();
        // Unregistering here stops further FinishResetEvent deliveries as soon as the screen
        // starts closing.
        EventBus.getDefault().unregister(this);
        // Leaving a bind-phone flow deletes the saved authToken and UUID entries from
        // SharedPreferences.
        if (type == VerificationInputActivity.TYPE_NEW_USER_BIND_PHONE
                || type == VerificationInputActivity.TYPE_OLD_USER_BIND_PHONE) {
            LogUtil.d(TAG, "remove token");
            SharePreferenceUtil.getInstance(this).remove("authToken");
            SharePreferenceUtil.getInstance(this).remove("UUID");
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        super.onDestroy();
        // finish has normally unregistered already, so the check skips a second unregister; it
        // still runs when the activity is destroyed without finish.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Repeats the key removal for destruction that did not go through finish.
        if (type == VerificationInputActivity.TYPE_NEW_USER_BIND_PHONE
                || type == VerificationInputActivity.TYPE_OLD_USER_BIND_PHONE) {
            LogUtil.d(TAG, "remove token");
            SharePreferenceUtil.getInstance(this).remove("authToken");
            SharePreferenceUtil.getInstance(this).remove("UUID");
        }
    }

    //获取验证码成功
    @Override
    public void onGetVerificationCodeSuccess(VerificationBean verificationBean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + verificationBean);
        //修改验证码按钮状态
        VerificationCountDownTimerUtil.startCountDownTime(type, phoneNumber, regionCode);
        startToVerification();
    }

    //获取验证码失败
    @Override
    public void onGetVerificationCodeFail(VerificationBean verificationBean) {
        LogTool.getInstance().w("D", "Data from server:" + verificationBean);
        hideDialog();
        // Codes not listed fall through to the generic failure toast, and 120302 is only logged.
        switch (verificationBean.getErr_code()) {
            case 120301:
                //手机号错误
                ToastUtils.show(R.string.login_input_valid_mobile);
                break;
            case 120302:
                //验证码类型错误
                LogUtil.w(TAG, "onGetVerificationCodeFail : code type error");
                break;
            case 120303:
                //每小时条数超出限制
                ToastUtils.show(R.string.sms_sms_overfulfil_the_quota_of_an_hour);
                break;
            case 120304:
                //一天之内条数超出限制
                ToastUtils.show(R.string.sms_sms_overfulfil_the_quota_of_one_day);
                break;
            case 120305:
                //短信验证失败
                ToastUtils.show(R.string.sms_sms_verification_failed);
                break;
            case 120306:
                //用户未注册
                ToastUtils.show(R.string.login_user_not_register);
                break;
            default:
                ToastUtils.show(R.string.sms_get_verification_fail);
                break;
        }
    }

    @Override
    public void onLoginByPwdSuccess(PersonBean personBean) {

    }

    @Override
    public void onLoginByPwdFail(PersonBean personBean) {

    }

    @Override
    public void onLoginByVerificationSuccess(PersonBean personBean) {

    }

    @Override
    public void onLoginByVerificationFail(PersonBean personBean) {

    }

    @Override
    public void onBindMobileSuccess(PersonBean personBean) {

    }

    @Override
    public void onBindMobileFail(PersonBean personBean) {

    }

    @Override
    public void onResetPwdSuccess(ResetPwdBean resetPwdBean) {

    }

    @Override
    public void onResetPwdFail(ResetPwdBean resetPwdBean) {

    }

    @Override
    public void onThirdPartyLoginSuccess(PersonBean personBean) {

    }

    @Override
    public void onThirdPartyLoginFail(PersonBean personBean) {

    }

    @Override
    public void onLoginByThirdPartySuccess(PersonBean personBean) {

    }

    @Override
    public void onLoginByThirdPartyFail(PersonBean personBean) {

    }

    @Override
    public void onLoginByThirdPartyWithBindPhoneSuccess(PersonBean personBean) {

    }

    @Override
    public void onLoginByThirdPartyWithBindPhoneFail(PersonBean personBean) {

    }

    @Override
    public void onThirdPartyCheckMobileSuccess(ThirdPartyCheckMobileBean thirdPartyCheckMobileBean) {
        LogTool.getInstance().i("D", "Data from Server:" + thirdPartyCheckMobileBean);
        // The check passed, so the code is requested with purpose 3, and the result comes back
        // through onGetVerificationCodeSuccess or onGetVerificationCodeFail.
        mPresenter.getVerificationCode(phoneNumber, 3, regionCode);
    }

    @Override
    public void onThirdPartyCheckMobileFail(ThirdPartyCheckMobileBean thirdPartyCheckMobileBean) {
        hideDialog();
        LogTool.getInstance().w("D", "Data from server:" + thirdPartyCheckMobileBean);
        // Only error 111501 shows a toast; any other failure code leaves the screen silent apart
        // from the log.
        int errorCode = thirdPartyCheckMobileBean.getErr_code();
        if (errorCode == 111501) {
            String accountType;
            // The chosen label fills the placeholder in login_user_has_bound, and any platform
            // other than "wechat" or "weibo" also uses the WeChat label.
            if (platform.equals("wechat")) {
                accountType = getString(R.string.personal_bind_setting_wx);
            } else if (platform.equals("weibo")) {
                accountType = getString(R.string.personal_bind_setting_sina);
            } else {
                accountType = getString(R.string.personal_bind_setting_wx);
            }
            ToastUtils.show(String.format(getString(R.string.login_user_has_bound), accountType));
        }
    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean areaCodeBean) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean areaCodeBean) {

    }

    @Override
    public void onGetWeChatInfoSuccess(WeChatInfo weChatInfo) {

    }

    @Override
    public void onGetWeChatInfoFail(WeChatInfo weChatInfo) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(FinishResetEvent finishResetEvent) {
        // UI updates must run on MainThread
        LogTool.getInstance().i("D", "Data from event:" + finishResetEvent);
        // Going through finish also unregisters from the EventBus and clears the bind-flow keys.
        finish();
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onVerifyCodeSuccess(VerificationBean verificationBean) {

    }

    @Override
    public void onVerifyCodeFail(VerificationBean verificationBean) {

    }
}
