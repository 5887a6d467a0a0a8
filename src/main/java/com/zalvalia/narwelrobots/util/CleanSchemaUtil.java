/*
 * Turns cleaning-schema strings from the robot into room lists and display beans. formatSchema
 * accepts a JSON array of integers, or, failing that, a string of single digits.
 * dealWithSchemeData maps each SchemaBean to a CleaningProjectBean. It does this through
 * formatCleanSchemeToShow, which builds a room order with consecutive repeats dropped and then
 * counts how often each room appears in the whole detail string. Room names are looked up through
 * RoomMapUtil, and rooms and counts are joined with "-".
 */
package com.zalvalia.narwelrobots.util;

import android.text.TextUtils;

import com.zalvalia.narwelrobots.main.bean.CleaningProjectBean;
import com.zalvalia.narwelrobots.main.bean.SchemaBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 对Schema的表示指令 相对应的实体字段进行处理的 工具类
 */

public class CleanSchemaUtil {

    private static final String TAG = "CleanSchemaUtil";

    /**
     * 处理schema格式，将获取的字符串处理成整型集合
     * @param originSchema
     * @return 发生异常时 返回一个空的集合对象
     */
    public static List<Integer> formatSchema(String originSchema) {
        /*初始化一个空集合对象，防止返回值出现null*/
        List<Integer> schemaList = new ArrayList<>();
        /*如果schema为null或者为空*/
        if (TextUtils.isEmpty(originSchema) || "None".equals(originSchema)) {
            LogUtil.e(TAG, "formatSchema , but the originSchema is null or empty, or None");
            return schemaList;
        }
        /*测试新的schema指令格式*/
        List<Integer> temp = JSONUtil.toCollection(originSchema, List.class, Integer.class);
        // A non-null result means the string parsed as the newer JSON array format, for example
        // "[9,10]".
        if (temp != null){
            return temp ;
        }
        /*测试旧的schema格式*/
        try {
            /*提取每个具体的数字*/
            for (int i = 0; i < originSchema.length(); i++) {
                /*将获取的数字放到集合中*/
                String roomIndex = originSchema.substring(i, i + 1);
                // In the older format each character is one room index, so "123" gives [1,2,3]. A
                // non-digit stops the loop, and the digits before it are kept: "12a" gives [1,2].
                schemaList.add(Integer.parseInt(roomIndex));
            }
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "旧格式转换异常 : " + e.getMessage());
        }
        return schemaList;
    }

    /**
     * 将当前的数据源进行处理 ， 将list的实体bean进行字段的解析 通过解析更加详细的字段
     * 将数据封装到CleaningProjectBean中，最终还是直接使用集合中的字段
     * @param schemeBeanList
     * @return 返回带有详细信息的实体对象的集合
     */
    public static List<CleaningProjectBean> dealWithSchemeData(List<SchemaBean> schemeBeanList) {
        List<CleaningProjectBean> dealResult = new ArrayList<>();
        for (SchemaBean schemeBean : schemeBeanList) {
            int isDefault = schemeBean.getIs_default();
            String schemeID = schemeBean.getScheme_id();
            // A scheme whose detail yields no rooms adds nothing, so the result can be shorter
            // than the input list.
            formatCleanSchemeToShow(schemeBean.getScheme_detail(), isDefault, schemeID, dealResult);
        }
        return dealResult;
    }

    /**
     * 对 scheme 的解析格式化成要显示的实体
     * @param cleanDetail  schema 的原始信息 以 JsonArray 的格式显示 例如 : [9,10] 代表 九,十号房间 , 每个数字代表一个房间
     * @param dealResult   要处理的集合
     */
    private static void formatCleanSchemeToShow(String cleanDetail, int isDefault, String schemeID, List<CleaningProjectBean> dealResult) {
        /*获取解析出的房间号*/
        List<Integer> roomNumList = computeRoomNumAndCounts(cleanDetail);
        if (roomNumList == null || roomNumList.isEmpty()) {
            LogUtil.w(TAG, "formatCleanSchemeToShow , but the roomNumList is null or empty , return");
            return;
        }
        String roomNums;
        final StringBuilder roomNameBuilder = new StringBuilder();
        final StringBuilder roomTimesBuilder = new StringBuilder();

        for (int i = 0; i < roomNumList.size(); i++) {
            /*每个房间号出现的次数*/
            int eachRoomCount = computeEachRoomCleanTimes(cleanDetail, String.valueOf(roomNumList.get(i)));

            roomNameBuilder.append(RoomMapUtil.getRoomNameByRoomIndex(roomNumList.get(i)));
            roomNameBuilder.append("-");
            roomTimesBuilder.append(eachRoomCount);
            roomTimesBuilder.append("-");
        }
        /*最终的房间显示文字列表*/
        roomNums = roomNameBuilder.substring(0, roomNameBuilder.length() - 1);
        String cleanTimes = roomTimesBuilder.substring(0, roomTimesBuilder.length() - 1);

        // The same isDefault == 1 flag fills both of the last two boolean arguments.
        CleaningProjectBean schema = new CleaningProjectBean(schemeID, cleanDetail, roomNums, cleanTimes, isDefault == 1, isDefault == 1);
        dealResult.add(schema);
    }

    /**
     * 在清扫返回的json串中 算出每个房间的清扫的次数
     * @param cleanDetail  类似  [1,2,0,1,2,0]
     * @param eachRoomNum  当前要计算的房间号
     * @return  当前的房间在上面配置了多少次
     */
    private static int computeEachRoomCleanTimes(String cleanDetail, String eachRoomNum) {

        LogUtil.d(TAG, "computeEachRoomCleanTimes , 当前的schemeDetail的值为 : " + cleanDetail);
        LogUtil.d(TAG, "computeEachRoomCleanTimes , 现在计算roomIndex为 : " + eachRoomNum + " 的房间号出现的次数");

        /*通过正则表达式 去获取当前清扫的json串中 每个指定房间出现的次数 ， 只匹配完整的房间号*/
        Pattern pattern = Pattern.compile("\\b" + eachRoomNum + "\\b");
        Matcher matcher = pattern.matcher(cleanDetail);
        int count = 0;
        /* 然后计算出指定房间在上面配置了多少次 */
        while (matcher.find()) {
            count++;
        }
        LogUtil.d(TAG, "computeEachRoomCleanTimes : 在 " + cleanDetail + " 中找到 : " + eachRoomNum + " 的次数为 : " + count);
        return count;
    }

    /**
     * 在清扫返回的json串中 算出所的房间号
     * @param signBinary 类似  [1,2,0,1,2,0]
     * @return List<Integer>
     */
    private static List<Integer> computeRoomNumAndCounts(String signBinary) {
        /*将字符串转为集合*/
        List<Integer> objectsList = JSONUtil.toCollection(signBinary, List.class, Integer.class);
        List<Integer> resultListToShow = new ArrayList<>();
        if (objectsList != null && objectsList.size() > 0) {
            /*存入房间号，跳过连续重复的房间号*/
            int temp = -1 ;
            LogUtil.d(TAG, "computeRoomNumAndCounts : " + objectsList);
            for (Integer maxRoomNumber : objectsList) {
                // Only consecutive duplicates are skipped: [3,3,5,3] becomes [3,5,3]. A failed
                // parse or an empty array returns an empty list.
                if (temp != maxRoomNumber){
                    resultListToShow.add(maxRoomNumber);
                    temp = maxRoomNumber ;
                }
            }
        }
        return resultListToShow;
    }

    /**
     * 双重检查锁单例
     */
    private static volatile CleanSchemaUtil singleton ;

    private CleanSchemaUtil () {}

    public static CleanSchemaUtil getInstance() {
        if (singleton == null) {
            synchronized (CleanSchemaUtil.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one was waiting.
                if (singleton == null) {
                    singleton = new CleanSchemaUtil() ;
                }
            }
        }
        return singleton ;
    }




}
