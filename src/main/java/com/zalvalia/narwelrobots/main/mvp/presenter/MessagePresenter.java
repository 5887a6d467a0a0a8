/*
 * Starts the message centre's requests, each as one subscription whose ReplySubscriber calls the
 * view's matching success or fail method. Device messages and system messages have parallel list,
 * delete and mark-read calls on the MessageModel held in mModel. JSONUtil turns id lists into JSON
 * text before the model sees them. Accepting a share goes to the DeviceModel field, with the share
 * string wrapped in a JSON body.
 */
package com.zalvalia.narwelrobots.main.mvp.presenter;

import com.google.gson.JsonObject;
import com.zalvalia.narwelrobots.main.bean.AddShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.AllDeviceMessageBean;
import com.zalvalia.narwelrobots.main.bean.AllSysMessageBean;
import com.zalvalia.narwelrobots.main.bean.DeleteDeviceMessageBean;
import com.zalvalia.narwelrobots.main.bean.DeleteSysMessageBean;
import com.zalvalia.narwelrobots.main.bean.SetDeviceMessageReadBean;
import com.zalvalia.narwelrobots.main.bean.SetSysMessageReadBean;
import com.zalvalia.narwelrobots.main.mvp.contract.MessageContract;
import com.zalvalia.narwelrobots.main.mvp.model.DeviceModel;
import com.zalvalia.narwelrobots.main.mvp.model.MessageModel;
import com.zalvalia.narwelrobots.util.JSONUtil;

import java.util.List;

/**
 * Presenter of the message centre. Accepting a share invitation is DeviceModel's share binding,
 * the same call the share screens make.
 */
public class MessagePresenter extends MessageContract.Presenter {
    private static final String TAG = "MessagePresenter";

    private final DeviceModel deviceModel = new DeviceModel();

    /**
     * mView and mModel are read by every request below, so they are set here, before any request
     * can run.
     */
    public MessagePresenter(MessageContract.View view) {
        this.mView = view;
        this.mModel = new MessageModel();
    }

    @Override
    public void getAllDeviceMessage(int page) {
        // The page number goes to the model as given; nothing here checks its range.
        addSubscribe(mModel.getAllDeviceMessage(page).subscribe(new ReplySubscriber<>(TAG + " getAllDeviceMessage",
                AllDeviceMessageBean.class,
                bean -> mView.onGetAllDeviceMessageSuccess(bean), bean -> mView.onGetAllDeviceMessageFail(bean))));
    }

    @Override
    public void getAllSysMessage(int page) {
        addSubscribe(mModel.getAllSysMessage(page).subscribe(new ReplySubscriber<>(TAG + " getAllSysMessage",
                AllSysMessageBean.class,
                bean -> mView.onGetAllSysMessageSuccess(bean), bean -> mView.onGetAllSysMessageFail(bean))));
    }

    /**
     * The ids travel as one JSON array text, e.g. "[1,2]".
     */
    @Override
    public void deleteDeviceMessage(List<Integer> messageIds) {
        // The whole list goes out in one request, so the view gets at most one success or fail
        // callback covering all of the ids.
        addSubscribe(mModel.deleteDeviceMessage(JSONUtil.toJSON(messageIds)).subscribe(new ReplySubscriber<>(
                TAG + " deleteDeviceMessage", DeleteDeviceMessageBean.class,
                bean -> mView.onDeleteDeviceMessageSuccess(bean), bean -> mView.onDeleteDeviceMessageFail(bean))));
    }

    @Override
    public void deleteSysMessage(List<Integer> messageIds) {
        addSubscribe(mModel.deleteSysMessage(JSONUtil.toJSON(messageIds)).subscribe(new ReplySubscriber<>(
                TAG + " deleteSysMessage", DeleteSysMessageBean.class,
                bean -> mView.onDeleteSysMessageSuccess(bean), bean -> mView.onDeleteSysMessageFail(bean))));
    }

    @Override
    public void setDeviceMessageRead(int messageId) {
        addSubscribe(mModel.setDeviceMessageRead(messageId).subscribe(new ReplySubscriber<>(
                TAG + " setDeviceMessageRead", SetDeviceMessageReadBean.class,
                bean -> mView.onSetDeviceMessageReadSuccess(bean), bean -> mView.onSetDeviceMessageReadFail(bean))));
    }

    @Override
    public void setSysMessageRead(int messageId, int isAccept) {
        // isAccept travels beside the id unchanged; of the two mark-read calls, only this one
        // carries a second value.
        addSubscribe(mModel.setSysMessageRead(messageId, isAccept).subscribe(new ReplySubscriber<>(
                TAG + " setSysMessageRead", SetSysMessageReadBean.class,
                bean -> mView.onSetSysMessageReadSuccess(bean), bean -> mView.onSetSysMessageReadFail(bean))));
    }

    @Override
    public void addShareDevice(String shareString) {
        // The body holds one field, e.g. share string "abc" gives {"share_string":"abc"}.
        JsonObject body = new JsonObject();
        body.addProperty("share_string", shareString);
        addSubscribe(deviceModel.addShareDevice(body).subscribe(new ReplySubscriber<>(TAG + " addShareDevice",
                AddShareDeviceBean.class,
                bean -> mView.onAddShareDeviceSuccess(bean), bean -> mView.onAddShareDeviceFail(bean))));
    }
}
