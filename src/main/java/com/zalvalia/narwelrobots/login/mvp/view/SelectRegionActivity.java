package com.zalvalia.narwelrobots.login.mvp.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.login.adapter.CountryCodeAdapter;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.login.bean.ResetPwdBean;
import com.zalvalia.narwelrobots.login.bean.ThirdPartyCheckMobileBean;
import com.zalvalia.narwelrobots.login.bean.UploadLogBean;
import com.zalvalia.narwelrobots.login.bean.WeChatInfo;
import com.zalvalia.narwelrobots.login.event.CountryCodeEvent;
import com.zalvalia.narwelrobots.login.mvp.contract.LoginContract;
import com.zalvalia.narwelrobots.login.mvp.presenter.LoginPresenter;
import com.zalvalia.narwelrobots.register.bean.PersonBean;
import com.zalvalia.narwelrobots.register.bean.VerificationBean;
import com.zalvalia.narwelrobots.util.CountryCodeUtil;
import com.zalvalia.narwelrobots.util.LocalManageUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Country/area code picker opened by the phone number inputs with the current code in
 * "region_code". A tapped row is announced by CountryCodeAdapter as a CountryCodeEvent, which the
 * inputs pick up; this screen then closes.
 */
public class SelectRegionActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    /**
     * Logged under this tag when the area code request brings no list or fails.
     */
    private static final String TAG = "SelectRegionActivity";
    private CountryCodeAdapter adapter;
    /**
     * Stays null when the opener sends no "region_code" extra; then no row gets the check mark.
     */
    private String regionCode;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_region);
    }

    @Override
    public void initModule() {
        // This class is not in MyEventBusIndex; EventBus finds the handler by reflection.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        setBackBtn();
        setTitleText(getString(R.string.screens_select_region_title));
        // Must be read before markRegionCode runs, both below and in onGetAreaCodeSuccess.
        regionCode = getIntent().getStringExtra("region_code");
        RecyclerView rvCountryCode = findViewById(R.id.rv_country_code);
        rvCountryCode.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CountryCodeAdapter(this);
        rvCountryCode.setAdapter(adapter);
        // Null and empty both count as not loaded; only then is the server asked.
        if (CountryCodeUtil.getCountyList() == null || CountryCodeUtil.getCountyList().isEmpty()) {
            // No list was loaded yet (Login loads it on start); ask the server in the app language.
            mPresenter.getAreaCode(LocalManageUtil.isCurrentLanguageCN(this) ? "cn" : "en");
        } else {
            // The list is already here, so the mark can be set at once. On the server path it
            // waits for onGetAreaCodeSuccess.
            markRegionCode();
        }
    }

    /**
     * Puts the check mark on the code the input showed; without one the first row stays marked.
     */
    private void markRegionCode() {
        if (regionCode != null) {
            adapter.setCurrentSelectIndex(regionCode);
        }
    }

    /**
     * The inputs take the code from the same event; the picker's job is done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryCodeEvent(CountryCodeEvent event) {
        LogTool.getInstance().i("D", "Data from event : " + event);
        // The event can arrive after the screen has begun closing; finish is then not called
        // again.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * No listeners or clicks of its own: rows are handled by CountryCodeAdapter and closing by the
     * event.
     */
    @Override
    public void setSpecialListener() {

    }

    @Override
    protected LoginPresenter onCreatePresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must pair with the register in initModule. Otherwise EventBus keeps a reference to the
        // destroyed activity and goes on delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetAreaCodeSuccess(AreaCodeBean areaCodeBean) {
        // Nothing changes then. If no list was loaded before, the picker stays empty.
        if (areaCodeBean.getResult() == null) {
            LogUtil.w(TAG, "onGetAreaCodeSuccess without a list");
            return;
        }
        // The list is kept globally, so the other pickers need not ask again.
        CountryCodeUtil.setCountryList(areaCodeBean.getResult());
        // The adapter still holds the old list object, so the new one is handed over.
        adapter.notifyDataSetChanged(CountryCodeUtil.getCountyList());
        // Set here because initData skipped the mark while the list was missing.
        markRegionCode();
    }

    @Override
    public void onGetAreaCodeFail(AreaCodeBean areaCodeBean) {
        // Only logged: no retry is made, and the picker keeps whatever list it had.
        LogUtil.w(TAG, "onGetAreaCodeFail : " + areaCodeBean);
    }

    /**
     * LoginContract.View requires these. This screen only requests area codes, so they stay empty.
     */
    @Override
    public void onGetVerificationCodeSuccess(VerificationBean verificationBean) {

    }

    @Override
    public void onGetVerificationCodeFail(VerificationBean verificationBean) {

    }

    @Override
    public void onLoginByVerificationSuccess(PersonBean personBean) {

    }

    @Override
    public void onLoginByVerificationFail(PersonBean personBean) {

    }

    @Override
    public void onLoginByPwdSuccess(PersonBean personBean) {

    }

    @Override
    public void onLoginByPwdFail(PersonBean personBean) {

    }

    @Override
    public void onVerifyCodeSuccess(VerificationBean verificationBean) {

    }

    @Override
    public void onVerifyCodeFail(VerificationBean verificationBean) {

    }

    @Override
    public void onResetPwdSuccess(ResetPwdBean resetPwdBean) {

    }

    @Override
    public void onResetPwdFail(ResetPwdBean resetPwdBean) {

    }

    @Override
    public void onUploadLogSuccess(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onUploadLogFail(UploadLogBean uploadLogBean) {

    }

    @Override
    public void onLoginByThirdPartySuccess(PersonBean personBean) {

    }

    @Override
    public void onLoginByThirdPartyFail(PersonBean personBean) {

    }

    @Override
    public void onGetWeChatInfoSuccess(WeChatInfo weChatInfo) {

    }

    @Override
    public void onGetWeChatInfoFail(WeChatInfo weChatInfo) {

    }

    @Override
    public void onLoginByThirdPartyWithBindPhoneSuccess(PersonBean personBean) {

    }

    @Override
    public void onLoginByThirdPartyWithBindPhoneFail(PersonBean personBean) {

    }

    @Override
    public void onBindMobileSuccess(PersonBean personBean) {

    }

    @Override
    public void onBindMobileFail(PersonBean personBean) {

    }

    @Override
    public void onThirdPartyCheckMobileSuccess(ThirdPartyCheckMobileBean thirdPartyCheckMobileBean) {

    }

    @Override
    public void onThirdPartyCheckMobileFail(ThirdPartyCheckMobileBean thirdPartyCheckMobileBean) {

    }

    @Override
    public void onThirdPartyLoginSuccess(PersonBean personBean) {

    }

    @Override
    public void onThirdPartyLoginFail(PersonBean personBean) {

    }
}
