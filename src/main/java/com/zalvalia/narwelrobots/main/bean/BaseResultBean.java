package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.websocket.bean.BaseResponseResultBean;

/**
 * The robot reply's success and main_code, read before a command reply is routed by its cmd.
 */
public class BaseResultBean extends BaseResponseResultBean {
}
