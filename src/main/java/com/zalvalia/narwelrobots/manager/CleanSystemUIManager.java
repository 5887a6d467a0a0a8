/*
 * Turns a robot's reported status into string resource ids for the cleaning screen and applies the
 * chosen subtitle to a TextView. setSubTitle reads the error code and both status fields from the
 * event bean, then picks one of three lookup tables. It uses the error table when the code is in
 * 2001..3022, otherwise the new-status table when new_robot_status is nonzero, otherwise the
 * old-status table. A parallel error lookup returns the msg_ strings for screen messages and is
 * not used by setSubTitle. Every method is static and no state is kept between calls.
 */
package com.zalvalia.narwelrobots.manager;

import android.graphics.Color;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;

public class CleanSystemUIManager {
    private static final String TAG = "CleanSystemUIManager";
    private static final int PRESSABLE_COLOR = Color.parseColor("#28a9e2");
    private static final int UN_PRESSABLE_COLOR = Color.parseColor("#d2d2d2");

    /**
     * Private so the class cannot be instantiated; callers use the static methods only.
     */
    private CleanSystemUIManager(){

    }

    /**
     * 设置清扫界面副标题
     *
     * @param subTitleView TextView
     * @param robotInfoEventBean RobotInfoEventBean
     * @param buildReady boolean
     */
    public static void setSubTitle(TextView subTitleView, RobotInfoEventBean robotInfoEventBean, boolean buildReady) {
        // Both subTitleView and robotInfoEventBean must be non-null, since each is dereferenced
        // without a check.
        int robotState = robotInfoEventBean.getRobot_status();
        int errorCode = robotInfoEventBean.getError_code();
        int newRobotState = robotInfoEventBean.getNew_robot_status();

        // The -1 sentinel means no subtitle. In this method only the error table can produce it,
        // because both status tables start from an idle string and never return -1.
        int subTitleRes = -1;
        // Every path ends with this same gray, so error subtitles and status subtitles look alike
        // in color.
        int color = Color.parseColor("#a2acb8");

        // Errors take priority over any status. The range is wider than the table: a code such as
        // 2500 passes this test and maps to -1, so the method returns without falling back to a
        // status subtitle. Codes outside the range, including 4001 and 0, go to the status tables.
        if (errorCode >= 2001 && errorCode <= 3022) {
            subTitleRes = getStringIdFromErrorCode(errorCode);
        } else {
            color = Color.parseColor("#a2acb8");
            // A nonzero new_robot_status wins over robot_status, and only zero falls back to the
            // old table. The two tables reuse numbers with different strings: 600 selects
            // user_summoning in the new table but charge in the old one, so the choice of table
            // decides the text.
            if (newRobotState != 0) {
                subTitleRes = getStringIdFromNewRobotState(newRobotState, buildReady);
            } else {
                subTitleRes = getStringIdFromOldRobotState(robotState, buildReady);
            }
        }

        // When nothing matched, the view keeps its current text and color, so whatever subtitle
        // was shown before stays visible.
        if (subTitleRes == -1) {
            return;
        }

        // setText is given a resource id here, so subTitleRes must be a real string id by this
        // point, which the -1 check above guarantees.
        subTitleView.setTextColor(color);
        subTitleView.setText(subTitleRes);
    }

    /**
     * 获取清扫界面Msg显示
     *
     * @param errorCode int
     * @return 字符串资源id，未知错误码返回-1
     */
    public static int getMsgStringIdFromErrorCode(int errorCode) {
        // Covers the same codes as getStringIdFromErrorCode, 2001..2016 and 3001..3022, plus 4001.
        // Each code maps to its msg_-prefixed string, and codes between those blocks fall to the
        // default.
        int msgRes = -1;

        switch (errorCode) {
            case 2001:
                msgRes = R.string.msg_put_back_in_station;
                break;
            case 2002:
                msgRes = R.string.msg_build_map_error;
                break;
            case 2003:
                msgRes = R.string.msg_build_map_fail_retry;
                break;
            case 2004:
                msgRes = R.string.msg_robot_stuck;
                break;
            case 2005:
                msgRes = R.string.msg_system_error;
                break;
            case 2006:
                msgRes = R.string.msg_no_map;
                break;
            case 2007:
                msgRes = R.string.msg_can_not_find_station;
                break;
            case 2008:
                msgRes = R.string.msg_outer_station_fail;
                break;
            case 2009:
                msgRes = R.string.msg_robot_overlap_forbidden;
                break;
            case 2010:
                msgRes = R.string.msg_can_not_connect_robot;
                break;
            case 2011:
                msgRes = R.string.msg_can_not_summon_during_build_map;
                break;
            case 2012:
                msgRes = R.string.msg_can_not_build_map_during_clean;
                break;
            case 2013:
                msgRes = R.string.msg_do_not_redo_during_build_map;
                break;
            case 2014:
                msgRes = R.string.msg_mop_humidity_error;
                break;
            case 2015:
                msgRes = R.string.msg_room_in_segmentation;
                break;
            case 2016:
                msgRes = R.string.msg_building_not_op;
                break;
            case 3001:
                msgRes = R.string.msg_side_brush_error;
                break;
            case 3002:
                msgRes = R.string.msg_please_load_dust_box;
                break;
            case 3003:
                msgRes = R.string.msg_please_check_the_dust_box;
                break;
            case 3004:
                msgRes = R.string.msg_please_load_sweep_modul;
                break;
            case 3005:
                msgRes = R.string.msg_please_load_modul;
                break;
            case 3006:
                msgRes = R.string.msg_battery_low_wait;
                break;
            case 3007:
                msgRes = R.string.msg_battery_low_can_not_work;
                break;
            case 3008:
                msgRes = R.string.msg_robot_in_the_air;
                break;
            case 3009:
                msgRes = R.string.msg_please_check_radar;
                break;
            case 3010:
                msgRes = R.string.msg_please_check_collision_buffer;
                break;
            case 3011:
                msgRes = R.string.msg_pleas_check_cliff_sensor;
                break;
            case 3012:
                msgRes = R.string.msg_magnetic_field_error;
                break;
            case 3013:
                msgRes = R.string.msg_please_check_battery;
                break;
            case 3014:
                msgRes = R.string.msg_please_check_edgewise_sensor;
                break;
            case 3015:
                msgRes = R.string.msg_dust_collection_fan_error;
                break;
            case 3016:
                msgRes = R.string.msg_please_check_driving_wheel;
                break;
            case 3017:
                msgRes = R.string.msg_station_overflow;
                break;
            case 3018:
                msgRes = R.string.msg_please_check_clear_water_tank;
                break;
            case 3019:
                msgRes = R.string.msg_please_check_slop_tank;
                break;
            case 3020:
                msgRes = R.string.msg_please_check_flume;
                break;
            case 3021:
                msgRes = R.string.msg_robot_trackslip;
                break;
            case 3022:
                msgRes = R.string.msg_station_error;
                break;
            // 4001 appears only in this table. setSubTitle's 2001..3022 range excludes it, so on
            // the subtitle path it never reaches an error string.
            case 4001:
                msgRes = R.string.msg_connecting_robot;
                break;

            // Any other code, including 0 and 2017..3000, keeps the -1 sentinel.
            default:
                break;
        }

        return msgRes;
    }

    /**
     * 获取清扫界面副标题的错误显示
     *
     * @param errorCode int
     * @return 字符串资源id，未知错误码返回-1
     */
    public static int getStringIdFromErrorCode(int errorCode) {
        // Most entries here use strings without the msg_ prefix, so subtitle text can differ from
        // message text for the same code.
        int subTitleRes = -1;

        // The switch covers 2001..2016 and 3001..3022. A code from 2017..3000 passes setSubTitle's
        // range test yet lands on the default and yields -1.
        switch (errorCode) {
            // 2001 and 2016 reuse the msg_ strings, so for these two codes the subtitle and the
            // message show the same text.
            case 2001:
                subTitleRes = R.string.msg_put_back_in_station;
                break;
            case 2002:
                subTitleRes = R.string.build_map_error;
                break;
            case 2003:
                subTitleRes = R.string.build_map_fail_retry;
                break;
            case 2004:
                subTitleRes = R.string.robot_stuck;
                break;
            case 2005:
                subTitleRes = R.string.system_error;
                break;
            case 2006:
                subTitleRes = R.string.no_map;
                break;
            case 2007:
                subTitleRes = R.string.can_not_find_station;
                break;
            case 2008:
                subTitleRes = R.string.outer_station_fail;
                break;
            case 2009:
                subTitleRes = R.string.robot_overlap_forbidden;
                break;
            case 2010:
                subTitleRes = R.string.can_not_connect_robot;
                break;
            case 2011:
                subTitleRes = R.string.can_not_summon_during_build_map;
                break;
            case 2012:
                subTitleRes = R.string.can_not_build_map_during_clean;
                break;
            case 2013:
                subTitleRes = R.string.do_not_redo_during_build_map;
                break;
            case 2014:
                subTitleRes = R.string.mop_humidity_error;
                break;
            case 2015:
                subTitleRes = R.string.room_in_segmentation;
                break;
            case 2016:
                subTitleRes = R.string.msg_building_not_op;
                break;
            case 3001:
                subTitleRes = R.string.side_brush_error;
                break;
            case 3002:
                subTitleRes = R.string.please_load_dust_box;
                break;
            case 3003:
                subTitleRes = R.string.please_check_the_dust_box;
                break;
            case 3004:
                subTitleRes = R.string.please_load_sweep_modul;
                break;
            case 3005:
                subTitleRes = R.string.please_load_modul;
                break;
            case 3006:
                subTitleRes = R.string.battery_low_wait;
                break;
            case 3007:
                subTitleRes = R.string.battery_low_can_not_work;
                break;
            case 3008:
                subTitleRes = R.string.robot_in_the_air;
                break;
            case 3009:
                subTitleRes = R.string.please_check_radar;
                break;
            case 3010:
                subTitleRes = R.string.please_check_collision_buffer;
                break;
            case 3011:
                subTitleRes = R.string.pleas_check_cliff_sensor;
                break;
            case 3012:
                subTitleRes = R.string.magnetic_field_error;
                break;
            case 3013:
                subTitleRes = R.string.please_check_battery;
                break;
            case 3014:
                subTitleRes = R.string.please_check_edgewise_sensor;
                break;
            case 3015:
                subTitleRes = R.string.dust_collection_fan_error;
                break;
            case 3016:
                subTitleRes = R.string.please_check_driving_wheel;
                break;
            case 3017:
                subTitleRes = R.string.station_overflow;
                break;
            case 3018:
                subTitleRes = R.string.please_check_clear_water_tank;
                break;
            case 3019:
                subTitleRes = R.string.please_check_slop_tank;
                break;
            case 3020:
                subTitleRes = R.string.please_check_flume;
                break;
            case 3021:
                subTitleRes = R.string.robot_trackslip;
                break;
            case 3022:
                subTitleRes = R.string.station_error;
                break;

            // There is no 4001 case, so it returns -1 here; setSubTitle never passes it anyway.
            default:
                break;
        }

        return subTitleRes;
    }

    /**
     * 根据new_robot_status获取副标题
     */
    public static int getStringIdFromNewRobotState(int newRobotState, boolean buildReady) {
        // Starting from the idle string means unknown states, and 100 without buildReady, all show
        // idle, so this method never returns -1.
        int subTitleRes = R.string.cleaning_activity_sub_title_idle_new;

        // Case 0 is only reached by other callers, because setSubTitle sends a zero new status to
        // the old table instead.
        switch (newRobotState) {
            //空闲
            case 0:
            case 1:
                subTitleRes = R.string.cleaning_activity_sub_title_idle_new;
                break;
            //等待建图
            case 100:
                // When buildReady is false, the idle default set above is kept.
                if (buildReady) {
                    subTitleRes = R.string.cleaning_activity_sub_title_build_ready_new;
                }
                break;
            //建图
            case 200:
                subTitleRes = R.string.cleaning_activity_sub_title_building_new;
                break;
            //暂停建图
            case 201:
                subTitleRes = R.string.cleaning_activity_sub_title_build_pause_new;
                break;
            //分割房间
            case 202:
                subTitleRes = R.string.cleaning_activity_sub_title_sperate_room_new;
                break;
            //扫拖模式
            case 300:
                subTitleRes = R.string.cleaning_activity_sub_title_sweep_cleaning_new;
                break;
            case 301:
                subTitleRes = R.string.cleaning_activity_sub_title_sweep_clean_pause_new;
                break;
            //拖地模式
            case 302:
                subTitleRes = R.string.cleaning_activity_sub_title_mop_cleaning_new;
                break;
            case 303:
                subTitleRes = R.string.cleaning_activity_sub_title_mop_clean_pause_new;
                break;
            //只拖模式
            case 400:
            // 404..407 map one-to-one onto the same strings as 400..403, so the subtitle cannot
            // tell the two groups apart.
            case 404:
                subTitleRes = R.string.cleaning_activity_sub_title_mop_new;
                break;
            case 401:
            case 405:
                subTitleRes = R.string.cleaning_activity_sub_title_user_mop_pause_new;
                break;
            case 402:
            case 406:
                subTitleRes = R.string.cleaning_activity_sub_title_moping_new;
                break;
            case 403:
            case 407:
                subTitleRes = R.string.cleaning_activity_sub_title_moping_pause_new;
                break;
            //烘干拖布
            case 500:
                subTitleRes = R.string.cleaning_activity_sub_title_drying_mop_new;
                break;
            //用户召回
            case 600:
                subTitleRes = R.string.cleaning_activity_sub_title_user_summoning_new;
                break;
            case 601:
                subTitleRes = R.string.cleaning_activity_sub_title_user_summoning_pause_new;
                break;
            //出基站
            case 700:
                subTitleRes = R.string.cleaning_activity_sub_title_exit_base_new;
                break;
            case 701:
                subTitleRes = R.string.cleaning_activity_sub_title_exit_base_pause_new;
                break;
            //系统升级
            case 800:
                subTitleRes = R.string.cleaning_activity_sub_title_system_upgrade_new;
                break;
            //充电模式
            case 901:
                subTitleRes = R.string.cleaning_activity_sub_title_charge_new;
                break;
            case 902:
                subTitleRes = R.string.cleaning_activity_sub_title_user_charge_pause_new;
                break;
            case 903:
                subTitleRes = R.string.cleaning_activity_sub_title_charging_new;
                break;
            //恢复位置
            case 1000:
                subTitleRes = R.string.cleaning_activity_sub_title_recover_position_new;
                break;
            // Unlisted states keep the idle default rather than an error marker, so a caller
            // cannot detect an unknown state from the result.
            default:
                break;
        }

        return subTitleRes;
    }

    /**
     * 根据旧的robot_status获取副标题
     */
    public static int getStringIdFromOldRobotState(int robotState, boolean buildReady) {
        // Defaults to the old-style idle string: unknown states, and 100 or 101 without
        // buildReady, all show idle, so -1 is never returned.
        int subTitleRes = R.string.cleaning_activity_sub_title_idle;

        // Case labels are not in numeric order, and several states share one string; 0, 105, 108,
        // 109 and 111 all map to idle.
        switch (robotState) {
            //待机
            case 0:
            case 111:
            case 109:
            case 105:
            case 108:
                subTitleRes = R.string.cleaning_activity_sub_title_idle;
                break;
            //等待建图
            case 100:
            case 101:
                // Without buildReady the idle default is kept, and wait_build is shown only once
                // the flag is set.
                if (buildReady) {
                    subTitleRes = R.string.wait_build;
                }
                break;
            //建图中
            case 300:
            case 302:
            case 303:
            case 304:
            case 305:
            case 306:
                subTitleRes = R.string.cleaning_activity_sub_title_building;
                break;
            //建图暂停
            case 301:
                subTitleRes = R.string.cleaning_activity_sub_title_build_pause;
                break;
            //出基站
            case 103:
                subTitleRes = R.string.cleaning_activity_sub_title_outer_station;
                break;
            //进入基站
            case 102:
            // 102 and 800 share the entry-station string, while the new table maps 800 to system
            // upgrade, another number whose meaning depends on the table chosen.
            case 800:
                subTitleRes = R.string.cleaning_activity_sub_title_entry_station;
                break;
            //充电
            case 600:
                // In this table 600 is charge, 603 is user charge pause and 604 is charging; 601
                // and 602 have no case and show idle.
                subTitleRes = R.string.cleaning_activity_sub_title_charge;
                break;
            //智能扫地
            case 400:
            case 404:
            case 406:
            case 408:
            case 409:
                subTitleRes = R.string.cleaning_activity_sub_title_cleaning;
                break;
            //拖地模式
            case 501:
            case 500:
                subTitleRes = R.string.cleaning_activity_sub_title_mop;
                break;
            //拖地暂停
            case 505:
            case 507:
                subTitleRes = R.string.cleaning_activity_sub_title_moping_pause;
                break;
            //拖地中
            case 504:
            case 506:
                subTitleRes = R.string.cleaning_activity_sub_title_moping;
                break;
            //用户暂停拖地
            case 502:
            case 503:
                subTitleRes = R.string.cleaning_activity_sub_title_user_mop_pause;
                break;
            //清扫暂停
            case 401:
                subTitleRes = R.string.cleaning_activity_sub_title_clean_pause;
                break;
            //建图
            case 307:
                // 307 and 308 sit next to the building states 300..306 but get their own summon
                // and report strings instead of the building one.
                subTitleRes = R.string.cleaning_activity_sub_title_build_summon;
                break;
            case 308:
                subTitleRes = R.string.cleaning_activity_sub_title_build_report;
                break;
            //用户暂停充电
            case 603:
                subTitleRes = R.string.cleaning_activity_sub_title_user_charge_pause;
                break;
            //正在充电
            case 604:
                subTitleRes = R.string.cleaning_activity_sub_title_charging;
                break;
            // Numbers absent above, such as 104, 107, 402 or 405, show idle.
            default:
                break;
        }

        return subTitleRes;
    }
}
