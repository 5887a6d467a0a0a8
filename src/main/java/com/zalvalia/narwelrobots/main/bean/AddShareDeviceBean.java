/*
 * Adds no fields or behavior to NetBaseBean; it exists only as a distinct type.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class AddShareDeviceBean extends NetBaseBean {

}
