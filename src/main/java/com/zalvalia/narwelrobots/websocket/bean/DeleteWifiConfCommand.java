package com.zalvalia.narwelrobots.websocket.bean;

/**
 * 删除WiFi配置请求BEAN类
 */

public class DeleteWifiConfCommand extends BaseSendCommandBean{

}
