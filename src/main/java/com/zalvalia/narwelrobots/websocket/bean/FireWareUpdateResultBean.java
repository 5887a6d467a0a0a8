package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to robot_firmware_update; status_code 3001-3009 tells how the robot takes the upgrade
 * (3006 starts now).
 */
public class FireWareUpdateResultBean extends StatusCodeResponseBean {
}
