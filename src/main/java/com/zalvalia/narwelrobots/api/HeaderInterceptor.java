/*
 * Adds JSON content headers to each request passing through the OkHttp chain, plus the device ID,
 * auth token and UUID whenever these are stored. It reads them from SharePreferenceUtil on every
 * call, so a newly saved token applies to the next request.
 */
package com.zalvalia.narwelrobots.api;

import android.text.TextUtils;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp Header 拦截器
 */
public class HeaderInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Accept", "application/json");
        // TextUtils.isEmpty is true for null or zero length, so an unset value adds no header at
        // all rather than an empty one. Each value is read twice, once for the test and once to
        // add it.
        if (!TextUtils.isEmpty(SharePreferenceUtil.getInstance(App.getContext()).getDeviceId(""))) {
            builder.addHeader("Device-ID",SharePreferenceUtil.getInstance(App.getContext()).getDeviceId(""));
        }
        if (!TextUtils.isEmpty(SharePreferenceUtil.getInstance(App.getContext()).getAuthToken(""))) {
            builder.addHeader("Auth-Token", SharePreferenceUtil.getInstance(App.getContext()).getAuthToken(""));
        }
        if (!TextUtils.isEmpty(SharePreferenceUtil.getInstance(App.getContext()).getUUID(""))) {
            builder.addHeader("UUID", SharePreferenceUtil.getInstance(App.getContext()).getUUID(""));
        }
        return chain.proceed(builder.build());
    }

}
