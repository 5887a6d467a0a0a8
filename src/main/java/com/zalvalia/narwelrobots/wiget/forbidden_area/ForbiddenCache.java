package com.zalvalia.narwelrobots.wiget.forbidden_area;

/**
 * Unsent forbidden-area edits of one robot, stored as JSON in the preferences: the map they were
 * drawn on and the zones as the JSON list of map-coordinate corners.
 */
public class ForbiddenCache {
    /**
     * Both fields stay null until set; the zones are kept as one JSON string and are not parsed
     * here.
     */
    private String mapId;
    private String forbiddenData;

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getForbiddenData() {
        return forbiddenData;
    }

    public void setForbiddenData(String forbiddenData) {
        this.forbiddenData = forbiddenData;
    }
}
