/*
 * Groups numeric error codes by feature in nested interfaces, so one is named as
 * NetErrorCode.User.Login.USER_NOT_EXISTS. Most codes are six digits: the first two give the area
 * (10 robot, 11 user, 12 message, 13 token), the next two the block and the last two the error.
 * For example, 100302 is area 10, block 03 (RemoveRobot), error 02. Interface fields are
 * implicitly public static final compile-time constants, so they can serve as switch case labels.
 */
package com.zalvalia.narwelrobots;

public interface NetErrorCode {
    /**
     * 机器相关的错误码
     */
    interface Robot{

        //ROOT
        interface Root {
            /**
             * Root takes block 01 of the robot range, 100101 to 100107. Field names repeat across
             * blocks with different values: ROBOT_ID_FORMAT_ERROR is 100101 here but 100601 in
             * Schema. Only the qualified name fixes the value.
             */
            int ROBOT_ID_FORMAT_ERROR = 100101;
            int PERMISSION_DENIED = 100102;
            int MACHINE_WAS_ON_BIND = 100103;
            int MACHINE_ID_FORMAT_ERROR = 100104;
            int REQUIRE_ROBOT_NAME_OR_MACHINE_ID_OR_FIRMWARE_VERSION = 100105;
            int ROBOT_NAME_FORMAT_ERROR = 100106;
            int CREATE_OR_UPDATE_ROBOT_INFORMATION_FAILED = 100107;
        }

        //RemoveRobot
        interface RemoveRobot{
            /**
             * RemoveRobot is block 03 although it is declared before CheckRobotExist (block 02),
             * so declaration order does not follow the numbers.
             */
            int NO_MACHINE_ID = 100301;
            int NO_ROBOT = 100302;

        }
        //CheckRobotExist
        interface CheckRobotExist {
            int ROBOT_NOT_EXIST = 100201;
        }
        //RobotHeartBeat
        interface  RobotHeartBeat{
            /**
             * RobotHeartBeat is block 08. Its NO_MACHINE_ID is 100801, while the same name is
             * 100901, 101001 and 101101 in the three firmware blocks below.
             */
            int NO_MACHINE_ID = 100801;
        }
        //Share
        interface Share {
            int NO_ROBOT_ID = 100401;
            int PARAMS_ERROR = 100402;
            int PERMISSION_ERROR =100403;
        }

        //UserRobotRelate
        interface UserRobotRelate{
            int NO_ROBOT_ID = 100501;
            int NO_ROBOT = 100502;
            int NO_SHARE_STRING = 100503;
            int PAST_DUE = 100504;
            int SHARE_USER_MOBILE_ERROR = 100505;
            int CANCELLED_SHARE = 100506;
            int PERMISSION_ERROR = 100507;
        }

        //Schema
        interface  Schema{
            /**
             * Schema is block 06 and holds ten codes, 100601 to 100610, the most of any block
             * here.
             */
            int ROBOT_ID_FORMAT_ERROR = 100601;
            int PERMISSION_DENIED = 100602;
            int SCHEME_ID_FORMAT_ERROR = 100603;
            int NO_CLEAN_SCHEME = 100604;
            int ASSIGN_STATUS_FORMAT_ERROR = 100605;
            int CLEAN_MODEL_FORMAT_ERROR = 100606;
            int IS_DEFAULT_FORMAT_ERROR = 100607;
            int CLEAN_SCHEME_ALREADY_EXISTED = 100608;
            int NO_SCHEME_DETAIL = 100609;
            int SCHEME_MORE_THAN_FIVE = 100610;
        }
        //FirmwareTwo
        interface  FirmwareTwo{
            int NO_FIRMWARE_VERSION = 100701;
        }
        //CheckFirmwareUpdate
        interface CheckFirmwareUpdate{
            int NO_MACHINE_ID = 100901;
            int AUTH_CODE_ERROR = 100902;
            int NO_VERSION = 100903;
            int FIRMWARE_IS_NEWEST = 100904;
        }
        //DownloadFirmwareFile
        interface DownloadFirmwareFile{
            int NO_MACHINE_ID = 101001;
        }
        //DownloadFirmwareTwoFile
        interface DownloadFirmwareTwoFile{
            int NO_MACHINE_ID = 101101;
            int FILE_NOT_EXIST = 101102;
        }

    }

    /**
     * 用户相关的错误码
     */
    interface User{

        //Create
        interface Create {
            /**
             * User codes start at 110101: area 11, block 01 for Create.
             */
            int MOBILE_FORMAT_ERROR = 110101;
            int INVALID_VERIFICATION = 110102;
            int INVALID_PADDWORD = 110103;
            int INVALID_DEVICE_ID = 110104;
            int MOBILD_NUMBER_REGISTERED = 110105;
        }
        //Login
        interface Login {
            int INVALID_MOBILE_NUMBER = 110201;
            int INVALID_DEVICE_ID = 110202;
            int USER_NOT_EXISTS = 110203;
            int INCORRECT_PASSWORD = 110204;
            int PLATFORM_OR_ID_IS_NULL = 110205;
            int INVALID_VERIFICATION = 110206;
        }
        //Info
        interface Info {
            int PARAMS_ERROR = 110301;
        }
        //ChangePwd
        interface ChangePwd {
            int INCORRECT_PASSWORD = 110401;
            int INVALID_NEW_PASSWORD = 110402;
        }
        //ResetPwd
        interface ResetPwd {
            int INVALID_MOBILE_NUMBER = 110501;
            int INVALID_VERIFICATION = 110502;
            int USER_NOT_EXISTS = 110503;
            int INVALID_NEW_PASSWORD = 110504;
        }
        //User tag
        interface Tag {
            int INVALID_MOBILE_NUMBER = 110601;
            int USER_NOT_EXISTS = 110602;
            int TAG_ALREADY_EXISTED = 110603;
        }


        //Log
        interface Log {
            int PICTURE_BASE64_TO_STRING_ERROR = 110701;
        }

        //Wechat
        interface Wechat {
            int INVALID_CODE = 110801;
            int GET_ERRCODE_RROR = 110802;

        }
        //Bind
        interface Bind {
            int INVALID_VERIFICATION = 110901;
            int MOBILE_ALREADY_EXISTED = 110902;
            int ACCOUNT_ALREADY_BINDING_MOBILE = 110903;
        }

        //ThirdPartCheckMobile
        interface ThirdPartCheckMobile {
            /**
             * ThirdPartCheckMobile is block 15 (111501) although it is declared before LoginPwd
             * (block 10) and LoginThirdPart (block 12).
             */
            int ALREADY_EXISTED = 111501;
        }

        //LoginPwd
        interface LoginPwd {
            int MOBILE_ERROR = 111001;
            int PASSWORD_ERROR = 111002;
            int NO_PASSWORD_USER = 111003;
        }

        //LoginThirdPart
        interface LoginThirdPart {
            int ERROR_PLATFORM = 111201;
            int NONEXISTENT_USER = 111202;
        }

        //VerificationCode
        interface VerificationCode {
            /**
             * These two codes start with 17, not 11, even though they are nested under User. A
             * check on the leading digits would therefore not place 170001 or 170002 in the user
             * area.
             */
            int NO_CACHE_CODE = 170001;
            int CODE_ERROR = 170002;
        }
    }

    /**
     * 消息相关的错误码
     */
    interface Message{

        //DeviceMessage
        interface DeviceMessage {
            /**
             * Message codes use area 12. DeviceMessage is block 01 and SMS is block 03, and the
             * SystemMessage interface in between defines no codes.
             */
            int LACK_MESSAGE_TYPE_OR_CONTENT_MACHINE_ID = 120101;
            int MESSAGE_TYPE_ERROR = 120102;
            int MACHINE_ID_NOT_EXIST = 120103;
        }
        //SystemMessage
        interface SystemMessage {
        }
        //SMS
        interface SMS {
            int INVALID_MOBILE_NUMBE = 120301;
            int CODE_TYPE_ERROR = 120302;
            //同一手机号1小时内有效次数
            int SMS_REACHES_LIMIT_COUNT_FOR_ONE_HOUR=120303;
            //同一手机号1天内有效次数
            int SMS_REACHES_LIMIT_COUNT_FOR_ONE_DAY=120304;
            /**
             * These continue the SMS block at errors 05 and 06, after the two hourly and daily
             * limit codes above.
             */
            int VERIFICATION_FAILED=120305;
            int MOBILE_NOT_REGISTER=120306;
        }
    }

    /**
     * 认证相关的错误码
     */
    interface Token{
        /**
         * Token sits directly under NetErrorCode with no block level of its own. Its codes run
         * 130101, 130102, 130104 and 130105, with no constant for 130103.
         */
        int DEVICE_ID_REQUIRED = 130101;
        int LOGIN_REQUIRED = 130102;
        int USER_NOT_EXISTS = 130104;
        int ACCESS_TOKEN_ERROR = 130105;
    }

}
