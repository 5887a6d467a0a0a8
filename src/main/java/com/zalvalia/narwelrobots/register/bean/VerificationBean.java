package com.zalvalia.narwelrobots.register.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

/**
 * Reply to the SMS code requests; only the common fields are read.
 */
public class VerificationBean extends NetBaseBean {
}
