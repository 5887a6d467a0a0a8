/*
 * An empty class whose instances carry meaning only through their type.
 */
package com.zalvalia.narwelrobots.main.bean;

public class UpdateMapEvent {
}
