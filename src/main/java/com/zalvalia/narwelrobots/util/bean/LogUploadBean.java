package com.zalvalia.narwelrobots.util.bean;

import com.zalvalia.narwelrobots.base.NetBaseBean;

/**
 * Reply to the app log upload (fastdfs/upload_app_log/); err_code 10000 means stored.
 */
public class LogUploadBean extends NetBaseBean {
}
