/*
 * Turns a robot map's room grid and cleaning layers into view-pixel coordinates for drawing. The
 * map is scaled to fit a view and centred in it, and the cells are placed in rows that climb
 * upward from the map's bottom edge. handleRoomNumber and handleManagerMapData run on a shared
 * thread pool. Each unzips the room layer, parses it as a list of ints with one value per cell,
 * and sorts every cell by its value: a single set bit above 1 is a room, any other value above 1
 * is a door, and 1 is an obstacle. Their results come back only through the listener interfaces.
 * The other methods run synchronously: they compute scale ratios, unpack nibble-coded cleaned
 * layers into point lists, convert robot and base-station world positions to pixels, and map a
 * view point back to a grid cell, all with the same centring formula.
 */
package com.zalvalia.narwelrobots.util;

import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.main.bean.LocalMapBean;
import com.zalvalia.narwelrobots.main.bean.ManagerMapBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.bean.PositionBean;
import com.zalvalia.narwelrobots.main.bean.RobotLocation;
import com.zalvalia.narwelrobots.main.event.LocalMapResultBean;
import com.zalvalia.narwelrobots.main.event.PositionEventBean;
import com.zalvalia.narwelrobots.wiget.IRoomMapView;
import com.zalvalia.narwelrobots.wiget.RoomMapView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主要对相关地图数据进行处理
 */
public class RoomMapUtil {

    /**
     * Log tag used by every message in this class.
     */
    private static final String TAG = "RoomMapUtil";
    /**
     * Read only by the spacing check in handleManagerMapData: its square root, about 16.67, times
     * the scale ratio gives the on-screen size of one square in pixels.
     */
    private static final double ORIGIN_GRIDS_PER_SQUARE = 277.77777777777777;
    /**
     * Static list shared by both room-letter lookups; initRoomName clears and refills it on every
     * lookup before it is read.
     */
    private static List<String> roomNameList = new ArrayList<>();

    /**
     * Cached pool shared by handleRoomNumber and handleManagerMapData, so their listeners are
     * invoked on a pool thread, not on the thread that made the call.
     */
    static ExecutorService exec = Executors.newCachedThreadPool();

    /**
     * Private constructor; every member is static.
     */
    private RoomMapUtil() {

    }

    /**
     * 处理房间号及房间名字
     */
    public static void handleRoomNumber(final MapBean mapBean, final OnHandleRoomNumberListener listener) {
        // The method returns at once, and the listener is the only way the result comes back.
        exec.execute(new Runnable() {
            @Override
            public void run() {
                // Stays empty on both early exits, so the listener then gets an empty list
                // together with an empty name array.
                ArrayList<Integer> rooms = new ArrayList<>();
                String room_layer = mapBean.getResult().getRoom_layer();
                // An empty string or the literal "[]" means there are no rooms, so nothing is
                // unzipped or parsed.
                if (TextUtils.isEmpty(room_layer) || "[]".equals(room_layer)) {
                    if (listener != null) {
                        listener.onHandleRoomNumber(rooms, new int[]{});
                    }
                    return;
                }

                // After ZipUtils.jZlibUnZip, the text is parsed as a JSON array of ints laid out
                // row by row, one entry per grid cell.
                String afterUnZipRoomLayer = ZipUtils.jZlibUnZip(room_layer);
                // 房间层的数据
                List<Integer> roomLayer = (List<Integer>) JSONUtil.toCollection(afterUnZipRoomLayer, List.class, Integer.class);
                // A null or empty parsed list is handled exactly like an empty room_layer.
                if (roomLayer == null || roomLayer.size() == 0) {
                    LogUtil.w(TAG, "handleMapData , but the roomLayer is null or empty ");
                    if (listener != null) {
                        listener.onHandleRoomNumber(rooms, new int[]{});
                    }
                    return;
                }
                //房间数量
                ArrayList 房间数量数据 = new ArrayList();
                //layer的最大值
                int maxLayerValue = 0;
                // Together with maxLayerValue, the largest cell value above 1 seen so far, this
                // holds the floor of log2 of that maximum, which equals the number of per-room
                // lists created so far.
                int preMaxLayerValue = 0;
                // 遍历 set 点集合
                for (int i = 0; i < roomLayer.size(); i++) {
                    int value = roomLayer.get(i);
                    // Lists are added lazily while scanning, so that for any single-bit value up
                    // to the current maximum the index positiveZeroCount - 1 already exists when
                    // it is used.
                    if (maxLayerValue < value && value > 1) { // 需要动态添加 最大值索引之间的间隔
                        maxLayerValue = value;
                        // Example: a first value of 2 gives factor 1 and one list; a later 8 gives
                        // factor 3 and adds two more lists, at indices 1 and 2.
                        int maxFactor = (int) (Math.log(maxLayerValue) / Math.log(2));
                        if (maxFactor > preMaxLayerValue) { // 比较关键 动态添加 最大值索引之间的间隔 2^N-1次方-->最大值索引
                            // Only the difference is appended, so lists made earlier keep the
                            // cells they already hold.
                            int entriesOffset = maxFactor - preMaxLayerValue;
                            for (int j = 0; j < entriesOffset; j++) {
                                //添加房间坐标数据,可能有好几组
                                房间数量数据.add(new ArrayList<Float>());
                            }
                            //更新最大值索引的值
                            preMaxLayerValue = maxFactor;
                        }
                    }

                    if (value > 1) {
                        // The ones and zeros of the binary form are counted. A single 1 marks a
                        // room whose index is the number of zeros minus one: 2 is "10", giving
                        // room 0; 4 is "100", giving room 1; 6 is "110", which has two ones and is
                        // not a room.
                        String resultString = Integer.toBinaryString(value);
                        char[] strChar = new char[resultString.length()];
                        resultString.getChars(0, resultString.length(), strChar, 0);
                        int positiveOneCount = 0;
                        int positiveZeroCount = 0;
                        for (char aStrChar : strChar) {
                            if ("1".equals(String.valueOf(aStrChar))) {
                                positiveOneCount++;
                            } else {
                                positiveZeroCount++;
                            }
                        }
                        // Values with two or more set bits are ignored here; only
                        // handleManagerMapData collects them as doors.
                        if (positiveOneCount <= 1) { //二进制值中只有一个1,则是单个房间
                            // This list exists because the value is at most maxLayerValue, whose
                            // log2 has already produced enough lists.
                            ArrayList<Float> 房间坐标 = (ArrayList<Float>) 房间数量数据.get(positiveZeroCount - 1);
                            房间坐标.add(1.0f); //只用于统计房间是否有点,xy的值全为1
                            房间坐标.add(1.0f);
                        }
                    }
                }

                // Keeps the indices of lists that got at least one cell, so a room code that never
                // appears leaves a gap instead of shifting later numbers. Example: cells of 2 and
                // 8 only give lists 0-2 with list 1 empty, so the result is [0, 2].
                ArrayList<Integer> 房间门牌号 = new ArrayList<>();
                for (int i = 0; i < 房间数量数据.size(); i++) {
                    if (((ArrayList) 房间数量数据.get(i)).size() != 0)
                        房间门牌号.add(i);
                }

                // The name array is sized by the number of rooms actually found, not by the number
                // of lists.
                int[] roomNumberArray = handleRoomName(房间门牌号.size(), mapBean.getResult().getRoom_name());
                if (listener != null)
                    listener.onHandleRoomNumber(房间门牌号, roomNumberArray);
            }
        });
    }

    /**
     * 处理房间名字
     */
    public static int[] handleRoomName(int roomNumber, String roomName) {
        LogUtil.d(TAG, "handleRoomName roomNum:" + roomNumber + " roomName:" + roomName);
        int[] name_arr;
        // The null test comes first, so equals is never called on null; null, empty and "[]" all
        // lead to placeholder names.
        if (roomName == null || TextUtils.isEmpty(roomName) || roomName.equals("[]")) {
            // Placeholders count down from -2, one per room: three rooms give {-2, -3, -4}.
            name_arr = new int[roomNumber];
            int i = 0, j = -2;
            while (i < name_arr.length) {
                name_arr[i] = j;
                i++;
                j--;
            }

        } else {
            // Strips the first and last characters and splits on commas, so "[3,1,2]" becomes "3",
            // "1", "2". Integer.parseInt below throws NumberFormatException for any piece that is
            // not a plain integer, such as " 1" with a leading space.
            List<String> stringList = Arrays.asList(roomName.substring(1, roomName.length() - 1).split(","));
            // Any count mismatch falls back to placeholders. This includes roomNumber 0 with a
            // non-empty string, since split always returns at least one piece.
            if (stringList.size() != roomNumber) {
                name_arr = new int[roomNumber];
                int i = 0, j = -2;
                while (i < name_arr.length) {
                    name_arr[i] = j;
                    i++;
                    j--;
                }

            } else {
                name_arr = new int[roomNumber];
                for (int i = 0; i < stringList.size(); i++) {
                    name_arr[i] = Integer.parseInt(stringList.get(i));
                }
                // A stored first name of -1 throws away the whole parsed list in favour of
                // placeholders. Index 0 exists here because the sizes matched and split returned
                // at least one piece.
                if (name_arr[0] == -1) {
                    int i = 0, j = -2;
                    while (i < name_arr.length) {
                        name_arr[i] = j;
                        i++;
                        j--;
                    }

                }
            }
        }
        // The array always has exactly roomNumber entries.
        return name_arr;
    }

    /**
     * Synchronous; builds a LocalMapBean of cleaned-area points scaled to iRoomMapView. A null or
     * empty show_layer returns a bean with neither points nor a ratio set.
     */
    public static LocalMapBean handleCleanMapData(LocalMapResultBean bean, IRoomMapView iRoomMapView, int marginDp) {
        long startTime = System.currentTimeMillis();
        List<Integer> showLayer = bean.getShow_layer();
        LocalMapBean localMapBean = new LocalMapBean();
        if (showLayer == null || showLayer.size() == 0) {
            Log.w(TAG, "handleCleanedObsData: There is no map origin data , return!");
            return localMapBean;
        }
        int mapOriginWidth = bean.getWidth();
        int mapOriginHeight = bean.getHeight();
        int viewWidth = iRoomMapView.getWidth();
        int viewHeight = iRoomMapView.getHeight();
        ArrayList<ArrayList<Float>> cleanPoints = new ArrayList<>(); //cleaned
        // Ratio is view pixels per grid cell, computed after the margin has been taken off both
        // axes.
        float ratio = calculateScaleRatio(mapOriginWidth, mapOriginHeight, viewWidth, viewHeight, marginDp);
        //地图缩放之后会占用的实际View大小
        float lapWidth = mapOriginWidth * ratio;
        float lapHeight = mapOriginHeight * ratio;
        //地图在View中画的起始点,满足严格居中
        float mapPointStartX = (viewWidth - lapWidth) / 2;
        float mapPointStartY = (viewHeight - lapHeight) / 2 + lapHeight;
        // dealCleaned wraps to the next row when its x cursor reaches this value.
        float mapPointEndX = mapPointStartX + lapWidth;
        // 如果需要画已清扫,禁扫的区域,需要添加这部分的集合 ,0实际没有
        for (int i = 0; i <= 6; i++) {
            // Seven lists, so dealCleaned keeps only codes 1-6; code 7 fails its size check and is
            // dropped.
            cleanPoints.add(new ArrayList<Float>());
        }

        //已清扫区域,特殊处理,不需要robotLocation数据
        dealCleaned(showLayer, mapPointStartX, mapPointStartY, mapPointStartX, mapPointEndX,
                ratio, cleanPoints);
        long totalCleanTime = System.currentTimeMillis();
        LogUtil.d(TAG, "handleCleanObsData on thread : " + Thread.currentThread().getName() + " ,  total time == " + (totalCleanTime - startTime));
        // The ratio is stored with the points so that later drawing uses the same cell size.
        localMapBean.setCleanPoints(cleanPoints);
        localMapBean.setRatio(ratio);
        return localMapBean;
    }

    /**
     * Converts the robot and charging-station positions from world coordinates to view pixels,
     * using the ratio already stored in positionBean rather than computing a new one.
     */
    public static RobotLocation handleRobotLocation(PositionBean positionBean, int marginDp) {
        long startTime = System.currentTimeMillis();
        LocalMapResultBean resultBean = positionBean.getLocalMap();
        int mapOriginWidth = resultBean.getWidth();
        int mapOriginHeight = resultBean.getHeight();
        double origin_x = resultBean.getOrigin_x();
        double origin_y = resultBean.getOrigin_y();
        double resolution = resultBean.getResolution();

        IRoomMapView roomMapView = positionBean.getRoomMapView();
        int viewHeight = roomMapView.getHeight();
        int viewWidth = roomMapView.getWidth();
        PositionEventBean positionEvent = positionBean.getPositionEvent();
        //机器人朝向角度
        double theta = positionEvent.getTheta();

        float robotLocationX = (float) positionEvent.getX();
        float robotLocationY = (float) positionEvent.getY();

        float stationX = (float) positionEvent.getStation_pose_x();
        float stationY = (float) positionEvent.getStation_pose_y();

        // Reusing the stored ratio keeps the robot aligned with points that were laid out with the
        // same ratio.
        float ratio = positionBean.getRatio();

        float lapWidth = mapOriginWidth * ratio;
        float lapHeight = mapOriginHeight * ratio;
        //地图在View中画的起始点,满足严格居中
        float mapPointStartX = (viewWidth - lapWidth) / 2;
        float mapPointStartY = (viewHeight - lapHeight) / 2 + lapHeight;


        // World to cell: subtract the origin, divide by the resolution, then truncate. The 1e-8
        // lifts values that land a hair below a whole number because of floating error. Example: x
        // 1.0, origin -2.0, resolution 0.05 gives 60.0000002, so cell 60; with ratio 2 and startX
        // 100 the pixel x is 220.
        float fact_x = (int) ((robotLocationX - origin_x + 1e-8) / resolution);
        float fact_y = (int) ((robotLocationY - origin_y + 1e-8) / resolution);
        float fact_start_x = (float) (mapPointStartX + fact_x * ratio);
        // Y is subtracted because view y grows downward while grid rows grow upward from the
        // bottom edge startY.
        float fact_start_y = (float) (mapPointStartY - fact_y * ratio);

        PointF robotPoint = new PointF(fact_start_x, fact_start_y);


        // The station uses the same world-to-cell-to-pixel formula as the robot.
        float station_x = (int) ((stationX - origin_x + 1e-8) / resolution);
        float station_y = (int) ((stationY - origin_y + 1e-8) / resolution);
        float stationStartX = (float) (mapPointStartX + station_x * ratio);
        float stationStartY = (float) (mapPointStartY - station_y * ratio);

        PointF stationPoint = new PointF(stationStartX, stationStartY);

        // Snaps theta to the nearest multiple of pi/4 within pi/8, giving 90 minus the heading in
        // degrees, wrapped into 0-359. Examples: pi/2 gives 0, -pi/2 gives 180, pi/4 gives 45.
        double value = Math.abs(theta - 0.0);
        double epsilon = Math.PI / 8;
        //更新机器人朝向角
        float angle;
        // The checks run in order, so a theta exactly pi/8 from two targets takes the earlier
        // branch.
        if (value <= epsilon) {
            angle = 90;
        } else if (Math.abs(theta - Math.PI / 4) <= Math.PI / 8) {
            angle = 45;
        } else if (Math.abs(theta - Math.PI / 2) <= Math.PI / 8) {
            angle = 0;
        } else if (Math.abs(theta - Math.PI * 3 / 4) <= Math.PI / 8) {
            angle = 315;
        } else if (Math.abs(theta - Math.PI) <= Math.PI / 8
                || Math.abs(theta - Math.PI * (-1)) <= Math.PI / 8) {
            angle = 270;
        } else if (Math.abs(theta - Math.PI * (-3) / 4) <= Math.PI / 8) {
            angle = 225;
        } else if (Math.abs(theta - Math.PI * (-1) / 2) <= Math.PI / 8) {
            angle = 180;
        } else if (Math.abs(theta - Math.PI * (-1) / 4) <= Math.PI / 8) {
            angle = 135;
        } else {
            // Reached only when |theta| is above 9pi/8, because the ranges above cover -9pi/8 to
            // 9pi/8 without gaps.
            angle = 359;
        }
        LogUtil.d(TAG, "handleRobotLocation on thread : " + Thread.currentThread().getName() + " ,  total time == " + (System.currentTimeMillis() - startTime));
        return new RobotLocation(robotPoint, angle, stationPoint);
    }

    /**
     * 处理管家的新地图数据
     */
    public static void handleManagerMapData(final MapBean mapBean, final IRoomMapView roomMapView, int marginDp, final OnHandleManagerMapDataListener listener) {
        // Follows the same early-exit and room-list rules as handleRoomNumber, but builds the full
        // drawing model; on an early exit the listener receives an empty ManagerMapBean.
        exec.execute(new Runnable() {
            @Override
            public void run() {
                ManagerMapBean bean = new ManagerMapBean();
                long startTime = System.currentTimeMillis();

                String room_layer = mapBean.getResult().getRoom_layer();
                if (TextUtils.isEmpty(room_layer) || "[]".equals(room_layer)) {
                    if (listener != null) {
                        listener.onHandleManagerMapData(bean);
                    }
                    return;
                }

                String afterUnZipRoomLayer = ZipUtils.jZlibUnZip(room_layer);
                // 房间层的数据
                List<Integer> roomLayer = (List<Integer>) JSONUtil.toCollection(afterUnZipRoomLayer, List.class, Integer.class);
                if (roomLayer == null || roomLayer.size() == 0) {
                    LogUtil.w(TAG, "handleMapData , but the roomLayer is null or empty ");
                    if (listener != null) {
                        listener.onHandleManagerMapData(bean);
                    }
                    return;
                }

                //layer原始宽度也就是(X轴)
                int mapOriginWidth = mapBean.getResult().getMap_width();
                //layer原始高度(Y轴)
                int mapOriginHeight = mapBean.getResult().getMap_height();
                //view 的高度
                int viewHeight = roomMapView.getHeight();
                //view 的宽度也就是X轴
                int viewWidth = roomMapView.getWidth();

                // Row-major neighbour offsets: the row above and below (plus or minus the width),
                // left and right (plus or minus 1), and the four diagonals.
                final int[] around_idx = {mapOriginWidth, -mapOriginWidth, -1, 1,
                        mapOriginWidth - 1, mapOriginWidth + 1, -mapOriginWidth - 1, -mapOriginWidth + 1};
                // 房间的所有点,分类集合
                ArrayList roomPoint = new ArrayList();
                // For each room index, the cell indices on the edge of that room.
                ArrayList<ArrayList<Integer>> roomBorderPoint = new ArrayList<>();
                // 房间的所有点,带索引分类集合
                Map<Integer, Map<Integer, float[]>> all_point = new HashMap<>();
                // Flattened x,y pairs of obstacle cells that touch a room or door cell.
                ArrayList<Float> obsPoint = new ArrayList<>();
                // Door code mapped to the flattened x,y pairs of all its cells.
                SparseArray<List<Float>> doorsPoint = new SparseArray<>();
                // Distinct door codes in the order they are first seen.
                ArrayList<Integer> doorsValue = new ArrayList<>();

                //计算缩放比例
                float ratio = calculateScaleRatio(mapOriginWidth, mapOriginHeight, viewWidth, viewHeight, marginDp);
                /*
                 * 限制点间距 不能小于view的20%
                 */
                double squareFromOrigin = ORIGIN_GRIDS_PER_SQUARE;
                //所占方格的像素 = 缩放比例 * 原始方格里有几个点
                double squarePxSize = ratio * Math.sqrt(squareFromOrigin);
                //view宽度的20%需要占几个点(方格)
                float isSuit = (float) (roomMapView.getWidth() * 0.2 / squarePxSize);
                // Shrinks the ratio until 20% of the view width spans at least one square. Each
                // pass multiplies the ratio by isSuit and by 0.9, so after one pass isSuit is
                // about 1/0.9, roughly 1.11, and the loop stops. Example: width 1000 and ratio 15
                // give a 250 px square and isSuit 0.8; the ratio becomes 10.8, the square 180 px
                // and isSuit about 1.11.
                while (isSuit < 1) {
                    ratio *= isSuit;//只有当isSuit < 1 才会执行，所以这是修正缩放比例
                    ratio *= 0.90;//预留一点空隙
                    squarePxSize = ratio * Math.sqrt(squareFromOrigin);
                    isSuit = (float) (roomMapView.getWidth() * 0.2 / squarePxSize);
                }
                // The scaled size and centring use the adjusted ratio, which may no longer be a
                // whole or half step.
                float lapWidth = mapOriginWidth * ratio;
                float lapHeight = mapOriginHeight * ratio;
                //地图在View中画的起始点,满足严格居中
                float mapPointStartX = (viewWidth - lapWidth) / 2;
                float mapPointStartY = (viewHeight - lapHeight) / 2 + lapHeight;

                LogUtil.d(TAG, "handleMapData : mapPointStartX: " + mapPointStartX + " , mapPointStartY ："
                        + mapPointStartY + " , ratio : " + ratio + " , mapOriginWidth : " + mapOriginWidth + " , roomMapWidth : " + viewWidth
                        + " mapOriginHeight:" + mapOriginHeight + " mapPointEndX: " + (mapPointStartX + lapWidth));

                // The final isSuit is passed on as the map's maximum scale.
                float mapMaxScaleRatio = isSuit;

                //第一个点的坐标值起点
                float mPointX = mapPointStartX;
                // The cursor starts on the bottom edge. The row wrap at i = 0 moves it up one
                // ratio before any point is stored, so row r lies at startY - (r+1)*ratio.
                float mPointY = mapPointStartY;
                int maxValue = 0;
                // Uses the same lazy list growth as handleRoomNumber, adding to roomPoint and
                // roomBorderPoint in step so both share room indices.
                int preMaxValue = 0;

                // 遍历 set 点集合
                for (int i = 0; i < roomLayer.size(); i++) {
                    int value = roomLayer.get(i);
                    //如果当前的值大于最大值,且不等于无效点的值 1,一直遍历到最后
                    // >1 的才是房间或门的点
                    if (maxValue < value && value > 1) { // 需要动态添加 最大值索引之间的间隔
                        maxValue = value;
                        int maxFactor = (int) (Math.log(maxValue) / Math.log(2));
                        // 比较关键 动态添加 最大值索引之间的间隔 2^N-1次方-->最大值索引
                        if (maxFactor > preMaxValue) {
                            int entriesOffset = maxFactor - preMaxValue;
                            for (int j = 0; j < entriesOffset; j++) {
                                //添加房间坐标数据,可能有好几组
                                roomPoint.add(new ArrayList<Float>());
                                roomBorderPoint.add(new ArrayList<Integer>());
                            }
                            //更新最大值索引的值
                            preMaxValue = maxFactor;
                        }
                    }

                    // Example with width 200 and ratio 4: i = 201 is in row 1 at x = startX + 4
                    // and y = startY - 8.
                    if (i % mapOriginWidth == 0) {  // 到头了 需要换行了
                        mPointY -= ratio;
                        mPointX = mapPointStartX;
                    }

                    if (value > 1) {
                        //首先转成二进制
                        String resultString = Integer.toBinaryString(value);
                        char[] strChar = new char[resultString.length()];
                        resultString.getChars(0, resultString.length(), strChar, 0);
                        int positiveOneCount = 0;  //1的数量
                        int positiveZeroCount = 0;  // 0的数量
                        for (char aStrChar : strChar) {
                            if ("1".equals(String.valueOf(aStrChar))) {
                                positiveOneCount++;
                            } else {
                                positiveZeroCount++;
                            }
                        }

                        if (positiveOneCount <= 1) { //二进制值中只有一个1,则是单个房间
                            int index = positiveZeroCount - 1;
                            if (!all_point.containsKey(index)) { //按照房间对应的二进制0的数量分组
                                all_point.put(positiveZeroCount - 1, new HashMap<Integer, float[]>());
                            }
                            // Keyed by cell index, so a room cell's pixel position can be found
                            // from its index in the room layer.
                            all_point.get(positiveZeroCount - 1).put(i, new float[]{mPointX, mPointY});

                            //单个房间数值的点
                            ArrayList<Float> 房间坐标 = (ArrayList<Float>) roomPoint.get(positiveZeroCount - 1);
                            //添加房间内的点
                            房间坐标.add(mPointX);
                            房间坐标.add(mPointY);

                            //遍历周围点,只要其中有一个非0点的Layer代码不等于该点,说明该点是边界点
                            for (int i_idx : around_idx) {
                                int near_idx = i_idx + i;
                                if (near_idx >= 0 && near_idx <= roomLayer.size() - 1 && (near_idx) % mapOriginWidth != 0
                                        && roomLayer.get(near_idx) != value && roomLayer.get(near_idx) != 0) {
                                    roomBorderPoint.get(positiveZeroCount - 1).add(i);
                                    break;
                                }
                            }


                        } else {  // 门
                            // doorsValue keeps each door code once; doorsPoint gathers every cell
                            // of that code.
                            if (!doorsValue.contains(value)) {
                                doorsValue.add(value);
                            }
                            if (doorsPoint.get(value) == null) {
                                doorsPoint.put(value, new ArrayList<Float>());
                            }
                            doorsPoint.get(value).add(mPointX);
                            doorsPoint.get(value).add(mPointY);  //门上点的 x,y 坐标
                        }
                    } else if (value == 1) {
                        // 障碍物: 只保留与房间或门相邻的点
                        for (int i_idx : around_idx) {
                            // An obstacle cell is kept only when some neighbour is above 1, so
                            // obstacles away from rooms and doors are dropped; the break stops it
                            // being added twice.
                            int near_idx = i_idx + i;
                            if (near_idx >= 0 && near_idx <= roomLayer.size() - 1 && (near_idx) % mapOriginWidth != 0
                                    && roomLayer.get(near_idx) != value && roomLayer.get(near_idx) > 1) {
                                obsPoint.add(mPointX);
                                obsPoint.add(mPointY);
                                break;
                            }
                        }

                    }
                    // Advances for every cell, including 0s and skipped obstacles, so that columns
                    // stay aligned.
                    mPointX += ratio;
                }
                // 获取基站的真实位置,并计算出显示在View上的基站坐标位置
                float basetasionx = (float) mapBean.getResult().getBase_station_x();
                float basetasiony = (float) mapBean.getResult().getBase_station_y();
                // Same world-to-cell formula as handleRobotLocation, placed with the final
                // adjusted ratio.
                float basetX = (int) ((basetasionx - mapBean.getResult().getOrigin_x() + 1e-8) / mapBean.getResult().getResolution());
                float basetY = (int) ((basetasiony - mapBean.getResult().getOrigin_y() + 1e-8) / mapBean.getResult().getResolution());
                PointF baseTPoint = new PointF(mapPointStartX + basetX * ratio, mapPointStartY - basetY * ratio);

                // Indices of room lists that got at least one cell, with the same gap rule as
                // handleRoomNumber.
                ArrayList<Integer> 房间数量 = new ArrayList<>();
                for (int i = 0; i < roomPoint.size(); i++) {
                    if (((ArrayList) roomPoint.get(i)).size() != 0)
                        房间数量.add(i);
                }

                long endTime = System.currentTimeMillis();
                LogUtil.d(TAG, "handleManageMapData on thread : " + Thread.currentThread().getName() + " ,  total time == " + (endTime - startTime));
                bean.setRoomNumber(房间数量);
                bean.setCleanProjectBean(mapBean.getCleanProject());
                bean.setRoomLayer(roomLayer);
                bean.setRoomName(handleRoomName(房间数量.size(), mapBean.getResult().getRoom_name()));
                bean.setCurFloorType(mapBean.getCurFloorType());
                bean.setCurSchema(mapBean.getCurSchema());
                bean.setDoorsValue(doorsValue);

                bean.setStationPoint(baseTPoint);
                bean.setDoorsPoints(doorsPoint);
                bean.setRoomPoints(roomPoint);
                // Grid size, start point, origin, resolution and ratio are stored together, so
                // pixel and cell positions can be converted later with the same centring formula
                // that findOriginPoint uses.
                bean.setMapOriginHeight(mapBean.getResult().getMap_height());
                bean.setMapOriginWidth(mapBean.getResult().getMap_width());
                bean.setRoomEdgePoints(roomBorderPoint);
                bean.setObsPoints(obsPoint);
                bean.setPoints2Index(all_point);
                bean.setMapMaxScale(mapMaxScaleRatio);
                bean.setOrigin_x(mapBean.getResult().getOrigin_x());
                bean.setOrigin_y(mapBean.getResult().getOrigin_y());
                bean.setMapPointStartX(mapPointStartX);
                bean.setMapPointStartY(mapPointStartY);
                bean.setResolution(mapBean.getResult().getResolution());
                bean.setMapScaleHeight(lapHeight);
                bean.setMapScaleWidth(lapWidth);
                bean.setRatio(ratio); //设置缩放比例 点_房间缩放比例
                // Called once per run, after every field is set.
                if (listener != null) {
                    listener.onHandleManagerMapData(bean);
                }
            }
        });
    }

    /**
     * 处理已扫和禁扫的数据
     */
    private static void dealCleaned(List<Integer> showLayer, float pointX, float pointY, float
            pointStartX, float pointEndX, float ratio, ArrayList<ArrayList<Float>> cleanPoints) {
        // Each Integer packs four cells of four bits each, lowest nibble first, and each code is
        // cut to its low 3 bits (0-7). A cell goes to the list for its code; code 0 and codes not
        // below the list count are skipped, but x still advances. The cursor starts on the first
        // cell with no upward row step, so the first row lies on startY.
        long time = System.currentTimeMillis();
        if (showLayer == null || showLayer.size() == 0) {
            LogUtil.d(TAG, "dealCleanedPoints : There is no cleanedData , return");
            return;
        }

        // 遍历 set 点集合
        for (Integer key : showLayer) {
            int value = key;
            for (int j = 0; j <= 3; j++) {  // 一个 layer 分4份
                //换行
                if ((pointX - pointEndX) > 0.00000001 || Math.abs(pointEndX - pointX) < 0.00000001) {
                    pointY -= ratio;
                    pointX = pointStartX;
                }

                // Example: 0x0321 gives codes 1, 2, 3, 0; 0xF gives 7, which the seven-list size
                // check then drops.
                int layer_idx = ((value >> j * 4) & 0b1111) & 0b111; // 每4位一个点
                if (layer_idx != 0 && layer_idx < cleanPoints.size()) {
                    cleanPoints.get(layer_idx).add(pointX);
                    cleanPoints.get(layer_idx).add(pointY);
                }
                pointX += ratio;
            }
        }
        LogUtil.d(TAG, "dealCleanedPoints total time : " + (System.currentTimeMillis() - time));
    }

    /**
     * Report variant: uses the view's total size, a ratio that may stay below 1, no margin, and
     * six lists for codes 1-5.
     */
    public static LocalMapBean handleReportMapData(LocalMapResultBean bean, RoomMapView roomMapView) {
        long startTime = System.currentTimeMillis();
        List<Integer> showLayer = bean.getShow_layer();
        LocalMapBean localMapBean = new LocalMapBean();
        if (showLayer == null || showLayer.size() == 0) {
            Log.w(TAG, ": There is no map origin data , return!");
            return localMapBean;
        }
        int mapOriginWidth = bean.getWidth();
        int mapOriginHeight = bean.getHeight();
        int viewWidth = roomMapView.getTotalWidth();
        int viewHeight = roomMapView.getTotalHeight();
        ArrayList<ArrayList<Float>> cleanPoints = new ArrayList<>(); //cleaned
        float ratio = calculateReportScaleRatio(mapOriginWidth, mapOriginHeight, viewWidth, viewHeight);
        //地图缩放之后会占用的实际View大小
        float lapWidth = mapOriginWidth * ratio;
        float lapHeight = mapOriginHeight * ratio;
        //地图在View中画的起始点,满足严格居中
        float mapPointStartX = (viewWidth - lapWidth) / 2;
        float mapPointStartY = (viewHeight - lapHeight) / 2 + lapHeight;
        float mapPointEndX = mapPointStartX + lapWidth;
        // 如果需要画已清扫,禁扫的区域,需要添加这部分的集合
        for (int i = 0; i <= 5; i++) {
            // Six lists, indices 0-5, so dealReportCleaned keeps codes 1-5.
            cleanPoints.add(new ArrayList<Float>());
        }

        //已清扫区域,特殊处理,不需要robotLocation数据
        dealReportCleaned(showLayer, mapPointStartX, mapPointStartY, mapPointStartX, mapPointEndX,
                ratio, cleanPoints);
        long totalCleanTime = System.currentTimeMillis();
        LogUtil.d(TAG, "handleCleanObsData on thread : " + Thread.currentThread().getName() + " ,  total time == " + (totalCleanTime - startTime));
        localMapBean.setCleanPoints(cleanPoints);
        localMapBean.setRatio(ratio);
        return localMapBean;
    }

    //已扫和禁扫的数据
    private static void dealReportCleaned(List<Integer> showLayer, float pointX, float pointY, float
            pointStartX, float pointEndX, float ratio, ArrayList<ArrayList<Float>> cleanPoints) {
        // Walks the same four nibbles per Integer as dealCleaned, but keeps the full four-bit
        // code, so codes 6-15 fail the size check. The wrap runs in both branches, so rows are
        // laid out as in dealCleaned. Example: 0x0061 gives codes 1, 6, 0, 0; only the first cell
        // is stored.
        long time = System.currentTimeMillis();
        if (showLayer == null || showLayer.size() == 0) {
            LogUtil.d(TAG, "dealCleanedPoints : There is no cleanedData , return");
            return;
        }

        // 遍历 set 点集合
        for (Integer key : showLayer) {
            int value = key;
            for (int j = 0; j <= 3; j++) {  // 一个 layer 分4份
                int layer_idx = ((value >> j * 4) & 0b1111); // 每4位一个点
                if (layer_idx != 0 && layer_idx < cleanPoints.size()) {
                    //换行
                    if ((pointX - pointEndX) > 0.00000001 || Math.abs(pointEndX - pointX) < 0.00000001) {
                        pointY -= ratio;
                        pointX = pointStartX;
                    }
                    cleanPoints.get(layer_idx).add(pointX);
                    cleanPoints.get(layer_idx).add(pointY);
                } else {
                    //换行
                    if ((pointX - pointEndX) > 0.00000001 || Math.abs(pointEndX - pointX) < 0.00000001) {
                        pointY -= ratio;
                        pointX = pointStartX;
                    }
                }
                pointX += ratio;
            }
        }
        LogUtil.d(TAG, "dealCleanedPoints total time : " + (System.currentTimeMillis() - time));
    }

    //上报地图,地图的缩放比例
    private static float calculateReportScaleRatio(int mapOriginWidth, int mapOriginHeight, int viewWidth, int viewHeight) {

        // A margin of 0 dp is subtracted, so the whole view size is used.
        viewWidth = (int) (viewWidth - DensityUtil.dp2px(App.getContext(), 0.0F));
        viewHeight = (int) (viewHeight - DensityUtil.dp2px(App.getContext(), 0.0F));
        if (mapOriginWidth > 0 && mapOriginHeight > 0) {
            // The division keeps its fraction, which is then rounded to one decimal. For
            // example, 1000 / 300 gives 3.3.
            float widthRatio = new BigDecimal((float) viewWidth / mapOriginWidth)
                    .setScale(1, BigDecimal.ROUND_HALF_UP)
                    .floatValue();
            float heightRatio = new BigDecimal((float) viewHeight / mapOriginHeight)
                    .setScale(1, BigDecimal.ROUND_HALF_UP)
                    .floatValue();
            // The smaller axis ratio keeps the whole map inside the view.
            float ratio = Math.min(widthRatio, heightRatio);
            LogUtil.d(TAG, "calculateScaleRatio : viewWidth : " + viewWidth + " ,mapOriginWidth : " + mapOriginWidth + " , ratio: " + ratio);
            // Rounds down to a whole or half step; a fraction strictly above .5 adds .5. Examples:
            // 3.6 gives 3.5, 3.5 gives 3.0, 3.3 gives 3.0.
            float result = (int) ratio;
            if ((ratio - result) > 0.5f) {
                result += 0.5f;
            }
            // A map with more cells than the view has pixels keeps its fractional ratio.
            if (result == 0) {
                result = ratio;
            }
            LogUtil.d(TAG, "calculateScaleRatio : " + result);
            return result;
        } else {
            //防止 mapOriginWidth = 0 时除零崩溃
            LogUtil.w(TAG, "地图的原始宽高小于等于0 , 不能计算缩放比例");
            // A non-positive map size gives 0, so a map scaled by it has zero size.
            return 0;
        }
    }

    /**
     * 根据存储的 roomIndex 找到 房间名字
     *
     * @param roomIndex 房间索引
     */
    public static String getRoomNameByRoomIndex(int roomIndex) {
        // Rebuilds the 26-letter list and indexes into it: 0 gives "A", 25 gives "Z", and any
        // other index throws IndexOutOfBoundsException.
        initRoomName();
        return roomNameList.get(roomIndex);
    }

    /**
     * 根据 房间名字，找到 房间号
     *
     * @param roomName 房间名字
     */
    public static int getRoomIndexByRoomName(String roomName) {
        // Exact match after the rebuild: "C" gives 2; an unknown or lowercase name gives -1.
        initRoomName();
        return roomNameList.indexOf(roomName);
    }

    /**
     * 初始化 房间名字数组
     */
    private static void initRoomName() {
        // Clearing first stops repeated calls from growing the list past 26 entries.
        roomNameList.clear();
        roomNameList.add("A");
        roomNameList.add("B");
        roomNameList.add("C");
        roomNameList.add("D");
        roomNameList.add("E");
        roomNameList.add("F");
        roomNameList.add("G");
        roomNameList.add("H");
        roomNameList.add("I");
        roomNameList.add("J");
        roomNameList.add("K");
        roomNameList.add("L");
        roomNameList.add("M");
        roomNameList.add("N");
        roomNameList.add("O");
        roomNameList.add("P");
        roomNameList.add("Q");
        roomNameList.add("R");
        roomNameList.add("S");
        roomNameList.add("T");
        roomNameList.add("U");
        roomNameList.add("V");
        roomNameList.add("W");
        roomNameList.add("X");
        roomNameList.add("Y");
        roomNameList.add("Z");

    }

    /**
     * 计算缩放比例
     */
    public static float calculateScaleRatio(int mapOriginWidth, int mapOriginHeight, int viewWidth, int viewHeight, int marginDp) {

        // The margin is converted from dp to px and taken off each axis before dividing.
        float widthSpace = viewWidth - DensityUtil.dp2px(App.getContext(), marginDp);
        float heightSpace = viewHeight - DensityUtil.dp2px(App.getContext(), marginDp);
        if (mapOriginWidth > 0 && mapOriginHeight > 0) {
            // Each quotient is rounded half up to one decimal, then the smaller is taken. Example:
            // 960/200 gives 4.8 and 700/200 gives 3.5, so min 3.5, and the step below keeps 3.0.
            float widthRatio = (float) new BigDecimal(widthSpace / mapOriginWidth)
                    .setScale(1, BigDecimal.ROUND_HALF_UP)
                    .floatValue();
            float heightRatio = (float) new BigDecimal(heightSpace / mapOriginHeight)
                    .setScale(1, BigDecimal.ROUND_HALF_UP)
                    .floatValue();
            float ratio = Math.min(widthRatio, heightRatio);
            LogUtil.d(TAG, "calculateScaleRatio : viewWidth : " + widthSpace + " ,mapOriginWidth : " + mapOriginWidth + " , ratio: " + ratio);
            // 向下取到整数或 .5
            float result = (int) ratio;
            // Unlike the report version there is no fallback, so any ratio below 1 comes out as 0;
            // 4.8 becomes 4.5.
            if ((ratio - result) > 0.5f) {
                result += 0.5f;
            }
            LogUtil.d(TAG, "calculateScaleRatio : " + result);
            return result;
        } else {
            //防止 mapOriginWidth = 0 时除零崩溃
            LogUtil.w(TAG, "地图的原始宽高小于等于0 , 不能计算缩放比例");
            // Callers get 0 for a map with no width or height.
            return 0;
        }
    }

    /**
     * 根据坐标 x,y 找到 原始点的索引 x,y
     *
     * @return 超出地图范围时返回 null
     */
    public static Point findOriginPoint(float x, float y, float ratio, int mapOriginWidth, int mapOriginHeight, int roomMapViewWidth, int roomMapViewHeight) {
        //地图缩放之后会占用的实际View大小
        float lapWidth = mapOriginWidth * ratio;
        // Repeats the drawing code's centring, so the ratio and view size passed in must be the
        // ones used to draw.
        float lapHeight = mapOriginHeight * ratio;
        //地图在View中画的起始点,满足严格居中
        float mapPointStartX = (roomMapViewWidth - lapWidth) / 2;
        float mapPointStartY = (roomMapViewHeight - lapHeight) / 2 + lapHeight;
        // Reverses the layout: the column counts cells right of startX and the row counts cells up
        // from the bottom edge, both truncated. Example: map 100x50, ratio 4, view 500x300 give
        // startX 50 and startY 250; the point (90, 230) gives col 10, row 5.
        int col = (int) ((x - mapPointStartX) / ratio);
        int row = (int) ((mapPointStartY - y) / ratio);

        // Only cells inside the grid are returned; anything else gives null.
        if (row >= 0 && row <= mapOriginHeight - 1 && col >= 0 && col <= mapOriginWidth - 1) {
            return new Point(col, row);
        } else {
            return null;
        }
    }

    /**
     * 处理管家的地图数据
     */
    public interface OnHandleManagerMapDataListener {
        /**
         * Called on the pool thread, once per handleManagerMapData call; an early exit passes an
         * empty bean.
         */
        void onHandleManagerMapData(ManagerMapBean bean);
    }

    /**
     * 处理房间号的地图数据
     */
    public interface OnHandleRoomNumberListener {
        /**
         * roomNumber holds room indices and roomName has one entry per index; an early exit passes
         * an empty list and an empty array.
         */
        void onHandleRoomNumber(ArrayList<Integer> roomNumber, int[] roomName);
    }
}
