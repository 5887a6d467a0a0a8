/*
 * Defines the personal-center MVP contract: for each of the twelve operations, the View has a
 * success and a fail callback, the Presenter has an abstract action, and the Model has a method
 * that returns an RxJava Observable of the matching result bean. Presenter extends BasePresenter
 * and is typed with this View and Model, so a concrete presenter links the two. Five Model methods
 * take a Gson JsonObject where the Presenter takes plain arguments, so a presenter has to build
 * that JSON before calling them. Each fail callback receives the same bean type as its success
 * callback.
 */
package com.zalvalia.narwelrobots.personal.mvp.contract;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.base.BaseModel;
import com.zalvalia.narwelrobots.base.BasePresenter;
import com.zalvalia.narwelrobots.base.BaseView;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.personal.bean.AllCleanReportBean;
import com.zalvalia.narwelrobots.personal.bean.BindThirdPartyBean;
import com.zalvalia.narwelrobots.personal.bean.DeleteReportBean;
import com.zalvalia.narwelrobots.personal.bean.LogoutBean;
import com.zalvalia.narwelrobots.personal.bean.SingleCleanReportBean;
import com.zalvalia.narwelrobots.personal.bean.UnbindThirdPartyBean;
import com.zalvalia.narwelrobots.register.bean.AvatarBean;
import com.zalvalia.narwelrobots.register.bean.PersonBean;

import java.io.File;

import rx.Observable;

public interface PersonalContract {
    /**
     * Every callback comes in a success and fail pair, and the fail side still receives the
     * response bean, so a view can read whatever it carries.
     */
    interface View extends BaseView {
        void onGetPersonInfoSuccess(PersonBean personBean);

        void onGetPersonInfoFail(PersonBean personBean);

        /**
         * Avatar and person beans come from the register package and are shared with that feature.
         */
        void onUploadAvatarSucceed(AvatarBean avatarBean);

        void onUploadAvatarFailed(AvatarBean avatarBean);

        void onUpdatePersonalInfoSuccess(PersonBean personBean);

        void onUpdatePersonalInfoFail(PersonBean personBean);

        void onUpgradePwdSuccess(PersonBean personBean);

        void onUpgradePwdFail(PersonBean personBean);

        void onLogoutSuccess(LogoutBean logoutBean);

        void onLogoutFail(LogoutBean logoutBean);

        /**
         * Gets the paged report list, while the next pair delivers one report looked up by id.
         */
        void onGetAllCleanReportSuccess(AllCleanReportBean allCleanReportBean);

        void onGetAllCleanReportFail(AllCleanReportBean allCleanReportBean);

        void onGetSingleCleanReportSuccess(SingleCleanReportBean singleCleanReportBean);

        void onGetSingleCleanReportFail(SingleCleanReportBean singleCleanReportBean);

        /**
         * AllRobotsBean comes from the main package, so a change to it affects that feature too.
         */
        void onGetAllRobotsSuccess(AllRobotsBean allRobotsBean);

        void onGetAllRobotsFail(AllRobotsBean allRobotsBean);

        void onDeleteReportSuccess(DeleteReportBean deleteReportBean);

        void onDeleteReportFail(DeleteReportBean deleteReportBean);

        /**
         * UploadLogBean comes from the login package.
         */
        void onUploadLogSuccess(UploadLogBean uploadLogBean);

        void onUploadLogFail(UploadLogBean uploadLogBean);


        /**
         * Bind and unbind results arrive through separate bean types, and only the bind bean
         * exposes a WeChat user id.
         */
        void onBindThirdPartySuccess(BindThirdPartyBean bindThirdPartyBean);

        void onBindThirdPartyFail(BindThirdPartyBean bindThirdPartyBean);

        void onUnbindThirdPartySuccess(UnbindThirdPartyBean unbindThirdPartyBean);

        void onUnbindThirdPartyFail(UnbindThirdPartyBean unbindThirdPartyBean);
    }

    /**
     * Declared as an abstract class rather than an interface because it inherits from
     * BasePresenter, which is parameterized with this contract's View and Model.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getPersonalInfo();

        /**
         * This is the only Presenter action that takes a File, and it needs the user id passed in
         * along with it.
         */
        public abstract void uploadAvatar(File avatar, String user_id);

        /**
         * 更新个人资料
         *
         * @param nickName
         * @param gender
         * @param age
         */
        public abstract void updatePersonalInfo(String nickName, String gender, int age);

        /**
         * 修改密码
         *
         * @param oldPwd
         * @param newPwd
         */
        public abstract void upgradePwd(String oldPwd, String newPwd);

        /**
         * 退出登录
         */
        public abstract void logout();

        /**
         * 获取清扫报告查询
         *
         * @param page
         * @param startTime
         * @param endTime
         */
        public abstract void getAllCleanReport(int page, String startTime, String endTime);

        /**
         * 获取单个清扫报告
         *
         * @param report_id
         */
        public abstract void getSingleCleanReport(int report_id);

        /**
         * 获取所有机器人
         */
        public abstract void getAllRobots();

        /**
         * 删除报告
         *
         * @param reportId
         */
        public abstract void deleteReport(int reportId);

        /**
         * 提交log
         *
         * @param type
         * @param content
         * @param timestamp
         * @param version
         * @param mobile_type
         */
        public abstract void uploadLog(String type, String content, long timestamp, int version,
                                       String mobile_type);


        /**
         * 绑定第三方微信登录
         *
         * @param code
         * @param user_id
         */
        public abstract void bindThirdParty(String code, String user_id);

        /**
         * 第三方微信登录解绑
         *
         * @param user_id
         */
        public abstract void unbindThirdParty(String user_id);
    }

    /**
     * Each method returns an Observable that emits the parsed bean; arguments are either nothing,
     * identifiers, a File or a ready-built JsonObject body.
     */
    interface Model extends BaseModel {
        /**
         * Takes no user id; the implementation sends only the common headers.
         */
        Observable<PersonBean> getPersonalInfo();

        /**
         * 用于 上传头像
         *
         * @param file
         * @param user_id
         * @return
         */
        Observable<AvatarBean> uploadAvatar(File file, String user_id);

        /**
         * The Model calls this updatePersonInfo, while the Presenter and View use
         * updatePersonalInfo, and it takes a JSON body where the Presenter takes nickname, gender
         * and age.
         */
        Observable<PersonBean> updatePersonInfo(JsonObject json);

        /**
         * The Presenter's old and new passwords have to be packed into this JsonObject.
         */
        Observable<PersonBean> upgradePwd(JsonObject json);

        Observable<LogoutBean> logout();

        /**
         * Takes the same page and time-range arguments as the Presenter action, so they can be
         * forwarded unchanged.
         */
        Observable<AllCleanReportBean> getAllCleanReport(int page, String startTime, String endTime);

        Observable<SingleCleanReportBean> getSingleCleanReport(int report_id);

        Observable<AllRobotsBean> getAllRobots();

        Observable<DeleteReportBean> deleteReport(int reportId);

        /**
         * The Presenter's type, content, timestamp, version and mobile_type all have to be packed
         * into this single JsonObject.
         */
        Observable<UploadLogBean> uploadLog(JsonObject json);

        /**
         * The Presenter's code and user_id have to be packed into this JsonObject.
         */
        Observable<BindThirdPartyBean> bindThirdParty(JsonObject json);

        /**
         * The Presenter's unbind action takes only user_id, which has to go into this JsonObject.
         */
        Observable<UnbindThirdPartyBean> unbindThirdParty(JsonObject json);
    }
}
