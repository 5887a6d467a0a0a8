package com.zalvalia.narwelrobots.service.event;

/**
 * Posted when the robot's soft AP answers the network config datagram.
 */
public class ReceiveSoftApEvent {
}
