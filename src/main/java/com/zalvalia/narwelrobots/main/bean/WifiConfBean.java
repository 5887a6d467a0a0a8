/*
 * Adds nothing to NetBaseBean; only the distinct type is provided.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class WifiConfBean extends NetBaseBean {
}
