package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to the plan clean command (/pita_clean_system/command, cmd 3); status_code 21 module
 * missing, 24 no map, 25 bad order, 33 the robot's map is newer.
 */
public class MulitRoomCommandBean extends StatusCodeResponseBean {
}
