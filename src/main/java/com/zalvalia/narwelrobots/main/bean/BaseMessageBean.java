/*
 * A subtype of NetBaseBean that declares no fields or methods.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class BaseMessageBean extends NetBaseBean {

}
