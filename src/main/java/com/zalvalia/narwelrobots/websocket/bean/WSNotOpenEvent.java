package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Has no fields; only its type carries meaning.
 */
public class WSNotOpenEvent {
}
