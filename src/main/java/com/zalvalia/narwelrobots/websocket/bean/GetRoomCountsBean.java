package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to /map_hub/get_room_num.
 */
public class GetRoomCountsBean extends BaseResponseResultBean {
}
