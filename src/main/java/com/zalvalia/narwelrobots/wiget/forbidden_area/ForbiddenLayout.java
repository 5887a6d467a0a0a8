/*
 * Draws a robot floor map (room point clouds, doors, obstacles, room labels and the
 * charging-station icon) under one zoom/pan matrix, and lets the user place, select, resize and
 * delete rectangular zones drawn on top of it. setMapData must run before the first draw or
 * addForbidden, because it fills the point lists and stationRectF that both of them read. Zones
 * are kept in map coordinates, and forbiddenList order is their z-order: the last entry is drawn
 * last and hit-tested first. On ACTION_DOWN, onTouchEvent checks delete icons, then scale handles,
 * then zone bodies, and hands the rest of the gesture to the zone it hit; otherwise the pinch,
 * double-tap and scroll detectors change mScaleMatrix, and checkBorder keeps the map against the
 * view edges. When addForbidden is told to save, it converts every zone's corners to map units and
 * passes the JSON to OnForbiddenChangedListener.
 */
package com.zalvalia.narwelrobots.wiget.forbidden_area;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.ManagerMapBean;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;
import com.zalvalia.narwelrobots.wiget.IRoomMapView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ForbiddenLayout extends View implements IRoomMapView {

    private static final String TAG = "ForbiddenLayout";
    /**
     * Shared by map points, room labels and the station bitmap; each drawing pass sets the color,
     * stroke or text size it needs before use, because earlier passes leave their values behind.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint stationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Order is z-order: setForbiddenFocus and addForbidden append to the end, onDraw paints from
     * the front, and the hit-test methods search from the back, so the focused or newest zone is
     * on top.
     */
    private List<ForbiddenBean> forbiddenList = new ArrayList<>();
    //缩放矩阵
    private Matrix mScaleMatrix;

    //初始化缩放倍数
    private float initScale = 1.0f;
    //最大缩放倍数
    public static float MAX_SCALE = 5.0f;
    /**
     * Static, so every instance shares it with MAX_SCALE; setMapData sets both to the bean's max
     * scale, so the double-tap zoom target equals the pinch-zoom cap.
     */
    public static float MIN_SCALE = 5.0f;

    /**
     * Reusable 3x3 buffer for the matrix getters. Only MSCALE_X is read as "the scale", which
     * holds because every postScale here passes the same factor for x and y.
     */
    private float[] matrixValues;
    /**
     * Both paddings stay 0 in this class, so checkBorder clamps the content to the view's own
     * edges.
     */
    private int mVerticalPadding = 0;
    private int mHorizontalPadding = 0;
    private Context mContext;
    private double mTouchSlop = 0;
    private ArrayList<Integer> roomNumber = new ArrayList<>();
    private boolean isAutoScale;
    /**
     * Receives the JSON of all zones each time addForbidden runs with needSave set.
     */
    OnForbiddenChangedListener onForbiddenChangedListener;
    private int totalWidth;
    private int totalHeight;
    private float mapScaleWidth;
    private float mapScaleHeight;
    private PointF stationPoint;
    private Bitmap stationBitmap;
    /**
     * Bounds of the station icon in map coordinates, centered on stationPoint; addForbidden shifts
     * new zones sideways so they do not cover it.
     */
    public RectF stationRectF;
    private float mapPointStartX;
    private float mapPointStartY;
    private double origin_x;
    private double origin_y;
    private double resolution;
    /**
     * Drives the point size of the base map, so denser or sparser maps keep their dots touching.
     */
    private float scaleRatio;
    private List<Integer> wetDegreeList;
    private List<Integer> selectedRooms;
    /**
     * Copied into each ForbiddenBean when it is created; changing it later does not retype zones
     * that already exist.
     */
    private int forbiddenType;
    private boolean isCanDrag;
    /**
     * Action code forwarded with each event to the pressed zone: 3 on a delete-icon hit, 1 on the
     * scale handle of a focused zone, 2 on a zone body, 4 once a second finger lands (pinch), and
     * 0 after ACTION_UP.
     */
    private int forbiddenAction;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Zone that receives the current gesture; it is chosen only on ACTION_DOWN and is null when
     * the touch missed every zone, in which case the map itself pans or zooms.
     */
    private ForbiddenBean pressedForbidden;
    private int mLastPointCount;
    private float mLastX, mLastY;
    private ManagerMapBean managerMapBean;
    /**
     * Door point lists keyed by the door ids listed in doorsValue.
     */
    private SparseArray<List<Float>> doorsPoints;
    private ArrayList<Integer> doorsValue;
    private ArrayList<ArrayList<Float>> roomPoints;
    private ArrayList<Float> obsPoints;
    private int[] roomName;
    private Object cleanedData;
    private Object mRobotLocation;
    private Object reportMapData;

    /**
     * The matrix starts as identity, so the initial scale is 1 (initScale) with no translation;
     * both gesture detectors are created once and fed from onTouchEvent.
     */
    public ForbiddenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();
        mScaleMatrix = new Matrix();
        matrixValues = new float[9];
        mGestureDetector = new GestureDetector(context, onDoubleTapListener);
        mScaleGestureDetector = new ScaleGestureDetector(context, onScaleGestureListener);
    }

    public ForbiddenLayout(Context context) {
        this(context, null);
    }

    public int getForbiddenType() {
        return forbiddenType;
    }

    public void setForbiddenType(int forbiddenType) {
        this.forbiddenType = forbiddenType;
    }

    /**
     * Sets style, filtering and antialiasing on both paints once, at construction.
     */
    private void initPaint() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);
        stationPaint.setStyle(Paint.Style.FILL);
        stationPaint.setFilterBitmap(true);
        stationPaint.setAntiAlias(true);
    }

    /**
     * Records the new view size; the layout math elsewhere reads getWidth()/getHeight() directly.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtil.d(TAG, "onSizeChanged : w = " + w + " , h = " + h + " , oldw = " + oldw + ", oldh = " + oldh);
        totalWidth = w;
        totalHeight = h;
    }

    /**
     * Replaces all map state from the bean and redraws. stationPoint must be non-null here, since
     * its coordinates build stationRectF. Example: station at (100,80) with a 20x16 icon gives
     * stationRectF (90,72,110,88). The overlay fields are cleared to null, and existing zones in
     * forbiddenList are kept.
     */
    public void setMapData(ManagerMapBean bean) {
        LogUtil.d(TAG, "setMapData : " + bean);
        managerMapBean = bean;
        roomNumber = bean.getRoomNumber();
        MIN_SCALE = MAX_SCALE = bean.getMapMaxScale();

        mapPointStartX = bean.getMapPointStartX();
        mapPointStartY = bean.getMapPointStartY();
        origin_x = bean.getOrigin_x();
        origin_y = bean.getOrigin_y();
        resolution = bean.getResolution();
        scaleRatio = bean.getRatio();

        selectedRooms = bean.getCurSchema();
        wetDegreeList = bean.getCurFloorType();
        mapScaleWidth = bean.getMapScaleWidth();
        mapScaleHeight = bean.getMapScaleHeight();
        stationPoint = bean.getStationPoint();
        // Decoded again on every call; its size sets both the drawn icon and stationRectF, so the
        // two always match.
        stationBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_station_icon_small);
        stationRectF = new RectF();
        stationRectF.set(stationPoint.x - stationBitmap.getWidth() / 2.0f, stationPoint.y - stationBitmap.getHeight() / 2.0f, stationPoint.x + stationBitmap.getWidth() / 2.0f, stationPoint.y + stationBitmap.getHeight() / 2.0f);

        cleanedData = null;
        mRobotLocation = null;
        reportMapData = null;

        doorsPoints = bean.getDoorsPoints();
        doorsValue = bean.getDoorsValue();
        roomPoints = bean.getRoomPoints();
        obsPoints = bean.getObsPoints();
        roomName = bean.getRoomName();

        invalidate();
    }

    /**
     * Draws in map coordinates, because onDraw has already concatenated mScaleMatrix. If there are
     * no room points, nothing is drawn, including room names. When rooms exist, doorsValue,
     * doorsPoints and obsPoints must be non-null.
     */
    private void drawBaseMap(Canvas canvas) {
        LogUtil.d(TAG, "drawBaseMap : " + "=====================");
        if (roomPoints == null || roomPoints.size() == 0) {
            LogUtil.w(TAG, "There is no point for the base map,do not draw anything !");
            return;
        }
        // For drawPoints the stroke width is the dot size, e.g. ratio 2 gives 2.8-unit dots before
        // zoom; the extra 0.8 keeps neighbouring dots overlapping.
        mPaint.setStrokeWidth(scaleRatio + 0.8f);
        // 绘制房间
        for (int i = 0; i < roomPoints.size(); i++) {
            // Each room list is a flat x,y,x,y... sequence, which is the layout Canvas.drawPoints
            // expects.
            mPaint.setColor(Color.parseColor("#ebebeb"));
            ArrayList<Float> data = roomPoints.get(i);
            float[] e = new float[data.size()];
            for (int j = 0; j < data.size(); j++) {
                e[j] = data.get(j);
            }
            canvas.drawPoints(e, mPaint);
        }

        //绘制门icon描点
        for (int index = 0; index < doorsValue.size(); index++) {
            mPaint.setColor(Color.parseColor("#021c89"));
            int doorId = doorsValue.get(index);
            // -1 marks an entry with no door geometry; other ids must have a list in doorsPoints.
            if (doorId != -1) {
                List<Float> doorPoints = doorsPoints.get(doorId);
                float[] points = new float[doorPoints.size()];
                for (int i = 0; i < doorPoints.size(); i++) {
                    points[i] = doorPoints.get(i);
                }
                canvas.drawPoints(points, mPaint);
            }
        }
        //绘制障碍物描点
        float[] floats = new float[obsPoints.size()];
        mPaint.setColor(Color.parseColor("#021c89"));
        for (int index = 0; index < obsPoints.size(); index++) {
            floats[index] = obsPoints.get(index);
        }
        canvas.drawPoints(floats, mPaint);

        drawRoomName(canvas, roomPoints);
    }

    /**
     * Places each room label at the mean of that room's points. roomNumber values are used as
     * indexes into the room list. Example: flat points 0,0,10,0,10,20,0,20 give sums 20 and 40
     * over 4 points, so the center is (5,10).
     */
    private void drawRoomName(Canvas canvas, List<ArrayList<Float>> mRoomsPoint) {
        for (int i = 0; i < roomNumber.size(); i++) {
            float sumX = 0, sumY = 0, mRoomsCountX, mRoomsCountY;
            ArrayList<Float> curData = mRoomsPoint.get(roomNumber.get(i));
            // Steps through x,y pairs; the size-1 bound stops the loop from reading past the end
            // when the list has an odd length.
            for (int index = 0; index < curData.size() - 1; index += 2) {
                sumX = sumX + curData.get(index);
                sumY = sumY + curData.get(index + 1);
            }
            mRoomsCountX = sumX / (curData.size() / 2f);
            mRoomsCountY = sumY / (curData.size() / 2f);

            //坐标转换
            canvas.save();
            // A 20dp square is centered on the room center. x centers the text width inside it,
            // and y puts the baseline so the glyph height (ascent minus descent) is centered
            // vertically. The text is drawn under the matrix, so labels grow when the map is
            // zoomed.
            float size = DensityUtil.dp2px(App.getContext(), 20.0f);
            float offset = size / 2;
            canvas.translate(mRoomsCountX - offset, mRoomsCountY - offset);
            String roomNameByRoomNum = RoomNameUtil.getRoomNameByRoomNum(roomName, roomNumber, roomNumber.get(i));
            mPaint.setColor(Color.parseColor("#303233"));
            mPaint.setTextSize(DensityUtil.sp2px(App.getContext(), 10.0f));
            float x = (size - mPaint.measureText(roomNameByRoomNum)) / 2;
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            float y = (size + (Math.abs(metrics.ascent) - metrics.descent)) / 2;
            canvas.drawText(roomNameByRoomNum, x, y, mPaint);
            canvas.restore();
        }
    }

    /**
     * Paint order sets the stacking: background, base map, station, then zones, with later zones
     * over earlier ones.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.d(TAG, "onDraw");
        // Save/restore keeps the matrix concat from leaking into anything drawn after this view.
        canvas.save();

        //矩阵变换
        canvas.concat(mScaleMatrix);
        //背景色
        canvas.drawColor(Color.parseColor("#F7F8FA"));
        // 绘制底层地图
        drawBaseMap(canvas);

        drawStation(canvas);

        //禁区
        for (ForbiddenBean forbiddenBean : forbiddenList) {
            forbiddenBean.onDraw(canvas);
        }

        canvas.restore();
    }

    /**
     * Drawn centered on stationPoint with the same offsets used to build stationRectF.
     */
    private void drawStation(Canvas canvas) {
        if (stationPoint == null) {
            return;
        }
        canvas.drawBitmap(stationBitmap, stationPoint.x - stationBitmap.getWidth() / 2.0f, stationPoint.y - stationBitmap.getHeight() / 2.0f, mPaint);
    }

    /**
     * On ACTION_DOWN, picks the zone part under the finger: the delete icon first, then the scale
     * handle, then the body, each searched topmost first. A second finger switches to pinch zoom
     * until ACTION_UP; ACTION_POINTER_UP does not reset it. Without a pressed zone, events go to
     * the scale and gesture detectors.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //禁区
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            //判断是否点击到删除button
            pressedForbidden = getForbiddenDelete(x, y);
            // A delete-icon hit removes a focused zone, or only focuses an unfocused one. The down
            // event is forwarded here and the method returns early, so the detectors never see it.
            if (pressedForbidden != null) {
                forbiddenAction = 3;
                //移除已获取焦点的禁区
                if (pressedForbidden.isFocus()) {
                    removeForbidden(pressedForbidden);
                } else {
                    //设置对应禁区获取焦点，并将其移至列表末尾
                    setForbiddenFocus(pressedForbidden);
                }
                pressedForbidden.onTouchEvent(event, forbiddenAction);
                return true;
            }

            // Hitting the handle of an unfocused zone only focuses it; forbiddenAction then keeps
            // its last value, which is 0 if the previous gesture ended with ACTION_UP.
            pressedForbidden = getForbiddenScale(x, y);
            if (pressedForbidden != null) {
                if (pressedForbidden.isFocus()) {
                    forbiddenAction = 1;
                } else {
                    setForbiddenFocus(pressedForbidden);
                }
            } else {
                // Assigns null when the touch misses every zone, so the rest of the gesture goes
                // to the map detectors.
                pressedForbidden = getForbidden(x, y);
                if (pressedForbidden != null) {
                    forbiddenAction = 2;
                    setForbiddenFocus(pressedForbidden);
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            LogUtil.d(TAG, "onTouchEvent Pointer Down : " + event.getPointerCount());
            forbiddenAction = 4;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            forbiddenAction = 0;
        }

        // While two fingers are active, every event goes to the scale detector, even if a zone was
        // pressed.
        if (forbiddenAction == 4) {
            return mScaleGestureDetector.onTouchEvent(event);
        } else {
            if (pressedForbidden != null) {
                pressedForbidden.onTouchEvent(event, forbiddenAction);
                invalidate();
                return true;
            } else {
                // The gesture detector is fed only when no pinch is in progress, so scrolling and
                // double-tap do not fight a pinch.
                boolean consume = mScaleGestureDetector.onTouchEvent(event);
                if (!mScaleGestureDetector.isInProgress()) {
                    consume = mGestureDetector.onTouchEvent(event);
                }
                return consume;
            }
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setOnForbiddenChangedListener(OnForbiddenChangedListener onForbiddenChangedListener) {
        this.onForbiddenChangedListener = onForbiddenChangedListener;
    }

    /**
     * Euclidean move distance against mTouchSlop; with the slop at 0, any distance passes.
     */
    private boolean isCanDrag(float dx, float dy) {
        return Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
    }

    /**
     * Reads from the shared buffer; the result is the current zoom, e.g. 2 after a 2x postScale
     * from identity.
     */
    public float getScale() {
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public float getTranslateX() {
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_X];
    }

    public float getTranslateY() {
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_Y];
    }

    /**
     * After a zoom or pan, closes any gap between the content and the view edge, but only on an
     * axis where the content is at least as large as the view. Example: view width 1000, content
     * width 2000, left at 50 gives dx = -50. The 0.01 tolerance covers float rounding at exactly
     * scale 1. If both left and right gaps exist, the right-edge correction wins.
     */
    private void checkBorder() {
        RectF rectF = getMatrixRectF();
        float dx = 0;
        float dy = 0;

        float width = getWidth();
        float height = getHeight();

        if (rectF.width() + 0.01 >= width - 2 * mHorizontalPadding) {
            if (rectF.left > mHorizontalPadding) {
                dx = -rectF.left + mHorizontalPadding;
            }
            if (rectF.right < width - mHorizontalPadding) {
                dx = width - mHorizontalPadding - rectF.right;
            }
        }

        if (rectF.height() + 0.01 >= height - 2 * mVerticalPadding) {
            if (rectF.top > mVerticalPadding) {
                dy = -rectF.top + mVerticalPadding;
            }
            if (rectF.bottom < height - mVerticalPadding) {
                dy = height - mVerticalPadding - rectF.bottom;
            }
        }

        mScaleMatrix.postTranslate(dx, dy);

    }


    /**
     * Maps the view's own bounds through the matrix, giving where the whole map currently lies on
     * screen.
     */
    private RectF getMatrixRectF() {
        Matrix matrix = mScaleMatrix;
        RectF rectF = new RectF();
        rectF.set(0, 0, getWidth(), getHeight());
        matrix.mapRect(rectF);
        return rectF;
    }

    public ManagerMapBean getManagerMapBean() {
        return managerMapBean;
    }


    /**
     * When zoomed, only the size of the given rectangle is used: it is re-centered on the viewport
     * center, converted to map coordinates. At scale 1 the rectangle is used as given. A zone
     * overlapping the station is moved sideways, keeping its width, to 5 units past the station's
     * left or right edge. The new zone is appended on top; with needSave, all zones are sent to
     * the listener.
     */
    public void addForbidden(float left, float top, float right, float bottom, boolean needSave) {
        for (ForbiddenBean forbiddenBean : forbiddenList) {
            forbiddenBean.setFocus(false);
        }
        ForbiddenBean forbiddenBean = new ForbiddenBean(this);
        forbiddenBean.setForbiddenType(forbiddenType);

        /**
         * 计算当前放大后的中心点
         *
         */
        if (getScale() != 1) {
            // Example: scale 2, content rect left -400 top -300, view 1000x800, zone 200x100: x =
            // 400+500 = 900, giving xLeft 400 and xRight 500; y = 700, giving yTop 325 and yBottom
            // 375.
            RectF matrixRectF = getMatrixRectF();
            float getTranslateX = Math.abs(matrixRectF.left);
            float getTranslateY = Math.abs(matrixRectF.top);
            float x = getTranslateX + getWidth() / 2.0f;
            float xLeft = (x - (right - left) / 2) / getScale();
            float xRight = (x + (right - left) / 2) / getScale();
            float y = getTranslateY + getHeight() / 2.0f;
            float yTop = (y - (bottom - top) / 2) / getScale();
            float yBottom = (y + (bottom - top) / 2) / getScale();

            LogUtil.d(TAG, "add : stationRectF : " + stationRectF + " , l : " + xLeft + " , t : " + yTop + " , r : " + xRight + " , b : " + yBottom);
            //存在重叠，需要将充电点空出
            if (stationRectF.right > xLeft && stationRectF.left < xRight && stationRectF.bottom > yTop && stationRectF.top < yBottom) {
                float stationCenterX = stationRectF.left + stationRectF.width() / 2;
                float forbiddenCenterX = xRight / 2;
                LogUtil.d(TAG, "checkContainStation :" + "station x : " + stationCenterX + " forbidden x : " + forbiddenCenterX);
                // Example: station 90..110 and zone 100..300: 300/2 = 150 >= 100, so the zone
                // moves right to 115..315.
                if (forbiddenCenterX >= stationCenterX) {
                    float newLeft = stationRectF.right + 5;
                    xRight = xRight + newLeft - xLeft;
                    xLeft = newLeft;
                } else {
                    float newRight = stationRectF.left - 5;
                    xLeft = newRight - (xRight - xLeft);
                    xRight = newRight;
                }
                forbiddenBean.setOriginalData(xLeft, yTop, xRight, yBottom);
            } else {
                forbiddenBean.setOriginalData(xLeft, yTop, xRight, yBottom);
            }

        } else {
            //存在重叠，需要将充电点空出
            if (stationRectF.right > left && stationRectF.left < right && stationRectF.bottom > top && stationRectF.top < bottom) {
                float stationCenterX = stationRectF.left + stationRectF.width() / 2;
                float forbiddenCenterX = right / 2;
                LogUtil.d(TAG, "checkContainStation :" + "station x : " + stationCenterX + " forbidden x : " + forbiddenCenterX);
                if (forbiddenCenterX >= stationCenterX) {
                    float newLeft = stationRectF.right + 5;
                    right = right + newLeft - left;
                    left = newLeft;
                } else {
                    float newRight = stationRectF.left - 5;
                    left = newRight - (right - left);
                    right = newRight;
                }
                forbiddenBean.setOriginalData(left, top, right, bottom);
            } else {
                forbiddenBean.setOriginalData(left, top, right, bottom);
            }
        }
        // Appended last, so it draws on top and is hit-tested first.
        forbiddenList.add(forbiddenBean);
        LogUtil.d(TAG, "forbiddenList : " + forbiddenList);

        invalidate();
        // Converts every zone, not only the new one, to map units. Each becomes four [x, y, 0]
        // corners in the order left-top, right-top, right-bottom, left-bottom. Y is subtracted
        // from the start point because screen y grows downward. Example: x 150, start 50, ratio 2,
        // resolution 0.05, origin -10 gives (100/2)*0.05-10 = -7.5. managerMapBean must already be
        // set.
        if (onForbiddenChangedListener != null && needSave) {
            //将屏幕坐标换算为地图坐标
            float ratio = managerMapBean.getRatio();
            float mapPointStartX = managerMapBean.getMapPointStartX();
            float mapPointStartY = managerMapBean.getMapPointStartY();
            double origin_x = managerMapBean.getOrigin_x();
            double origin_y = managerMapBean.getOrigin_y();
            double resolution = managerMapBean.getResolution();

            //所有禁区
            List<List<List<Double>>> forbiddens = new ArrayList<>();

            for (ForbiddenBean bean : forbiddenList) {
                float xLeft = bean.getLeft();
                float yTop = bean.getTop();
                float xRight = bean.getRight();
                float yBottom = bean.getBottom();

                PointF leftTop = new PointF(xLeft, yTop);
                PointF rightTop = new PointF(xRight, yTop);
                PointF rightBottom = new PointF(xRight, yBottom);
                PointF leftBottom = new PointF(xLeft, yBottom);

                List<List<Double>> mapPoints = new ArrayList<>();

                double scaleLeftTopX = (leftTop.x - mapPointStartX) / ratio * resolution + origin_x;
                double scaleLeftTopY = (mapPointStartY - leftTop.y) / ratio * resolution + origin_y;
                List<Double> mapLeftTop = new ArrayList<>();
                mapLeftTop.add(scaleLeftTopX);
                mapLeftTop.add(scaleLeftTopY);
                mapLeftTop.add((double) 0);
                mapPoints.add(mapLeftTop);
                double scaleRightTopX = (rightTop.x - mapPointStartX) / ratio * resolution + origin_x;
                double scaleRightTopY = (mapPointStartY - rightTop.y) / ratio * resolution + origin_y;
                List<Double> mapRightTop = new ArrayList<>();
                mapRightTop.add(scaleRightTopX);
                mapRightTop.add(scaleRightTopY);
                mapRightTop.add((double) 0);
                mapPoints.add(mapRightTop);
                double scaleRightBottomX = (rightBottom.x - mapPointStartX) / ratio * resolution + origin_x;
                double scaleRightBottomY = (mapPointStartY - rightBottom.y) / ratio * resolution + origin_y;
                List<Double> mapRightBottom = new ArrayList<>();
                mapRightBottom.add(scaleRightBottomX);
                mapRightBottom.add(scaleRightBottomY);
                mapRightBottom.add((double) 0);
                mapPoints.add(mapRightBottom);
                double scaleLeftBottomX = (leftBottom.x - mapPointStartX) / ratio * resolution + origin_x;
                double scaleLeftBottomY = (mapPointStartY - leftBottom.y) / ratio * resolution + origin_y;
                List<Double> mapLeftBottom = new ArrayList<>();
                mapLeftBottom.add(scaleLeftBottomX);
                mapLeftBottom.add(scaleLeftBottomY);
                mapLeftBottom.add((double) 0);
                mapPoints.add(mapLeftBottom);
                forbiddens.add(mapPoints);
            }

            String result = forbiddens.isEmpty() ? "[]" : JSONUtil.toJSON(forbiddens);
            onForbiddenChangedListener.onForbiddenChanged(result);
            LogUtil.d(TAG, "save Forbidden : all : " + JSONUtil.toJSON(forbiddens));
        }
    }

    /**
     * Maps each zone's rectangle from map to screen with x*scale+translate and searches from the
     * top of the stack. Example: left 100 at scale 2 with translateX -150 is at screen x 50.
     */
    private ForbiddenBean getForbidden(float x, float y) {
        for (int i = forbiddenList.size() - 1; i >= 0; i--) {
            ForbiddenBean forbiddenBean = forbiddenList.get(i);
            RectF forbiddenRectF = forbiddenBean.getForbiddenRectF();
            RectF tmp = new RectF();
            tmp.set(forbiddenRectF.left * getScale() + getTranslateX(), forbiddenRectF.top * getScale() + getTranslateY(), forbiddenRectF.right * getScale() + getTranslateX(), forbiddenRectF.bottom * getScale() + getTranslateY());
            LogUtil.d(TAG, "getForbiddenDelete" + " x " + x + " y " + y + " tmp : " + tmp);
            if (tmp.contains(x, y)) {
                return forbiddenBean;
            }
        }
        return null;
    }

    /**
     * Same screen mapping and topmost-first order as getForbidden, applied to each zone's
     * delete-icon rectangle.
     */
    private ForbiddenBean getForbiddenDelete(float x, float y) {
        for (int i = forbiddenList.size() - 1; i >= 0; i--) {
            ForbiddenBean forbiddenBean = forbiddenList.get(i);
            RectF delRectF = forbiddenBean.getDelRectF();
            RectF tmp = new RectF();
            tmp.set(delRectF.left * getScale() + getTranslateX(), delRectF.top * getScale() + getTranslateY(), delRectF.right * getScale() + getTranslateX(), delRectF.bottom * getScale() + getTranslateY());
            LogUtil.d(TAG, "getForbiddenDelete" + " x " + x + " y " + y + " tmp : " + tmp);
            if (tmp.contains(x, y)) {
                return forbiddenBean;
            }
        }
        return null;
    }

    /**
     * Same topmost-first screen hit test, applied to each zone's scale-handle rectangle.
     */
    private ForbiddenBean getForbiddenScale(float x, float y) {
        for (int i = forbiddenList.size() - 1; i >= 0; i--) {
            ForbiddenBean forbiddenBean = forbiddenList.get(i);
            RectF scaleRectF = forbiddenBean.getScaleRectF();
            RectF tmp = new RectF();
            tmp.set(scaleRectF.left * getScale() + getTranslateX(), scaleRectF.top * getScale() + getTranslateY(), scaleRectF.right * getScale() + getTranslateX(), scaleRectF.bottom * getScale() + getTranslateY());
            LogUtil.d(TAG, "getForbiddenDelete" + " x " + x + " y " + y + " tmp : " + tmp);
            if (tmp.contains(x, y)) {
                return forbiddenBean;
            }
        }
        return null;
    }

    /**
     * Recycles the zone's two icon bitmaps before dropping it, then focuses the zone now on top,
     * if any, so one zone stays selected while the list is non-empty.
     */
    private void removeForbidden(ForbiddenBean forbiddenBean) {
        Bitmap bmpDelete = forbiddenBean.getBmpDelete();
        Bitmap drawableScale = forbiddenBean.getBmpScale();
        if (drawableScale != null && !drawableScale.isRecycled()) {
            drawableScale.recycle();
        }
        if (bmpDelete != null && !bmpDelete.isRecycled()) {
            bmpDelete.recycle();
        }
        forbiddenList.remove(forbiddenBean);
        if (forbiddenList.size() >= 1) {
            forbiddenList.get(forbiddenList.size() - 1).setFocus(true);
        }
        invalidate();
    }

    /**
     * Clears focus on all zones, takes the target out through the iterator (which avoids
     * ConcurrentModificationException), then re-appends it focused so it becomes topmost. A zone
     * not in the list is simply appended.
     */
    private void setForbiddenFocus(ForbiddenBean forbiddenBean) {
        Iterator<ForbiddenBean> iterator = forbiddenList.iterator();
        while (iterator.hasNext()) {
            ForbiddenBean next = iterator.next();
            next.setFocus(false);
            if (next == forbiddenBean) {
                iterator.remove();
            }
        }
        forbiddenBean.setFocus(true);
        forbiddenList.add(forbiddenBean);
        invalidate();
    }

    public List<ForbiddenBean> getForbiddenList() {
        return forbiddenList;
    }

    /**
     * Applies a pinch only when zooming in below MAX_SCALE or out above initScale, and clamps the
     * factor so the result stays in [initScale, MAX_SCALE]. Example: scale 4.5 with factor 1.2
     * would give 5.4, so the factor becomes 5/4.5 ≈ 1.11. Returning true makes the detector
     * measure the next factor from this event.
     */
    private ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            LogUtil.d(TAG, "onScaleGesture" + " ============== ");
            float scale = getScale();
            float scaleFactor = detector.getScaleFactor();
            if ((scale < MAX_SCALE && scaleFactor > 1.0f) || (scale > initScale && scaleFactor < 1.0f)) {
                if (scaleFactor * scale < initScale) {
                    scaleFactor = initScale / scale;
                }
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
     * Animates a double-tap zoom: each run scales by 7% around the tap point and reposts itself
     * after 1 ms until it reaches or passes the target, then applies the exact ratio back to the
     * target. Example: 1 to 5 takes 24 steps (1.07^24 ≈ 5.07), then a 5/5.07 correction.
     */
    private class AutoScaleRunnable implements Runnable {
        // 放大缩小的倍数
        private static final float BIGGER = 1.07f;
        private static final float SMALLER = 0.93f;
        private float tempScale;// 放大小倍数
        // 缩放的目标值
        private float mTargetScale;
        //缩放中心点
        private float scaleCenterX, scaleCenterY;

        public AutoScaleRunnable(float mTargetScale, float x, float y) {
            this.mTargetScale = mTargetScale;
            scaleCenterX = x;
            scaleCenterY = y;
            // The direction is fixed at construction; run() stops as soon as the scale reaches or
            // passes the target in that direction.
            if (getScale() < this.mTargetScale) {
                tempScale = BIGGER;
            } else {
                tempScale = SMALLER;
            }
        }

        @Override
        public void run() {
            mScaleMatrix.postScale(tempScale, tempScale, scaleCenterX, scaleCenterY);
            LogUtil.d(TAG, "继续缩放" + " ===================== " + getScale());
            //检查边界
            checkBorder();
            invalidate();
            float curScale = getScale();
            if (((tempScale > 1f) && (curScale < mTargetScale)) || ((tempScale < 1f) && (curScale > mTargetScale))) {
                postDelayed(this, 1);
            } else {
                // 设置为目标的缩放比例
                final float deltaScale = mTargetScale / curScale;
                mScaleMatrix.postScale(deltaScale, deltaScale, scaleCenterX, scaleCenterY);
                checkBorder();
                LogUtil.d(TAG, "缩放至目标大小" + " ===================== " + getScale());
                invalidate();
                // Cleared only here, so further double taps are ignored until the animation
                // finishes.
                isAutoScale = false;
            }
        }
    }

    /**
     * Map gestures used when no zone is pressed and no pinch is active.
     */
    private GestureDetector.SimpleOnGestureListener onDoubleTapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtil.d(TAG, "onDoubleTap");
            // 如果自动缩放
            if (isAutoScale) {
                return true;
            }
            float x = e.getX();
            float y = e.getY();
            // Below MIN_SCALE, animates up to it around the tap point; otherwise animates back to
            // initScale (1).
            if (getScale() < MIN_SCALE) {
                postDelayed(new AutoScaleRunnable(MIN_SCALE, x, y), 1);
                isAutoScale = true;
            } else {
                postDelayed(new AutoScaleRunnable(initScale, x, y), 1);
                isAutoScale = true;
            }
            return true;
        }

        // Panning works only while zoomed in, and checkBorder keeps the content covering the view.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //只有在大于当前初始大小的时候才可以移动
            if (getScale() > initScale) {
                mScaleMatrix.postTranslate(-distanceX, -distanceY);
                checkBorder();
                invalidate();
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtil.d(TAG, "onSingleTapUp" + " ===== ");
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtil.d(TAG, "onSingleTapConfirmed" + " ==== ");

            return true;
        }
    };

    /**
     * The callback gets a JSON array with one entry per zone, each made of four [x, y, 0] corners
     * in map units, or "[]" when there are no zones.
     */
    public interface OnForbiddenChangedListener {
        void onForbiddenChanged(String data);
    }

}
