package com.zalvalia.narwelrobots.main.event;

/**
 * 终止WebSocket服务的事件。
 */
public class StopWebSocketServiceEvent {
}
