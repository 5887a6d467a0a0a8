/*
 * Shows a robot's room map as a zoomable, draggable picture and colours each room by how many
 * times it is scheduled for cleaning. setMapData stores the room, door, obstacle and station point
 * lists, and onDraw paints them through mScaleMatrix over a background bitmap that fills the view.
 * Touches go to a GestureDetector for double-tap zoom, a ScaleGestureDetector for pinch zoom, and
 * onTouchEvent's own drag handling. Every path that changes mScaleMatrix then calls checkBorder
 * and invalidate, so the map edges are pulled back to the view edges before the next frame.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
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

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.ManagerMapBean;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class RoomManagerMapView extends BaseRoomMapView {
    private static final String TAG = "RoomManagerMapView";

    private Paint mPaint = new Paint();
    /**
     * Room ids in schedule order; a room listed more than once is cleaned that many times, and the
     * repeat count sets its fill colour.
     */
    private List<Integer> selectedRooms = new ArrayList<>();
    /**
     * Read at the same index as selectedRooms, so it must be at least as long as selectedRooms
     * whenever it is not empty.
     */
    private List<Integer> wetDegreeList = new ArrayList<>();
    /**
     * Map scale from the data bean; drawBaseMapRooms uses it, plus 0.8, as the point stroke width
     * so that neighbouring points join into solid areas.
     */
    private float scaleRatio;

    private float initScale = 1f;
    /**
     * Holds all current zoom and pan; onDraw concatenates it onto the canvas, and the touch and
     * scale handlers only change it through postScale and postTranslate.
     */
    private Matrix mScaleMatrix = new Matrix();
    /**
     * Shared buffer that getScale, getTranslateX and getTranslateY fill, so the values are valid
     * only until the next of those calls.
     */
    private float[] matrixValues = new float[9];//用于存放矩阵的9个值

    /******************* 缩放和移动相关常量or变量 *****************/
    public static float MAX_SCALE = 2.0f;
    /**
     * Same value as MAX_SCALE, so a double tap toggles between initScale (1x) and 2x.
     */
    public static float MIN_SCALE = 2.0f;

    private int mVerticalPadding = 0;

    private int mHorizontalPadding = 0;

    private double mTouchSlop; // 判定滑动的阈值

    private int[] roomName;
    /**
     * Rebuilt on each draw from selectedRooms as room id to repeat count; drawBaseMapRooms reads
     * it to pick room colours.
     */
    private LinkedHashMap<Integer, Integer> roomCleanTimesMap = new LinkedHashMap<>();
    private LinkedHashMap<Integer, Integer> wetDegree = new LinkedHashMap<>();
    /**
     * Index i holds the flat x,y point list of room i, and drawBaseMapRooms and drawRoomName use
     * that index as the room id.
     */
    private ArrayList<ArrayList<Float>> roomPoints = new ArrayList<>();
    private ArrayList<Integer> roomNumber;
    /**
     * Keyed by door value; only the entries named in doorsValue get drawn.
     */
    private SparseArray<List<Float>> doorsPoints = new SparseArray<>();
    private ArrayList<Float> obsPoints = new ArrayList<>();
    private ArrayList<Integer> doorsValue;


    private Bitmap bg;
    private Bitmap stationBitmap;
    private RectF bgRectF;
    private PointF idleStationPoint;


    private Context mContext;
    //===================================初始化===================================

    public RoomManagerMapView(Context context) {
        this(context, null);
    }

    public RoomManagerMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initPaint();
        mGestureDetector = new GestureDetector(context, onDoubleTapListener);
        mScaleGestureDetector = new ScaleGestureDetector(context, onScaleGestureListener);
        bg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_room_manage_background);
        stationBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_station_icon_small);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bg == null) {
            bg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_room_manage_background);
        }
        if (stationBitmap == null) {
            stationBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_station_icon_small);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The bitmaps are decoded in the constructor and decoded again in onAttachedToWindow
        // after a detach released them.
        if (bg != null && !bg.isRecycled()) {
            bg.recycle();
            bg = null;
        }
        if (stationBitmap != null && !stationBitmap.isRecycled()) {
            stationBitmap.recycle();
            stationBitmap = null;
        }
    }

    private void initPaint() {
        //设置画笔
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);
    }

    /**
     * Pointer count from the previous event; when it changes, drag tracking restarts at the new
     * averaged position.
     */
    private int mLastPointCount;
    private float mLastX, mLastY;
    private boolean isCanDrag;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A gesture the double-tap detector takes, such as a double tap, ends handling here, so
        // neither pinch nor drag sees that event.
        if (mGestureDetector.onTouchEvent(event))
            return true;
        mScaleGestureDetector.onTouchEvent(event);

        float x = 0, y = 0;
        // 拿到触摸点的个数
        final int pointCount = event.getPointerCount();
        // 得到多个触摸点的x与y均值
        for (int i = 0; i < pointCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // The average of all pointers acts as one drag point, so a two-finger pan moves the map by
        // the shift of the midpoint between the fingers.
        x = x / pointCount;
        y = y / pointCount;

        /**
         * 每当触摸点发生变化时，重置mLasX , mLastY
         */
        if (mLastPointCount != pointCount) {
            // Resetting mLastX and mLastY when a finger is added or lifted stops the next move
            // from jumping by the gap between the old and new average points.
            isCanDrag = false;
            mLastX = x;
            mLastY = y;
            mLastPointCount = pointCount;

        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                LogUtil.d(TAG, "Action_Move");
                float dx = x - mLastX;
                float dy = y - mLastY;
                LogUtil.d(TAG, "move : dx : " + dx);
                LogUtil.d(TAG, "move : dy : " + dy);
                if (!isCanDrag) {
                    // Once the move distance reaches mTouchSlop, dragging stays on for the rest of
                    // the gesture without being tested again.
                    isCanDrag = isCanDrag(dx, dy);
                }
                LogUtil.d(TAG, "isCanDrag : " + isCanDrag);
                if (isCanDrag) {
                    RectF rectF = getMatrixRectF();

                    // Along an axis where the scaled map is no larger than the view there is
                    // nothing to pan, so movement on that axis is dropped.
                    dx = rectF.width() <= (getWidth() - mHorizontalPadding * 2) ?
                            0 : dx;
                    dy = rectF.height() <= (getHeight() - mVerticalPadding * 2) ?
                            0 : dy;
                    mScaleMatrix.postTranslate(dx, dy);
                    checkBorder();
                    invalidate();
                }

                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Zeroing the count makes the next gesture's first event count as a pointer
                // change, which resets the drag start.
                mLastPointCount = 0;
                return true;
            default:
                return true;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Clears the canvas to transparent first, so nothing from an earlier frame shows through
        // behind the map.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.onDraw(canvas);
        long startTime = System.currentTimeMillis();
        LogUtil.d(TAG, "onDraw");
        canvas.save();
        // Everything drawn until restore is in map coordinates, with the current zoom and pan
        // applied.
        canvas.concat(mScaleMatrix);
        // bgRectF is created in onSizeChanged and matches the view bounds, the same rectangle that
        // getMatrixRectF treats as the content size.
        canvas.drawBitmap(bg, null, bgRectF, mPaint);
        drawBaseMapRooms(canvas);


        canvas.restore();
        LogUtil.d(TAG, "onDraw Time :" + (System.currentTimeMillis() - startTime));

    }

    private int totalWidth;
    private int totalHeight;

    public int getTotalWidth() {
        return totalWidth;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtil.d(TAG, "onSizeChanged : oldw : " + oldw + " , oldh : " + oldh + " , w : " + w + " , h : " + h);
        this.totalWidth = w;
        this.totalHeight = h;
        // The background is stretched over the whole view, so the unzoomed map fills the view
        // exactly.
        bgRectF = new RectF(0, 0, w, h);
    }

    public void setRoomName(int[] name) {
        this.roomName = name;
        invalidate();
    }

    public void setMapData(ManagerMapBean managerMapBean) {
        LogUtil.d(TAG, "setMapData " + managerMapBean);
        if (managerMapBean == null){
            LogTool.getInstance().w("D", "ManagerMapBean is null and return!");
            return;
        }
        // roomName is stored before the ratio check, so it changes even when a non-positive ratio
        // causes the rest of the data to be skipped.
        roomName = managerMapBean.getRoomName();
        scaleRatio = managerMapBean.getRatio();
        LogUtil.d(TAG, "scaleRatio : " + scaleRatio);
        if (scaleRatio <= 0) {
            return;
        }
        roomNumber = managerMapBean.getRoomNumber();
        roomPoints = managerMapBean.getRoomPoints();
        doorsPoints = managerMapBean.getDoorsPoints();
        obsPoints = managerMapBean.getObsPoints();
        doorsValue = managerMapBean.getDoorsValue();
        idleStationPoint = managerMapBean.getStationPoint();

        // The schedule and floor-type lists are only read on the next draw, where the clean counts
        // and wet degrees are rebuilt from them.
        selectedRooms = managerMapBean.getCurSchema();
        wetDegreeList = managerMapBean.getCurFloorType();
        invalidate();
    }

    /**
     * draw base map rooms
     * 因为没有顺序，所以这里要进行多次循环
     */
    private void drawBaseMapRooms(Canvas canvas) {
        LogUtil.d(TAG, "drawBaseMapRooms : =====================");
        // With no room points the method returns early, so doors, obstacles, the station and room
        // names are not drawn either.
        if (roomPoints.size() == 0) {
            LogUtil.w(TAG, "There is no point for the base map,do not draw anything !");
            return;
        }
        if (selectedRooms != null) {
            roomCleanTimesMap.clear();
            LogUtil.d(TAG, "drawBaseMapRooms : selectedRooms : " + selectedRooms);
            for (Integer room : selectedRooms) {
                Integer times = roomCleanTimesMap.get(room);
                roomCleanTimesMap.put(room, (times == null ? 1 : times + 1));
            }
            if (wetDegreeList != null && !wetDegreeList.isEmpty()) {
                wetDegree.clear();
                // Steps over each run of one room in one go and keeps the wet degree of the run's
                // first entry. Example: rooms [3,3,5] with degrees [a,a,b] give counts 3→2 and
                // 5→1; m=0 stores 3→a, m=2 stores 5→b, m=3 ends. The loop relies on repeats of a
                // room sitting next to each other.
                for (int m = 0; m < selectedRooms.size(); ) {
                    Integer room = selectedRooms.get(m);
                    Integer times = roomCleanTimesMap.get(room);
                    Integer selected = wetDegreeList.get(m);
                    wetDegree.put(room, selected);
                    m += times;
                }
            }
        }
        // When selectedRooms is null the map is not cleared, so the counts from the previous draw
        // are used again.
        Set<Integer> calculatedRooms = roomCleanTimesMap.keySet();
        mPaint.setStrokeWidth(scaleRatio + 0.8f);
        for (int i = 0; i < roomPoints.size(); i++) {
            // Starts each room as the unscheduled grey, then replaces it with a darker blue for
            // one, two, or three or more scheduled cleanings.
            mPaint.setColor(Color.parseColor("#ebebeb"));
            for (Object item : calculatedRooms) {
                if ((Integer) item == i) {
                    Integer times = roomCleanTimesMap.get(i);
                    if (times == null) {
                        mPaint.setColor(Color.parseColor("#ebebeb"));
                    } else if (times == 1) {
                        mPaint.setColor(Color.parseColor("#BBC8E2"));
                    } else if (times == 2) {
                        mPaint.setColor(Color.parseColor("#8EA4CF"));
                    } else {
                        mPaint.setColor(Color.parseColor("#6080BC"));
                    }
                    break;
                }
            }
            ArrayList<Float> roomList = roomPoints.get(i);
            int count = roomList.size();
            float[] roomArray = new float[count];
            for (int k = 0; k < count; k++) {
                roomArray[k] = roomList.get(k);
            }
            // drawPoints reads the array as x,y pairs and draws each pair as a square dot the size
            // of the stroke width.
            canvas.drawPoints(roomArray, mPaint);
        }
        for (int x = 0; x < doorsValue.size(); x++) {
            mPaint.setColor(Color.parseColor("#021c89"));
            int num = doorsValue.get(x);
            // A door value of -1 means no door, so it is skipped; any other value must be a key in
            // doorsPoints.
            if (num != -1) {
                List<Float> doorList = doorsPoints.get(num);
                int count = doorList.size();
                float[] lineArray = new float[count];
                for (int j = 0; j < count; j++) {
                    lineArray[j] = doorList.get(j);
                }
                canvas.drawPoints(lineArray, mPaint);
            }
        }

        int count = obsPoints.size();
        mPaint.setColor(Color.parseColor("#021c89"));
        float[] lineArray = new float[count];
        for (int j = 0; j < obsPoints.size(); j++) {
            lineArray[j] = obsPoints.get(j);
        }
        canvas.drawPoints(lineArray, mPaint);

        // The station and room names are drawn after the rooms, doors and obstacles so that they
        // appear on top.
        drawStation(canvas, idleStationPoint);
        drawRoomName(canvas, roomPoints, roomCleanTimesMap, roomNumber);
    }

    private void drawStation(Canvas canvas, PointF point) {
        if (point == null) {
            return;
        }
        if (stationBitmap == null) {
            return;
        }
        // Subtracts half the bitmap size so that the icon is centred on the station point.
        canvas.drawBitmap(stationBitmap, point.x - stationBitmap.getWidth() / 2f, point.y - stationBitmap.getHeight() / 2f, mPaint);
    }


    private void drawRoomName(Canvas canvas, ArrayList<ArrayList<Float>> roomPoints, LinkedHashMap<Integer, Integer> roomCleanTimesMap, ArrayList<Integer> roomNumber) {
        for (int room = 0; room < roomNumber.size(); room++) {
            // roomNumber holds room ids, and each id is used as an index into roomPoints to get
            // that room's points.
            ArrayList<Float> calPoints = roomPoints.get(roomNumber.get(room));

            float sumX = 0f;
            float sumY = 0f;
            for (int i = 0; i < calPoints.size() - 1; i += 2) {

                sumX += calPoints.get(i);
                sumY += calPoints.get(i + 1);
            }
            // Averages the x,y pairs to get the room's centroid, which is where the name label is
            // placed.
            float averageX = sumX / (calPoints.size() / 2f);
            float averageY = sumY / (calPoints.size() / 2f);
            canvas.save();
            float size;
            if (mContext != null && mContext.getResources() != null) {
                size = DensityUtil.dp2px(mContext, 20);
            } else {
                size = DensityUtil.dp2px(App.getContext(), 20);
            }
            // Moves the origin to the top-left corner of a 20dp square box centred on the
            // centroid; the text is then centred inside that box.
            canvas.translate(averageX - size / 2, averageY - size / 2);

            String roomNameByRoomNum = RoomNameUtil.getRoomNameByRoomNum(roomName, roomNumber, roomNumber.get(room));
            Integer damp = roomCleanTimesMap.get(room);
            if (damp == null) {
                mPaint.setColor(Color.parseColor("#303233"));
            } else {
                mPaint.setColor(Color.parseColor("#303233"));
            }
            if (mContext != null && mContext.getResources() != null) {
                mPaint.setTextSize(DensityUtil.sp2px(mContext, 10f));
            } else {
                mPaint.setTextSize(DensityUtil.sp2px(App.getContext(), 10f));
            }
            float width = mPaint.measureText(roomNameByRoomNum);
            float x = (size - width) / 2f;
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Puts the baseline so that the text block sits in the middle of the box. Example:
            // size 60 with ascent -30 and descent 8 gives y = (60 + 30 - 8) / 2 = 41.
            float y = (size + (Math.abs(fontMetrics.ascent) - fontMetrics.descent)) / 2f;
            canvas.drawText(roomNameByRoomNum, x, y, mPaint);
            canvas.restore();

        }
    }

    //=================================================  触摸事件相关 ==========================================================
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;

    private boolean isCanDrag(float dx, float dy) {
        // Distance of the move in pixels, compared with mTouchSlop to decide whether a drag has
        // started.
        return Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
    }

    private ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Log.d(TAG, "onScaleGesture ============== ");
            float scale = getScale();
            float scaleFactor = detector.getScaleFactor();

            // Scales only when zooming in below MAX_SCALE or zooming out above initScale, so
            // pinching at either limit does nothing.
            if (scale < MAX_SCALE && scaleFactor > 1.0f
                    || scale > initScale && scaleFactor < 1.0f) {
                if (scaleFactor * scale < initScale) {
                    scaleFactor = initScale / scale;
                }

                // Trims the factor so the result lands exactly on the limit. Example: at scale 1.8
                // a factor of 1.25 would give 2.25, so it becomes 2 / 1.8 ≈ 1.11 and the result is
                // exactly 2.
                if (scaleFactor * scale > MAX_SCALE) {
                    scaleFactor = MAX_SCALE / scale;
                }
                mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                checkBorder();
                invalidate();
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };


    /**
     * Set while an AutoScaleRunnable is running, so double taps are ignored until it has reached
     * its target.
     */
    private boolean isAutoScale;

    private GestureDetector.SimpleOnGestureListener onDoubleTapListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            LogUtil.d(TAG, "onDoubleTapListener onDown ============== ");
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            LogUtil.d(TAG, "onLongPress ==== ");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtil.d(TAG, "onDoubleTapListener onSingleTapUp ============== ");
            return super.onSingleTapUp(e);
        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.d(TAG, "onDoubleTap");
            if (isAutoScale == true)
                return true;

            float x = e.getX();
            float y = e.getY();

            // Below MIN_SCALE a double tap zooms in to MIN_SCALE, otherwise it zooms back out to
            // initScale, in both cases centred on the tap point.
            if (getScale() < MIN_SCALE) {
                postDelayed(new AutoScaleRunnable(MIN_SCALE, x, y), 0);
                isAutoScale = true;

            } else {
                postDelayed(new AutoScaleRunnable(initScale, x, y), 0);
                isAutoScale = true;

            }
            return true;
        }


        // Moves the zoom toward the target in steps of 7% per frame, posting itself again until it
        // reaches or passes the target.
        private class AutoScaleRunnable implements Runnable {
            static final float BIGGER = 1.07f;
            static final float SMALLER = 0.93f;
            private float mTargetScale;
            private float tempScale;

            private float scaleCenterX, scaleCenterY;

            public AutoScaleRunnable(float mTargetScale, float scaleCenterX, float scaleCenterY) {
                this.mTargetScale = mTargetScale;
                this.scaleCenterX = scaleCenterX;
                this.scaleCenterY = scaleCenterY;

                // The direction is fixed once, from the scale at the time of creation.
                if (getScale() < mTargetScale) {
                    tempScale = BIGGER;
                } else {
                    tempScale = SMALLER;
                }
            }

            @Override
            public void run() {
                //对图形进行缩放
                mScaleMatrix.postScale(tempScale, tempScale, scaleCenterX, scaleCenterY);
                checkBorder();
                invalidate();

                final float currentScale = getScale();
                //如果希望缩放后的值，还大于要的值，那么继续放大或者缩小直到等于要的值，就停止
                if ((tempScale > 1.0f && currentScale < mTargetScale)
                        || (tempScale < 1.0f && currentScale > mTargetScale)) {
                    postDelayed(this, 0);
                } else {
                    //设置成目的缩放值
                    float scale = mTargetScale / currentScale;
                    mScaleMatrix.postScale(scale, scale, scaleCenterX, scaleCenterY);
                    checkBorder();
                    invalidate();
                    isAutoScale = false;
                }
            }
        }
    };

    private float getScale() {
        //从mScaleMatrix中获取当前的缩放值
        mScaleMatrix.getValues(matrixValues);
        // Zoom is always applied with equal x and y factors, so the x scale entry alone gives the
        // zoom level.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * 获取移动值
     */
    private float getTranslateX() {
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_X];
    }

    /**
     * 获取移动值
     */
    private float getTranslateY() {
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_Y];
    }

    /**
     * Pans the map back so that, on any axis where it is at least as large as the padded view, no
     * empty gap shows at either edge. Example: with a view width of 800, a rect spanning left 10
     * to right 900 gets shifted by -10.
     */
    private void checkBorder() {
        RectF rectF = getMatrixRectF();
        float defaultTranslateX = 0;
        float defaultTranslateY = 0;

        float viewWidth = getWidth();
        float viewHeight = getHeight();

        //保证平移后不留白

        if (rectF.width() + 0.01 >= viewWidth - mHorizontalPadding * 2) {
            if (rectF.left > mHorizontalPadding) {
                defaultTranslateX = -rectF.left + mHorizontalPadding;
            }
            if (rectF.right < viewWidth - mHorizontalPadding) {
                defaultTranslateX = viewWidth - mHorizontalPadding - rectF.right;
            }
        }

        if (rectF.height() + 0.01 >= viewHeight - mVerticalPadding * 2) {
            if (rectF.top > mVerticalPadding) {
                defaultTranslateY = -rectF.top + mVerticalPadding;
            }
            if (rectF.bottom < viewHeight - mVerticalPadding) {
                defaultTranslateY = viewHeight - mVerticalPadding - rectF.bottom;
            }
        }

        mScaleMatrix.postTranslate(defaultTranslateX, defaultTranslateY);
    }

    /**
     * 根据mScaleMatrix获取当前的矩形
     */
    private RectF getMatrixRectF() {
        Matrix mMatrix = mScaleMatrix;
        RectF rectF = new RectF();
        // The content is taken to be the view-sized background, so mapping the view bounds through
        // the matrix gives where the map now sits on screen.
        rectF.set(0, 0, getWidth(), getHeight());
        mMatrix.mapRect(rectF);
        return rectF;
    }


    private void resetMatrix() {
        mScaleMatrix.reset();
        invalidate();
    }

}
