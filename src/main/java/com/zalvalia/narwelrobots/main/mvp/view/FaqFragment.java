/*
 * Shows a FAQ web page inside the main screen's presenter setup. onCreateView inflates the layout
 * and binds the web view field through ButterKnife. onViewCreated then sets caching and zoom and
 * loads the address held in a string resource. onResume and onPause pass the lifecycle on to the
 * web view so its work stops while the fragment is hidden. The main contract's view callbacks are
 * implemented only to satisfy the MainPresenter this fragment creates; every one of them has an
 * empty body, so presenter results change nothing here, and the back button closes the host
 * activity.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseFragment;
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
import com.zalvalia.narwelrobots.main.mvp.contract.MainContract;
import com.zalvalia.narwelrobots.main.mvp.presenter.MainPresenter;
import com.zalvalia.narwelrobots.personal.bean.LogoutBean;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.webview.ZalvaliaWebViewLayout;

public class FaqFragment extends BaseFragment<MainPresenter> implements MainContract.View {
    private static final String TAG = "FaqFragment";
    /**
     * Assigned by ButterKnife.bind in onCreateView and set back to null by the binding's unbind,
     * so it is usable only between those two calls.
     */
    @BindView(R.id.zalvalia_web)
    ZalvaliaWebViewLayout webView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.d(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it twice.
        View view = inflater.inflate(R.layout.fragment_faq,container,false);
        // This must run before onViewCreated, which reads webView; the bind throws if fragment_faq
        // lacks zalvalia_web or iv_back.
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Supplies the presenter with this fragment as its view, which is why every MainContract.View
     * callback must exist below.
     */
    @Override
    protected MainPresenter onCreatePresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Settings are applied before loadUrl so that the first page load already uses the cache
        // path and the zoom setting.
        setDefaultWebSettings(webView);
        webView.loadUrl(getString(R.string.url_faq));
    }


    /**
     * Sets these options on the inner WebView rather than on the wrapper layout, and relies on the
     * inherited activity field being non-null when it runs.
     */
    public void setDefaultWebSettings(ZalvaliaWebViewLayout zalvaliaWebViewLayout) {
        WebSettings webSettings = zalvaliaWebViewLayout.getWebView().getSettings();
        webSettings.setAppCacheEnabled(true);
        // getDir creates the "appcache" folder under the app's private data if it is missing; mode
        // 0 is Context.MODE_PRIVATE.
        webSettings.setAppCachePath(activity.getDir("appcache", 0).getPath());
        webSettings.setSupportZoom(false);
    }

    @Override
    public void onResume() {
        // Resumes the page first and then the JavaScript timers, the reverse of the steps in
        // onPause.
        webView.onResume();
        webView.getWebView().resumeTimers();
        super.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
        // pauseTimers acts on every web view in the process, not just this one; onResume
        // resumes them.
        webView.pauseTimers();
        super.onPause();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        // Returns early when ClickUtil.isFastClick(1000, view) reports a repeated tap, on top of
        // the debouncing the binding's listener already does.
        if (ClickUtil.isFastClick(1000, view)) return;
        switch (view.getId()) {
            case R.id.iv_back:
                // Finishes the whole host activity rather than popping a fragment.
                activity.finish();
                break;
        }
    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onRenewalTokenSuccess(TokenRenewalBean tokenRenewalBean) {

    }

    @Override
    public void onRenewalTokenFail(TokenRenewalBean tokenRenewalBean) {

    }

    @Override
    public void onGetAllRobotsFailed(AllRobotsBean allRobotsBean){

    }

    @Override
    public void onGetAllRobotsSucceed(AllRobotsBean allRobotsBean) {

    }

    @Override
    public void onCheckNeedUpgradeFail(CheckVersionBean checkVersionBean) {

    }

    @Override
    public void onCheckNeedUpgradeSuccess(CheckVersionBean checkVersionBean) {

    }

    @Override
    public void onCheckUpdateFail(CheckUpdateBean checkUpdateBean) {

    }

    @Override
    public void onCheckUpdateSuccess(CheckUpdateBean checkUpdateBean) {

    }

    @Override
    public void onGetRobotFail(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotSuccess(RobotBean robotBean) {

    }

    @Override
    public void onGetRobotApplyFail(RobotApplyBean robotApplyBean) {

    }

    @Override
    public void onGetRobotApplySuccess(RobotApplyBean robotApplyBean) {

    }

    @Override
    public void onGetNewVersionsFail(NewVersionBean newVersionBean) {

    }

    @Override
    public void onGetNewVersionsSuccess(NewVersionBean newVersionBean) {

    }

    @Override
    public void onGetFirDownloadTokenFail(FirDownloadToken firDownloadToken) {

    }

    @Override
    public void onGetFirDownloadTokenSuccess(FirDownloadToken firDownloadToken) {

    }

    @Override
    public void onGetFirDownloadUrlFail(FirDownloadUrl firDownloadUrl) {

    }

    @Override
    public void onGetFirDownloadUrlSuccess(FirDownloadUrl firDownloadUrl) {

    }

    @Override
    public void onGetNewFirVersionFail(NewFirVersionBean newFirVersionBean) {

    }

    @Override
    public void onGetNewFirVersionSuccess(NewFirVersionBean newFirVersionBean) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void onLogoutSuccess(LogoutBean logoutBean) { }


    @Override
    public void onLogoutFail(LogoutBean logoutBean) {

    }
}
