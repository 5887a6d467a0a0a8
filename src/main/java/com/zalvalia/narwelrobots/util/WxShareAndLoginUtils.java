package com.zalvalia.narwelrobots.util;

import cn.jiguang.share.wechat.WechatAuth;

import com.zalvalia.narwelrobots.App;

/**
 * WeChat sign-in. The code comes back through wxapi.WXEntryActivity as a WeChatCodeEventBean.
 */
public class WxShareAndLoginUtils {

    private WxShareAndLoginUtils() {
    }

    public static void WxLogin() {
        LogTool.getInstance().i("D", "WeChat login");
        // Uses the application context, so it needs no activity to start.
        WechatAuth.authorize(App.getContext());
    }
}
