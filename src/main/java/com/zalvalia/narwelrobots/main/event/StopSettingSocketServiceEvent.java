/*
 * Carries no payload; the class itself is the whole message.
 */
package com.zalvalia.narwelrobots.main.event;

public class StopSettingSocketServiceEvent {
}
