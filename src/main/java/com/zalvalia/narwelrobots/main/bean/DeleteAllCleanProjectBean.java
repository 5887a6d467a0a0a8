/*
 * A subtype of NetBaseBean that declares no members of its own.
 */
package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class DeleteAllCleanProjectBean extends NetBaseBean {

}
