/*
 * Starts Weibo single sign-on from an activity and passes on the outcome. sinaLogin creates an
 * SsoHandler and begins authorization, the host activity forwards its result to authorizeCallback,
 * and the SDK then calls the listener. Only success carries data onward, posting the token and uid
 * on the default EventBus; cancel and failure are only logged.
 */
package com.zalvalia.narwelrobots.util;

import android.app.Activity;
import android.content.Intent;

import com.zalvalia.narwelrobots.login.bean.SinaCodeEventBean;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.greenrobot.eventbus.EventBus;

public class SinaLoginAndShareUtils {
    private static Oauth2AccessToken mAccessToken;
    private static SsoHandler mSsoHandler;


    public static void sinaLogin(Activity activity) {
        mSsoHandler = new SsoHandler(activity);
        mSsoHandler.authorize(new SelfWbAuthListener());
    }


    private static class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            LogTool.getInstance().i("D", "sina author success");
            EventBus.getDefault().post(new SinaCodeEventBean(token.getToken(), token.getUid()));
        }

        @Override
        public void cancel() {
            LogTool.getInstance().i("D", "sina author cancel");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            LogTool.getInstance().i("D", "sina author fail：" + errorMessage);
        }
    }

    /**
     * Hands the result to the pending handler and then drops it. A second call, or a call with no
     * earlier sinaLogin, does nothing.
     */
    public static void authorizeCallback(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            mSsoHandler = null;
        }
    }

}
