package com.zalvalia.narwelrobots.main.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

//删除共享成员返回bean
public class DeleteShareFamilyBean extends NetBaseBean {
}
