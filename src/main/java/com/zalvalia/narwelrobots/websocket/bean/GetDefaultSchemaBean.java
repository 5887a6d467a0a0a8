package com.zalvalia.narwelrobots.websocket.bean;

/**
 * Reply to /maphub/get_default_room_clean_order; mode (0 sweep, 1 mop) is copied from the
 * echoed request params.
 */
public class GetDefaultSchemaBean extends BaseResponseResultBean {

    private int mode;

    /**
     * Copied from the echoed request, so sweep and mop replies can be told apart.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "GetDefaultSchemaBean{" +
                "success=" + isSuccess() +
                ", main_code=" + getMain_code() +
                ", mode=" + mode +
                '}';
    }
}
