/*
 * Result type of logging out; it adds no fields to NetBaseBean.
 */
package com.zalvalia.narwelrobots.personal.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class LogoutBean extends NetBaseBean {
}
