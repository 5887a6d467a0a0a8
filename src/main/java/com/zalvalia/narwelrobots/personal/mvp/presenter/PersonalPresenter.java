/*
 * Presenter for the personal-center screen, linking a PersonalContract.View to a PersonalModel it
 * creates itself. Each public method may build a Gson JsonObject request body, then subscribes to
 * the matching model Observable and passes the subscription to the inherited addSubscribe. Replies
 * come back as beans that carry a code: 0 goes to the view's success callback and any other value
 * goes to its fail callback, with the bean passed along. Most handlers drop the reply when mView
 * is null or the bean is null. Most onError handlers only log. The exception is getAllCleanReport,
 * which turns the error into a bean and sends it through its own onNext.
 */
package com.zalvalia.narwelrobots.personal.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.mvp.presenter.ReplySubscriber;
import com.zalvalia.narwelrobots.personal.bean.AllCleanReportBean;
import com.zalvalia.narwelrobots.personal.bean.BindThirdPartyBean;
import com.zalvalia.narwelrobots.personal.bean.DeleteReportBean;
import com.zalvalia.narwelrobots.personal.bean.LogoutBean;
import com.zalvalia.narwelrobots.personal.bean.SingleCleanReportBean;
import com.zalvalia.narwelrobots.personal.bean.UnbindThirdPartyBean;
import com.zalvalia.narwelrobots.personal.mvp.contract.PersonalContract;
import com.zalvalia.narwelrobots.personal.mvp.model.PersonalModel;
import com.zalvalia.narwelrobots.register.bean.AvatarBean;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.util.AppUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;

import java.io.File;

import rx.Subscriber;

/**
 * The mView and mModel fields are not declared here, so they come from PersonalContract.Presenter.
 * Every request method reads both without a null check on mModel.
 */
public class PersonalPresenter extends PersonalContract.Presenter {
    /**
     * Log tag for every LogUtil call in this class. It is also the prefix of the failure label
     * that getAllCleanReport builds.
     */
    private static final String TAG = "PersonalPresenter";

    /**
     * The view is stored as given, and a new PersonalModel is made for each presenter. The onNext
     * handlers test mView for null, so the view may be cleared after construction while requests
     * are still running.
     */
    public PersonalPresenter(PersonalContract.View view) {
        this.mView = view;
        this.mModel = new PersonalModel();
    }

    /**
     * 获取个人信息
     */
    @Override
    public void getPersonalInfo() {
        // No request body is needed. The reply is a PersonBean, the same type that
        // updatePersonalInfo and upgradePwd receive.
        addSubscribe(mModel.getPersonalInfo().subscribe(new Subscriber<PersonBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "getPersonInfo : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Only logged, so the view gets neither callback when the request itself fails.
                LogUtil.e(TAG, "getPersonInfo : onError : " + e.getMessage());
            }

            @Override
            public void onNext(PersonBean bean) {
                // A reply that arrives after the view has been cleared is dropped without logging.
                if (mView == null) {
                    return;
                }
                if (bean != null) {
                    LogUtil.d(TAG, "getPersonInfo : onNext : " + bean);
                    // Code 0 means success. Any other code, negative ones included, goes to the
                    // fail callback so the view can read the rest of the bean.
                    if (bean.getCode() == 0) {
                        mView.onGetPersonInfoSuccess(bean);
                    } else {
                        mView.onGetPersonInfoFail(bean);
                    }
                } else {
                    // The view gets no callback on a null bean, so this branch and onError both
                    // leave the view without an answer.
                    LogUtil.d(TAG, "getPersonInfo : onNext :  but the bean is null , please check the server");
                }
            }
        }));
    }

    /**
     * 上传头像
     */
    @Override
    public void uploadAvatar(File file, String s) {
        // The file and the string s are passed to the model unchanged. How they are sent is
        // decided there.
        addSubscribe(mModel.uploadAvatar(file, s).subscribe(new Subscriber<AvatarBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "uploadAvatar : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "uploadAvatar : onError : " + e.getMessage());
            }

            @Override
            public void onNext(AvatarBean avatarBean) {
                if (mView == null) {
                    return;
                }
                // A null bean is logged and ends the handler early, so neither view callback runs.
                if (avatarBean == null) {
                    LogUtil.d(TAG, "uploadAvatar : onNext : bean == null");
                    return;
                }
                if (avatarBean.getCode() == 0) {
                    mView.onUploadAvatarSucceed(avatarBean);
                } else {
                    mView.onUploadAvatarFailed(avatarBean);
                }
            }
        }));
    }

    /**
     * 更新个人信息
     */
    @Override
    public void updatePersonalInfo(String avatar, String nickName, int gender) {
        // Builds a partial update holding only the fields the caller supplied. TextUtils.isEmpty
        // treats both null and "" as empty. For example, avatar "", nickName "Tom" and gender 2
        // give {"nickname":"Tom"}.
        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(avatar))
            jsonObject.addProperty("avatar", avatar);
        if (!TextUtils.isEmpty(nickName))
            jsonObject.addProperty("nickname", nickName);
        // Only 0 and 1 are sent as "sex". Any other int, such as -1, keeps the field out of the
        // request.
        if (gender == 0 || gender == 1)
            jsonObject.addProperty("sex", gender);
        addSubscribe(mModel.updatePersonInfo(jsonObject).subscribe(new Subscriber<PersonBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "updatePersonalInfo : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // This handler also prints the stack trace before logging, but the view is still
                // not told of the error.
                e.printStackTrace();
                LogUtil.e(TAG, "updatePersonalInfo : onError : " + e.getMessage());
            }

            @Override
            public void onNext(PersonBean bean) {
                if (mView == null) {
                    return;
                }
                if (bean != null) {
                    LogUtil.d(TAG, "updatePersonalInfo : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onUpdatePersonalInfoSuccess(bean);
                    } else {
                        mView.onUpdatePersonalInfoFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "updatePersonalInfo : onNext : but the bean is null , please check the server");
                }

            }
        }));
    }

    /**
     * 修改密码
     */
    @Override
    public void upgradePwd(String original_password, String new_password) {
        // The old password goes under "password" and the new one under "new_password", with no
        // checks here. Gson's addProperty stores a null string as JSON null, so null arguments
        // still produce both keys.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("password", original_password);
        jsonObject.addProperty("new_password", new_password);
        addSubscribe(mModel.upgradePwd(jsonObject).subscribe(new Subscriber<PersonBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "upgradePwd : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "upgradePwd : onError : " + e.getMessage());
            }

            @Override
            public void onNext(PersonBean bean) {
                if (mView == null) {
                    return;
                }
                if (bean != null) {
                    LogUtil.d(TAG, "upgradePwd : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onUpgradePwdSuccess(bean);
                    } else {
                        mView.onUpgradePwdFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "upgradePwd : onNext : but the bean is null , please check the server");
                }
            }
        }));
    }


    /**
     * 退出登录
     */
    @Override
    public void logout() {
        // Logout needs no body. Whatever local cleanup follows a successful logout is left to the
        // view's onLogoutSuccess.
        addSubscribe(mModel.logout().subscribe(new Subscriber<LogoutBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "logout onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "logout : onError : " + e.getMessage());
            }

            @Override
            public void onNext(LogoutBean logoutBean) {
                if (mView == null) {
                    return;
                }
                if (logoutBean != null) {
                    LogUtil.d(TAG, "logout : onNext : " + logoutBean);
                    // A non-zero code reaches onLogoutFail, so the view decides whether to stay
                    // logged in.
                    if (logoutBean.getCode() == 0) {
                        mView.onLogoutSuccess(logoutBean);
                    } else {
                        mView.onLogoutFail(logoutBean);
                    }
                } else {
                    LogUtil.d(TAG, "logout : onNext : but the bean is null , please check");
                }
            }
        }));
    }

    /**
     * 获取历史清扫报告
     */
    @Override
    public void getAllCleanReport(int robot_id, String date, String page) {
        // robot_id, date and page go to the model as given. page is a String here even though it
        // names a page number.
        addSubscribe(mModel.getAllCleanReport(robot_id, date, page).subscribe(new Subscriber<AllCleanReportBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "getAllCleanReport : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogUtil.e(TAG, "getAllCleanReport : onError : " + e.getMessage());
                // The failure is turned into an AllCleanReportBean by ReplySubscriber.failed,
                // labelled with TAG plus the method name, and passed to this subscriber's own
                // onNext. It then passes the same view and null checks, and the returned bean's
                // code decides which callback runs. A null bean would only be logged.
                onNext(ReplySubscriber.failed(TAG + " getAllCleanReport", AllCleanReportBean.class, e));
            }

            @Override
            public void onNext(AllCleanReportBean bean) {
                if (mView == null) {
                    return;
                }
                if (bean != null) {
                    LogUtil.d(TAG, "getAllCleanReport : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onGetAllCleanReportSuccess(bean);
                    } else {
                        mView.onGetAllCleanReportFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "getAllCleanReport : onNext , but the bean is null , please check");
                }
            }
        }));
    }

    /**
     * 获取一份报告信息
     */
    @Override
    public void getSingleCleanReport(int report_id) {
        // Requests one report by its id. Unlike getAllCleanReport, its onError only logs, so the
        // view hears nothing when the request fails.
        addSubscribe(mModel.getSingleCleanReport(report_id).subscribe(new Subscriber<SingleCleanReportBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "getSingleCleanReport onComplete");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "getSingleCleanReport onError : " + e.getMessage());
            }

            @Override
            public void onNext(SingleCleanReportBean bean) {
                if (mView == null) {
                    return;
                }
                if (bean != null) {
                    LogUtil.d(TAG, "getSingleCleanReport : onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onGetSingleCleanReportSuccess(bean);
                    } else {
                        mView.onGetSingleCleanReportFail(bean);
                    }
                } else {
                    LogUtil.d(TAG, "getSingleCleanReport : onNext , but the bean is null , please check");
                }
            }
        }));
    }

    /**
     * 获取所有扫地机信息
     */
    @Override
    public void getAllRobots() {
        // Same dispatch as the other handlers, but a missing view or a null bean is logged at
        // error level rather than debug level.
        addSubscribe(mModel.getAllRobots().subscribe(new Subscriber<AllRobotsBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "getAllRobots : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogUtil.e(TAG, "getAllRobots : onError : " + e.getMessage());
            }

            @Override
            public void onNext(AllRobotsBean bean) {
                if (mView == null) {
                    // The view was cleared before the robot list came back, so the list is thrown
                    // away.
                    LogUtil.e(TAG, "getAllRobots onNext , but mView is null");
                    return;
                }
                if (bean != null) {
                    LogUtil.d(TAG, "getAllRobots onNext : " + bean);
                    if (bean.getCode() == 0) {
                        mView.onGetAllRobotsSuccess(bean);
                    } else {
                        mView.onGetAllRobotsFail(bean);
                    }
                } else {
                    LogUtil.e(TAG, "getAllRobots onNext , but the bean is null , please check");
                }
            }
        }));
    }

    @Override
    public void deleteReport(int report_id) {
        // The guards run in order: the view first, then the bean. Each early return is logged so a
        // dropped reply shows up in the logs.
        addSubscribe(mModel.deleteReport(report_id).subscribe(new Subscriber<DeleteReportBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "deleteReport : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "deleteReport : onError : " + e.getMessage());
            }

            @Override
            public void onNext(DeleteReportBean bean) {
                if (mView == null) {
                    LogUtil.d(TAG, "deleteReport : onNext , but the view is null , return");
                    return;
                }
                if (bean == null) {
                    LogUtil.d(TAG, "deleteReport : onNext , but the bean is null , return");
                    return;
                }
                // The success log comes before onDeleteReportSuccess, so the bean is logged even
                // if the callback throws.
                if (bean.getCode() == 0) {
                    LogUtil.d(TAG, "deleteReport : onNext: " + bean);
                    mView.onDeleteReportSuccess(bean);
                } else {
                    // On failure only the server's message is logged, not the whole bean, before
                    // the fail callback.
                    LogUtil.d(TAG, "deleteReport : onNext: error : " + bean.getMsg());
                    mView.onDeleteReportFail(bean);
                }
            }
        }));
    }

    /**
     * 上传日志
     */
    @Override
    public void uploadLog(String serial, String error_content, long create_time, int type, String firmware_version) {
        // The log entry is tied to the device through serial, sent as "machine_id". create_time is
        // a long and type is an int, so both go out as JSON numbers.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("machine_id", serial);
        jsonObject.addProperty("error_content", error_content);
        // "picture" and "picture_name" are always sent as empty strings, so this method never
        // uploads an image.
        jsonObject.addProperty("picture", "");
        jsonObject.addProperty("picture_name", "");
        jsonObject.addProperty("create_time", create_time);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("firmware_version", firmware_version);
        // The app version is read at call time through AppUtil, not passed in by the caller.
        jsonObject.addProperty("app_version", AppUtil.getAppVersionName());
        addSubscribe(mModel.uploadLog(jsonObject).subscribe(new Subscriber<UploadLogBean>() {
            @Override
            public void onCompleted() {
                LogUtil.d(TAG, "uploadLog onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Failures are logged at debug level here, unlike the other handlers, which use
                // error level.
                LogUtil.d(TAG, "uploadLog onError : " + e.getMessage());
            }

            @Override
            public void onNext(UploadLogBean uploadLogBean) {
                if (mView == null) {
                    LogUtil.d(TAG, "uploadLog onNext, but the view is null , return");
                    return;
                }
                if (uploadLogBean == null) {
                    LogUtil.d(TAG, "uploadLog onNext, but the bean is null, return");
                    return;
                }
                // The bean is logged only after both guards pass, so a dropped reply never reaches
                // this line.
                LogUtil.d(TAG, "uploadLog onNext : " + uploadLogBean);
                if (uploadLogBean.getCode() == 0) {
                    mView.onUploadLogSuccess(uploadLogBean);
                } else {
                    mView.onUploadLogFail(uploadLogBean);
                }
            }
        }));

    }

    /**
     * 绑定第三方账号
     */
    @Override
    public void bindThirdParty(String platform, String key) {
        // The request names the platform and the key for that platform. Both are sent unchecked,
        // and a null becomes JSON null.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("platform", platform);
        jsonObject.addProperty("key", key);

        addSubscribe(mModel.bindThirdParty(jsonObject).subscribe(new Subscriber<BindThirdPartyBean>() {
            @Override
            public void onCompleted() {
                // These handlers log through LogTool with the tag "D" instead of LogUtil with TAG,
                // so their entries appear under a different tag.
                LogTool.getInstance().i("D", "bindThirdParty onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogTool.getInstance().w("D", "bindThirdParty onError:" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(BindThirdPartyBean bindThirdPartyBean) {
                // The bean is logged and its code read with no guard, so this handler needs both
                // mView and the bean to be non-null.
                LogTool.getInstance().i("D", "bindThirdParty :" + bindThirdPartyBean);
                if (bindThirdPartyBean.getCode() == 0) {
                    mView.onBindThirdPartySuccess(bindThirdPartyBean);
                } else {
                    mView.onBindThirdPartyFail(bindThirdPartyBean);
                }
            }
        }));
    }

    /**
     * 解绑第三方账号
     */
    @Override
    public void unbindThirdParty(String platform) {
        // Unbinding only needs the platform name. No key is sent.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("platform", platform);

        addSubscribe(mModel.unbindThirdParty(jsonObject).subscribe(new Subscriber<UnbindThirdPartyBean>() {
            @Override
            public void onCompleted() {
                LogTool.getInstance().i("D", "unbindThirdParty onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogTool.getInstance().w("D", "unbindThirdParty onError:" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(UnbindThirdPartyBean unbindThirdPartyBean) {
                // As in bindThirdParty, there are no null guards here, so both the view and the
                // bean must be present when the reply arrives.
                LogTool.getInstance().i("D", "unbindThirdParty :" + unbindThirdPartyBean);
                if (unbindThirdPartyBean.getCode() == 0) {
                    mView.onUnbindThirdPartySuccess(unbindThirdPartyBean);
                } else {
                    mView.onUnbindThirdPartyFail(unbindThirdPartyBean);
                }
            }
        }));
    }
}
