/*
 * Draws a read-only room map. setMapData copies the map geometry from baseMapBean and the room
 * schema from the given MapBean, splits out the room outlines, and schedules a redraw. onDraw then
 * fills the background, plots every point list of the base map, and labels each room at the
 * average of its vertices. baseMapData is the state the two steps share, so until setMapData has
 * run, only the background and a warning log appear. Point lists are flat x,y sequences in view
 * pixels, as Canvas.drawPoints expects.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.BaseMapBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * Restrict selected room
 *
 * */
public class RestrictedRoomFrameLayout extends FrameLayout implements IRoomMapView {
    private static final String TAG = "RestrictedRoomFrameLayout";

    /**
     * Shared by point plotting and room labels; each use sets its own color first, and the text
     * size set for labels does not affect later drawPoints calls.
     */
    private Paint mPaint;
    private Paint coorPaint;
    /**
     * Point lists of the base map, each a flat x,y sequence; entries 0 and 1 are drawn in the dark
     * blue, and entries from index 2 on are rooms.
     */
    private ArrayList<ArrayList<Float>> baseMapData;
    /**
     * Entries of baseMapData from index 2 onward, rebuilt on each setMapData call; their order
     * fixes the room label numbers.
     */
    private List<ArrayList<Float>> roomPoints = new ArrayList<>();
    private int totalWidth;
    private int totalHeight;
    private Object reportMapData;
    private Object cleanedData;
    /**
     * Used as the stroke width for drawPoints, so it sets the size in pixels of each plotted dot.
     */
    private float scaleRatio;
    private float mapPointStartX;
    private float mapPointStartY;
    private double origin_x;
    private double origin_y;
    private double resolution;
    private Object mRobotLocation;

    private float mapScaleWidth;
    private float mapScaleHeight;
    private BaseMapBean baseMapBean;
    private List<Integer> selectedRooms;
    private List<Integer> wetDegreeList;

    public RestrictedRoomFrameLayout(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default; clearing this flag lets the map and labels render.
        setWillNotDraw(false);
        initPaint();
    }

    public RestrictedRoomFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public RestrictedRoomFrameLayout(@NonNull Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtil.d(TAG, "onSizeChanged : w = " + w + " , h = " + h + " , oldw = " + oldw + ", oldh = " + oldh);
        totalWidth = w;
        totalHeight = h;
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);

        coorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coorPaint.setColor(Color.RED);
        coorPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.d(TAG, "onDraw ===");

        canvas.drawColor(Color.parseColor("#F7F8FA"));

        drawBaseMap(canvas);
    }

    private void drawCoordinateSystem(Canvas canvas) {
        //坐标轴
        coorPaint.setStrokeWidth(1f);
        //X轴
        canvas.drawLine(mapPointStartX - 50, mapPointStartY, mapPointStartX + mapScaleWidth + 50, mapPointStartY, coorPaint);
        //Y轴
        canvas.drawLine(mapPointStartX, mapPointStartY + 50, mapPointStartX, mapPointStartY - mapScaleHeight - 50, coorPaint);
        //X轴箭头
        canvas.drawLine(mapPointStartX + mapScaleWidth + 25, mapPointStartY - 25, mapPointStartX + mapScaleWidth + 50, mapPointStartY, coorPaint);
        canvas.drawLine(mapPointStartX + mapScaleWidth + 25, mapPointStartY + 25, mapPointStartX + mapScaleWidth + 50, mapPointStartY, coorPaint);
        //Y轴箭头
        canvas.drawLine(mapPointStartX - 25, mapPointStartY - mapScaleHeight - 25, mapPointStartX, mapPointStartY - mapScaleHeight - 50, coorPaint);
        canvas.drawLine(mapPointStartX + 25, mapPointStartY - mapScaleHeight - 25, mapPointStartX, mapPointStartY - mapScaleHeight - 50, coorPaint);

        //关键点
        coorPaint.setStrokeWidth(10f);
        coorPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPoint(mapPointStartX, mapPointStartY, coorPaint);
        canvas.drawPoint(mapPointStartX + mapScaleWidth, mapPointStartY, coorPaint);
        canvas.drawPoint(mapPointStartX, mapPointStartY - mapScaleHeight, coorPaint);
    }

    public void setMapData(MapBean data) {
        LogUtil.d(TAG, "setMapData : " + data);
        mapPointStartX = baseMapBean.getMapPointStartX();
        mapPointStartY = baseMapBean.getMapPointStartY();
        origin_x = baseMapBean.getOrigin_x();
        origin_y = baseMapBean.getOrigin_y();
        resolution = baseMapBean.getResolution();
        baseMapData = baseMapBean.getBaseMapPoints();
        // The map ratio plus 0.8 becomes the dot size, e.g. a ratio of 1.2 gives 2-pixel dots.
        scaleRatio = baseMapBean.getRatio() + 0.8f;
        selectedRooms = data.getCurSchema();
        wetDegreeList = data.getCurFloorType();
        mapScaleWidth = baseMapBean.getMapScaleWidth();
        mapScaleHeight = baseMapBean.getMapScaleHeight();
        reportMapData = null;
        cleanedData = null;
        mRobotLocation = null;

        // Cleared first so that repeated calls replace the rooms rather than append to them; with
        // fewer than three entries in baseMapData there are no rooms to label.
        roomPoints.clear();
        for (int i = 2; i < baseMapData.size(); i++)
            roomPoints.add(baseMapData.get(i));

        LogUtil.d(TAG, "roomPoints : " + roomPoints);

        // Requests a fresh onDraw with the new data.
        invalidate();
    }

    private void drawBaseMap(Canvas canvas) {
        LogUtil.d(TAG, "drawBaseMap : =====================");
        if (baseMapData != null && baseMapData.size() != 0) {
            mPaint.setStrokeWidth(scaleRatio);
            for (int i = 0; i < baseMapData.size(); i++) {
                // Entries 0 and 1 share one dark color; every later entry is a room drawn in light
                // grey.
                if (i == 0) {
                    mPaint.setColor(Color.parseColor("#1d4a9f"));
                    ArrayList<Float> temp = baseMapData.get(i);
                    // drawPoints needs a float[] of alternating x,y values, so each boxed list is
                    // unboxed into an array first.
                    float[] floatTemp = new float[temp.size()];
                    for (int j = 0; j < floatTemp.length; j++) {
                        floatTemp[j] = temp.get(j);
                    }
                    canvas.drawPoints(floatTemp, mPaint);
                } else if (i == 1) {
                    mPaint.setColor(Color.parseColor("#1d4a9f"));
                    ArrayList<Float> temp = baseMapData.get(i);
                    float[] floatTemp = new float[temp.size()];
                    for (int j = 0; j < floatTemp.length; j++) {
                        floatTemp[j] = temp.get(j);
                    }
                    canvas.drawPoints(floatTemp, mPaint);
                } else {
                    mPaint.setColor(Color.parseColor("#dddddd"));
                    ArrayList<Float> temp = baseMapData.get(i);
                    float[] floatTemp = new float[temp.size()];
                    for (int j = 0; j < floatTemp.length; j++) {
                        floatTemp[j] = temp.get(j);
                    }
                    canvas.drawPoints(floatTemp, mPaint);
                }
            }

            // Labels are drawn last so they sit on top of the room points.
            drawRoomName(canvas, roomPoints);
        } else {
            LogUtil.w(TAG, "There is no point for the base map,do not draw anything !");
        }
    }

    private void drawRoomName(Canvas canvas, List<ArrayList<Float>> points) {
        for (int i = 0; i < points.size(); i++) {
            ArrayList<Float> point = points.get(i);
            float sumX = 0;
            float sumY = 0;
            // Averages the x and the y values of the outline's vertices; e.g. [0,0, 10,0, 10,10,
            // 0,10] sums to 20 and 20, which divided by 4 vertices gives (5,5). An empty list
            // gives 0/0, which is NaN.
            for (int j = 0; j < point.size() - 1; j += 2) {
                sumX += point.get(j);
                sumY += point.get(j + 1);
            }
            float centerX = sumX / (point.size() / 2f);
            float centerY = sumY / (point.size() / 2f);

            // save/restore confine the translate to this label, so each room's offset starts again
            // from the untranslated canvas.
            canvas.save();
            float textRectWidth = DensityUtil.dp2px(App.getContext(), 20);
            float textRectHeight = textRectWidth;
            // Moves the origin to the top-left corner of a 20dp square centred on the room's
            // average point.
            canvas.translate(centerX - textRectWidth / 2, centerY - textRectHeight / 2);
            // Room numbers are 1-based and follow the order of roomPoints.
            String text = getContext().getString(R.string.draw_room_name) + (i + 1);

            mPaint.setColor(Color.parseColor("#303233"));
            mPaint.setTextSize(DensityUtil.sp2px(App.getContext(), 10));
            //measure top left point of text
            float textStartX = (textRectWidth - mPaint.measureText(text)) / 2;
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Places the baseline so that the span from ascent to descent is vertically centred in
            // the box.
            float textStartY = (textRectHeight + Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
            canvas.drawText(text, textStartX, textStartY, mPaint);
            canvas.restore();
        }
    }

    public BaseMapBean getBaseMapBean() {
        return baseMapBean;
    }
}
