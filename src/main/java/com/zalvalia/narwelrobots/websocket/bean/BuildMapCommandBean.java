package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to the build-map command (/pita_clean_system/command, cmd 2).
 */
public class BuildMapCommandBean extends StatusCodeResponseBean {
}
