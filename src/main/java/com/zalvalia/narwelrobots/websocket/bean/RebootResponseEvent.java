/*
 * Subclass of BaseResponseResultBean with no members of its own; only its type differs.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class RebootResponseEvent extends BaseResponseResultBean {
}
