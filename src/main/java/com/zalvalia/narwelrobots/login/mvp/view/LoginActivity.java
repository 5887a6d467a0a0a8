/*
 * Runs the login screen, where a phone number is signed in either by SMS code or by password, and
 * WeChat or Weibo sign-in arrives as EventBus events. Clicks in onClick and events from the
 * third-party helpers call LoginPresenter, and its answers come back through the
 * LoginContract.View callbacks below. A success goes to toMainActivity, which saves the user, tags
 * push, opens the main screen and finishes. Other answers open the verification or bind-phone
 * screens. The fields isVerificationLogin, shouldSetPassword, platform, loginId, nickname, avatar
 * and sex hold state between a request and its callback, so each flow must set them before the
 * presenter answers.
 */
package com.zalvalia.narwelrobots.login.mvp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ScreenUtils;
import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.jpush.JPushManager;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.login.bean.ResetPwdBean;
import com.zalvalia.narwelrobots.login.bean.SinaCodeEventBean;
import com.zalvalia.narwelrobots.login.bean.ThirdPartyCheckMobileBean;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.login.bean.WeChatCodeEventBean;
import com.zalvalia.narwelrobots.login.bean.WeChatInfo;
import com.zalvalia.narwelrobots.login.mvp.contract.LoginContract;
import com.zalvalia.narwelrobots.login.mvp.presenter.LoginPresenter;
import com.zalvalia.narwelrobots.main.mvp.view.WebViewActivity;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.register.bean.VerificationBean;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.CountryCodeUtil;
import com.zalvalia.narwelrobots.util.DeviceUtil;
import com.zalvalia.narwelrobots.util.LocalManageUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.util.SinaLoginAndShareUtils;
import com.zalvalia.narwelrobots.util.VerificationCountDownTimerUtil;
import com.zalvalia.narwelrobots.util.WxShareAndLoginUtils;
import com.zalvalia.narwelrobots.wiget.NarwalEditWithIconView;
import com.zalvalia.narwelrobots.wiget.NarwalPhoneNumberInputView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.tencent.bugly.crashreport.CrashReport;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound and EventBus is registered in initModule, so initData and the click handler
 * depend on initModule having run first.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    private static final String TAG = "LoginActivity";
    public static final String QQ_PLATFORM = "qq";
    public static final String WB_PLATFORM = "weibo";
    public static final String WX_PLATFORM = "wechat";
    @BindView(R.id.rl_phone_number)
    NarwalPhoneNumberInputView rlPhoneNumber;
    @BindView(R.id.rl_pwd)
    NarwalEditWithIconView rlPwd;
    @BindView(R.id.tv_get_verification)
    TextView tvNext;
    @BindView(R.id.tv_login_title)
    TextView tvLoginTitle;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;
    @BindView(R.id.tv_private_law)
    TextView tvPrivateLaw;
    @BindView(R.id.tv_login_by_pwd)
    TextView tvPwdVerifyLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.ll_third_party)
    LinearLayout llThirdParty;
    @BindView(R.id.rl_quick)
    RelativeLayout rlThirdParty;

    /**
     * True shows the SMS-code layout and false shows the password layout; the toggle link flips it
     * and initPwdOrVerificationContent redraws the views to match.
     */
    private boolean isVerificationLogin = true;
    /**
     * Passed to VerificationInputActivity as SHOULD_SET_PASSWORD. It is set to true only by error
     * 111001 or by the set-password dialog, and it is cleared by every click and by any failed
     * code request.
     */
    private boolean shouldSetPassword = false;
    /**
     * The third-party platform of the login in progress. The third-party callbacks read it to pick
     * the login type and the id field, so it must be set before the presenter call.
     */
    private String platform;
    /**
     * Starts as the id handed in by the SDK event and is replaced from the server reply. It is
     * then sent to the bind-phone screen as "login_id".
     */
    private String loginId;
    private String nickname;
    private String avatar;
    private int sex;
    private int created;
    /**
     * Filled in onResume and sent with the password and third-party login requests.
     */
    private String deviceID;
    private ZalvaliaInfoDialog setPasswordDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatCodeEvent(WeChatCodeEventBean bean) {
        LogTool.getInstance().i("D", "Data from EventBus : " + bean);
        // WeChat gives only an auth code, so loginId starts empty and is filled from the server
        // reply later.
        loginByThirdParty(WX_PLATFORM, bean.getCode(), "");
    }

    /**
     * Stores platform and loginId before calling the presenter because onLoginByThirdPartySuccess
     * and onLoginByThirdPartyFail read them to build the next step.
     */
    private void loginByThirdParty(String platform, String code, String loginId) {
        showDialog();
        LogTool.getInstance().i("S", "Url : user/login/third_part");
        this.platform = platform;
        this.loginId = loginId;
        mPresenter.loginByThirdParty(platform, code, deviceID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSinaCodeEvent(SinaCodeEventBean bean) {
        LogTool.getInstance().i("D", "Data from EventBus : " + bean);
        // For Weibo the access token goes to the server as the code, and the SDK uid becomes
        // loginId.
        loginByThirdParty(WB_PLATFORM,bean.getAccessToken(), bean.getUid());
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 在活动销毁时解除对当前活动的EventBus注册。
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips unregistering when the activity was never registered, for example if
        // initModule did not run.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored device id is preferred and DeviceUtil is only the fallback when the stored one
        // is empty. This runs on every resume, so deviceID is set before any click can send it.
        if (TextUtils.isEmpty(SharePreferenceUtil.getInstance(this).getDeviceId(""))) {
            deviceID = DeviceUtil.getDeviceId();
        } else {
            deviceID = SharePreferenceUtil.getInstance(this).getDeviceId("");
        }
    }

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        // Called before setContentView so the adapted display metrics are already in place when
        // the layout inflates.
        ScreenUtils.adaptScreen4VerticalSlide(this, 360);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initModule() {
        ButterKnife.bind(this);
        // EventBus throws when the same subscriber registers twice, so registration only happens
        // when it has not been done yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        // The views are first set for SMS-code mode, because isVerificationLogin starts true.
        initPwdOrVerificationContent();
        // The progress dialog opened here is closed by onGetAreaCodeSuccess or onGetAreaCodeFail,
        // whichever the presenter calls.
        showDialog();
        // The area-code list is requested as "cn" when the app language is Chinese and as "en" for
        // every other language.
        mPresenter.getAreaCode(LocalManageUtil.isCurrentLanguageCN(this) ? "cn" : "en");
        String accountNum = SharePreferenceUtil.getInstance(this).getAccountNum("");
        // Fills in the last saved account number; an empty value leaves the phone field as the
        // layout made it.
        if (!TextUtils.isEmpty(accountNum)) {
            rlPhoneNumber.setPhoneNumber(accountNum);
        }
        if (!LocalManageUtil.isCurrentLanguageCN(this)) {
            // Both links are underlined, and the other paint flags are kept.
            tvUserProtocol.getPaint().setUnderlineText(true);
            tvPrivateLaw.getPaint().setUnderlineText(true);
        }
    }

    private void initPwdOrVerificationContent() {
        // Each view here follows isVerificationLogin. In password mode the title reads
        // login_by_pwd and the toggle offers login_without_pwd, the password and forgot-password
        // views show, the button reads login, and both third-party areas are hidden; SMS mode is
        // the reverse.
        tvLoginTitle.setText(isVerificationLogin ? R.string.login_login_without_pwd : R.string.login_login_by_pwd);
        tvPwdVerifyLogin.setText(isVerificationLogin ? R.string.login_login_by_pwd : R.string.login_login_without_pwd);
        rlPwd.setVisibility(isVerificationLogin ? View.GONE : View.VISIBLE);
        tvForgetPwd.setVisibility(isVerificationLogin ? View.GONE : View.VISIBLE);
        tvNext.setText(isVerificationLogin ? R.string.login_get_verification : R.string.login_login);
        rlThirdParty.setVisibility(isVerificationLogin ? View.VISIBLE : View.GONE);
        llThirdParty.setVisibility(isVerificationLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    protected LoginPresenter onCreatePresenter() {
        return new LoginPresenter(this);
    }

    @Override
    @OnClick({R.id.iv_login_by_wx, R.id.iv_login_by_sina,R.id.iv_login_by_qq,
            R.id.tv_forget_pwd, R.id.tv_login_by_pwd, R.id.tv_get_verification, R.id.tv_user_protocol,
            R.id.tv_private_law})
    public void onClick(View view) {
        //只有一个View不能连点
        if (ClickUtil.isFastClick(1000, view)) {
            return;
        }
        // The keyboard is hidden before any action so it does not cover dialogs or the next
        // screen.
        dismissInputMethod();
        Intent intent = new Intent();
        // Cleared on every click so only the 111001 path or the set-password dialog can send the
        // verification screen a true flag.
        shouldSetPassword = false;
        switch (view.getId()) {
            case R.id.iv_login_by_wx:
                LogTool.getInstance().i("A", "Click : iv_login_by_wx");
                WxShareAndLoginUtils.WxLogin();
                break;
            case R.id.iv_login_by_sina:
                LogTool.getInstance().i("A", "Click : iv_login_by_sina");
                SinaLoginAndShareUtils.sinaLogin(this);
                break;
            case R.id.iv_login_by_qq:
                LogTool.getInstance().i("A", "Click : iv_login_by_qq");
                break;
            case R.id.tv_forget_pwd:
                LogTool.getInstance().i("A", "Click : tv_forget_pwd");
                intent.setClass(this, SendVerificationActivity.class);
                // Forgot-password passes the current region code and phone number, so the next
                // screen opens with what the user has already typed.
                intent.putExtra(VerificationInputActivity.VERIFICATION_TYPE,
                        VerificationInputActivity.TYPE_FORGET_PASSWORD);
                intent.putExtra(VerificationInputActivity.REGION_CODE,rlPhoneNumber.getCode());
                intent.putExtra(VerificationInputActivity.PHONE_NUMBER, rlPhoneNumber.getPhoneNumber());
                startActivity(intent);
                break;
            case R.id.tv_login_by_pwd:
                LogTool.getInstance().i("A", "Click : tv_login_by_pwd");
                // Flipping the mode and redrawing at once keeps the views in step with the flag
                // that decides what the main button does.
                isVerificationLogin = !isVerificationLogin;
                initPwdOrVerificationContent();
                break;
            case R.id.tv_get_verification:
                LogTool.getInstance().i("A", "Click : tv_get_verification");
                // In password mode the main button signs in directly with phone, region, password
                // and device id once the phone field is not empty.
                if (!isVerificationLogin) {
                    if (checkMobileLegal()) {
                        showDialog();
                        mPresenter.loginByPwd(rlPhoneNumber.getPhoneNumber(), rlPhoneNumber.getCode(),
                                rlPwd. getInputText(), deviceID);
                    }
                } else {
                    if (!checkMobileLegal()) {
                        return;
                    }
                    // When a countdown for this login type, phone and region is still running, no
                    // new SMS is sent and the code-entry screen opens directly. Otherwise a code
                    // is requested, and onGetVerificationCodeSuccess starts the countdown.
                    if (!VerificationCountDownTimerUtil.isGettingVerification(
                            VerificationInputActivity.TYPE_LOGIN_WITHOUT_PASSWORD, rlPhoneNumber.getPhoneNumber(),rlPhoneNumber.getCode())){
                        showDialog();
                        // The second argument is 1 in every code request in this class: here,
                        // after error 111001, and in the set-password dialog.
                        mPresenter.getVerificationCode(rlPhoneNumber.getPhoneNumber(),
                                1,rlPhoneNumber.getCode());

                    } else {
                        intent.setClass(this, VerificationInputActivity.class);
                        intent.putExtra(VerificationInputActivity.PHONE_NUMBER, rlPhoneNumber.getPhoneNumber());
                        intent.putExtra(VerificationInputActivity.VERIFICATION_TYPE,
                                VerificationInputActivity.TYPE_LOGIN_WITHOUT_PASSWORD);
                        intent.putExtra(VerificationInputActivity.REGION_CODE,rlPhoneNumber.getCode());

                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_user_protocol:
                // These two links open WebViewActivity with a URL and title from string resources
                // under the keys "url" and "title".
                LogTool.getInstance().i("Click : tv_user_protocol", "To UserProtocolActivity", true);
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_user_protocol));
                intent.putExtra("title", getString(R.string.user_protocol));
                startActivity(intent);
                break;
            case R.id.tv_private_law:
                LogTool.getInstance().i("Click : tv_private_law",
                        "To PrivacyActivity", true);
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_law));
                intent.putExtra("title", getString(R.string.about_us_law));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Sina helper so it can complete the authorization
        // that sinaLogin started; the result later returns as a SinaCodeEventBean.
        SinaLoginAndShareUtils.authorizeCallback(requestCode, resultCode, data);
    }

    /**
     * 消失输入法
     */
    private void dismissInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null manager or an inactive input method counts as closed, so no hide call is made.
        boolean isOpen = imm != null && imm.isActive();
        View focusView = getCurrentFocus();
        if (isOpen && focusView != null) {
            // Nothing is hidden when no view has focus.
            imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only checks that the phone field is not empty. When it is empty it shows a toast and shakes
     * the field with the inherited shake animation, then returns false so the caller stops.
     */
    private boolean checkMobileLegal() {
        if (TextUtils.isEmpty(rlPhoneNumber.getPhoneNumber())) {
            ToastUtils.show(getString(R.string.login_please_enter_phone_num));
            rlPhoneNumber.startAnimation(shake);    //设置震动
            return false;
        } else {
            return true;
        }
    }

    /**
     * 登录成功后极光设置标签别名
     */
    private void setAliasAndTags(PersonBean bean) {
        // Returns without tagging when the reply or its result is missing.
        if (bean == null || bean.getResult() == null) return;
        PersonBean.ResultBean personBean = bean.getResult();

        // The user uuid becomes the JPush alias and the device_id becomes the tag.
        String alias = personBean.getUuid();
        String tags = personBean.getDevice_id();
        //判断极光用户有没有注册成功，如果注册成功，设置Tags和alias否则不设置
        if (TextUtils.isEmpty(JPushInterface.getRegistrationID(App.getContext()))) {
            LogUtil.e(TAG, "极光未初始化成功，无法设置别名和标签");
        } else {
            LogUtil.d(TAG, "登录成功，设置Tags和alias");
            JPushManager.getInstance().addTags(tags);
            JPushManager.getInstance().setAlias(alias);
        }
    }

    @Override
    public void setSpecialListener() {
    }

    @Override
    public void onGetVerificationCodeSuccess(VerificationBean bean) {
        LogTool.getInstance().i("D", "Data from server:" + bean);
        hideDialog();
        // The countdown is keyed by type, phone and region, which is the same key that the
        // isGettingVerification check in onClick reads to avoid a second SMS.
        VerificationCountDownTimerUtil.startCountDownTime(VerificationInputActivity
                .TYPE_LOGIN_WITHOUT_PASSWORD, rlPhoneNumber.getPhoneNumber(),rlPhoneNumber.getCode());
        Intent intent = new Intent(this, VerificationInputActivity.class);
        intent.putExtra(VerificationInputActivity.PHONE_NUMBER, rlPhoneNumber.getPhoneNumber());
        intent.putExtra(VerificationInputActivity.VERIFICATION_TYPE,
                VerificationInputActivity.TYPE_LOGIN_WITHOUT_PASSWORD);
        intent.putExtra(VerificationInputActivity.REGION_CODE,rlPhoneNumber.getCode());
        // Tells the code-entry screen whether this flow also has to set a password, from error
        // 111001 or the dialog.
        intent.putExtra(VerificationInputActivity.SHOULD_SET_PASSWORD, shouldSetPassword);
        startActivity(intent);
    }

    @Override
    public void onGetVerificationCodeFail(VerificationBean bean) {
        LogTool.getInstance().w("D", "Data from server:" + bean);
        hideDialog();
        // Cleared on failure so a later, unrelated code request does not inherit the set-password
        // flag.
        shouldSetPassword = false;
        // Each known error code has its own toast, 120302 is only logged, and any other code shows
        // the generic failure toast.
        switch (bean.getErr_code()) {
            case 120302:
                LogUtil.w(TAG, "onGetVerificationCodeFail : code type error");
                break;
            case 120301:
                ToastUtils.show(R.string.login_input_valid_mobile);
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
    public void onLoginByPwdSuccess(PersonBean bean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + bean);
        // Login type 0 marks a password login. The third-party path passes 1 for WeChat, 2 for
        // Weibo and 3 for any other platform.
        toMainActivity(bean, 0);
    }

    /**
     * Push tags are set first. The user info and region code are then saved before the main screen
     * starts, because the main screen may read them. Pending countdowns are cleared, and finish
     * takes the login screen off the back stack.
     */
    private void toMainActivity(PersonBean bean, int loginType) {
        setAliasAndTags(bean);
        LogTool.getInstance().i("P", "To MainActivity");
        CrashReport.setUserId(bean.getResult().getUuid());
        SharePreferenceUtil.getInstance(this).saveUserInfo(bean, rlPhoneNumber.getCode(), loginType);
        ActivityStarter.getInstance().startMainActivity(this);
        VerificationCountDownTimerUtil.clear();
        finish();
    }

    @Override
    public void onLoginByPwdFail(PersonBean bean) {
        hideDialog();
        LogTool.getInstance().w("D", "Data from server:" + bean);
        switch (bean.getErr_code()) {
            case 111001:
                // 111001 leads to a code request with shouldSetPassword true, so the user signs in
                // by SMS and sets a password on the next screen.
                shouldSetPassword = true;
                showDialog();
                mPresenter.getVerificationCode(rlPhoneNumber.getPhoneNumber(),
                        1,rlPhoneNumber.getCode());
                break;
            case 111002:
                // The length decides the message. For example, "abc" has length 3, which lies
                // between 1 and 5, so the too-short toast shows. An empty password or one of 6 or
                // more characters gets the wrong-password toast.
                if (rlPwd.getInputText().length() > 0 && rlPwd.getInputText().length() < 6) {
                    ToastUtils.show(R.string.login_forget_pwd_must_longer_than_6);
                } else {
                    ToastUtils.show(R.string.login_enter_correct_pwd);
                }
                break;
            // 111003 asks the user through a dialog whether to set a password.
            case 111003:
                showSetPasswordDialog();
                break;
            default:
                break;
        }
    }

    private void showSetPasswordDialog() {
        // The dialog is built once and reused, so its listeners always act on this activity's
        // current phone field.
        if (setPasswordDialog == null) {
            setPasswordDialog = new ZalvaliaInfoDialog.Builder(this)
                    .setTitle(R.string.dialog_activity_warming_tips)
                    .setMessage(R.string.login_new_user_pwd_no_set)
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click cancel");
                            dialog.dismiss();
                        }
                    })
                    .setPositiveText(getString(R.string.login_set_pwd))
                    .setPositiveClickListener(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            LogTool.getInstance().i("A", "Click confirm");
                            // Confirming starts the same code request as error 111001, with the
                            // set-password flag on.
                            shouldSetPassword = true;
                            showDialog();
                            mPresenter.getVerificationCode(rlPhoneNumber.getPhoneNumber(),
                                    1,rlPhoneNumber.getCode());
                            dialog.dismiss();
                        }
                    })
                    .create();

        }
        // Repeated 111003 replies do not stack a second copy of a dialog that is already open.
        if (!setPasswordDialog.isShowing()) {
            setPasswordDialog.show();
        }
    }

    @Override
    public void onLoginByThirdPartySuccess(PersonBean bean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + bean);
        // A mobile number on the result means the account already has a phone, so login finishes.
        // For example, a Weibo login becomes type 2.
        if (bean.getResult().getMobile() != null) {
            toMainActivity(
                    bean,
                    platform.equals(WX_PLATFORM) ? 1 : (platform.equals(WB_PLATFORM) ? 2 : 3));
        } else {
            // The uuid and token are saved before leaving so the bind-phone flow can make
            // authorized requests for this user.
            SharePreferenceUtil.getInstance(this).saveUUID(bean.getResult().getUuid());
            SharePreferenceUtil.getInstance(this).saveAuthToken(bean.getResult().getToken());
            loginId = String.valueOf(bean.getResult().getId());
            // The user exists but has no phone, so the server result id becomes loginId and the
            // old-user bind flow starts.
            toBindPhone(bean, VerificationInputActivity.TYPE_OLD_USER_BIND_PHONE);
        }
    }

    private void toBindPhone(PersonBean bean, int verficationType) {
        // Profile fields come from the result when it is present and from third_part_info
        // otherwise. If both are missing, the values from the previous attempt stay in place.
        if (bean.getResult() != null) {
            avatar = bean.getResult().getAvatar();
            sex = bean.getResult().getSex();
            nickname = bean.getResult().getNickname();
        } else if (bean.getThird_part_info() != null) {
            avatar = bean.getThird_part_info().getAvatar();
            sex = bean.getThird_part_info().getSex();
            nickname = bean.getThird_part_info().getNickname();
        }
        startSendVeificationActivity(verficationType);
    }

    @Override
    public void onLoginByThirdPartyFail(PersonBean bean) {
        hideDialog();
        LogTool.getInstance().w("D", "Data from server:" + bean);
        switch (bean.getErr_code()) {
            case 111202:
                // 111202 starts new-user binding. loginId becomes the Weibo uid or the WeChat
                // union_id, and any other platform keeps the loginId it already had.
                if (platform.equals(WB_PLATFORM)) {
                    loginId = bean.getThird_part_info().getUid();
                } else if (platform.equals(WX_PLATFORM)) {
                    loginId = bean.getThird_part_info().getUnion_id();
                }
                toBindPhone(bean, VerificationInputActivity.TYPE_NEW_USER_BIND_PHONE);
                break;
            default:
                break;
        }
    }

    private void startSendVeificationActivity(int verificationType) {
        // The platform and login id use the literal keys "platform" and "login_id", and the
        // profile fields use the VerificationInputActivity key constants.
        Intent intentBindMobile = new Intent(this, SendVerificationActivity.class);
        intentBindMobile.putExtra(VerificationInputActivity.VERIFICATION_TYPE,verificationType);
        intentBindMobile.putExtra("platform", platform);
        intentBindMobile.putExtra("login_id", loginId);
        intentBindMobile.putExtra(VerificationInputActivity.NICKNAME, nickname);
        intentBindMobile.putExtra(VerificationInputActivity.AVATAR, avatar);
        intentBindMobile.putExtra(VerificationInputActivity.SEX, sex);
        startActivity(intentBindMobile);
    }

    @Override
    public void showDialog() {
        // mDialog is inherited from BaseActivity, and the null check lets a callback run when no
        // dialog was created.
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

    /**
     * Left empty because no flow on this screen depends on this LoginContract.View callback; the
     * same holds for the other empty callbacks below.
     */
    @Override
    public void onLoginByVerificationSuccess(PersonBean bean) {

    }

    @Override
    public void onLoginByVerificationFail(PersonBean bean) {

    }

    @Override
    public void onLoginByThirdPartyWithBindPhoneSuccess(PersonBean bean) {

    }

    @Override
    public void onLoginByThirdPartyWithBindPhoneFail(PersonBean bean) {

    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean bean) {
        // Closes the dialog opened in initData and stores the country list in CountryCodeUtil for
        // the region pickers.
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + bean);
        CountryCodeUtil.setCountryList(bean.getResult());
    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean bean) {
        // Only logged, so the area-code list is simply not loaded.
        hideDialog();
        LogTool.getInstance().w("D", "Data from server:" + bean);
    }

    @Override
    public void onBindMobileSuccess(PersonBean bean) {

    }

    @Override
    public void onBindMobileFail(PersonBean bean) {

    }

    @Override
    public void onThirdPartyLoginSuccess(PersonBean bean) {

    }

    @Override
    public void onThirdPartyLoginFail(PersonBean bean) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean bean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean bean) {

    }

    @Override
    public void onThirdPartyCheckMobileSuccess(ThirdPartyCheckMobileBean bean) {

    }

    @Override
    public void onThirdPartyCheckMobileFail(ThirdPartyCheckMobileBean bean) {

    }

    @Override
    public void onVerifyCodeSuccess(VerificationBean bean) {

    }

    @Override
    public void onVerifyCodeFail(VerificationBean bean) {

    }

    @Override
    public void onResetPwdSuccess(ResetPwdBean bean) {

    }

    @Override
    public void onResetPwdFail(ResetPwdBean bean) {

    }

    @Override
    public void onGetWeChatInfoSuccess(WeChatInfo weChatInfo) {

    }

    @Override
    public void onGetWeChatInfoFail(WeChatInfo weChatInfo) {

    }
}
