/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex and mobile number, and opens
 * the third-party bind and password-reset screens. On each resume it reads the cached user JSON
 * from SharePreferenceUtil and either renders it through setPersonalInfo or asks PersonalPresenter
 * for it, with results coming back through the PersonalContract.View callbacks. An avatar change
 * runs as picker, local compression, upload, then a profile update carrying the uploaded result. A
 * nickname change calls the same update directly, and the shared isUpdateName flag lets the update
 * callbacks tell the two apart. A successful update is rendered and written back to the preference
 * cache.
 */
package com.zalvalia.narwelrobots.personal.mvp.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.helper.DialogHelper;
import com.zalvalia.narwelrobots.jpush.JPushManager;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.login.mvp.view.SendVerificationActivity;
import com.zalvalia.narwelrobots.login.mvp.view.VerificationInputActivity;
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
import com.zalvalia.narwelrobots.util.BitmapUtil;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.ErrorCodeUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;
import com.zalvalia.narwelrobots.wiget.ZalvaliaImageInfoView;
import com.zalvalia.narwelrobots.wiget.ZalvaliaTextInfoView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaEditInfoDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalInformationActivity extends BaseActivity<PersonalPresenter> implements PersonalContract.View {

    private static final String TAG = "PersonalInformationActivity";
    /**
     * MALE and FEMALE are compared with the sex value from the server and passed to
     * SelectSexActivity as the "is_male" extra.
     */
    public static final int MALE = 0;
    public static final int FEMALE = 1;
    /**
     * Request codes checked in onActivityResult; the avatar picker uses 188 instead.
     */
    public static final int EDIT_NICK_NAME = 1;
    public static final int EDIT_SEX = 2;

    @BindView(R.id.iiv_head)
    ZalvaliaImageInfoView iivHead;
    @BindView(R.id.tiv_nick_name)
    ZalvaliaTextInfoView tivNickName;
    @BindView(R.id.tiv_sex)
    ZalvaliaTextInfoView tivSex;
    @BindView(R.id.tiv_mobile)
    ZalvaliaTextInfoView tivMobile;
    @BindView(R.id.tiv_change_pwd)
    ZalvaliaTextInfoView tivChangePwd;
    @BindView(R.id.civ_personal_info_head)
    CircleImageView civHead;
    /**
     * avatar upload file absolute path
     */
    private String avatarFileAbsolutePath;
    /**
     * Profile parsed from preferences in onResume. The EDIT_SEX and EDIT_NICK_NAME branches of
     * onActivityResult read it, while setPersonalInfo renders its own argument and does not update
     * this field.
     */
    private PersonBean personBean;

    /**
     * nick name
     */
    private String nickName;
    /**
     * Record the modified nickname
     */
    private boolean isUpdateName = false;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_information);
    }

    @Override
    public void initModule() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.title_personal_info));
        setBackBtn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. A null parse result, or one without a result object, falls through
        // to a server fetch behind the progress dialog; otherwise the cached copy is rendered with
        // no request.
        personBean = JSONUtil.fromJSON(SharePreferenceUtil.getInstance(this).getUserInfo(""), PersonBean.class);
        if (personBean == null || personBean.getResult() == null) {
            showDialog();
            LogTool.getInstance().i("S", "Url : /user/info");
            mPresenter.getPersonalInfo();
        } else {
            setPersonalInfo(personBean);
        }
    }

    @Override
    protected PersonalPresenter onCreatePresenter() {
        return new PersonalPresenter(this);
    }

    @Override
    public void onGetPersonInfoSuccess(PersonBean personBean) {
        LogTool.getInstance().i("D", "Data from server : " + personBean);
        //update personal information
        LogUtil.d(TAG, "onGetPersonInfoSuccess : " + personBean);
        hideDialog();
        setPersonalInfo(personBean);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onGetPersonInfoFail(PersonBean personBean) {
        // Error code 110301 gets the parameter-error message and any other code gets the generic
        // fetch-failure message; the dialog is hidden either way.
        LogTool.getInstance().w("D", "error code = " + personBean.getErr_code() + " Reason : " + ErrorCodeUtil.userInfoErrorCode(personBean.getErr_code()));
        if (personBean.getErr_code() != 110301) {
            ToastUtils.showShort(getString(R.string.get_person_info_fail));
        } else {
            ToastUtils.showShort(getString(R.string.params_error));
        }
        hideDialog();
    }

    /**
     * success upload
     *
     * @param avatarBean
     */
    @Override
    public void onUploadAvatarSucceed(AvatarBean avatarBean) {
        LogTool.getInstance().i("D", "Data from server : " + avatarBean);
        hideDialog();
        // The temporary compressed file is removed as soon as the upload answers, before the
        // profile update starts.
        deleteAvatarFile();
        ToastUtils.showShort(getString(R.string.upload_avatar_success));
        //update avatar
        showDialog();
        LogTool.getInstance().i("S", "Url : /user/info  Parameters : " + avatarBean.getResult() + ",  , -1");
        // The uploaded result goes in as the first argument with an empty second argument and -1;
        // the nickname edit sends an empty first argument instead. isUpdateName stays false here,
        // so the update callbacks show their generic messages.
        mPresenter.updatePersonalInfo(avatarBean.getResult(), "", -1);
    }

    /**
     * delete avatar temp file after get upload result
     */
    private void deleteAvatarFile() {
        // Needs avatarFileAbsolutePath to have been set in onActivityResult before the upload
        // started; both upload callbacks call this.
        File file = new File(avatarFileAbsolutePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * failed upload
     *
     * @param avatarBean
     */
    @Override
    public void onUploadAvatarFailed(AvatarBean avatarBean) {
        LogTool.getInstance().w("D", "ErrData from server : " + avatarBean);
        hideDialog();
        deleteAvatarFile();
        ToastUtils.showShort(getString(R.string.upload_avatar_fail));
    }

    /**
     * Update personalInfo method response processing
     *
     * @param personBean
     */
    @Override
    public void onUpdatePersonalInfoSuccess(PersonBean personBean) {
        LogTool.getInstance().i("D", "Data from server : " + personBean);
        hideDialog();
        setPersonalInfo(personBean);
        // Only the nickname dialog sets isUpdateName, so this toast appears only for nickname
        // changes, and the flag is reset before the next update.
        if (isUpdateName) {
            isUpdateName = false;
            com.hjq.toast.ToastUtils.show(getString(R.string.personal_info_change_nickname_success));
        }
        LogUtil.d(TAG, "更新用户信息成功，重新保存");
        // Writes the server's updated profile back to the cache so the next onResume renders it
        // without a fetch.
        SharePreferenceUtil.getInstance(this).saveUserInfo(personBean, "", -1);
    }

    @Override
    public void onUpdatePersonalInfoFail(PersonBean personBean) {
        LogTool.getInstance().w("D", "error code = " + personBean.getErr_code() + " Reason : " + ErrorCodeUtil.userInfoErrorCode(personBean.getErr_code()));
        // A nickname failure gets one fixed message whatever the code; other update failures split
        // on 110301 as onGetPersonInfoFail does.
        if (isUpdateName) {
            isUpdateName = false;
            com.hjq.toast.ToastUtils.show(getString(R.string.personal_info_change_nickname_fail));
        } else {
            if (personBean.getErr_code() != 110301) {
                ToastUtils.showShort(getString(R.string.update_personalinfo_fail));
            } else {
                ToastUtils.showShort(getString(R.string.params_error));
            }
        }
        hideDialog();
    }

    //Response to successfully exiting
    @Override
    public void onLogoutSuccess(LogoutBean logoutBean) {
        hideDialog();
        // Push tags and alias are cleared, and the stored auth token and its renewal time removed,
        // before the login screen opens.
        JPushManager.getInstance().clearTags();
        JPushManager.getInstance().deleteAlias();
        SharePreferenceUtil.getInstance(this).remove("authToken");
        SharePreferenceUtil.getInstance(this).remove("last_renewal_token_time");
        //Jump to login page
        ActivityStarter.getInstance().startLoginActivity(this);
        finish();
    }

    /**
     * Exit failed
     *
     * @param logoutBean
     */
    @Override
    public void onLogoutFail(LogoutBean logoutBean) {
        hideDialog();
        logoutBean.getErr_code();
        // Even when the server logout fails, the main screen's ForcedLogoutEvent handler removes
        // the local token, so the user still ends up logged out locally.
        EventBus.getDefault().post(new ForcedLogoutEvent());
        // Unlike onLogoutSuccess, no login screen is started here; this screen just closes after
        // posting the event.
        finish();
    }

    @Override
    public void showDialog() {
        // mDialog comes from BaseActivity; both methods do nothing when it is null, so callers can
        // show and hide without checking.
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

    @OnClick({R.id.iiv_head, R.id.tiv_nick_name, R.id.tiv_sex, R.id.tiv_bind_setting, R.id.tiv_change_pwd, R.id.tiv_mobile})
    public void onViewClicked(View view) {
        // Clicks that ClickUtil.isFastClick flags, given 1000 and this view, are dropped, so a
        // double tap does not open two pickers, dialogs or screens.
        if (ClickUtil.isFastClick(1000, view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iiv_head:
                LogTool.getInstance().i("A", "Click : iiv_head");
                // The picker opens only after the camera and storage permission groups are
                // granted.
                checkPermission();
                break;
            case R.id.tiv_nick_name:
                LogTool.getInstance().i("A", "Click : tiv_nick_name");
                showEditNameDialog();
                break;
            case R.id.tiv_sex:
                LogTool.getInstance().i("Click : tiv_sex", "To SelectSexActivity", true);
                Intent selectSexIntent = new Intent(this, SelectSexActivity.class);
                // The current sex is read back from the label: text equal to the male string sends
                // MALE (0), and anything else sends FEMALE (1).
                selectSexIntent.putExtra("is_male", tivSex.getText().equals(getString(R.string.male)) ? MALE : FEMALE);
                startActivity(selectSexIntent);
                break;

            case R.id.tiv_bind_setting:
                LogTool.getInstance().i("Click : tiv_bind_setting", "To ");
                startActivity(new Intent(this, BindThirdPartyActivity.class));
                break;
            case R.id.tiv_change_pwd:
                LogTool.getInstance().i("Click : tiv_change_pwd", "To SendVerificationActivity", true);
                Intent intent = new Intent(this, SendVerificationActivity.class);
                //set type is reset password
                intent.putExtra(VerificationInputActivity.VERIFICATION_TYPE, VerificationInputActivity.TYPE_RESET_PASSWORD);
                startActivity(intent);
                break;
        }
    }

    /**
     * show edit name dialog
     */
    private void showEditNameDialog() {
        ZalvaliaEditInfoDialog.Builder infoDialog = new ZalvaliaEditInfoDialog.Builder(this);
        // The dialog opens prefilled with the nickname last rendered by setPersonalInfo, which is
        // null if nothing has been rendered yet.
        infoDialog.setText(nickName).setTitle(R.string.edit_nick_name_title).setTextHint(R.string.edit_nick_name_hint).setTextBackground(R.drawable.et_scheme_name).setTextGravityCenter().setNegativeListener(new ZalvaliaEditInfoDialog.OnClickListenerWithContentListener() {
            @Override
            public void onClick(DialogInterface dialog, String content) {
                LogTool.getInstance().i("A", "Click : cancel");
                dialog.dismiss();
            }
        }).setPositiveListener(new ZalvaliaEditInfoDialog.OnClickListenerWithContentListener() {
            @Override
            public void onClick(DialogInterface dialog, String content) {
                dialog.dismiss();
                showDialog();
                LogTool.getInstance().i("A", "Click : confirm");
                LogTool.getInstance().i("S", "Url : /user/info , Parameters :  ," + content + " , -1");
                //Set this value to true, update the information interface onSuccess
                isUpdateName = true;
                // The flag is set before the request so that either update callback picks the
                // nickname messages; the entered text is sent as given, with an empty first
                // argument and -1.
                mPresenter.updatePersonalInfo("", content, -1);
            }
        }).create().show();
    }

    private void checkPermission() {
        // Both groups are requested together. The rationale listener hands the retry decision to
        // DialogHelper, onDenied leads to the app-settings dialog, and the permission screen is
        // made full screen.
        PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.STORAGE").rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                DialogHelper.showRationaleDialog(shouldRequest);
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                selectPicture();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                LogTool.getInstance().w("D", "permission denied");
                DialogHelper.showOpenAppSettingDialog();
            }
        }).theme(new PermissionUtils.ThemeCallback() {
            @Override
            public void onActivityCreate(Activity activity) {
                ScreenUtils.setFullScreen(activity);
            }
        }).request();
    }

    /**
     * set personal info
     */
    public void setPersonalInfo(PersonBean personBean) {
        //Parse the json result and display the information in the interface
        if (personBean != null && personBean.getResult() != null) {
            PersonBean.ResultBean result = personBean.getResult();
            //setAvatar
            Glide.with(this).load(result.getAvatar()).into(civHead);
            //set nickname
            tivNickName.setText(result.getNickname());
            nickName = result.getNickname();
            //set sex
            tivSex.setText(result.getSex() == MALE ? getString(R.string.male) : getString(R.string.female));
            //set mobile
            String mobile = result.getMobile();
            String regionCode = SharePreferenceUtil.getInstance(this).getRegionCode();
            // With no mobile number the forward icon is shown and the old text stays. Otherwise
            // the icon is hidden and the number is prefixed with the stored region code, e.g.
            // region 86 and mobile 5551234 give "(86) 5551234".
            if (TextUtils.isEmpty(mobile)) {
                tivMobile.setForwardIconVisible(true);

            } else {
                tivMobile.setForwardIconVisible(false);
                tivMobile.setText("(" + regionCode + ") " + mobile);
            }
        }
    }

    private void selectPicture() {
        LogTool.getInstance().i("P", "To Picture Select");
        // Configured for exactly one image, with camera capture allowed, compression on and a 1:1
        // aspect ratio; 188 is the request code matched in onActivityResult.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).minSelectNum(1).imageSpanCount(4).selectionMode(1).previewImage(false).isCamera(true).imageFormat(".JPEG").compress(true).withAspectRatio(1, 1).isZoomAnim(true).sizeMultiplier(0.5f).circleDimmedLayer(true).openClickSound(true).minimumCompressSize(100).synOrAsy(false).forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // avatar picture selected
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    try {
                        //sample rate
                        Bitmap bitmap = BitmapUtil.samplingCompress(selectList.get(0).getCompressPath(), 2);
                        //Bitmap adaptive compression
                        bitmap = BitmapUtil.qualityCompress(bitmap, 50);
                        File file = BitmapUtil.saveAsFile(bitmap);
                        avatarFileAbsolutePath = file.getAbsolutePath();
                        showDialog();
                        LogTool.getInstance().i("S", "Url : upload  Parameters : avatar");
                        mPresenter.uploadAvatar(file, "avatar");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case EDIT_SEX:
                    LogUtil.d(TAG, "onActivityResult : edit sex");
                    // These two branches re-render from the profile cached at the last onResume,
                    // not from new server data.
                    if (personBean != null && personBean.getResult() != null) {
                        int sex = personBean.getResult().getSex();
                        tivSex.setText(sex == MALE ? getString(R.string.male) : getString(R.string.female));
                    }
                    break;
                case EDIT_NICK_NAME:
                    LogUtil.d(TAG, "onActivityResult : edit nick name");
                    if (personBean != null && personBean.getResult() != null) {
                        tivNickName.setText(personBean.getResult().getNickname());
                    }
                    break;

            }

        }
    }

    /**
     * The remaining PersonalContract.View callbacks have empty bodies, so such results reaching
     * this screen are ignored.
     */
    @Override
    public void onUnbindThirdPartySuccess(UnbindThirdPartyBean unbindThirdPartyBean) {

    }

    @Override
    public void onUnbindThirdPartyFail(UnbindThirdPartyBean unbindThirdPartyBean) {

    }

    @Override
    public void onBindThirdPartySuccess(BindThirdPartyBean bindThirdPartyBean) {

    }

    @Override
    public void onBindThirdPartyFail(BindThirdPartyBean bindThirdPartyBean) {

    }

    @Override
    public void onGetAllCleanReportSuccess(AllCleanReportBean allCleanReportBean) {

    }

    @Override
    public void onGetAllCleanReportFail(AllCleanReportBean allCleanReportBean) {

    }

    @Override
    public void onDeleteReportSuccess(DeleteReportBean deleteReportBean) {

    }

    @Override
    public void onDeleteReportFail(DeleteReportBean deleteReportBean) {

    }

    @Override
    public void onGetSingleCleanReportSuccess(SingleCleanReportBean singleCleanReportBean) {

    }

    @Override
    public void onGetSingleCleanReportFail(SingleCleanReportBean singleCleanReportBean) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onGetAllRobotsSuccess(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onGetAllRobotsFail(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onUpgradePwdSuccess(PersonBean personBean) {

    }

    @Override
    public void onUpgradePwdFail(PersonBean personBean) {

    }

    /**
     * Empty; clicks on the bound views go to onViewClicked instead.
     */
    @Override
    public void onClick(View v) {

    }
}
