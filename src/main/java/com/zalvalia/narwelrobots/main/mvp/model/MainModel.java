/*
 * Backs the home screen with five calls: an app-to-firmware compatibility check, an app update
 * check, token renewal and a two-step download chain. The chain has a fixed order:
 * getFirDownloadToken yields a token that the presenter must pass on to getFirDownloadUrl. The
 * first three methods send the common headers; the last two send none.
 */
package com.zalvalia.narwelrobots.main.mvp.model;

import com.zalvalia.narwelrobots.api.ApiEngine;
import com.zalvalia.narwelrobots.main.bean.CheckUpdateBean;
import com.zalvalia.narwelrobots.main.bean.CheckVersionBean;
import com.zalvalia.narwelrobots.main.bean.FirDownloadToken;
import com.zalvalia.narwelrobots.main.bean.FirDownloadUrl;
import com.zalvalia.narwelrobots.main.bean.TokenRenewalBean;
import com.zalvalia.narwelrobots.main.mvp.contract.MainContract;
import com.zalvalia.narwelrobots.rx.RxSchedulers;
import com.zalvalia.narwelrobots.util.HttpHeaderUtil;

import rx.Observable;

/**
 * Home screen requests. Cloud calls carry the common headers; the legacy app distribution service
 * is addressed by absolute URLs and authenticates with its own API token.
 */
public class MainModel implements MainContract.Model {

    /**
     * Passed whole as the request URL of the first step of the download chain.
     */
    private static final String FIR_DOWNLOAD_TOKEN_URL = "http://api.fir.im/apps/YOUR_FIR_APP_ID/download_token";
    private static final String FIR_INSTALL_URL = "http://download.fir.im/apps/YOUR_FIR_APP_ID/install";
    /**
     * Sent only with the token request; the install step authenticates with the download token
     * from that reply instead.
     */
    private static final String FIR_API_TOKEN = "YOUR_FIR_API_TOKEN";

    @Override
    public Observable<CheckVersionBean> checkNeedUpgrade(String robotId, String appVersion, String robotVersion) {
        // appVersion and robotVersion are sent as the strings given, with no parsing or comparison
        // here; the outcome is read from the CheckVersionBean reply.
        return ApiEngine.getInstance().getApiService()
                .getCheckVersionNeedUpgrade(HttpHeaderUtil.getCommonHeaders(), robotId, appVersion, robotVersion)
                .compose(RxSchedulers.<CheckVersionBean>switchThread());
    }

    @Override
    public Observable<CheckUpdateBean> checkUpdate(int codeVersion) {
        // codeVersion is the caller's integer build number, sent unchanged.
        return ApiEngine.getInstance().getApiService().checkUpdate(HttpHeaderUtil.getCommonHeaders(), codeVersion)
                .compose(RxSchedulers.<CheckUpdateBean>switchThread());
    }

    @Override
    public Observable<TokenRenewalBean> renewalToken() {
        // Nothing but the headers is sent, so the token being renewed is whichever one they carry.
        return ApiEngine.getInstance().getApiService().renewalToken(HttpHeaderUtil.getCommonHeaders())
                .compose(RxSchedulers.<TokenRenewalBean>switchThread());
    }

    @Override
    public Observable<FirDownloadToken> getFirDownloadToken() {
        return ApiEngine.getInstance().getApiService().getFirDownloadToken(FIR_DOWNLOAD_TOKEN_URL, FIR_API_TOKEN)
                .compose(RxSchedulers.<FirDownloadToken>switchThread());
    }

    @Override
    public Observable<FirDownloadUrl> getFirDownloadUrl(String downloadToken) {
        // downloadToken has to come from an earlier getFirDownloadToken reply; nothing here checks
        // it.
        return ApiEngine.getInstance().getApiService().getFirDownloadUrl(FIR_INSTALL_URL, downloadToken)
                .compose(RxSchedulers.<FirDownloadUrl>switchThread());
    }
}
