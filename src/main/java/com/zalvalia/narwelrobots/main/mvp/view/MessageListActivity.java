/*
 * Runs a message centre screen with two paged lists, device notifications and system
 * notifications, and a tab index that picks which one is active. MessagePresenter sends the
 * requests, and the on...Success and on...Fail callbacks replace or extend the active list before
 * handing it to that tab's adapter. Every action reads the shared state to choose its list,
 * adapter and request: curSelectedIndex, currentPage, isEditMode and isSelectAll. Tapping an item
 * outside edit mode marks it read, and a pending type 1 system message also opens an accept or
 * refuse dialog for a shared robot. Successful deletes and read-marks end in refreshData, which
 * reloads page 1.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.main.adapter.DeviceMessageAdapter;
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
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;
import com.zalvalia.narwelrobots.wiget.dialog.ZalvaliaInfoDialog;
import com.zalvalia.narwelrobots.wiget.event.ClickMsgIconEvent;
import com.zalvalia.narwelrobots.wiget.indicator.ScrollIndicatorView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*****
 * 消息中心
 *****/
public class MessageListActivity extends BaseActivity<MessagePresenter> implements MessageContract.View, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "MessageListActivity";

    /**
     * Holds the binding made by ButterKnife.bind in initModule; finish() releases it.
     */
    private Unbinder bind;
    @BindView(R.id.tabLayout)
    ScrollIndicatorView mTabLayout;

    //当前位置——0:设备通知;1:系统通知
    private int curSelectedIndex = 0;

    @BindView(R.id.recyclerView)
    ZalvaliaRecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    /**
     * Right-side title text returned by setRightText and used as the edit/complete toggle; it
     * stays INVISIBLE until a list load returns at least one item, so edit mode cannot be entered
     * on an empty list.
     */
    private TextView rightText;
    /**
     * While true, the batch bar is shown, item taps toggle selection instead of marking messages
     * read, and pull-to-refresh is ignored.
     */
    private boolean isEditMode;
    //设备通知数据
    private List<AllDeviceMessageBean.ResultBean.MessageListBean> deviceMessageList;
    //系统通知数据
    private List<AllSysMessageBean.ResultBean.MessageListBean> sysMessageList;

    @BindView(R.id.ll_message_opt)
    LinearLayout llMessageOpt;
    @BindView(R.id.btn_message_select_all)
    Button btnSelectAll;
    /**
     * True after select-all selected every loaded item; pages appended while it is true arrive
     * already selected, so the full-selection state holds after load-more.
     */
    private boolean isSelectAll;
    /**
     * Both adapters are created once in initRecyclerView and swapped on the recycler view when the
     * tab changes.
     */
    private SysMessageAdapter sysMessageAdapter;
    private DeviceMessageAdapter deviceMessageAdapter;
    private String contentInAccept;
    /**
     * System message id of the share being accepted; it is stored before addShareDevice is sent so
     * onAddShareDeviceSuccess knows which message to mark with state 2. A second accept before the
     * reply overwrites it.
     */
    private int acceptingMessageId;

    /**
     * ButterKnife.bind in initModule can find the bound views only once this layout has been set.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_list);
    }

    @Override
    public void initModule() {
        bind = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.title_message_list));
        // The toggle is hidden until data arrives, because edit mode has nothing to act on before
        // that.
        rightText = setRightText(getString(R.string.message_list_edit));
        rightText.setVisibility(View.INVISIBLE);

        // Pull-to-refresh gestures are routed to onRefresh below.
        refreshLayout.setOnRefreshListener(this);
        // Creates both adapters, so it must run before any tab selection tries to install one.
        initRecyclerView();

        // canSwitch allows every tab. onSelected stores the index first because refreshData and
        // setEditMode read curSelectedIndex, then installs the matching adapter and reloads page 1
        // of that tab.
        mTabLayout.setOnClickListener(new ScrollIndicatorView.OnScrollViewListener() {
            @Override
            public boolean canSwitch(int position) {
                return true;
            }

            @Override
            public void onSelected(int position) {
                curSelectedIndex = position;
                if (position == 1) {     //系统通知
                    recyclerView.setAdapter(sysMessageAdapter);
                } else {
                    recyclerView.setAdapter(deviceMessageAdapter);
                }
                refreshData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        //eventbus清空消息ICON
        EventBus.getDefault().post(new ClickMsgIconEvent());

        refreshData();
    }

    /**
     * Resets paging to page 1, leaves edit mode, and shows the spinner before requesting the
     * current tab. Leaving edit mode also clears every selection in the current list. Because
     * currentPage is 1 when the reply arrives, the success handler replaces the list rather than
     * appending to it.
     */
    private void refreshData() {
        // Must be set before the request, because the success callbacks check currentPage to
        // choose between replace and append.
        currentPage = 1;
        llMessageOpt.setVisibility(View.GONE);
        setEditMode(false);
        refreshLayout.setRefreshing(true);
        if (curSelectedIndex == 0) {
            LogTool.getInstance().i("S", "Url : device_message/  Parameters : " + currentPage);
            mPresenter.getAllDeviceMessage(currentPage);
        } else {
            LogTool.getInstance().i("S", "Url : system_message/  Parameters : " + currentPage);
            mPresenter.getAllSysMessage(currentPage);
        }
    }

    private void initRecyclerView() {
        sysMessageAdapter = new SysMessageAdapter(this);
        deviceMessageAdapter = new DeviceMessageAdapter(this);

        recyclerView.setSwipeItemClickListener(swipeItemClickListener);
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The library's default footer plus auto load-more call moreListener when the list is
        // scrolled to its end; the loadMoreFinish calls in the callbacks decide whether another
        // page may be requested.
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(moreListener);
        recyclerView.setAutoLoadMore(true);
        // The device adapter goes in first to match the initial curSelectedIndex of 0.
        recyclerView.setAdapter(deviceMessageAdapter);
    }

    /**
     * Taps on positions beyond the loaded list are ignored. In edit mode a tap toggles that item
     * and keeps the select-all button in step; otherwise it marks the message read and, for share
     * messages, shows a dialog that depends on the accept state.
     */
    private void clickSysMessage(int position) {
        LogUtil.d(TAG, "clickSysMessage : ");
        if (sysMessageList != null && sysMessageList.size() > position) {
            AllSysMessageBean.ResultBean.MessageListBean messageListBean = sysMessageList.get(position);
            if (isEditMode) {
                messageListBean.setSelected(!messageListBean.isSelected());
                sysMessageAdapter.notifyDataSetChanged(sysMessageList);
                // With select-all off, the list is scanned for an unselected item; if none is
                // left, this tap completed the selection, so the button switches to its reverse
                // text. Example: three items, two selected, tapping the third finds none
                // unselected and sets isSelectAll. With select-all on, the tap has just cleared
                // one item, so the flag is reset.
                if (!isSelectAll) {
                    boolean isUnSelectedExist = false;
                    for (AllSysMessageBean.ResultBean.MessageListBean messageBean : sysMessageList) {
                        if (!messageBean.isSelected()) {
                            isUnSelectedExist = true;
                            break;
                        }
                    }
                    if (isUnSelectedExist) {
                        isSelectAll = false;
                        btnSelectAll.setText(R.string.message_edit_select_all);
                    } else {
                        isSelectAll = true;
                        btnSelectAll.setText(R.string.message_edit_select_all_reverse);
                    }
                } else {
                    btnSelectAll.setText(R.string.message_edit_select_all);
                    isSelectAll = false;
                }
            } else {
                boolean is_view = messageListBean.isIs_view();
                int is_accept = messageListBean.getIs_accept();
                //1、设置消息已读
                if (!is_view) {
                    int system_message_id = messageListBean.getSystem_message_id();
                    LogTool.getInstance().i("S", "Url : system_message/  Parameters : " + system_message_id + " , " + is_accept);
                    mPresenter.setSysMessageRead(system_message_id, is_accept);
                }
                //2、如果是分享机器人的消息，再弹框，查看详情
                //3、Type 1：共享消息
                int type = messageListBean.getType();
                // A pending (0) share message opens the accept/refuse dialog, unless its content
                // says the shared robot was deleted. In that case nothing more happens beyond the
                // read-mark above. State 1 shows a refused notice, and every other value falls
                // through to the accepted notice.
                if (type == 1) {
                    //消息的状态 0,未接受，1拒绝，2接受
                    if (is_accept == 0) {       //未接受
                        if (messageListBean.getContent().contains("删除了共享机器人")) {  //共享机器人已被删除
                            return;
                        }
                        //分享机器人待处理，弹框
                        showShareDeviceDialog(messageListBean);
                    } else if (is_accept == 1) {    //已拒绝
                        // Notice only; no request is made for an already refused share.
                        new ZalvaliaInfoDialog.Builder(this)
                                .setTitle(R.string.message_share_device_title)
                                .setMessage(R.string.message_share_device_refuse)
                                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LogTool.getInstance().i("A", "Click : confirm");
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    } else {      //已接受
                        // Notice only; no request is made for an already accepted share.
                        new ZalvaliaInfoDialog.Builder(this)
                                .setTitle(R.string.message_share_device_title)
                                .setMessage(R.string.message_share_device_accepted)
                                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LogTool.getInstance().i("A", "Click : confirm");
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    }
                }
            }
        }
    }

    //显示分享机器人信息对话框
    private void showShareDeviceDialog(AllSysMessageBean.ResultBean.MessageListBean messageListBean) {
        // Without a share string there is nothing to send to addShareDevice, so a null or empty
        // value logs and shows no dialog.
        String shareString = messageListBean.getShare_string();
        if (TextUtils.isEmpty(shareString)) {
            LogUtil.w(TAG, "showShareDeviceDialog , but the shareString is null , return");
            return;
        }

        // The dialog body reuses the adapter's content text for this message, followed by a
        // newline and the fixed share prompt.
        CharSequence contentString = SysMessageAdapter.ViewHolder.getContentString(messageListBean);
        // Captured by both button listeners, so it must be final.
        final int messageId = messageListBean.getSystem_message_id();

        new ZalvaliaInfoDialog.Builder(this)
                .setTitle(R.string.message_share_device_title)
                .setPositiveText(getString(R.string.accept))
                .setNegativeText(getString(R.string.refuse))
                .setMessage(contentString + "\n" + getString(R.string.message_share_device_content))
                .setNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogTool.getInstance().i("Click : cancel", "Url : system_message/ Parameter : " + messageId + " , 1", false);
                        // Refusing stores accept state 1 and marks the message read in a single
                        // request.
                        mPresenter.setSysMessageRead(messageId, 1);
                    }
                })
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //同意共享
                        showDialog();
                        LogTool.getInstance().i("Click : confirm", "Url : robot/usertorobot_relate/ Parameter : " + shareString, false);
                        // Stored before the request goes out, so the id is already in place when
                        // the success callback reads it; the read-mark with state 2 is deferred to
                        // that callback.
                        acceptingMessageId = messageId;
                        mPresenter.addShareDevice(shareString);
                    }
                })
                .create().show();
    }

    /**
     * Same selection and select-all logic as clickSysMessage. Outside edit mode, device messages
     * only get the read-mark, and only when they are unread; no dialog is shown.
     */
    private void clickDeviceMessage(int position) {
        LogUtil.d(TAG, "clickDeviceMessage : ");
        if (deviceMessageList != null && deviceMessageList.size() > position) {
            AllDeviceMessageBean.ResultBean.MessageListBean messageListBean = deviceMessageList.get(position);
            if (isEditMode) {
                messageListBean.setSelected(!messageListBean.isSelected());
                deviceMessageAdapter.notifyDataSetChanged(deviceMessageList);
                if (!isSelectAll) {
                    boolean isUnSelectedExist = false;
                    for (AllDeviceMessageBean.ResultBean.MessageListBean messageBean : deviceMessageList) {
                        if (!messageBean.isSelected()) {
                            isUnSelectedExist = true;
                            break;
                        }
                    }
                    if (isUnSelectedExist) {
                        isSelectAll = false;
                        btnSelectAll.setText(R.string.message_edit_select_all);
                    } else {
                        isSelectAll = true;
                        btnSelectAll.setText(R.string.message_edit_select_all_reverse);
                    }
                } else {
                    btnSelectAll.setText(R.string.message_edit_select_all);
                    isSelectAll = false;
                }
            } else {
                boolean is_view = messageListBean.isIs_view();
                if (!is_view) {
                    int device_message_id = messageListBean.getDevice_message_id();
                    LogTool.getInstance().i("S", "Url : device_message/  Parameters : " + device_message_id);
                    mPresenter.setDeviceMessageRead(device_message_id);
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The null check and the reset to null make a second finish() call skip unbinding.
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected MessagePresenter onCreatePresenter() {
        return new MessagePresenter(this);
    }

    /**
     * ButterKnife routes three ids here: the title toggle, the select-all button and the delete
     * button of the batch bar.
     */
    @OnClick(value = {(R.id.tv_title_right_text), (R.id.btn_message_select_all), (R.id.btn_message_delete)})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right_text:      //编辑/取消
                LogTool.getInstance().i("A", "Click : tv_title_right_text");
                // setEditMode also resets select-all and, when leaving edit mode, clears every
                // selection.
                isEditMode = !isEditMode;
                setEditMode(isEditMode);
                break;
            case R.id.btn_message_select_all:       //全选
                LogTool.getInstance().i("A", "Click : btn_message_select_all");
                // The flag is flipped before use, so the button text and the item flags both
                // follow the new value; for example, false becomes true, the reverse text is shown
                // and every loaded item is selected.
                isSelectAll = !isSelectAll;
                btnSelectAll.setText(isSelectAll ? getString(R.string.message_edit_select_all_reverse) : getString(R.string.message_edit_select_all));
                selectAllMessageOrNot(isSelectAll);
                break;
            case R.id.btn_message_delete:       //删除
                LogTool.getInstance().i("A", "Click : btn_message_delete");
                deleteSelectedMessage();
                break;
            default:
                break;
        }
    }

    //删除消息
    private void deleteSelectedMessage() {
        if (curSelectedIndex == 0) {      //设备消息
            if (deviceMessageList != null && !deviceMessageList.isEmpty()) {
                // The anonymous confirm listener below captures this list, so it is never
                // reassigned after it is filled.
                List<Integer> messageIdList = new ArrayList<Integer>();
                for (AllDeviceMessageBean.ResultBean.MessageListBean messageListBean : deviceMessageList) {
                    if (messageListBean.isSelected()) {
                        messageIdList.add(messageListBean.getDevice_message_id());
                    }
                }

                if (messageIdList.isEmpty()) {      //没有选中的消息
                    LogUtil.d(TAG, "deleteSelectedMessage , but the messageIdList is empty , return");
                    ToastUtils.show(getString(R.string.please_select_message_first));
                    return;
                }
                // 提示弹框是否删除
                new ZalvaliaInfoDialog.Builder(this)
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
                                dialog.dismiss();
                                LogTool.getInstance().i("Click : confirm", "Url : device_message/  Parameters : " + messageIdList, false);
                                mPresenter.deleteDeviceMessage(messageIdList);
                            }
                        })
                        .create().show();

            }
        } else {    //系统消息
            if (sysMessageList != null && !sysMessageList.isEmpty()) {
                List<Integer> messageIdList = new ArrayList<Integer>();
                for (AllSysMessageBean.ResultBean.MessageListBean messageListBean : sysMessageList) {
                    if (messageListBean.isSelected()) {
                        messageIdList.add(messageListBean.getSystem_message_id());
                    }
                }
                LogUtil.d(TAG, "messageIdList : " + messageIdList.toString());

                if (messageIdList.isEmpty()) {      //没有选中的消息
                    LogUtil.d(TAG, "deleteSelectedMessage , but the messageIdList is empty , return");
                    ToastUtils.show(getString(R.string.please_select_message_first));
                    return;
                }

                new ZalvaliaInfoDialog.Builder(this)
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
                                dialog.dismiss();
                                LogTool.getInstance().i("Click : confirm", "Url : system_message/  Parameters : " + messageIdList, false);
                                mPresenter.deleteSysMessage(messageIdList);
                            }
                        })
                        .create().show();
            }
        }
    }

    //编辑模式或者取消编辑
    private void setEditMode(boolean editMode) {
        isEditMode = editMode;
        this.rightText.setText(editMode ? R.string.message_list_complete : R.string.message_list_edit);
        llMessageOpt.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // Every entry to or exit from edit mode starts with select-all off.
        btnSelectAll.setText(R.string.message_edit_select_all);

        isSelectAll = false;

        if (curSelectedIndex == 0) {
            deviceMessageAdapter.setEditMode(editMode);
        } else {    //系统通知
            sysMessageAdapter.setEditMode(editMode);
        }
        //如果是取消编辑模式,则设置所有通知为未选状态
        if (!editMode) {
            // Clearing the flags on exit means the next edit session starts with nothing selected.
            selectAllMessageOrNot(false);
        }
    }

    //全选或者反选
    private void selectAllMessageOrNot(boolean isSelectAll) {
        if (curSelectedIndex == 0) {      //设备消息
            if (deviceMessageList != null && !deviceMessageList.isEmpty()) {
                for (AllDeviceMessageBean.ResultBean.MessageListBean messageListBean : deviceMessageList) {
                    messageListBean.setSelected(isSelectAll);
                }
                deviceMessageAdapter.notifyDataSetChanged(deviceMessageList);
            }
        } else {    //系统通知
            if (sysMessageList != null && !sysMessageList.isEmpty()) {
                for (AllSysMessageBean.ResultBean.MessageListBean messageListBean : sysMessageList) {
                    messageListBean.setSelected(isSelectAll);
                }
                sysMessageAdapter.notifyDataSetChanged(sysMessageList);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, because no request is sent that could stop it later.
        if (isEditMode) {
            refreshLayout.setRefreshing(false);
            LogUtil.d(TAG, "onRefresh , but is in edit mode , return");
            return;
        }
        LogUtil.d(TAG, "onRefresh == ");
        refreshData();
    }

    //点击
    private SwipeItemClickListener swipeItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            LogUtil.d(TAG, "onItemClick : " + position);
            if (curSelectedIndex == 0) {
                LogTool.getInstance().i("A", "onItemClick ：0");
                clickDeviceMessage(position);
            } else {
                LogTool.getInstance().i("A", "onItemClick ：1");
                clickSysMessage(position);
            }
        }
    };
    //侧滑菜单删除
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            if (curSelectedIndex == 0) {      //设备消息
                if (deviceMessageList != null && !deviceMessageList.isEmpty()) {
                    List<Integer> messageIdList = new ArrayList<Integer>();
                    messageIdList.add(deviceMessageList.get(position).getDevice_message_id());

                    if (messageIdList.isEmpty()) {      //没有选中的消息
                        LogUtil.d(TAG, "deleteSelectedMessage , but the messageIdList is empty , return");
                        ToastUtils.show(getString(R.string.please_select_message_first));
                        return;
                    }
                    new ZalvaliaInfoDialog.Builder(MessageListActivity.this)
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
                                    dialog.dismiss();
                                    LogTool.getInstance().i("A", "Click : confirm");
                                    LogTool.getInstance().i("S", "Url : device_message/  Parameters : " + messageIdList);
                                    mPresenter.deleteDeviceMessage(messageIdList);
                                }
                            })
                            .create().show();
                }
            } else {    //系统通知
                if (sysMessageList != null && !sysMessageList.isEmpty()) {
                    List<Integer> messageIdList = new ArrayList<Integer>();
                    messageIdList.add(sysMessageList.get(position).getSystem_message_id());
                    LogUtil.d(TAG, "messageIdList : " + messageIdList.toString());
                    if (messageIdList.isEmpty()) {      //没有选中的消息
                        LogUtil.d(TAG, "deleteSelectedMessage , but the messageIdList is empty , return");
                        ToastUtils.show(getString(R.string.please_select_message_first));
                        return;
                    }
                    new ZalvaliaInfoDialog.Builder(MessageListActivity.this)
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
                                    dialog.dismiss();
                                    LogTool.getInstance().i("Click : confirm", "Url : system_message/  Parameters : " + messageIdList, false);
                                    mPresenter.deleteSysMessage(messageIdList);
                                }
                            })
                            .create().show();
                }
            }

            // The menu closes right after the dialog is shown, whichever button is pressed later.
            menuBridge.closeMenu();
        }
    };

    //上拉加载
    private SwipeMenuRecyclerView.LoadMoreListener moreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.d(TAG, "onLoadMore ============== ");
            // The page is incremented before the request; the fail handlers step it back, so the
            // next load-more asks for the same page again.
            currentPage++;
            if (curSelectedIndex == 0) {      //设备消息
                LogTool.getInstance().i("S", "Url : device_message/  Parameters : " + currentPage);
                mPresenter.getAllDeviceMessage(currentPage);
            } else {    //系统消息
                LogTool.getInstance().i("S", "Url : system_message/  Parameters : " + currentPage);
                mPresenter.getAllSysMessage(currentPage);
            }
        }
    };
    /**
     * Page of the last list request, shared by both tabs. A value of 1 means a reply replaces the
     * list; a larger value means the reply is appended. refreshData resets it to 1, load-more
     * increments it, and the fail handlers step it back.
     */
    private int currentPage = 1;

    //侧滑编辑菜单
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        private int detaHeight;

        //编辑菜单
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The menu item width is the value DensityUtil.dp2px returns for 60.
            int width = DensityUtil.dp2px(MessageListActivity.this, 60);
            int color = Color.parseColor("#ffffff");

            //列表中如果数据为空则不显示删除菜单
            if (!((curSelectedIndex == 0 && deviceMessageList != null && deviceMessageList.size() != 0) ||
                    (curSelectedIndex == 1 && sysMessageList != null && sysMessageList.size() != 0))) {
                return;
            }

            SwipeMenuItem closeItem = new SwipeMenuItem(MessageListActivity.this);
            detaHeight = DensityUtil.dp2px(MessageListActivity.this, 5);
            LogUtil.d(TAG, "height : " + -1 + " deletaHeight:" + detaHeight);
            closeItem
                    .setText(R.string.clean_project_item_delete)
                    .setTextColor(color)
                    .setBackgroundColor(Color.parseColor("#ef9f46"))
                    .setTextSize(12)
                    .setBackground(R.drawable.btn_message_delete_shape)
                    .setHeight(-1)
                    .setWidth(width);
            rightMenu.addMenuItem(closeItem); // 在Item右侧添加一个菜单。
        }
    };

    //获取系统通知列表结果回调
    @Override
    public void onGetAllSysMessageSuccess(AllSysMessageBean allSysMessageBean) {
        LogTool.getInstance().i("D", "Data from server : " + allSysMessageBean);
        LogUtil.d(TAG, "onGetAllSysMessageSuccess : " + allSysMessageBean);
        refreshLayout.setRefreshing(false);
        //刷新
        if (this.currentPage == 1) {
            sysMessageList = allSysMessageBean.getResult().getMessage_list();
        } else {
            List<AllSysMessageBean.ResultBean.MessageListBean> message_list = allSysMessageBean.getResult().getMessage_list();
            if (isSelectAll) {
                for (AllSysMessageBean.ResultBean.MessageListBean messageListBean : message_list) {
                    messageListBean.setSelected(true);
                }
            }
            // Appending relies on page 1 having already set sysMessageList.
            sysMessageList.addAll(message_list);
        }
        if (allSysMessageBean.getResult().getMessage_list().size() <= 0) {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but there is no result");
            this.recyclerView.loadMoreFinish(true, false);
        } else if (allSysMessageBean.getResult().getMessage_list().size() < 20) {      //没有更多
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size < 5");
            this.recyclerView.loadMoreFinish(false, false);
        } else {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size >= 5");
            this.recyclerView.loadMoreFinish(false, true);
        }

        // The edit toggle follows the whole list, not just this page, so an empty later page still
        // leaves it visible.
        if (sysMessageList == null || sysMessageList.isEmpty()) {
            rightText.setVisibility(View.INVISIBLE);
        } else {
            rightText.setVisibility(View.VISIBLE);
        }
        sysMessageAdapter.notifyDataSetChanged(sysMessageList);
    }

    //获取系统通知列表结果回调
    @Override
    public void onGetAllSysMessageFail(AllSysMessageBean allSysMessageBean) {
        LogTool.getInstance().w("D", "Errdata from server : " + allSysMessageBean);
        LogUtil.d(TAG, "onGetAllSysMessageFail : " + allSysMessageBean);
        refreshLayout.setRefreshing(false);
        if (currentPage > 1) {
            currentPage--;
            recyclerView.loadMoreFinish(false, true);
        }
        if (allSysMessageBean.getErr_code() == 1202) {
            ToastUtils.show("GetAllSysMessageFail");

        }
    }

    //删除系统通知列表回调
    @Override
    public void onDeleteSysMessageSuccess(DeleteSysMessageBean deleteSysMessageBean) {
        LogTool.getInstance().i("D", "Data from server : " + deleteSysMessageBean);
        //刷新

        refreshLayout.setRefreshing(false);
        this.btnSelectAll.setText(R.string.message_edit_select_all);
        this.isSelectAll = false;
        this.isEditMode = false;
        refreshData();
    }

    //删除系统通知列表回调
    @Override
    public void onDeleteSysMessageFail(DeleteSysMessageBean deleteSysMessageBean) {
        LogTool.getInstance().w("D", "Errdata from server : " + deleteSysMessageBean);
        refreshLayout.setRefreshing(false);
        switch (deleteSysMessageBean.getErr_code()) {
            case 1202:
                ToastUtils.show("DeleteSysMessageFail");
                break;
            case 130105:
                ToastUtils.show(getString(R.string.msg_robot_permission_deny));
                refreshData();
                break;
            default:
                ToastUtils.show("DeleteSysMessageFail");
                break;
        }
    }

    //设置系统通知已读回调
    @Override
    public void onSetSysMessageReadSuccess(SetSysMessageReadBean setSysMessageReadBean) {
        LogTool.getInstance().i("D", "Data from server : " + setSysMessageReadBean);
        refreshLayout.setRefreshing(false);
        refreshData();
    }

    //设置系统通知已读回调
    @Override
    public void onSetSysMessageReadFail(SetSysMessageReadBean setSysMessageReadBean) {
        LogTool.getInstance().w("D", "Errdata from server : " + setSysMessageReadBean);
        refreshLayout.setRefreshing(false);
        switch (setSysMessageReadBean.getErr_code()) {
            case 1202:
                ToastUtils.show("SetSysMessageReadFail");
                break;
            case 130105:
                ToastUtils.show(getString(R.string.msg_robot_permission_deny));
                refreshData();
                break;
            default:
                ToastUtils.show("SetSysMessageReadFail");
                break;
        }
    }

    //获取设备消息列表回调
    @Override
    public void onGetAllDeviceMessageSuccess(AllDeviceMessageBean allDeviceMessageBean) {
        LogTool.getInstance().i("D", "Data from server : " + allDeviceMessageBean.getResult());
        refreshLayout.setRefreshing(false);
        if (this.currentPage == 1) {
            deviceMessageList = allDeviceMessageBean.getResult().getMessage_list();
        } else {
            List<AllDeviceMessageBean.ResultBean.MessageListBean> message_list = allDeviceMessageBean.getResult().getMessage_list();
            if (isSelectAll) {
                for (AllDeviceMessageBean.ResultBean.MessageListBean messageListBean : message_list) {
                    messageListBean.setSelected(true);
                }
            }
            // Appending relies on page 1 having already set deviceMessageList.
            deviceMessageList.addAll(message_list);
        }
        if (allDeviceMessageBean.getResult().getMessage_list().size() <= 0) {
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but there is no result");
            this.recyclerView.loadMoreFinish(true, false);
        } else if (allDeviceMessageBean.getResult().getMessage_list().size() < 20) {      //没有更多
            LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size < 5");
            this.recyclerView.loadMoreFinish(false, false);
        } else {

            LogUtil.d(TAG, "onGetAllCleanReportSuccess but result.size >= 5");
            this.recyclerView.loadMoreFinish(false, true);
        }

        if (deviceMessageList == null || deviceMessageList.isEmpty()) {
            rightText.setVisibility(View.INVISIBLE);
        } else {
            rightText.setVisibility(View.VISIBLE);
        }
        deviceMessageAdapter.notifyDataSetChanged(deviceMessageList);

    }

    //获取设备消息列表回调
    @Override
    public void onGetAllDeviceMessageFail(AllDeviceMessageBean allDeviceMessageBean) {
        LogTool.getInstance().w("D", "Errdata from server : " + allDeviceMessageBean);
        refreshLayout.setRefreshing(false);
        if (currentPage > 1) {
            currentPage--;
            recyclerView.loadMoreFinish(false, true);
        }
    }

    //删除设备通知列表回调
    @Override
    public void onDeleteDeviceMessageSuccess(DeleteDeviceMessageBean deleteDeviceMessageBean) {
        LogTool.getInstance().i("D", "Data from server : " + deleteDeviceMessageBean);
        refreshLayout.setRefreshing(false);
        this.btnSelectAll.setText(R.string.message_edit_select_all);
        this.isSelectAll = false;
        this.isEditMode = false;
        refreshData();
    }

    //删除设备通知列表回调
    @Override
    public void onDeleteDeviceMessageFail(DeleteDeviceMessageBean deleteDeviceMessageBean) {
        refreshLayout.setRefreshing(false);
        switch (deleteDeviceMessageBean.getErr_code()) {
            case 120101:
                ToastUtils.show(getString(R.string.lack_message_type_or_content_machine_id));
                break;
            case 120102:
                ToastUtils.show(getString(R.string.message_type_error));
                break;
            case 120103:
                ToastUtils.show(getString(R.string.machine_id_not_exist));
                break;
            case 130105:
                ToastUtils.show(getString(R.string.msg_robot_permission_deny));
                refreshData();
                break;
            default:
                ToastUtils.show("Delete Device Message Fail");
                break;
        }
    }

    //设置设备通知已读回调
    @Override
    public void onSetDeviceMessageReadSuccess(SetDeviceMessageReadBean setDeviceMessageReadBean) {
        LogTool.getInstance().i("D", "Data from server : " + setDeviceMessageReadBean);
        refreshLayout.setRefreshing(false);
        refreshData();
    }

    @Override
    public void onSetDeviceMessageReadFail(SetDeviceMessageReadBean setDeviceMessageReadBean) {
        LogTool.getInstance().w("D", "Data From server:" + setDeviceMessageReadBean);
        refreshLayout.setRefreshing(false);
        switch (setDeviceMessageReadBean.getErr_code()) {
            case 130105:
                ToastUtils.show(getString(R.string.msg_robot_permission_deny));
                refreshData();
                break;
            case 120101:
                ToastUtils.show(getString(R.string.lack_message_type_or_content_machine_id));
                break;
            case 120102:
                ToastUtils.show(getString(R.string.message_type_error));
                break;
            case 120103:
                ToastUtils.show(getString(R.string.machine_id_not_exist));
                break;
            default:
                ToastUtils.show("Set Device Message Fail");
                break;
        }
    }

    @Override
    public void onAddShareDeviceSuccess(AddShareDeviceBean addShareDeviceBean) {
        LogTool.getInstance().i("D", "Data from server : " + addShareDeviceBean);
        LogUtil.d(TAG, "onAddShareDeviceSuccess : " + addShareDeviceBean);
        LogTool.getInstance().i("S", "Url : system_message/ Parameter : " + acceptingMessageId + " , 2");
        mPresenter.setSysMessageRead(acceptingMessageId, 2);
        hideDialog();
        new ZalvaliaInfoDialog.Builder(this)
                .setTitle(R.string.message_share_device_title)
                .setMessage(getString(R.string.accept_invition) + "\n" + getString(R.string.share_robot))
                .setPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogTool.getInstance().i("A", "Click : cancel");
                        dialog.dismiss();
                    }
                })
                .create().show();

    }

    @Override
    public void onAddShareDeviceFail(AddShareDeviceBean addShareDeviceBean) {
        LogTool.getInstance().w("D", "Errdata from server : " + addShareDeviceBean);
        hideDialog();
        LogUtil.d(TAG, "onAddShareDeviceFail : " + addShareDeviceBean);
    }

    @Override
    public void showDialog() {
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
}
