/*
 * Subclass of NetBaseBean that declares no fields or methods of its own.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class NamedRoomBean extends NetBaseBean {
}
