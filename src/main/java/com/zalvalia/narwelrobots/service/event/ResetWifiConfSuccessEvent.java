package com.zalvalia.narwelrobots.service.event;

/**
 * Posted when the cloud accepted a robot Wi-Fi config change (POST robot/wifi_conf/).
 */
public class ResetWifiConfSuccessEvent {
}
