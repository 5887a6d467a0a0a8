package com.zalvalia.narwelrobots.service.event;

/**
 * Posted when the robot's soft AP has not answered within the send window.
 */
public class NotReceiveSoftApEvent {
}
