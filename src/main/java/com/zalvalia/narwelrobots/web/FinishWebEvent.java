package com.zalvalia.narwelrobots.web;

/**
 * Asks an open web page screen to close.
 */
public class FinishWebEvent {
}
