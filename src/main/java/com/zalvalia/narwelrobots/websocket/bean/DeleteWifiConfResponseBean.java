/*
 * Response to deleting a WiFi configuration. msg is declared as this same class, so it nests
 * another DeleteWifiConfResponseBean, and toString recurses through each nested msg until it
 * reaches a null one.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class DeleteWifiConfResponseBean extends  BaseResponseResultBean{


    /**
     * msg : {"status_code":0}
     */

    private DeleteWifiConfResponseBean msg;

    public DeleteWifiConfResponseBean getMsg() {
        return msg;
    }

    public void setMsg(DeleteWifiConfResponseBean msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "DeleteWifiConfResponseBean{" +
                "msg=" + msg +
                '}';
    }
}
