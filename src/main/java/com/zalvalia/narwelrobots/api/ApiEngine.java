package com.zalvalia.narwelrobots.api;

import com.zalvalia.narwelrobots.NetErrorCode;
import com.zalvalia.narwelrobots.base.NetBaseBean;
import com.zalvalia.narwelrobots.personal.event.ReLoginEvent;
import com.zalvalia.narwelrobots.util.JSONUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the cloud API. The models pass the headers (HttpHeaderUtil), so no
 * header interceptor is installed here.
 */
public class ApiEngine {
    /**
     * Replaced, not updated, when the base URL changes; all access goes through the synchronized
     * getInstance.
     */
    private static ApiEngine apiEngine;
    private final String baseUrl;
    private final ApiService apiService;

    private ApiEngine(String baseUrl) {
        this.baseUrl = baseUrl;
        // No write timeout is set, so OkHttp's default of 10 seconds applies to sending a body.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new TokenErrorInterceptor())
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Built again when ServerConfig points at another cloud.
     */
    public static synchronized ApiEngine getInstance() {
        // Compared by string on every call: a changed ServerConfig.apiBaseUrl takes effect on the
        // next getInstance, while an ApiService fetched earlier keeps the old host. Retrofit
        // rejects a base URL without a trailing slash.
        if (apiEngine == null || !apiEngine.baseUrl.equals(ServerConfig.apiBaseUrl)) {
            apiEngine = new ApiEngine(ServerConfig.apiBaseUrl);
        }
        return apiEngine;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * A signed-in request the cloud refuses for its token means the session is over: the main
     * screen takes the user back to login (ReLoginEvent).
     */
    static class TokenErrorInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            // Requests without Auth-Token, such as the login calls, are never checked, so a failed
            // login does not post ReLoginEvent.
            if (chain.request().header("Auth-Token") != null) {
                // peekBody copies at most 65536 bytes without consuming the body, so Gson in
                // Retrofit still reads the full reply afterwards.
                NetBaseBean bean = JSONUtil.fromJSON(response.peekBody(64 * 1024).string(), NetBaseBean.class);
                if (bean != null && (bean.getErr_code() == NetErrorCode.Token.LOGIN_REQUIRED
                        || bean.getErr_code() == NetErrorCode.Token.ACCESS_TOKEN_ERROR)) {
                    // Posted from the thread running the request, not the main thread.
                    EventBus.getDefault().post(new ReLoginEvent());
                }
            }
            return response;
        }
    }
}
