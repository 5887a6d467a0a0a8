package com.zalvalia.narwelrobots.main.event;

/**
 * 直连时，直连没有结果后退到绑定界面
 */

public class DeviceNotFoundGoBackEvent {
}
