/*
 * Shows a robot's Wi-Fi networks in a list and puts the robot's current network first. The robot
 * arrives as a JSON string in the "robotBean" intent extra. initData parses it, reorders its Wi-Fi
 * list into wifiList and passes that list to the adapter. If there is no list, it shows a single
 * entry built from the current SSID, or it hides the card when there is nothing at all. initData
 * uses rvWifi and cvWifi, so the views must be bound in initModule before it runs.
 * onCreatePresenter returns null, and the DeviceContract callbacks have no body.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.main.adapter.NetWorkInfoAdapter;
import com.zalvalia.narwelrobots.main.bean.AddRobotBean;
import com.zalvalia.narwelrobots.main.bean.AddShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.AllRobotsBean;
import com.zalvalia.narwelrobots.main.bean.DeleteRobotBean;
import com.zalvalia.narwelrobots.main.bean.DeleteShareFamilyBean;
import com.zalvalia.narwelrobots.main.bean.EditRobotBean;
import com.zalvalia.narwelrobots.main.bean.RobotApplyBean;
import com.zalvalia.narwelrobots.main.bean.RobotBean;
import com.zalvalia.narwelrobots.main.bean.RobotStateBean;
import com.zalvalia.narwelrobots.main.bean.RobotUpdateBean;
import com.zalvalia.narwelrobots.main.bean.RobotUpdateLogBean;
import com.zalvalia.narwelrobots.main.bean.SetRobotOfflineBean;
import com.zalvalia.narwelrobots.main.bean.ShareDeviceBean;
import com.zalvalia.narwelrobots.main.bean.ShareFamilyBean;
import com.zalvalia.narwelrobots.main.bean.WifiConfBean;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.mvp.contract.DeviceContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.DevicePresenter;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.cardview.CardView;

import java.util.ArrayList;
import java.util.List;

public class NetWorkInfoActivity extends BaseActivity<DevicePresenter> implements DeviceContract.View {

	
	@BindView(R.id.rv_wifi_info)
	RecyclerView rvWifi;
	@BindView(R.id.cv_wifi)
	CardView cvWifi;
	
	private static final String TAG = "NetWorkInfoActivity";
	private NetWorkInfoAdapter infoAdapter;
	/**
	 * Holds the reordered list that the adapter displays. It is separate from the parsed bean's
	 * own list, which is only read.
	 */
	private List<RobotBean.ResultBean.WifiListBean> wifiList = new ArrayList<>();
	
	/**
	 * Filled from the intent in initData; stays null when parsing yields nothing.
	 */
	public RobotBean.ResultBean robotBean;
	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_net_work_info);
	}

	@Override
	public void initModule() {
		// Fills rvWifi and cvWifi from the layout set in onCreateView.
		ButterKnife.bind(this);
	}

	@Override
	public void initData() {
		setBackBtn();
		setTitleText(getString(R.string.network_info));
		
		infoAdapter = new NetWorkInfoAdapter(this);
		rvWifi.setLayoutManager(new LinearLayoutManager(this));
		rvWifi.setAdapter(infoAdapter);
		
		if(getIntent() != null){
			Intent intent = getIntent();
			// Emptied first so that running initData again does not append the same networks
			// twice.
			wifiList.clear();
			String stringExtra = intent.getStringExtra("robotBean");
			robotBean = JSONUtil.fromJSON(stringExtra, RobotBean.ResultBean.class);
			if(robotBean != null && robotBean.getWifi_list() != null) {
				List<RobotBean.ResultBean.WifiListBean> wifilist = robotBean.getWifi_list();
				String mSsid = robotBean.getWifi_ssid();
				LogUtil.d(TAG, "wifi list:" + wifilist + " mSsid : " + mSsid);
				// Put the connected network first, then the rest in their original order
				int j = 0;
				int i = 0;
				boolean isFound = false;
				// Without a match, j runs off the end while i stays 0. After a match, i reaching
				// the end stops the loop.
				while (j < wifilist.size() && i < wifilist.size()) {
					LogUtil.d(TAG, "i : " + i + " j : " + j);
					// The !isFound check takes only the first match. A later entry with the same
					// SSID is copied in place, so [B,A,B] becomes [B,A,B].
					if (wifilist.get(j).getSsid().equals(mSsid) && !isFound) {
						isFound = true;
						wifiList.add(wifilist.get(j));
						continue;
					} else if (isFound) {						
						if(i != j) {
							wifiList.add(wifilist.get(i));
						}
						i++;
						continue;
					}
					j++;
				}
				// A null or absent current SSID never matches, so the list is shown in its
				// original order.
				if (!isFound) {
					wifiList.addAll(wifilist);
				}
				infoAdapter.notifyDataSetChanged(wifiList);
				
			} else {						
				// With no list but a known SSID, a single entry is built that carries only the
				// SSID.
				if(robotBean != null && robotBean.getWifi_ssid() != null){
					RobotBean.ResultBean.WifiListBean wifiListBean = new RobotBean.ResultBean.WifiListBean();
					wifiListBean.setSsid(robotBean.getWifi_ssid());
					wifiList.add(wifiListBean);
					infoAdapter.notifyDataSetChanged(wifiList);
				} else {
					// Neither a list nor an SSID is available, so the whole card is removed from
					// the layout.
					cvWifi.setVisibility(View.GONE);
				}
			}
			
		}
	}

	@Override
	protected DevicePresenter onCreatePresenter() {
		return null;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setSpecialListener() {

	}

	@Override
	public void showDialog() {

	}

	@Override
	public void hideDialog() {

	}

	@Override
	public void onGetAreaCodeSuccess(AreaCodeBean areaCodeBean) {

	}

	@Override
	public void onGetAreaCodeFail(AreaCodeBean areaCodeBean) {

	}

	@Override
	public void onAddRobotWifiConfigSuccess(WifiConfBean wifiConfBean) {

	}

	@Override
	public void onAddRobotWifiConfigFail(WifiConfBean wifiConfBean) {

	}

	@Override
	public void onResetWifiConfSuccess(WifiConfBean wifiConfBean) {

	}

	@Override
	public void onResetWifiConfFail(WifiConfBean wifiConfBean) {

	}

	@Override
	public void onAddRobotSuccess(AddRobotBean addRobotBean) {

	}

	@Override
	public void onAddRobotFail(AddRobotBean addRobotBean) {

	}

	@Override
	public void onGetRobotUpdateLogSuccess(RobotUpdateLogBean robotUpdateLogBean) {

	}

	@Override
	public void onGetRobotUpdateLogFail(RobotUpdateLogBean robotUpdateLogBean) {

	}

	@Override
	public void onUpdateRobotSuccess(RobotUpdateBean robotUpdateBean) {

	}

	@Override
	public void onUpdateRobotFail(RobotUpdateBean robotUpdateBean) {

	}

	@Override
	public void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean) {

	}

	@Override
	public void onGetAllRobotsFailed(AllRobotsBean allRobotsBean) {

	}

	@Override
	public void onGetRobotSuccess(RobotBean robotBean) {

	}

	@Override
	public void onGetRobotFail(RobotBean robotBean) {

	}

	@Override
	public void onGetRobotStateSuccess(RobotStateBean robotStateBean) {

	}

	@Override
	public void onGetRobotStateFail(RobotStateBean robotStateBean) {

	}

	@Override
	public void onGetRobotInfoSuccess(RobotInfoEventBean robotInfoEventBean) {

	}

	@Override
	public void onGetRobotInfoFail(RobotInfoEventBean robotInfoEventBean) {

	}

	@Override
	public void onEditRobotSuccess(EditRobotBean editRobotBean) {

	}

	@Override
	public void onEditRobotFail(EditRobotBean editRobotBean) {

	}

	@Override
	public void onSetAutoUpgradeSuccess(EditRobotBean editRobotBean) {

	}

	@Override
	public void onSetAutoUpgradeFail(EditRobotBean editRobotBean) {

	}

	@Override
	public void onDeleteRobotSuccess(DeleteRobotBean deleteRobotBean) {

	}

	@Override
	public void onDeleteRobotFail(DeleteRobotBean deleteRobotBean) {

	}

	@Override
	public void onSetRobotOfflineSuccess(SetRobotOfflineBean setRobotOfflineBean) {

	}

	@Override
	public void onSetRobotOfflineFail(SetRobotOfflineBean setRobotOfflineBean) {

	}

	@Override
	public void onGetRobotApplySuccess(RobotApplyBean robotApplyBean) {

	}

	@Override
	public void onGetRobotApplyFail(RobotApplyBean robotApplyBean) {

	}

	@Override
	public void onShareDeviceSuccess(ShareDeviceBean shareDeviceBean) {

	}

	@Override
	public void onShareDeviceFail(ShareDeviceBean shareDeviceBean) {

	}

	@Override
	public void onAddShareDeviceSuccess(AddShareDeviceBean addShareDeviceBean) {

	}

	@Override
	public void onAddShareDeviceFail(AddShareDeviceBean addShareDeviceBean) {

	}

	@Override
	public void onDeleteShareFamilySuccess(DeleteShareFamilyBean deleteShareFamilyBean) {

	}

	@Override
	public void onDeleteShareFamilyFail(DeleteShareFamilyBean deleteShareFamilyBean) {

	}

	@Override
	public void onGetShareFamiliesSuccess(ShareFamilyBean shareFamilyBean) {

	}

	@Override
	public void onGetShareFamiliesFail(ShareFamilyBean shareFamilyBean) {

	}
}
