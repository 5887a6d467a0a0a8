package com.zalvalia.narwelrobots.wiget.event;

/**
 * Posted when the message list is opened, so message icons clear their red dot.
 */
public class ClickMsgIconEvent {
}
