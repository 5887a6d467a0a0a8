/*
 * Collects a new password twice and sends it with the phone number, region code and token from the
 * launching intent to the presenter's resetPwd call, then reacts to the result. initData reads the
 * intent extras into fields that later decide which toasts appear and whether a FinishResetEvent
 * is posted. The visibility toggle, the input checks and the reset request all start from onClick.
 * A success callback finishes the activity; a failure callback maps the server error code to a
 * message or a dialog.
 */
package com.zalvalia.narwelrobots.login.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.zalvalia.narwelrobots.wiget.NarwalEditWithIconView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import org.greenrobot.eventbus.EventBus;

public class SetNewPwdActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
  @BindView(R.id.rl_password_visible) RelativeLayout rlPasswordVisible;
  @BindView(R.id.rl_pwd_1) NarwalEditWithIconView rlPwd1;
  @BindView(R.id.rl_pwd_2) NarwalEditWithIconView rlPwd2;
  @BindView(R.id.iv_password_visible) ImageView ivPasswordVisible;
  @BindView(R.id.tv_password_visible) TextView tvPasswordVisible;
  /**
   * Drives both the toggle's icon and label and the masking of both password fields; it starts
   * hidden.
   */
  private boolean isPwdCanSee = false;
  private String phoneNumber;
  private String regionCode;
  /**
   * Flow kind taken from the intent, defaulting to 1 when the extra is missing; it is compared
   * against VerificationInputActivity constants for the back-press toast, the success toast and
   * the finish event.
   */
  private int type;
  /**
   * Passed unchanged as the last argument of resetPwd.
   */
  private String authorToken;

  @Override
  public void onCreateView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_set_new_pwd);
  }

  @Override
  public void initModule() {
    ButterKnife.bind(this);
  }

  @Override
  public void setSpecialListener() {

  }

  /**
   * Relies on the views already being bound in initModule, because setPwdCanSee touches the bound
   * fields.
   */
  @Override
  public void initData() {
    setVerificationBackBtn();
    Intent intent = getIntent();
    type = intent.getIntExtra(VerificationInputActivity.VERIFICATION_TYPE, 1);
    phoneNumber = intent.getStringExtra(VerificationInputActivity.PHONE_NUMBER);
    regionCode = intent.getStringExtra(VerificationInputActivity.REGION_CODE);
    authorToken = intent.getStringExtra(VerificationInputActivity.AUTHOR_TOKEN);
    setPwdCanSee();
  }

  /**
   * The icon and label show the opposite state: while the password is visible they offer hiding
   * it, and while it is hidden they offer showing it. Both fields always get the same visibility,
   * and setToLastSelection is called on each after the change.
   */
  private void setPwdCanSee() {
    ivPasswordVisible.setBackgroundResource(isPwdCanSee ? R.drawable.ic_pwd_nosee_select : R.drawable.ic_pwd_see_select);
    tvPasswordVisible.setText(isPwdCanSee ? R.string.login_password_input_invisible : R.string.login_password_input_visible);
    rlPwd1.setPwdCanSee(isPwdCanSee);
    rlPwd2.setPwdCanSee(isPwdCanSee);
    rlPwd1.setToLastSelection();
    rlPwd2.setToLastSelection();
  }

  @Override
  protected LoginPresenter onCreatePresenter() {
    return new LoginPresenter(this);
  }

  /**
   * super.onBackPressed runs first, so the overridden finish below can also run on back press in
   * the reset flow.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // In these two flows the user got here after a verification step, so leaving warns that no
    // password was set.
    if (type == VerificationInputActivity.TYPE_FORGET_PASSWORD || type == VerificationInputActivity.TYPE_LOGIN_WITHOUT_PASSWORD) {
      ToastUtils.show(R.string.login_forget_success_but_no_set_pwd);
    }
  }
  @Override
  public void showDialog() {

  }

  /**
   * The ClickUtil check with 500 runs before the switch and drops the click when it reports true.
   */
  @Override
  @OnClick({R.id.rl_password_visible, R.id.tv_confirm, R.id.iv_back})
  public void onClick(View view) {
    if (ClickUtil.isFastClick(500, view)) {
      return;
    }
    switch (view.getId()) {
      case R.id.rl_password_visible:
        LogTool.getInstance().i("A", "Click rl_password_visible");
        // Flipping the flag alone changes nothing on screen; setPwdCanSee applies it.
        isPwdCanSee = !isPwdCanSee;
        setPwdCanSee();
        break;
      case R.id.tv_confirm:
        // Nothing is sent unless both checks pass; only the first field's text goes to the server.
        if (checkInputLegality()) {
          LogTool.getInstance().i("Click tv_confirm", "Url: /user/password/reset", false);
          mPresenter.resetPwd(phoneNumber, regionCode, rlPwd1.getInputText(), authorToken);
        }
        break;
      default:
        break;
    }
  }

  /**
   * The && short-circuits: the match check and its toast only run once both lengths are 6 or more.
   * For example, "abc12" against "abc123" shakes the first field and shows only the length toast.
   */
  private boolean checkInputLegality() {
    return checkPwdDigitsLegality() && checkPwdSameLegality();
  }

  private boolean checkPwdSameLegality() {
    boolean isLegal = true;
    // An exact string comparison, so "Abc123" and "abc123" count as different.
    if (!rlPwd1.getInputText().equals(rlPwd2.getInputText())) {
      rlPwd1.startAnimation(shake);
      rlPwd2.startAnimation(shake);
      isLegal = false;
    }
    if (!isLegal) {
      ToastUtils.show(R.string.login_forget_pwd_set_diff_pwd);
    }
    return isLegal;
  }

  private boolean checkPwdDigitsLegality() {
    // Both lengths are checked independently, so two short fields both shake but still raise only
    // one toast.
    int sizePwd1 = rlPwd1.getInputText().length();
    int sizePwd2 = rlPwd2.getInputText().length();
    boolean isLegal = true;
    if (sizePwd1 < 6) {
      rlPwd1.startAnimation(shake);
      isLegal = false;
    }
    if (sizePwd2 < 6) {
      rlPwd2.startAnimation(shake);
      isLegal = false;
    }
    if (!isLegal) {
      ToastUtils.show(R.string.login_forget_pwd_must_longer_than_6);
    }
    return isLegal;
  }

  @Override
  public void hideDialog() {

  }

  /**
   * The reset-password toast appears only for that flow; the other flows finish silently.
   */
  @Override
  public void onResetPwdSuccess(ResetPwdBean data) {
    LogTool.getInstance().i("D", "Data from server :" + data);
    // hideDialog is empty in this class, so this call has no effect here.
    hideDialog();
    if (type == VerificationInputActivity.TYPE_RESET_PASSWORD) {
      ToastUtils.show(R.string.login_reset_pwd_success);
    }
    finish();
  }

  @Override
  public void finish() {
    super.finish();
    // Posted after super.finish for every finish in the reset flow, whether from success or from
    // back press.
    if (type == VerificationInputActivity.TYPE_RESET_PASSWORD) {
      EventBus.getDefault().post(new FinishResetEvent());
    }
  }

  @Override
  public void onResetPwdFail(ResetPwdBean data) {
    LogTool.getInstance().w("D", "Data from server:" + data);
    hideDialog();
    // Only these five codes produce feedback; any other code is only logged and leaves the screen
    // unchanged.
    switch (data.getErr_code()){
      case 110501:
        ToastUtils.show(R.string.reset_invalid_mobile_number);
        break;
      case 110502:
        ToastUtils.show(R.string.reset_invalid_verification);
        break;
      case 110503:
        ToastUtils.show(R.string.reset_user_not_exists);
        break;
      case 110504:
        ToastUtils.show(R.string.reset_invalid_new_pwd);
        break;
      case 110505:
        showInfoErrorDialog();
        break;
    }
  }

  /**
   * The positive button only dismisses the dialog; the activity stays open.
   */
  private void showInfoErrorDialog() {
    new ZalvaliaInfoDialog.Builder(this)
        .setTitle(R.string.login_set_pwd_info_is_invalid)
        .setMessage(R.string.login_please_relogin)
        .setPositiveClickListener(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .create()
        .show();
  }

  /**
   * This screen issues only resetPwd, so the remaining LoginContract.View callbacks are empty.
   */
  @Override
  public void onLoginByVerificationSuccess(PersonBean data) {

  }

  @Override
  public void onLoginByVerificationFail(PersonBean data) {

  }

  @Override
  public void onLoginByPwdSuccess(PersonBean data) {

  }

  @Override
  public void onLoginByPwdFail(PersonBean data) {

  }

  @Override
  public void onBindMobileSuccess(PersonBean data) {

  }

  @Override
  public void onBindMobileFail(PersonBean data) {

  }

  @Override
  public void onVerifyCodeSuccess(VerificationBean data) {

  }

  @Override
  public void onVerifyCodeFail(VerificationBean data) {

  }

  @Override
  public void onThirdPartyLoginSuccess(PersonBean data) {

  }

  @Override
  public void onThirdPartyLoginFail(PersonBean data) {

  }

  @Override
  public void onGetVerificationCodeSuccess(VerificationBean data) {

  }

  @Override
  public void onGetVerificationCodeFail(VerificationBean data) {

  }

  @Override
  public void onGetWeChatInfoSuccess(WeChatInfo data) {

  }

  @Override
  public void onGetWeChatInfoFail(WeChatInfo data) {

  }

  @Override
  public void onLoginByThirdPartySuccess(PersonBean data) {

  }

  @Override
  public void onLoginByThirdPartyFail(PersonBean data) {

  }

  @Override
  public void onLoginByThirdPartyWithBindPhoneSuccess(PersonBean data) {

  }

  @Override
  public void onLoginByThirdPartyWithBindPhoneFail(PersonBean data) {

  }

  @Override
  public void onGetAreaCodeSuccess(AreaCodeBean areaCodeBean) {

  }

  @Override
  public void onGetAreaCodeFail(AreaCodeBean areaCodeBean) {

  }

  @Override
  public void onThirdPartyCheckMobileSuccess(ThirdPartyCheckMobileBean personBean) {

  }

  @Override
  public void onThirdPartyCheckMobileFail(ThirdPartyCheckMobileBean personBean) {

  }

  @Override
  public void onUploadLogSuccess(UploadLogBean personBean) {

  }

  @Override
  public void onUploadLogFail(UploadLogBean personBean) {

  }
}
