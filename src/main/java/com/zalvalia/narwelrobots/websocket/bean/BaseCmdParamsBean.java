package com.zalvalia.narwelrobots.websocket.bean;

/**
 * The "cmd" number shared by the params of /pita_clean_system/command and set_mode requests
 * (1 summon, 2 build map, 3 clean, 4 force end, 9 charge, 10 wash mop / suction, 40 plateau).
 */
public class BaseCmdParamsBean {

    /**
     * Stays 0 if never set, which is none of the listed commands.
     */
    private int cmd;

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    @Override
    public String toString() {
        return "BaseCmdParamsBean{" +
                "cmd=" + cmd +
                '}';
    }
}
