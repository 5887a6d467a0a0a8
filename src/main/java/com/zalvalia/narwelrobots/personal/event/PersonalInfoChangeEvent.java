package com.zalvalia.narwelrobots.personal.event;

/**
 * 个人资料改变
 */

public class PersonalInfoChangeEvent {
}
