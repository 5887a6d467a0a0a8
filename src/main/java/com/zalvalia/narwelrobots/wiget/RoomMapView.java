/*
 * Renders a robot floor map in a view that can be zoomed and panned. The map can be a base map of
 * rooms, doors, obstacles and a station icon, a live clean map with the robot, or a report map.
 * Setter methods store prepared point arrays and positions in fields and call invalidate, and
 * onDraw paints the layers from those fields. mainTask chooses between the base layer (zero) and
 * the clean layer (non-zero), while the report layer depends only on whether report data is set.
 * Drag, pinch and double-tap all edit one Matrix, mScaleMatrix, which onDraw applies before
 * painting the map layers.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.LocalMapBean;
import com.zalvalia.narwelrobots.main.bean.ManagerMapBean;
import com.zalvalia.narwelrobots.main.bean.PositionBean;
import com.zalvalia.narwelrobots.main.bean.RobotLocation;
import com.zalvalia.narwelrobots.main.event.LocalMapResultBean;
import com.zalvalia.narwelrobots.main.event.PositionEventBean;
import com.zalvalia.narwelrobots.main.event.RobotInfoEventBean;
import com.zalvalia.narwelrobots.main.event.RoomMapViewDrawDownEvent;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 绘制房间基础地图、清扫地图及清扫报告地图
 */
public class RoomMapView extends BaseRoomMapView {

    private static final String TAG = "RoomMapView";
    /**
     * One Paint shared by every draw step; each step sets its own color and stroke width before
     * drawing, so a new step must not rely on settings left by another.
     */
    private Paint mPaint = new Paint();
    /**
     * Background built from bgTmp in onSizeChanged and drawn without the map matrix. It is
     * recycled and nulled on detach, then rebuilt on the next size change or draw.
     */
    private Bitmap bg;
    /**
     * How much taller and wider the background is than the view; onDraw draws bg at minus these
     * values so its bottom-right corner meets the view's bottom-right corner.
     */
    private int deltaH;
    private int deltaW;
    private Context mContext;
    /**
     * Margin in pixels handed to RoomMapUtil when clean map data and the robot position are
     * converted.
     */
    private int margin = 20;

    /**
     * View size from the last onSizeChanged; stays 0 until the first layout.
     */
    private int totalWidth;
    private int totalHeight;

    /**
     * Room numbers from the current schema; a room listed n times gets count n in
     * roomCleanTimesMap.
     */
    private List<Integer> selectedRooms = new ArrayList<>();
    private List<Integer> wetDegreeList = new ArrayList<>();

    /**
     * Corner radius read from the layout attributes, default 0.
     */
    private float radius;
    private boolean isDrawBG;
    /**
     * Zero shows the base map; any other value shows the clean map and the robot.
     */
    private int mainTask;
    /**
     * 存放机器人信息，充电站信息，机器人位置信息
     */
    private RobotLocation mRobotLocation;
    private GestureDetector mGestureDetector;
    /**
     * 点选房间：房间名数据，房间编号数据
     */
    private int[] roomName;
    private ArrayList<Integer> roomNumber = new ArrayList<>();
    /**
     * Lowest scale that pinch and double-tap may reach; the identity matrix has this scale.
     */
    private float initScale = 1.0f;
    /**
     * Zoom and pan transform shared by the touch, pinch and auto-scale code and applied to every
     * map layer in onDraw.
     */
    private Matrix mScaleMatrix = new Matrix();
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Reused buffer for Matrix.getValues, so the scale and translate getters do not allocate.
     */
    private float[] matrixValues = new float[9];
    /**
     * Insets used by the drag and border checks; both stay 0 in this class, so content is clamped
     * to the view edges.
     */
    private int mVerticalPadding = 0;
    private int mHorizontalPadding = 0;
    /**
     * Minimum drag distance before panning starts; at 0 any move, even one of zero length, counts
     * as a drag.
     */
    private double mTouchSlop = 0;
    private boolean isCanDrag;
    /**
     * Maps each room number to how many times it appears in selectedRooms, in order of first
     * appearance; the count sets how deep the room's color is.
     */
    private LinkedHashMap<Integer, Integer> roomCleanTimesMap = new LinkedHashMap<>();

    /**
     * True while an AutoScaleRunnable is running; keeps a second double-tap from starting another
     * one.
     */
    private boolean isAutoScale;
    /**
     * Centroid of the pointers at the previous event, and the number of pointers that formed it.
     */
    private float mLastX;
    private float mLastY;
    private int mLastPointCount;
    /**
     * Static, so every RoomMapView shares these; setMapData overwrites both with the map's maximum
     * scale, so double-tap zooms straight to that maximum.
     */
    public static float MAX_SCALE = 2.0f;
    public static float MIN_SCALE = 2.0f;
    /**
     * When true, drawRobot paints only the station and skips the robot icon.
     */
    private boolean isReport;
    /**
     * 基础地图点数据
     */
    private ArrayList<ArrayList<Float>> roomPoints = new ArrayList<>();
    /**
     * Door point lists keyed by door value; doorsValue selects which entries are drawn.
     */
    private SparseArray<List<Float>> doorsPoints = new SparseArray<>();
    private ArrayList<Float> obsPoints = new ArrayList<>();
    private ArrayList<Integer> doorsValue;
    /**
     * Station position in map coordinates for the base map.
     */
    private PointF idleStationPoint;
    /**
     * Processed clean map from RoomMapUtil; drawRobot also needs it to be non-null before it
     * paints the robot icon.
     */
    private LocalMapBean cleanedData;
    private Bitmap bgTmp;
    /**
     * Base map ratio; the point stroke width is this plus 0.8.
     */
    private float scaleRatio;
    /**
     * Set from each non-empty local map result; when false, onDraw skips the clean map layer.
     */
    private boolean shouldDrawLocalMap = true;
    /**
     * Base map door and obstacle points are converted to float arrays once in setMapData, so
     * onDraw does not convert them on every frame.
     */
    private ArrayList<float[]> doorPointToDrawList = new ArrayList<>();
    private float[] obsPointToDrawList;
    private LinkedHashMap<Integer, Integer> wetDegree = new LinkedHashMap<>();
    //存放房间点以及对应的值，值不同颜色不同--用于绘制房间
    private Map<float[], Integer> roomPointToDrawList = new HashMap<>();
    /**
     * Report map set by drawReportCleanMap; it is drawn whenever it is non-null, whatever mainTask
     * is.
     */
    private LocalMapBean reportMapData;
    private Bitmap robotBitmap;
    private Bitmap stationBitmap;

    public RoomMapView(Context context) {
        this(context, null);
    }

    /**
     * Reads attributes, prepares the paint and both gesture detectors, and decodes the background
     * source and both icons so drawing works before the first attach.
     */
    public RoomMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initTypedArray(context, attrs);
        initPaint();
        mGestureDetector = new GestureDetector(context, onDoubleTapListener);
        mScaleGestureDetector = new ScaleGestureDetector(context, onScaleGestureListener);
        bgTmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_room_clean);
        if (robotBitmap == null) {
            robotBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_clean_map_robot_icon);
            stationBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_station_icon_small);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow recycles and nulls these bitmaps, so a view that is attached again
        // must decode them before onSizeChanged or onDraw use them.
        if (bgTmp == null) {
            bgTmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_room_clean);
        }
        if (robotBitmap == null) {
            robotBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_clean_map_robot_icon);
            stationBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_station_icon_small);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees bitmap memory while the view is off screen; onAttachedToWindow and onSizeChanged
        // rebuild what is needed.
        recycleBitmap();
    }

    /**
     * Each bitmap is recycled only if present and not yet recycled, and its field is nulled so
     * later null checks trigger a fresh decode.
     */
    private void recycleBitmap() {
        if (bg != null && !bg.isRecycled()) {
            bg.recycle();
            bg = null;
        }
        if (bgTmp != null && !bgTmp.isRecycled()) {
            bgTmp.recycle();
            bgTmp = null;
        }
        if (robotBitmap != null && !robotBitmap.isRecycled()) {
            robotBitmap.recycle();
            robotBitmap = null;
        }
        if (stationBitmap != null && !stationBitmap.isRecycled()) {
            stationBitmap.recycle();
            stationBitmap = null;
        }
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        // Reads indices 2 and 0 of the RoomMapView styleable into radius and isDrawBG, then
        // recycles the array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoomMapView);
        if (typedArray != null) {
            radius = typedArray.getDimensionPixelSize(2, 0);
            isDrawBG = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
    }

    public void setReport(boolean isReport) {
        this.isReport = isReport;
    }

    private void initPaint() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);
    }

    /**
     * Only the main task is taken from the event; the icons are decoded if a detach left them
     * null.
     */
    public void setRobotInfo(RobotInfoEventBean robotInfoEventBean) {
        this.mainTask = robotInfoEventBean.getMain_task();
        if (robotBitmap == null) {
            robotBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_clean_map_robot_icon);
            stationBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_station_icon_small);
        }
        invalidate();
    }

    public void setMainTask(int mainTask) {
        this.mainTask = mainTask;
        // Re-decodes both icons whenever mainTask is non-zero or the robot icon is missing, using
        // the application context.
        if (mainTask != 0 || robotBitmap == null) {
            robotBitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.img_clean_map_robot_icon);
            stationBitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.img_station_icon_small);
        }
        invalidate();
    }

    private void drawBackground(Canvas canvas) {
        LogUtil.d(TAG, "drawBackground ==============");
        int gap_each = DensityUtil.dp2px(App.getContext(), 10);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        //调用此方法，之后所有绘制的东西都会被裁剪为指定圆角矩形的轨迹内。
        if (radius > 0) {
            Path path = new Path();
            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            //左上，右上，右下，左下
            float[] rds = {radius, radius, radius, radius, 0, 0, 0, 0};
            //添加一个圆角矩形
            path.addRoundRect(rect, rds, Path.Direction.CW);
            //裁剪画布
            canvas.clipPath(path);
        }

        //画背景颜色
        canvas.drawColor(Color.parseColor("#F0F0F0"));
        //画刻度线
        int x = 0;
        int y = 0;
        int length = getWidth() > getHeight() ? getWidth() : getHeight();
        for (int i = 0; i <= length / gap_each; i++) {
            canvas.drawLine(0, y, getWidth(), y, mPaint);
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
            y += gap_each;
            x += gap_each;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A double-tap consumed by the detector ends handling here, so neither the scale detector
        // nor the drag logic sees that event.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        // The scale detector gets every other event; its listener edits mScaleMatrix directly.
        mScaleGestureDetector.onTouchEvent(event);

        // Uses the centroid of all pointers, so a two-finger gesture also pans by the motion of
        // the midpoint.
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // Adding or lifting a finger makes the centroid jump; resetting the last position and the
        // drag flag keeps that jump from panning the map.
        if (mLastPointCount != pointerCount) {
            isCanDrag = false;
            mLastX = x;
            mLastY = y;
            mLastPointCount = pointerCount;
        }
        RectF rectF;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.d(TAG, "Action_Move");
                float dx = x - mLastX;
                float dy = y - mLastY;
                LogUtil.d(TAG, "move : dx : " + dx);
                LogUtil.d(TAG, "move : dy : " + dy);
                if (!isCanDrag) {
                    isCanDrag = isCanDrag(dx, dy);
                }
                LogUtil.d(TAG, "isCanDrag : " + isCanDrag);
                if (isCanDrag) {
                    rectF = getMatrixRectF();
                    // Panning is cancelled on any axis where the scaled content still fits in the
                    // view. At scale 1 the mapped rect equals the view, so in a 500 px wide view
                    // the width 500 <= 500 and dx becomes 0. At scale 2 the width is 1000, so
                    // panning is allowed.
                    if (rectF.width() <= getWidth() - 2 * mHorizontalPadding) {
                        dx = 0;
                    }
                    if (rectF.height() <= getHeight() - 2 * mVerticalPadding) {
                        dy = 0;
                    }
                    mScaleMatrix.postTranslate(dx, dy);
                    // Clamps the pan so content edges never pull inside the view.
                    checkBorder();
                    invalidate();
                }
                mLastY = y;
                mLastX = x;
                break;
            // On up or cancel the pointer count is set to 0, so the next gesture's first event
            // restarts the centroid and the drag flag.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //重置multi-touch中点&多指数量
                mLastPointCount = 0;
                break;
        }
        return true;
    }

    private ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Log.d(TAG, "onScaleGesture ============== ");
            float scale = getScale();
            float scaleFactor = detector.getScaleFactor();
            // Acts only when zooming in below MAX_SCALE or zooming out above initScale; other
            // scale steps are ignored but still return true.
            if ((scale < MAX_SCALE && scaleFactor > 1.0f)
                    || (scale > initScale && scaleFactor < 1.0f)) {
                //最小值最大值判断
                if (scaleFactor * scale < initScale) {
                    scaleFactor = initScale / scale;
                }
                // Clamps the factor so the result lands exactly on a bound. For example, scale 1.8
                // with factor 1.2 gives 2.16, which is above MAX_SCALE 2.0, so the factor becomes
                // 2.0 / 1.8 ≈ 1.11.
                if (scaleFactor * scale > MAX_SCALE) {
                    scaleFactor = MAX_SCALE / scale;
                }
                // Scales about the pinch focus so the point under the fingers stays fixed;
                // checkBorder then removes any gap the scale opened at an edge.
                mScaleMatrix.postScale(scaleFactor, scaleFactor,
                        detector.getFocusX(), detector.getFocusY());
                checkBorder();
                invalidate();
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector deliver onScale calls for this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };

    //double tap gesture
    private GestureDetector.SimpleOnGestureListener onDoubleTapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.d(TAG, "onDoubleTap");
            // Ignores double-taps while an animation runs, so two runnables never scale the matrix
            // at once.
            if (isAutoScale) {
                return true;
            }
            float x = e.getX();
            float y = e.getY();
            // Below MIN_SCALE it zooms in to MIN_SCALE around the tap; otherwise it zooms back out
            // to initScale. The runnable is posted with no delay, so it starts on the next turn of
            // the message loop.
            if (getScale() < MIN_SCALE) {
                RoomMapView.this.postDelayed(
                        new AutoScaleRunnable(MIN_SCALE, x, y), 0);
                isAutoScale = true;
            } else {
                RoomMapView.this.postDelayed(
                        new AutoScaleRunnable(initScale, x, y), 0);
                isAutoScale = true;
            }
            return true;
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
        public boolean onDown(MotionEvent e) {
            LogUtil.d(TAG, "onDoubleTapListener onDown ============== ");
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtil.d(TAG, "onDoubleTapListener onSingleTapUp ============== ");
            return super.onSingleTapUp(e);
        }
    };

    public int getTotalWidth() {
        return totalWidth;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    /**
     * Animates the matrix toward mTargetScale around a fixed focus point, one step per
     * message-loop turn, then snaps to the exact target.
     */
    private class AutoScaleRunnable implements Runnable {
        /**
         * Per-step factors: each run scales by about 7% up or down.
         */
        private static final float BIGGER = 1.07f;
        private static final float SMALLER = 0.93f;
        private float mTargetScale;
        private float tempScale;
        private float x;
        private float y;

        public AutoScaleRunnable(float targetScale, float x, float y) {
            this.mTargetScale = targetScale;
            this.x = x;
            this.y = y;
            // The direction is fixed here from the scale at construction time.
            if (getScale() < mTargetScale) {
                tempScale = BIGGER;
            } else {
                tempScale = SMALLER;
            }
        }

        @Override
        public void run() {
            mScaleMatrix.postScale(tempScale, tempScale, x, y);

            checkBorder();
            invalidate();
            final float currentScale = getScale();
            // Repeats until the target is passed. Going from 1.0 to 2.0, ten steps give about
            // 1.967 and the eleventh gives 2.105, which ends the loop.
            if ((tempScale > 1.0f && currentScale < mTargetScale)
                    || (tempScale < 1.0f && currentScale > mTargetScale)) {
                RoomMapView.this.postDelayed(this, 0);
            } else {
                // Corrects the overshoot exactly: 2.0 / 2.105 ≈ 0.95 leaves the scale at 2.0. It
                // then clears isAutoScale so another double-tap can start.
                final float deltaScale = mTargetScale / currentScale;
                mScaleMatrix.postScale(deltaScale, deltaScale, x, y);
                checkBorder();
                invalidate();
                isAutoScale = false;
            }
        }
    }

    private boolean isCanDrag(float dx, float dy) {
        // Compares the Euclidean length of the move with mTouchSlop.
        return Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
    }

    /**
     * MSCALE_X is the uniform scale because every scale call on this matrix uses equal x and y
     * factors and nothing rotates it.
     */
    private float getScale() {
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
     * Shifts the matrix so content at least as large as the view, minus padding, leaves no blank
     * band at an edge. The 0.01 tolerance lets a width equal to the view, within float rounding,
     * still count. For example, with a 500 px view at scale 2 and the rect's left edge at 30, dx =
     * -30 pulls that edge back to 0. Smaller content is left alone on that axis.
     */
    private void checkBorder() {
        RectF rectF = getMatrixRectF();
        float dx = 0;
        float dy = 0;
        final float viewWidth = getWidth();
        final float viewHeight = getHeight();
        if (rectF.width() + 0.01 >= viewWidth - 2 * mHorizontalPadding) {
            if (rectF.left > mHorizontalPadding) {
                dx = -rectF.left + mHorizontalPadding;
            }
            if (rectF.right < viewWidth - mHorizontalPadding) {
                dx = viewWidth - mHorizontalPadding - rectF.right;
            }
        }
        if (rectF.height() + 0.01 >= viewHeight - 2 * mVerticalPadding) {
            if (rectF.top > mVerticalPadding) {
                dy = -rectF.top + mVerticalPadding;
            }
            if (rectF.bottom < viewHeight - mVerticalPadding) {
                dy = viewHeight - mVerticalPadding - rectF.bottom;
            }
        }

        mScaleMatrix.postTranslate(dx, dy);
    }

    /**
     * 获得当前视图经矩阵变换后对应的矩形
     */
    private RectF getMatrixRectF() {
        Matrix matrix = mScaleMatrix;
        RectF rectF = new RectF();
        // Maps the view's own bounds, not the extent of the drawn points, so the limits depend
        // only on the view size and the matrix.
        rectF.set(0, 0, getWidth(), getHeight());
        matrix.mapRect(rectF);
        return rectF;
    }

    /**
     * reset matrix
     */
    private void resetMatrix() {
        mScaleMatrix.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.d(TAG, "onDraw");
        long start = System.currentTimeMillis();
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawColor(Color.WHITE);
        // The background is drawn before the matrix is applied, so it stays fixed while the map
        // zooms and pans.
        if (isDrawBG) {
            if (bg == null) {
                // Builds bg through onSizeChanged when a reattach has cleared it; this needs
                // bgTmp, which onAttachedToWindow reloads.
                onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            }
            canvas.drawBitmap(bg, -deltaW, -deltaH, mPaint);
        }
        // Everything between save and restore goes through mScaleMatrix, so the base, clean and
        // report layers pan and zoom together.
        canvas.save();
        canvas.concat(mScaleMatrix);
        // The base and clean layers exclude each other through mainTask; the report layer depends
        // only on reportMapData.
        drawBaseMapRooms(canvas);
        if (shouldDrawLocalMap) {
            drawCleanMap(canvas);
        }
        drawReportMap(canvas);
        canvas.restore();

        long end = System.currentTimeMillis();
        LogUtil.d(TAG, "onDraw Time :" + (end - start));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtil.d(TAG, "onSizeChanged : oldw : " + oldw + " , oldh : " + oldh + " , w : " + w + " , h : " + h);
        totalWidth = w;
        totalHeight = h;
        // The background is built on the first layout and again after a reattach. Later size
        // changes keep that width and deltaH.
        if (bg == null) {
            // extractThumbnail scales and center-crops bgTmp to the view width at bgTmp's own
            // height. For example, a height of 800 in a 600 px view gives deltaH 200, so the top
            // 200 px sit above the view, and deltaW is 0.
            bg = ThumbnailUtils.extractThumbnail(bgTmp, w, bgTmp.getHeight());

            deltaH = bg.getHeight() - h;
            deltaW = bg.getWidth() - w;
            LogUtil.d(TAG, "onSizeChanged bg : " + bg.getWidth() + " , " + bg.getHeight());
        }

    }

    public void setRoomName(int[] roomName) {
        this.roomName = roomName;
        invalidate();
    }

    /**
     * 设置基础地图数据
     */
    public void setMapData(ManagerMapBean managerMapBean) {
        LogUtil.d(TAG, "setMapData " + managerMapBean);
        if (managerMapBean == null) {
            LogTool.getInstance().w("D", "ManagerMapBean is null and return!");
            return;
        }
        // Both static bounds take the map's maximum, so pinch stops there and double-tap always
        // zooms to it.
        MAX_SCALE = managerMapBean.getMapMaxScale();
        MIN_SCALE = MAX_SCALE;
        //点选房间
        roomName = managerMapBean.getRoomName();
        ArrayList<Integer> roomNumberTemp = managerMapBean.getRoomNumber();
        // A null room number list keeps the previous one.
        if (roomNumberTemp != null) {
            roomNumber = roomNumberTemp;
        }
        scaleRatio = managerMapBean.getRatio();
        LogUtil.d(TAG, "scaleRatio : " + scaleRatio);
        // A non-positive ratio stops here after the room names and scale bounds are updated; the
        // points and derived draw lists keep their earlier values.
        if (scaleRatio <= 0) {
            return;
        }
        //房间点
        roomPoints = managerMapBean.getRoomPoints();
        //门点
        doorsPoints = managerMapBean.getDoorsPoints();
        //障碍点
        obsPoints = managerMapBean.getObsPoints();
        doorsValue = managerMapBean.getDoorsValue();
        //待命点
        idleStationPoint = managerMapBean.getStationPoint();
        selectedRooms = managerMapBean.getCurSchema();
        wetDegreeList = managerMapBean.getCurFloorType();

        // New base map data drops any clean, robot and report state left from a previous map.
        cleanedData = null;
        mRobotLocation = null;
        reportMapData = null;
        //处理门对应绘制的点数据 --这一步是处理待绘制的数据
        doorPointToDrawList.clear();
        // doorsValue must be non-null. Each value other than -1 selects a door point list from
        // doorsPoints; that list must exist, and it is copied to a float array for drawPoints.
        for (int i = 0; i < doorsValue.size(); i++) {
            float[] doorPointTemp;
            int doorValue = doorsValue.get(i);
            if (doorValue != -1) {
                List<Float> doorPoints = doorsPoints.get(doorValue);
                doorPointTemp = new float[doorPoints.size()];
                for (int j = 0; j < doorPoints.size(); j++) {
                    doorPointTemp[j] = doorPoints.get(j);
                }
                doorPointToDrawList.add(doorPointTemp);
            }
        }
        //处理障碍点待绘制的数据
        obsPointToDrawList = new float[obsPoints.size()];
        // obsPoints must be non-null; it is converted here once per map.
        for (int i = 0; i < obsPoints.size(); i++) {
            obsPointToDrawList[i] = obsPoints.get(i);
        }
        if (selectedRooms != null) {
            roomCleanTimesMap.clear();
            LogUtil.d(TAG, "drawBaseMapRooms : selectedRooms : " + selectedRooms);
            // Counts how often each room appears; for example, [3, 3, 5] gives {3: 2, 5: 1}.
            for (Integer roomsCurBatch : selectedRooms) {
                Integer cleanedTimes = roomCleanTimesMap.get(roomsCurBatch);
                roomCleanTimesMap.put(roomsCurBatch, cleanedTimes != null ? ++cleanedTimes : 1);
            }
            if (wetDegreeList != null && !wetDegreeList.isEmpty()) {
                wetDegree.clear();
                // Steps past a room's repeats by its count and takes the wet degree at the room's
                // first entry. For [3, 3, 5] it reads index 0 for room 3 and index 2 for room 5.
                // Each room's repeats must be consecutive for every room to be reached, and
                // wetDegreeList needs an entry at every index reached.
                for (int i = 0; i < selectedRooms.size(); i += roomCleanTimesMap.get(selectedRooms.get(i))) {
                    Integer key = selectedRooms.get(i);
                    Integer value = wetDegreeList.get(i);
                    wetDegree.put(key, value);
                }
            }
        }
        // 房间点待绘制的时候的数据-->这一步是将数据转换为编号-点值集合的map，用于绘制
        //获取clean次数不同对应的房间，用于更改颜色画面
        Set<Integer> livingRoom = roomCleanTimesMap.keySet();
        roomPointToDrawList.clear();
        // A room's number is its index in roomPoints, and rooms outside the schema get 0. Each
        // point list becomes a new float array used as a HashMap key, so keys match by identity
        // and rooms are drawn in no fixed order.
        for (int i = 0; i < roomPoints.size(); i++) {
            int value = 0;
            for (Integer room : livingRoom) {
                if (room == i) {
                    Integer temp = roomCleanTimesMap.get(i);
                    value = temp != null ? temp : 0;
                    break;
                }
            }
            ArrayList<Float> arrayList = roomPoints.get(i);
            float[] roomPointsTemp = new float[arrayList.size()];
            for (int j = 0; j < arrayList.size(); j++) {
                roomPointsTemp[j] = arrayList.get(j);
            }
            roomPointToDrawList.put(roomPointsTemp, value);
        }
        invalidate();
    }

    //draw base map
    //画基础地图数据
    private void drawBaseMapRooms(Canvas canvas) {
        LogUtil.d(TAG, "drawBaseMapRooms : =====================");
        // The base map is shown only while mainTask is 0.
        if (mainTask != 0) return;
        // drawReportCleanMap nulls roomPoints, which turns this layer off.
        if (roomPoints == null || roomPoints.size() == 0) {
            LogUtil.w(TAG, "There is no point for the base map,do not draw anything !");
            return;
        }
        //线宽
        mPaint.setStrokeWidth(scaleRatio + 0.8f);
        // The stroke width sets the size of each drawn point and grows with the map ratio.
        for (Map.Entry<float[], Integer> entry : roomPointToDrawList.entrySet()) {
            // The color deepens with the clean count: one shade each for 0, 1 and 2, and one
            // shared shade for 3 or more.
            if (entry.getValue() == 0) {
                mPaint.setColor(Color.parseColor("#ebebeb"));
            } else if (entry.getValue() == 1) {
                mPaint.setColor(Color.parseColor("#BBC8E2"));
            } else if (entry.getValue() == 2) {
                mPaint.setColor(Color.parseColor("#8EA4CF"));
            } else {
                mPaint.setColor(Color.parseColor("#6080BC"));
            }
            canvas.drawPoints(entry.getKey(), mPaint);
        }
        for (int i = 0; i < doorPointToDrawList.size(); i++) {
            mPaint.setColor(Color.parseColor("#021c89"));
            canvas.drawPoints(doorPointToDrawList.get(i), mPaint);
        }
        // Doors and obstacles share one color and are drawn after the rooms, so they sit on top of
        // them.
        mPaint.setColor(Color.parseColor("#021c89"));
        canvas.drawPoints(obsPointToDrawList, mPaint);
        drawStation(canvas, idleStationPoint);
        // Names are drawn last, so the text lies over all points.
        drawRoomName(canvas, roomPoints, roomCleanTimesMap);
    }

    /**
     * draw idle station icon
     */
    private void drawStation(Canvas canvas, PointF idleStationPoint) {
        // Draws nothing when there is no station point or the icon was recycled and not reloaded;
        // otherwise the icon is centered on the point.
        if (idleStationPoint == null) return;
        if (stationBitmap == null) {
            return;
        }
        canvas.drawBitmap(stationBitmap, idleStationPoint.x - stationBitmap.getWidth() / 2.0f,
                idleStationPoint.y - stationBitmap.getHeight() / 2.0f, mPaint);
    }

    private void drawRoomName(Canvas canvas, ArrayList<ArrayList<Float>> roomPoints, LinkedHashMap<Integer, Integer> roomCleanTimesMap) {
        // Centers each label on the mean of its room's points, stored as x, y pairs. For example,
        // [0,0, 10,0, 10,10, 0,10] sums x to 20 over 4 points, giving a center of 5, 5. An empty
        // list gives a NaN center, and each room number must be a valid roomPoints index.
        for (int i = 0; i < roomNumber.size(); i++) {
            ArrayList<Float> roomsPoint = roomPoints.get(roomNumber.get(i));
            float xSum = 0;
            float ySum = 0;
            for (int j = 0; j < roomsPoint.size() - 1; j += 2) {
                xSum += roomsPoint.get(j);
                ySum += roomsPoint.get(j + 1);
            }
            float xCenter = xSum / (roomsPoint.size() / 2.0f);
            float yCenter = ySum / (roomsPoint.size() / 2.0f);
            canvas.save();
            int bitmapWH;
            if (mContext != null && mContext.getResources() != null) {
                bitmapWH = DensityUtil.dp2px(mContext, 20);
            } else {
                bitmapWH = DensityUtil.dp2px(App.getContext(), 20);
            }
            // Moves the origin to the top-left corner of a 20 dp box centered on the room, so the
            // text below is placed inside that box.
            canvas.translate(xCenter - bitmapWH / 2.0f, yCenter - bitmapWH / 2.0f);
            String roomName = RoomNameUtil.getRoomNameByRoomNum(this.roomName, roomNumber, roomNumber.get(i));
            Integer value = roomCleanTimesMap.get(i);
            if (value == null) {
                mPaint.setColor(Color.parseColor("#303233"));
            } else {
                mPaint.setColor(Color.parseColor("#303233"));
            }
            if (mContext != null && mContext.getResources() != null) {
                mPaint.setTextSize(DensityUtil.sp2px(mContext, 10));
            } else {
                mPaint.setTextSize(DensityUtil.sp2px(App.getContext(), 10));
            }
            float textWidth = mPaint.measureText(roomName);
            // Centers the text horizontally in the box.
            float x = (bitmapWH - textWidth) / 2;
            //获取文字的高度
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // ascent is negative, so this is the height above the baseline less the descent;
            // adding it to the box size and halving places the baseline so the text sits near the
            // box's vertical middle.
            float textHeight = Math.abs(fontMetrics.ascent) - fontMetrics.descent;
            float y = (bitmapWH + textHeight) / 2;
            canvas.drawText(roomName, x, y, mPaint);

            canvas.restore();
        }
    }

    public void drawReportCleanMap(LocalMapBean localMapBean) {
        LogUtil.d(TAG, "drawReportCleanMap : =====================");
        // Null or empty input leaves the current display unchanged.
        if (localMapBean == null
                || localMapBean.getCleanPoints() == null
                || localMapBean.getCleanPoints().isEmpty()) {
            return;
        }
        // Clearing roomPoints hides the base map layer; the report stays until it is replaced.
        roomPoints = null;
        reportMapData = localMapBean;
        invalidate();
    }

    private void drawReportMap(Canvas canvas) {
        LogUtil.d(TAG, "drawReportMap ==============");
        if (reportMapData == null) return;
        // Expects at least six non-null point lists: 0 to 3 are cleaned areas from lightest to
        // deepest, 4 is obstacles and 5 is forbidden areas.
        ArrayList<ArrayList<Float>> cleanPoints = reportMapData.getCleanPoints();
        float scaleRatio = reportMapData.getRatio();
        // Uses the report's own ratio, not the base map's.
        float strokeWidth = scaleRatio + 0.8f;
        if (cleanPoints == null || cleanPoints.size() == 0) {
            LogUtil.w(TAG, "There is no point for the cleaned map,do not draw anything !");
            return;
        }
        mPaint.setStrokeWidth(strokeWidth);
        //绘制已清扫区域
        drawCleanAvailablePoints(canvas, cleanPoints.get(0));
        drawCleaned1Points(canvas, cleanPoints.get(1));
        drawCleaned2Points(canvas, cleanPoints.get(2));
        drawCleaned3Points(canvas, cleanPoints.get(3));
        //绘制障碍点
        drawObsPoints(canvas, cleanPoints.get(4));
        //绘制禁区
        drawForbidden(canvas, cleanPoints.get(5));
    }

    /**
     * 接受本地地图数据并且进行处理绘制
     */
    public void setLocalMapData(LocalMapResultBean localMapResultBean) {
        LogUtil.d(TAG, "setLocalMapData : ===================== :" + localMapResultBean);
        if (localMapResultBean == null) {
            return;
        }
        // The processed data is stored before the emptiness check, so an empty result still
        // replaces cleanedData, though no redraw is requested.
        cleanedData = RoomMapUtil.handleCleanMapData(localMapResultBean, this, margin);
        ArrayList<ArrayList<Float>> cleanPoints = cleanedData.getCleanPoints();
        if (cleanPoints == null || cleanPoints.size() == 0) {
            LogUtil.w(TAG, "setLocalMapData cleanedData not points");
            return;
        }
        // Updated only after the data proves non-empty.
        shouldDrawLocalMap = localMapResultBean.isShouldDrawLocalMap();
        PositionEventBean positionEventBean = new PositionEventBean();
        positionEventBean.setX(localMapResultBean.getX());
        positionEventBean.setY(localMapResultBean.getY());
        positionEventBean.setTheta(localMapResultBean.getTheta());
        positionEventBean.setStation_pose_x(localMapResultBean.getStation_pose_x());
        positionEventBean.setStation_pose_y(localMapResultBean.getStation_pose_y());
        PositionBean positionBean = new PositionBean();
        //传递的localmap为处理之前的
        positionBean.setLocalMap(localMapResultBean);
        positionBean.setRoomMapView(this);
        positionBean.setPositionEvent(positionEventBean);
        // Passes on the processed map's ratio, not the raw result's.
        positionBean.setRatio(cleanedData.getRatio());

        // The computed robot and station positions replace any earlier location.
        mRobotLocation = RoomMapUtil.handleRobotLocation(positionBean, margin);
        invalidate();
        // invalidate only schedules drawing, so subscribers receive this event before the next
        // onDraw runs.
        EventBus.getDefault().post(new RoomMapViewDrawDownEvent());
    }

    /**
     * 根据地图数据绘制变幻后的各种点数据地图
     */
    private void drawCleanMap(Canvas canvas) {
        LogUtil.d(TAG, "drawCleanMap === ");
        // The clean map is shown only while mainTask is non-zero.
        if (mainTask == 0) return;
        if (cleanedData == null) {
            return;
        }
        ArrayList<ArrayList<Float>> cleanPoints = cleanedData.getCleanPoints();
        float scaleRatio = cleanedData.getRatio();
        float strokeWidth = scaleRatio + 0.8f;
        if (cleanPoints == null || cleanPoints.size() == 0) {
            LogUtil.w(TAG, "There is no point for the cleaned map,do not draw anything ! ");
            return;
        }
        // The stroke width comes from the processed clean map's ratio.
        mPaint.setStrokeWidth(strokeWidth);

        // List 5 is drawn here at alpha 51 of 255, about 20% opacity.
        ArrayList<Float> targetPoints = cleanPoints.get(5); // 目标点
        /**
         * draw target points
         */
        int size = targetPoints.size();
        if (size != 0) {
            float[] targetPointToDrawList = new float[size];
            mPaint.setColor(Color.parseColor("#EBEBEB"));
            mPaint.setAlpha(51);
            for (int i = 0; i < size; i++) {
                targetPointToDrawList[i] = targetPoints.get(i);
            }
            canvas.drawPoints(targetPointToDrawList, mPaint);
        } else {
            LogUtil.d(TAG, "drawTargetPoints : There is no point for it ");
        }
        //用完后重置画笔
        mPaint.reset();
        // The reset above clears the alpha and also the style, anti-alias and filter flags set by
        // initPaint, so later draws through mPaint, in this frame and in later ones, use the
        // defaults.
        mPaint.setStrokeWidth(strokeWidth);
        /**
         * draw cleaned available points
         */
        ArrayList<Float> cleanAvailablePoints = cleanPoints.get(0); // 清扫区域0 -->该区域的颜色最浅
        // Lists 0 to 3 are drawn from lightest to deepest, so higher clean counts paint over lower
        // ones where points overlap.
        size = cleanAvailablePoints.size();
        if (size != 0) {
            float[] cleanAvailablePointToDrawList = new float[size];
            mPaint.setColor(Color.parseColor("#EBEBEB"));
            for (int i = 0; i < size; i++) {
                cleanAvailablePointToDrawList[i] = cleanAvailablePoints.get(i);
            }
            canvas.drawPoints(cleanAvailablePointToDrawList, mPaint);
        } else {
            LogUtil.d(TAG, "drawCleanAvailablePoints : There is no point for it ");
        }

        //清扫区域1
        ArrayList<Float> cleanedPoints1 = cleanPoints.get(1);
        size = cleanedPoints1.size();
        if (size != 0) {
            mPaint.setColor(Color.parseColor("#BBC8E2"));
            float[] cleanedPointToDrawList1 = new float[size];
            for (int i = 0; i < size; i++) {
                cleanedPointToDrawList1[i] = cleanedPoints1.get(i);
            }
            canvas.drawPoints(cleanedPointToDrawList1, mPaint);
        } else {
            LogUtil.d(TAG, "drawCleaned1Points : There is no point for it");
        }

        /**
         * draw cleaned points
         */
        //清扫区域2
        ArrayList<Float> cleanedPoints2 = cleanPoints.get(2);
        size = cleanedPoints2.size();
        if (size != 0) {
            mPaint.setColor(Color.parseColor("#8EA4CF"));
            float[] cleanedPointToDrawList2 = new float[size];
            for (int i = 0; i < size; i++) {
                cleanedPointToDrawList2[i] = cleanedPoints2.get(i);
            }
            canvas.drawPoints(cleanedPointToDrawList2, mPaint);
        } else {
            LogUtil.d(TAG, "drawCleaned2Points : There is no point for it");
        }

        //清扫区域3 ->该区域的颜色最深
        ArrayList<Float> cleanedPoints3 = cleanPoints.get(3);
        size = cleanedPoints3.size();
        if (size != 0) {
            mPaint.setColor(Color.parseColor("#6080BC"));
            float[] cleanedPointToDrawList3 = new float[size];
            for (int i = 0; i < size; i++) {
                cleanedPointToDrawList3[i] = cleanedPoints3.get(i);
            }
            canvas.drawPoints(cleanedPointToDrawList3, mPaint);
        } else {
            LogUtil.d(TAG, "drawCleaned3Points : There is no point for it");
        }

        /**
         * draw obstacle points
         */
        ArrayList<Float> obsPoints = cleanPoints.get(4);
        // Obstacles are drawn over every cleaned area.
        size = obsPoints.size();
        if (size != 0) {
            mPaint.setColor(Color.parseColor("#021C89")); // 障碍物点
            float[] obsPointsToDrawList = new float[size];
            for (int i = 0; i < size; i++) {
                obsPointsToDrawList[i] = obsPoints.get(i);
            }
            canvas.drawPoints(obsPointsToDrawList, mPaint);
        } else {
            LogUtil.d(TAG, "drawObsPoints : There is no point for it ");
        }

        /*
         *draw forbidden points
         */
        ArrayList<Float> forbiddenPoints = cleanPoints.get(5); // 禁区点
        // Forbidden points come after the obstacles and are drawn over them.
        size = forbiddenPoints.size();
        if (size != 0) {
            mPaint.setColor(Color.parseColor("#ecc3c3"));
            float[] forbiddenPointsToDrawList = new float[size];
            for (int i = 0; i < size; i++) {
                forbiddenPointsToDrawList[i] = forbiddenPoints.get(i);
            }
            canvas.drawPoints(forbiddenPointsToDrawList, mPaint);
        } else {
            LogUtil.d(TAG, "drawForbidden : There is no point for it ");
        }
        /*
         *draw robot location
         */
        drawRobot(canvas);
    }

    /**
     * refresh robot location data
     */
    public void setRobotLocation(RobotLocation robotLocation) {
        LogUtil.d(TAG, "setRobotLocation : " + robotLocation);
        // Replaces the position that drawRobot uses; null hides both the robot and the station.
        this.mRobotLocation = robotLocation;
        invalidate();
    }

    /**
     * 根据机器人地图数据，绘制机器人，充电桩
     */
    private void drawRobot(Canvas canvas) {
        LogUtil.d(TAG, "drawRobot ===================");
        // A missing location, or an x or y of zero or below, draws nothing. When drawing goes
        // ahead, the location must also carry a station point.
        if (mRobotLocation == null || mRobotLocation.getPoint().x <= 0 ||
                mRobotLocation.getPoint().y <= 0) {
            return;
        }
        LogUtil.d(TAG, "drawRobot =============== location : " + mRobotLocation);
        PointF point = mRobotLocation.getPoint();
        PointF stationPoint = mRobotLocation.getStationPoint();
        float theta = (float) mRobotLocation.getTheta();
        // stationBitmap must be non-null here, since nothing checks it before this call.
        canvas.drawBitmap(stationBitmap, stationPoint.x - stationBitmap.getWidth() / 2.0f,
                stationPoint.y - stationBitmap.getHeight() / 2.0f,
                mPaint);
        // Report views show the station but not the robot.
        if (isReport) return;
        canvas.save();
        // canvas.rotate takes degrees, so theta turns the icon by that many degrees about the
        // robot's point.
        canvas.rotate(theta, point.x, point.y);

        // The robot icon is drawn only when clean map data exists; the half-pixel offset nudges
        // the centered icon by 0.5 px on each axis.
        if (cleanedData != null) {
            canvas.drawBitmap(robotBitmap, point.x - robotBitmap.getWidth() / 2.0f + 0.5f, point.y - robotBitmap.getHeight() / 2.0f + 0.5f, mPaint);
        }
        canvas.restore();
    }

    /**
     * Copies list 0 of a report into a float array of x, y pairs for drawPoints, in the lightest
     * shade; an empty list only logs, and the list must be non-null.
     */
    private void drawCleanAvailablePoints(Canvas canvas, ArrayList<Float> cleanAvailablePointsList) {
        /*
         * draw cleaned available points
         */
        ArrayList<Float> cleanAvailablePoints = cleanAvailablePointsList; // 清扫区域0
        int size = cleanAvailablePoints.size();
        if (size != 0) {
            float[] cleanAvailablePointToDrawList = new float[size];
            mPaint.setColor(Color.parseColor("#EBEBEB"));
            for (int i = 0; i < size; i++)
                cleanAvailablePointToDrawList[i] = cleanAvailablePoints.get(i);
            canvas.drawPoints(cleanAvailablePointToDrawList, mPaint);
        } else {
            LogUtil.d(TAG, "drawCleanAvailablePoints : There is no point for it ");
        }
    }

    /**
     * Same copy and draw for report list 1, in the second shade, painted over list 0.
     */
    private void drawCleaned1Points(Canvas canvas, ArrayList<Float> cleaned1PointsList) {
        //清扫区域1
        ArrayList<Float> cleanedPoints1 = cleaned1PointsList;
        int size = cleanedPoints1.size();
        if (size != 0) {
            mPaint.setColor(Color.parseColor("#BBC8E2"));
            float[] cleanedPointToDrawList1 = new float[size];
            for (int i = 0; i < size; i++) cleanedPointToDrawList1[i] = cleanedPoints1.get(i);
            canvas.drawPoints(cleanedPointToDrawList1, mPaint);
        } else {
            LogUtil.d(TAG, "drawCleaned1Points : There is no point for it");
        }
    }

    /**
     * Same copy and draw for report list 2, in the third shade, painted over lists 0 and 1.
     */
    private void drawCleaned2Points(Canvas canvas, ArrayList<Float> cleaned2PointsList) {
        //清扫区域2
        ArrayList<Float> cleanedPoints2 = cleaned2PointsList;
        int size = cleanedPoints2.size();
        if (size != 0) {
            mPaint.setColor(Color.parseColor("#8EA4CF"));
            float[] cleanedPointToDrawList2 = new float[size];
            for (int i = 0; i < size; i++) cleanedPointToDrawList2[i] = cleanedPoints2.get(i);
            canvas.drawPoints(cleanedPointToDrawList2, mPaint);
        } else {
            LogUtil.d(TAG, "drawCleaned2Points : There is no point for it");
        }
    }

    /**
     * Same copy and draw for report list 3, in the deepest shade, drawn last among the cleaned
     * areas.
     */
    private void drawCleaned3Points(Canvas canvas, ArrayList<Float> cleaned3PointsList) {
        //清扫区域3 ->该区域的颜色最深
        ArrayList<Float> cleanedPoints3 = cleaned3PointsList;
        int size = cleanedPoints3.size();
        if (size != 0) {
            mPaint.setColor(Color.parseColor("#6080BC"));
            float[] cleanedPointToDrawList3 = new float[size];
            for (int i = 0; i < size; i++) cleanedPointToDrawList3[i] = cleanedPoints3.get(i);
            canvas.drawPoints(cleanedPointToDrawList3, mPaint);
        } else {
            LogUtil.d(TAG, "drawCleaned3Points : There is no point for it");
        }
    }

    /**
     * Draws report list 4 as obstacles over all cleaned areas, at the stroke width set by
     * drawReportMap.
     */
    private void drawObsPoints(Canvas canvas, ArrayList<Float> obsPointsList) {
        /*
         * draw obstacle points
         */
        ArrayList<Float> obsPoints = obsPointsList;
        int size = obsPoints.size();
        if (size != 0) {
            mPaint.setColor(Color.parseColor("#021C89")); // 障碍物点
            float[] obsPointsToDrawList = new float[size];
            for (int i = 0; i < size; i++) obsPointsToDrawList[i] = obsPoints.get(i);
            canvas.drawPoints(obsPointsToDrawList, mPaint);
        } else {
            LogUtil.d(TAG, "drawObsPoints : There is no point for it ");
        }
    }

    /**
     * Draws report list 5 as forbidden areas, the final report layer, over the obstacles.
     */
    private void drawForbidden(Canvas canvas, ArrayList<Float> forbiddenPointsList) {
        /*
         *draw forbidden points
         */
        ArrayList<Float> forbiddenPoints = forbiddenPointsList; // 禁区点
        int size = forbiddenPoints.size();
        if (size != 0) {
            mPaint.setColor(Color.parseColor("#ecc3c3"));
            float[] forbiddenPointsToDrawList = new float[size];
            for (int i = 0; i < size; i++)
                forbiddenPointsToDrawList[i] = forbiddenPoints.get(i);
            canvas.drawPoints(forbiddenPointsToDrawList, mPaint);
        } else {
            LogUtil.d(TAG, "drawForbidden : There is no point for it ");
        }
    }
}
