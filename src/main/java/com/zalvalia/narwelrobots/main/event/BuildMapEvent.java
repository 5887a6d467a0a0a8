/*
 * Has no fields or methods; its type alone is the payload.
 */
package com.zalvalia.narwelrobots.main.event;

public class BuildMapEvent {
}
