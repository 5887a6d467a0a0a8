/*
 * Empty event class; receivers can tell it apart only by its type.
 */
package com.zalvalia.narwelrobots.personal.event;

public class ReLoginEvent {
}
