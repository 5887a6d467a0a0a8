/*
 * Shows the user's system messages as a paged list with pull-to-refresh. In an edit mode the user
 * can select and delete messages, a tap marks a message read, and device-share invitations can be
 * answered. Every load goes through the presenter: getAllMessage, onRefresh and the load-more
 * listener each ask for the page number kept in currentPage. onGetAllSysMessageSuccess either
 * replaces messageList (page 1) or appends to it, then hands it to the adapter. Selection is a
 * flag on each message bean, driven by isEditMode and isSelectAll, and pendingAcceptMessageId
 * links the add-device result back to its message.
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
import android.text.TextUtils;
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
import com.zalvalia.narwelrobots.main.adapter.SysMessageAdapter;
import com.zalvalia.narwelrobots.main.bean.AddShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.AllDeviceMessageBean;
import com.zalvalia.narwelrobots.main.bean.AllSysMessageBean;
import com.zalvalia.narwelrobots.main.bean.DeleteDeviceMessageBean;
import com.zalvalia.narwelrobots.main.bean.DeleteSysMessageBean;
import com.zalvalia.narwelrobots.main.bean.SetDeviceMessageReadBean;
import com.zalvalia.narwelrobots.main.bean.SetSysMessageReadBean;
import com.zalvalia.narwelrobots.main.mvp.contract.MessageContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.MessagePresenter;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */

public class SystemMessageFragment extends BaseFragment<MessagePresenter> implements
        MessageContract.View, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "SystemMessageFragment";

    private Unbinder unbinder;
    private SysMessageAdapter adapter;
    /**
     * Null until the first page arrives; page 1 replaces it with the response list and later pages
     * are appended. The adapter is always given this same list, so the selection flags on its
     * beans are what the rows show.
     */
    private List<AllSysMessageBean.ResultBean.MessageListBean> messageList;

    @BindView(R.id.srl_system_message)
    SwipeRefreshLayout systemMessageRefresh;
    @BindView(R.id.nrv_system_message)
    ZalvaliaRecyclerView recyclerView;
    @BindView(R.id.ll_message_opt)
    LinearLayout llMessageOpt;
    @BindView(R.id.btn_message_select_all)
    Button btnSelectAll;
    /**
     * One-based number of the last page asked for: full reloads set it to 1, load-more raises it
     * before asking, and a failed later page lowers it again.
     */
    private int currentPage;
    /**
     * Set only through setEditMode; while true a tap toggles a row's selection instead of opening
     * it, and pull-to-refresh is turned away.
     */
    private boolean isEditMode;
    /**
     * Flipped by the select-all button and cleared by setEditMode and a successful delete; while
     * true, pages appended by load-more arrive already selected.
     */
    private boolean isSelectAll;
    /**
     * Invitation whose accept state is stored only after its add-device request succeeds.
     */
    private Integer pendingAcceptMessageId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d(TAG, "onAttach");
        // The host must be an Activity or this cast throws; the stored value is used to build the
        // adapter, the layout manager and every dialog.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate === ");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.d(TAG, "onCreateView ======== ");

        View view = inflater.inflate(R.layout.fragment_system_message, container, false);
        // Fills the bound view fields; every method here that touches them relies on this having
        // run, and onDestroy releases them through the unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(TAG, "onViewCreated ============== ");

        // The adapter has to exist before the first page is delivered, since the success handler
        // notifies it.
        initRecyclerView();

        getAllMessage();
    }

    @Override
    public void fragmentChecked() {
        LogUtil.d(TAG, "fragmentChecked");
        // Each time this fragment is chosen the list is fetched again from page 1, dropping any
        // appended pages.
        getAllMessage();
    }

    private void getAllMessage() {
        // Without a presenter the request is skipped and only logged, so currentPage and the
        // refresh spinner stay as they were.
        if (mPresenter != null) {
            currentPage = 1;
            // The spinner stays on until the success or fail handler turns it off.
            systemMessageRefresh.setRefreshing(true);
            mPresenter.getAllSysMessage(currentPage);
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
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_message_select_all:
                // Example: the first tap sets the flag, swaps the label to the reverse text and
                // selects every loaded row; the second tap clears them all again.
                isSelectAll = !isSelectAll;
                btnSelectAll.setText(getString(isSelectAll ? R.string.message_edit_select_all_reverse :
                        R.string.message_edit_select_all));
                selectAllMessageOrNot(isSelectAll);
                break;

            case R.id.btn_message_delete:
                deleteSelectedMessage();
                break;
        }
    }

    /**
     * Gathers the ids of selected rows in list order and asks for confirmation before sending
     * them. The local list is not touched, because a successful delete reloads page 1.
     */
    private void deleteSelectedMessage() {
        if (messageList == null || messageList.isEmpty()) {
            return;
        }

        List<Integer> messageIdList = new ArrayList<>();

        for (AllSysMessageBean.ResultBean.MessageListBean messageBean : messageList) {
            if (messageBean.isSelected()) {
                messageIdList.add(messageBean.getSystem_message_id());
            }
        }

        // When no loaded row is selected, the user gets a toast and no request is sent.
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
                        dialog.dismiss();
                    }
                })
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.deleteSysMessage(messageIdList);
                    }
                })
                .create()
                .show();
    }

    private void selectAllMessageOrNot(boolean isSelectAll) {
        // With no list loaded nothing changes and the adapter is not notified.
        if (messageList == null || messageList.isEmpty()) {
            return;
        }

        for (AllSysMessageBean.ResultBean.MessageListBean messageBean : messageList) {
            messageBean.setSelected(isSelectAll);
        }

        // Only messages already loaded are marked; later pages get the flag in the success handler
        // while isSelectAll holds.
        adapter.notifyDataSetChanged(messageList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Clears the bound view fields and button listeners, after which any method touching
            // them would fail.
            unbinder.unbind();
        }
    }

    private void initRecyclerView() {
        systemMessageRefresh.setOnRefreshListener(this);

        adapter = new SysMessageAdapter(activity);
        recyclerView.setSwipeItemClickListener(swipeItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The default footer plus auto load-more calls moreListener when the list is scrolled to
        // its end; the success handler decides whether the footer keeps offering more.
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(moreListener);
        recyclerView.setAutoLoadMore(true);
        recyclerView.setAdapter(adapter);
    }

    private SwipeItemClickListener swipeItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            LogUtil.d(TAG, "onItemClick : " + position);
            // Taps on positions beyond the loaded messages are ignored.
            if (messageList == null || messageList.size() <= position) {
                return;
            }

            AllSysMessageBean.ResultBean.MessageListBean messageBean = messageList.get(position);
            if (isEditMode) {
                // In edit mode a tap only toggles selection; no read request is sent and no dialog
                // is shown.
                messageBean.setSelected(!messageBean.isSelected());
                adapter.notifyDataSetChanged(messageList);
            } else {
                boolean isView = messageBean.isIs_view();
                int isAccept = messageBean.getIs_accept();
                // An unread message is marked read while its current is_accept is sent back
                // unchanged; the success handler then reloads page 1.
                if (!isView) {
                    int messageId = messageBean.getSystem_message_id();
                    mPresenter.setSysMessageRead(messageId, isAccept);
                }
                // Type 1 messages are device-share invitations, and is_accept picks the dialog: 0
                // opens accept/refuse, 1 shows the refused notice, and any other value, such as 2,
                // shows the accepted notice. An unread invitation both sends the read request and
                // opens its dialog.
                if (messageBean.getType() == 1) {
                    if (isAccept == 0) {
                        showShareDeviceDialog(messageBean);
                    } else if (isAccept == 1) {
                        new ZalvaliaInfoDialog.Builder(activity)
                                .setTitle(R.string.message_share_device_title)
                                .setMessage(R.string.message_share_device_refuse)
                                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    } else {
                        new ZalvaliaInfoDialog.Builder(activity)
                                .setTitle(R.string.message_share_device_title)
                                .setMessage(R.string.message_share_device_accepted)
                                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    }
                }
            }
        }
    };

    private SwipeMenuRecyclerView.LoadMoreListener moreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.d(TAG, "onLoadMore ============== ");
            // The page is advanced before the request; the fail handler steps it back, so the
            // next load-more asks for that page again.
            currentPage++;
            mPresenter.getAllSysMessage(currentPage);
        }
    };

    private void showShareDeviceDialog(AllSysMessageBean.ResultBean.MessageListBean messageBean) {
        // The share string is what addShareDevice receives; without it no dialog appears, though
        // the read request may already have been sent.
        String shareString = messageBean.getShare_string();
        if (TextUtils.isEmpty(shareString)) {
            LogUtil.w(TAG, "showShareDeviceDialog , but the shareString is null , return");
            return;
        }
        String content = messageBean.getContent();
        int messageId = messageBean.getSystem_message_id();
        new ZalvaliaInfoDialog.Builder(activity)
                .setTitle(R.string.message_share_device_title)
                .setMessage(content + "\n" + getString(R.string.message_share_device_content))
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Refusing stores is_accept 1, so the next tap on this message shows the
                        // refused notice.
                        mPresenter.setSysMessageRead(messageId, 1);
                    }
                })
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // showDialog has an empty body in this fragment, so no progress indicator
                        // appears while the device is added.
                        showDialog();
                        // Accepting adds the device; is_accept 2 is stored once the add succeeds,
                        // which later shows the accepted notice.
                        pendingAcceptMessageId = messageId;
                        mPresenter.addShareDevice(shareString);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onRefresh() {
        // Refreshing in edit mode would replace the list and drop the user's selection, so the
        // spinner is stopped at once and no request is made.
        if (isEditMode) {
            systemMessageRefresh.setRefreshing(false);
            LogUtil.d(TAG, "onRefresh , but is in edit mode , return");
            return;
        }

        LogUtil.d(TAG, "onRefresh == ");
        systemMessageRefresh.setRefreshing(true);
        currentPage = 1;
        mPresenter.getAllSysMessage(currentPage);
    }

    @Override
    protected MessagePresenter onCreatePresenter() {
        LogUtil.d(TAG, "onCreatePresenter ==== ");
        return new MessagePresenter(this);
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        // Every switch resets select-all and its label and shows or hides the operation bar.
        // Leaving edit mode also clears every row's selection flag, so entering again starts with
        // nothing selected.
        LogUtil.d(TAG, "setEditMode : " + isEditMode);
        this.isEditMode = isEditMode;
        isSelectAll = false;
        btnSelectAll.setText(R.string.message_edit_select_all);
        llMessageOpt.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        adapter.setEditMode(isEditMode);
        if (!isEditMode) {
            selectAllMessageOrNot(isSelectAll);
        }
    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean addShareDeviceBean) {
        // Only the id saved by the accept button is updated to 2 and then forgotten; a success
        // with nothing pending changes nothing.
        if (pendingAcceptMessageId != null) {
            mPresenter.setSysMessageRead(pendingAcceptMessageId, 2);
            pendingAcceptMessageId = null;
        }
    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean addShareDeviceBean) {
        // Dropping the id leaves the message at is_accept 0, so tapping it again reopens the
        // accept/refuse dialog.
        pendingAcceptMessageId = null;
    }

    @Override
    public void onGetAllSysMessageSuccess(AllSysMessageBean allSysMessageBean) {
        LogUtil.d(TAG, "onGetAllSysMessageSuccess : " + allSysMessageBean);
        systemMessageRefresh.setRefreshing(false);

        // Page 1 takes the response list as the new messageList; later pages are pre-selected when
        // isSelectAll is set, then appended.
        if (currentPage == 1) {
            messageList = allSysMessageBean.getResult().getMessage_list();
        } else {
            List<AllSysMessageBean.ResultBean.MessageListBean> temp =
                    allSysMessageBean.getResult().getMessage_list();
            if (isSelectAll) {
                for (AllSysMessageBean.ResultBean.MessageListBean messageBean : temp) {
                    messageBean.setSelected(true);
                }
            }
            messageList.addAll(temp);
        }

        // The footer state comes from the size of this page alone, the flags meaning empty data
        // and more to load: 0 rows gives (true, false), 1 to 19 rows (false, false), 20 or more
        // (false, true). Example: page 2 with 20 rows keeps load-more on, and page 3 with 7 rows
        // ends it.
        if (allSysMessageBean.getResult().getMessage_list().size() <= 0) {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but there is no result");
            recyclerView.loadMoreFinish(true, false);
        } else if (allSysMessageBean.getResult().getMessage_list().size() < 20) {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size < 5");
            recyclerView.loadMoreFinish(false, false);
        } else {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size >= 5");
            recyclerView.loadMoreFinish(false, true);
        }

        adapter.notifyDataSetChanged(messageList);
    }

    @Override
    public void onGetAllSysMessageFail(AllSysMessageBean allSysMessageBean) {
        // Only error code 1202 shows a toast; other codes fail silently.
        if (allSysMessageBean.getErr_code() == 1202) {
            ToastUtils.showShort("GetAllSysMessageFail");
        }
        systemMessageRefresh.setRefreshing(false);
        // Example: when page 3 fails, currentPage falls back to 2 and the footer keeps offering
        // more. A failed page 1 leaves currentPage at 1.
        if (currentPage > 1) {
            currentPage--;
            recyclerView.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDeleteSysMessageSuccess(DeleteSysMessageBean deleteSysMessageBean) {
        LogUtil.d(TAG, "onDeleteSysMessageSuccess : " + deleteSysMessageBean);
        // Edit mode stays on after a delete; only the select-all state and label are reset before
        // the list reloads from page 1.
        systemMessageRefresh.setRefreshing(false);
        isSelectAll = false;
        btnSelectAll.setText(R.string.message_edit_select_all);
        getAllMessage();
    }

    @Override
    public void onDeleteSysMessageFail(DeleteSysMessageBean deleteSysMessageBean) {
        // Both branches show the same toast.
        if (deleteSysMessageBean.getErr_code() == 1202) {
            ToastUtils.showShort("DeleteSysMessageFail");
        } else {
            ToastUtils.showShort("DeleteSysMessageFail");
        }
        systemMessageRefresh.setRefreshing(false);
    }

    @Override
    public void onSetSysMessageReadSuccess(SetSysMessageReadBean setSysMessageReadBean) {
        LogUtil.d(TAG, "onSetSysMessageReadSuccess : " + setSysMessageReadBean);
        systemMessageRefresh.setRefreshing(false);
        // Every successful read update, including accept and refuse answers, reloads page 1, so
        // pages added by load-more are dropped.
        getAllMessage();
    }

    @Override
    public void onSetSysMessageReadFail(SetSysMessageReadBean setSysMessageReadBean) {
        if (setSysMessageReadBean.getErr_code() == 1202) {
            ToastUtils.showShort("SetSysMessageReadFail");
        } else {
            ToastUtils.showShort("SetSysMessageReadFail");
        }
        systemMessageRefresh.setRefreshing(false);
    }

    /**
     * The device-message callbacks have empty bodies; this fragment only requests system messages.
     */
    @Override
    public void onGetAllDeviceMessageSuccess(AllDeviceMessageBean allDeviceMessageBean) {
    }

    @Override
    public void onGetAllDeviceMessageFail(AllDeviceMessageBean allSysMessageBean) {
    }

    @Override
    public void onDeleteDeviceMessageSuccess(DeleteDeviceMessageBean deleteSysMessageBean) {
    }

    @Override
    public void onDeleteDeviceMessageFail(DeleteDeviceMessageBean deleteSysMessageBean) {
    }

    @Override
    public void onSetDeviceMessageReadSuccess(SetDeviceMessageReadBean setSysMessageReadBean) {
    }

    @Override
    public void onSetDeviceMessageReadFail(SetDeviceMessageReadBean setSysMessageReadBean) {
    }
}
