package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to the summon / recharge command (/pita_clean_system/command, cmd 1).
 */
public class SummonResponseEvent extends BaseResponseResultBean {
}
