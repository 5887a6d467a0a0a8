/*
 * Groups a float ratio with a LocalMapResultBean, a PositionEventBean and an IRoomMapView
 * reference so they can be passed around together; each has a plain getter and setter.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.main.event.LocalMapResultBean;
import com.zalvalia.narwelrobots.main.event.PositionEventBean;
import com.zalvalia.narwelrobots.wiget.IRoomMapView;

public class PositionBean {
   private float ratio;
   private LocalMapResultBean localMap;
   /**
    * Stores a reference to the view object, so keeping this bean reachable also keeps that view
    * reachable.
    */
   private IRoomMapView roomMapView;
   private PositionEventBean positionEvent;

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public LocalMapResultBean getLocalMap() {
        return localMap;
    }

    public void setLocalMap(LocalMapResultBean localMap) {
        this.localMap = localMap;
    }

    public IRoomMapView getRoomMapView() {
        return roomMapView;
    }

    public void setRoomMapView(IRoomMapView roomMapView) {
        this.roomMapView = roomMapView;
    }

    public PositionEventBean getPositionEvent() {
        return positionEvent;
    }

    public void setPositionEvent(PositionEventBean positionEvent) {
        this.positionEvent = positionEvent;
    }

    /**
     * Fields print in a different order from their declarations, with ratio last; roomMapView
     * prints through its own toString.
     */
    @Override
    public String toString() {
        return "PositionBean{" +
                "localMap=" + localMap +
                ", roomMapView=" + roomMapView +
                ", positionEvent=" + positionEvent +
                ", ratio=" + ratio +
                '}';
    }
}
