package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to the force-end command (/pita_clean_system/command, cmd 4, or robot_forced_end).
 */
public class ForceEndResponseEvent extends StatusCodeResponseBean {
}
