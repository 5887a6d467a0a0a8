/*
 * Maps each message centre action onto one API service call, with device messages and system
 * messages as two parallel sets of list, delete and mark-read. Lists are paged by an int page that
 * is passed through untouched. Deletes take the ids already joined into one array text by the
 * presenter, so a single request removes several messages. Marking a system message read also
 * carries isAccept, so the same call answers a share invitation.
 */
package com.zalvalia.narwelrobots.main.mvp.model;

import com.zalvalia.narwelrobots.api.ApiEngine;
import com.zalvalia.narwelrobots.main.bean.AllDeviceMessageBean;
import com.zalvalia.narwelrobots.main.bean.AllSysMessageBean;
import com.zalvalia.narwelrobots.main.bean.DeleteDeviceMessageBean;
import com.zalvalia.narwelrobots.main.bean.DeleteSysMessageBean;
import com.zalvalia.narwelrobots.main.bean.SetDeviceMessageReadBean;
import com.zalvalia.narwelrobots.main.bean.SetSysMessageReadBean;
import com.zalvalia.narwelrobots.main.mvp.contract.MessageContract;
import com.zalvalia.narwelrobots.rx.RxSchedulers;
import com.zalvalia.narwelrobots.util.HttpHeaderUtil;

import rx.Observable;

/**
 * Message centre requests. Every call carries the common headers and is switched to the app's
 * threading.
 */
public class MessageModel implements MessageContract.Model {

    @Override
    public Observable<AllDeviceMessageBean> getAllDeviceMessage(int page) {
        // page is forwarded as is, with no lower or upper bound checked here.
        return ApiEngine.getInstance().getApiService().getAllDeviceMessage(HttpHeaderUtil.getCommonHeaders(), page)
                .compose(RxSchedulers.<AllDeviceMessageBean>switchThread());
    }

    @Override
    public Observable<DeleteDeviceMessageBean> deleteDeviceMessage(String messageIdList) {
        // The id list is sent as one text argument; an empty array text is still sent, since no
        // check is made here.
        return ApiEngine.getInstance().getApiService().deleteDeviceMessage(HttpHeaderUtil.getCommonHeaders(), messageIdList)
                .compose(RxSchedulers.<DeleteDeviceMessageBean>switchThread());
    }

    @Override
    public Observable<SetDeviceMessageReadBean> setDeviceMessageRead(int messageId) {
        // Marks a single message per call; this model has no batch form for reading.
        return ApiEngine.getInstance().getApiService().setDeviceMessageRead(HttpHeaderUtil.getCommonHeaders(), messageId)
                .compose(RxSchedulers.<SetDeviceMessageReadBean>switchThread());
    }

    @Override
    public Observable<AllSysMessageBean> getAllSysMessage(int page) {
        // Same paging as device messages, but a separate endpoint and reply type.
        return ApiEngine.getInstance().getApiService().getAllSysMessage(HttpHeaderUtil.getCommonHeaders(), page)
                .compose(RxSchedulers.<AllSysMessageBean>switchThread());
    }

    @Override
    public Observable<DeleteSysMessageBean> deleteSysMessage(String messageIdList) {
        // Takes the same array text form as deleteDeviceMessage.
        return ApiEngine.getInstance().getApiService().deleteSysMessage(HttpHeaderUtil.getCommonHeaders(), messageIdList)
                .compose(RxSchedulers.<DeleteSysMessageBean>switchThread());
    }

    @Override
    public Observable<SetSysMessageReadBean> setSysMessageRead(int messageId, int isAccept) {
        // Answering an invitation is this read call with isAccept set; binding the robot itself is
        // a separate DeviceModel call made by the presenter.
        return ApiEngine.getInstance().getApiService().setSysMessageRead(HttpHeaderUtil.getCommonHeaders(), messageId, isAccept)
                .compose(RxSchedulers.<SetSysMessageReadBean>switchThread());
    }
}
