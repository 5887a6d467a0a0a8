package com.zalvalia.narwelrobots.personal.event;

/**
 * 被踢下线时的事件，要退出登录
 */

public class ForcedLogoutEvent {
}
