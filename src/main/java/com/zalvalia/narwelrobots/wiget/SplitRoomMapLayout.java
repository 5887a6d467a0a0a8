/*
 * A custom view that draws a room map and lets the user select one room and split it with a line.
 * setMapData loads the room point clouds, doors, obstacles, charging station and room-layer grid,
 * and onDraw paints them through mScaleMatrix, which holds the current pinch or double-tap zoom
 * and pan. Taps are mapped back through that matrix to a map cell, and the cell's room bit in
 * roomLayer selects or clears a room. addSplitLine uses the selected room's edge cells and its
 * doors to build a SplitLineView. onTouchEvent then routes presses on that line's buttons and
 * endpoints to it, and reports add, confirm and delete to OnSplitLineOperateListener. setMapData
 * must run before drawing, tapping or adding a line, because those steps read the lists it fills.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.ManagerMapBean;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.NarwalPriorityQueue;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 *
 * 分割户型 view
 *
 */
public class SplitRoomMapLayout extends View implements IRoomMapView {

    private static final String TAG = "SplitRoomMapLayout";
    private Context mContext;
    /**
     * One paint shared by the room, door and obstacle drawing; each drawing step sets its own
     * colour before it draws.
     */
    private Paint mPaint = new Paint();
    private ManagerMapBean mapBean;
    /**当前选中的房间号*/
    private int curSelectedRoomNum = -1;
    /**当前正在编辑分割线*/
    private boolean isSplitLineEditing = false;
    /**
     * Operation codes passed to OnSplitLineOperateListener. In onTouchEvent the same numbers also
     * serve as splitAction codes handed to SplitLineView, alongside 0, 4 and 5.
     */
    public static final int SPLIT_LINE_OPERATE_TYPE_ADD = 1;
    public static final int SPLIT_LINE_OPERATE_TYPE_CONFIRM = 2;
    public static final int SPLIT_LINE_OPERATE_TYPE_DELETE = 3;
    /**
     * Marks that no room is selected. curSelectedRoomNum starts at this value and returns to it
     * when the selected room is tapped again.
     */
    public static final int DEFAULT_SELECTED_ROOM_NUM = -1;

    private OnRoomSelectedListener listener;
    /**地图最大变化倍率，即控制放大倍率*/
    public static float MAX_SCALE = 2.0f;
    /**双击放大的目标倍率*/
    public static float MIN_SCALE = 2.0f;
    /**初始缩放比例*/
    private float initScale=1.0f;
    /**
     * Zoom and pan applied to everything except the background. It only ever receives equal x and
     * y scales plus translations, so a scale and two offsets fully describe it. It starts as
     * identity, so scale 1 equals initScale.
     */
    private Matrix mScaleMatrix = new Matrix();
    /**
     * Scratch array refilled by every call to getScale, getTranslateX and getTranslateY.
     */
    private float[] matrixValues = new float[9];

    /**布局区域高度*/
    private int totalHeight;
    /**布局区域宽度*/
    private int totalWidth;
    /**地图原始宽度*/
    private int mapOriginWidth;
    /**地图原始高度*/
    private int mapOriginHeight;

    /**
     * Drawn stretched over bgRectF before the matrix is applied, so it does not zoom or pan.
     */
    private Bitmap bmpBg;
    /**
     * Null until the first onSizeChanged; it always covers the whole view.
     */
    private RectF bgRectF;
    /**
     * Door pixels keyed by door value, each list laid out flat as x0, y0, x1, y1 in unzoomed view
     * coordinates.
     */
    private SparseArray<List<Float>> doorsPoints;
    /**
     * Door values, where -1 means no door. addSplitLine matches a value against the sum of two
     * room bits, so the two rooms a door joins can be read from it.
     */
    private ArrayList<Integer> doorsValue;
    private ArrayList<Float> obsPoints;
    /**
     * Room numbers present on the map; they index roomPoints and roomEdgePoints and are used to
     * look up room names.
     */
    private ArrayList<Integer> roomNumber;
    /**
     * Map-cell indices (y * mapOriginWidth + x) on the selected room's edge, taken from
     * roomEdgePoints in addSplitLine.
     */
    private ArrayList<Integer> curRoomEdgePoints;
    private Map<Integer, Map<Integer, float[]>> points2Index;
    /**
     * Neighbour offsets: the first four entries are the up, left, down and right steps used by the
     * edge walk, and all eight, diagonals included, are used by isPointInEdge.
     */
    final int[] dx = {0, -1, 0, 1,1,1,-1,-1};
    final int[] dy = {-1, 0, 1, 0,1,-1,-1,1};

    /**
     * Both paddings stay 0, so checkBorder pins the zoomed content to the view edges themselves.
     */
    private int mVerticalPadding = 0;
    private int mHorizontalPadding = 0;
    private double mTouchSlop = 0;
    /**地图缩放倍率*/
    private float scaleRatio;

    private float mapScaleWidth;
    private float mapScaleHeight;
    private Bitmap bmpStation;
    /**
     * Station centre in unzoomed view coordinates; it is drawn under the matrix and also converted
     * back to a map cell by isStationInCurRoom.
     */
    private PointF stationPoint;
    private int[] roomNameList;
    /**
     * One flat x,y list per room, indexed by room number, in unzoomed view coordinates. Each pair
     * is one map cell, so half the list size is the room's cell count.
     */
    private ArrayList<ArrayList<Float>> roomPoints;
    private ArrayList<ArrayList<Integer>> roomEdgePoints;
    /** 户型图范围内，每个位置所属于的房间。第 n 个房间的值为 1 << (n + 1)*/
    private List<Integer> roomLayer;

    /**
     * The only split line this view knows; null when there is none.
     */
    private SplitLineView splitLineView;

    /**
     * The line targeted by the current gesture. It is chosen on ACTION_DOWN and, once set,
     * receives every later event of that gesture.
     */
    SplitLineView pressedSplitView;

    private OnSplitLineOperateListener onSplitLineOperateListener;

    private OnSplitLineMoveListener onSplitLineMoveListener;

    /**
     * Gesture code: 1 and 2 follow a confirm or delete press, 3 and 4 follow a press on endpoint 1
     * or 2, 5 means several fingers are down, and 0 means none of these.
     */
    private int splitAction;

    private ScaleGestureDetector mScaleGestureDetector;

    RectF stationRectF;

    private Comparator<PointF> sortEdgeCmp = new Comparator<PointF>() {
        @Override
        public int compare(PointF left, PointF right) {
            if (left.x == right.x) {
                return (int) (right.y - left.y);
            }
            return (int) (left.x - right.x);
        }
    };

    public SplitRoomMapLayout(Context context) {
        this(context, null);
    }

    /**
     * onDoubleTapListener and onScaleGestureListener are field initializers, so they are already
     * set when the detectors are created here. Both bitmaps are decoded now and decoded again
     * after a detach recycles them.
     */
    public SplitRoomMapLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initPaint();
        mGestureDetector = new GestureDetector(context, onDoubleTapListener);
        mScaleGestureDetector = new ScaleGestureDetector(context, onScaleGestureListener);
        bmpBg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_room_manage_background);
        bmpStation = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_station_icon_small);
        stationRectF = new RectF();
    }

    public int getMapOriginWidth() {
        return mapOriginWidth;
    }

    public void setMapOriginWidth(int mapOriginWidth) {
        this.mapOriginWidth = mapOriginWidth;
    }

    public int getMapOriginHeight() {
        return mapOriginHeight;
    }

    public void setMapOriginHeight(int mapOriginHeight) {
        this.mapOriginHeight = mapOriginHeight;
    }

    public float getMapScaleWidth() {
        return mapScaleWidth;
    }

    public void setMapScaleWidth(float mapScaleWidth) {
        this.mapScaleWidth = mapScaleWidth;
    }

    public float getMapScaleHeight() {
        return mapScaleHeight;
    }

    public void setMapScaleHeight(float mapScaleHeight) {
        this.mapScaleHeight = mapScaleHeight;
    }

    public int getCurSelectedRoomNum() {
        return curSelectedRoomNum;
    }

    public void setCurSelectedRoomNum(int curSelectedRoomNum) {
        this.curSelectedRoomNum = curSelectedRoomNum;
    }

    public List<Integer> getRoomLayer() {
        return roomLayer;
    }

    public OnSplitLineMoveListener getOnSplitLineMoveListener() {
        return onSplitLineMoveListener;
    }

    public SparseArray<List<Float>> getDoorsPoints() {
        return doorsPoints;
    }

    public ArrayList<Integer> getDoorsValue() {
        return doorsValue;
    }

    public ArrayList<Integer> getCurRoomEdgePoints() {
        return curRoomEdgePoints;
    }

    public float getScaleRatio() {
        return scaleRatio;
    }

    private void initPaint() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);
    }

    /**
     * The view size becomes the background area, and it is also the rectangle that getMatrixRectF
     * treats as the content bounds.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtil.d(TAG, "onSizeChanged : w = " + w + " , h = " + h + " , oldw = " + oldw + ", oldh = " + oldh);
        totalWidth = w;
        totalHeight = h;

        bgRectF = new RectF(0, 0,totalWidth,totalHeight);
    }

    public void setMapData(ManagerMapBean managerMapBean) {
        LogUtil.d(TAG, "setMapData : ");
        // The bitmaps are reloaded first because a detach may have recycled and nulled them, and
        // the station size is read a few lines below.
        loadBitmaps();
        this.mapBean=managerMapBean;
        // Both statics take the bean's maximum, so double tap zooms to the same scale a pinch can
        // reach. Being static, the value is shared by every instance of this view.
        MAX_SCALE = MIN_SCALE = managerMapBean.getMapMaxScale();
        this.roomPoints = managerMapBean.getRoomPoints();
        mapScaleWidth = managerMapBean.getMapScaleWidth();
        mapScaleHeight = managerMapBean.getMapScaleHeight();
        doorsPoints = managerMapBean.getDoorsPoints();
        doorsValue = managerMapBean.getDoorsValue();
        obsPoints = managerMapBean.getObsPoints();
        roomNumber = managerMapBean.getRoomNumber();
        this.roomEdgePoints = managerMapBean.getRoomEdgePoints();
        points2Index = managerMapBean.getPoints2Index();
        mapOriginWidth = managerMapBean.getMapOriginWidth();
        mapOriginHeight = managerMapBean.getMapOriginHeight();
        stationPoint = managerMapBean.getStationPoint();
        roomNameList = managerMapBean.getRoomName();
        scaleRatio = managerMapBean.getRatio();
        roomLayer = managerMapBean.getRoomLayer();
        // The station hit box is the station bitmap's size centred on the station point.
        stationRectF.set(stationPoint.x - bmpStation.getWidth() / 2.0f, stationPoint.y - bmpStation.getHeight() / 2.0f, stationPoint.x + bmpStation.getWidth() / 2.0f, stationPoint.y + bmpStation.getHeight() / 2.0f);
        invalidate();
    }

    /**
     * Replaces only the names; room geometry and selection are kept.
     */
    public void updateRoomName(int[] roomName) {
        this.roomNameList = roomName;
        invalidate();
    }


    private void drawBaseMapRooms(Canvas canvas) {
        LogUtil.d(TAG, "drawBaseMapRooms : =====================");
        if (roomPoints == null || roomPoints.size() == 0) {
            Log.w(TAG, "There is no point for the base map,do not draw anything !");
            return;
        }
        // One map cell spans scaleRatio view pixels, so each cell is drawn as a point slightly
        // wider than that spacing and neighbouring points overlap without gaps. For example, a
        // ratio of 3 gives 3.8-pixel points.
        mPaint.setStrokeWidth(scaleRatio + 0.8f);
        for (int i = 0; i < roomPoints.size(); i++) {
            // The loop index is the room number, so the selected room gets the highlight colour.
            if(curSelectedRoomNum == i){
                mPaint.setColor(Color.parseColor("#BBC8E2"));
            }else{
                mPaint.setColor(Color.parseColor("#ebebeb"));
            }
            List<Float> floats = roomPoints.get(i);
            float[] pointsF = new float[floats.size()];
            for (int j = 0; j < pointsF.length; j++) {
                pointsF[j] = floats.get(j);
            }
            canvas.drawPoints(pointsF, mPaint);
        }

        // Doors are drawn after the rooms so they sit on top. Entries of -1 are skipped, and any
        // other value is the key into doorsPoints.
        for (int i = 0; i < doorsValue.size(); i++) {
            mPaint.setColor(Color.parseColor("#021c89"));
            int singleRoomDoorId = doorsValue.get(i);
            if (singleRoomDoorId != -1) {
                List<Float> floats = doorsPoints.get(singleRoomDoorId);
                float[] pointsF = new float[floats.size()];
                for (int j = 0; j < pointsF.length; j++) {
                    pointsF[j] = floats.get(j);
                }
                canvas.drawPoints(pointsF, mPaint);
            }
        }

        float[] pointsF = new float[obsPoints.size()];
        mPaint.setColor(Color.parseColor("#021c89"));
        for (int j = 0; j < obsPoints.size(); j++) {
            pointsF[j] = obsPoints.get(j);
        }
        canvas.drawPoints(pointsF, mPaint);
        // The station bitmap is centred on stationPoint, matching the hit box built in setMapData.
        canvas.drawBitmap(bmpStation, stationPoint.x - bmpStation.getWidth() / 2.0f, stationPoint.y - bmpStation.getHeight() / 2.0f, mPaint);
        drawRoomName(roomPoints, canvas);
    }

    /**
     * 把房间名称绘制在房间中间
     */
    public void drawRoomName(List<ArrayList<Float>> roomPoints, Canvas canvas) {
        // Each name is drawn at the mean of its room's cell coordinates and centred horizontally
        // on it using the text width measured at 8sp.
        for (int i = 0; i < roomNumber.size(); i++) {
            List<Float> floats = roomPoints.get(roomNumber.get(i));
            // The loop advances j twice per pass, so x values add to temp1 and y values to temp2.
            // For example, [0, 0, 4, 2] gives sums 4 and 2 over 2 points, a centre at (2, 1).
            float temp1 = 0;
            float temp2 = 0;
            // 求中点
            for (int j = 0; j < floats.size() - 1; j++) {
                temp1 += floats.get(j++);
                temp2 += floats.get(j);
            }

            float x = (temp1 / (floats.size() / 2.0f));
            float y = (temp2 / (floats.size() / 2.0f));
            // 在那个中点绘制
            Paint paintText = new Paint();
            paintText.setColor(Color.parseColor("#303233"));

            paintText.setTextSize(DensityUtil.sp2px(getContext(), 8));
            String roomNameByRoomNum = RoomNameUtil.getRoomNameByRoomNum(roomNameList, roomNumber, roomNumber.get(i));
            float v = paintText.measureText(roomNameByRoomNum);
            float startDrawx = x - v / 2.0f;
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float startDrawY = y - Math.abs(fontMetrics.ascent- fontMetrics.descent)/2.0f;
            canvas.drawText(roomNameByRoomNum, startDrawx, startDrawY, paintText);
        }

    }



    /**
     * The canvas is cleared first and the background drawn unscaled. Rooms, doors, the station,
     * names and the split line are then drawn under the zoom matrix, and restore keeps the matrix
     * from leaking into later drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(bmpBg, null, bgRectF, null);
        canvas.save();
        canvas.concat(mScaleMatrix);
        drawBaseMapRooms(canvas);
        drawSplitLine(canvas);
        canvas.restore();
    }

    private void drawSplitLine(Canvas canvas) {
        // Only a line in the editing state 6 is drawn, so a line that has been confirmed or
        // cancelled disappears from the map.
        if(splitLineView==null){
            LogUtil.d(TAG,"drawSplitLine but splitLineView is null");
            return;
        }
        // 6：分割线处于添加编辑状态
        if(splitLineView.getSplitLineState()!= 6){
            LogUtil.d(TAG,"drawSplitLine but splitLineView is confirmed");
            return;
        }
        splitLineView.onDraw(canvas);
    }

    public void setOnRoomSelectedListener(OnRoomSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * On ACTION_DOWN the hit tests run in a fixed order: the delete button, then the confirm
     * button, then endpoint 1, then endpoint 2. The first hit decides the gesture. Button presses
     * notify the listener at once and also forward the down event to the line.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.d(TAG,"onTouchEvent ");
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float touchX = event.getX();
            float touchY = event.getY();
            // A delete press first reports DELETE to the listener and then gives the line code 2.
            pressedSplitView = getSplitViewDelete(touchX, touchY);
            if (pressedSplitView != null) {
                splitAction = SPLIT_LINE_OPERATE_TYPE_CONFIRM;
                removeCurrentSplitLine();
                // 按下删除按钮
                pressedSplitView.onTouchEvent(event, splitAction);
                return true;
            }
            // A confirm press reports CONFIRM to the listener and then gives the line code 1.
            pressedSplitView = getSplitViewConfirm(touchX, touchY);
            if (pressedSplitView != null) {
                splitAction = SPLIT_LINE_OPERATE_TYPE_ADD;
                // 按下确定按钮
                confirmSplitRoom();
                pressedSplitView.onTouchEvent(event, splitAction);
                return true;
            }
            pressedSplitView = getSplitTop(touchX, touchY);
            if (pressedSplitView != null) {
                splitAction = SPLIT_LINE_OPERATE_TYPE_DELETE;
            } else {
                pressedSplitView = getSplitBottom(touchX, touchY);
                if (pressedSplitView != null) {
                    splitAction = 4;
                }else
                {
                    splitAction = 0;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // 多指按下，缩放才会执行
            LogUtil.d(TAG, "onTouchEvent Pointer Down : " + event.getPointerCount());
            // Any second finger switches the gesture to pinch zoom only. ACTION_POINTER_UP does
            // not reset this, so it lasts until the last finger lifts.
            splitAction = 5;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Lifting the last finger resets the code to 0. If a line was pressed, it still
            // receives this up event with code 0.
            splitAction = 0;
        }

        if (splitAction == 5) {
            return mScaleGestureDetector.onTouchEvent(event);
        }
        // While a line is pressed, move and up events go to it and the view redraws so the line
        // follows the finger.
        if (pressedSplitView != null) {
            pressedSplitView.onTouchEvent(event, splitAction);
            invalidate();
        } else {

            // The scale detector sees every event, but the tap, double-tap and scroll detector is
            // fed only while no pinch is in progress. This keeps a pinch from also panning or
            // selecting a room.
            boolean onScaleGestureTouchEvent = mScaleGestureDetector.onTouchEvent(event);
            if (!mScaleGestureDetector.isInProgress()) {
                boolean gestureDetectorTouchEvent = mGestureDetector.onTouchEvent(event);
                return gestureDetectorTouchEvent;
            }else{
                return onScaleGestureTouchEvent;
            }

        }
        return true;
    }


    /**
     * Each hit test maps the line's unzoomed rectangle to screen coordinates as value * scale +
     * translation. This matches the matrix because it only ever holds a uniform scale and a
     * translation.
     */
    private SplitLineView getSplitBottom(float x, float y) {
        if (splitLineView != null) {
            RectF point1RectF = splitLineView.getPoint2RectF();
            RectF rectF = new RectF();
            rectF.set(point1RectF.left * getScale() + getTranslateX(), point1RectF.top * getScale() + getTranslateY(), point1RectF.right * getScale() + getTranslateX(), point1RectF.bottom * getScale() + getTranslateY());
            if (rectF.contains(x, y)) {
                return splitLineView;
            }
        }
        return null;
    }

    private SplitLineView getSplitTop(float x, float y) {
        if (splitLineView != null) {
            RectF point1RectF = splitLineView.getPoint1RectF();
            RectF rectF = new RectF();
            rectF.set(point1RectF.left * getScale() + getTranslateX(), point1RectF.top * getScale() + getTranslateY(), point1RectF.right * getScale() + getTranslateX(), point1RectF.bottom * getScale() + getTranslateY());
            if (rectF.contains(x, y)) {
                return splitLineView;
            }
        }
        return null;
    }

    private SplitLineView getSplitViewConfirm(float x, float y) {
        SplitLineView result = null;
        // The buttons can be hit only while the line is in the editing state 6. The endpoint tests
        // have no such condition.
        if (splitLineView != null && splitLineView.getSplitLineState()== 6) {
            RectF confirmRectF = splitLineView.getConfirmRectF();
            RectF rectF = new RectF();
            rectF.set(confirmRectF.left * getScale() + getTranslateX(), confirmRectF.top * getScale() + getTranslateY(), confirmRectF.right * getScale() + getTranslateX(), confirmRectF.bottom * getScale() + getTranslateY());
            if (rectF.contains(x, y)) {
                result = splitLineView;
            }
        }
        return result;
    }

    private SplitLineView getSplitViewDelete(float x, float y) {
        if (splitLineView != null && splitLineView.getSplitLineState()== 6) {
            RectF delRectF = splitLineView.getDelRectF();
            RectF rectF = new RectF();
            rectF.set(delRectF.left * getScale() + getTranslateX(), delRectF.top * getScale() + getTranslateY(), delRectF.right * getScale() + getTranslateX(), delRectF.bottom * getScale() + getTranslateY());
            if (rectF.contains(x, y)) {
                return splitLineView;
            }
        }
        return null;
    }


    /**
     * Only the listener is notified. isSplitLineEditing stays as it is until a caller passes a
     * line back through setSplitLine.
     */
    private void confirmSplitRoom() {
        if (onSplitLineOperateListener != null) {
            onSplitLineOperateListener.onSplitLineOperate(mapBean,curSelectedRoomNum, splitLineView, SPLIT_LINE_OPERATE_TYPE_CONFIRM);
        }
    }

    private void removeCurrentSplitLine() {
        if (onSplitLineOperateListener != null) {
            onSplitLineOperateListener.onSplitLineOperate(mapBean,curSelectedRoomNum,splitLineView, SPLIT_LINE_OPERATE_TYPE_DELETE);
        }
    }

    public void setOnSplitLineOperateListener(OnSplitLineOperateListener onSplitLine) {
        this.onSplitLineOperateListener = onSplitLine;
    }

    public void setOnSplitLineMoveListener(OnSplitLineMoveListener onSplitLineMove) {
        this.onSplitLineMoveListener = onSplitLineMove;
    }

    /**
     * A null line clears editing but keeps the selection and does not notify. A cancelled line
     * (state 7) also clears the selection. Any other state adopts the line's room, and only state
     * 6 counts as editing.
     */
    public void setSplitLine(SplitLineView splitLineView) {
        LogUtil.w(TAG, "setSplitLine : "+splitLineView);
        this.splitLineView = splitLineView;
        if (splitLineView == null) {
            isSplitLineEditing =false;
        }
        else {
            // 7：分割线已取消
            if(splitLineView.getSplitLineState()== 7){
                curSelectedRoomNum = -1;
                isSplitLineEditing = false;
            }else {
                curSelectedRoomNum = splitLineView.getCurSelectedRoomNum();
                isSplitLineEditing = splitLineView.getSplitLineState()==6;
            }
            if (null != listener) {
                listener.onRoomSelected(curSelectedRoomNum);
            }
        }
        invalidate();
    }

    /**
     * 触发添加分割线
     */
    public void addSplitLine() {
        // The checks run in order: a line already being edited, 15 or more rooms, no room
        // selected, a room too small, and missing edge data. Only the no-room and no-edge cases
        // return without a toast.
        if (isSplitLineEditing) {
            LogTool.getInstance().i("D", "addSplitLine ,but there is a split line editing!");
            ToastUtils.show(R.string.split_room_confirm_split_then_add_another_split_line);
            return;
        }
        if (roomNumber.size() >= 15) {
            LogTool.getInstance().i("D", "addSplitLine ,but there too many rooms!");
            ToastUtils.show(R.string.split_too_many_room_to_split);
            return;
        }

        if (curSelectedRoomNum == DEFAULT_SELECTED_ROOM_NUM) {
            LogTool.getInstance().i("D", "addSplitLine ,but has not choose a room!");
            return;
        }

        if (checkRoomAreaIllegal(curSelectedRoomNum)) {
            ToastUtils.show(mContext.getString(R.string.split_room_choose_aroom_area_too_slim));
            return;
        }

        if(roomEdgePoints==null||roomEdgePoints.isEmpty()){
            LogTool.getInstance().i("D", "addSplitLine ,but roomEdgePoints is null or empty!");
            return;
        }
        // 当前选中的房间边缘
        curRoomEdgePoints = roomEdgePoints.get(curSelectedRoomNum);
        // Bit of the selected room in roomLayer and door values. For example, room 0 gives 2 and
        // room 2 gives 8.
        int value = 1 << (this.curSelectedRoomNum + 1);
        //    doorsPoint;当前选中房间对应的门的坐标的集合
        ArrayList doorsPoint = new ArrayList<>();
        //    doorChosen 当前选中房间对应的门的id列表
        ArrayList doorChosen = new ArrayList<>();
        // A door belongs to the selected room when its value equals the selected bit plus the bit
        // of some room. Continuing the example, a door between rooms 0 and 2 has value 10.
        for (int i = 0; i < doorsValue.size(); i++) {
            for (int j = 0; j < roomNumber.size(); j++) {
                if (value + (1 << (roomNumber.get(j) + 1)) == doorsValue.get(i)) {
                    //                    此时i是门的位置,j是房间的值
                    doorChosen.add(doorsValue.get(i));
                }
            }
        }
        // Each chosen door is reduced to one point, its median x and median y, each sorted
        // separately. For example, xs [3, 1, 2] sort to [1, 2, 3], and index 3 / 2 = 1 gives 2.
        for (int i = 0; i < doorChosen.size(); i++) {
            mPaint.setColor(Color.parseColor("#021c89"));
            int singleRoomDoorId = (int) doorChosen.get(i);
            List<Float> floats = doorsPoints.get(singleRoomDoorId);
            ArrayList<Float> temp3 = new ArrayList<>();
            ArrayList<Float> temp4 = new ArrayList<>();
            for (int j = 0; j < floats.size(); j++) {
                temp3.add(floats.get(j++));
                temp4.add(floats.get(j));
            }
            Collections.sort(temp3);
            Collections.sort(temp4);
            doorsPoint.add(temp3.get(temp3.size() / 2));
            doorsPoint.add(temp4.get(temp4.size() / 2));
        }

        // Walked edge path of the selected room, computed in map cells and handed to the line with
        // the ordered cells.
        sortEdgePoint = getSortEdgePoint(value);
        // Each entry is [distance, cell index], and queueCmp compares only the distance.
        NarwalPriorityQueue<ArrayList<Integer>> pqSort = new NarwalPriorityQueue<>(queueCmp, curRoomEdgePoints.size());
        // 每个边缘点到门的最短距离
        for (int i = 0; i < curRoomEdgePoints.size(); i++) {
            // With no doors the distance stays at Integer.MAX_VALUE, so every edge cell gets the
            // same key. The distance is truncated to an int when stored.
            float min = Integer.MAX_VALUE;
            int x;
            int y;
            // A cell index splits into row and column by the map width. For example, with a width
            // of 100, index 250 is x 50, y 2.
            y = curRoomEdgePoints.get(i) / mapOriginWidth;
            x = curRoomEdgePoints.get(i) % mapOriginWidth;
            // Door points are in unzoomed view coordinates, so the edge cell is converted into the
            // same space before distances are compared.
            viewPoint = getViewPoint(x, y);
            for (int j = 0; j < doorsPoint.size(); j += 2) {
                float tempDistance = (float) SplitLineView.pointsDist(viewPoint[0], viewPoint[1], (Float) doorsPoint.get(j), (Float) doorsPoint.get(j + 1));
                if (tempDistance < min) {
                    min = tempDistance;
                }
            }
            ArrayList<Integer> temp4 = new ArrayList<>();
            temp4.add((int) min);
            temp4.add(curRoomEdgePoints.get(i));
            pqSort.push(temp4);
        }
        //        队列中的最小值
        ArrayList<Integer> temp2 = new ArrayList<>();
        ArrayList<Integer> newOrderRoomPointList = new ArrayList<>();
        //不断取出队列中的最小值
        while (pqSort.size() > 0) {
            // Cell indices are copied out in the order the queue returns them.
            temp2 = pqSort.poll();
            if (temp2 != null) {
                newOrderRoomPointList.add(temp2.get(1));//将原始数据之转存到别的地方
            }
        }
        // The new line gets the ordered edge cells, the walked edge and whether the station lies
        // in this room. setPoints decides whether a line can be placed; if it cannot, the line is
        // dropped and no one is notified.
        splitLineView = new SplitLineView(this,mapBean,curSelectedRoomNum);
        splitLineView.setPointList(newOrderRoomPointList, sortEdgePoint);
        splitLineView.setStationInRoom(isStationInCurRoom(stationPoint.x,stationPoint.y));
        boolean confirm = splitLineView.setPoints(0, 0, 0, 0, true, true);
        if(!confirm){
            splitLineView=null;
            return;
        }
        // 通知添加分割线
        if (onSplitLineOperateListener !=null) {
            // The listener is notified with ADD before the editing flag is set, so a second call
            // to addSplitLine is refused only after this point.
            onSplitLineOperateListener.onSplitLineOperate(mapBean,curSelectedRoomNum,splitLineView, SplitRoomMapLayout.SPLIT_LINE_OPERATE_TYPE_ADD);
        }
        isSplitLineEditing =true;
    }
    /**
     * Shared result buffer: each call to getViewPoint overwrites it and returns this same array.
     */
    private float[] viewPoint = new float[2];
    private float[] getViewPoint(int originX, int originY) {
        // The map is centred in the view, and rows are flipped so that row 0 sits at the bottom.
        // For example, a 1080-wide view, a 200-cell-wide map and ratio 5 give a left margin of 40,
        // so x 10 maps to 90. A 1200-high view with 200 rows gives a base of 1100, so y 10 maps to
        // 1050.
        viewPoint[0] = (getWidth() - (mapOriginWidth * scaleRatio)) / 2.0f + originX * scaleRatio;
        viewPoint[1] = (getHeight() + (mapOriginHeight * scaleRatio)) / 2.0f - originY * scaleRatio;
        return viewPoint;
    }

    /**
     * 升序
     */
    private Comparator<ArrayList<Integer>> queueCmp = new Comparator<ArrayList<Integer>>() {
        // Sorts entries by their first element, the distance, in ascending order.
        @Override
        public int compare(ArrayList<Integer> left, ArrayList<Integer> right) {
            return left.get(0) - right.get(0);
        }
    };
    private ArrayList<Point> sortEdgePoint;

    /**
     * 判断点(x, y)是否在当前选中的房间内
     */
    public boolean isStationInCurRoom(float originX, float originY) {
        // Takes unzoomed view coordinates. A null result from findOriginPoint means the point is
        // off the map, which counts as outside the room.
        Point point = RoomMapUtil.findOriginPoint(originX, originY, scaleRatio, mapOriginWidth, mapOriginHeight, getWidth(), getHeight());
        if(point==null){
            return false;
        }
        int index = point.y * mapOriginWidth + point.x;
        int layer = roomLayer.get(index);
        int value = 1 << (curSelectedRoomNum + 1);//第n 个房间，所以需要1到n+1位 0100
        // Only an exact match counts, so a cell whose layer value is anything other than the
        // selected room's single bit is treated as outside.
        if (layer == value) {
            //  判断该位置所属房间是否是当前选中房间
            return true;
        }
        return false;
    }


    /**
     * 根据点击的视图坐标计算点属于哪个房间
     *
     * @param scaledX 视图中的x坐标值
     * @param scaledY 视图中的y坐标值
     */
    private void calculateXYBelongsToRoom(float scaledX, float scaledY) {
        // Undoes the zoom matrix to get unzoomed view coordinates. For example, scale 2,
        // translation -100 and tap x 300 give (300 + 100) / 2 = 200.
        float scale = getScale();
        float originX = (scaledX-getTranslateX())/scale;
        float originY = (scaledY-getTranslateY())/scale;
        Point point = RoomMapUtil.findOriginPoint(originX, originY, scaleRatio, mapOriginWidth, mapOriginHeight, getWidth(), getHeight());
        if(point==null){
            return;
        }

        int index = point.y * mapOriginWidth + point.x;
        //  通过点击点(x, y)关系转换得到的坐标，及行列所在data数组的位置：r * row + c
        int value = roomLayer.get(index);
        // Values 0 and 1 are not rooms. For any other value the loop looks for the room whose
        // single bit equals it, so a value combining several bits selects nothing.
        if (value > 1) {
            //  如果当前选中的点不是 非房间区域 或 地图外围的0值，那么点击范围是有效的
            for (int i = 0; i < roomPoints.size(); i++) {
                //  循环遍历所有的房间
                if (value == 1 << (i + 1)) {
                    //  判断当前选中的点与哪个房间有交集
                    LogUtil.d(TAG, "selectedRoom 当前选中的点在 : " + i + " 房间号");
                    if(isSplitLineEditing){
                        // 在编辑分割线的时候，点击其他房间，不生效，需要提示
                        ToastUtils.show(R.string.split_room_confirm_split_then_choose_another_room);
                        return;
                    }
                    // Tapping the selected room again clears the selection, and the listener then
                    // receives -1.
                    if(curSelectedRoomNum ==i){
                        curSelectedRoomNum = -1;
                    }else{
                        curSelectedRoomNum = i;
                    }

                    if (null != listener) {
                        listener.onRoomSelected(curSelectedRoomNum);
                    }
                    invalidate();
                }
            }
        }
    }

    /**
     * 判断房间面积是否过小，从而达到不能被分割的目的
     */
    private boolean checkRoomAreaIllegal(int roomNum) {
        // Compares the room's cell count with ROOM_AREA_LIMITED * 2 / scaleRatio. For example,
        // with ratio 4 a room is refused when it has fewer cells than half of ROOM_AREA_LIMITED.
        List<Float> floatList = roomPoints.get(roomNum);
        int cntArea = floatList.size() / 2;
        float limitedArea = SplitLineView.ROOM_AREA_LIMITED * 2.0f / scaleRatio;
        return cntArea < limitedArea;
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Decodes a bitmap only when it is null, so this is a no-op unless a detach has released it.
     */
    private void loadBitmaps() {
        if (bmpBg == null) {
            bmpBg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_room_manage_background);
        }
        if (bmpStation == null) {
            bmpStation = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_station_icon_small);
        }
    }

    /**
     * Reloads the bitmaps that onDetachedFromWindow recycled.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadBitmaps();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmaps are released here and decoded again when the view is reattached or given
        // new map data.
        if (bmpBg != null && !bmpBg.isRecycled()) {
            bmpBg.recycle();
            bmpBg = null;
        }
        if (bmpStation != null && !bmpStation.isRecycled()) {
            bmpStation.recycle();
            bmpStation = null;
        }
    }

    /**
     * Receives the selected room number, or -1 when the selection is cleared.
     */
    public interface OnRoomSelectedListener{
        void onRoomSelected(int roomNum);
    }

    /**
     * splitLineOperatorType is one of the SPLIT_LINE_OPERATE_TYPE constants.
     */
    public interface OnSplitLineOperateListener {
        void onSplitLineOperate(ManagerMapBean mapBean, final int roomNumber, SplitLineView splitLineView, int splitLineOperatorType);
    }

    /**
     * Exposed through getOnSplitLineMoveListener; this class stores it but does not call it.
     */
    public interface OnSplitLineMoveListener {
        void onSplitLineMove(SplitLineView splitLineView, final ManagerMapBean managerMapBean, final int
                currentSelectedRoomNumber);
    }


    private ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        // The pinch applies only while zooming in below MAX_SCALE or zooming out above initScale.
        // The factor is then clamped so the result stays in that range. For example, scale 1.8,
        // factor 1.2 and MAX 2 would give 2.16, so the factor becomes 2 / 1.8, about 1.11.
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            LogUtil.d(TAG, "onScaleGesture ============== ");
            float scale = getScale();
            float scaleFactor = scaleGestureDetector.getScaleFactor();
            //缩放范围控制
            if ((scale < MAX_SCALE && scaleFactor > 1.0f) || (scale > initScale && scaleFactor < 1.0f)) {
                //最小值判断
                if (scaleFactor * scale < initScale) {
                    scaleFactor = initScale / scale;
                }
                //最大值判断
                if (scaleFactor * scale > MAX_SCALE) {
                    scaleFactor = MAX_SCALE / scale;
                }
                //缩放
                mScaleMatrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                // Called after every zoom step so the zoomed content never leaves a gap at the
                // view's edge.
                checkBorder();
                invalidate();
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

        }

    };

    private GestureDetector.SimpleOnGestureListener onDoubleTapListener = new GestureDetector.SimpleOnGestureListener() {
        // Returning true on down makes onTouchEvent return true, so the view keeps receiving the
        // rest of the gesture and taps and scrolls can be detected.
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }
        /**
         * Notified when a tap occurs with the up {@link MotionEvent}
         * that triggered it.
         *
         * @param e The up motion event that completed the first tap
         * @return true if the event is consumed, else false
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mLastPointCount=0;
            return true;
        }

        // 单击选中房间
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // GestureDetector reports this only after the double-tap timeout passes, so the first
            // tap of a double tap does not select a room.
            float x = event.getX();
            float y = event.getY();
            calculateXYBelongsToRoom(x, y);
            return true;
        }

        // Double taps are ignored while an animation runs. Otherwise the view zooms to MIN_SCALE
        // around the tap, or back to initScale if already zoomed that far. Since setMapData sets
        // MIN_SCALE equal to MAX_SCALE, this toggles between no zoom and full zoom.
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            LogUtil.d(TAG, "onDoubleTap");
            if (SplitRoomMapLayout.this.isAutoScale == true) {
                return true;
            }
            float x = event.getX();
            float y = event.getY();
            //判断当前缩放大小
            if (getScale() < (MIN_SCALE)) {
                //自动放大
                postDelayed(new AutoScaleRunnable(MIN_SCALE, x, y), 1);
                SplitRoomMapLayout.this.isAutoScale = true;
            } else {
                //自动缩小到初始化比例
                postDelayed(new AutoScaleRunnable(initScale, x, y), 1);
                SplitRoomMapLayout.this.isAutoScale = true;
            }
            return true;
        }

        // Panning is allowed only when zoomed in; at initScale the content exactly fills the view.
        // The distances are negated because GestureDetector reports how far the finger travelled
        // back since the last event.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogUtil.d(TAG, "onScroll "+distanceX +" "+ distanceY+" "+e1.getActionMasked());
            if (getScale() > initScale) {
                //边界控制
                mScaleMatrix.postTranslate(-distanceX, -distanceY);
                checkBorder();
                invalidate();
            }
            return true;
        }
    };

    /**
     * 自动缩放Runnable类
     */
    private class AutoScaleRunnable implements Runnable {

        /**
         * Step factors applied once per frame, 7% larger or smaller.
         */
        private static final float BIGGER = 1.07f;
        private static final float SMALLER = 0.93f;

        private float mTargetScale;// 目标比例
        private float scaleCenterX, scaleCenterY;// 缩放中心点
        private float tempScale;// 每次的缩放比例

        /**
         * The first parameter is the target scale. The direction of the steps is fixed here from
         * the scale at the moment of construction.
         */
        public AutoScaleRunnable(float initScale, float scaleCenterX, float scaleCenterY) {
            this.mTargetScale = initScale;
            this.scaleCenterX = scaleCenterX;
            this.scaleCenterY = scaleCenterY;
            if (getScale() < mTargetScale) {
                this.tempScale = BIGGER;
            } else {
                this.tempScale = SMALLER;
            }
        }

        @Override
        public void run() {
            // 缩放
            mScaleMatrix.postScale(tempScale, tempScale, scaleCenterX, scaleCenterY);
            // Each run applies one step, re-pins the borders and reposts itself with a 1 ms delay
            // until the target is passed.
            LogUtil.d(TAG, "继续缩放 ===================== "+getScale());
            checkBorder();
            invalidate();
            final float currentScale = getScale();
            // 未达到目标值，继续调节
            if ((tempScale > 1f && currentScale < mTargetScale) ||
                    (tempScale < 1f && currentScale > mTargetScale)) {
                postDelayed(this, 1);
            } else { //越界，则调节到目标值
                // Once the target is passed, one correcting factor lands exactly on it. For
                // example, going from 1.0 to 2.0, 1.07^10 is about 1.967, so an eleventh step
                // gives about 2.105, and the correction is 2 / 2.105, about 0.950. isAutoScale is
                // cleared here, which lets double taps work again.
                final float deltaScale = mTargetScale / currentScale;
                mScaleMatrix.postScale(deltaScale, deltaScale, scaleCenterX, scaleCenterY);
                checkBorder();
                LogUtil.d(TAG, "缩放至目标大小 ===================== "+getScale());
                invalidate(); // 更新
                SplitRoomMapLayout.this.isAutoScale = false;
            }

        }
    }

    private GestureDetector mGestureDetector;
    private int mLastPointCount;
    private float mLastX;
    private float mLastY;
    private boolean isCanDrag;
    /**
     * Set when a double-tap animation starts and cleared when it ends; blocks new double taps in
     * between.
     */
    private boolean isAutoScale;

    private boolean isCanDrag(float dx, float dy) {
        return Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
    }

    /**
     * 获取当前缩放比例
     */
    public float getScale() {
        // Matrix.MSCALE_X alone represents the scale because this view always scales x and y by
        // the same factor.
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    private float getTranslateX() {
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_X];
    }

    private float getTranslateY() {
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_Y];
    }


    /**
     * 边界检测
     */
    private void checkBorder() {
        // The content is taken as the view rectangle mapped by the matrix. When it is at least as
        // wide or as tall as the view, any gap on one side is closed by shifting toward it. The
        // 0.01 tolerance makes scale 1, where width and view width are equal up to float rounding,
        // take this path. For example, a 1000-wide view at scale 2 whose left edge sits at 50
        // moves by -50.
        RectF rectF = getMatrixRectF();

        final float viewWidth = getWidth();
        final float viewHeight = getHeight();
        float deltaX=0;
        float deltaY=0;

        //处理宽度边界问题
        if (rectF.width() + 0.01 >= viewWidth - 2 * mHorizontalPadding) {
            //当左边的框线的距离大于左边padding时，需要整体向左移动
            if (rectF.left > mHorizontalPadding) {
                deltaX = -rectF.left + mHorizontalPadding;
            }
            //右边空了出来，需要整体向右移动
            if (rectF.right < viewWidth - mHorizontalPadding ) {
                deltaX = viewWidth - mHorizontalPadding - rectF.right;
            }
        }
        //处理高度边界问题
        if (rectF.height() + 0.01 >= viewHeight - 2 * mVerticalPadding) {
            //如果上边框线大于上边padding，说明上边空了，向上移动
            if (rectF.top > mVerticalPadding) {
                deltaY = -rectF.top + mVerticalPadding;
            }
            //下边空了，应该往下移动
            if (rectF.bottom < viewHeight - mVerticalPadding ) {
                deltaY = viewHeight - mVerticalPadding - rectF.bottom;
            }
        }
        //移动图像的坐标
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }


    /**
     * 获取图像的当前坐标rectF Matrix Rect
     *
     * @return RectF
     */
    private RectF getMatrixRectF() {
        // Treats the whole view area as the content, not the map's own bounding box.
        Matrix matrix = mScaleMatrix;
        RectF rectF = new RectF();
        rectF.set(0, 0, getWidth(), getHeight());
        matrix.mapRect(rectF);
        return rectF;

    }

    /**
     * 确认当前分割线
     */
    public void confirmSplitLine() {
        // Public entry to the same confirm notification that the confirm button sends.
        confirmSplitRoom();
    }

    /**
     * 从当前房间的一个边缘点出发，沿边缘依次收集边缘点
     */
    public ArrayList<Point> getSortEdgePoint(int roomValue) {
        // Scans cells in row order. At each edge cell of the room it starts a fresh path: it takes
        // the first in-room neighbour among the four steps, without checking whether that
        // neighbour is an edge cell, and then extends the path with findOutLinePoint. The first
        // path longer than 40 cells is returned, or else the path from the last start.
        ArrayList<Point> edgePoints = new ArrayList<>();
        // Visited marks are kept across every start, so later walks skip cells that earlier walks
        // claimed.
        boolean[] visited = new boolean[roomLayer.size()];
        for (int index = 0; index < roomLayer.size(); index++) {
            if (roomLayer.get(index) == roomValue) {
                edgePoints.clear();
                int x = index % mapOriginWidth;
                int y = index / mapOriginWidth;
                if (isPointInEdge(x, y, roomValue)) {
                    edgePoints.add(new Point(x, y));
                    visited[index] = true;
                    for (int direction = 0; direction < 4; direction++) {
                        int nextX = x + dx[direction];
                        int nextY = y + dy[direction];
                        if (nextX >= 0 && nextX <= mapOriginWidth - 1 && nextY >= 0 && nextY <= mapOriginHeight - 1) {
                            int nextIndex = mapOriginWidth * nextY + nextX;
                            if (roomLayer.get(nextIndex) == roomValue) {
                                edgePoints.add(new Point(nextX, nextY));
                                visited[nextIndex] = true;
                                // Stops trying further directions from this start once the
                                // recursive walk reports a qualifying neighbour.
                                if (findOutLinePoint(nextX, nextY, edgePoints, roomValue, visited)) {
                                    break;
                                }
                            }
                        }
                    }
                }
                if (edgePoints.size() > 40) {
                    return edgePoints;
                }
            }
        }
        return edgePoints;
    }

    /**
     * 递归查找与 (x, y) 相邻的未访问边缘点
     */
    private boolean findOutLinePoint(int x, int y, ArrayList<Point> edgePoints, int roomValue, boolean[] visited) {
        // Depth-first walk over the four steps. Each unvisited neighbour that is an edge cell of
        // the room is appended and explored.
        boolean found = false;
        for (int direction = 0; direction < 4; direction++) {
            int nextX = dx[direction] + x;
            int nextY = dy[direction] + y;
            if (nextX >= 0 && nextX <= mapOriginWidth - 1 && nextY >= 0 && nextY <= mapOriginHeight - 1) {
                int nextIndex = mapOriginWidth * nextY + nextX;
                if (!visited[nextIndex] && roomLayer.get(nextIndex) == roomValue && isPointInEdge(nextX, nextY, roomValue)) {
                    visited[nextIndex] = true;
                    edgePoints.add(new Point(nextX, nextY));
                    // A neighbour whose own walk finds nothing is removed from the path and
                    // unmarked again. found is still set, so the result says whether any neighbour
                    // qualified, not whether the path is longer.
                    if (!findOutLinePoint(nextX, nextY, edgePoints, roomValue, visited)) {
                        visited[nextIndex] = false;
                        edgePoints.remove(edgePoints.size() - 1);
                    }
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * 八邻域中有不属于该房间的点，则 (x, y) 在房间边缘
     */
    private boolean isPointInEdge(int x, int y, int roomValue) {
        // A cell is on the edge when any of its eight neighbours inside the map belongs to another
        // value. Neighbours outside the map are ignored, so a room cell on the map border counts
        // as an edge only if an in-map neighbour differs.
        for (int direction = 0; direction < dx.length; direction++) {
            int nextX = dx[direction] + x;
            int nextY = dy[direction] + y;
            if (nextX >= 0 && nextX <= mapOriginWidth - 1 && nextY >= 0 && nextY <= mapOriginHeight - 1
                    && roomLayer.get(nextY * mapOriginWidth + nextX) != roomValue) {
                return true;
            }
        }
        return false;
    }
}
