package com.zalvalia.narwelrobots.main.event;

/**
 * 显示清扫计划管理窗口的事件。
 */
public class ShowPlanManagerEvent {
}
