/*
 * Draws a zoomable, pannable room map: a background bitmap stretched to the view, room cells,
 * doors and obstacles as points, a station icon and room name labels, all drawn through one shared
 * Matrix. drawBaseMap copies a ManagerMapBean into fields and float arrays and invalidates; onDraw
 * concatenates the matrix and draws everything in unzoomed coordinates, but points are drawn only
 * once drawBaseMap has supplied a non-empty room list. Touch events go first to the
 * GestureDetector (double tap starts AutoScaleRunnable; a confirmed single tap maps the touch back
 * through the matrix to an original map pixel and reports its room to the listener), then to the
 * ScaleGestureDetector, then to the drag logic. After a pinch or drag, checkBorder pulls the
 * content back against the view edges, and requestLayout lets onLayout place the child
 * DragImageViews with the same scale and translation.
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
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.ManagerMapBean;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NamedRoomMapLayout extends BaseRoomMapLayout {
    private static final String TAG = "RoomMapLayout";

    private RectF bgRectF;
    private Context mContext;
    private Paint mPaint = new Paint();

    //当前的缩放监听
    private ScaleGestureDetector mScaleGestureDetector;

    //双击手势监听
    private GestureDetector mGestureDetector;

    private int totalWidth;

    private int totalHeight;

    /**
     * 如果当前条件下的缩放比 小于初始缩放比，一律为初始缩放比
     */
    private float initScale = 1.0f;


    /**
     * Both limits are public and non-final; onScale caps zoom at MAX_SCALE and a double tap below
     * MIN_SCALE zooms to it. With both at 2.0, a double tap below 2x zooms to 2x, and one at or
     * above 2x returns to initScale 1.0.
     */
    public static float MAX_SCALE = 2.0f;
    public static float MIN_SCALE = 2.0f;

    /**
     * All zoom and pan lives in this matrix, which starts as identity and only receives postScale
     * with equal x and y factors and postTranslate, so MSCALE_X is the zoom for both axes;
     * matrixValues is a scratch buffer reused by the getters.
     */
    private Matrix mScaleMatrix = new Matrix();
    private float[] matrixValues = new float[9];

    /**
     * 画面与view边界间的间隔。
     */
    private int mVerticalPadding = 0;
    private int mHorizontalPadding = 0;


    /**
     * 截图背景
     */
    private Bitmap bmpBg;
    private Bitmap bmpStation;

    private PointF stationPoint;

    /**
     * 缩放是否继续
     */
    private boolean isAutoScale;

    /**
     * 判断拖动时候的系数
     */
    private double mTouchSlop = 0.0;

    /**
     * 是否可以拖动
     */
    private boolean isCanDrag;
    /**
     * Pointer count and pointer centroid from the previous event; a drag step is the centroid
     * difference between two events with the same count.
     */
    private int mLastPointCount;
    private float mLastX;
    private float mLastY;
    //截图中房间坐标点集合
    private ArrayList<ArrayList<Float>> roomPoints = new ArrayList<>();
    //截图中门坐标点集合
    private SparseArray<List<Float>> doorsPoints = new SparseArray<>();
    //障碍地址坐标集合
    private ArrayList<Float> obsPoints = new ArrayList<>();
    /**
     * Keys into doorsPoints; an entry of -1 is skipped when building door arrays.
     */
    private ArrayList<Integer> doorsValue = new ArrayList<>();
    /**
     * Room indices into roomPoints that get a name label.
     */
    private ArrayList<Integer> roomNumber = new ArrayList<>();
    private float scaleRatio; //截图与实际地图的像素缩放比
    /**
     * One entry per original map pixel, row-major with width mapOriginWidth; room i is stored as 1
     * << (i + 1), so values of 1 or less select no room.
     */
    private List<Integer> roomLayer;  //原始地图中每个像素所属的房间图层
    private int mapOriginWidth; // 底图原始宽度
    private int mapOriginHeight;

    private int[] roomNameList;

    /**
     * Canvas.drawPoints takes float[] of x,y pairs, so drawBaseMap converts the Float lists into
     * these arrays once instead of on each draw.
     */
    private ArrayList<float[]> doorPointToDrawList = new ArrayList<>();
    private float[] obsPointToDrawList;
    private ArrayList<float[]> roomPointToDrawList = new ArrayList<>();

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LogUtil.d(TAG, "onLayout");
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int width = (int) (child.getMeasuredWidth() * getScale());
            int height = (int) (child.getMeasuredHeight() * getScale());

            PointF position = ((DragImageView) child).getPosition();
            int cl = (int) ((int) (position.x) * getScale() + getTranslateX());
            int ct = (int) ((int) (position.y) * getScale() + getTranslateY());

            int halfWidth = width / 2;
            int halfHeight = height / 2;
            child.layout(
                    cl - halfWidth,
                    ct - halfHeight,
                    cl + halfWidth,
                    ct + halfHeight);

        }
    }

    public NamedRoomMapLayout(Context context) {
        this(context, null);
    }

    public NamedRoomMapLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // A ViewGroup skips onDraw by default; without this the map would never be drawn.
        setWillNotDraw(false);
        initPaint();
        mGestureDetector = new GestureDetector(context, onDoubleTapListener);
        mScaleGestureDetector = new ScaleGestureDetector(context, onScaleGestureListener);
        // Both bitmaps are decoded once here and reused on every draw.
        bmpBg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_room_manage_background);
        bmpStation = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_station_icon_small);
    }

    private void initPaint() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true); //去掉毛刺
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtil.d("RoomMapLayout", "onSizeChanged : w = " + w + " , h = " + h + " , oldw = " + oldw + ", oldh = " + oldh);
        totalWidth = w;
        totalHeight = h;
        // onDraw uses bgRectF, so drawing depends on a size having been set first; the rectangle
        // covers the whole view in unzoomed coordinates and is transformed by the matrix when
        // drawn.
        bgRectF = new RectF(0, 0, totalWidth, totalHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Gives each child the measured size that onLayout then multiplies by the current scale.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

    }


    /**
     * Keeps references to the bean's lists (roomPoints is used later for hit results and labels)
     * and rebuilds the door, obstacle and room float arrays. Each doorsValue key other than -1
     * must exist in doorsPoints, since SparseArray.get returns null for a missing key and size()
     * would then throw.
     */
    public void drawBaseMap(ManagerMapBean mapScreen) {
        roomNumber = mapScreen.getRoomNumber();
        roomPoints = mapScreen.getRoomPoints();
        doorsPoints = mapScreen.getDoorsPoints();
        doorsValue = mapScreen.getDoorsValue();
        obsPoints = mapScreen.getObsPoints();
        stationPoint = mapScreen.getStationPoint();
        roomNameList = mapScreen.getRoomName();
        scaleRatio = mapScreen.getRatio();
        mapOriginWidth = mapScreen.getMapOriginWidth();
        mapOriginHeight = mapScreen.getMapOriginHeight();
        roomLayer = mapScreen.getRoomLayer();

        float[] doorPoint;
        doorPointToDrawList.clear();
        for (int i = 0; i < doorsValue.size(); i++) {
            int key = doorsValue.get(i);
            if (key == -1) {
                continue;
            }
            List<Float> list = doorsPoints.get(key);
            int size = list.size();
            doorPoint = new float[size];
            for (int j = 0; j < size; j++) {
                doorPoint[j] = list.get(j);
            }
            doorPointToDrawList.add(doorPoint);
        }
        obsPointToDrawList = new float[obsPoints.size()];
        for (int i = 0; i < obsPoints.size(); i++) {
            obsPointToDrawList[i] = obsPoints.get(i);
        }
        float[] roomPoint;
        roomPointToDrawList.clear();
        for (int i = 0; i < roomPoints.size(); i++) {
            ArrayList<Float> mapPoint = roomPoints.get(i);
            int size = mapPoint.size();
            roomPoint = new float[size];
            for (int j = 0; j < size; j++) {
                roomPoint[j] = mapPoint.get(j);
            }
            roomPointToDrawList.add(roomPoint);
        }
        invalidate();
    }

    public void updateRoomName(int[] roomName) {
        this.roomNameList = roomName;
        invalidate();
    }


    /**
     * Draw order sets stacking: rooms in light grey, then doors and obstacles in dark blue over
     * them, then the station icon centred on stationPoint, then the labels on top. The stroke
     * width of scaleRatio makes each point about scaleRatio pixels wide, so screenshot cells stay
     * filled.
     */
    private void drawBaseMapRooms(Canvas canvas) {
        LogUtil.d(TAG, "drawBaseMapRooms : =====================");

        // This checks the source list, not the arrays, and an empty list also skips doors,
        // obstacles, the station and the names.
        if (roomPoints == null || roomPoints.size() == 0) {
            Log.w(TAG, "There is no point for the base map,do not draw anything !");
            return;
        }
        float[] point;
        mPaint.setStrokeWidth(scaleRatio);

        for (int i = 0; i < roomPointToDrawList.size(); i++) {
            mPaint.setColor(Color.parseColor("#ebebeb"));
            point = roomPointToDrawList.get(i);
            canvas.drawPoints(point, mPaint);

        }

        for (int i = 0; i < doorPointToDrawList.size(); i++) {
            mPaint.setColor(Color.parseColor("#021c89"));
            point = doorPointToDrawList.get(i);
            canvas.drawPoints(point, mPaint);
        }
        mPaint.setColor(Color.parseColor("#021c89"));
        canvas.drawPoints(obsPointToDrawList, mPaint);

        canvas.drawBitmap(bmpStation, stationPoint.x - (float) bmpStation.getWidth() / 2,
                stationPoint.y - (float) bmpStation.getHeight() / 2, mPaint);
        drawRoomName(roomPoints, canvas);

    }

    /**
     * Each label sits at the mean of a room's x,y pairs: even indices are summed as x and odd as
     * y, then divided by the pair count. Example: [10,20, 30,40] gives size 4, x = 40 / 2 = 20, y
     * = 60 / 2 = 30. The j < size - 1 bound drops a trailing unpaired value; an empty room list
     * gives 0/0, which is NaN.
     */
    public void drawRoomName(List<ArrayList<Float>> mapPointList, Canvas mCanvas) {
        LogUtil.d(TAG, "drawRoomName roomNameList:" + Arrays.toString(roomNameList));
        for (int i = 0; i < roomNumber.size(); i++) {
            float x = 0, y = 0;
            // Each roomNumber value is used as an index into mapPointList, so it must be within
            // that list's range.
            ArrayList<Float> mapRoom = mapPointList.get(roomNumber.get(i));
            for (int j = 0; j < mapRoom.size() - 1; j += 2) {
                x += mapRoom.get(j);
                y += mapRoom.get(j + 1);
            }
            x = x / ((float) mapRoom.size() / 2);
            y = y / ((float) mapRoom.size() / 2);

            Paint p = new Paint();
            p.setColor(Color.parseColor("#303233"));
            p.setTextSize(DensityUtil.sp2px(getContext(),8.0f));
            String text = RoomNameUtil.getRoomNameByRoomNum(roomNameList, roomNumber, roomNumber.get(i));
            // Shifts left by half the text width so the text is horizontally centred on the
            // centroid.
            x = x - p.measureText(text) / (float) 2;
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            y = y - Math.abs(fm.ascent - fm.descent) / (float) 2;
            mCanvas.drawText(text, x, y, p);

        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d(TAG, "dispatchTouchEvent");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d(TAG, "onInterceptTouchEvent");
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            super.onDraw(canvas);
            canvas.save();
            // Concatenating the matrix zooms and pans the background and all points together; save
            // and restore keep the transform from affecting later drawing.
            canvas.concat(mScaleMatrix);

            canvas.drawBitmap(bmpBg, null, bgRectF, null);
            drawBaseMapRooms(canvas);
            canvas.restore();
        }
    }

    private OnRoomSelectedListener listener;

    public void setOnRoomSelectedListener(OnRoomSelectedListener l) {
        listener = l;
    }

    public interface OnRoomSelectedListener {
        void onRoomSelected(RoomInfoBean roomInfo);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When a gesture callback reports the event as handled (single-tap up, double tap), it
        // ends here, so the scale detector and drag logic never see it.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        mScaleGestureDetector.onTouchEvent(event);

        float x = 0, y = 0;

        // The centroid of all pointers drives the pan; for example, fingers at (100, 200) and
        // (300, 400) give (200, 300).
        final int pointCount = event.getPointerCount();

        for (int i = 0; i < pointCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }

        x = x / pointCount;
        y = y / pointCount;

        // When a finger is added or lifted the centroid jumps, so the baseline is reset and the
        // drag must pass the slop check again instead of treating the jump as movement.
        if (mLastPointCount != pointCount) {
            isCanDrag = false;
            mLastX = x;
            mLastY = y;
        }

        mLastPointCount = pointCount;

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                LogUtil.d(TAG, "Action_Move");
                float dx = x - mLastX;
                float dy = y - mLastY;
                LogUtil.d(TAG, "move : dx : " + dx);
                LogUtil.d(TAG, "move : dy : " + dy);
                if (!isCanDrag) {
                    // Once the slop is passed, dragging stays enabled until the pointer count
                    // changes.
                    isCanDrag = isCanDrag(dx, dy);
                }
                LogUtil.d(TAG, "isCanDrag : " + isCanDrag);
                if (isCanDrag) {
                    RectF rectF = getMatrixRectF();
                    // Panning is blocked on any axis where the content is no larger than the view
                    // minus padding; with the identity matrix the content equals the view size, so
                    // nothing pans until the map is zoomed in.
                    if (rectF.width() <= getWidth() - mHorizontalPadding * 2) {
                        dx = 0;
                    }
                    if (rectF.height() <= getHeight() - mVerticalPadding * 2) {
                        dy = 0;
                    }
                    // 进行平移
                    mScaleMatrix.postTranslate(dx, dy);
                    checkBorder();
                    invalidate();
                    // onLayout places the child icons by the matrix.
                    requestLayout();
                }
                // The baseline moves every event, so dx and dy are per-event deltas rather than
                // totals since touch down.
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtil.d(TAG, "Action_UP");
                // A zero count guarantees the next gesture's first event resets the baseline.
                mLastPointCount = 0;
                break;
        }

        return true;
    }

    /**
     * Undoes the matrix with (x - translate) / scale to get unzoomed view coordinates, and
     * RoomMapUtil converts those to an original map pixel; a null result ends the lookup. The
     * row-major index is y * width + x, for example width 200 and pixel (15, 3) give 615. A layer
     * of 2 is room 0, 4 is room 1 and 8 is room 2; only an exact single-bit match selects a room,
     * which is reported with clean times 0 and wet 0.
     */
    private void calculateXYBelongsToRoom(float x, float y) {
        float scale = getScale();

        Point p = RoomMapUtil.findOriginPoint((x - getTranslateX()) / scale, (y - getTranslateY()) / scale,
                scaleRatio, mapOriginWidth, mapOriginHeight, getWidth(), getHeight());
        if (p == null) {
            return;
        }
        int posInOriginData = p.y * mapOriginWidth + p.x;

        int layer = roomLayer.get(posInOriginData);
        if (layer > 1) {
            for (int i = 0; i < roomPoints.size(); i++) {
                if (layer == 1 << (i + 1)) {
                    LogUtil.d(TAG, "selectedRoom 当前选中的点在 : " + i + " 房间号");
                    RoomInfoBean roomInfoBean = new RoomInfoBean();
                    roomInfoBean.setRoomNum(i);
                    roomInfoBean.setCleanTimes(0);
                    roomInfoBean.setWet(0);
                    roomInfoBean.setPoints(roomPoints.get(i));
                    roomInfoBean.setRoomName(RoomNameUtil.getRoomNameByRoomNum(roomNameList, roomNumber, i));
                    if (listener != null) {
                        listener.onRoomSelected(roomInfoBean);
                    }
                    break;
                }

            }
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 判断是否可以移动
     *
     * @param dx
     * @param dy
     * @return
     */
    private boolean isCanDrag(float dx, float dy) {
        // Euclidean distance of the move against mTouchSlop; with mTouchSlop at 0.0 every move
        // passes, including a zero move.
        return Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
    }

    /**
     * 获得当前的缩放比例
     */
    private float getScale() {
        // Reading MSCALE_X alone is the whole zoom because every scale applied to the matrix is
        // uniform and none is a rotation.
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
     * 这是判断边界，当缩放或者位移的时候，调用
     */
    private void checkBorder() {
        // An axis is corrected only when the content fills the view minus padding on it (0.01
        // absorbs float rounding). A gap at the left or top is closed first, and a gap at the
        // right or bottom overrides it. Example: view 1000 wide, content 2000 wide with left at
        // +50 gives deltaX = -50.
        RectF rectF = getMatrixRectF();


        float deltaX = 0;
        float deltaY = 0;

        float viewWidth = getWidth();
        float viewHeight = getHeight();

        if (rectF.width() + 0.01 >= viewWidth - 2 * mHorizontalPadding) {
            if (rectF.left > mHorizontalPadding) {
                deltaX = -rectF.left + mHorizontalPadding;
            }

            if (rectF.right < viewWidth - mHorizontalPadding) {
                deltaX = viewWidth - mHorizontalPadding - rectF.right;
            }
        }
        if (rectF.height() + 0.01 >= viewHeight - 2 * mVerticalPadding) {
            if (rectF.top > mVerticalPadding) {
                deltaY = -rectF.top + mVerticalPadding;
            }

            if (rectF.bottom < viewHeight - mVerticalPadding) {
                deltaY = viewHeight - mVerticalPadding - rectF.bottom;
            }
        }

        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Content is drawn in view-sized unzoomed space, so mapping the view bounds through the matrix
     * gives the content's current on-screen rectangle.
     */
    private RectF getMatrixRectF() {
        Matrix matrix = mScaleMatrix;
        RectF rectF = new RectF();
        rectF.set(0.0f, 0.0f, getWidth(), getHeight());
        matrix.mapRect(rectF);
        return rectF;
    }

    /**
     * 双击手势监听
     */
    private GestureDetector.SimpleOnGestureListener onDoubleTapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtil.d(TAG, "onDoubleTap");

            // A double tap is ignored while an AutoScaleRunnable is still running; the runnable
            // clears the flag on its final step.
            if (isAutoScale) {
                return true;
            }
            float x = e.getX();
            float y = e.getY();

            // Zooms in to MIN_SCALE when below it and otherwise back to initScale, centred on the
            // tap point.
            if (getScale() < MIN_SCALE) {
                postDelayed(new AutoScaleRunnable(MIN_SCALE, x, y), 1);
                isAutoScale = true;
            } else {
                postDelayed(new AutoScaleRunnable(initScale, x, y), 1);
                isAutoScale = true;
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Resets the pointer count so the next touch starts with a fresh drag baseline.
            mLastPointCount = 0;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            float x = e.getX();
            float y = e.getY();

            // onSingleTapConfirmed fires only after the double-tap timeout passes without a second
            // tap, so a double tap never selects a room.
            calculateXYBelongsToRoom(x, y);
            return true;
        }
    };

    /**
     * 缩放手势监听
     */
    private ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            LogUtil.d(TAG, "onScaleGesture ============== ");
            float scale = getScale();
            float scaleFactor = detector.getScaleFactor();

            //放大首先要满足规定的倍数
            //缩小不能超过最小尺寸
            if (((scale < MAX_SCALE && scaleFactor > 1.0f) || (scale > initScale && scaleFactor < 1.0f))) {
                if (scaleFactor * scale < initScale) {
                    scaleFactor = initScale / scale;
                }

                if (scaleFactor * scale > MAX_SCALE) {
                    scaleFactor = MAX_SCALE / scale;
                }
                mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                checkBorder();
                invalidate();
                requestLayout();
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true keeps the detector sending onScale for this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };

    /**
     * 自动缩放，
     */
    private class AutoScaleRunnable implements Runnable {

        /**
         * The step factor is picked by comparing the current scale with the target. Each run
         * reposts itself 1 ms later until the scale crosses the target, then one correction lands
         * exactly on it. Example: from 1.0 to 2.0, 1.07^10 ≈ 1.967 and 1.07^11 ≈ 2.105, so 11
         * steps run, followed by ×(2 / 2.105) ≈ 0.950.
         */
        private static final float BIGGER = 1.07F;
        private static final float SMALLER = 0.93F;
        private float tempScale;
        private float mTargetScale;
        private float scaleCenterX;
        private float scaleCenterY;

        public AutoScaleRunnable(float targetScale, float scaleCenterX, float scaleCenterY) {
            this.mTargetScale = targetScale;
            this.scaleCenterX = scaleCenterX;
            this.scaleCenterY = scaleCenterY;
            if (getScale() < mTargetScale) {
                tempScale = BIGGER;
            } else {
                tempScale = SMALLER;
            }
        }

        @Override
        public void run() {
            mScaleMatrix.postScale(tempScale, tempScale, scaleCenterX, scaleCenterY);
            LogUtil.d(TAG, "继续缩放 ===================== " + getScale());
            // Border correction after each step keeps the content against the edges throughout the
            // animation.
            checkBorder();
            invalidate();

            float currentScale = getScale();

            if ((tempScale > 1.0f && currentScale < mTargetScale)
                    || (tempScale < 1.0f && currentScale > mTargetScale)) {
                postDelayed(this, 1);
            } else {
                float deltaScale = mTargetScale / currentScale;
                mScaleMatrix.postScale(deltaScale, deltaScale, scaleCenterX, scaleCenterY);
                checkBorder();
                LogUtil.d(TAG, "缩放至目标大小 ===================== " + getScale());
                invalidate();
                isAutoScale = false;
            }
        }
    }
}
