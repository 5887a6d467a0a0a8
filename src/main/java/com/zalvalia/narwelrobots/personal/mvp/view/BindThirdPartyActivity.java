/*
 * Lets a signed-in user link or unlink WeChat and Weibo accounts. The cached profile sets each
 * switch and decides whether a tap unlinks, after a confirm dialog, or starts that platform's own
 * login. The login code or token arrives as an EventBus event and is passed to the presenter to
 * bind. After a bind or unbind result the profile is fetched again, and its answer is cached and
 * redraws the switches. The one exception is unlinking the platform this session signed in with,
 * which logs the user out. Most other PersonalContract callbacks have empty bodies.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.jpush.JPushManager;
import com.zalvalia.narwelrobots.login.bean.SinaCodeEventBean;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.login.bean.WeChatCodeEventBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.personal.bean.AllCleanReportBean;
import com.zalvalia.narwelrobots.personal.bean.BindThirdPartyBean;
import com.zalvalia.narwelrobots.personal.bean.DeleteReportBean;
import com.zalvalia.narwelrobots.personal.bean.LogoutBean;
import com.zalvalia.narwelrobots.personal.bean.SingleCleanReportBean;
import com.zalvalia.narwelrobots.personal.bean.UnbindThirdPartyBean;
import com.zalvalia.narwelrobots.personal.event.ForcedLogoutEvent;
import com.zalvalia.narwelrobots.personal.mvp.contract.PersonalContract;
import com.zalvalia.narwelrobots.personal.mvp.presenter.PersonalPresenter;
import com.zalvalia.narwelrobots.register.bean.AvatarBean;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.ErrorCodeUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.util.SinaLoginAndShareUtils;
import com.zalvalia.narwelrobots.util.WxShareAndLoginUtils;
import com.zalvalia.narwelrobots.wiget.NarwalBindSettingItem;
import com.zalvalia.narwelrobots.wiget.dialog.NarwalMobileHadExistDialog;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindThirdPartyActivity extends BaseActivity<PersonalPresenter> implements PersonalContract.View {

    private static final String TAG = "BindThirdPartyActivity";

    /**
     * Sign-in type read from preferences; onUnbindThirdPartySuccess compares it with unboundMode.
     */
    private int loginMode;
    /**
     * Set by the unbind confirm handler to 1 for WeChat, 2 for Weibo or 3 for QQ, and reset to 0
     * when an unbind fails.
     */
    private int unboundMode;
    /**
     * Profile last read from the cache or the server; until it holds a result, onClick only
     * requests it.
     */
    private PersonBean personBean;
    /**
     * Built on the first 111304-free merge case (error 111305) and reused after that.
     */
    private NarwalMobileHadExistDialog narwalMobileHadExistDialog;
    /**
     * Display name of the platform being bound, set by the event handlers so the 111304 "already
     * in use" toast can name it.
     */
    private String bindPlatform;

    @BindView(R.id.nbs_wx)
    NarwalBindSettingItem nbsWx;
    @BindView(R.id.nbs_sina)
    NarwalBindSettingItem nbsSina;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_third_party);
    }

    @Override
    public void initModule() {
        ButterKnife.bind(this);
        // Registered here and unregistered in finish(), or in onDestroy when the activity ends
        // without finish().
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.personal_bind_setting));
        String userInfo = SharePreferenceUtil.getInstance(this).getUserInfo("");
        loginMode = SharePreferenceUtil.getInstance(this).getLoginMode();
        personBean = JSONUtil.fromJSON(userInfo, PersonBean.class);
        // personBean must hold a result before setBindSetting runs, as it dereferences
        // getResult() without a check. onClick asks for the info again while it is missing.
        if (personBean == null || personBean.getResult() == null) {
            showDialog();
            LogTool.getInstance().i("S", "Url : /user/info");
            mPresenter.getPersonalInfo();
        } else {
            // Without cached info the settings are filled in once the server answers
            setBindSetting();
        }
    }

    private void setBindSetting() {
        // Each switch shows whether the profile already has that platform's login id; the same
        // flags decide in onClick between unlinking and linking.
        nbsWx.setState(personBean.getResult().isWechat_login_id());
        nbsSina.setState(personBean.getResult().isWeibo_login_id());
    }

    @Override
    public void setSpecialListener() {  }

    @Override
    protected PersonalPresenter onCreatePresenter() {
        return new PersonalPresenter(this);
    }

    @Override
    @OnClick({R.id.nbs_wx, R.id.nbs_sina})
    public void onClick(View view) {
        if (ClickUtil.isFastClick(500, view))
            return;
        // Without profile data a tap only requests it, and the user must tap again once the
        // switches are filled.
        if (personBean == null || personBean.getResult() == null) {
            showDialog();
            LogTool.getInstance().i("S", "Url : /user/info");
            mPresenter.getPersonalInfo();
            return;
        }

        switch (view.getId()) {
            case R.id.nbs_wx:
                LogTool.getInstance().i("A", "Click nbs_wx");
                if (personBean.getResult().isWechat_login_id()) {
                    showUnbindDialog(getString(R.string.personal_bind_setting_wx));
                } else {
                    // The bind request for WeChat is sent from onWeChatCodeEvent once an event
                    // carrying the login code is posted.
                    WxShareAndLoginUtils.WxLogin();
                }
                break;
            case R.id.nbs_sina:
                LogTool.getInstance().i("A", "Click nbs_sina");
                if (personBean.getResult().isWeibo_login_id()) {
                    showUnbindDialog(getString(R.string.personal_bind_setting_sina));
                } else {
                    // onActivityResult hands activity results to
                    // SinaLoginAndShareUtils.authorizeCallback, and the token used for binding is
                    // taken in onSinaCodeEvent.
                    SinaLoginAndShareUtils.sinaLogin(this);
                }
                break;
            default:
                break;
        }
    }

    private void showUnbindDialog(final String platform) {
        // The platform's display name fills the placeholder in the warning text, and the confirm
        // handler matches that same name back to a mode.
        String msg = String.format(getString(R.string.personal_unbind_tip), platform);
        new ZalvaliaInfoDialog.Builder(this)
                .setTitle(R.string.dialog_activity_warming_tips)
                .setMessage(msg)
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("A", "Click confirm");
                        // Maps the display name to the server key and to unboundMode: WeChat gives
                        // "wechat" and 1, QQ gives "qq" and 3, Weibo gives "weibo" and 2.
                        String platform1 = "wechat";
                        if (platform.equals(getString(R.string.personal_bind_setting_wx))) {
                            unboundMode = 1;
                        } else if (platform.equals(getString(R.string.personal_bind_setting_qq))) {
                            unboundMode = 3;
                            platform1 = "qq";
                        } else if (platform.equals(getString(R.string.personal_bind_setting_sina))) {
                            unboundMode = 2;
                            platform1 = "weibo";
                        }
                        // The outcome is handled by onUnbindThirdPartySuccess or
                        // onUnbindThirdPartyFail, which use the unboundMode set just above.
                        mPresenter.unbindThirdParty(platform1);
                        dialog.dismiss();
                    }
                })
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("A", "Click cancel");
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Runs on the main thread because the follow-up shows a dialog. bindPlatform is set before the
     * request so that a 111304 failure can name the platform.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatCodeEvent(WeChatCodeEventBean wxCodeEvent) {
        LogTool.getInstance().i("D", "Data from EventBus : " + wxCodeEvent);
        String code = wxCodeEvent.getCode();
        bindPlatform = getString(R.string.personal_bind_setting_wx);
        bindThirdParty("wechat", code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSinaCodeEvent(SinaCodeEventBean sinaCodeEvent) {
        LogTool.getInstance().i("D", "Data from EventBus:" + sinaCodeEvent);
        String accessToken = sinaCodeEvent.getAccessToken();
        bindPlatform = getString(R.string.personal_bind_setting_sina);
        bindThirdParty("weibo", accessToken);
    }

    private void bindThirdParty(String platform, String code) {
        showDialog();
        LogTool.getInstance().i("S", "Url : user/third_part/bind/  Parameters : " + platform);
        mPresenter.bindThirdParty(platform, code);
    }

    @Override
    public void finish() {
        super.finish();
        // finish only schedules the teardown, so unregistering here stops event delivery right
        // away instead of waiting for onDestroy.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetPersonInfoSuccess(PersonBean bean) {
        LogTool.getInstance().i("D", "Data from server : " + bean);
        hideDialog();
        personBean = bean;
        // Caches the fresh profile so that the next initData starts from it, then redraws the
        // switches.
        SharePreferenceUtil.getInstance(this).saveUserInfo(personBean, "", -1);
        setBindSetting();
    }

    @Override
    public void onGetPersonInfoFail(PersonBean bean) {
        LogTool.getInstance().w("D", "error code = " + bean.getErr_code() + " Reason : " + ErrorCodeUtil.userInfoErrorCode(bean.getErr_code()));
        // Error 110301 gets the parameter-error toast; every other code gets the generic failure
        // text.
        if (bean.getErr_code() == 110301) {
            ToastUtils.show(getString(R.string.params_error));
        } else {
            ToastUtils.show(getString(R.string.get_person_info_fail));
        }
        hideDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SinaLoginAndShareUtils.authorizeCallback(requestCode, resultCode, data);
    }

    @Override
    public void onLogoutSuccess(LogoutBean bean) {
        LogTool.getInstance().i("D", "Data from server : " + bean);
        hideDialog();
        // Push tags and alias, then the stored token, UUID and token renewal time, are all dropped
        // before the login screen opens.
        JPushManager.getInstance().clearTags();
        JPushManager.getInstance().deleteAlias();
        LogTool.getInstance().i("P", "To LoginActivity");
        SharePreferenceUtil.getInstance(this).remove("authToken");
        SharePreferenceUtil.getInstance(this).remove("UUID");
        SharePreferenceUtil.getInstance(this).remove("last_renewal_token_time");
        ActivityStarter.getInstance().startLoginActivity(this);
        finish();
    }

    @Override
    public void onLogoutFail(LogoutBean bean) {
        LogTool.getInstance().i("P", "To LoginActivity");
        LogTool.getInstance().w("D", "ErrData from server : " + bean);
        hideDialog();
        bean.getErr_code();
        // Even when logout fails on the server, the UUID is dropped here, and the token by the
        // main screen's ForcedLogoutEvent handler, which needs it to go on to the login screen.
        SharePreferenceUtil.getInstance(this).remove("UUID");
        EventBus.getDefault().post(new ForcedLogoutEvent());
        finish();
    }

    @Override
    public void onUpgradePwdSuccess(PersonBean bean) {

    }

    @Override
    public void onUpgradePwdFail(PersonBean bean) {

    }

    @Override
    public void onUpdatePersonalInfoSuccess(PersonBean bean) {

    }

    @Override
    public void onUpdatePersonalInfoFail(PersonBean bean) {

    }

    @Override
    public void onUploadAvatarSucceed(AvatarBean personBean) {

    }

    @Override
    public void onUploadAvatarFailed(AvatarBean personBean) {

    }

    @Override
    public void onGetAllRobotsSuccess(AllRobotsBean bean) {

    }

    @Override
    public void onGetAllRobotsFail(AllRobotsBean bean) {

    }

    @Override
    public void onGetSingleCleanReportSuccess(SingleCleanReportBean bean) {

    }

    @Override
    public void onGetSingleCleanReportFail(SingleCleanReportBean bean) {

    }

    @Override
    public void onGetAllCleanReportSuccess(AllCleanReportBean bean) {

    }

    @Override
    public void onGetAllCleanReportFail(AllCleanReportBean bean) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean bean) {
        hideDialog();
        LogTool.getInstance().i("D", "Data from server:" + bean);
        // This toast and the failure toast below report the merge request that the 111305 dialog
        // sends through uploadLog.
        ToastUtils.show(R.string.login_request_merge_account_success);
    }

    @Override
    public void onUploadLogFail(UploadLogBean bean) {
        hideDialog();
        LogTool.getInstance().w("D", "Data from server:" + bean);
        ToastUtils.show(R.string.login_request_merge_account_fail);
    }

    @Override
    public void onDeleteReportSuccess(DeleteReportBean bean) {

    }

    @Override
    public void onDeleteReportFail(DeleteReportBean bean) {

    }

    @Override
    public void onBindThirdPartySuccess(BindThirdPartyBean bean) {
        LogTool.getInstance().i("D", "Data from server:" + bean);
        ToastUtils.show(R.string.personal_bind_success);
        // After a bind the profile is fetched again, and onGetPersonInfoSuccess then redraws the
        // switches from the server's state.
        showDialog();
        LogTool.getInstance().i("S", "Url : /user/info");
        mPresenter.getPersonalInfo();
    }

    @Override
    public void onBindThirdPartyFail(BindThirdPartyBean bean) {
        LogTool.getInstance().w("D", "Data from server:" + bean);
        switch (bean.getErr_code()) {
            case 111304:
                ToastUtils.show(String.format(getString(R.string.personal_bind_fail_third_party_is_in_use), bindPlatform));
                break;
            case 111305:
                // Error 111305 opens the merge dialog with the WeChat id from the answer, or with
                // an empty id when the answer has none.
                showWechatHadExist(bean.getWechat_user_id() == null ? "" : bean.getWechat_user_id());
                break;
            default:
                ToastUtils.show(R.string.personal_bind_fail);
        }
        // Whatever the failure, the profile is reloaded so that the switches match the server.
        showDialog();
        LogTool.getInstance().i("S", "Url : /user/info");
        mPresenter.getPersonalInfo();
    }

    private void showWechatHadExist(String wechatId) {
        // The dialog and its listener are built once; later calls only show it again if it is
        // hidden.
        if (narwalMobileHadExistDialog == null) {
            narwalMobileHadExistDialog = new NarwalMobileHadExistDialog(this, false);
            narwalMobileHadExistDialog.setListener(new NarwalMobileHadExistDialog.OnRequestMergeListener() {
                @Override
                public void onRequestMerge() {
                    // The text joins the WeChat id and the profile's mobile number and is sent as
                    // a log upload of type 3. Its outcome arrives in onUploadLogSuccess or
                    // onUploadLogFail.
                    String content = "已存在微信号与手机号进行后台合并: 微信:" + wechatId + " 手机号" + personBean.getResult().getMobile();
                    mPresenter.uploadLog("", content, System.currentTimeMillis(), 3, "");
                }

                @Override
                public void onDialogDismiss() {

                }
            });
        }
        if (!narwalMobileHadExistDialog.isShowing()) {
            narwalMobileHadExistDialog.show();
        }
    }

    @Override
    public void onUnbindThirdPartySuccess(UnbindThirdPartyBean bean) {
        LogTool.getInstance().w("D", "Data from server:" + bean);
        hideDialog();
        // Equal modes mean the removed platform is the one this session signed in with, so the
        // user is logged out. For example, loginMode 1 with a WeChat unbind (mode 1) leads to
        // logout, while a Weibo unbind (mode 2) reloads the profile.
        if (unboundMode == loginMode) {
            ToastUtils.show(R.string.login_unbind_success_need_relogin);
            mPresenter.logout();
        } else {
            ToastUtils.show(R.string.personal_unbind_success);
            showDialog();
            LogTool.getInstance().i("S", "Url : /user/info");
            mPresenter.getPersonalInfo();
        }
    }

    @Override
    public void onUnbindThirdPartyFail(UnbindThirdPartyBean bean) {
        LogTool.getInstance().w("D", "Data from server:" + bean);
        // Clearing the mode keeps this failed attempt from being matched against loginMode later.
        unboundMode = 0;
        ToastUtils.show(R.string.personal_unbind_fail);
        showDialog();
        LogTool.getInstance().i("S", "Url : /user/info");
        mPresenter.getPersonalInfo();
    }

    @Override
    public void showDialog() {
        // mDialog comes from the base class and may be null, so both overrides check it before
        // use.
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
        // Configuration changes destroy the activity without calling finish.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
