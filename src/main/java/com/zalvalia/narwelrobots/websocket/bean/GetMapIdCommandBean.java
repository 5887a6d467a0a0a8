/*
 * Map-id request that adds nothing to BaseSendCommandBean, whose constructor presets the device
 * id.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class GetMapIdCommandBean extends BaseSendCommandBean {

}
