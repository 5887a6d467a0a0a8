package com.zalvalia.narwelrobots;

import standin.CloudHttp;
import standin.CloudStandIn;
import standin.RobotRelay;
import standin.RobotStandIn;

/**
 * GET robot/robot_map/ served from the robot stand-in's map, for the runs and tests of the control
 * screen until the cloud stand-in has its own map endpoints (101601 when the robot has no map).
 */
final class MapEndpoint {
    private MapEndpoint() {
    }

    static void serve(CloudStandIn cloud, RobotRelay relay) {
        cloud.route("GET", "/robot/robot_map/", true, c -> {
            CloudStandIn.Robot r = cloud.robotFor(c.account, c.param("robot_id"));
            RobotStandIn.RoomMap m = r == null ? null : relay.robot(r.machineId).map();
            if (m == null) {
                throw new CloudHttp.Fail(101601, "no map");
            }
            return CloudHttp.ok(CloudHttp.obj("robot_id", String.valueOf(r.robotId), "map_id", m.mapId,
                    "room_layer", m.roomLayer(), "map_width", m.width, "map_height", m.height, "resolution", m.resolution,
                    "origin_x", m.originX, "origin_y", m.originY, "base_station_x", m.stationX,
                    "base_station_y", m.stationY, "sync_state", true));
        });
    }
}
