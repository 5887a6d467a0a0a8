/*
 * Maps numeric server error codes to short English reason texts, with one static method per
 * feature area and its own block of codes, such as 1001xx for binding a robot and 1102xx for
 * login. Every method writes its match into the one shared static field reason and returns that
 * field. A code a method does not list therefore returns whatever text the last matching call of
 * any method stored, or the empty string if nothing has matched yet. Results depend on earlier
 * calls, including calls made on other threads.
 */
package com.zalvalia.narwelrobots.util;

public class ErrorCodeUtil {

    /**
     * Shared by all methods and kept between calls; it starts empty and is only ever overwritten
     * by a matching case, never reset.
     */
    static String reason = "";

    /**
     * Error code  - 用户绑定机器人
     */
    public static String robotErrorCode(int errorCode) {
        // Only codes 100101 to 100107 are handled; any other value leaves reason as it was, so
        // robotErrorCode(999) after robotErrorCode(100102) still returns "permission denied".
        switch (errorCode) {
            case 100101:
                reason = "robot_id format error";
                break;
            case 100102:
                reason = "permission denied";
                break;
            case 100103:
                reason = "machine was on bind";
                break;
            case 100104:
                reason = "machine_id format error";
                break;
            case 100105:
                reason = "require robot_name or machine_id or firmware_version";
                break;
            case 100106:
                reason = "robot_name format error";
                break;
            case 100107:
                reason = "create or update robot information failed";
                break;
        }

        // Returns the field rather than a local, so the text comes from this call only when a case
        // above matched.
        return reason;
    }

    /**
     * Error code  - 机器人版本校验
     */
    public static String robotVersionCheckingErrorCode(int errorCode) {
        // Only 101801 to 101804 match; any other code returns the previous reason.
        switch (errorCode) {
            case 101801:
                reason = "Missing params";
                break;
            case 101802:
                reason = "Robot version error";
                break;
            case 101803:
                reason = "APP need upgrade!";
                break;
            case 101804:
                reason = "Robot need upgrade!";
                break;
        }
        return reason;
    }

    /**
     * Error code  - 修改用户信息
     */
    public static String userInfoErrorCode(int errorCode) {
        // A single code is handled here; every other value returns the previous reason unchanged.
        switch (errorCode) {
            case 110301:
                reason = "params error";
                break;
        }
        return reason;
    }

    /**
     * Error code - 修改密码
     */
    public static String userPasswordChangeErrorCode(int errorCode) {
        // Two codes; 110401 gives the same text as 110203 in userLoginErrorCode, so the text alone
        // does not show which method produced it.
        switch (errorCode) {
            case 110401:
                reason = "incorrect password";
                break;
            case 110402:
                reason = "invalid new password";
                break;
        }
        return reason;
    }

    /**
     * Error code  - 绑定手机
     */
    public static String userBindingMobileErrorCode(int errorCode) {
        // 110901 gives "invalid verification", the same text used by userCreateErrorCode,
        // userLoginErrorCode and userPasswordReset.
        switch (errorCode) {
            case 110901:
                reason = "invalid verification";
                break;
            case 110902:
                reason = "mobile already existed";
                break;
            case 110903:
                reason = "account already binding mobile";
                break;
        }
        return reason;
    }

    /**
     * Error code  - 获取短信验证码
     */
    public static String smsCodeErrorCode(int errorCode) {
        // Six codes, 120301 to 120306; 120302 returns the same text, double space included, as
        // 120102 in setDeviceMessageReadErrorCode.
        switch (errorCode) {
            case 120301:
                reason = "invalid mobile numbe";
                break;
            case 120302:
                reason = "code_type  error";
                break;
            case 120303:
                reason = "sms reaches limit count for one hour";
                break;
            case 120304:
                reason = "sms reaches limit count for one day";
                break;
            case 120305:
                reason = "verification failed";
                break;
            case 120306:
                reason = "mobile not register";
                break;
        }
        return reason;
    }

    /**
     * Error code  - 清洁报告
     */
    public static String robotCleanReportAllErrorCode(int errorCode) {
        // Codes 101401 to 101404; the texts mix plain wording and underscore names such as
        // type_error and are returned exactly as written.
        switch (errorCode) {
            case 101401:
                reason = "no machine_id";
                break;
            case 101402:
                reason = "permission denied";
                break;
            case 101403:
                reason = "type_error";
                break;
            case 101404:
                reason = "no clean_report_id";
                break;
        }
        return reason;
    }

    /**
     * Error code  - 设置设备消息已读
     */
    public static String setDeviceMessageReadErrorCode(int errorCode) {
        // Three codes; all others leave the previous reason, which may come from a different
        // feature's method.
        switch (errorCode) {
            case 120101:
                reason = "lack_message_type_or_content_machine_id";
                break;
            case 120102:
                reason = "code_type  error";
                break;
            case 120103:
                reason = "machine_id_not_exist";
                break;
        }
        return reason;
    }

    /**
     * Error code  - 获取设备版本信息
     */
    public static String robotFirmwareUpdateVersionErrorCode(int errorCode) {
        // Two codes, 101701 and 101702, kept apart from the 1018xx codes handled by
        // robotVersionCheckingErrorCode.
        switch (errorCode) {
            case 101701:
                reason = "robot_not_exists";
                break;
            case 101702:
                reason = "robot_not_have_update";
                break;
        }
        return reason;
    }

    /**
     * Error code  - 分享机器人
     */
    public static String robotShareErrorCode(int errorCode) {
        // Codes 100401 to 100403; 100401 shares its text with 100501 in
        // robotUserToRobotRelateErrorCode.
        switch (errorCode) {
            case 100401:
                reason = "no robot_id";
                break;
            case 100402:
                reason = "params error";
                break;
            case 100403:
                reason = "permission error";
                break;
        }
        return reason;
    }

    /**
     * Error code  - 子帐号绑定机器人
     */
    public static String robotUserToRobotRelateErrorCode(int errorCode) {
        // Seven codes, 100501 to 100507; an unmatched code returns the previous reason as in the
        // other methods.
        switch (errorCode) {
            case 100501:
                reason = "no robot_id";
                break;
            case 100502:
                reason = "no robot";
                break;
            case 100503:
                reason = "no share_string";
                break;
            case 100504:
                reason = "past due";
                break;
            case 100505:
                reason = "share_user_mobile error";
                break;
            case 100506:
                reason = "cancelled share";
                break;
            case 100507:
                reason = "permission error";
                break;
        }

        return reason;

    }

    /**
     * Error code - 清扫计划
     */
    public static String robotSchemeErrorCode(int errorCode) {
        // Ten codes, 100601 to 100610, the most of any method here.
        switch (errorCode) {
            case 100601:
                reason = "robot_id format error";
                break;
            case 100602:
                reason = "permission denied";
                break;
            case 100603:
                reason = "scheme_id format error";
                break;
            case 100604:
                reason = "no clean scheme";
                break;
            case 100605:
                reason = "assign_status format error";
                break;
            case 100606:
                reason = "clean_model format error";
                break;
            case 100607:
                reason = "is_default format error";
                break;
            case 100608:
                reason = "clean_scheme already existed";
                break;
            case 100609:
                reason = "no scheme_detail";
                break;
            case 100610:
                reason = "scheme more than five";
                break;
        }
        return reason;
    }

    /**
     * Error code  - 用户注册
     */
    public static String userCreateErrorCode(int errorCode) {
        // Codes 110101 to 110105; 110103 returns "invalid password", while the change and reset
        // methods use "invalid new password".
        switch (errorCode) {
            case 110101:
                reason = "mobile format error";
                break;
            case 110102:
                reason = "invalid verification";
                break;
            case 110103:
                reason = "invalid password";
                break;
            case 110104:
                reason = "invalid device_id";
                break;
            case 110105:
                reason = "mobile number registered";
                break;
        }
        return reason;
    }

    /**
     * Error code  - 用户登录
     */
    public static String userLoginErrorCode(int errorCode) {
        // The cases skip 110204, so code 110204 matches nothing and returns the previous reason.
        switch (errorCode) {
            case 110201:
                reason = "invalid mobile number";
                break;
            case 110202:
                reason = "invalid device id";
                break;
            case 110203:
                reason = "incorrect password";
                break;
            case 110205:
                reason = "platform or id is null";
                break;
            case 110206:
                reason = "invalid verification";
                break;
        }
        return reason;
    }

    /**
     * Error code - 重置密码
     */
    public static String userPasswordReset(int errorCode) {

        // Codes 110501 to 110504; 110501 and 110502 reuse texts that userLoginErrorCode also
        // returns.
        switch (errorCode) {
            case 110501:
                reason = "invalid mobile number";
                break;
            case 110502:
                reason = "invalid verification";
                break;
            case 110503:
                reason = "user not exists";
                break;
            case 110504:
                reason = "invalid new password";
                break;
        }
        return reason;

    }

    /**
     * Error code - 微信
     */
    public static String userWechat(int errorCode) {
        // Two codes; any other value returns the previous reason.
        switch (errorCode) {
            case 110801:
                reason = "invalid code";
                break;
            case 110802:
                reason = "get errcode error";
                break;
        }
        return reason;
    }
}
