package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to set_robot_voice.
 */
public class SetRobotVoiceResponseEvent extends BaseResponseResultBean {
}
