// Plain stand-in for the Weibo SDK (sign-in; the v4 API is not served): the sign-in outcome.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
