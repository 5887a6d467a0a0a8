/*
 * Carries a command whose ParamsBean adds nothing to BaseCmdParamsBean, matching the sample whose
 * params hold only cmd.
 */
package com.zalvalia.narwelrobots.websocket.bean;

public class SendCMDCommandBean extends BaseSendCommandBean{

    /**
     * service : /cmd
     * params : {"cmd":0}
     */

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "SendCMDCommandBean{" +
                "params=" + params +
                '}';
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean extends BaseCmdParamsBean{

    }
}
