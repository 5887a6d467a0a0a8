/*
 * Proposes, edits and draws one line that cuts the selected room of a grid map in two. roomLayer
 * is a flat grid indexed row * mapOriginWidth + column, where cells of the selected room hold 1 <<
 * (roomNum + 1); cells map to view coordinates by centring the scaled map and flipping rows.
 * setPoints can search edge-cell pairs from setPointList, rasterise each with getLineValue and
 * keep the legal pair with the most even area split; it then lays out the handles, buttons and hit
 * rectangles that onDraw uses. onTouchEvent drags an endpoint and, on release, snaps it to a room
 * edge along the line, revalidates, and either commits the line or restores the last recorded one.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.CalRoomAreaBean;
import com.zalvalia.narwelrobots.main.bean.ManagerMapBean;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;

/**
 * Not an Android View itself: the owning SplitRoomMapLayout forwards drawing and touch events to
 * onDraw and onTouchEvent, and supplies the view size, zoom scale, station rectangle and move
 * listener that this class reads.
 */
public class SplitLineView {

    private static final String TAG = "SplitLineView";
    /**
     * These states are only stored and returned through getSplitLineState and setSplitLineState;
     * nothing in this class changes its behaviour by state.
     */
    public static final int SPLIT_LINE_STATE_NORMAL = 6;
    public static final int SPLIT_LINE_STATE_CONFIRMED = 7;
    public static final int SPLIT_LINE_STATE_DELETED = 8;
    /**
     * Action codes passed into onTouchEvent. The logic here branches only on SPLIT_ACTION_MOVE_TOP
     * and SPLIT_ACTION_MOVE_BOTTOM while dragging, and on release treats every code other than
     * MOVE_TOP as moving endpoint 2.
     */
    static final int SPLIT_ACTION_CONFIRM = 1;
    static final int SPLIT_ACTION_DELETE = 2;
    static final int SPLIT_ACTION_MOVE_TOP = 3;
    static final int SPLIT_ACTION_MOVE_BOTTOM = 4;
    static final int SPLIT_ACTION_GESTURE_SCALE = 5;
    static final int SPLIT_ACTION_NONE = 0;
    private double delta = 1E-8;
    /**
     * Action captured on ACTION_DOWN and read on ACTION_UP to decide which end findObsOnLine
     * snaps; reset to SPLIT_ACTION_NONE after a release that is not on a button.
     */
    private int curSplitAction;
    /**
     * Half width, in view units, of the band around the line that checkSplitLineContainsStation
     * tests against the station rectangle; for a vertical line at x 100 the band spans x 95 to
     * 105.
     */
    private static float DOOR_HALF_WIDTH = 5;
    /**
     * View pixels per map cell, read from the map bean; also the snapping tolerance, the step size
     * of the button layout and the unit of the minimum line length of 9 cells.
     */
    private float scaleRatio;//放大倍数
    /**
     * Same RectF object as the parent's station rectangle; the eight station corner fields are
     * float copies taken in the constructor, so they keep the values the rectangle had at that
     * time.
     */
    private final RectF stationRectF;

    private SplitRoomMapLayout parent;
    private RectF splitLineRectF;//分割线选择范围
    private RectF delRectF;//删除按钮选择范围
    private RectF confirmRectF;//确认按钮选择范围
    private RectF point1RectF;//分割线点1按钮选择范围
    private RectF point2RectF;//分割线点2按钮选择范围
    /**
     * Top-left drawing positions computed by setPoints and read by onDraw; the hit rectangles are
     * derived from them in the same call.
     */
    private float bmpDelLeft, bmpDelTop, bmpConfirmLeft, bmpConfirmTop, bmpPoint1Left, bmpPoint1Top, bmpPoint2Left, bmpPoint2Top;//bitmap存放位置
    private Bitmap bmpDelete; //删除按钮bitmap
    private Bitmap bmpConfirm;//确认按钮bitmap
    private Bitmap bmpPoint;  //端点按钮bitmap
    private final ManagerMapBean managerMapBean;
    private final int curSelectedRoomNum; //选择的房间id
    private int splitLineState = SPLIT_LINE_STATE_NORMAL;
    private Paint mPaint;
    /**
     * Last touch position; ACTION_MOVE measures each delta from it and then updates it, so a drag
     * is applied in small increments rather than from the original press.
     */
    private float downX, downY;
    private float point1X, point1Y, point2X, point2Y;
    /**
     * Flat map grid from the map bean, only read here; checkRoomAreaLegality works on a copy when
     * it needs to mark line cells.
     */
    private final List<Integer> roomLayer;
    private SparseArray<List<Float>> doorsPoints;
    /**
     * Layer values that mark door cells; a candidate endpoint within two cells of any of them is
     * rejected, and a flood-filled region touching one is taken as a side of the cut.
     */
    private ArrayList<Integer> doorsValue;
    private final int mapOriginWidth;
    private final int mapOriginHeight;
    private float stationTopLeftX, stationTopLeftY, stationTopRightX, stationTopRightY, stationBottomLeftX, stationBottomLeftY, stationBottomRightX, stationBottomRightY;
    /**
     * Flat cell indices tried in order as the first endpoint by setPoints; null until setPointList
     * is called, so a search before that throws NullPointerException.
     */
    private ArrayList<Integer> priorityDoorEdgePoints;
    /**
     * Flat indices of the selected room's edge cells, scanned by findObsOnLine when snapping a
     * dragged endpoint.
     */
    private ArrayList<Integer> curRoomEdgePoints;
    private ArrayList<Float> curSelectedRoomPoints;
    private SplitRoomMapLayout.OnSplitLineMoveListener onSplitLineMoveListener;
    /**
     * Endpoints of the last accepted line, written when setPoints runs with isNeedRecord; a
     * release that fails any check puts the line back here, and before the first recorded call
     * they are all 0.
     */
    private float lastRecordX1;
    private float lastRecordY1;
    private float lastRecordX2;
    private float lastRecordY2;
    private final int curSelectedRoomValue;
    /**
     * Cell count of the selected room, used to derive the area on the far side of a line without a
     * second flood fill.
     */
    private final int curRoomTotalSize;
    private ArrayList<Point> sortEdgePoints;
    /**
     * Flat indices of the cells of the current accepted line; setPoints and onTouchEvent clear and
     * refill this list in place, so a list handed to setSplitLineIndex is the one that changes.
     */
    private ArrayList<Integer> splitLineIndex = new ArrayList<>();

    /**
     * Minimum cell count each side of a split must reach; static and non-final, so a change
     * affects every instance.
     */
    static float ROOM_AREA_LIMITED = 70;
    /**
     * Gates only checkSplitLineContainsStation; terminalPointNearStation tests the station
     * rectangle regardless. False until setStationInRoom is called.
     */
    private boolean stationInCurSelectedRoom;

    /**
     * Captures parent and map bean data once; the line has no endpoints until setPoints runs, and
     * the parent must already hold its station rectangle and move listener because both are read
     * here.
     */
    public SplitLineView(SplitRoomMapLayout parent, ManagerMapBean managerMapBean, int curSelectedRoomNum) {
        this.parent = parent;
        this.stationRectF = parent.stationRectF;
        this.curSelectedRoomNum = curSelectedRoomNum;
        this.managerMapBean = managerMapBean;
        this.scaleRatio = managerMapBean.getRatio();
        // Both room lists are cast to ArrayList, so the bean must hold ArrayList instances for
        // this room number or the cast throws ClassCastException.
        curRoomEdgePoints = (ArrayList<Integer>) managerMapBean.getRoomEdgePoints().get(curSelectedRoomNum);
        curSelectedRoomPoints = (ArrayList<Float>) managerMapBean.getRoomPoints().get(curSelectedRoomNum);
        doorsPoints = managerMapBean.getDoorsPoints();
        doorsValue = managerMapBean.getDoorsValue();
        roomLayer = managerMapBean.getRoomLayer();
        splitLineRectF = new RectF();
        delRectF = new RectF();
        confirmRectF = new RectF();
        point1RectF = new RectF();
        point2RectF = new RectF();
        onSplitLineMoveListener = parent.getOnSplitLineMoveListener();
        mapOriginWidth = managerMapBean.getMapOriginWidth();
        mapOriginHeight = managerMapBean.getMapOriginHeight();
        // Shift by roomNum + 1: room 0 gives 2, room 1 gives 4, room 3 gives 16.
        curSelectedRoomValue = (1 << (curSelectedRoomNum + 1));
        // Counting needs curSelectedRoomValue and roomLayer, so this must stay after both
        // assignments.
        curRoomTotalSize = getRoomTotalSize(curSelectedRoomValue);
        // Corners of the station rectangle in view coordinates, top having the smaller y; later
        // edits to the shared RectF are not seen by these copies.
        stationTopLeftX = stationRectF.left;
        stationTopLeftY = stationRectF.top;
        stationTopRightX = stationRectF.right;
        stationTopRightY = stationRectF.top;
        stationBottomLeftX = stationRectF.left;
        stationBottomLeftY = stationRectF.bottom;
        stationBottomRightX = stationRectF.right;
        stationBottomRightY = stationRectF.bottom;
        // Paint and bitmaps must exist before setPoints runs, since it reads the bitmap sizes for
        // every layout.
        initPaint();
        initBitmap(parent.getContext());
    }

    public void setSplitLineIndex(ArrayList<Integer> splitLineIndex) {
        this.splitLineIndex = splitLineIndex;
    }

    public ArrayList<Integer> getEdgePointQueue() {
        return priorityDoorEdgePoints;
    }

    public ArrayList<Point> getSortEdgePoints() {
        return sortEdgePoints;
    }

    /**
     * Must be called before setPoints with checkEdgePoint true; the lists are kept by reference,
     * not copied.
     */
    public void setPointList(ArrayList<Integer> priorityDoorEdgePoints, ArrayList<Point> sortEdgePoints) {
        this.priorityDoorEdgePoints = priorityDoorEdgePoints;
        this.sortEdgePoints = sortEdgePoints;
    }

    public SplitRoomMapLayout getParent() {
        return parent;
    }

    public void setParent(SplitRoomMapLayout parent) {
        this.parent = parent;
    }

    public float getPoint1X() {
        return point1X;
    }

    public float getPoint1Y() {
        return point1Y;
    }

    public float getPoint2X() {
        return point2X;
    }

    public float getPoint2Y() {
        return point2Y;
    }

    public int getSplitLineState() {
        return splitLineState;
    }

    public void setSplitLineState(int splitLineState) {
        this.splitLineState = splitLineState;
    }

    public RectF getDelRectF() {
        return delRectF;
    }

    public RectF getConfirmRectF() {
        return confirmRectF;
    }

    public RectF getPoint1RectF() {
        return point1RectF;
    }

    public RectF getPoint2RectF() {
        return point2RectF;
    }

    public int getCurSelectedRoomNum() {
        return curSelectedRoomNum;
    }

    /**
     * Counts cells whose layer value equals the room value; the Integer is unboxed, so the
     * comparison is numeric.
     */
    private int getRoomTotalSize(int curSelectedRoomValue) {
        int count = 0;
        for (int i = 0; i < roomLayer.size(); i++) {
            if (roomLayer.get(i) == curSelectedRoomValue) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sets both endpoints and lays out handles and buttons around them. With checkEdgePoint the
     * passed coordinates are replaced: the search below overwrites the parameters with the best
     * candidate, or shows a toast and returns false with every field unchanged. isNeedRecord also
     * stores the endpoints as the fallback for a rejected drag. Returns true whenever no search is
     * asked for.
     */
    public boolean setPoints(float point1X, float point1Y, float point2X, float point2Y, boolean isNeedRecord, boolean checkEdgePoint) {
        if (checkEdgePoint) {
            boolean isFind = false;
            // Marks cells already used as a first endpoint, so duplicates in the priority list are
            // skipped and no such cell is reused as a second endpoint.
            boolean[] hasVisit = new boolean[roomLayer.size()];
            for (int i = 0; i < priorityDoorEdgePoints.size(); i++) {
                Point point = new Point();
                point.x = priorityDoorEdgePoints.get(i) % mapOriginWidth;
                point.y = priorityDoorEdgePoints.get(i) / mapOriginWidth;
                if (hasVisit[point.y * mapOriginWidth + point.x]) {
                    continue;
                }
                hasVisit[priorityDoorEdgePoints.get(i)] = true;
                // Door proximity is tested on grid cells, station proximity on view coordinates
                // after conversion.
                if (checkNearToDoors(point)) {
                    continue;
                }
                // Map cell to view: with view width 1080, 200 columns and ratio 5 the left margin
                // is 40, so column 10 lands at x 90; rows count upward from the map's bottom edge,
                // so with view height 1920 and 300 rows, row 10 lands at y 1660.
                float x1 = (parent.getWidth() - mapOriginWidth * scaleRatio) / 2 + point.x * scaleRatio;
                float y1 = (parent.getHeight() + mapOriginHeight * scaleRatio) / 2 - point.y * scaleRatio;
                if (terminalPointNearStation(x1, y1)) {
                    continue;
                }
                // Reset for each first endpoint; the smallest absolute area difference among its
                // legal partners wins, and ties go to the later partner because the test is <=.
                int minAreaGap = Integer.MAX_VALUE;
                for (int j = 0; j < sortEdgePoints.size(); j++) {
                    Point point2 = sortEdgePoints.get(j);
                    if (hasVisit[point2.y * mapOriginWidth + point2.x]) {
                        continue;
                    }
                    float x2 = (parent.getWidth() - mapOriginWidth * scaleRatio) / 2 + point2.x * scaleRatio;
                    float y2 = (parent.getHeight() + mapOriginHeight * scaleRatio) / 2 - point2.y * scaleRatio;
                    // A partner must lie outside the station rectangle, be at least 9 cells away
                    // in view units, keep the band around the line off the station and not sit
                    // within two cells of a door.
                    if (!terminalPointNearStation(x2, y2) && pointsDist(x1, y1, x2, y2) >= scaleRatio * 9
                            && !checkSplitLineContainsStation(x1, y1, x2, y2) && !checkNearToDoors(point2)) {

                        // Validity is judged on the rasterised cells: interior cells must lie in
                        // the room and both sides must reach ROOM_AREA_LIMITED cells.
                        ArrayList<Integer> queryIndexValue = getLineValue(point, point2);
                        boolean isSplitLineLegality = checkSpiltLineLegality(queryIndexValue);
                        if (isSplitLineLegality) {
                            boolean[] hasVisit2 = new boolean[roomLayer.size()];
                            CalRoomAreaBean bean = checkRoomAreaLegality(queryIndexValue, hasVisit2, 0);
                            // Writing to the parameters, not the fields, carries the winner to the
                            // assignments after the search.
                            if (bean != null && bean.getDelta() <= minAreaGap) {
                                isFind = true;
                                splitLineIndex.clear();
                                splitLineIndex.addAll(queryIndexValue);
                                minAreaGap = bean.getDelta();
                                point2X = x2;
                                point2Y = y2;
                                point1X = x1;
                                point1Y = y1;
                            }
                        }
                    }
                }
                // The search stops at the first first-endpoint that has any legal partner, so list
                // order decides before area balance does.
                if (minAreaGap < Integer.MAX_VALUE) {
                    break;
                }
            }
            // No pair passed: a toast is shown and the current line is kept.
            if (!isFind) {
                ToastUtils.show(App.getContext().getString(R.string.split_room_choose_aroom_area_too_slim));
                return false;
            }
        }
        // Reached with either the caller's coordinates or the search winner.
        this.point1X = point1X;
        this.point1Y = point1Y;
        this.point2X = point2X;
        this.point2Y = point2Y;
        if (isNeedRecord) {
            lastRecordX1 = point1X;
            lastRecordY1 = point1Y;
            lastRecordX2 = point2X;
            lastRecordY2 = point2Y;
        }
        float cX = (point1X + point2X) / 2;
        float cY = (point1Y + point2Y) / 2;

        // Near-vertical lines (x gap within one cell) get the delete button 100 pixels left of the
        // midpoint and confirm 100 right; near-horizontal ones get delete 100 above and confirm
        // 100 below.
        if (Math.abs(point1X - point2X) <= scaleRatio * 1) {
            LogUtil.w(TAG, "zzzz 1");
            bmpDelLeft = cX - 100 - bmpDelete.getWidth() / 2f;
            bmpDelTop = cY - bmpDelete.getHeight() / 2f;
            bmpConfirmLeft = cX + 100 - bmpConfirm.getWidth() / 2f;
            bmpConfirmTop = cY - bmpConfirm.getHeight() / 2f;
        } else if (Math.abs(point1Y - point2Y) <= scaleRatio * 1) {
            LogUtil.w(TAG, "zzzz 2");
            bmpDelLeft = cX - bmpDelete.getWidth() / 2f;
            bmpDelTop = cY - 100 - bmpDelete.getHeight() / 2f;
            bmpConfirmLeft = cX - bmpConfirm.getWidth() / 2f;
            bmpConfirmTop = cY + 100 - bmpConfirm.getHeight() / 2f;
        } else {
            LogUtil.w(TAG, "zzzz 3");
            //根据直线的斜率以及经过的点拿到k和b
            float k = (point2Y - point1Y) / (point2X - point1X);
            // k2 is the slope perpendicular to the line and b puts that perpendicular through the
            // midpoint; k is finite and non-zero here because the near-vertical and
            // near-horizontal cases were taken above.
            float k2 = -1 / k;
            float b = cY - k2 * cX;
            float x = cX - scaleRatio * 1;
            float y;
            // Walks left along the perpendicular one cell width at a time, mirroring each point
            // through the midpoint for the confirm button. Example with slope 1 and ratio 5: each
            // step adds about 7.07 pixels of distance, step 13 is at 91.9 and step 14 at 98.99,
            // within one cell of 100, so delete lands near (cX - 70, cY + 70) and confirm near (cX
            // + 70, cY - 70).
            while (x > Integer.MIN_VALUE) {
                y = k2 * x + b;
                float ox = cX * 2 - x;
                float oy = cY * 2 - y;
                double distance = pointsDist(x, y, cX, cY);
                // Stops at the first point either beyond 120 pixels or within one cell width of
                // 100 pixels from the midpoint; both outcomes place the buttons the same way.
                if (distance > 120) {
                    LogUtil.w(TAG, " zzzz x = " + x + " ,y= " + y);
                    bmpDelLeft = x - bmpDelete.getWidth() / 2f;
                    bmpDelTop = y - bmpDelete.getHeight() / 2f;
                    bmpConfirmLeft = ox - bmpConfirm.getWidth() / 2f;
                    bmpConfirmTop = oy - bmpConfirm.getHeight() / 2f;
                    break;
                } else if (Math.abs(distance - 100) < scaleRatio * 1) {
                    LogUtil.w(TAG, " zzzz x = " + x + " ,y= " + y);
                    bmpDelLeft = x - bmpDelete.getWidth() / 2f;
                    bmpDelTop = y - bmpDelete.getHeight() / 2f;
                    bmpConfirmLeft = ox - bmpConfirm.getWidth() / 2f;
                    bmpConfirmTop = oy - bmpConfirm.getHeight() / 2f;
                    break;
                }
                x -= scaleRatio * 1;

            }
        }

        // Handle bitmaps are centred on the endpoints.
        bmpPoint1Left = point1X - bmpPoint.getWidth() / 2f;
        bmpPoint1Top = point1Y - bmpPoint.getHeight() / 2f;
        bmpPoint2Left = point2X - bmpPoint.getWidth() / 2f;
        bmpPoint2Top = point2Y - bmpPoint.getHeight() / 2f;
        splitLineRectF.set(point1X - 40 * 3, point1Y - 20, point2X + 40 * 3, point2Y + 20);
        delRectF.set(bmpDelLeft, bmpDelTop, bmpDelLeft + bmpDelete.getWidth(), bmpDelTop + bmpDelete.getHeight());
        confirmRectF.set(bmpConfirmLeft, bmpConfirmTop, bmpConfirmLeft + bmpConfirm.getWidth(), bmpConfirmTop + bmpConfirm.getHeight());
        // Endpoint 1's hit area is widened by 25 to the left, right and upward; endpoint 2's by 25
        // to the left, right and downward.
        point1RectF.set(bmpPoint1Left - 25, bmpPoint1Top - 25, bmpPoint1Left + bmpPoint.getWidth() + 25, bmpPoint1Top + bmpPoint.getHeight());
        point2RectF.set(bmpPoint2Left - 25, bmpPoint2Top, bmpPoint2Left + bmpPoint.getWidth() + 25, bmpPoint2Top + bmpPoint.getHeight() + 25);
        return true;
    }

    /**
     * Stroke width grows with the cell size, so the drawn line stays about one cell thick at any
     * zoom of the map.
     */
    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.parseColor("#f1d000"));
        mPaint.setStrokeWidth(scaleRatio + 0.8f);
    }

    /**
     * Bitmaps are decoded once per instance; their sizes drive all button and handle placement in
     * setPoints.
     */
    private void initBitmap(Context context) {
        bmpDelete = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_split_line_del);
        bmpConfirm = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_split_line_confirm);
        bmpPoint = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_split_line_point);
    }

    /**
     * 计算拟分割线是否合法, 分割线两边的房间面积都不能小于ROOM_AREA_LIMITED。
     */
    public CalRoomAreaBean checkRoomAreaLegality(ArrayList<Integer> queryIndexValue, boolean[] hasVisit, int tmpVisitedArea
    ) {
        // Flood-fills the room with eight-neighbour steps on a copy of the grid where line cells
        // are -1, looking for a region that touches the line or a door; the far side is then
        // curRoomTotalSize minus that region minus the line length. hasVisit is filled in place
        // and handed back in the bean, so callers pass a fresh array and tmpVisitedArea 0. Returns
        // null when either side is under ROOM_AREA_LIMITED; with no room cell to start from both
        // sizes stay 0.
        int areaSize = 0;
        List<Integer> layer = new ArrayList<>(roomLayer);
        /*将layer中分割线上的点置为-1,避免分割线上的点影响判断结果*/
        for (int i = 0; i < queryIndexValue.size(); i++) {
            // Line cells become -1 so the fill cannot cross them and a region beside them can be
            // recognised.
            layer.set(queryIndexValue.get(i), -1);
        }
        // First four pairs are the orthogonal steps, the last four the diagonals; getLineValue
        // seals diagonal gaps at the line ends for exactly this kind of fill.
        int[] dx = {-1, 1, 0, 0, 1, 1, -1, -1};
        int[] dy = {0, 0, 1, -1, 1, -1, -1, 1};
        Queue<Integer> pos = new LinkedList<>();
        boolean hasClearArea = false;
        int tmpVisitedArea2 = 0;
        int visitedArea2 = 0;
        for (int i = 0; i < layer.size(); i++) {
            if (hasVisit[i]) {
                continue;
            }
            // Each unvisited room cell starts a new region; areaSize restarts from tmpVisitedArea
            // and the contact flag is cleared.
            if (layer.get(i) == curSelectedRoomValue) {
                areaSize = tmpVisitedArea;
                hasClearArea = false;
                pos.offer(i);
                hasVisit[i] = true;
                while (!pos.isEmpty()) {
                    int cur = pos.poll();
                    areaSize++;
                    int x = cur % mapOriginWidth;
                    int y = cur / mapOriginWidth;
                    //八连通
                    for (int j = 0; j < dx.length; j++) {
                        int tx = x + dx[j];
                        int ty = y + dy[j];
                        if (tx < 0 || ty < 0 || tx > mapOriginWidth - 1 || ty > mapOriginHeight - 1) {
                            continue;
                        }
                        int index = ty * mapOriginWidth + tx;
                        //已经加入队列
                        if (hasVisit[index]) {
                            continue;
                        }
                        /*检查该片区域是否与门或分割线相邻*/
                        if (!hasClearArea) {
                            // Only the first contact matters, so the door and line tests stop once
                            // the flag is set; door and line cells are never queued, since only
                            // room cells are.
                            for (int k = 0; k < doorsValue.size(); k++) {
                                if (layer.get(index).equals(doorsValue.get(k))) {
                                    hasClearArea = true;
                                    break;
                                }
                            }
                            if (layer.get(index) == -1) {
                                hasClearArea = true;
                            }
                        }
                        if (layer.get(index) == curSelectedRoomValue) {
                            pos.offer(index);
                            hasVisit[index] = true;
                        }
                    }
                }
                // A lone room cell wedged against the line or a door is skipped so it is not
                // mistaken for one side of the cut.
                if (areaSize == 1 && hasClearArea) {
                    continue;
                }
                // Far-side size: a 300-cell room, a 20-cell line and a 130-cell region leave 150.
                tmpVisitedArea2 = curRoomTotalSize - areaSize - queryIndexValue.size();
                // A region touching the line or a door is taken as one side; when the map has no
                // doors, a region that already leaves enough cells on both sides is accepted as
                // well.
                if (hasClearArea) {
                    break;
                } else if (areaSize > ROOM_AREA_LIMITED && tmpVisitedArea2 > ROOM_AREA_LIMITED && doorsValue.size() == 0) {
                    break;
                }
            }
        }
        visitedArea2 = tmpVisitedArea2;
        
        // Both sides must reach the limit. In the 130 and 150 example the difference is 20, and
        // the bean is built from the filled array, the region plus line cells (150) and that
        // absolute difference.
        if (areaSize >= ROOM_AREA_LIMITED && visitedArea2 >= ROOM_AREA_LIMITED) {
            int delta = areaSize - visitedArea2;
            LogUtil.d(TAG, "checkRoomAreaLegality tmpVisitedArea:" + areaSize + " splitArea2:" + visitedArea2 + "  delta:" + Math.abs(delta));
            return new CalRoomAreaBean(hasVisit, areaSize + queryIndexValue.size(), Math.abs(delta));
        } else {
            return null;
        }

    }

    /**
     * 判断这条分割线是否合法
     *
     * @return true 合法
     * false 非法
     */
    public boolean checkSpiltLineLegality(ArrayList<Integer> queryIndexValue) {
        // Works on the sorted cell list from getLineValue, whose first and last entries act as the
        // line's ends. A cell outside the room met by either pass makes the line illegal. Cells
        // are classed by the sign of the cross product against the first-to-last vector, and a
        // cell whose four orthogonal neighbours all lie in the room counts as interior.
        LogUtil.d(TAG, "checkSpiltLineLegality enter curRoomTotalSize:" + queryIndexValue.size());
        boolean flag = true;
        int pointStartX = queryIndexValue.get(0) % mapOriginWidth;
        int pointStartY = queryIndexValue.get(0) / mapOriginWidth;
        int pointEndX = queryIndexValue.get(queryIndexValue.size() - 1) % mapOriginWidth;
        int pointEndY = queryIndexValue.get(queryIndexValue.size() - 1) / mapOriginWidth;
        int[] dx = {-1, 1, 0, 0};
        int[] dy = {0, 0, -1, 1};
        int leftFlag = -1;
        int rightFlag = -1;
        // Scanning backward, leftFlag and rightFlag take the highest index of an interior cell on
        // the positive and negative side; cells exactly on the first-to-last line (cross product
        // 0) belong to neither side.
        for (int j = queryIndexValue.size() - 2; j >= 0; j--) {
            int leftNumber = 0;
            int ptIndex = queryIndexValue.get(j);
            int ptX = ptIndex % mapOriginWidth;
            int ptY = ptIndex / mapOriginWidth;
            if (roomLayer.get(ptIndex) != curSelectedRoomValue) {
                return false;
            }
            //用叉积判断点在起点到终点连线的哪一侧
            float res = crossProduct(ptX - pointStartX, ptY - pointStartY, pointEndX - pointStartX, pointEndY - pointStartY);
            for (int i = 0; i < dx.length; i++) {
                int tx = ptX + dx[i];
                int ty = ptY + dy[i];
                if (tx < 0 || ty < 0 || tx > mapOriginWidth - 1 || ty > mapOriginHeight - 1) {
                    continue;
                }
                if (roomLayer.get(ty * mapOriginWidth + tx) == curSelectedRoomValue) {
                    leftNumber++;
                }
            }
            if (res > 0) {
                if (leftFlag == -1 && leftNumber == 4) {
                    leftFlag = j;
                }
            } else if (res < 0) {
                if (rightFlag == -1 && leftNumber == 4) {
                    rightFlag = j;
                }
            }
            if (leftFlag != -1 && rightFlag != -1) {
                break;
            }
        }
        // A side with no interior cell gets size - 2, so the forward pass covers almost the whole
        // line for that side.
        if (leftFlag == -1) {
            leftFlag = queryIndexValue.size() - 2;
        }
        if (rightFlag == -1) {
            rightFlag = queryIndexValue.size() - 2;
        }
        boolean isFlag = false;
        boolean isFlag2 = false;
        // Forward pass: on each side, once an interior cell has been seen before that side's flag,
        // a later cell on that side before the flag with any neighbour outside the room makes the
        // line illegal. So a line that touches the room border on one side, runs through the
        // interior and touches the border again before that side's last interior cell is refused.
        // The pass stops once k has reached both flags.
        for (int k = 1; k < queryIndexValue.size() - 1; k++) {
            int leftNumber2 = 0;
            int ptIndex = queryIndexValue.get(k);
            if (roomLayer.get(ptIndex) != curSelectedRoomValue) {
                return false;
            }
            if (k >= leftFlag && k >= rightFlag) {
                break;
            }
            int ptX = ptIndex % mapOriginWidth;
            int ptY = ptIndex / mapOriginWidth;
            //用叉积判断点在起点到终点连线的哪一侧
            float res = crossProduct(ptX - pointStartX, ptY - pointStartY, pointEndX - pointStartX, pointEndY - pointStartY);
            for (int i = 0; i < dx.length; i++) {
                int tx = ptX + dx[i];
                int ty = ptY + dy[i];
                if (tx < 0 || ty < 0 || tx > mapOriginWidth - 1 || ty > mapOriginHeight - 1) {
                    continue;
                }
                if (roomLayer.get(ty * mapOriginWidth + tx) == curSelectedRoomValue) {
                    leftNumber2++;
                }
            }
            if (res > 0 && k < leftFlag) {
                if (leftNumber2 == 4 && !isFlag) {
                    isFlag = true;
                } else if (isFlag && leftNumber2 < 4) {
                    return false;
                }
            } else if (res < 0 && k < rightFlag) {
                if (leftNumber2 == 4 && !isFlag2) {
                    isFlag2 = true;
                } else if (isFlag2 && leftNumber2 < 4) {
                    return false;
                }

            }
        }
        LogUtil.d(TAG, "checkSpiltLineLegality true");
        return flag;
    }

    /**
     * Z component of the 2D cross product; its sign tells on which side of the second vector the
     * first lies, and 0 means collinear.
     */
    private float crossProduct(float x1, float y1, float x2, float y2) {
        return x1 * y2 - y1 * x2;
    }

    /**
     * 计算线上的点
     *
     * @param pointStart 起点
     * @param pointEnd   终点
     * @return 计算出的线段上的点
     */
    private ArrayList<Integer> getLineValue(Point pointStart, Point pointEnd) {
        // Steps along the longer axis and rounds the other; when the rounded coordinate jumps, it
        // first adds the cells at the previous step spanning the jump, so consecutive cells in
        // walk order share an edge. Example from (0,0) to (4,2): (0,0), (0,1), (1,1), (2,1),
        // (2,2), (3,2), (4,2).
        ArrayList<Point> points = new ArrayList<>();
        int dx = pointEnd.x - pointStart.x;
        int dy = pointEnd.y - pointStart.y;
        int ddx = Math.abs(dx);
        int ddy = Math.abs(dy);
        points.add(pointStart);
        if (ddx > ddy) {
            Point lastPoint = pointStart;
            for (int i = 0; i <= ddx; i++) {
                Point temp = new Point();
                temp.x = pointStart.x + Math.round(dx * i / (float) ddx);
                temp.y = pointStart.y + Math.round(dy * i / (float) ddx);
                if (lastPoint.y < temp.y) {
                    for (int j = lastPoint.y; j <= temp.y; j++) {
                        Point temp2 = new Point();
                        temp2.x = lastPoint.x;
                        temp2.y = j;
                        points.add(temp2);
                    }
                } else if (lastPoint.y > temp.y) {
                    for (int j = lastPoint.y; j >= temp.y; j--) {
                        Point temp2 = new Point();
                        temp2.x = lastPoint.x;
                        temp2.y = j;
                        points.add(temp2);
                    }
                }
                points.add(temp);
                lastPoint = temp;
            }
            points.add(pointEnd);
        } else {
            Point lastPoint = pointStart;
            for (int i = 0; i <= ddy; i++) {
                Point temp = new Point();
                temp.x = pointStart.x + Math.round(dx * i / (float) ddy);
                temp.y = pointStart.y + Math.round(dy * i / (float) ddy);
                if (lastPoint.x < temp.x) {
                    for (int j = lastPoint.x; j <= temp.x; j++) {
                        Point temp2 = new Point();
                        temp2.y = lastPoint.y;
                        temp2.x = j;
                        points.add(temp2);
                    }
                } else if (lastPoint.x > temp.x) {
                    for (int j = lastPoint.x; j >= temp.x; j--) {
                        Point temp2 = new Point();
                        temp2.y = lastPoint.y;
                        temp2.x = j;
                        points.add(temp2);
                    }
                }
                points.add(temp);
                lastPoint = temp;
            }
            points.add(pointEnd);
        }
        // Diagonal offsets around each end: where the diagonal cell is outside the room but both
        // cells between it and the end are inside, those two cells are added. They are diagonal
        // neighbours of each other, so without them the eight-way fill in checkRoomAreaLegality
        // could slip round the end of the line from one side to the other.
        int[] dx2 = {1, 1, -1, -1};
        int[] dy2 = {1, -1, -1, 1};
        for (int i = 0; i < dx2.length; i++) {
            Point coord = new Point();
            int tx = pointStart.x + dx2[i];
            int ty = pointStart.y + dy2[i];
            // Neighbours outside the map are skipped, so an end point on the map border stays
            // inside roomLayer.
            if (tx < 0 || ty < 0 || tx > mapOriginWidth - 1 || ty > mapOriginHeight - 1) {
                continue;
            }
            if (roomLayer.get(ty * mapOriginWidth + tx) != curSelectedRoomValue &&
                    roomLayer.get(pointStart.y * mapOriginWidth + tx) == curSelectedRoomValue &&
                    roomLayer.get(ty * mapOriginWidth + pointStart.x) == curSelectedRoomValue
            ) {
                coord.x = tx;
                coord.y = pointStart.y;
                points.add(coord);
                coord = new Point();
                coord.x = pointStart.x;
                coord.y = ty;
                points.add(coord);
            }
        }
        // Same sealing step for the end cell.
        for (int i = 0; i < dx2.length; i++) {
            Point coord = new Point();
            int tx = pointEnd.x + dx2[i];
            int ty = pointEnd.y + dy2[i];
            if (tx < 0 || ty < 0 || tx > mapOriginWidth - 1 || ty > mapOriginHeight - 1) {
                continue;
            }
            if (roomLayer.get(ty * mapOriginWidth + tx) != curSelectedRoomValue &&
                    roomLayer.get(pointEnd.y * mapOriginWidth + tx) == curSelectedRoomValue &&
                    roomLayer.get(ty * mapOriginWidth + pointEnd.x) == curSelectedRoomValue
            ) {
                coord.x = tx;
                coord.y = pointEnd.y;
                points.add(coord);
                coord = new Point();
                coord.x = pointEnd.x;
                coord.y = ty;
                points.add(coord);
            }
        }
        // Slope in grid units; a vertical line is given 1. A positive slope sorts cells by x then
        // ascending y, otherwise by x then descending y, so the list follows the line from its
        // left end.
        float lineK = pointStart.x != pointEnd.x ? ((pointStart.y - pointEnd.y) / (float) (pointStart.x - pointEnd.x)) : 1;
        Set<Point> sortedPoints;
        if (lineK > 0) {
            sortedPoints = new TreeSet<>(new Comparator<Point>() {
                @Override
                public int compare(Point o1,
                                   Point o2) {
                    if (o1.x == o2.x) {
                        return o1.y - o2.y;
                    } else {
                        return o1.x - o2.x;
                    }
                }
            });
        } else {
            sortedPoints = new TreeSet<>(new Comparator<Point>() {
                @Override
                public int compare(Point o1,
                                   Point o2) {
                    if (o1.x == o2.x) {
                        return o2.y - o1.y;
                    } else {
                        return o1.x - o2.x;
                    }
                }
            });
        }
        /*按x或y轴给点排序*/
        HashSet<Point> h = new HashSet<>(points);
        // The HashSet drops duplicate cells first; the TreeSet also drops any pair its comparator
        // calls equal, which for these comparators means the same cell.
        sortedPoints.addAll(h);
        /*---计算线--*/
        ArrayList<Point> arrayList = new ArrayList<>(sortedPoints);
        ArrayList<Integer> result = new ArrayList<>();
        result.clear();
        // Each cell becomes a flat index, row * mapOriginWidth + column.
        for (int i = 0; i < arrayList.size(); i++) {
            Point point = arrayList.get(i);
            result.add(point.y * mapOriginWidth + point.x);
        }
        return result;
    }

    /**
     * 给定多边形的坐标和一点point, 判断该点是否在多边形内部
     *
     * @param A 矩形的点A坐标
     * @param B 矩形的点B坐标
     * @param C 矩形的点C坐标
     * @param D 矩形的点D坐标
     * @param P 要判断的点P坐标
     * @return 在内部为true，否则false
     */
    public static boolean isPointInRect(PointF A, PointF B, PointF C, PointF D, PointF P) {
        // Compares the sum of the four triangles P forms with each side against the
        // quadrilateral's area; the sums match when P is inside or on an edge and exceed it when
        // outside. Corners must be given in order around the shape, and the comparison is exact,
        // with no tolerance.
        return (triangleArea(A, B, P) + triangleArea(B, C, P) + triangleArea(C, D, P) + triangleArea(D, A, P)) == (triangleArea(A, B, C) + triangleArea(C, D, A));
    }

    /**
     * 由p1, p2, p3三个点构成的三角形的面积
     */
    private static double triangleArea(PointF p1, PointF p2, PointF p3) {
        // Half the absolute cross product of three points, the shoelace formula: (0,0), (4,0),
        // (0,3) gives 6.
        return Math.abs((p1.x * p2.y + p2.x * p3.y + p3.x * p1.y - p2.x * p1.y - p3.x * p2.y - p1.x * p3.y) / 2.0);
    }

    public void onDraw(Canvas canvas) {
        LogUtil.d(TAG, "onDraw == ");
        // Drawn in the order line, handles, buttons, so the buttons sit on top; all positions come
        // from the last setPoints call.
        canvas.drawLine(point1X, point1Y, point2X, point2Y, mPaint);
        canvas.drawBitmap(bmpPoint, bmpPoint1Left, bmpPoint1Top, mPaint);
        canvas.drawBitmap(bmpPoint, bmpPoint2Left, bmpPoint2Top, mPaint);
        canvas.drawBitmap(bmpDelete, bmpDelLeft, bmpDelTop, mPaint);
        canvas.drawBitmap(bmpConfirm, bmpConfirmLeft, bmpConfirmTop, mPaint);
    }

    //功能：两点间距离计算
    public static double lineSpace(double x1, double y1, double x2, double y2) {
        // Euclidean distance in doubles; pointToLine uses it for all three sides of its triangle.
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * action is the part of the line the caller decided was touched; ACTION_DOWN stores it,
     * ACTION_MOVE follows the argument directly, and ACTION_UP uses the stored copy.
     */
    public void onTouchEvent(MotionEvent event, int action) {
        LogUtil.d(TAG, "onTouchEvent " + action);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                curSplitAction = action;
                downX = event.getX();
                downY = event.getY();
                LogUtil.d(TAG, "down : x " + downX + " , y : " + downY);
                break;
            case MotionEvent.ACTION_MOVE: {
                float nowX = event.getX();
                float nowY = event.getY();
                // Screen movement is divided by the parent's zoom scale to get movement in the
                // unscaled coordinates the endpoints live in; at scale 2 a 40-pixel drag moves the
                // point 20.
                float deltaX = (nowX - downX) / parent.getScale();
                float deltaY = (nowY - downY) / parent.getScale();
                LogUtil.d(TAG, "dx : " + deltaX + " , dy: " + deltaY);
                float moveX1 = point1X;
                float moveY1 = point1Y;
                float moveX2 = point2X;
                float moveY2 = point2Y;
                // Only the dragged end moves; curSplitAction is refreshed so the drag is
                // remembered even if ACTION_DOWN carried another code.
                if (action == SPLIT_ACTION_MOVE_TOP) {
                    curSplitAction = SPLIT_ACTION_MOVE_TOP;
                    moveX1 = point1X + deltaX;
                    moveY1 = point1Y + deltaY;
                } else if (action == SPLIT_ACTION_MOVE_BOTTOM) {
                    curSplitAction = SPLIT_ACTION_MOVE_BOTTOM;
                    moveX2 = point2X + deltaX;
                    moveY2 = point2Y + deltaY;
                }
                // Relays out only: no search, no validation and no record, so the last accepted
                // endpoints stay available for a revert.
                setPoints(moveX1, moveY1, moveX2, moveY2, false, false);
                downX = nowX;
                downY = nowY;
            }
            break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // A release on a button leaves the line where the drag put it, skips validation
                // and leaves curSplitAction unchanged.
                if (confirmRectF.contains(upX, upY)) {
                    return;
                } else if (delRectF.contains(upX, upY)) {
                    return;
                }
                float x1 = point1X;
                float y1 = point1Y;
                float x2 = point2X;
                float y2 = point2Y;
                boolean isLineMoved = false;
                boolean isModify = false;
                /*分割线不能和站点叠加*/
                if (checkSplitLineContainsStation(x1, y1, x2, y2)) {
                    // An overlapping line falls through to the revert below because isLineMoved
                    // stays false.
                    ToastUtils.show(App.getContext().getString(R.string.split_room_split_line_can_not_contain_base_station));
                    isModify = false;
                } else {
                    // Snaps the dragged end to the nearest room edge cell within 2 degrees of the
                    // line as seen from the fixed end; null means none was found, and the line is
                    // reverted.
                    PointF point = findObsOnLine(x1, y1, x2, y2, curSplitAction);
                    if (point != null) {
                        if (curSplitAction == SPLIT_ACTION_MOVE_TOP) {
                            // isModify is set only when the snapped point equals the dragged end's
                            // current coordinates exactly, and the listener below fires only with
                            // it.
                            if (point.x == x1 && point.y == y1) {
                                isModify = true;
                            }
                            x1 = point.x;
                            y1 = point.y;
                        } else {
                            if (point.x == x2 && point.y == y2) {
                                isModify = true;
                            }
                            x2 = point.x;
                            y2 = point.y;
                        }
                        // Both ends go back to grid cells so the snapped line can be rasterised
                        // and checked by the same rules setPoints uses, except that the length
                        // test here is strictly greater than 9 cells.
                        Point p1 = getOriginRoomPoint(x1, y1);
                        Point p2 = getOriginRoomPoint(x2, y2);
                        ArrayList<Integer> queryIndexValue = getLineValue(p1, p2);
                        /*是否与base station重叠或者两个端点间距不大于scaleRatio * 9*/
                        boolean isOverStation = checkSplitLineContainsStation(x1, y1, x2, y2);
                        if (!isOverStation && pointsDist(x1, y1, x2, y2) > scaleRatio * 9) {
                            //分割后两片区域的面积都要大于某个阈值
                            if (checkSpiltLineLegality(queryIndexValue) &&
                                    checkRoomAreaLegality(queryIndexValue, new boolean[roomLayer.size()], 0) != null) {
                                isLineMoved = true;
                            }
                        }
                        if (isLineMoved) {
                            splitLineIndex.clear();
                            splitLineIndex.addAll(queryIndexValue);
                        }
                    }
                }
                // Any rejection restores the endpoints stored by the last recorded setPoints call.
                if (!isLineMoved) {
                    LogUtil.w(TAG, "xxxx1 : " + isLineMoved);
                    x1 = lastRecordX1;
                    y1 = lastRecordY1;
                    x2 = lastRecordX2;
                    y2 = lastRecordY2;
                }
                // Recording here makes an accepted line the new fallback for the next drag.
                setPoints(x1, y1, x2, y2, true, false);
                curSplitAction = SPLIT_ACTION_NONE;
                LogUtil.w(TAG, "xxxx2 : " + isLineMoved);
                if (onSplitLineMoveListener != null && isLineMoved && isModify) {
                    onSplitLineMoveListener.onSplitLineMove(this, managerMapBean, curSelectedRoomNum);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delegates the view-to-grid conversion to RoomMapUtil.findOriginPoint with the cell size, map
     * size and view size; a null result becomes cell (0,0), so callers never receive null.
     */
    public Point getOriginRoomPoint(float sx, float sy) {
        Point point = RoomMapUtil.findOriginPoint(sx, sy, scaleRatio, mapOriginWidth, mapOriginHeight, parent.getWidth(), parent.getHeight());
        return point == null ? new Point(0, 0) : point;
    }

    /**
     * Builds four corners around the line, two per end offset by DOOR_HALF_WIDTH, and reports
     * overlap if any edge of that band crosses an edge of the station rectangle, if any corner
     * lies inside the rectangle, or if either end does. Answers false at once when the station is
     * not marked as inside the selected room.
     */
    private boolean checkSplitLineContainsStation(float x1, float y1, float x2, float y2) {
        if (!stationInCurSelectedRoom) {
            return false;
        }
        // Float division, so a vertical line yields an infinite or NaN slope instead of an
        // exception; that case goes to the x1 == x2 branch, which uses neither sin nor cos.
        double k = (y1 - y2) / (x1 - x2);
        double r = Math.toDegrees(Math.atan(k));
        double sin = Math.sin(r);
        double cos = Math.cos(r);
        float x44;
        float y44;
        float x33;
        float y33;
        float x11;
        float y11;
        float x22;
        float y22;
        // Vertical line: corners at x plus and minus the half width at each end; (100,200) to
        // (100,400) gives (105,200), (95,200), (105,400), (95,400).
        if (x1 == x2) {
            x11 = x1 + DOOR_HALF_WIDTH;
            x22 = x1 - DOOR_HALF_WIDTH;
            x33 = x2 + DOOR_HALF_WIDTH;
            x44 = x2 - DOOR_HALF_WIDTH;
            y22 = y11 = y1;
            y44 = y33 = y2;
        } else if (y1 == y2) {
            // Horizontal line: corners above and below each end by the half width.
            y22 = y11 = y1 - DOOR_HALF_WIDTH;
            y44 = y33 = y2 + DOOR_HALF_WIDTH;
            x22 = x11 = x1;
            x44 = x33 = x2;
        } else {
            // Sloped line: each end is offset by DOOR_HALF_WIDTH times the sin and cos computed
            // above, corners 1 and 3 on the plus side, 2 and 4 on the minus side.
            x33 = (float) (x2 + DOOR_HALF_WIDTH * sin);
            y33 = (float) (y2 + DOOR_HALF_WIDTH * cos);
            y22 = (float) (y1 - DOOR_HALF_WIDTH * cos);
            x22 = (float) (x1 - DOOR_HALF_WIDTH * sin);
            x44 = (float) (x2 - DOOR_HALF_WIDTH * sin);
            y44 = (float) (y2 - DOOR_HALF_WIDTH * cos);
            y11 = (float) (y1 + DOOR_HALF_WIDTH * cos);
            x11 = (float) (x1 + DOOR_HALF_WIDTH * sin);
        }
        //检查每一条线和站点是否相交
        //l1-l2
        boolean flag1 = intersection(stationTopLeftX, stationTopLeftY, stationTopRightX, stationTopRightY, x22, y22, x11, y11);
        if (flag1) return true;
        flag1 = intersection(stationTopRightX, stationTopRightY, stationBottomRightX, stationBottomRightY, x22, y22, x11, y11);
        if (flag1) return true;
        flag1 = intersection(stationTopLeftX, stationTopLeftY, stationBottomLeftX, stationBottomLeftY, x22, y22, x11, y11);
        if (flag1) return true;
        flag1 = intersection(stationBottomLeftX, stationBottomLeftY, stationBottomRightX, stationBottomRightY, x22, y22, x11, y11);
        if (flag1) return true;

        //l1-l3
        flag1 = intersection(stationTopLeftX, stationTopLeftY, stationTopRightX, stationTopRightY, x11, y11, x33, y33);
        if (flag1) return true;
        flag1 = intersection(stationTopRightX, stationTopRightY, stationBottomRightX, stationBottomRightY, x11, y11, x33, y33);
        if (flag1) return true;
        flag1 = intersection(stationTopLeftX, stationTopLeftY, stationBottomLeftX, stationBottomLeftY, x11, y11, x33, y33);
        if (flag1) return true;
        flag1 = intersection(stationBottomLeftX, stationBottomLeftY, stationBottomRightX, stationBottomRightY, x11, y11, x33, y33);
        if (flag1) return true;

        //l2-l4
        flag1 = intersection(stationTopLeftX, stationTopLeftY, stationTopRightX, stationTopRightY, x22, y22, x44, y44);
        if (flag1) return true;
        flag1 = intersection(stationTopRightX, stationTopRightY, stationBottomRightX, stationBottomRightY, x22, y22, x44, y44);
        if (flag1) return true;
        flag1 = intersection(stationTopLeftX, stationTopLeftY, stationBottomLeftX, stationBottomLeftY, x22, y22, x44, y44);
        if (flag1) return true;
        flag1 = intersection(stationBottomLeftX, stationBottomLeftY, stationBottomRightX, stationBottomRightY, x22, y22, x44, y44);
        if (flag1) return true;

        //l3-l4
        flag1 = intersection(stationTopLeftX, stationTopLeftY, stationTopRightX, stationTopRightY, x44, y44, x33, y33);
        if (flag1) return true;
        flag1 = intersection(stationTopRightX, stationTopRightY, stationBottomRightX, stationBottomRightY, x44, y44, x33, y33);
        if (flag1) return true;
        flag1 = intersection(stationTopLeftX, stationTopLeftY, stationBottomLeftX, stationBottomLeftY, x44, y44, x33, y33);
        if (flag1) return true;
        flag1 = intersection(stationBottomLeftX, stationBottomLeftY, stationBottomRightX, stationBottomRightY, x44, y44, x33, y33);
        if (flag1) return true;
        //l1在站点内
        if (x11 <= stationTopRightX && x11 >= stationTopLeftX && y11 <= stationBottomLeftY && y11 >= stationTopLeftY) {
            // Containment tests catch a band lying wholly inside the station, where no edges
            // cross; all bounds are inclusive.
            return true;
        }
        //l2在站点内
        if (x22 <= stationTopRightX && x22 >= stationTopLeftX && y22 <= stationBottomLeftY && y22 >= stationTopLeftY) {
            return true;
        }
        //l3在站点内
        if (x33 <= stationTopRightX && x33 >= stationTopLeftX && y33 <= stationBottomLeftY && y33 >= stationTopLeftY) {
            return true;
        }
        //l4在站点内
        if (x44 <= stationTopRightX && x44 >= stationTopLeftX && y44 <= stationBottomLeftY && y44 >= stationTopLeftY) {
            return true;
        }
        //一端在站点内
        if (x1 <= stationTopRightX && x1 >= stationTopLeftX && y1 <= stationBottomRightY && y1 >= stationTopLeftY) {
            return true;
        }
        //另一端在站点内
        if (x2 <= stationTopRightX && x2 >= stationTopLeftX && y2 <= stationBottomRightY && y2 >= stationTopLeftY) {
            return true;
        }
        return false;
    }

    /**
     * 判断端点是否在站点范围内
     *
     * @return true 在范围内
     * false 不在范围内
     */
    public boolean terminalPointNearStation(float p1x, float p1y) {
        //点在站点范围内
        if (p1x <= stationTopRightX && p1x >= stationTopLeftX && p1y <= stationBottomRightY && p1y >= stationTopLeftY) {
            // Inclusive bounds test against the station corners in view coordinates; unlike
            // checkSplitLineContainsStation, it does not depend on stationInCurSelectedRoom.
            return true;
        }
        return false;
    }

    /**
     * 判断水平线段(x1,y1)-(x2,y2)与竖直线段(x3,y3)-(x4,y4)是否相交
     */
    public static boolean check(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        // Expects a horizontal segment with x1 <= x2 at height y2 and a vertical one at x3 with y3
        // <= y4; they meet when x3 falls within the horizontal span and y2 within the vertical
        // span, and touching ends count.
        return x3 >= x1 && x3 <= x2 && y2 >= y3 && y2 <= y4;
    }

    /**
     * 判断以(x1,y1)为起点、边长为w1的正方形与以(x2,y2)为起点、边长为h2的正方形的边是否相交
     */
    public static boolean checkIsCross(int x1, int y1, int w1, int x2, int y2, int h2) {
        // x3 and y4 are the far sides of the first square, x4 and y3 those of the second. Each
        // check pairs a horizontal edge of one square with a vertical edge of the other, eight
        // pairs in all, so two squares whose edges never meet, including one nested inside the
        // other, give false.
        int x3 = x1 + w1;
        int y3 = y2 + h2;
        int x4 = x2 + h2;
        int y4 = y1 + w1;
        boolean flag;
        if (flag = check(x1, y1, x3, y1, x2, y2, x2, y3)) {
            return flag;
        }
        if (flag = check(x1, y1, x3, y1, x4, y2, x4, y3)) {
            return flag;
        }
        if (flag = check(x1, y4, x3, y4, x2, y2, x2, y3)) {
            return flag;
        }
        if (flag = check(x1, y4, x3, y4, x4, y2, x4, y3)) {
            return flag;
        }
        if (flag = check(x2, y2, x4, y2, x1, y1, x1, y4)) {
            return flag;
        }
        if (flag = check(x2, y2, x4, y2, x3, y1, x3, y4)) {
            return flag;
        }
        if (flag = check(x2, y3, x4, y3, x1, y1, x1, y4)) {
            return flag;
        }
        if (flag = check(x2, y3, x4, y3, x3, y1, x3, y4)) {
            return flag;
        }
        return false;
    }

    /**
     * pointToLine 点到线段的最短距离
     *
     * @param x1 线端点1的x
     * @param y1 线端点1的y
     * @param x2 线端点2的x
     * @param y2 线端点2的y
     * @param x0 点的x
     * @param y0 点的y
     * @return double
     */
    public static double pointToLine(double x1, double y1, double x2, double y2, double x0, double y0) {
        // Uses the triangle formed by the point and both ends: if the angle at either end is right
        // or obtuse, the nearest point is that end; otherwise it is the height over side a.
        // Example: segment (0,0)-(4,0) and point (2,3): a is 4, b and c are about 3.606, the
        // semi-perimeter is about 5.606, the area is 6, and the distance is 2 * 6 / 4 = 3.
        double space;
        double a, b, c;
        a = lineSpace(x1, y1, x2, y2);// 线段的长度
        b = lineSpace(x1, y1, x0, y0);// (x1,y1)到点的距离
        c = lineSpace(x2, y2, x0, y0);// (x2,y2)到点的距离
        // Checked before the zero-length case, so a degenerate segment with the point on it also
        // returns 0 here.
        if (c + b == a) {// 点在线段上
            space = 0;
            return space;
        }
        if (a <= 0.000001) { // 不是线段，是一个点
            space = b;
            return space;
        }
        // By the law of cosines, c squared >= a squared + b squared means the angle at the first
        // end is at least 90 degrees.
        if (c * c >= a * a + b * b) { // 组成直角三角形或钝角三角形，(x1,y1)为直角或钝角
            space = b;
            return space;
        }
        if (b * b >= a * a + c * c) { // 组成直角或钝角三角形，(x2,y2)为直角或钝角
            space = c;
            return space;
        }
        // 组成锐角三角形，则求三角形的高
        double p = (a + b + c) / 2;// 半周长
        double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));// 海伦公式求面积
        space = 2 * s / a;// 返回点到线的距离（利用三角形面积公式求高）
        return space;
    }

    /**
     * 二分法检查逻辑，是否能在map从左下角向右上角递增的点列表中找到，精确匹配点
     */
    private boolean binaryCheckPointsInRoom(ArrayList<PointF> pointFArrayList, Float x, Float y) {
        int start = 0;
        int end = pointFArrayList.size() - 1;
        boolean isInRoom = false;
        while (start <= end) {
            int middle = (start + end) / 2;
            PointF pointF = pointFArrayList.get(middle);
            if (Math.abs(pointF.x - x) <= scaleRatio && Math.abs(pointF.y - y) <= scaleRatio) {
                isInRoom = true;
                break;
            }
            /*右上角*/
            if (x >= pointF.x && y >= pointF.y) {
                start = middle + 1;
            }/*左下角*/
            else if (x < pointF.x && y < pointF.y) {
                end = middle - 1;
            } else {
                break;
            }
        }
        return isInRoom;
    }

    /**
     * 在当前房间的边缘点中查找位于分割线方向上、离固定端点最近且不靠近门的点
     *
     * @param oldX1  端点1的x
     * @param oldY1  端点1的y
     * @param oldX2  端点2的x
     * @param oldY2  端点2的y
     * @param action 当前拖动的端点
     * @return 找到的点，找不到时为null
     */
    private PointF findObsOnLine(float oldX1, float oldY1, float oldX2, float oldY2, int action) {
        // The end not being dragged is the fixed start. Distances are compared in grid cells from
        // the fixed end's cell, while the 2-degree direction test uses view coordinates, so the
        // result is the edge cell nearest the fixed end along the ray toward the dragged end,
        // which may lie short of or beyond where the finger stopped. The point is returned in view
        // coordinates.
        double minDist = Integer.MAX_VALUE;
        float startX;
        float startY;
        float endX;
        float endY;
        if (action == SPLIT_ACTION_MOVE_TOP) {
            startX = oldX2;
            startY = oldY2;
            endX = oldX1;
            endY = oldY1;
        } else {
            startX = oldX1;
            startY = oldY1;
            endX = oldX2;
            endY = oldY2;
        }
        // Grid cell of the fixed end, used for the distances and to skip that cell itself.
        Point originPoint = getOriginRoomPoint(startX, startY);
        PointF resultPointF = null;
        // The loop stops at size - 1, so the last edge index is never examined.
        for (int i = 0; i < curRoomEdgePoints.size() - 1; i++) {
            int x = curRoomEdgePoints.get(i) % mapOriginWidth;
            int y = curRoomEdgePoints.get(i) / mapOriginWidth;
            if (x == originPoint.x && y == originPoint.y) {
                continue;
            }
            double distance = pointsDist(originPoint.x, originPoint.y, x, y);
            // Equal distances pass, so among equally near cells the later one in the list wins.
            if (distance > minDist) {
                continue;
            }
            // The door scan runs after the distance test, so the thirteen-cell check is done only
            // for cells that could still win.
            if (checkNearToDoors(x, y)) {
                continue;
            }
            float x2 = (parent.getWidth() - mapOriginWidth * scaleRatio) / 2 + x * scaleRatio;
            float y2 = (parent.getHeight() + mapOriginHeight * scaleRatio) / 2 - y * scaleRatio;
            // Arguments put the fixed end at the angle's vertex: the direction to the candidate is
            // compared with the direction to the dragged end.
            if (ifPointOnLine(endX, endY, startX, startY, x2, y2)) {
                minDist = distance;
                resultPointF = new PointF((parent.getWidth() - mapOriginWidth * scaleRatio) / 2 + x * scaleRatio, (parent.getHeight() + mapOriginHeight * scaleRatio) / 2 - y * scaleRatio);
            }
        }
        return resultPointF;
    }

    /**
     * 检查将要进行分割线的点，是否在门附近
     *
     * @return true 在门附近
     * false 不在门附近
     */
    private boolean checkNearToDoors(Point point) {
        // Tests the cell, its eight neighbours and the four cells two steps away along the axes,
        // thirteen in all, skipping those off the map; true as soon as any holds a door value.
        int tx = point.x;
        int ty = point.y;
        int[] dx = {0, 1, -1, 0, 0, 1, 1, -1, -1, 2, -2, 0, 0};
        int[] dy = {0, 0, 0, 1, -1, -1, 1, -1, 1, 0, 0, 2, -2};
        for (int i = 0; i < dx.length; i++) {
            int checkX = tx + dx[i];
            int checkY = ty + dy[i];
            if (checkX < 0 || checkY < 0 || checkX > mapOriginWidth - 1 || checkY > mapOriginHeight - 1) {
                continue;
            }
            int index = checkY * mapOriginWidth + checkX;
            for (int j = 0; j < doorsValue.size(); j++) {
                if (doorsValue.get(j).equals(roomLayer.get(index))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same thirteen-cell door test as the Point overload, taking column and row directly.
     */
    private boolean checkNearToDoors(int tx, int ty) {

        int[] dx = {0, 1, -1, 0, 0, 1, 1, -1, -1, 2, -2, 0, 0};
        int[] dy = {0, 0, 0, 1, -1, -1, 1, -1, 1, 0, 0, 2, -2};
        for (int i = 0; i < dx.length; i++) {
            int checkX = tx + dx[i];
            int checkY = ty + dy[i];
            if (checkX < 0 || checkY < 0 || checkX > mapOriginWidth - 1 || checkY > mapOriginHeight - 1) {
                continue;
            }
            int index = checkY * mapOriginWidth + checkX;
            for (int j = 0; j < doorsValue.size(); j++) {
                if (doorsValue.get(j).equals(roomLayer.get(index))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean checkPointInRoom(float clickX, float clickY) {
        boolean isInRoom = false;
        for (int i = 0; i < curSelectedRoomPoints.size() - 1; i = i + 2) {
            float x = curSelectedRoomPoints.get(i);
            float y = curSelectedRoomPoints.get(i + 1);
            if (Math.abs(x - clickX) <= scaleRatio && Math.abs(y - clickY) <= scaleRatio) {
                isInRoom = true;
            }
        }
        LogUtil.d(TAG, "checkPointInRoom " + isInRoom);
        return isInRoom;
    }

    /**
     * 判断点是否在线上
     *
     * @param x1 线的起点
     * @param y1
     * @param x2 线的终点
     * @param y2
     * @param x  要判断的点
     * @param y
     * @return 以终点为顶点，点与起点方向的夹角不超过2度时为true
     */
    public boolean ifPointOnLine(float x1, float y1, float x2, float y2, float x, float y) {
        // Both vectors start at (x2, y2). With (x2, y2) at (0,0), (x1, y1) at (100,0) and a point
        // at (50,1), the angle is about 1.15 degrees and the test passes; (50,2) gives about 2.29
        // degrees and fails.
        float vec1x = x - x2;
        float vec1y = y - y2;
        float vec2x = x1 - x2;
        float vec2y = y1 - y2;
        double crossDegree = crossDegree(vec1x, vec1y, vec2x, vec2y);
        // A zero-length vector makes crossDegree NaN, and NaN fails the comparison, so a point on
        // (x2, y2) is not counted as on the line.
        return Math.abs(crossDegree) <= 2;
    }

    /**
     * 计算向量之间的夹角
     *
     * @param x1 向量1
     * @param y1
     * @param x2 向量2
     * @param y2
     * @return 夹角（度）
     */
    private double crossDegree(float x1, float y1, float x2, float y2) {
        float dotProduct = x1 * x2 + y1 * y2;
        double det1 = Math.sqrt(x1 * x1 + y1 * y1);
        double det2 = Math.sqrt(x2 * x2 + y2 * y2);
        // Arc cosine of the normalised dot product, turned into degrees, so the sign of the turn
        // is lost: 0 for parallel vectors, about 180 for opposite ones.
        double degree = Math.acos(dotProduct / (det1 * det2)) * 180 / 3.1415926;
        return degree;
    }

    /*判断点是否在线段上*/
    public boolean ifPointOnSegment(double x1, double y1, double x2, double y2, double x, double y, double delta) {
        // Compares the slope from (x1, y1) to the point with the segment's slope within delta,
        // then requires the point inside the segment's bounding box. Example: segment (0,0)-(4,2)
        // and point (2,1) both give slope 0.5 and the point is inside the box, so true; (6,3)
        // matches the slope but lies outside the box.
        double lineK = Math.abs((y - y1) / (x - x1) - (y2 - y1) / (x2 - x1));
        if (lineK <= delta) {
            if (Math.min(x1, x2) <= x && Math.max(x1, x2) >= x && Math.min(y1, y2) <= y && Math.max(y1, y2) >= y) {
                return true;
            }
        }
        return false;
    }

    public static double pointsDist(float x1, float y1, float x2, float y2) {
        // Euclidean distance; setPoints compares it with scaleRatio * 9 so that lines span at
        // least nine cells.
        return Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    /**
     * 判断两条线段是否相交, 由(x1,y1)->(x2,y2)构成一条线段, 由(x3,y3)->(x4,y4)构成另一条线段
     *
     * @return 如果相交返回true 否则返回false
     */
    public static boolean intersection(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        // Bounding-box rejection first, then two straddle tests: the ends of each segment must not
        // lie strictly on the same side of the other segment's line. A product of 0 means an end
        // touches, so touching segments count as intersecting. Example: (0,0)-(2,2) and
        // (0,2)-(2,0) give products of -16 in both tests and return true.
        boolean flag = false;
        //快速排斥实验
        if (Math.max(x1, x2) < Math.min(x3, x4) || Math.max(y1, y2) < Math.min(y3, y4) || Math.max(x3, x4) < Math.min(x1, x2) || Math.max(y3, y4) < Math.min(y1, y2)) {
            return false;
        }
        //跨立实验
        if (((x1 - x3) * (y4 - y3) - (y1 - y3) * (x4 - x3)) * ((x2 - x3) * (y4 - y3) - (y2 - y3) * (x4 - x3)) > 0) {
            return false;
        }
        if (((x3 - x1) * (y2 - y1) - (y3 - y1) * (x2 - x1)) * ((x4 - x1) * (y2 - y1) - (y4 - y1) * (x2 - x1)) > 0) {
            return false;
        }
        flag = true;
        return flag;
    }

    public void setStationInRoom(boolean stationInCurSelectedRoom) {
        // Set by the owner; it decides whether line placement is checked against the station at
        // all.
        this.stationInCurSelectedRoom = stationInCurSelectedRoom;
    }

    public ArrayList<Integer> getSplitLineIndex() {
        return splitLineIndex;
    }

    public boolean isStationInCurSelectedRoom() {
        return stationInCurSelectedRoom;
    }

    @Override
    public String toString() {
        // Only the state and the room number are printed.
        return "SplitLineView{" +
                "splitLineState=" + splitLineState +
                ", curSelectedRoomNum=" + curSelectedRoomNum +
                '}';
    }
}
