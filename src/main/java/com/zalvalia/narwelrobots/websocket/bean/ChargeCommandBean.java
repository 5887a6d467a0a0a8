package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to the charge command (/pita_clean_system/command, cmd 9).
 */
public class ChargeCommandBean extends BaseResponseResultBean {
}
