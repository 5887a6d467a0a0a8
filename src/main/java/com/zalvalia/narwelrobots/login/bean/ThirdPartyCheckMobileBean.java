/*
 * Adds no members to NetBaseBean; it types the mobile-check response.
 */
package com.zalvalia.narwelrobots.login.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class ThirdPartyCheckMobileBean extends NetBaseBean {
}
