package com.zalvalia.narwelrobots.websocket.bean;

/**
 * 断开backd得到的响应bean
 */

public class DisconnectBean extends BaseResponseResultBean {
}
