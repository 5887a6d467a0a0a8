/*
 * Draws a round four-way remote pad with a start/stop button in the middle, and maps each touch to
 * one of four pressed wedges. Each repaint is drawn into an off-screen bitmap by
 * drawRemoteControl, and onDraw then copies that bitmap to the screen. onMeasure stores the square
 * side in totalWidth and totalHeight. Every later redraw and the touch hit test read those fields,
 * so nothing is drawn or hit before the first measure. A press marks one entry of pressState, a
 * release clears them all, and a tap inside the inner circle flips isStart; each of these is
 * followed by a redraw.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 遥控控件
 */
public class RemoteControlView extends View implements View.OnTouchListener {

    private static final String TAG = "RemoteControlView";

    private Paint mPaint;

    /**
     * Holds one flag per wedge, indexed by the four area codes below; initState fills it with four
     * false values, and changePressState sets at most one of them true at a time.
     */
    private List<Boolean> pressState = new ArrayList<>();

    /**
     * Off-screen image holding the last rendering; canvas draws into it and onDraw copies it to
     * the view.
     */
    private Bitmap remoteControlBitmap;
    private Canvas canvas;

    /**
     * Chooses the center icon: two bars when true, a triangle when false; it is flipped by a
     * center tap or set by setStart.
     */
    private boolean isStart = false;
    private Path path;

    //"上边弧区域" 代号
    private static final int TOP_ARC_AREA = 0;
    //"下边弧区域" 代号
    private static final int BOTTOM_ARC_AREA = 1;
    //"左边弧区域" 代号
    private static final int LEFT_ARC_AREA = 2;
    //"右边弧区域" 代号
    private static final int RIGHT_ARC_AREA = 3;

    /**
     * Side of the measured square, written in onMeasure; it stays zero until then, which makes
     * drawRemoteControl return without drawing.
     */
    private int totalWidth;
    private int totalHeight;

    public RemoteControlView(Context context) {
        this(context, null);
    }

    public RemoteControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoteControlView(Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        //初始化画笔
        initPaint();
        //设置接触事件
        setOnTouchListener(this);
        //初始化各个方向的点击状态
        initState();
        //初始化Path
        path = new Path();
        //初始化画布
        initCanvas(context);
    }

    /**
     * 初始化各个方向的点击状态
     */
    private void initState() {
        for (int i = 0; i < 4; i++) {
            pressState.add(false);
        }
        Log.d(TAG, "initState : " + pressState);
    }

    private void initCanvas(Context context) {
        // The bitmap is allocated once at the size DensityUtil reports, and drawRemoteControl
        // later shrinks its width and height to the measured square, so the square must fit inside
        // this allocation.
        remoteControlBitmap = Bitmap.createBitmap(DensityUtil.screenWidth(context), DensityUtil.screenHeight(context), Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Shared by every drawing step and by onDraw; each step sets style, color and stroke width
        // itself before drawing, so the order of those setters matters.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setFilterBitmap(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both sides take the smaller of the offered sizes, so the view is always a square; e.g.
        // 1080 by 600 gives 600 by 600.
        int targetWidth = widthSize > heightSize ? heightSize : widthSize;
        int targetHeight = widthSize > heightSize ? heightSize : widthSize;
        totalWidth = targetWidth;
        totalHeight = targetHeight;

        setMeasuredDimension(targetWidth, targetHeight);

        // Rendering happens here rather than in onDraw, so the bitmap is ready whenever the view
        // is measured.
        drawRemoteControl(targetWidth, targetHeight);
    }

    /**
     * 绘制控件
     */
    private void drawRemoteControl(int targetWidth, int targetHeight) {
        Log.d(TAG, "drawRemoteControl ========== " + pressState);
        // Skips drawing before the first measure, when callers pass the sizes that are still zero.
        if (targetWidth <= 0 || targetHeight <= 0) {
            return;
        }
        //清空画布颜色
        emptyBitmaps(canvas);
        // Resizes the bitmap to the square without reallocating its pixels, then attaches it so
        // all following draws land in it.
        remoteControlBitmap.setWidth(targetWidth);
        remoteControlBitmap.setHeight(targetHeight);
        canvas.setBitmap(remoteControlBitmap);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#F0F0F0"));

        // A pressed wedge is filled with translucent grey and an idle one with light grey; the
        // four wedges repeat this with start angles stepped by 90 degrees clockwise from the three
        // o'clock direction.
        if (pressState.get(TOP_ARC_AREA)) {
            mPaint.setColor(Color.parseColor("#88757575"));
        } else {
            mPaint.setColor(Color.parseColor("#F0F0F0"));
        }
        //上边弧形区域
        canvas.drawArc(targetWidth / 30, targetWidth / 30, targetWidth - targetWidth / 30, targetHeight - targetWidth / 30, -45 - 90, 90, true, mPaint);

        if (pressState.get(RIGHT_ARC_AREA)) {
            mPaint.setColor(Color.parseColor("#88757575"));
        } else {
            mPaint.setColor(Color.parseColor("#F0F0F0"));
        }
        //右边弧区域
        canvas.drawArc(targetWidth / 30, targetWidth / 30, targetWidth - targetWidth / 30, targetHeight - targetWidth / 30, -45, 90, true, mPaint);

        if (pressState.get(BOTTOM_ARC_AREA)) {
            mPaint.setColor(Color.parseColor("#88757575"));
        } else {
            mPaint.setColor(Color.parseColor("#F0F0F0"));
        }
        //下边弧区域
        canvas.drawArc(targetWidth / 30, targetWidth / 30, targetWidth - targetWidth / 30, targetHeight - targetWidth / 30, -45 + 90, 90, true, mPaint);

        if (pressState.get(LEFT_ARC_AREA)) {
            mPaint.setColor(Color.parseColor("#88757575"));
        } else {
            mPaint.setColor(Color.parseColor("#F0F0F0"));
        }
        //左边弧形区域
        canvas.drawArc(targetWidth / 30, targetWidth / 30, targetWidth - targetWidth / 30, targetHeight - targetWidth / 30, -45 + 180, 90, true, mPaint);

        //绘制四点的"X"符
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#ffffff"));
        mPaint.setStrokeWidth(targetWidth / 2 / 15);
        // Two white corner-to-corner lines cut across the filled wedges and leave visible gaps
        // between them; for a 300 side the stroke is 300/2/15 = 10.
        canvas.drawLine(0, 0, targetWidth, targetHeight, mPaint);
        canvas.drawLine(0, targetHeight, targetWidth, 0, mPaint);

        //绘制空心圆
        mPaint.setColor(Color.parseColor("#f0f0f0"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        // An outer ring of radius half the side, then a white disk of radius side/6 and a ring of
        // radius side/8, form the center button.
        canvas.drawCircle(targetWidth / 2, targetHeight / 2, targetWidth / 2, mPaint);

        //绘制内圆
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawCircle(targetWidth / 2, targetHeight / 2, targetWidth / 6, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(targetWidth / 2 / 15);
        mPaint.setColor(Color.parseColor("#f0f0f0"));
        canvas.drawCircle(targetWidth / 2, targetHeight / 2, targetWidth / 8, mPaint);

        //STOP标识和START标识
        mPaint.setStyle(Paint.Style.FILL);
        // Coordinates use integer division. For a 300 side the bars sit at x 141 and 159 from y
        // 132 to 168, and the triangle has corners (141,132), (141,168) and (168,150).
        if (isStart) {
            mPaint.setStrokeWidth(targetWidth / 2 / 30);
            mPaint.setColor(Color.parseColor("#28A9E2"));
            canvas.drawLine(targetWidth / 2 - targetWidth / 8 / 4, targetHeight / 2 - targetHeight / 8 / 2, targetWidth / 2 - targetWidth / 8 / 4, targetHeight / 2 + targetHeight / 8 / 2, mPaint);
            canvas.drawLine(targetWidth / 2 + targetWidth / 8 / 4, targetHeight / 2 - targetHeight / 8 / 2, targetWidth / 2 + targetWidth / 8 / 4, targetHeight / 2 + targetHeight / 8 / 2, mPaint);
            path.reset();
            canvas.drawPath(path, mPaint);
        } else {
            mPaint.setStrokeWidth(1);
            mPaint.setColor(Color.parseColor("#757575"));

            path.reset();
            path.moveTo(targetWidth / 2 - targetWidth / 8 / 4, targetHeight / 2 - targetHeight / 8 / 2);
            path.lineTo(targetWidth / 2 - targetWidth / 8 / 4, targetHeight / 2 + targetHeight / 8 / 2);
            path.lineTo(targetWidth / 2 + targetWidth / 8 / 2, targetHeight / 2);
            canvas.drawPath(path, mPaint);
        }

        //绘制上下左右按钮上面的三角影子
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.parseColor("#757575"));

        //上箭头
        path.reset();
        // Each arrow sits a third of the way from the inner circle (radius side/6) toward the
        // edge. For a 300 side the top arrow spans x 134 to 166 at y 67, with its tip at y 51.
        path.moveTo(targetWidth / 2 - targetWidth / 6 / 3, targetHeight / 2 - targetHeight / 6 - (targetHeight / 2 - targetHeight / 6) / 3);
        path.lineTo(targetWidth / 2 + targetWidth / 6 / 3, targetHeight / 2 - targetHeight / 6 - (targetHeight / 2 - targetHeight / 6) / 3);
        path.lineTo(targetWidth / 2, targetHeight / 2 - targetHeight / 6 - (targetHeight / 2 - targetHeight / 6) / 3 - targetWidth / 6 / 3);
        canvas.drawPath(path, mPaint);

        //右箭头
        path.reset();
        // The side arrows take their horizontal offset from the height, which equals the width
        // because the view is square.
        path.moveTo(targetWidth / 2 + targetWidth / 6 + (targetHeight / 2 - targetHeight / 6) / 3, targetHeight / 2 - targetHeight / 6 / 3);
        path.lineTo(targetWidth / 2 + targetWidth / 6 + (targetHeight / 2 - targetHeight / 6) / 3, targetHeight / 2 + targetHeight / 6 / 3);
        path.lineTo(targetWidth / 2 + targetWidth / 6 + (targetHeight / 2 - targetHeight / 6) / 3 + targetHeight / 6 / 3, targetHeight / 2);
        canvas.drawPath(path, mPaint);

        //下箭头
        path.reset();
        path.moveTo(targetWidth / 2 - targetWidth / 6 / 3, targetHeight / 2 + targetHeight / 6 + (targetHeight / 2 - targetHeight / 6) / 3);
        path.lineTo(targetWidth / 2 + targetWidth / 6 / 3, targetHeight / 2 + targetHeight / 6 + (targetHeight / 2 - targetHeight / 6) / 3);
        path.lineTo(targetWidth / 2, targetHeight / 2 + targetHeight / 6 + (targetHeight / 2 - targetHeight / 6) / 3 + targetWidth / 6 / 3);
        canvas.drawPath(path, mPaint);

        //左箭头
        path.reset();
        path.moveTo(targetWidth / 2 - targetWidth / 6 - (targetHeight / 2 - targetHeight / 6) / 3, targetHeight / 2 - targetHeight / 6 / 3);
        path.lineTo(targetWidth / 2 - targetWidth / 6 - (targetHeight / 2 - targetHeight / 6) / 3, targetHeight / 2 + targetHeight / 6 / 3);
        path.lineTo(targetWidth / 2 - targetWidth / 6 - (targetHeight / 2 - targetHeight / 6) / 3 - targetWidth / 6 / 3, targetHeight / 2);
        canvas.drawPath(path, mPaint);
        //刷新界面
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Copies the prepared bitmap at the origin; no shapes are drawn here.
        canvas.drawBitmap(remoteControlBitmap, 0, 0, mPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press runs the hit test and a release clears every pressed flag and repaints; other
        // actions, such as moves, are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouch : Action_Down");
                checkAction(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouch : Action_Up");
                resetState();
                drawRemoteControl(totalWidth, totalHeight);
                break;
            default:
                break;
        }
        // Returning true claims the gesture, which is what lets this listener receive the matching
        // ACTION_UP.
        return true;
    }

    /**
     * 重置四个方向的点击状态
     */
    private void resetState() {
        for (int i = 0; i < pressState.size(); i++) {
            pressState.set(i, false);
        }
    }

    /**
     * 根据触摸的坐标点
     * 判断按下的是哪个区域
     */
    private void checkAction(float x, float y) {
        // The center is half the side. The second point lies on the positive x axis, so the angle
        // subtracted below is atan(0) = 0. The clickable ring lies between radius side/6 and
        // side/2 - 20, e.g. 50 and 130 for a 300 side.
        float outCircleX = totalWidth / 2;
        float outCircleY = totalHeight / 2;
        float inCircleX = totalWidth;
        float inCircleY = totalHeight / 2;
        // 外层大圆的半径
        float outCircleR = totalWidth / 2 - 20;
        //内圆的半径
        float inCircleR = totalWidth / 6;

        //计算两点之间的距离
        float distance = (float) Math.sqrt(Math.abs(x - outCircleX) * Math.abs(x - outCircleX) + Math.abs(y - outCircleY) * Math.abs(y - outCircleY));

        Log.d(TAG, "两点之间的距离是 : " + distance + " , 外圆的半径是 : " + outCircleR + " , 内圆半径是 : " + inCircleR);

        // Touches beyond the outer radius are ignored. Touches inside the inner radius only toggle
        // isStart and redraw, without marking any wedge.
        if (distance > outCircleR) {
            Log.d(TAG, "按下的点,不在圆的可点击范围内, 不做任何操作");
            return;
        } else if (distance < inCircleR) {
            Log.d(TAG, "按下的点,在圆的中心位置,执行开始操作");
            isStart = !isStart;
            drawRemoteControl(totalWidth, totalHeight);
            return;
        }

        //计算两点与x轴正方向的夹角
        //两点之间的夹角 = (圆心与按下的点的夹角) - (圆心与x轴正方向的夹角)
        //arctan((y - y0) / (x - x0)) -  arctan((inCircleY - y0) / (inCircleX - x0))
        double degrees = Math.atan((y - outCircleY) / (x - outCircleX)) - Math.atan((inCircleY - outCircleY) / (inCircleX - outCircleX));
        //将弧度转角度,可以根据触摸点,就能知道按下的是哪个区域
        degrees = degrees * 180.0 / Math.PI;
        //如果是(第一,第二)象限的角,则角度是负数
        if (y < totalHeight / 2) {
            //如果是(第二象限的角),则角度是负数
            if (x < totalWidth / 2) {
                // atan returns only -90 to 90 degrees, so the left half needs correcting. With y
                // growing downward, upper-left points are shifted into -180 to -90 and lower-left
                // ones into 90 to 180, which gives a clockwise angle from the right-pointing axis.
                degrees = degrees - 180;

                Log.d(TAG, "按下的点在第二象限,角度为负值 : " + degrees);

            } else {
                //如果是(第一象限的角),则角度是负数
                //保持原状

                Log.d(TAG, "按下的点在第一象限,角度为负值 : " + degrees);

            }
        } else {
            //如果是(第三象限的角),则角度是正数
            if (x < totalWidth / 2) {
                degrees = +180 + degrees;

                Log.d(TAG, "按下的点在第三象限,角度为正值 : " + degrees);

            } else {
                //如果是(第四象限的角),则角度是正数
                //保持原状

                Log.d(TAG, "按下的点在第三象限,角度为正值 : " + degrees);

            }
        }

        // The ranges match the drawn wedges: -135 to -45 is top, -45 to 45 right, 45 to 135
        // bottom, and the rest left. E.g. side 300, touch (150,40): distance 110, dx is 0 so the
        // ratio is negative infinity, atan gives -90, so top. Touch (60,100): atan(50/90) is about
        // 29, minus 180 gives about -151, so left.
        if (degrees >= -45 - 90 && degrees < -45) {
            //上边区域
            Log.d(TAG, "点击的区域在上方的扇形");
            changePressState(TOP_ARC_AREA);
        } else if (degrees >= -45 && degrees < 45) {
            //右边区域
            Log.d(TAG, "点击的区域在右方的扇形");
            changePressState(RIGHT_ARC_AREA);
        } else if (degrees >= 45 && degrees < 45 + 90) {
            //下边区域
            Log.d(TAG, "点击的区域在下方的扇形");
            changePressState(BOTTOM_ARC_AREA);
        } else {
            //左边区域
            Log.d(TAG, "点击的区域在左方的扇形");
            changePressState(LEFT_ARC_AREA);
        }

        drawRemoteControl(totalWidth, totalHeight);
    }

    /**
     * 改变点击按钮状态
     */
    private void changePressState(int state) {
        // Clears every flag first, so only the newly pressed wedge is highlighted.
        for (int i = 0; i < pressState.size(); i++) {
            pressState.set(i, false);
        }
        pressState.set(state, true);
    }

    /**
     * @param canvas 清空画布原有颜色
     */
    private void emptyBitmaps(Canvas... canvas) {
        // CLEAR mode wipes every pixel of each given canvas to transparent, so no earlier
        // rendering remains under the new one.
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (Canvas c : canvas) {
            c.drawPaint(paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        invalidate();
    }

    /**
     * 设置控件可触摸的方法
     *
     * @param touchable true:表示控件可触控 false:表示控件不可触控
     */
    public void setTouchable(boolean touchable) {
        // Detaching the listener stops all press handling and all start toggling by touch; the
        // drawing stays as it is.
        if (touchable) {
            setOnTouchListener(this);
        } else {
            setOnTouchListener(null);
        }
    }

    /**
     * 设置开始结束状态显示的方法
     *
     * @param isOpen true:表示开始状态 false:表示结束状态
     */
    public void setStart(boolean isOpen) {
        // Redraws unless the view is already started and started is asked for again; every other
        // combination stores the value and repaints, including a repeated false.
        if (!(this.isStart && isOpen)) {
            this.isStart = isOpen;
            drawRemoteControl(totalWidth, totalHeight);
        } else {
            LogUtil.d(TAG, "setStart : 本次设置的状态和之前的状态一直, 不需要更新视图");
        }
    }
}
