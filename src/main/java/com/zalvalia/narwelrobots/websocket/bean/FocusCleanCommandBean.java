package com.zalvalia.narwelrobots.websocket.bean;

/**
 * 重点清扫响应bean类
 */

public class FocusCleanCommandBean extends BaseCommandBean {
}
