/*
 * Draws a robot's room map as colored point sets inside a custom layout, lets the user pan, pinch
 * and double-tap to zoom, and toggles room selection with single taps. drawBaseMap loads the map
 * data and must run before drawing or tapping has anything to work on. onDraw applies one shared
 * Matrix (mScaleMatrix) to the canvas and paints rooms, doors, obstacles, names and the charging
 * station in that order. Touches go first to a GestureDetector and a ScaleGestureDetector, then to
 * manual drag handling, and every matrix change is followed by checkBorder and invalidate.
 * Selection lives in lastSelectedRooms, is kept in the order of originalRoomInfo and is reported
 * through OnRoomSelectedListener, while child views are placed through the same matrix in
 * onLayout.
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
import android.media.ThumbnailUtils;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.ManagerMapBean;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 房间地图布局
 */
public class RoomMapLayout extends BaseRoomMapLayout {
    /**
     * Upper bound for pinch zoom. It is static and non-final, so every instance shares it and a
     * change affects all of them.
     */
    public static float MAX_SCALE = 2.0f;
    /**
     * Target scale of a double tap that starts below it. With both limits at 2.0, a double tap
     * zooms straight to the pinch maximum.
     */
    public static float MIN_SCALE = 2.0f;
    private static final String TAG = "RoomMapLayout";
    private Paint mPaint = new Paint();
    private int totalWidth;
    private int totalHeight;
    private Bitmap stationBitmap;//充电桩图标
    private Context mContext;
    /**
     * 记录原始地图尺寸
     */
    private int mapOriginHeight;
    private int mapOriginWidth;
    private int[] roomName;
    /**
     * Per-map ratio from ManagerMapBean. It sets the point stroke width and is passed to
     * RoomMapUtil.findOriginPoint to turn view coordinates back into map cells.
     */
    private float scaleRatio;
    /**
     * Lowest scale that pinch and double tap allow. The matrix starts at identity, so 1.0 means
     * the unzoomed map.
     */
    private float initScale = 1.0f;
    /**
     * Height of the cropped background minus the view height, computed once in onSizeChanged.
     */
    private int deltaH;
    /**
     * One list per room index, holding flat x,y pairs in view coordinates in the form
     * canvas.drawPoints expects.
     */
    private ArrayList<ArrayList<Float>> roomPoints = new ArrayList<>();
    /**
     * 背景缩放后的图片
     */
    private Bitmap bg;
    /**
     * 原始背景图
     */
    private Bitmap bgTmp;
    /**
     * 手势处理类
     */
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;
    /**
     * 地图的缩放平移矩阵，在onDraw中通过canvas.concat应用到画布上
     */
    private Matrix mScaleMatrix = new Matrix();
    /**
     * 上一次的触摸点个数
     */
    private int mLastPointCount;
    /**
     * 最后一次的中心点位置
     */
    private float mLastX;
    private float mLastY;
    /**
     * Reused buffer for Matrix.getValues, so the scale and translate getters allocate nothing on
     * each call.
     */
    private float[] matrixValues = new float[9];
    private PointF idleStationPoint;//待机充电桩的点
    /**
     * Row-major per-cell layer values of the original map. A room k cell holds 1 << (k + 1), and
     * values of 0 or 1 mean no room.
     */
    private List<Integer> roomLayer;//每个房间对应的唯一染色
    private int mVerticalPadding = 0;//拖动边界的垂直留白
    private int mHorizontalPadding = 0;//拖动边界的水平留白

    //各种判断变量定义
    private boolean isAutoScale;//是否是双击时触发的缩放
    private boolean isCanDrag;//手指移动的距离达到mTouchSlop后才可拖动
    /**
     * Zero, so isCanDrag returns true for any move, including a zero-length one.
     */
    private double mTouchSlop = 0;

    private List<RoomInfoBean> originalRoomInfo;//初始化传进来的房间信息，用于选中房间的排序
    private boolean isMopMode;//拖地模式下点选房间默认清扫两遍

    /**
     * Door point lists keyed by the values stored in doorsValue.
     */
    private SparseArray<List<Float>> doorsPoints = new SparseArray<>();
    private ArrayList<Float> obsPoints = new ArrayList<>();
    /**
     * One entry per door. -1 means the door is not connected and is not drawn; any other value is
     * a key into doorsPoints.
     */
    private ArrayList<Integer> doorsValue = new ArrayList<>();
    /**
     * Room indices that exist on the map. drawRoomName labels only these, and RoomNameUtil uses
     * them to look up names.
     */
    private ArrayList<Integer> roomNumber;
    private boolean isOffline = false;//是否离线状态


    @Override
    protected void onDetachedFromWindow() {
        // The bitmaps are recycled here because views drawn after detach would use recycled
        // bitmaps. bg is set to null so onSizeChanged rebuilds it, and stationBitmap is set to
        // null so drawStation decodes it lazily again.
        super.onDetachedFromWindow();
        if (bg != null && !bg.isRecycled()) {
            bg.recycle();
            bg = null;
        }
        // bgTmp is recycled and set to null here; onSizeChanged decodes it again when needed.
        if (bgTmp != null && !bgTmp.isRecycled()) {
            bgTmp.recycle();
            bgTmp = null;
        }
        if (stationBitmap != null && !stationBitmap.isRecycled()) {
            stationBitmap.recycle();
            stationBitmap = null;
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LogUtil.d(TAG, "onLayout");
        // Each child must be a DragImageView, since the cast below is unchecked. Its anchor is in
        // unscaled map coordinates and is mapped with the current scale and translate so the child
        // follows pans and zooms. Example: anchor (100,50), scale 2, translate (10,20), 40x40
        // child gives an 80x80 box centered at (210,120), laid out from (170,80) to (250,160).
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            //子元素按比例缩放
            int cWidth = (int) (child.getMeasuredWidth() * getScale());
            int cHeight = (int) (child.getMeasuredHeight() * getScale());

            //子元素的锚点坐标
            PointF anchorPoint = ((DragImageView) child).getPosition();
            // The anchor is truncated to int before scaling, so fractional anchors snap to whole
            // map pixels.
            int cl = (int) ((int) anchorPoint.x * getScale() + getTranslateX());
            int ct = (int) ((int) anchorPoint.y * getScale() + getTranslateY());
            child.layout(cl - cWidth / 2, ct - cHeight / 2, cl + cWidth / 2, ct + cHeight / 2);
        }
    }

    /**
     * Replaces the name table. Only when a listener is set does it rename every selected room and
     * report the list again. Without a listener the selected beans keep their old names until they
     * are re-created.
     */
    public void setRoomName(int[] roomName) {
        this.roomName = roomName;
        if (listener != null) {
            for (int i = 0; i < lastSelectedRooms.size(); i++) {
                lastSelectedRooms.get(i).setRoomName(RoomNameUtil.getRoomNameByRoomNum(roomName, roomNumber, lastSelectedRooms.get(i).getRoomNum()));
            }
            listener.onRoomSelected(lastSelectedRooms);
        }
        invalidate();
    }

    public RoomMapLayout(Context context) {
        this(context, null);
    }

    public RoomMapLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // A layout does not call onDraw unless willNotDraw is cleared. This line is what lets the
        // map be painted.
        setWillNotDraw(false);
        initPaint();
        // A double tap is detected in onDoubleTapListener and pinch zoom in
        // onScaleGestureListener. Both are fed from onTouchEvent.
        mGestureDetector = new GestureDetector(context, onDoubleTapListener);
        mScaleGestureDetector = new ScaleGestureDetector(context, onScaleGestureListener);
        bgTmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_room_clean);
    }


    private void initPaint() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtil.d(TAG, "onSizeChanged : w = " + w + " , h = " + h + " , oldw = " + oldw + ", oldh = " + oldh);
        // These cache the view size. The background thumbnail is built only the first time bg is
        // null, so a later resize keeps the old bg and deltaH.
        totalWidth = w;
        totalHeight = h;
        if (bg == null) {
            if (bgTmp == null) {
                bgTmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_room_clean);
            }
            // ThumbnailUtils.extractThumbnail scales and center-crops the source to the view width
            // while keeping the source height.
            bg = ThumbnailUtils.extractThumbnail(bgTmp, w, bgTmp.getHeight());
            deltaH = bg.getHeight() - h;
            LogUtil.d(TAG, "onSizeChanged bg : " + bg.getWidth() + " , " + bg.getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 画背景
     *
     * @param canvas 画布
     */
    private void drawBackground(Canvas canvas) {
        LogUtil.d(TAG, "drawBackground ==============");
        // Draws a square grid with a 10 dp pitch. One counter drives both line directions and runs
        // to the larger side, so both directions get the same number of lines. Example: 1080x1920
        // px with a 30 px pitch gives i from 0 to 64, which is 65 horizontal and 65 vertical
        // lines. Lines past the shorter side fall outside the view.
        int space = DensityUtil.dp2px(App.getContext(), 10);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.parseColor("#DDDDDD"));//画出点和线的颜色
        canvas.drawColor(Color.parseColor("#F0F0F0"));//背景颜色
        int temp = 0;
        int temp2 = 0;
        for (int i = 0; i <= (getWidth() > getHeight() ? getWidth() : getHeight()) / space; i++) {
            //画横线
            canvas.drawLine(0, temp, getWidth(), temp, mPaint);
            //画竖线
            canvas.drawLine(temp2, 0, temp2, getHeight(), mPaint);
            temp = temp + space;
            temp2 = temp2 + space;
        }
    }

    private float[] obsPointToDrawList;//障碍点要画的
    private ArrayList<float[]> doorPointToDrawList = new ArrayList<>();//门要画的

    /**
     * 画底层的地图房间
     *
     * @param managerMapBean 地图数据
     */
    public void drawBaseMap(ManagerMapBean managerMapBean) {
        // The bean's lists are stored as references. The door and obstacle float arrays are built
        // here once, so onDraw does not rebuild them on every frame.
        roomNumber = managerMapBean.getRoomNumber();
        doorsPoints = managerMapBean.getDoorsPoints();
        doorsValue = managerMapBean.getDoorsValue();
        roomPoints = managerMapBean.getRoomPoints();
        obsPoints = managerMapBean.getObsPoints();
        roomName = managerMapBean.getRoomName();
        scaleRatio = managerMapBean.getRatio();
        mapOriginHeight = managerMapBean.getMapOriginHeight();
        mapOriginWidth = managerMapBean.getMapOriginWidth();
        roomLayer = managerMapBean.getRoomLayer();
        idleStationPoint = managerMapBean.getStationPoint();
        // The array is cleared first so that loading a new map does not keep the previous map's
        // doors.
        doorPointToDrawList.clear();
        for (int i = 0; i < doorsValue.size(); i++) {
            int value = doorsValue.get(i);
            if (value == -1) {
                //如果没有和门相连就不去画它
                continue;
            }
            // This expects every non -1 door value to be a key that exists in doorsPoints.
            List<Float> floatList = doorsPoints.get(value);
            float[] temp = new float[floatList.size()];
            for (int k = 0; k < temp.length; k++) {
                temp[k] = floatList.get(k);
            }
            doorPointToDrawList.add(temp);
        }
        // Reallocated on each load to match the current number of obstacle coordinates.
        obsPointToDrawList = new float[obsPoints.size()];
        for (int i = 0; i < obsPoints.size(); i++) {
            obsPointToDrawList[i] = obsPoints.get(i);
        }
        LogUtil.d("Tobin","obsPointToDrawList:" + Arrays.toString(obsPointToDrawList));
        invalidate();
    }

    /**
     * 绘制底层所有房间
     */
    private void drawBaseMapRooms(Canvas canvas) {
        LogUtil.d(TAG, "drawBaseMapRooms : =====================");
        // Returns early when no map is loaded. In that case only the white background from onDraw
        // shows.
        if (roomPoints.size() == 0) {
            Log.w(TAG, "There is no point for the base map,do not draw anything !");
            return;
        }
        // Each point is drawn as a dot whose size is the stroke width. The extra 0.8 makes
        // neighbouring cells overlap so a room reads as a solid area.
        mPaint.setStrokeWidth(scaleRatio + 0.8f);

        for (int mapFileRoomNum = 0; mapFileRoomNum < roomPoints.size(); mapFileRoomNum++) {
            // Every room starts in the unselected gray. For a room in lastSelectedRooms, the shade
            // follows its clean times: 1, 2 and 3 give light, medium and dark blue, and any other
            // count stays gray. If a room appears more than once in the list, the last entry wins.
            mPaint.setColor(Color.parseColor("#ebebeb"));
            for (RoomInfoBean infoBean : lastSelectedRooms) {
                if (mapFileRoomNum == infoBean.getRoomNum()) {
                    int cleanCount = infoBean.getCleanTimes();
                    if (cleanCount == 1) {
                        mPaint.setColor(Color.parseColor("#BBC8E2"));
                    } else if (cleanCount == 2) {
                        mPaint.setColor(Color.parseColor("#8EA4CF"));
                    } else if (cleanCount == 3) {
                        mPaint.setColor(Color.parseColor("#6080BC"));
                    } else {
                        mPaint.setColor(Color.parseColor("#ebebeb"));
                    }
                }
            }
            ArrayList<Float> point = roomPoints.get(mapFileRoomNum);
            float[] floatsToDraw = new float[point.size()];
            for (int i = 0; i < floatsToDraw.length; i++) {
                floatsToDraw[i] = point.get(i);
            }
            canvas.drawPoints(floatsToDraw, mPaint);
        }
        // Doors and obstacles are drawn after all rooms, so they stay visible on top of the room
        // colors.
        for (int i = 0; i < doorPointToDrawList.size(); i++) {
            mPaint.setColor(Color.parseColor("#021c89"));
            canvas.drawPoints(doorPointToDrawList.get(i),mPaint);
        }
        mPaint.setColor(Color.parseColor("#021c89"));
        canvas.drawPoints(obsPointToDrawList,mPaint);
        drawRoomName(roomPoints, canvas);
        // This runs last, so the station icon covers everything drawn before it.
        drawStation(canvas, idleStationPoint);//充电桩始终在图层的最上层
    }

    /**
     * 绘制充电桩
     *
     * @param stationPoint 充电桩的位置
     */
    private void drawStation(Canvas canvas, PointF stationPoint) {
        // Skipped when either coordinate is exactly 0, so a station placed on the x or y axis is
        // never drawn.
        if (stationPoint == null || stationPoint.x == 0 || stationPoint.y == 0) {
            return;
        }
        if (stationBitmap == null) {
            stationBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_station_icon_small);
        }
        // The icon is centered on the point. It is drawn inside the matrix transform, so it scales
        // with the map.
        canvas.drawBitmap(stationBitmap, stationPoint.x - stationBitmap.getWidth() / 2f, stationPoint.y - stationBitmap.getHeight() / 2f, mPaint);
    }

    /**
     * 确定房间的范围，将房间的名字放到房间中心位置
     *
     * @param mapRooms 点的集合
     * @param canvas   画图
     */
    private void drawRoomName(List<ArrayList<Float>> mapRooms, Canvas canvas) {

        // Each label goes at the average of its room's points. Example: points [0,0, 4,2] give
        // sums 4 and 2 over 2 pairs, which puts the center at (2,1). The k < size-1 bound ignores
        // a trailing unpaired value. An empty point list divides 0 by 0, which gives NaN.
        for (int i = 0; i < roomNumber.size(); i++) {
            ArrayList<Float> points = mapRooms.get(roomNumber.get(i));
            float xSum = 0, ySum = 0;
            for (int k = 0; k < points.size() - 1; k = k + 2) {
                //由于floats[]是x,y依次存储的，所以才相加1
                xSum = xSum + points.get(k);
                ySum = ySum + points.get(k + 1);
            }
            // The size is halved as a float because the list holds two values per point.
            float xAverage = xSum / (points.size() / 2f);
            float yAverage = ySum / (points.size() / 2f);
            //重绘房间名称文字
            Paint textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#303233"));
            textPaint.setTextSize(DensityUtil.sp2px(getContext(), 8));
            String roomName = RoomNameUtil.getRoomNameByRoomNum(this.roomName, roomNumber, roomNumber.get(i));
            float len = textPaint.measureText(roomName);
            // Subtracting half the text width centers the label horizontally.
            float fontX = (xAverage - len / 2f);
            // The font metrics come from mPaint, not textPaint. The baseline moves up by half of
            // the ascent-to-descent height of that paint.
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float fontY = yAverage - Math.abs((fontMetrics.ascent - fontMetrics.descent) / 2f);
            canvas.drawText(roomName, fontX, fontY, textPaint);
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is cleared to transparent and then filled with white, so each frame starts
        // from an opaque background.
        synchronized (this) {
            super.onDraw(canvas);
            long stime = System.currentTimeMillis();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//透明画布再刷一遍不透明的
            canvas.drawColor(Color.WHITE);
            canvas.save();
            //按矩阵变换画布后重画所有地图房间
            canvas.concat(mScaleMatrix);
            drawBaseMapRooms(canvas);
            canvas.restore();
            LogUtil.d(TAG, "onDraw Time :" + (System.currentTimeMillis() - stime));
        }

    }

    private OnRoomSelectedListener listener;

    /**
     * This listener receives the whole selected list after taps, clear and setRoomName. It does
     * not receive the list passed to setSelectedRoom or setOriginalSelectedRoom.
     */
    public void setOnRoomSelectedListener(OnRoomSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 接口回调，选中的房间发生变化时触发
     */
    public interface OnRoomSelectedListener {
        void onRoomSelected(List<RoomInfoBean> roomInfoList);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 双击放大缩小事件
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        // 多指缩放事件
        mScaleGestureDetector.onTouchEvent(event);
        float x = 0, y = 0;
        // 拿到触摸点的个数
        final int pointerCount = event.getPointerCount();
        // 得到多个触摸点的x与y均值
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // The average of all pointers is used as one drag point, so two-finger pans move the map
        // as well.
        x = x / pointerCount;
        y = y / pointerCount;

        /**
         * 每当触摸点发生变化时，重置mLasX , mLastY
         */
        if (mLastPointCount != pointerCount) {
            isCanDrag = false;
            mLastX = x;
            mLastY = y;
            mLastPointCount = pointerCount;
        }
        // getAction is compared without masking. Pointer-down and pointer-up events therefore
        // match no case and are handled only by the count check above.
        switch (event.getAction()) {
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
                    // On an axis where the mapped view bounds fit inside the padded view, movement
                    // is cancelled, because that axis does not scroll while the content fits.
                    RectF rectF = getMatrixRectF();
                    // 如果宽度小于屏幕宽度，则禁止左右移动
                    if (rectF.width() <= getWidth() - 2 * mHorizontalPadding) {
                        dx = 0;
                    }
                    // 如果高度小于屏幕高度，则禁止上下移动
                    if (rectF.height() <= getHeight() - 2 * mVerticalPadding) {
                        dy = 0;
                    }
                    mScaleMatrix.postTranslate(dx, dy);
                    // checkBorder runs after every translate, so the content cannot be dragged to
                    // leave a gap at an edge.
                    checkBorder();
                    invalidate();
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtil.d(TAG, "Action_UP");
                // Resetting the count makes the next gesture start from a fresh base point.
                mLastPointCount = 0;
                break;
        }
        return true;
    }

    private void calculateXYBelongsToRoom(float rawEventX, float rawEventY) {
        //因为我们改变了地图缩放，需要每次都去计算缩放后的点击坐标，并将其按比率还原成原始地图点击坐标
        float scale = getScale();
        float x = (rawEventX - getTranslateX()) / scale;
        float y = (rawEventY - getTranslateY()) / scale;
        Point point = RoomMapUtil.findOriginPoint(x, y, scaleRatio, mapOriginWidth, mapOriginHeight, getWidth(), getHeight());
        if (point == null) {//点击在了地图以外所以不会出原始坐标
            return;
        }
        int selectedRoomPolintIndex;
        int color;
        // Row-major cell index. Example: cell (3,2) on a 100-wide map gives index 203.
        selectedRoomPolintIndex = point.y * mapOriginWidth + point.x;
        color = roomLayer.get(selectedRoomPolintIndex);
        // Values of 0 and 1 are not rooms, so a tap there changes nothing.
        if (color <= 1) {
            return;
        }

        int selectedRoom = -1;//点击到的房间号
        for (int tempRoomNumber = 0; tempRoomNumber < roomPoints.size(); tempRoomNumber++) {
            // The layer value is matched against each room's bit. Example: value 8 equals 1 << 3,
            // which is room 2. If no bit matches, the loop ends without touching the selection.
            if (color == (1 << (tempRoomNumber + 1))) {
                selectedRoom = tempRoomNumber;
                boolean hasOut = false;
                for (RoomInfoBean infoBean : lastSelectedRooms) {
                    if (infoBean.getRoomNum() == selectedRoom) {
                        hasOut = true;
                        break;
                    }
                }
                // The tap toggles the room. A room already selected has every entry with that
                // number removed; otherwise a new entry is added with 2 passes in mop mode, else
                // 1, and wet 0.
                if (hasOut) {
                    Iterator<RoomInfoBean> iterator = lastSelectedRooms.iterator();
                    while (iterator.hasNext()) {
                        RoomInfoBean infoBean = iterator.next();
                        if (infoBean.getRoomNum() == selectedRoom) {
                            iterator.remove();
                        }
                    }
                } else {
                    RoomInfoBean newInfoBean = new RoomInfoBean();
                    newInfoBean.setRoomNum(selectedRoom);
                    newInfoBean.setCleanTimes(isMopMode ? 2 : 1);
                    newInfoBean.setWet(0);
                    newInfoBean.setPoints(roomPoints.get(selectedRoom));
                    String roomNameByRoomNum = RoomNameUtil.getRoomNameByRoomNum(roomName, roomNumber, selectedRoom);
                    newInfoBean.setRoomName(roomNameByRoomNum);
                    lastSelectedRooms.add(newInfoBean);
                }


                // This swap sort puts entries in ascending order of their position in
                // originalRoomInfo, which setIsMopMode must have set. Example: original order
                // [3,1,5] and selection [5,3] give indices 2 and 0, so the result is [3,5]. Rooms
                // missing from the original list get index 0 and sort to the front.
                RoomInfoBean[] roomInfoBeen = new RoomInfoBean[lastSelectedRooms.size()];
                lastSelectedRooms.toArray(roomInfoBeen);
                for (int i = 0; i < roomInfoBeen.length; i++) {
                    for (int j = i + 1; j < roomInfoBeen.length; j++) {
                        int aRoomNum = roomInfoBeen[i].getRoomNum();
                        int bRoomNum = roomInfoBeen[j].getRoomNum();
                        int aIndex = checkIndexInOriginalRoomInfo(aRoomNum);
                        int bIndex = checkIndexInOriginalRoomInfo(bRoomNum);
                        if (aIndex > bIndex) {
                            RoomInfoBean temp = roomInfoBeen[j];
                            roomInfoBeen[j] = roomInfoBeen[i];
                            roomInfoBeen[i] = temp;
                        }
                    }
                }
                lastSelectedRooms = new ArrayList<>(Arrays.asList(roomInfoBeen));
                LogUtil.d(TAG, "calculateXYBelongsToRoom : lastSelectedRooms : " + lastSelectedRooms + " , originalRoomInfo : " + originalRoomInfo);
                // setSelectedRoom stores the new list and redraws it. The listener then receives
                // that same list object.
                setSelectedRoom(lastSelectedRooms);
                if (listener != null) {
                    listener.onRoomSelected(lastSelectedRooms);
                }
                // A layer value matches at most one room bit, so the search stops after the first
                // match.
                break;

            }
        }
    }

    /**
     * Compares the room number with each selected room's index in originalRoomInfo. It returns the
     * first position where the number is smaller, or the list size if there is none.
     */
    private int checkIndexInCurSelectedRooms(int roomNum) {
        int curIndex = lastSelectedRooms.size();
        for (int i = 0; i < lastSelectedRooms.size(); i++) {
            if (roomNum < checkIndexInOriginalRoomInfo(lastSelectedRooms.get(i).getRoomNum())) {
                curIndex = i;
                break;
            }
        }
        return curIndex;
    }

    /**
     * Returns the last matching position, or 0 when the room is absent. An absent room therefore
     * ties with the first original entry.
     */
    private int checkIndexInOriginalRoomInfo(int roomNum) {
        int index = 0;
        for (int i = 0; i < originalRoomInfo.size(); i++) {
            if (originalRoomInfo.get(i).getRoomNum() == roomNum) {
                index = i;
            }
        }
        return index;
    }

    /**
     * This must be called before any tap, because calculateXYBelongsToRoom reads originalRoomInfo
     * when it sorts the selection.
     */
    public void setIsMopMode(boolean isMopMode, List<RoomInfoBean> originalRoomInfoList) {
        this.isMopMode = isMopMode;
        originalRoomInfo = originalRoomInfoList;
    }

    /**
     * Builds the selection from a list of room numbers in which each repeat adds one cleaning
     * pass. Example: [2,2,0] gives room 2 with two passes added and room 0 with one. Numbers
     * beyond roomPoints are skipped, so drawBaseMap must have run first. The wet value is taken
     * from humidityList at the same index, which must be as long as list when it is not empty, and
     * a repeated number keeps the wet value of its first occurrence.
     */
    public void setOriginalSelectedRoom(List<Integer> list, List<Integer> humidityList) {
        LogUtil.d(TAG, "setOriginalSelectedRoom : " + list + " , humidityList : " + humidityList);
        List<RoomInfoBean> roomInfoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Integer roomNumber = list.get(i);
            if (roomNumber < roomPoints.size()) {
                ArrayList<Float> points = roomPoints.get(roomNumber);
                if (roomInfoList.isEmpty()) {
                    RoomInfoBean newInfoBean = new RoomInfoBean();
                    String roomNameByRoomNum = RoomNameUtil.getRoomNameByRoomNum(roomName, this.roomNumber, roomNumber);
                    newInfoBean.setRoomName(roomNameByRoomNum);
                    newInfoBean.setRoomNum(roomNumber);
                    // Clean times become one more than the bean's starting value, the same as in
                    // the new-entry branch below.
                    newInfoBean.setCleanTimes(newInfoBean.getCleanTimes() + 1);
                    if (humidityList.isEmpty()) {
                        newInfoBean.setWet(0);
                    } else {
                        newInfoBean.setWet(humidityList.get(i));
                    }
                    newInfoBean.setPoints(points);
                    roomInfoList.add(newInfoBean);
                } else {
                    int index = -1;
                    boolean findFlag = false;
                    // The loop stops at the first entry with the same room number, so a
                    // duplicate raises the clean times of that entry.
                    for (int k = 0; k < roomInfoList.size(); k++) {
                        RoomInfoBean infoBean = roomInfoList.get(k);
                        if (infoBean.getRoomNum() == roomNumber) {
                            findFlag = true;
                            index = k;
                            break;
                        } else {
                            findFlag = false;
                        }
                    }
                    if (findFlag) {
                        RoomInfoBean infoBean = roomInfoList.get(index);
                        infoBean.setCleanTimes(infoBean.getCleanTimes() + 1);
                    } else {
                        RoomInfoBean newInfoBean = new RoomInfoBean();
                        String roomNameByRoomNum = RoomNameUtil.getRoomNameByRoomNum(roomName, this.roomNumber, roomNumber);
                        newInfoBean.setRoomName(roomNameByRoomNum);
                        newInfoBean.setRoomNum(roomNumber);
                        newInfoBean.setCleanTimes(newInfoBean.getCleanTimes() + 1);
                        newInfoBean.setPoints(points);
                        if (humidityList.isEmpty()) {
                            newInfoBean.setWet(0);
                        } else {
                            newInfoBean.setWet(humidityList.get(i));
                        }
                        roomInfoList.add(newInfoBean);
                    }
                }
            }
        }
        // This is the same ordering by originalRoomInfo as for taps. The result is stored without
        // notifying the listener.
        RoomInfoBean[] roomInfoBeen = new RoomInfoBean[roomInfoList.size()];
        roomInfoList.toArray(roomInfoBeen);
        for (int i = 0; i < roomInfoBeen.length; i++) {
            for (int j = i + 1; j < roomInfoBeen.length; j++) {
                int aRoomNum = roomInfoBeen[i].getRoomNum();
                int bRoomNum = roomInfoBeen[j].getRoomNum();
                int aIndex = checkIndexInOriginalRoomInfo(aRoomNum);
                int bIndex = checkIndexInOriginalRoomInfo(bRoomNum);
                if (aIndex > bIndex) {
                    RoomInfoBean temp = roomInfoBeen[j];
                    roomInfoBeen[j] = roomInfoBeen[i];
                    roomInfoBeen[i] = temp;
                }
            }
        }
        roomInfoList = new ArrayList<>(Arrays.asList(roomInfoBeen));
        LogUtil.d(TAG, "setOriginalSelectedRoom : roomInfoList : " + roomInfoList + " , originalRoomInfo : " + originalRoomInfo);
        setSelectedRoom(roomInfoList);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Holds the current selection. setSelectedRoom stores the caller's list itself, so clear and
     * clearSelectedRoom empty that same list object.
     */
    private List<RoomInfoBean> lastSelectedRooms = new ArrayList<>();//当前选中的房间列表

    public void setSelectedRoom(List<RoomInfoBean> roomInfoList) {
        LogUtil.d(TAG, "setSelectedRoom : " + roomInfoList);
        lastSelectedRooms = roomInfoList;
        invalidate();
    }

    /**
     * 按清扫次数给选中的房间染色
     */
    private void drawSelectedRoomColor(Canvas canvas) {

        // Only a warning is logged. An empty list then draws nothing in the loop below.
        if (lastSelectedRooms == null || lastSelectedRooms.isEmpty()) {
            LogUtil.w(TAG, "drawSelectedRoomColor ============= but the roomInfoList is null or empty , return");
        }
        LogUtil.d(TAG, "drawSelectedRoomColor === " + lastSelectedRooms);
        // Paints each selected room in the shade for its clean times and then draws its label and
        // the station icon. The station is redrawn after each room, so it stays on top of every
        // room painted so far.
        mPaint.setStrokeWidth(scaleRatio + 0.8f);

        for (RoomInfoBean roomInfoBean : lastSelectedRooms) {
            int cleanCount = roomInfoBean.getCleanTimes();
            ArrayList<Float> pointSetToDisplay = roomInfoBean.getPoints();
            if (pointSetToDisplay != null) {

                if (cleanCount == 1) {
                    mPaint.setColor(Color.parseColor("#BBC8E2"));
                } else if (cleanCount == 2) {
                    mPaint.setColor(Color.parseColor("#8EA4CF"));
                } else if (cleanCount == 3) {
                    mPaint.setColor(Color.parseColor("#6080BC"));
                } else {
                    mPaint.setColor(Color.parseColor("#ebebeb"));
                }
                float[] floatsToDraw = new float[pointSetToDisplay.size()];
                for (int i = 0; i < floatsToDraw.length; i++) {
                    floatsToDraw[i] = pointSetToDisplay.get(i);
                }
                canvas.drawPoints(floatsToDraw, mPaint);
                redrawRoomName(roomInfoBean, canvas);
                drawStation(canvas, idleStationPoint);//充电桩始终在图层的最上层

            } else {
                LogUtil.w(TAG, "points == null infoBean " + roomInfoBean);
            }
        }
    }

    private void redrawRoomName(RoomInfoBean roomInfoBean, Canvas canvas) {
        //重绘房间名称文字
        float centerX = roomInfoBean.getCenterX();
        float centerY = roomInfoBean.getCenterY();
        Paint textPaint = new Paint();
        int cleanCount = roomInfoBean.getCleanTimes();
        textPaint.setColor(Color.parseColor("#303233"));
        textPaint.setTextSize(DensityUtil.sp2px(getContext(), 8));
        // The label is a resource string plus the 1-based room number; room index 0 reads as 1. It
        // is centered on the bean's stored center, not on a computed average.
        String roomName = getContext().getString(R.string.draw_room_name) + (roomInfoBean.getRoomNum() + 1);
        float len = textPaint.measureText(roomName);
        float fontX = (centerX - len / 2f);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float fontY = centerY - Math.abs((fontMetrics.ascent - fontMetrics.descent) / 2f);
        canvas.drawText(roomName, fontX, fontY, textPaint);
    }

    /**
     * 判断是否是拖动
     */
    private boolean isCanDrag(float dx, float dy) {
        // Uses the straight-line distance of the move. Example: dx 3 and dy 4 give 5, which is
        // compared with mTouchSlop.
        return Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
    }

    /**
     * Only MSCALE_X is read. postScale is always called with equal x and y factors, so it stands
     * for both axes.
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
     * 在缩放或者移动的时候进行边界检测与位置矫正
     */
    private void checkBorder() {
        // An axis is corrected only when the content is at least as large as the padded view, with
        // a 0.01 float tolerance. On such an axis no gap is left at either edge. Example: width
        // 1080, no padding and rect left 50 give deltaX -50. The right-edge check runs second, so
        // it wins if both edges apply.
        RectF rect = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;
        float vWidth = getWidth();
        float vHeight = getHeight();
        // 判断移动或缩放后，图片显示是否超出屏幕边界
        if (rect.width() + 0.01 >= vWidth - 2 * mHorizontalPadding) {
            if (rect.left > mHorizontalPadding) {
                deltaX = -rect.left + mHorizontalPadding;
            }
            if (rect.right < vWidth - mHorizontalPadding) {
                deltaX = vWidth - mHorizontalPadding - rect.right;
            }
        }
        if (rect.height() + 0.01 >= vHeight - 2 * mVerticalPadding) {
            if (rect.top > mVerticalPadding) {
                deltaY = -rect.top + mVerticalPadding;
            }
            if (rect.bottom < vHeight - mVerticalPadding) {
                deltaY = vHeight - mVerticalPadding - rect.bottom;
            }
        }
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 根据当前矩阵获得地图的范围
     */
    private RectF getMatrixRectF() {
        // The view bounds, not the bitmap size, are mapped through the matrix. The content is
        // therefore treated as exactly view-sized at scale 1.
        Matrix matrix = mScaleMatrix;
        RectF rectF = new RectF();
        rectF.set(0, 0, getWidth(), getHeight());
        matrix.mapRect(rectF);
        return rectF;
    }

    private ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            LogUtil.d(TAG, "onScaleGesture ============== ");
            // The factor is applied only when zooming in below MAX_SCALE or out above initScale,
            // and it is clamped so the result stays in range. Example: scale 1.8 with factor 1.2
            // would reach 2.16, so the factor becomes 2/1.8, about 1.111.
            float scale = getScale();
            float scaleFactor = detector.getScaleFactor();

            if ((scale < MAX_SCALE && scaleFactor > 1.0f) || (scale > initScale && scaleFactor < 1.0f)) {
                if (scaleFactor * scale < initScale) {//"如果是缩小的操作，就要保证不能小于最小原始的比率尺寸"
                    scaleFactor = initScale / scale;
                }
                if (scaleFactor * scale > MAX_SCALE) {//"如果是缩大的操作，就要保证不能大于最大尺寸"
                    scaleFactor = MAX_SCALE / scale;
                }
                /**
                 * 缩放的范围控制
                 */
                mScaleMatrix.postScale(scaleFactor, scaleFactor,
                        detector.getFocusX(), detector.getFocusY());
                checkBorder();
                invalidate();
            }
            // Returning true tells the detector the event was used, so the next factor is measured
            // from this event.
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true is required, or the detector sends no onScale calls for this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };

    /**
     * 处理双击的监听
     */
    private GestureDetector.SimpleOnGestureListener onDoubleTapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtil.d(TAG, "onDoubleTap");

            // This ignores double taps while an animated zoom is running, so two runnables never
            // scale the matrix at the same time.
            if (isAutoScale == true)
                return true;

            float x = e.getX();
            float y = e.getY();
            // Below MIN_SCALE the map animates up to it. Otherwise it animates back to initScale,
            // centered on the tap point.
            if (getScale() < MIN_SCALE) {
                //“如果当前小于中等缩放标准的倍数，就要将他放大到中等标准，双击也需要根据你要缩放的比例再改变值”
                /**
                 * updown:1.07f  downup:0.93f
                 */
                postDelayed(new AutoScaleRunnable(MIN_SCALE, x, y), 0);
                isAutoScale = true;
            } else {//“放大到中等标准后，再双击就变到原来倍数比例”
                postDelayed(new AutoScaleRunnable(initScale, x, y), 0);
                isAutoScale = true;
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The ACTION_UP of a tap is consumed by the gesture detector, so the pointer count is
            // reset here instead of in onTouchEvent's switch.
            mLastPointCount = 0;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            //如果是离线状态
            if (isOffline) {
                ToastUtils.show(R.string.robot_is_off_line);
                return true;
            }

            float x = e.getX();
            float y = e.getY();
            calculateXYBelongsToRoom(x, y);
            return true;
        }
    };

    /**
     * This empties the selection, notifies the listener and redraws. clearSelectedRoom below only
     * empties the list.
     */
    public void clear() {
        lastSelectedRooms.clear();
        if (listener != null) {
            listener.onRoomSelected(lastSelectedRooms);
        }
        invalidate();
    }

    /**
     * 自动缩放的任务,实现了Runnable
     */
    private class AutoScaleRunnable implements Runnable {
        /**
         * 缩放的目标值
         */
        private float mTargetScale;

        /**
         * 缩放的中心点
         */
        private float scaleCenterX;
        private float scaleCenterY;

        /**
         * 短暂的变大变小量
         */
        private float tempScale;
        /**
         * 缩放的梯度，之后乘除以这个值
         */
        private static final float BIGGER = 1.07f;
        /**
         * Each frame multiplies the scale by 1.07 when zooming in or 0.93 when zooming out.
         * Example: going from 1.0 to 2.0 takes 11 steps, since 1.07^10 is about 1.967 and 1.07^11
         * about 2.105, and the final correction then applies 2/2.105.
         */
        private static final float SMALLER = 0.93f;

        /**
         * 传入目标值与中心
         */
        public AutoScaleRunnable(float mTargetScale, float x, float y) {
            this.mTargetScale = mTargetScale;
            scaleCenterX = x;
            scaleCenterY = y;
            // The direction is fixed once, from the scale at the moment the double tap happens.
            if (getScale() < mTargetScale)
                tempScale = BIGGER;
            else
                tempScale = SMALLER;
        }

        @Override
        public void run() {
            mScaleMatrix.postScale(tempScale, tempScale,
                    scaleCenterX, scaleCenterY);
            LogUtil.d(TAG, "继续缩放 ===================== " + getScale());
            checkBorder();
            invalidate();
            final float currentScale = getScale();

            // The runnable reposts itself until the target is passed. It then corrects the
            // overshoot exactly, re-checks the borders and clears isAutoScale so double taps work
            // again.
            if ((tempScale > 1.0F && currentScale < mTargetScale) || (tempScale < 1.0F && currentScale > mTargetScale)) {
                postDelayed(this, 0);
            } else {
                float deltaScale = mTargetScale / currentScale;
                mScaleMatrix.postScale(deltaScale, deltaScale,
                        scaleCenterX, scaleCenterY);
                checkBorder();
                LogUtil.d(TAG, "缩放至目标大小 ===================== " + getScale());
                invalidate();
                isAutoScale = false;
            }
        }
    }

    /**
     * When set, taps show a toast instead of changing the selection. Pan and zoom still work.
     */
    public void setIsOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    /**
     * Empties the selection without notifying the listener or redrawing.
     */
    public void clearSelectedRoom() {
        lastSelectedRooms.clear();
    }
}
