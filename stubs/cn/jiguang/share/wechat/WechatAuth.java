// Plain stand-in for the WeChat app's sign-in hand-off (reached through JShare's WeChat platform;
// not served): the user approves at once, and the auth code goes back to the app's
// <package>.wxapi.WXEntryActivity in an extra, as WeChat calls back into that activity.
package cn.jiguang.share.wechat;

import android.content.Context;
import android.content.Intent;

public class WechatAuth {
    /**
     * Extra holding the auth code; the key WeChat uses for a sign-in response.
     */
    public static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";

    /**
     * The WeChat user signed in on this "phone"; runs and tests may change it.
     */
    public static volatile String user = "wechat-user-1";

    private WechatAuth() {
    }

    /**
     * The code names the user, so a cloud stand-in can tell who signed in.
     */
    public static String codeFor(String user) {
        return "wxcode-" + user;
    }

    public static void authorize(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent()
                .setClassName(packageName, packageName + ".wxapi.WXEntryActivity")
                .putExtra(EXTRA_CODE, codeFor(user))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
