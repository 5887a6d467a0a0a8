package com.zalvalia.narwelrobots.share.uitool;

/**
 * One entry of the share board. showWord, icon and grayIcon are resource names (string, drawable,
 * drawable) looked up at show time; a showWord that is no string name is shown as it is.
 */
public class SnsPlatform {
    String showWord;
    String platformName;
    String icon;
    String grayIcon;
    /**
     * Sort key on the board. Lower shows first, and ties keep add order.
     */
    int index;
}
