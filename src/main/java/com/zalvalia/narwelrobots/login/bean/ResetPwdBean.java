/*
 * Adds no members to NetBaseBean; it types the reset-password response.
 */
package com.zalvalia.narwelrobots.login.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class ResetPwdBean extends NetBaseBean {
}
