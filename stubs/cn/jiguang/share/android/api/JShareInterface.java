// Plain stand-in for the JShare SDK (share/sign-in; not served): the WeChat platforms are always
// available and every share completes at once, reported on the main thread.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class JShareInterface {
    private static final String TAG = "JShareStandIn";

    private JShareInterface() {
    }

    /**
     * Nothing to set up: the stand-in has no keys or server.
     */
    public static void init(Context context) {
    }

    public static List<String> getPlatformList() {
        return Arrays.asList(Wechat.Name, WechatMoments.Name, WechatFavorite.Name);
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        final Platform platform = new Platform(platformName);
        final boolean known = getPlatformList().contains(platformName);
        Log.i(TAG, "share to " + platformName + " : " + params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (known) {
                    listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onError(platform, Platform.ACTION_SHARE, 40001,
                            new IllegalArgumentException("unknown platform " + platformName));
                }
            }
        });
    }
}
