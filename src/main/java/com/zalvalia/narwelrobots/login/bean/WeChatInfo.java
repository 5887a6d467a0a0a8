package com.zalvalia.narwelrobots.login.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

/**
 * Reply to GET user/wechat/; only the common code is read.
 */
public class WeChatInfo extends NetBaseBean {
}
