/*
 * Result type of deleting a report; it adds no fields to NetBaseBean.
 */
package com.zalvalia.narwelrobots.personal.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

public class DeleteReportBean extends NetBaseBean {
}
