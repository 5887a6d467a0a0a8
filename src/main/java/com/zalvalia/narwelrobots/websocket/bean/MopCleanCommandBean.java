package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to the wash-mop command (/pita_clean_system/command, cmd 10).
 */
public class MopCleanCommandBean extends BaseResponseResultBean {
}
