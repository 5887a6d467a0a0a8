package com.zalvalia.narwelrobots.wiget.event;

/**
 * Posted when a push message arrives, so message icons show their red dot.
 */
public class JPushMsgEvent {
}
