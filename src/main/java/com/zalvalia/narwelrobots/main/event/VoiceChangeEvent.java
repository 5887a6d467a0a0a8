/*
 * Exposes voiceMode as a public field with no constructor arguments, so it reads 0 until assigned
 * directly.
 */
package com.zalvalia.narwelrobots.main.event;

public class VoiceChangeEvent {
    public int voiceMode;

    @Override
    public String toString() {
        return "VoiceChangeEvent{" +
                "voiceMode=" + voiceMode +
                '}';
    }
}
