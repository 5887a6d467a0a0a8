/*
 * Draws a fitted, static room map. setMapDataWithSchema copies door, obstacle and per-room point
 * arrays from the map data. It then fits the map's original size into the view with a scale and
 * centring offsets, and computes a station point from the map origins and resolution. onDraw
 * paints a white backdrop and then, under that translate and scale, draws the point arrays,
 * colouring each room by its clean count. Until map data is set, only the superclass drawing
 * appears. The fit uses the size stored by onSizeChanged, so map data should arrive after layout.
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
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.BaseMapBeanWithSchema;
import com.zalvalia.narwelrobots.main.bean.RoomCleanTimesAndPoints;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomMapUtil;

import java.util.List;

/**
 * 描述：空闲状态、正在充电状态或被锁定状态的房间地图view。
 */
public class IdleRoomMapView extends BaseRoomMapView {
    private static final String TAG = "IdleRoomMapView";
    /**
     * One paint is shared by all layers; its colour is changed before each drawPoints call.
     */
    private Paint mPaint = new Paint();
    private int totalWidth, totalHeight;
    private int[] roomName;
    /**
     * Empty arrays let drawPoints run safely before any map data arrives.
     */
    private float[] doorPoints = new float[0];
    private float[] obsPoints = new float[0];
    private float scaleRatio;
    /**
     * Null means no map data yet; onDraw uses this to skip map drawing.
     */
    private List<RoomCleanTimesAndPoints> roomsPointsAndCleanTimes;
    private float translateX, translateY;//地图需要平移的距离
    private Context mContext;
    private Bitmap stationBitmap;
    private PointF stationPoint;

    public IdleRoomMapView(Context context) {
        this(context, null);
    }

    public IdleRoomMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();
    }

    private void initPaint() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFilterBitmap(true);//对位图进行滤波处理
        mPaint.setAntiAlias(true);

        // The stroke width sets the size of each point in drawPoints; the canvas scale then
        // enlarges it by scaleRatio.
        mPaint.setStrokeWidth(1.2F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roomsPointsAndCleanTimes == null) {
            super.onDraw(canvas);
            return;
        }
        // Clears leftover pixels before the superclass and the map draw.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.onDraw(canvas);
        canvas.save();
        //绘制地图
        canvas.drawColor(Color.parseColor("#FFFFFF"));
        // Translate comes before scale, so a map point (x,y) lands at (translateX + x·scaleRatio,
        // translateY + y·scaleRatio).
        canvas.translate(translateX, translateY);
        canvas.scale(scaleRatio, scaleRatio);
        drawBaseMapRooms(canvas);
        canvas.restore();
    }

    private void drawStation(Canvas canvas) {
        LogUtil.d(TAG, "drawStation : " + stationPoint);
        if (stationPoint == null) {
            return;
        }
        // Offsets by half the bitmap size so the icon is centred on the station point.
        canvas.drawBitmap(stationBitmap, stationPoint.x - stationBitmap.getWidth() / 2.0F, stationPoint.y - stationBitmap.getHeight() / 2.0F, mPaint);
    }

    public int getTotalWidth() {
        return totalWidth;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtil.d(TAG, "onSizeChanged : oldw : " + oldw + " , oldh : " + oldh + " , w : " + w + " , h : " + h);
        // Only the size is stored here; the fit is computed in setMapDataWithSchema, so data set
        // before layout is fitted to a 0x0 size.
        totalWidth = w;
        totalHeight = h;
    }

    public void setRoomName(int[] roomName) {
        this.roomName = roomName;
        invalidate();
    }

    public void setMapDataWithSchema(BaseMapBeanWithSchema mapData) {
        LogUtil.d(TAG, "setMapDataWithSchema " + mapData);
        roomName = mapData.getRoomName();
        doorPoints = mapData.getDoorPoints();
        obsPoints = mapData.getObsPoints();
        int originMapWidth = mapData.getMapOriginWidth();
        int originMapHeight = mapData.getMapOriginHeight();
        roomsPointsAndCleanTimes = mapData.getRoomsPointsAndCleanTimes();
        scaleRatio = RoomMapUtil.calculateScaleRatio(originMapWidth, originMapHeight, totalWidth, totalHeight, 20);
        // The offsets centre the scaled map. A 1080x1000 view with a 400x300 map at ratio 2 gives
        // translateX = (1080-800)/2 = 140 and translateY = (1000-600)/2 = 200.
        translateX = (totalWidth - originMapWidth * scaleRatio) / 2;
        translateY = (totalHeight - originMapHeight * scaleRatio) / 2;
        double robotWorldX = mapData.getOrigin_x();
        double robotWorldY = mapData.getOrigin_y();
        double resolution = mapData.getResolution();
        double robotUseOrigin_x = mapData.getBase_origin_x();
        double robotUseOrigin_y = mapData.getBase_origin_y();
        float mapPointStartX = mapData.getMapPointStartX();
        float mapPointStartY = mapData.getMapPointStartY();
        //充电座在地图中的位置点
        PointF robot = new PointF((float) ((robotUseOrigin_x * 1.0 - robotWorldX) / resolution + mapPointStartX),
                (float) (mapPointStartY - (robotUseOrigin_y * 1.0 - robotWorldY) / resolution));
        stationPoint = robot;


        BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_station_icon_big);


        invalidate();
    }

    /**
     * Stretches the bitmap to a size×size square, ignoring aspect ratio; for example, 200x100 with
     * size 50 uses factors 0.25 and 0.5. It returns null for a bitmap with no width or height.
     */
    public static Bitmap resize(Bitmap bitmap, float size) {
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();
        if (oldWidth <= 0 || oldHeight <= 0) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(size / oldWidth, size / oldHeight);
        Bitmap process = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
        return process;
    }

    private void drawBaseMapRooms(Canvas canvas) {
        long start = System.currentTimeMillis();
        LogUtil.d(TAG, "drawBaseMapRooms : =====================");
        //绘制门
        mPaint.setColor(Color.parseColor("#1d4a9f"));
        canvas.drawPoints(doorPoints, mPaint);
        mPaint.setColor(Color.parseColor("#1d4a9f"));
        //绘制障碍物
        canvas.drawPoints(obsPoints, mPaint);
        // Rooms are drawn after doors and obstacles, so room points cover any door or obstacle
        // points at the same coordinates.
        for (int i = 0; i < roomsPointsAndCleanTimes.size(); i++) {
            RoomCleanTimesAndPoints roomPoints = roomsPointsAndCleanTimes.get(i);
            int times = roomPoints.getTimes();
            float[] room = roomPoints.getPoints();
            // Counts 1, 2 and 3 use progressively darker shades; any other count, including 0,
            // negative or above 3, is drawn grey.
            if (times == 1) {
                mPaint.setColor(Color.parseColor("#e3e2ff"));
            } else if (times == 2) {
                mPaint.setColor(Color.parseColor("#b5c1ff"));
            } else if (times == 3) {
                mPaint.setColor(Color.parseColor("#828fff"));
            } else {
                mPaint.setColor(Color.parseColor("#d2d2d2"));
            }
            canvas.drawPoints(room, mPaint);
        }
        LogUtil.d(TAG, "drawBaseMapRooms total time : " + (System.currentTimeMillis() - start));
    }
}
