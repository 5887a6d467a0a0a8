package com.zalvalia.narwelrobots.personal.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

/**
 * 解绑第三方微信登录
 */

public class UnbindThirdPartyBean extends NetBaseBean {
}
