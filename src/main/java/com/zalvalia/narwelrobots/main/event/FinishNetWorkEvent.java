/*
 * An empty class used purely as a distinct type.
 */
package com.zalvalia.narwelrobots.main.event;

public class FinishNetWorkEvent {
}
