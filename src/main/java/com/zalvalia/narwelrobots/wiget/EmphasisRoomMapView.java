/*
 * Renders a pannable, zoomable grid as the backdrop of a room map. The constructor allocates
 * screen-sized bitmaps and canvases, creates a double-tap detector and a pinch detector, and
 * registers the view as its own touch listener. On every size change, onSizeChanged repaints the
 * grid into backgroundBitmap. onDraw then paints that bitmap through mScaleMatrix. Touch input
 * goes to the double-tap detector first, then to the pinch detector, then to a drag step that uses
 * the average of all pointers. Pinching, double-tap animation and dragging all change the one
 * shared matrix, and each change is followed by checkBorder so the content stays against the
 * view's edges.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.LogUtil;

/**
 * @describe:重点清扫房间地图的view。
 */
public class EmphasisRoomMapView extends RelativeLayout implements View.OnTouchListener {
    private static final String TAG = "EmphasisRoomMapView";
    /**
     * backgroundBitmap is the layer that drawBackground binds to backGroundCanvas and that onDraw
     * paints.
     */
    private Bitmap backgroundBitmap, baseMapBitmap, cleanMapBitmap, obsMapBitmap, robotBitmap;
    private Canvas backGroundCanvas, baseMapCanvas, cleanMapCanvas, obsMapCanvas, robotCanvas;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * View size as last reported to onSizeChanged; it sets the extent of the grid.
     */
    private int totalWidth, totalHeight;
    private boolean isOnce = false;
    /**
     * Lowest scale a pinch may reach, and the scale a double tap returns to.
     */
    private float initScale = 1;
    public static float MAX_SCALE = 2;  //最大放大倍数
    public static float MIN_SCALE = 2;   //双击放大的目标倍数
    /**
     * True while an AutoScaleRunnable is animating; double taps are ignored until it finishes.
     */
    private boolean isAutoScale;
    /**
     * Single transform holding both zoom and pan; it is shared by onDraw, the drag step, the pinch
     * listener and the auto-scale animation.
     */
    private Matrix mScaleMatrix = new Matrix();
    /**
     * Scratch buffer reused by getScale so each read does not allocate an array.
     */
    private float[] matrixValues = new float[9];
    //放大后当前屏幕状态下view的左、上分别距View左上角的间距
    private int mVerticalPadding = 0;
    /**
     * Both paddings stay 0 here, so the border checks treat the full view as the allowed area.
     */
    private int mHorizontalPadding = 0;
    /**
     * Becomes true once movement since the last change in pointer count reaches mTouchSlop.
     */
    private boolean isCanDrag;
    /**
     * Pointer count of the previous event; a change re-anchors the drag so the average point does
     * not jump.
     */
    private int mLastPointCount;
    private float mLastX;
    private float mLastY;
    /**
     * With the slop at 0, any move, even a zero-length one, enables dragging.
     */
    private double mTouchSlop = 0;

    public EmphasisRoomMapView(Context context) {
        this(context, null);
    }

    public EmphasisRoomMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmphasisRoomMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default; without this call the grid would never be painted.
        setWillNotDraw(false);
        initPaint();
        // The bitmaps and canvases must exist before the first onSizeChanged, because
        // drawBackground uses them.
        initBitmapAndCanvas();
        mGestureDetector = new GestureDetector(context, onDoubleTapListener);
        mScaleGestureDetector = new ScaleGestureDetector(context, onScaleGestureListener);
        setOnTouchListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // When the double-tap detector reports the event as handled, the pinch and drag steps are
        // skipped for that event.
        if (mGestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        mScaleGestureDetector.onTouchEvent(motionEvent);

        // Averages all pointers into one focal point; fingers at (100,200) and (300,400) give
        // (200,300), so a two-finger gesture pans by its centroid.
        float x = 0, y = 0;
        int pointCount = motionEvent.getPointerCount();
        for (int i = 0; i < pointCount; i++) {
            x += motionEvent.getX(i);
            y += motionEvent.getY(i);
        }
        x = x / pointCount;
        y = y / pointCount;

        // Adding or lifting a finger moves the centroid suddenly, so the last point is reset to
        // the new centroid and the slop must be passed again.
        if (mLastPointCount != pointCount) {
            isCanDrag = false;
            mLastX = x;
            mLastY = y;
        }
        mLastPointCount = pointCount;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (!isCanDrag) {
                    isCanDrag = isCanDrag(dx, dy);
                }

                if (isCanDrag) {
                    RectF matrixRectF = getMatrixRectF();
                    // At scale 1 the mapped rect equals the view size, so sideways or vertical
                    // movement is dropped until the content is zoomed beyond the view.
                    if (matrixRectF.width() <= getWidth() - 2 * mHorizontalPadding) {
                        dx = 0f;
                    }
                    if (matrixRectF.height() <= getHeight() - 2 * mVerticalPadding) {
                        dy = 0f;
                    }
                    mScaleMatrix.postTranslate(dx, dy);
                    // Pulls the content back if the translation opened a gap at any edge.
                    checkBorder();
                    invalidate();
                }

                // The last point is updated on every move, even when not dragging, so dx and dy
                // are always per-event deltas.
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With the count at 0, the next ACTION_DOWN (count 1) differs from it and
                // re-anchors the last point.
                mLastPointCount = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            default:
                break;
        }
        return true;
    }

    private void initPaint() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFilterBitmap(true);
    }

    /**
     * @describe：创建各图层的canvas和屏幕大小的bitmap
     */
    private void initBitmapAndCanvas() {
        backGroundCanvas = new Canvas();
        baseMapCanvas = new Canvas();
        cleanMapCanvas = new Canvas();
        obsMapCanvas = new Canvas();
        robotCanvas = new Canvas();
        // Sized to the screen; drawBackground later shrinks backgroundBitmap to the view's size,
        // which must fit inside this allocation.
        backgroundBitmap = Bitmap.createBitmap(DensityUtil.screenWidth(getContext()), DensityUtil.screenHeight(getContext()), Bitmap.Config.ARGB_8888);
        baseMapBitmap = Bitmap.createBitmap(DensityUtil.screenWidth(getContext()), DensityUtil.screenHeight(getContext()), Bitmap.Config.ARGB_8888);
        cleanMapBitmap = Bitmap.createBitmap(DensityUtil.screenWidth(getContext()), DensityUtil.screenHeight(getContext()), Bitmap.Config.ARGB_8888);
        obsMapBitmap = Bitmap.createBitmap(DensityUtil.screenWidth(getContext()), DensityUtil.screenHeight(getContext()), Bitmap.Config.ARGB_8888);
    }

    /**
     * 方法描述：清空画布
     *
     * @param canvas，需要清空的Canvas对象，可以为多个
     */
    private void emptyBitmaps(Canvas... canvas) {
        Paint paint = new Paint();
        // CLEAR mode sets every pixel a canvas covers to transparent, wiping the layer.
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(mode);
        for (Canvas ca : canvas) {
            ca.drawPaint(paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.totalHeight = h;
        this.totalWidth = w;
        // The grid is redrawn at every size change, so it always spans the current view.
        drawBackground(totalWidth, totalHeight);
    }

    private void drawBackground(int totalWidth, int totalHeight) {
        Log.d(TAG, "drawBackgroundBitmap: ==============");

        emptyBitmaps(backGroundCanvas);
        backgroundBitmap.setWidth(totalWidth);
        backgroundBitmap.setHeight(totalHeight);
        backGroundCanvas.setBitmap(backgroundBitmap);

        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        backGroundCanvas.drawColor(Color.parseColor("#F0F0F0"));
        float size = 30;
        // p is the larger dimension divided by the 30-pixel spacing. For 1080x1920, p is 64, so i
        // runs from 0 to 64 and draws lines at 0, 30, …, 1920; lines past the shorter side fall
        // outside the bitmap.
        float p = totalWidth > totalHeight ? totalWidth / size : totalHeight / size;

        float y = 0;
        float x = 0;
        for (int i = 0; i <= p; i++, y += size, x += size) {
            backGroundCanvas.drawLine(0, y, totalWidth, y, mPaint);
            backGroundCanvas.drawLine(x, 0, x, totalHeight, mPaint);
        }
        invalidate();
    }

    private void initOriginSize() {
        totalWidth = getWidth();
        totalHeight = getHeight();

    }


    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removing itself on the first callback means the listener runs at most once.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            LogUtil.d(TAG, "onGlobalLayout");
            if (isOnce) {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initOriginSize();
                isOnce = false;
            }
        }
    };


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.d(TAG, "onDraw =============================== ");
        canvas.save();
        // Applies the current zoom and pan to the grid only; restore keeps later drawing
        // unaffected.
        canvas.concat(mScaleMatrix);
        canvas.drawBitmap(backgroundBitmap, 0, 0, mPaint);
        canvas.restore();

    }

    public void setBackgroundPoints() {


    }

    private ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            Log.d(TAG, "onScaleGesture ============== ");
            // Reads MSCALE_X as the scale; every postScale in this class uses the same factor on
            // both axes.
            float scale = getScale();
            float scaleFactor = scaleGestureDetector.getScaleFactor();

            // Acts only when zooming in below MAX_SCALE or zooming out above initScale. The factor
            // is then clamped: at scale 1.8 a factor of 1.2 would give 2.16, so it becomes 2/1.8 ≈
            // 1.111 and the scale lands at exactly 2.
            if ((scale < MAX_SCALE && scaleFactor > 1.0f) || (scale > initScale && scaleFactor < 1.0f)) {
                if (scaleFactor * scale < initScale)
                    scaleFactor = initScale / scale;
                if (scaleFactor * scale > MAX_SCALE)
                    scaleFactor = MAX_SCALE / scale;

                // Scales around the pinch focus, so the content under the fingers stays in place.
                mScaleMatrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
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
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.d(TAG, "onDoubleTap");

            if (isAutoScale == true)
                return true;

            float x = e.getX();
            float y = e.getY();
            // Toggles zoom: below MIN_SCALE it animates to MIN_SCALE around the tap point;
            // otherwise it animates back to initScale.
            if (getScale() < MIN_SCALE) {
                postDelayed(new AutoScaleRunnable(MIN_SCALE, x, y), 1);
                isAutoScale = true;
            } else {
                postDelayed(new AutoScaleRunnable(initScale, x, y), 1);
                isAutoScale = true;
            }
            return true;
        }
    };


    /**
     * 方法描述：自动缩放的任务
     */
    private class AutoScaleRunnable implements Runnable {
        /**
         * Per-frame factors; the direction is fixed once in the constructor from the current and
         * target scales.
         */
        private static final float BIGGER = 1.07f;
        private static final float SMALLER = 0.93f;
        private float tempScale;
        private float mTargetScale;
        private float scaleCenterX, scaleCenterY;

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
            // Each frame multiplies the scale around the tap point. Going from 1 to 2 with 1.07,
            // ten steps give about 1.967, so an eleventh step runs and reaches about 2.105.
            mScaleMatrix.postScale(tempScale, tempScale, scaleCenterX, scaleCenterY);
            Log.d(TAG, "继续缩放 ===================== " + getScale());
            checkBorder();
            invalidate();
            float currentScale = getScale();
            if ((tempScale > 1.0f && currentScale < mTargetScale) || (tempScale < 1.0f && currentScale > mTargetScale)) {
                postDelayed(this, 1);
            } else {
                // Corrects the overshoot; in the example above, 2/2.105 ≈ 0.950 snaps the scale to
                // exactly 2.
                float deltaScale = mTargetScale / currentScale;
                mScaleMatrix.postScale(deltaScale, deltaScale, scaleCenterX, scaleCenterY);
                checkBorder();
                Log.d(TAG, "缩放至目标大小 ===================== " + getScale());

                invalidate();
                // Clearing the flag lets the next double tap start a new animation.
                isAutoScale = false;

            }
        }
    }

    //判断是否可以移动，如果滑动的距离大于系数，可以移动
    private boolean isCanDrag(float dx, float dy) {
        // Compares the straight-line length of the move with the slop.
        return Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
    }

    /**
     * 获得当前的缩放比例
     *
     * @return
     */
    private float getScale() {
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * 边界检测
     */
    private void checkBorder() {

        // Works on the view's bounds mapped through the matrix. An edge gap is closed only when
        // the content is at least as wide (or tall) as the view, with 0.01 allowed for float
        // error. For example, a view 1000 wide shown at 2x with left at 50 gets deltaX = -50.
        RectF rectF = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;
        int width = getWidth();
        int height = getHeight();

        if (rectF.width() + 0.01 >= width - 2 * mHorizontalPadding) {
            if (rectF.left > mHorizontalPadding) {
                //左留白
                deltaX = -rectF.left + mHorizontalPadding;
            }
            if (rectF.right < width - mHorizontalPadding) {
                //右留白
                deltaX = width - mHorizontalPadding - rectF.right;
            }
        }

        if (rectF.height() + 0.01 >= height - 2 * mVerticalPadding) {
            if (rectF.top > mVerticalPadding) {
                //上留白
                deltaY = -rectF.top + mVerticalPadding;
            }
            if (rectF.bottom < height - mVerticalPadding) {
                //下留白
                deltaY = height - mVerticalPadding - rectF.bottom;
            }
        }

        // The correction is applied after the preceding scale or translate, so callers must call
        // this after each matrix change.
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    private RectF getMatrixRectF() {
        Matrix matrix = mScaleMatrix;
        RectF rectF = new RectF();
        // The content rect is the view's own size, not the bitmap's size.
        rectF.set(0, 0, getWidth(), getHeight());
        matrix.mapRect(rectF);
        return rectF;
    }
}
