package com.zalvalia.narwelrobots.main.event;

/**
 * 重置路由器
 */

public class ResetWifiEvent {
}
