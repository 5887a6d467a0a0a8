/*
 * Empty class; an instance signals only through its type.
 */
package com.zalvalia.narwelrobots.main.event;

public class AddDeviceSuccessEvent {
}
