package com.zalvalia.narwelrobots.main.mvp.contract;

import com.zalvalia.narwelrobots.base.BaseModel;
import com.zalvalia.narwelrobots.base.BasePresenter;
import com.zalvalia.narwelrobots.base.BaseView;
import com.zalvalia.narwelrobots.main.bean.AddShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.AllDeviceMessageBean;
import com.zalvalia.narwelrobots.main.bean.AllSysMessageBean;
import com.zalvalia.narwelrobots.main.bean.DeleteDeviceMessageBean;
import com.zalvalia.narwelrobots.main.bean.DeleteSysMessageBean;
import com.zalvalia.narwelrobots.main.bean.SetDeviceMessageReadBean;
import com.zalvalia.narwelrobots.main.bean.SetSysMessageReadBean;

import java.util.List;

import rx.Observable;

/**
 * The message centre: device messages (robot events) and system messages (including share
 * invitations, which the user accepts or refuses).
 */
public interface MessageContract {
    /**
     * Each request has a success and a fail callback that both receive the reply, so a failure can
     * still show the server's code and message.
     */
    interface View extends BaseView {
        void onGetAllDeviceMessageSuccess(AllDeviceMessageBean allDeviceMessageBean);

        void onGetAllDeviceMessageFail(AllDeviceMessageBean allDeviceMessageBean);

        void onDeleteDeviceMessageSuccess(DeleteDeviceMessageBean deleteDeviceMessageBean);

        void onDeleteDeviceMessageFail(DeleteDeviceMessageBean deleteDeviceMessageBean);

        void onSetDeviceMessageReadSuccess(SetDeviceMessageReadBean setDeviceMessageReadBean);

        void onSetDeviceMessageReadFail(SetDeviceMessageReadBean setDeviceMessageReadBean);

        void onGetAllSysMessageSuccess(AllSysMessageBean allSysMessageBean);

        void onGetAllSysMessageFail(AllSysMessageBean allSysMessageBean);

        void onDeleteSysMessageSuccess(DeleteSysMessageBean deleteSysMessageBean);

        void onDeleteSysMessageFail(DeleteSysMessageBean deleteSysMessageBean);

        void onSetSysMessageReadSuccess(SetSysMessageReadBean setSysMessageReadBean);

        void onSetSysMessageReadFail(SetSysMessageReadBean setSysMessageReadBean);

        /**
         * Reports the binding made on the accept path of an invitation. It arrives separately from
         * the read/answer result in onSetSysMessageReadSuccess.
         */
        void onAddShareDeviceSuccess(AddShareDeviceBean addShareDeviceBean);

        void onAddShareDeviceFail(AddShareDeviceBean addShareDeviceBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * page goes to the server unchanged. System messages page separately through
         * getAllSysMessage.
         */
        public abstract void getAllDeviceMessage(int page);

        public abstract void getAllSysMessage(int page);

        /**
         * The view passes a list. The Model receives these ids as a single JSON array text, not as
         * separate values.
         */
        public abstract void deleteDeviceMessage(List<Integer> messageIds);

        public abstract void deleteSysMessage(List<Integer> messageIds);

        /**
         * Takes no accept answer, since device messages carry no invitation.
         */
        public abstract void setDeviceMessageRead(int messageId);

        /**
         * isAccept answers a share invitation: 1 refused, 2 accepted.
         */
        public abstract void setSysMessageRead(int messageId, int isAccept);

        /**
         * Accepting a share invitation binds its robot to this user.
         */
        public abstract void addShareDevice(String shareString);
    }

    /**
     * The share binding is DeviceModel's call; message ids to delete travel as one JSON array
     * text such as "[1,2]".
     */
    interface Model extends BaseModel {
        Observable<AllDeviceMessageBean> getAllDeviceMessage(int page);

        /**
         * messageIdList is the whole array text, such as "[1,2]", not a single id.
         */
        Observable<DeleteDeviceMessageBean> deleteDeviceMessage(String messageIdList);

        Observable<SetDeviceMessageReadBean> setDeviceMessageRead(int messageId);

        Observable<AllSysMessageBean> getAllSysMessage(int page);

        Observable<DeleteSysMessageBean> deleteSysMessage(String messageIdList);

        /**
         * isAccept takes the presenter's values unchanged: 1 refused, 2 accepted.
         */
        Observable<SetSysMessageReadBean> setSysMessageRead(int messageId, int isAccept);
    }
}
