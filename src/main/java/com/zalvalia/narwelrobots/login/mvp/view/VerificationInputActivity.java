/*
 * Drives the screen where a user types an SMS verification code for one of several phone flows:
 * passwordless login, forgotten or reset password, or binding a phone to a new or existing
 * third-party account. The intent's type decides which presenter request a completed code sends
 * and which scene code a resend uses. Presenter results come back through the LoginContract.View
 * callbacks below. On success they save the user, set push alias and tags, and open the next
 * screen; on failure they clear the field and show an error. Resend is blocked by
 * isGettingVerification, and only count-down events received over EventBus clear it. EventBus
 * registration happens in initModule and is undone in finish or onDestroy.
 */
package com.zalvalia.narwelrobots.login.mvp.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.hjq.toast.ToastUtils;
import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.jpush.JPushManager;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.login.bean.ResetPwdBean;
import com.zalvalia.narwelrobots.login.bean.ThirdPartyCheckMobileBean;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.login.bean.WeChatInfo;
import com.zalvalia.narwelrobots.login.event.VerificationCountDownTimeEvent;
import com.zalvalia.narwelrobots.login.mvp.contract.LoginContract;
import com.zalvalia.narwelrobots.login.mvp.presenter.LoginPresenter;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.register.bean.VerificationBean;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.DeviceUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.util.VerificationCountDownTimerUtil;
import com.zalvalia.narwelrobots.wiget.dialog.NarwalCanNotGetVerificationDialog;
import com.zalvalia.narwelrobots.wiget.dialog.NarwalMobileHadExistDialog;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerificationInputActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    /**
     * Set by ButterKnife in initModule; these views are null before that call and after the
     * binding is undone.
     */
    @BindView(R.id.tv_phone_number)
    TextView tvRegionCodeAndPhoneNumber;

    @BindView(R.id.rl_verification)
    VerificationCodeEditText rlVerification;

    @BindView(R.id.tv_count_down_time)
    TextView tvCountDownTime;

    /**
     * Intent extra key. When true, a successful code login also opens the new-password screen,
     * whatever the type.
     */
    public static String SHOULD_SET_PASSWORD = "should_set_password";
    private static final String TAG = "VerificationInputActivity";

    private String phoneNumber;
    private String regionCode;
    /**
     * Extra key for one of the TYPE_ values below. It is read with default 0, so a missing extra
     * behaves as passwordless login.
     */
    public static String VERIFICATION_TYPE = " verification_type";

    /**
     * Flow types 0 to 4. Resend maps them to scene codes: 0 gives 1, 1 and 3 give 2, 2 and 4 give
     * 3.
     */
    public static int TYPE_FORGET_PASSWORD = 1;
    public static int TYPE_RESET_PASSWORD = 3;
    public static int TYPE_LOGIN_WITHOUT_PASSWORD = 0;
    public static int TYPE_OLD_USER_BIND_PHONE = 4;
    public static int TYPE_NEW_USER_BIND_PHONE = 2;
    /**
     * Carries the reset-password token to SetNewPwdActivity, or the login token to MainActivity.
     */
    public static String AUTHOR_TOKEN = "author_token";
    public static String PHONE_NUMBER = "phone_number";
    public static String REGION_CODE = "region_code";

    public static String NICKNAME = "nickname";
    public static String SEX = "sex";
    public static String AVATAR = "avatar";

    private int type;
    /**
     * Read from the untyped extras "platform" and "login_id". They feed the third-party bind
     * request, the saved login type and the merge remark.
     */
    private String platform;
    private String deviceID;
    private NarwalCanNotGetVerificationDialog canNotGetVerificationDialog;

    /**
     * Starts true so taps on the resend label do nothing until a count-down event reports -1.
     */
    private boolean isGettingVerification = true;
    private NarwalMobileHadExistDialog narwalMobileHadExistDialog;
    private String loginId;
    private String nickName;
    private int sex;
    private String avatar;
    private boolean shouldSetPassword=false;


    @Override
    protected LoginPresenter onCreatePresenter() {
        // The presenter gets this view so that its results arrive through the callbacks in this
        // class.
        return new LoginPresenter(this);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verification_input);
    }

    @Override
    public void initModule() {
        // Views must be bound before initData touches them. Registering lets count-down events
        // reach onGetVerificationCountDownTimeEvent.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        setVerificationBackBtn();
        Intent intent = getIntent();

        phoneNumber = intent.getStringExtra(PHONE_NUMBER);
        regionCode = intent.getStringExtra(REGION_CODE);
        type = intent.getIntExtra(VERIFICATION_TYPE, 0);
        platform=intent.getStringExtra("platform");
        loginId=intent.getStringExtra("login_id");
        nickName = intent.getStringExtra(NICKNAME);
        sex = intent.getIntExtra(SEX, 0);
        avatar = intent.getStringExtra(AVATAR);
        shouldSetPassword=intent.getBooleanExtra(SHOULD_SET_PASSWORD,false);
        // Grey marks resend as unavailable, matching the initial true of isGettingVerification.
        tvCountDownTime.setTextColor(0xFF818181);

        // Uses the stored device id when it is non-empty and otherwise falls back to DeviceUtil.
        // The fallback is not saved here.
        if (TextUtils.isEmpty(SharePreferenceUtil.getInstance(this).getDeviceId(""))) {
            deviceID = DeviceUtil.getDeviceId();
        } else {
            deviceID = SharePreferenceUtil.getInstance(this).getDeviceId("");
        }

        // For example, region "1" and phone "5551234" show as "(+1) 5551234".
        tvRegionCodeAndPhoneNumber.setText("(+" + regionCode + ") " + phoneNumber);

        LogUtil.d(TAG, "type:" + type);
        rlVerification.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }

            // Fires once every code cell is filled, sending the trimmed text. Type 0 logs in with
            // scene 1, types 1 and 3 with scene 2, type 2 logs in through third-party binding with
            // the profile extras, and type 4 binds the mobile with scene 3. No other type sends a
            // request.
            @Override
            public void onInputCompleted(CharSequence s) {
                showDialog();
                if (type == TYPE_LOGIN_WITHOUT_PASSWORD) {
                    mPresenter.loginByVerification(phoneNumber, regionCode, rlVerification.getText().toString().trim(), deviceID,1);
                } else if (type == TYPE_FORGET_PASSWORD || type == TYPE_RESET_PASSWORD) {
                    mPresenter.loginByVerification(phoneNumber, regionCode, rlVerification.getText().toString().trim(), deviceID,2);
                } else if (type == TYPE_NEW_USER_BIND_PHONE) {
                    mPresenter.loginByThirdPartyWithBindPhone(platform,phoneNumber,regionCode,rlVerification.getText().toString().trim(),loginId,deviceID,nickName,sex,avatar);
                } else if (type == TYPE_OLD_USER_BIND_PHONE) {
                    mPresenter.bindMobile(phoneNumber, rlVerification.getText().toString().trim(), 3, regionCode);
                }
            }
        });

    }

    @OnClick({R.id.tv_can_not_get_verification, R.id.tv_count_down_time})
    @Override
    public void onClick(View v) {
        // A second tap on the same view within 500 ms is dropped.
        if (ClickUtil.isFastClick(500, v)) {
            return;
        }
        switch (v.getId()) {

            case R.id.tv_can_not_get_verification:
                showCanNotGetVerificationDialog();
                break;

            case R.id.tv_count_down_time:
                // The count-down is still running, so resend is ignored.
                if (isGettingVerification) {
                    return;
                }
                showDialog();
                if (type == TYPE_LOGIN_WITHOUT_PASSWORD) {
                    mPresenter.getVerificationCode(phoneNumber, 1, regionCode);
                } else if (type == TYPE_FORGET_PASSWORD || type == TYPE_RESET_PASSWORD) {
                    mPresenter.getVerificationCode(phoneNumber, 2, regionCode);
                } else if (type == TYPE_NEW_USER_BIND_PHONE || type == TYPE_OLD_USER_BIND_PHONE) {
                    mPresenter.getVerificationCode(phoneNumber, 3, regionCode);
                }
                break;
        }
    }

    @Override
    public void setSpecialListener() {

    }

    /**
     * Unregistering here stops count-down events from reaching a closing screen. onDestroy checks
     * isRegistered, so it does not unregister a second time.
     */
    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dialog is created once and reused, and it is not shown again while already visible.
     */
    private void showCanNotGetVerificationDialog() {
        if (canNotGetVerificationDialog == null) {
            canNotGetVerificationDialog = new NarwalCanNotGetVerificationDialog(this);
        }
        if (!canNotGetVerificationDialog.isShowing()) {
            canNotGetVerificationDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVerificationCountDownTimeEvent(VerificationCountDownTimeEvent event) {
        LogUtil.d(TAG, "onGetVerificationCountDownTimeEvent");
        // -1 ends the wait. Any other value is shown in the waiting label and keeps resend
        // blocked.
        int countDownTime = event.getCountDownTime();
        // -1 means the count down has finished
        if (countDownTime != -1) {
            isGettingVerification = true;
            tvCountDownTime.setText(String.format(getString(R.string.login_get_verification_in_1min), countDownTime));
            tvCountDownTime.setTextColor(0xFF818181);
        } else {
            // Blue text and the re-get label show that a tap on this view now requests a new code.
            isGettingVerification = false;
            tvCountDownTime.setTextColor(0xFF1D4A9F);
            tvCountDownTime.setText(getString(R.string.login_reget_verification));
        }
    }

    @Override
    public void onGetVerificationCodeSuccess(VerificationBean bean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + bean);
        // Starts the count-down for this type, phone and region only after the server accepted the
        // send.
        VerificationCountDownTimerUtil.startCountDownTime(type, phoneNumber, regionCode);
    }


    @Override
    public void onVerifyCodeSuccess(VerificationBean bean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + bean);
    }


    @Override
    public void onGetVerificationCodeFail(VerificationBean bean) {
        LogTool.getInstance().w("D", "Data from server:" + bean);
        hideDialog();
        // Known error codes map to specific toasts. 120302 is only logged, and any unknown code
        // shows the generic failure toast.
        switch (bean.getErr_code()) {
            case 120301:
                ToastUtils.show(R.string.sms_invalid_mobile_number);
                break;
            case 120302:
                LogUtil.w(TAG, "onGetVerificationCodeFail : code type error");
                break;
            case 120303:
                ToastUtils.show(R.string.sms_sms_overfulfil_the_quota_of_an_hour);
                break;
            case 120304:
                ToastUtils.show(R.string.sms_sms_overfulfil_the_quota_of_one_day);
                break;
            case 120305:
                ToastUtils.show(R.string.sms_sms_verification_failed);
                break;

            default:
                ToastUtils.show(R.string.sms_get_verification_fail);
                break;
        }

    }

    @Override
    public void onVerifyCodeFail(VerificationBean bean) {
        LogTool.getInstance().w("D", "Data from server:" + bean);
        hideDialog();
        // Same mapping as onGetVerificationCodeFail, except that 120306 also counts as an invalid
        // number.
        switch (bean.getErr_code()) {
            case 120301:
            case 120306:
                ToastUtils.show(R.string.sms_invalid_mobile_number);
                break;
            case 120302:
                LogUtil.w(TAG, "onGetVerificationCodeFail : code type error");
                break;
            case 120303:
                ToastUtils.show(R.string.sms_sms_overfulfil_the_quota_of_an_hour);
                break;
            case 120304:
                ToastUtils.show(R.string.sms_sms_overfulfil_the_quota_of_one_day);
                break;
            case 120305:
                ToastUtils.show(R.string.sms_sms_verification_failed);
                break;

            default:
                ToastUtils.show(R.string.sms_get_verification_fail);
                break;
        }
    }

    @Override
    public void onLoginByVerificationSuccess(PersonBean bean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from Server:" + bean);

        // The push alias, crash-report user id and saved user info (login type 0) are all set
        // before any navigation.
        setAliasAndTags(bean);

        CrashReport.setUserId(bean.getResult().getUuid());
        SharePreferenceUtil.getInstance(VerificationInputActivity.this).saveUserInfo(bean, regionCode, 0);

        // Type 3 does not open the main screen. Types 1 and 3, or shouldSetPassword, then open
        // SetNewPwdActivity with the reset-password token. For example, type 1 opens main and then
        // the new-password screen above it.
        if (type != TYPE_RESET_PASSWORD) {
            ActivityStarter.getInstance().startMainActivity(VerificationInputActivity.this);
        }
        if (type == TYPE_FORGET_PASSWORD||type==TYPE_RESET_PASSWORD||shouldSetPassword) {
            Intent intent = new Intent(VerificationInputActivity.this, SetNewPwdActivity.class);
            intent.putExtra(VERIFICATION_TYPE, type);
            intent.putExtra(REGION_CODE, regionCode);
            intent.putExtra(PHONE_NUMBER, phoneNumber);
            intent.putExtra(AUTHOR_TOKEN, bean.getReset_password_token());
            startActivity(intent);
        }

        // The count-down state is cleared before leaving, so a later visit starts without a
        // running timer.
        VerificationCountDownTimerUtil.clear();

        finish();
    }

    /**
     * Does nothing for a missing result or when JPush has no registration ID yet. Otherwise it
     * tags with the device id and sets the uuid as alias.
     */
    private  void setAliasAndTags(PersonBean bean){
        if(bean==null||bean.getResult()==null){
            return;
        }
        PersonBean.ResultBean result = bean.getResult();
        String uuid=result.getUuid();
        String deviceId=result.getDevice_id();
        if(TextUtils.isEmpty(JPushInterface.getRegistrationID(App.getContext()))){
            LogUtil.e(TAG,"极光未初始化成功，无法设置别名和标签");
            return;
        }
        LogUtil.d(TAG,"登录成功，设置Tags和alias");
        JPushManager.getInstance().addTags(deviceId);
        JPushManager.getInstance().setAlias(uuid);
    }

    @Override
    public void onLoginByVerificationFail(PersonBean bean) {
        hideDialog();
        LogTool.getInstance().w("D", "Data from Server:" + bean);
        // The wrong code is cleared so the user can retype. Only 170001 and 170002 show a toast;
        // other codes show nothing.
        rlVerification.setText("");
        switch (bean.getErr_code()) {
            case 170001:
                ToastUtils.show(R.string.login_verification_overdue);
                break;
            case 170002:
                ToastUtils.show(R.string.login_verification_error);
                break;
        }
    }


    @Override
    public void onLoginByPwdSuccess(PersonBean bean) {

    }

    @Override
    public void onLoginByPwdFail(PersonBean bean) {

    }

    @Override
    public void onResetPwdSuccess(ResetPwdBean bean) {

    }

    @Override
    public void onResetPwdFail(ResetPwdBean bean) {
    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean bean) {

    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean bean) {

    }

    @Override
    public void onLoginByThirdPartySuccess(PersonBean bean) {

    }

    @Override
    public void onLoginByThirdPartyFail(PersonBean bean) {

    }

    @Override
    public void onThirdPartyCheckMobileSuccess(ThirdPartyCheckMobileBean bean) {

    }

    @Override
    public void onThirdPartyCheckMobileFail(ThirdPartyCheckMobileBean bean) {

    }

    /**
     * Success path for type 2, sharing the navigation of type 4.
     */
    @Override
    public void onLoginByThirdPartyWithBindPhoneSuccess(PersonBean bean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from Server:" + bean);
        toMainActivity(bean);
    }

    /**
     * Shared exit for both bind flows. The saved login type comes from platform: "wechat" gives 1,
     * "weibo" gives 2, anything else gives 3.
     */
    public void toMainActivity(PersonBean bean) {
        setAliasAndTags(bean);

        CrashReport.setUserId(bean.getResult().getUuid());
        // login type: 1 wechat, 2 weibo, 3 other
        SharePreferenceUtil.getInstance(this).saveUserInfo(bean, regionCode, platform.equals("wechat") ? 1 : platform.equals("weibo") ? 2 : 3);
        LogTool.getInstance().i("P", "To MainActivity");
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every earlier activity in the task, so Back does not
        // return to the login screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AUTHOR_TOKEN, bean.getResult().getToken());
        intent.putExtra("UUID", bean.getResult().getUuid());
        startActivity(intent);

        VerificationCountDownTimerUtil.clear();

        finish();
    }

    @Override
    public void onLoginByThirdPartyWithBindPhoneFail(PersonBean bean) {
        hideDialog();
        LogTool.getInstance().w("D", "Data from server:" + bean);
        rlVerification.setText("");
        // 111603 opens the already-bound dialog, which offers a merge request. Other codes besides
        // those listed show no message.
        switch (bean.getErr_code()) {
            case 111603:
                showPhoneHadBound();
                break;
            case 170001:
                ToastUtils.show(R.string.login_verification_overdue);
                break;
            case 170002:
                ToastUtils.show(R.string.login_verification_error);
                break;
        }
    }

    @Override
    public void onBindMobileSuccess(PersonBean bean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + bean);
        toMainActivity(bean);
    }

    @Override
    public void onBindMobileFail(PersonBean bean) {
        hideDialog();
        LogTool.getInstance().w("D", "Data from server:" + bean);
        // 110901 and 170002 both show the wrong-code toast, and 110902 opens the already-bound
        // dialog. The field is cleared after every case.
        switch (bean.getErr_code()) {
            case 110901:
            case 170002:
                ToastUtils.show(getString(R.string.login_verification_error));
                break;
            case 170001:
                ToastUtils.show(getString(R.string.login_verification_overdue));
                break;
            case 110902:
                showPhoneHadBound();
                break;
            case 110903:
                ToastUtils.show(getString(R.string.account_already_binding_mobile));
                break;
            default:
                ToastUtils.show(getString(R.string.bind_mobile_fail));
                break;
        }
        rlVerification.setText("");
    }

    @Override
    public void onThirdPartyLoginSuccess(PersonBean bean) {

    }

    @Override
    public void onThirdPartyLoginFail(PersonBean bean) {

    }

    @Override
    public void onGetWeChatInfoSuccess(WeChatInfo bean) {

    }

    @Override
    public void onGetWeChatInfoFail(WeChatInfo bean) {

    }

    /**
     * Reached after a merge request from the already-bound dialog. It closes the screen and drops
     * the stored "authToken" and "UUID".
     */
    @Override
    public void onUploadLogSuccess(UploadLogBean bean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + bean);
        ToastUtils.show(R.string.login_request_merge_account_success);
        finish();
        SharePreferenceUtil.getInstance(this).remove("authToken");
        SharePreferenceUtil.getInstance(this).remove("UUID");
    }

    @Override
    public void onUploadLogFail(UploadLogBean bean) {
        hideDialog();
        LogTool.getInstance().w("D", "Data from server:" + bean);
        ToastUtils.show(R.string.login_request_merge_account_fail);
        // On failure the same stored keys are removed, but the screen stays open.
        SharePreferenceUtil.getInstance(VerificationInputActivity.this).remove("authToken");
        SharePreferenceUtil.getInstance(this).remove("UUID");
    }

    /**
     * The dialog and its listener are set up once. A merge request uploads a log whose remark
     * holds loginId and the phone, with the current time and category 3. Dismissing the dialog
     * finishes the screen and removes the stored keys.
     */
    private void showPhoneHadBound() {
        if (narwalMobileHadExistDialog == null) {
            narwalMobileHadExistDialog = new NarwalMobileHadExistDialog(this, true);
            narwalMobileHadExistDialog.setListener(new NarwalMobileHadExistDialog.OnRequestMergeListener() {
                @Override
                public void onRequestMerge() {
                    String remarkInfo = "已存在微信号与手机号进行后台合并: 微信:" + loginId + " 手机号" + phoneNumber;
                    mPresenter.uploadLog("", remarkInfo, "", "", System.currentTimeMillis(), 3, "");
                }

                @Override
                public void onDialogDismiss() {
                    finish();
                    SharePreferenceUtil.getInstance(VerificationInputActivity.this).remove("authToken");
                    SharePreferenceUtil.getInstance(VerificationInputActivity.this).remove("UUID");
                }

            });
        }
        if (!narwalMobileHadExistDialog.isShowing()) {
            narwalMobileHadExistDialog.show();
        }
    }

    @Override
    public void showDialog() {
        // mDialog is inherited; when it is null, both show and hide do nothing.
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
    @Override
    protected void onDestroy() {
        LogUtil.d(TAG,"onDestroy");
        super.onDestroy();
        // finish may already have unregistered, so the check avoids unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
