/*
 * Draws an editable room map from a ManagerMapBean and lets the user pan, pinch or double-tap
 * zoom, tap rooms to select them, and merge two rooms through a shared door. All drawing happens
 * in unscaled view coordinates under mScaleMatrix, so touch handlers convert between screen and
 * map coordinates with the same matrix. drawBaseMap must run first: it loads the state and pushes
 * the baseline snapshot that undo returns to. unitRoom, undoMap and redoMap rewrite the shared
 * room, door and name state and move deep-copied snapshots between the two stacks. saveMap then
 * replays the recorded merges onto roomLayer and posts a rebuilt MapBean on EventBus.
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
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.main.bean.ManagerMapBean;
import com.zalvalia.narwelrobots.main.bean.MapBean;
import com.zalvalia.narwelrobots.main.bean.RoomPointsStackBean;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.RoomNameUtil;
import com.zalvalia.narwelrobots.util.ZipUtils;
import com.zalvalia.narwelrobots.wiget.bean.RoomInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户可自定义合并房间的map View
 */

public class UnitRoomMapLayout extends BaseRoomMapLayout {
    private static final String TAG = "RoomMapLayout";
    private Bitmap bmpBg, bmpStation;
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;
    private Paint mPaint = new Paint();
    private CleanProjectBean cleanProjectBean; //清扫数据
    private int mVerticalPadding = 0; //竖直填充值DP
    private int mHorizontalPadding = 0; //水平填充值DP
    /**
     * Centre of the station icon in unscaled view coordinates; when null, no icon is drawn.
     */
    private PointF stationPoint; //充电座位置
    private List<Integer> roomLayer;
    /**
     * Indexed by room number; each list is flat x,y pairs. A merged-away room keeps its slot as an
     * empty list, so the other rooms keep their indices.
     */
    private ArrayList<ArrayList<Float>> roomPoints = new ArrayList<>(); //每个房间的点位
    private ArrayList<Float> obsPoints = new ArrayList<>(); //障碍物点
    /**
     * Array copy of obsPoints, built once in drawBaseMap so onDraw does not rebuild it on every
     * frame.
     */
    private float[] obsPointToDrawList;

    /**
     * Keyed by door value, where a door value is the sum of 1 << (room + 1) for its two rooms. For
     * example, rooms 2 and 5 give 8 + 64 = 72.
     */
    private SparseArray<List<Float>> doorsPoints = new SparseArray<>();//所有门的门位
    /**
     * One entry per door; -1 marks a door that was absorbed by a merge and is skipped when drawing
     * and snapshotting.
     */
    private ArrayList<Integer> doorsValue = new ArrayList<>(); //所有门的值

    private List<RoomInfoBean> lastSelectedRooms = new ArrayList<>();

    /**
     * Each entry is a deep snapshot. The top of undoStack is always the current state, and the
     * bottom is the state loaded by drawBaseMap.
     */
    private Stack<RoomPointsStackBean> undoStack = new Stack<>();
    private Stack<RoomPointsStackBean> redoStack = new Stack<>();

    private int[] roomName;

    /**
     * Scratch buffer reused by getScale, getTranslateX and getTranslateY.
     */
    private float[] matrixValues = new float[9];

    private Matrix mScaleMatrix = new Matrix();
    private float initScale = 1.0f; //初始化放大倍数
    public static float MAX_SCALE = 2.0f;
    /**
     * Equal to MAX_SCALE, so a double-tap toggles between initScale and 2.0.
     */
    public static float MIN_SCALE = 2.0f;
    /**
     * Map ratio plus 0.8. It is the stroke width for every map point and the half-size of the tap
     * hit square.
     */
    private float scaleRatio;
    private ArrayList<Integer> roomNumber;
    /**
     * One entry per merge, in merge order; saveMap replays these entries onto roomLayer.
     */
    private ArrayList<ArrayList<Integer>> unitOrder = new ArrayList<>();

    @Override
    protected void onDraw(Canvas canvas) {
        // Holds the view's lock while drawing, so any other code that locks this view cannot run
        // in the middle of a frame.
        synchronized (this) {
            super.onDraw(canvas);
            canvas.save();
            // The background, rooms, doors and station are all drawn under the zoom/pan matrix, so
            // the stored points never need rescaling.
            canvas.concat(mScaleMatrix);
            rectF.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bmpBg, null, rectF, mPaint);
            drawBaseMapRooms(canvas);
            if (stationPoint != null) {
                // Offsets by half the icon size so that stationPoint lands on the icon's centre.
                canvas.drawBitmap(bmpStation,  stationPoint.x - bmpStation.getWidth() / 2.0f,
                        stationPoint.y - bmpStation.getHeight() / 2.0f, mPaint);
            }
            canvas.restore();
        }
    }

    private OnRoomSelectedListener listener;

    public UnitRoomMapLayout(Context context) {
        this(context, null);
    }

    public UnitRoomMapLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The view is a ViewGroup, so without this call onDraw would be skipped.
        setWillNotDraw(false);
        initPaint();
        mGestureDetector = new GestureDetector(context, onDoubleTapListener);
        mScaleGestureDetector = new ScaleGestureDetector(context, onScaleGestureListener);
        bmpBg = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.ic_room_manage_background);
        bmpStation = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.img_station_icon_small);
    }

    /**
     * Places each DragImageView child at its map position mapped through the current scale and
     * translation. For example, position (100,50) at scale 2 with translate (10,20) gives a centre
     * of (210,120), and the child's size is doubled.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        LogUtil.d(TAG,"onLayout");
        int count = getChildCount();
        View child;
        DragImageView dragImageView;
        int width, height, x, y;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            width = (int) (child.getMeasuredWidth() * getScale());
            height = (int) (child.getMeasuredHeight() * getScale());
            // Every child must be a DragImageView; any other child type throws ClassCastException
            // here.
            dragImageView = (DragImageView) child;
            //获取指定图片坐标
            PointF position = dragImageView.getPosition();
            //缩放之后布局
            x = (int) (((int) position.x * getScale() + getTranslateX()));
            y = (int) (((int) position.y * getScale() + getTranslateY()));
            child.layout(x - width / 2, y - height / 2, x + width / 2,
                    y + height / 2);
        }
    }

    private void initPaint() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtil.d(TAG, "onSizeChanged : w = " + w + " , h = " + h + " , oldw = " + oldw + ", oldh = " + oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures the children so that onLayout can read their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Replaces all map state with the bean's data, then clears unitOrder and both stacks before
     * snapshotting. As a result, the baseline snapshot is the only undo entry.
     */
    public void drawBaseMap(ManagerMapBean managerMapBean) {
        roomNumber = managerMapBean.getRoomNumber();
        cleanProjectBean = managerMapBean.getCleanProjectBean();
        roomLayer = managerMapBean.getRoomLayer();
        doorsValue = managerMapBean.getDoorsValue();
        doorsPoints = managerMapBean.getDoorsPoints();
        roomPoints = managerMapBean.getRoomPoints();
        obsPoints = managerMapBean.getObsPoints();
        stationPoint = managerMapBean.getStationPoint();
        // Adds 0.8 to the ratio; for example, a ratio of 0.2 gives a point stroke of 1.0.
        scaleRatio = managerMapBean.getRatio() + 0.8f;
        roomName = managerMapBean.getRoomName();
        unitOrder.clear();
        undoStack.clear();
        redoStack.clear();
        // Pushes the freshly loaded state as the bottom snapshot; undoMap restores to it but never
        // pops it.
        updateStack();
        obsPointToDrawList = new float[obsPoints.size()];
        for (int i = 0; i < obsPoints.size(); i++) {
            obsPointToDrawList[i] = obsPoints.get(i);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the bitmaps' native memory when the view leaves the window.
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
     * Draws the rooms first, then doors, obstacles and names on top, so labels and doors stay
     * visible over room fill.
     */
    private void drawBaseMapRooms(Canvas canvas) {
        LogUtil.d(TAG, "drawBaseMapRooms : " + "=====================");
        // An empty map returns before reaching drawRoomName, which also avoids reading roomNumber
        // before drawBaseMap has set it.
        if (roomPoints == null || roomPoints.size() == 0) {
            Log.w(TAG, "There is no point for the base map,do not draw anything !");
            return;
        }
        float[] pointsToDraw;
        mPaint.setStrokeWidth(scaleRatio);
        for (int i = 0; i < roomPoints.size(); i++) {
            mPaint.setColor(Color.parseColor("#ebebeb"));
            // A room is highlighted when any selected RoomInfoBean carries its index as room
            // number.
            for (int j = 0; j < lastSelectedRooms.size(); j++) {
                if (i == lastSelectedRooms.get(j).getRoomNum()) {
                    mPaint.setColor(Color.parseColor("#BAC8E2"));
                }
            }
            ArrayList<Float> list = roomPoints.get(i);
            int size = list.size();
            pointsToDraw = new float[size];

            for (int j = 0; j < size; j++) {
                pointsToDraw[j] = list.get(j);
            }
            canvas.drawPoints(pointsToDraw, mPaint);
        }

        //绘制门位
        for (int i = 0; i < doorsValue.size(); i++) {
            mPaint.setColor(Color.parseColor("#021c89"));
            int doorValue = doorsValue.get(i);
            // Doors set to -1 by a merge are skipped; any other value must have an entry in
            // doorsPoints.
            if (doorValue != -1) {
                List<Float> list = doorsPoints.get(doorValue);
                int listSize = list.size();
                float[] floats = new float[listSize];
                for (int j = 0; j < listSize; j++) {
                    floats[j] = list.get(j);
                }
                canvas.drawPoints(floats, mPaint);
            }
        }

        //绘制障碍物
        mPaint.setColor(Color.parseColor("#021c89"));
        canvas.drawPoints(obsPointToDrawList, mPaint);

        //绘制房间名称
        drawRoomName(roomPoints, roomNumber, canvas);
    }

    /**
     * @param roomNum1 roomNum1
     * @param roomNum2 roomNum2
     * @param doorValue door value
     */
    public void unitRoom(int roomNum1, int roomNum2, int doorValue) {
        //判断是否是同一房间
        if(roomNum1 == roomNum2){
            LogTool.getInstance().w("D", "roomNum1 == roomNum2 error");
            return;
        }
        // Swaps the two numbers so the surviving room is the lower index. For example, unitRoom(4,
        // 1, d) merges room 4 into room 1.
        if (roomNum1 > roomNum2) {
            int temp = roomNum1;
            roomNum1 = roomNum2;
            roomNum2 = temp;
        }

        // Room 1 absorbs room 2's points and the door's points, so the merged area is drawn
        // without a gap where the door was.
        roomPoints.get(roomNum1).addAll(roomPoints.get(roomNum2));
        roomPoints.get(roomNum1).addAll(doorsPoints.get(doorValue));
        // The list is cleared rather than removed so that later room indices do not shift.
        roomPoints.get(roomNum2).clear();
        lastSelectedRooms.clear();

        // Both indices are read before the removal, so removeIndex1 still refers to positions in
        // the old roomNumber list, which is what updateRoomNameList expects.
        int removeIndex1 = roomNumber.indexOf(roomNum1);
        int removeIndex2 = roomNumber.indexOf(roomNum2);
        // Removes by position, not by value, because the argument is an int index.
        roomNumber.remove(removeIndex2);
        replaceDoorValue(roomNum1, roomNum2, doorValue);
        updateRoomNameList(removeIndex1, removeIndex2);
        // A new edit discards any redo history before the new state is snapshotted.
        redoStack.clear();
        updateStack();
        invalidate();
    }

    /**
     * Builds a name array one shorter by dropping removeIndex2. The entry at removeIndex1 and
     * every negative entry are renumbered -2, -3, and so on, in order. For example, [3,-1,5,7]
     * with indices 0 and 2 becomes [-2,-3,7].
     */
    private void updateRoomNameList(int removeIndex1, int removeIndex2) {
        int[] temp = new int[roomName.length - 1];
        for (int i = 0, k = 0, j = -2; i < roomName.length; i++) {
            if (i != removeIndex2) {
                if (roomName[i] >= 0 && i != removeIndex1) {
                    temp[k] = roomName[i];
                    k++;
                } else {
                    temp[k] = j;
                    k++;
                    j--;
                }
            }
        }

        roomName = new int[temp.length];
        System.arraycopy(temp, 0, roomName, 0, temp.length);
    }

    /**
     * Deep-copies every piece of editable state into a new RoomPointsStackBean and pushes it. The
     * copies make later in-place edits leave older snapshots untouched.
     */
    private void updateStack() {
        RoomPointsStackBean roomPointsStackBean = new RoomPointsStackBean();
        ArrayList<ArrayList<Float>> tempRoomPoints = new ArrayList<>();
        for (int i = 0; i < roomPoints.size(); i++) {
            tempRoomPoints.add(new ArrayList<Float>());
            tempRoomPoints.get(i).addAll(roomPoints.get(i));
        }

        SparseArray<List<Float>> tempDoorsPoints = new SparseArray<>();
        for (int i = 0; i < doorsValue.size(); i++) {
            int tempDoorValue = doorsValue.get(i);
            // A -1 door also gets a key, but with an empty list, because its points no longer
            // exist in doorsPoints.
            tempDoorsPoints.put(tempDoorValue, new ArrayList<Float>());
            if (tempDoorValue != -1) {
                tempDoorsPoints.get(tempDoorValue).addAll(doorsPoints.get(tempDoorValue));
            }
        }

        int[] tempRoomName = new int[roomName.length];
        System.arraycopy(roomName, 0, tempRoomName, 0, tempRoomName.length);

        ArrayList<ArrayList<Integer>> tempUnitOrder = new ArrayList<>();
        for (int i = 0; i < unitOrder.size(); i++) {
            tempUnitOrder.add(new ArrayList<Integer>());
            tempUnitOrder.get(i).addAll(unitOrder.get(i));
        }

        ArrayList<Integer> tempDoorsValue = new ArrayList<>(doorsValue);
        roomPointsStackBean.setRoomNumber(new ArrayList<>(roomNumber));
        roomPointsStackBean.setRoomPoints(tempRoomPoints);
        roomPointsStackBean.setDoorsPoints(tempDoorsPoints);
        roomPointsStackBean.setDoorsValue(tempDoorsValue);
        roomPointsStackBean.setRoomName(tempRoomName);
        roomPointsStackBean.setUnitOrder(tempUnitOrder);
        undoStack.push(roomPointsStackBean);
    }

    /**
     * Re-points every door between roomNum2 and another room i so it joins i to roomNum1 instead.
     * The merged door is marked -1, and the affected i values are recorded in unitOrder. For
     * example, with rooms 0 and 3, a door 3–5 with value 16 + 64 = 80 becomes 2 + 64 = 66.
     */
    private void replaceDoorValue(int roomNum1, int roomNum2, int removeDoorValue) {
        int bitRoomNum1 = 1 << (roomNum1 + 1);
        int bitRoomNum2 = 1 << (roomNum2 + 1);
        ArrayList<Integer> tempArr = new ArrayList<>();
        tempArr.add(bitRoomNum1);
        tempArr.add(bitRoomNum2);
        tempArr.add(removeDoorValue);

        for (int i = 0; i < roomPoints.size(); i++) {
            if (i == roomNum1) {
                continue;
            }
            int bitI = 1 << (i + 1);
            int bitMul = bitRoomNum2 + bitI;
            for (int j = 0; j < doorsValue.size(); j++) {
                // Matches doors of roomNum2, excluding the door being merged. Only the first
                // matching door per room i is rewritten, because of the break.
                if (bitMul == doorsValue.get(j) && removeDoorValue != doorsValue.get(j)) {
                    int temp = bitI + bitRoomNum1;
                    doorsValue.set(j, temp);
                    // If rooms 1 and i already shared a door value, that existing point list is
                    // kept and the old door's points are dropped.
                    if (doorsPoints.get(temp) == null) {
                        doorsPoints.put(temp, new ArrayList<Float>());
                        doorsPoints.get(temp).addAll(doorsPoints.get(bitMul));
                    }
                    doorsPoints.get(bitMul).clear();
                    tempArr.add(i);
                    break;
                }
                // Only reached when the first check did not match, so the merged door is marked -1
                // while scanning for room i.
                if (removeDoorValue == doorsValue.get(j)) {
                    //修改成无效房间
                    doorsValue.set(j, -1);
                }
            }
        }

        //数据形式: 房间1位值, 房间2位值, 门位值, 门位被改到房间1的房间号.....
        unitOrder.add(tempArr);
    }

    /**
     * Returns the live list; undo and redo refill it in place, so the caller sees restored values
     * until drawBaseMap replaces it.
     */
    public ArrayList<Integer> getDoorsValue(){
        return doorsValue;
    }

    /**
     * The popped top is the current state, and the state below it becomes current. At least two
     * snapshots must exist, or peek throws EmptyStackException.
     */
    public void undoMap(){
        RoomPointsStackBean roomPointsStackBean = undoStack.pop();
        redoStack.push(roomPointsStackBean);
        updateMapData(undoStack.peek());
        lastSelectedRooms.clear();
        invalidate();
    }

    /**
     * Copies a snapshot back into the existing collections instead of assigning the snapshot's own
     * lists. This keeps the snapshot on its stack unchanged by later edits.
     */
    private void updateMapData(RoomPointsStackBean peek) {
        doorsValue.clear();
        doorsValue.addAll(peek.getDoorsValue());

        roomPoints.clear();
        for (int i = 0; i < peek.getRoomPoints().size(); i++) {
            roomPoints.add(new ArrayList<Float>());
            roomPoints.get(i).addAll(peek.getRoomPoints().get(i));
        }

        doorsPoints.clear();
        // Rebuilds doorsPoints from the restored door values, so stale keys left by later merges
        // disappear.
        for(int i = 0;i < doorsValue.size();i++){
            int doorValue = doorsValue.get(i);
            if(doorValue != -1){
                doorsPoints.put(doorValue,new ArrayList<Float>());
                doorsPoints.get(doorValue).addAll(peek.getDoorsPoints().get(doorValue));
            }
        }

        roomName = new int[peek.getRoomName().length];
        for (int i = 0; i < peek.getRoomName().length; i++) {
            roomName[i] = peek.getRoomName()[i];
        }

        unitOrder.clear();
        for(int i = 0; i < peek.getUnitOrder().size(); i++){
            unitOrder.add(new ArrayList<Integer>());
            unitOrder.get(i).addAll(peek.getUnitOrder().get(i));
        }

        roomNumber.clear();
        roomNumber.addAll(peek.getRoomNumber());

    }

    /**
     * Requires a non-empty redoStack, since pop on an empty Stack throws. The restored snapshot
     * becomes the new top of undoStack.
     */
    public void redoMap(){
        RoomPointsStackBean roomPointsStackBean = redoStack.pop();
        updateMapData(roomPointsStackBean);
        undoStack.push(roomPointsStackBean);
        lastSelectedRooms.clear();
        invalidate();
    }

    /**
     * 绘制房间名称
     *
     * @param roomPointsAll 所有房间点位
     * @param roomNumber    房间号List
     */
    public void drawRoomName(List<ArrayList<Float>> roomPointsAll, ArrayList<Integer> roomNumber, Canvas canvas) {
        // Labels only the rooms still listed in roomNumber, so merged-away rooms, whose point
        // lists are empty, are never averaged.
        for (int i = 0; i < roomNumber.size(); i++) {
            ArrayList<Float> floats = roomPointsAll.get(roomNumber.get(i));
            float x = 0;
            float y = 0;
            // Sums the x and y values of each point pair; dividing by size/2 gives the centroid.
            // For example, the points (0,0), (10,0), (10,20) give (6.67, 6.67).
            for (int j = 0; j < floats.size() - 1; j += 2) {
                x = x + floats.get(j);
                y = y + floats.get(j + 1);
            }
            x = x / (floats.size() / 2f);
            y = y / (floats.size() / 2f);

            //设置房间名字颜色
            Paint textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#303233"));
            //设置字体大小
            textPaint.setTextSize(DensityUtil.sp2px(getContext(), 8f));
            //获取字体宽度
            String roomNameByRoomNum = RoomNameUtil.getRoomNameByRoomNum(roomName, roomNumber, roomNumber.get(i));
            float textWidth = textPaint.measureText(roomNameByRoomNum);
            //文字水平居中，并按字体高度的一半上移
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float predictDistance = fontMetrics.ascent - fontMetrics.descent;
            canvas.drawText(roomNameByRoomNum, x - textWidth/2, y - Math.abs(predictDistance) /2, textPaint);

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

    private RectF rectF = new RectF();

    public void setOnRoomSelectedListener(OnRoomSelectedListener listener) {
        this.listener = listener;
    }

    private float mLastX;
    private float mLastY;
    private int mLastPointCount;

    /**
     * Tap and double-tap detection gets the first chance at each event. Anything it does not
     * consume goes to pinch scaling and then to panning by the average position of all pointers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        mScaleGestureDetector.onTouchEvent(event);

        int action = event.getAction();
        float x = 0, y = 0;
        //多点触时候计算的中心点
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;
        /*每当触屏点数发生变化时，重置mLastX mLastY*/
        if (mLastPointCount != pointerCount) {
            isCanDrag = false;
            mLastX = x;
            mLastY = y;
            mLastPointCount = pointerCount;
        }
        RectF rectF;

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                //拖动地图
                LogUtil.d(TAG, "Action_Move");
                float dx = x - mLastX;
                float dy = y - mLastY;

                LogUtil.d(TAG, "move : dx : " + dx);
                LogUtil.d(TAG, "move : dy : " + dy);

                if (!isCanDrag) {
                    // Any finite movement, including zero, passes isCanDrag, so dragging starts on
                    // the first move after the pointer count settles.
                    isCanDrag = isCanDrag(dx, dy);
                }

                LogUtil.d(TAG, "isCanDrag : " + isCanDrag);

                if (isCanDrag) {
                    rectF = getMatrixRectF();
                    //如果宽度小于屏幕宽度，则禁止左右移动
                    if (rectF.width() <= getWidth() - mHorizontalPadding * 2) {
                        dx = 0;
                    }
                    //如果高度小于屏幕高度，则禁止上下移动
                    if (rectF.height() <= getHeight() - mVerticalPadding * 2) {
                        dy = 0;
                    }
                    mScaleMatrix.postTranslate(dx, dy);
                    // Pulls any edge that the pan moved inside the view back to the border.
                    checkBorder();
                    invalidate();
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtil.d(TAG, "Action_UP");
                // Forces the next event to reset the last position, so the next touch does not pan
                // from a stale location.
                mLastPointCount = 0;
                break;
        }
        return true;
    }

    private boolean isAutoScale;
    private boolean isCanDrag;

    private GestureDetector.SimpleOnGestureListener onDoubleTapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtil.d(TAG, "onDoubleTap");
            // Ignores further double-taps while an animation is running; AutoScaleRunnable clears
            // the flag when it finishes.
            if (isAutoScale) {
                return true;
            }
            float x = e.getX();
            float y = e.getY();
            // Below MIN_SCALE, the double-tap zooms in around the tap point; otherwise it zooms
            // back to initScale.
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
            mLastPointCount = 0;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            calculateXYBelongsToRoom(x, y);
            return true;
        }
    };

    /**
     * Finds the first room that has a stored point within rangeClick screen pixels of the tap in
     * both axes, and toggles that room's selection. At most one room changes per tap.
     */
    private void calculateXYBelongsToRoom(float x, float y) {
        // The hit half-size follows the drawn point size on screen. For example, a scaleRatio of
        // 1.0 at scale 2 gives a 2-pixel square.
        float rangeClick = scaleRatio * getScale();
        for (int i = 0; i < roomPoints.size(); i++) {
            ArrayList<Float> floats = roomPoints.get(i);
            // Appends the tap as an extra pair so the scan always has a final pair to test. The
            // pair is removed again before the list is used.
            floats.add(x);
            floats.add(y);

            int j = 0;
            for (; j < floats.size(); j += 2) {
                // Maps the stored point to screen coordinates with the same scale and translation
                // that onDraw applies.
                int pointX = (int) (floats.get(j) * getScale() + getTranslateX());
                int pointY = (int) (floats.get(j + 1) * getScale() + getTranslateY());

                //点击位置在该点的方形范围内
                if (Math.abs(pointX - x) <= rangeClick && Math.abs(pointY - y) <= rangeClick) {
                    break;
                }
            }

            floats.remove(floats.size() - 1);
            floats.remove(floats.size() - 1);

            //不包含最后添加的点代表在房间里
            if (j < floats.size()) {
                int index = -1;
                //添加点到已选中房间集合
                for (int k = 0; k < lastSelectedRooms.size(); k++) {
                    if (lastSelectedRooms.get(k).getRoomNum() == i) {
                        index = k;
                        break;
                    }
                }
                // Tapping a selected room deselects it; tapping any other room adds it with
                // cleanTimes and wet set to 0.
                if (index != -1) {
                    lastSelectedRooms.remove(index);
                } else {
                    RoomInfoBean roomInfoBean = new RoomInfoBean();
                    roomInfoBean.setRoomNum(i);
                    roomInfoBean.setCleanTimes(0);
                    roomInfoBean.setWet(0);
                    roomInfoBean.setPoints(floats);
                    lastSelectedRooms.add(roomInfoBean);
                }
                if (listener != null) {
                    listener.onRoomSelected(lastSelectedRooms);
                }

                invalidate();
                break;
            }
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Animates a zoom toward mTargetScale in fixed 7% steps around the tap point, reposting itself
     * on every step.
     */
    private class AutoScaleRunnable implements Runnable {

        private static final float BIGGER = 1.07F;

        private static final float SMALLER = 0.93F;

        private float tempScale;

        private float mTargetScale;

        private float scaleCenterX;
        private float scaleCenterY;

        public AutoScaleRunnable(float mTargetScale, float x, float y) {
            this.mTargetScale = mTargetScale;
            this.scaleCenterX = x;
            this.scaleCenterY = y;

            if (getScale() < mTargetScale) {
                tempScale = BIGGER;
            } else {
                tempScale = SMALLER;
            }
        }

        @Override
        public void run() {
            // Each step multiplies the scale, so reaching 2.0 from 1.0 takes 11 steps: 1.07^10 ≈
            // 1.967 and 1.07^11 ≈ 2.105.
            mScaleMatrix.postScale(tempScale, tempScale, scaleCenterX, scaleCenterY);
            checkBorder();
            invalidate();

            float currentScale = getScale();
            if ((tempScale > 1.0f && currentScale < mTargetScale) || (tempScale < 1.0f && currentScale > mTargetScale)) {
                postDelayed(this, 1);
            } else {
                // Corrects the overshoot with one exact step. For example, 2 / 2.105 ≈ 0.95 lands
                // exactly on 2.0 before the flag is cleared.
                float deltaScale = mTargetScale / currentScale;
                mScaleMatrix.postScale(deltaScale, deltaScale, scaleCenterX, scaleCenterY);
                checkBorder();
                invalidate();
                isAutoScale = false;
            }

        }
    }

    private boolean isCanDrag(float dx, float dy) {
        return Math.sqrt((dx * dx) + (dy * dy)) >= 0;
    }

    /**
     * No rotation or skew is ever applied, so MSCALE_X is the uniform zoom factor.
     */
    private float getScale() {
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    private float getTranslateX() {
        mScaleMatrix.getValues(matrixValues);
        // Index 2 is MTRANS_X and index 5 is MTRANS_Y in Android's 3×3 matrix layout.
        return matrixValues[2];
    }

    private float getTranslateY() {
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[5];
    }

    /**
     * When the mapped map is at least as large as the padded view on an axis, this shifts it so
     * that no gap shows at either edge. For example, a 1000-pixel-wide view at scale 2 with left =
     * 50 shifts by -50.
     */
    private void checkBorder() {
        RectF rectF = getMatrixRectF();
        float deltaX = 0, deltaY = 0;
        float width = getWidth();
        float height = getHeight();

        //如果图片宽（高）大于屏幕宽（高），则让其不超出屏幕范围
        if (rectF.width() + 0.01 >= width - 2 * mHorizontalPadding) {
            //这里的距离是边界值，不是图片的宽度
            if (rectF.left > mHorizontalPadding) {
                deltaX = -rectF.left + mHorizontalPadding;
            }
            if (rectF.right < width - mHorizontalPadding) {
                deltaX = width - mHorizontalPadding - rectF.right;
            }
        }
        //判断height
        if (rectF.height() + 0.01 >= height - 2 * mVerticalPadding) {
            if (rectF.top > mVerticalPadding) {
                deltaY = -rectF.top + mVerticalPadding;
            }
            if (rectF.bottom < height - mVerticalPadding) {
                deltaY = height - mVerticalPadding - rectF.bottom;
            }
        }
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Replays every recorded merge onto roomLayer in merge order. It then posts a new MapBean with
     * the compressed layer and the current names, plus all other result fields copied from
     * mapBean.
     */
    public void saveMap(MapBean mapBean) {
        //取出第一个的房间号
        for(int k = 0; k < unitOrder.size(); k++){
            // These are the bit values stored by replaceDoorValue, not room indices. Entries whose
            // first or second value equals 1 are skipped.
            int roomNum1 = unitOrder.get(k).get(0);
            int roomNum2 = unitOrder.get(k).get(1);
            int doorVal = unitOrder.get(k).get(2);
            if(roomNum1 == 1 || roomNum2 == 1){
                continue;
            }

            // Cells of the absorbed room and of the merged door take the surviving room's bit
            // value.
            Collections.replaceAll(roomLayer, roomNum2, roomNum1);
            Collections.replaceAll(roomLayer, doorVal, roomNum1);

            //将之前的门位值切换成最终值
            for(int index = 3; index < unitOrder.get(k).size(); index++){
                // Each recorded neighbour's door value is rebuilt exactly as replaceDoorValue
                // computed it. For example, 16 + 64 becomes 2 + 64.
                int temp = 1 << (unitOrder.get(k).get(index) + 1);
                int oldValue = roomNum2 + temp;
                int newValue = roomNum1 + temp;
                Collections.replaceAll(roomLayer, oldValue, newValue);
            }
        }
        // roomLayer is modified in place, so the bean that supplied it in drawBaseMap also sees
        // the merged values.
        String zipRoomLayerJson = ZipUtils.jZlibZip(JSONUtil.toJSON(roomLayer));
        MapBean newMapBean = new MapBean();

        // Copies the floor type and schema lists so the new bean does not share them with mapBean;
        // null or empty becomes a new empty list.
        newMapBean.setCurFloorType(mapBean.getCurFloorType() != null && mapBean.getCurFloorType().size() != 0 ? new ArrayList<>(mapBean.getCurFloorType()) : new ArrayList<>());
        newMapBean.setCurSchema(mapBean.getCurSchema() != null && mapBean.getCurSchema().size() != 0 ? new ArrayList<>(mapBean.getCurSchema()) : new ArrayList<>());
        newMapBean.setCleanProject(cleanProjectBean);
        MapBean.ResultBean resultBean = new MapBean.ResultBean();
        resultBean.setRoom_layer(zipRoomLayerJson);
        resultBean.setSync_state(true);
        resultBean.setEdit_room_layer("");
        resultBean.setRoom_name(JSONUtil.toJSON(roomName)); //将新生成的数组重置
        resultBean.setBase_station_x(mapBean.getResult().getBase_station_x());
        resultBean.setBase_station_y(mapBean.getResult().getBase_station_y());
        resultBean.setCreated_at(mapBean.getResult().getCreated_at());
        resultBean.setHumidity(mapBean.getResult().getHumidity());
        resultBean.setMap_id(mapBean.getResult().getMap_id());
        resultBean.setOrigin_x(mapBean.getResult().getOrigin_x());
        resultBean.setOrigin_y(mapBean.getResult().getOrigin_y());
        resultBean.setMop_default_order(mapBean.getResult().getMop_default_order());
        resultBean.setSweep_default_order(mapBean.getResult().getSweep_default_order());
        resultBean.setMap_height(mapBean.getResult().getMap_height());
        resultBean.setMap_width(mapBean.getResult().getMap_width());
        resultBean.setMop_polygon_list(mapBean.getResult().getMop_polygon_list());
        resultBean.setSweep_polygon_list(mapBean.getResult().getSweep_polygon_list());
        resultBean.setMop_polygon_timestamp(mapBean.getResult().getMop_polygon_timestamp());
        resultBean.setSweep_polygon_timestamp(mapBean.getResult().getSweep_polygon_timestamp());
        resultBean.setResolution(mapBean.getResult().getResolution());
        resultBean.setRobot_id(mapBean.getResult().getRobot_id());
        newMapBean.setResult(resultBean);
        EventBus.getDefault().post(newMapBean);

    }

    /**
     * The map is drawn into the view bounds, so mapping those bounds through the matrix gives the
     * map's on-screen rectangle.
     */
    private RectF getMatrixRectF() {
        Matrix matrix = mScaleMatrix;
        RectF rectF = new RectF();
        rectF.set(0, 0, getWidth(), getHeight());
        matrix.mapRect(rectF);
        return rectF;
    }

    /**
     * The undo stack's size tells a caller whether undoMap can run; more than one snapshot is
     * needed.
     */
    public Stack<RoomPointsStackBean> getUndoStack() {
        return undoStack;
    }

    public Stack<RoomPointsStackBean> getRedoStack() {
        return redoStack;
    }

    private ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            LogUtil.d(TAG, "onScaleGesture ============== ");
            float currentScale = getScale();
            float scaleFactor = detector.getScaleFactor();

            //如果缩放比小于最大缩放,并且当前放大了,或者当前缩小比例大于初始（最小）比例
            if ((currentScale < MAX_SCALE && scaleFactor > 1f) || (currentScale > initScale && scaleFactor < 1f)) {
                // Clamps the factor so the result stays within [initScale, MAX_SCALE]. For
                // example, at 1.9 a factor of 1.1 becomes 2 / 1.9 ≈ 1.053.
                if (scaleFactor * currentScale < initScale) {
                    scaleFactor = initScale / currentScale;
                }

                if (scaleFactor * currentScale > MAX_SCALE) {
                    scaleFactor = MAX_SCALE / currentScale;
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

    public interface OnRoomSelectedListener {
        void onRoomSelected(List<RoomInfoBean> roomInfoBeans);
    }
}
