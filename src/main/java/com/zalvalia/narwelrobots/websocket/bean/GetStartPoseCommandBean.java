/*
 * Start-pose request that adds nothing to BaseSendCommandBean, so construction still presets the
 * device id.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class GetStartPoseCommandBean extends com.zalvalia.narwelrobots.websocket.bean.BaseSendCommandBean{

}
