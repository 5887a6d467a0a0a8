package com.zalvalia.narwelrobots.websocket.bean;

import java.util.List;

/**
 * Reply to /maphub/set_default_room_clean_order. mode (0 sweep, 1 mop) and order are copied from
 * the echoed request params.
 */
public class SetDefaultSchemaBean extends BaseResponseResultBean {

    private int mode;
    /**
     * The room ids are kept in the order they were sent. There is no getter, so only toString
     * exposes them.
     */
    private List<Integer> order;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOrder(List<Integer> order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return "SetDefaultSchemaBean{" +
                "success=" + isSuccess() +
                ", main_code=" + getMain_code() +
                ", mode=" + mode +
                ", order=" + order +
                '}';
    }
}
