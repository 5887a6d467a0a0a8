/*
 * An empty implementation of the community contract's Model interface.
 */
package com.zalvalia.narwelrobots.community.mvp.model;

import com.zalvalia.narwelrobots.community.mvp.contract.CommunityContract;

public class CommunityModel implements CommunityContract.Model {
}
