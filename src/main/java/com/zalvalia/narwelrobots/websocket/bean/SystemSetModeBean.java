package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to /pita_clean_system/set_mode (suction strength or plateau mode).
 */
public class SystemSetModeBean extends BaseResponseResultBean {
}
