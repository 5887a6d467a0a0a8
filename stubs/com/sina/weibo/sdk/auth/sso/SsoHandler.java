// Plain stand-in for the Weibo SDK (sign-in; the v4 API is not served). There is no Weibo app to
// switch to: the signed-in user approves at once and the token arrives on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    /**
     * The Weibo uid signed in on this "phone"; runs and tests may change it.
     */
    public static volatile String user = "weibo-user-1";

    public SsoHandler(Activity activity) {
    }

    /**
     * The token names the user, so a cloud stand-in can tell who signed in.
     */
    public static String tokenFor(String uid) {
        return "wbtoken-" + uid;
    }

    /**
     * Fails when WbSdk.install has not been called (the SDK refuses to sign in then too).
     */
    public void authorize(final WbAuthListener listener) {
        final String uid = user;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (WbSdk.getAuthInfo() == null) {
                    listener.onFailure(new WbConnectErrorMessage("-1", "WbSdk.install was not called"));
                } else {
                    listener.onSuccess(new Oauth2AccessToken(tokenFor(uid), uid));
                }
            }
        });
    }

    /**
     * The result was already delivered by authorize, so there is nothing left to hand on.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
