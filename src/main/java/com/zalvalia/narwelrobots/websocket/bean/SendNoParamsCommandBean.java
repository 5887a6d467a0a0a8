/*
 * Adds nothing to BaseSendCommandBean and declares no params field.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class SendNoParamsCommandBean extends BaseSendCommandBean{
}
