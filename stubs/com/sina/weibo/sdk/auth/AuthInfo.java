// Plain stand-in for the Weibo SDK (sign-in; the v4 API is not served): the app's Weibo keys,
// which the stand-in does not need.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
