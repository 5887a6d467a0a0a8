package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to the empty-map command (/pita_clean_system/command, cmd 8).
 */
public class EmptyMapCommandBean extends BaseResponseResultBean {
}
