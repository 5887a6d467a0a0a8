/*
 * Declares an empty class with no fields or methods.
 */
package com.zalvalia.narwelrobots.community.bean;

public class GetCommunityBean {
}
