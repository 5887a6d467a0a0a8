/*
 * Pairs a SplitLineView with a MapBean. Both references are set in the constructor and can each be
 * swapped through a setter.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.wiget.SplitLineView;

public class SplitRoomCacheBean {

    /**
     * Holding a view reference here keeps that view reachable for as long as this object is
     * reachable.
     */
    private SplitLineView splitLineView;

    private MapBean mapBean;

    public SplitRoomCacheBean(SplitLineView splitLineView, MapBean mapBean) {
        this.splitLineView = splitLineView;
        this.mapBean = mapBean;
    }

    public SplitLineView getSplitLineView() {
        return splitLineView;
    }

    public void setSplitLineView(SplitLineView splitLineView) {
        this.splitLineView = splitLineView;
    }

    public MapBean getMapBean() {
        return mapBean;
    }

    public void setMapBean(MapBean mapBean) {
        this.mapBean = mapBean;
    }
}
