/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.zalvalia.narwelrobots.main.bean;

public class GetRobotBean {
}
