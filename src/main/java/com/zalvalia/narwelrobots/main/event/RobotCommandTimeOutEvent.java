package com.zalvalia.narwelrobots.main.event;

/**
 * 用于记录机器人命令回复是否超时的event
 */

public class RobotCommandTimeOutEvent {
}
