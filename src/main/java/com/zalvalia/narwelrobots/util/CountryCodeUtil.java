/*
 * Holds the area-code list in one static field shared by the whole app, replaced by the setter and
 * returned by the getter.
 */
package com.zalvalia.narwelrobots.util;

import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;

import java.util.ArrayList;
import java.util.List;

/*
 * 存放地区列表的实体集合
 */

public class CountryCodeUtil {

    private static List<AreaCodeBean.ResultBean> countryList = new ArrayList<>();


    public static void setCountryList(List<AreaCodeBean.ResultBean> ccountryList) {
        // Clearing first also empties any list reference handed out earlier by getCountyList.
        countryList.clear();
        countryList = ccountryList;
    }

    public static List<AreaCodeBean.ResultBean> getCountyList() {
        return countryList;
    }


}
