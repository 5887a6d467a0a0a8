/*
 * A class with no fields whose only constructor is public and empty.
 */
package com.zalvalia.narwelrobots.main.bean;

public class NoticeEventBus {
    public NoticeEventBus() {

    }
}
