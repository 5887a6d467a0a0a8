/*
 * Adds no members; it is a NetBaseBean under its own type name.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class TokenRenewalBean extends NetBaseBean {
}
