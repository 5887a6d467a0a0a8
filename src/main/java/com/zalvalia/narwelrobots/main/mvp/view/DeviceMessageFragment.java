/*
 * Shows the paged list of device messages fetched through MessagePresenter, and lets the user mark
 * one as read by tapping it or, in edit mode, select several and delete them after a confirmation
 * dialog. Requests start from getAllMessage, pull-to-refresh and the load-more listener, and all
 * of them are keyed on currentPage. The presenter answers through the onXxxSuccess/Fail callbacks,
 * which replace messageList (page 1) or append to it and then push it to the adapter. Selection is
 * the selected flag stored on the beans in messageList, so select-all, item toggles and delete all
 * read and write that one list. A successful delete or mark-read reloads from page 1.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseFragment;
import com.zalvalia.narwelrobots.main.adapter.DeviceMessageAdapter;
import com.zalvalia.narwelrobots.main.bean.AddShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.AllDeviceMessageBean;
import com.zalvalia.narwelrobots.main.bean.AllSysMessageBean;
import com.zalvalia.narwelrobots.main.bean.DeleteDeviceMessageBean;
import com.zalvalia.narwelrobots.main.bean.DeleteSysMessageBean;
import com.zalvalia.narwelrobots.main.bean.SetDeviceMessageReadBean;
import com.zalvalia.narwelrobots.main.bean.SetSysMessageReadBean;
import com.zalvalia.narwelrobots.main.mvp.contract.MessageContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.MessagePresenter;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageContract.View so MessagePresenter can call back into it, and also acts as the
 * refresh listener and the click handler for the two edit-mode buttons.
 */
public class DeviceMessageFragment extends BaseFragment<MessagePresenter> implements MessageContract.View,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final String TAG = "DeviceMessageFragment";

    @BindView(R.id.srl_device_message)
    SwipeRefreshLayout deviceMessageRefresh;
    @BindView(R.id.nrv_device_message)
    ZalvaliaRecyclerView recyclerView;
    @BindView(R.id.ll_message_opt)
    LinearLayout llMessageOpt;
    @BindView(R.id.btn_message_select_all)
    Button btnSelectAll;

    /**
     * Binding returned by ButterKnife in onCreateView; onDestroy releases it.
     */
    private Unbinder unbinder;
    private DeviceMessageAdapter adapter;
    /**
     * Rows shown by the adapter. It is null until the first successful load, replaced on page 1
     * and extended on later pages, and its beans' selected flags are the edit-mode selection.
     */
    private List<AllDeviceMessageBean.ResultBean.MessageListBean> messageList;
    /**
     * 1-based page number of the most recent list request.
     */
    private int currentPage;
    /**
     * Written only by setEditMode; it turns item taps from mark-read into selection toggles and
     * blocks pull-to-refresh.
     */
    private boolean isEditMode;
    /**
     * State of the select-all toggle; pages loaded later copy it so new rows arrive already
     * selected.
     */
    private boolean isSelectAll;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d(TAG, "onAttach");
        // The cast throws ClassCastException if the host context is not an Activity; the adapter,
        // layout manager and dialog builder are all built from this value.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate === ");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        super.onCreateView(inflater,container,savedInstanceState);
        LogUtil.d(TAG, "onCreateView ======== ");
        View rootView = inflater.inflate(R.layout.fragment_device_message, container, false);

        // Fills the @BindView fields and wires onClick; the fields are null before this, which is
        // why initRecyclerView waits for onViewCreated.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(TAG, "onViewCreated ============== ");
        // The adapter must exist before the first request so that the success callback has
        // something to notify.
        initRecyclerView();
        getAllMessage();
    }

    /**
     * Every call restarts at page 1 and discards any pages already appended.
     */
    @Override
    public void fragmentChecked() {
        getAllMessage();
    }

    private void getAllMessage() {
        // mPresenter comes from onCreatePresenter through the base class; without it no request is
        // sent and the spinner is left untouched.
        if (mPresenter != null) {
            // Resetting to 1 makes the success callback replace messageList instead of appending
            // to it.
            currentPage = 1;
            deviceMessageRefresh.setRefreshing(true);
            mPresenter.getAllDeviceMessage(currentPage);
        } else {
            LogUtil.e(TAG, "setCurrentRobot mPresenter == null");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
    }

    @OnClick({R.id.btn_message_select_all, R.id.btn_message_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_message_select_all:
                LogTool.getInstance().i("A", "Click : btn_message_select_all");
                // The label then names the opposite action, so after selecting all it offers to
                // reverse the selection.
                isSelectAll = !isSelectAll;
                btnSelectAll.setText(getString(isSelectAll ? R.string.message_edit_select_all_reverse : R.string
                        .message_edit_select_all));
                selectAllMessageOrNot(isSelectAll);
                break;
            case R.id.btn_message_delete:
                LogTool.getInstance().i("A", "Click : btn_message_delete");
                deleteSelectedMessage();
                break;
        }
    }

    /**
     * Gathers the ids of selected rows, shows a toast if none are selected, and otherwise asks for
     * confirmation before sending them all in one delete request.
     */
    private void deleteSelectedMessage() {
        if (messageList == null || messageList.isEmpty()) {
            return;
        }

        List<Integer> messageIdList = new ArrayList<>();
        for (AllDeviceMessageBean.ResultBean.MessageListBean bean : messageList) {
            if (bean.isSelected()) {
                messageIdList.add(bean.getDevice_message_id());
            }
        }

        if (messageIdList.isEmpty()) {
            LogUtil.d(TAG, "deleteSelectedMessage , but the messageIdList is empty , return");
            ToastUtils.showShort(getString(R.string.please_select_message_first));
            return;
        }

        new ZalvaliaInfoDialog.Builder(activity)
                .setTitle(R.string.delete_message_title)
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("A", "Click : cancel");
                        dialog.dismiss();
                    }
                })
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("Click : confirm ", "Url : device_message/ , Parameters :" + String.valueOf(messageIdList));
                        dialog.dismiss();
                        // On success, onDeleteDeviceMessageSuccess clears the select-all state and
                        // reloads page 1, so deleted rows disappear only after the server answers.
                        mPresenter.deleteDeviceMessage(messageIdList);
                    }
                })
                .create()
                .show();
    }

    /**
     * Touches only rows already loaded; rows from later pages pick up the state through
     * isSelectAll in the success callback.
     */
    private void selectAllMessageOrNot(boolean select) {
        if (messageList == null || messageList.isEmpty()) {
            return;
        }

        for (AllDeviceMessageBean.ResultBean.MessageListBean messageBean : messageList) {
            messageBean.setSelected(select);
        }
        adapter.notifyDataSetChanged(messageList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    private void initRecyclerView() {
        deviceMessageRefresh.setOnRefreshListener(this);
        adapter = new DeviceMessageAdapter(activity);
        recyclerView.setSwipeItemClickListener(swipeItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The default load-more footer calls moreListener when the user scrolls to the end, and
        // because auto load is on no tap is needed.
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(moreListener);
        recyclerView.setAutoLoadMore(true);
        recyclerView.setAdapter(adapter);
    }

    private SwipeMenuRecyclerView.LoadMoreListener moreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.d(TAG, "onLoadMore ============== ");
            // Incremented before the request; the fail handler steps it back, so the next
            // load-more asks for the same page again.
            currentPage++;
            mPresenter.getAllDeviceMessage(currentPage);
        }
    };

    private SwipeItemClickListener swipeItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, final int position) {
            LogUtil.d(TAG, "onItemClick : " + position);
            // Ignores positions past the loaded rows, for example position 5 on a 5-row list, and
            // ignores taps made before any load.
            if (messageList == null || messageList.size() <= position) {
                return;
            }
            AllDeviceMessageBean.ResultBean.MessageListBean messageListBean = messageList.get(position);
            if (isEditMode) {
                messageListBean.setSelected(!messageListBean.isSelected());
                adapter.notifyDataSetChanged(messageList);
            } else {
                // Outside edit mode only unread rows send a request; the row's read state changes
                // only when the reload after success brings it back from the server.
                if (!messageListBean.isIs_view()) {
                    int messageId = messageListBean.getDevice_message_id();
                    mPresenter.setDeviceMessageRead(messageId);
                }
            }
        }
    };

    @Override
    public void onRefresh() {
        // The layout has already shown its spinner, so it is stopped here; the refresh is refused
        // because a page-1 reload would replace the list and drop the current selection.
        if (isEditMode) {
            deviceMessageRefresh.setRefreshing(false);
            LogUtil.d(TAG, "onRefresh , but is in edit mode , return");
            return;
        }

        LogUtil.d(TAG, "onRefresh == ");
        deviceMessageRefresh.setRefreshing(true);
        currentPage = 1;
        mPresenter.getAllDeviceMessage(currentPage);
    }


    @Override
    protected MessagePresenter onCreatePresenter() {
        LogUtil.d(TAG, "onCreatePresenter ==== ");
        return new MessagePresenter(this);
    }

    /**
     * Every switch resets select-all and its label and shows or hides the button bar; leaving edit
     * mode also clears all selection flags.
     */
    @Override
    public void setEditMode(boolean isEdit) {
        LogUtil.d(TAG, "setEditMode : " + isEdit);
        isEditMode = isEdit;
        isSelectAll = false;
        btnSelectAll.setText(R.string.message_edit_select_all);
        llMessageOpt.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        adapter.setEditMode(isEdit);

        if (!isEdit) {
            selectAllMessageOrNot(false);
        }
    }

    //----------------------Get All Messages-------------------------//
    @Override
    public void onGetAllDeviceMessageSuccess(AllDeviceMessageBean allMachineMessageBean) {

        LogTool.getInstance().i("D", "Data from server :" + allMachineMessageBean);
        LogUtil.d(TAG, "onGetAllDeviceMessageSuccess : " + allMachineMessageBean);
        deviceMessageRefresh.setRefreshing(false);
        // A page-1 reply replaces the list along with its selection flags, while later pages
        // append to the existing list.
        if (currentPage == 1) {
            messageList = allMachineMessageBean.getResult().getMessage_list();
        } else {
            List<AllDeviceMessageBean.ResultBean.MessageListBean> temp = allMachineMessageBean.getResult()
                    .getMessage_list();

            // Keeps select-all true for rows that arrive while it is on, so a later delete
            // includes them.
            if(isSelectAll){
                for (AllDeviceMessageBean.ResultBean.MessageListBean messageBean : temp){
                    messageBean.setSelected(true);
                }
            }

            messageList.addAll(temp);
        }
        // Page size 20 decides load-more: 0 rows calls loadMoreFinish(true, false), 7 rows calls
        // (false, false), and 20 rows calls (false, true), which keeps further loading enabled.
        if (allMachineMessageBean.getResult().getMessage_list().size() <= 0) {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but there is no result");
            recyclerView.loadMoreFinish(true, false);
        } else if (allMachineMessageBean.getResult().getMessage_list().size() < 20) {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size < " + 5);
            recyclerView.loadMoreFinish(false, false);
        } else {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size >= " + 5);
            recyclerView.loadMoreFinish(false, true);
        }
        adapter.notifyDataSetChanged(messageList);

    }

    @Override
    public void onGetAllDeviceMessageFail(AllDeviceMessageBean allMachineMessageBean) {

        LogTool.getInstance().i("D", "Data from server :" + allMachineMessageBean);
        // Three known error codes each get their own localized toast; any other code shows a fixed
        // English message. The delete and mark-read handlers below use the same mapping.
        switch (allMachineMessageBean.getErr_code()) {
            case 120101:
                ToastUtils.showShort(getString(R.string.lack_message_type_or_content_machine_id));
                break;
            case 120102:
                ToastUtils.showShort(getString(R.string.message_type_error));
                break;
            case 120103:
                ToastUtils.showShort(getString(R.string.machine_id_not_exist));
                break;
            default:
                ToastUtils.showShort("Get All Device Message Fail");
                break;
        }
        deviceMessageRefresh.setRefreshing(false);
        // Only a failed load-more steps the page back and keeps load-more enabled for a retry; a
        // failed page-1 load leaves the current list as it was.
        if (currentPage > 1) {
            currentPage--;
            recyclerView.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDeleteDeviceMessageSuccess(DeleteDeviceMessageBean deleteDeviceMessageBean) {
        LogTool.getInstance().i("D", "Data from server :" + deleteDeviceMessageBean);
        LogUtil.d(TAG, "onDeleteDeviceMessageSuccess : " + deleteDeviceMessageBean);
        // The select-all state is reset here because the reload below replaces every row and drops
        // their flags.
        deviceMessageRefresh.setRefreshing(false);
        btnSelectAll.setText(R.string.message_edit_select_all);
        isSelectAll = false;
        getAllMessage();
    }

    @Override
    public void onDeleteDeviceMessageFail(DeleteDeviceMessageBean deleteDeviceMessageBean) {
        LogTool.getInstance().i("D", "Data from server :" + deleteDeviceMessageBean);
        switch (deleteDeviceMessageBean.getErr_code()) {
            case 120101:
                ToastUtils.showShort(getString(R.string.lack_message_type_or_content_machine_id));
                break;
            case 120102:
                ToastUtils.showShort(getString(R.string.message_type_error));
                break;
            case 120103:
                ToastUtils.showShort(getString(R.string.machine_id_not_exist));
                break;
            default:
                ToastUtils.showShort("Delete Device Message Fail");
                break;
        }
        deviceMessageRefresh.setRefreshing(false);
    }

    @Override
    public void onSetDeviceMessageReadSuccess(SetDeviceMessageReadBean setDeviceMessageReadBean) {
        LogTool.getInstance().i("D", "Data from server :" + setDeviceMessageReadBean);
        LogUtil.d(TAG, "onSetDeviceMessageReadSuccess : " + setDeviceMessageReadBean);
        deviceMessageRefresh.setRefreshing(false);
        // Reloading from page 1 is how the tapped message's read state reaches the screen.
        getAllMessage();
    }

    @Override
    public void onSetDeviceMessageReadFail(SetDeviceMessageReadBean setDeviceMessageReadBean) {
        LogTool.getInstance().i("D", "Data from server :" + setDeviceMessageReadBean);
        switch (setDeviceMessageReadBean.getErr_code()) {
            case 120101:
                ToastUtils.showShort(getString(R.string.lack_message_type_or_content_machine_id));
                break;
            case 120102:
                ToastUtils.showShort(getString(R.string.message_type_error));
                break;
            case 120103:
                ToastUtils.showShort(getString(R.string.machine_id_not_exist));
                break;
            default:
                ToastUtils.showShort("Set Device Message Fail");
                break;
        }
        deviceMessageRefresh.setRefreshing(false);
    }

    /**
     * The presenter's loading-dialog hooks do nothing here; the refresh spinner is the only
     * progress indicator.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean addShareDeviceBean) {

    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean addShareDeviceBean) {

    }

    /**
     * The system-message and share callbacks of MessageContract.View have no effect in this
     * fragment.
     */
    @Override
    public void onGetAllSysMessageSuccess(AllSysMessageBean allSysMessageBean) {

    }

    @Override
    public void onGetAllSysMessageFail(AllSysMessageBean allSysMessageBean) {

    }

    @Override
    public void onDeleteSysMessageSuccess(DeleteSysMessageBean deleteSysMessageBean) {

    }

    @Override
    public void onDeleteSysMessageFail(DeleteSysMessageBean deleteSysMessageBean) {

    }

    @Override
    public void onSetSysMessageReadSuccess(SetSysMessageReadBean setSysMessageReadBean) {

    }

    @Override
    public void onSetSysMessageReadFail(SetSysMessageReadBean setSysMessageReadBean) {

    }
}
