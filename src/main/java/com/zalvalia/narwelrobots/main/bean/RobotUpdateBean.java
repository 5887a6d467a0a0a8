/*
 * Response type that adds no fields or behavior to NetBaseBean.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class RobotUpdateBean extends NetBaseBean {
}
