package com.zalvalia.narwelrobots.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.share.wechat.WechatAuth;

import com.zalvalia.narwelrobots.login.bean.WeChatCodeEventBean;
import com.zalvalia.narwelrobots.util.LogTool;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns here after the user approves sign-in (it must live at this path). The auth code
 * goes to whichever screen asked for it (Login or BindThirdParty) through EventBus; there is no
 * UI of its own.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(WechatAuth.EXTRA_CODE);
        // No code means the user cancelled or was denied, so nothing is posted.
        if (TextUtils.isEmpty(code)) {
            LogTool.getInstance().w("D", "WeChat auth returned no code");
        } else {
            // A plain post reaches only subscribers registered at this moment, so the asking
            // screen must still be registered.
            EventBus.getDefault().post(new WeChatCodeEventBean(code));
        }
        // Finishes even when nothing was posted, so WeChat's return never leaves an empty screen
        // behind.
        finish();
    }
}
