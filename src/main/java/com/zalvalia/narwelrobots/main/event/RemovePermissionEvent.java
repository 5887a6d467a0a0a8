package com.zalvalia.narwelrobots.main.event;

/**
 * 解绑定_清除记录之后，把地图恢复默认
 */

public class RemovePermissionEvent {
}
