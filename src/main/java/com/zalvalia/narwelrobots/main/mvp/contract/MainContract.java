package com.zalvalia.narwelrobots.main.mvp.contract;

import com.zalvalia.narwelrobots.base.BaseModel;
import com.zalvalia.narwelrobots.base.BasePresenter;
import com.zalvalia.narwelrobots.base.BaseView;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.CheckUpdateBean;
import com.zalvalia.narwelrobots.main.bean.CheckVersionBean;
import com.zalvalia.narwelrobots.main.bean.FirDownloadToken;
import com.zalvalia.narwelrobots.main.bean.FirDownloadUrl;
import com.zalvalia.narwelrobots.main.bean.NewFirVersionBean;
import com.zalvalia.narwelrobots.main.bean.NewVersionBean;
import com.zalvalia.narwelrobots.main.bean.RobotApplyBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.TokenRenewalBean;
import com.zalvalia.narwelrobots.personal.bean.LogoutBean;

import rx.Observable;

/**
 * The home screen (robot cards and drawer) and the screens that share its presenter: robot list,
 * entry checks before opening a robot, app update, token renewal and logout.
 */
public interface MainContract {
    /**
     * Each request has a success and a fail callback that both receive the reply, so a failure can
     * still show the server's code and message.
     */
    interface View extends BaseView {
        /**
         * Both the success and the fail callbacks receive a NewVersionBean, so a failure path can
         * still read the server's code and message.
         */
        void onGetNewVersionsSuccess(NewVersionBean newVersionBean);

        void onGetNewVersionsFail(NewVersionBean newVersionBean);

        /**
         * The spelling here is Succeed/Failed, unlike the Success/Fail of the other pairs;
         * implementers must match it exactly.
         */
        void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean);

        void onGetAllRobotsFailed(AllRobotsBean allRobotsBean);

        void onGetRobotSuccess(RobotBean robotBean);

        void onGetRobotFail(RobotBean robotBean);

        void onGetNewFirVersionSuccess(NewFirVersionBean newFirVersionBean);

        void onGetNewFirVersionFail(NewFirVersionBean newFirVersionBean);

        void onGetFirDownloadTokenSuccess(FirDownloadToken firDownloadToken);

        void onGetFirDownloadTokenFail(FirDownloadToken firDownloadToken);

        void onGetFirDownloadUrlSuccess(FirDownloadUrl firDownloadUrl);

        void onGetFirDownloadUrlFail(FirDownloadUrl firDownloadUrl);

        void onCheckNeedUpgradeSuccess(CheckVersionBean checkVersionBean);

        void onCheckNeedUpgradeFail(CheckVersionBean checkVersionBean);

        void onGetRobotApplySuccess(RobotApplyBean robotApplyBean);

        void onGetRobotApplyFail(RobotApplyBean robotApplyBean);

        void onCheckUpdateSuccess(CheckUpdateBean checkUpdateBean);

        void onCheckUpdateFail(CheckUpdateBean checkUpdateBean);

        void onRenewalTokenSuccess(TokenRenewalBean tokenRenewalBean);

        void onRenewalTokenFail(TokenRenewalBean tokenRenewalBean);

        void onLogoutSuccess(LogoutBean logoutBean);

        void onLogoutFail(LogoutBean logoutBean);
    }

    /**
     * BasePresenter holds both View and Model. Calls that Model does not declare, such as
     * getAllRobots, getRobot, getRobotApply and logout, still report back through the View pairs
     * above.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getAllRobots();

        public abstract void getRobot(String robotId);

        /**
         * Asks the owner of an already bound robot for access.
         */
        public abstract void getRobotApply(String machineId);

        /**
         * Whether this app and the robot's firmware can work together before the robot is opened.
         */
        public abstract void checkNeedUpgrade(String robotId, String appVersion, String robotVersion);

        /**
         * Whether a newer app build than codeVersion can be downloaded.
         */
        public abstract void checkUpdate(int codeVersion);

        /**
         * Takes no argument: the session to renew is the one carried in the common headers.
         */
        public abstract void renewalToken();

        public abstract void logout();

        /**
         * Legacy update chain through the app distribution service: download token, then the
         * download URL for that token.
         */
        public abstract void getFirDownloadToken();

        /**
         * downloadToken is the value from a getFirDownloadToken reply, so this call can only
         * follow a successful token request.
         */
        public abstract void getFirDownloadUrl(String downloadToken);
    }

    /**
     * Robot list, single robot, access request and logout are DeviceModel's and PersonalModel's
     * calls; this model holds only what is specific to the home screen.
     */
    interface Model extends BaseModel {
        /**
         * Both versions travel as text and the server compares them; the client does no version
         * arithmetic.
         */
        Observable<CheckVersionBean> checkNeedUpgrade(String robotId, String appVersion, String robotVersion);

        /**
         * codeVersion is the integer build code, unlike the version texts of checkNeedUpgrade.
         */
        Observable<CheckUpdateBean> checkUpdate(int codeVersion);

        /**
         * Takes no argument: the session to renew comes from the common headers.
         */
        Observable<TokenRenewalBean> renewalToken();

        Observable<FirDownloadToken> getFirDownloadToken();

        Observable<FirDownloadUrl> getFirDownloadUrl(String downloadToken);
    }
}
