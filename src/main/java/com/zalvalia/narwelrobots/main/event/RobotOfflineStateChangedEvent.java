/*
 * Declares an empty class; an instance carries no data beyond its type.
 */
package com.zalvalia.narwelrobots.main.event;

public class RobotOfflineStateChangedEvent {
}
