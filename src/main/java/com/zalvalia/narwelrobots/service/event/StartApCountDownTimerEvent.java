package com.zalvalia.narwelrobots.service.event;

/**
 * Posted after the soft AP answered, to start the configuration progress countdown.
 */
public class StartApCountDownTimerEvent {
}
