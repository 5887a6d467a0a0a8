/*
 * Shows one room as a fixed-size icon that can be long-pressed and dragged onto another instance
 * of the same view to report a room swap. A long press, seen by the GestureDetector, starts a
 * system drag whose text payload is the view's tag, the room number. Every instance registers
 * itself as a drag listener, so each one tints while a drag runs, records the payload when it
 * receives the drop, and on a successful ACTION_DRAG_ENDED calls OnSwitchListener with the dragged
 * and own room numbers. The sequence and wet values drive two RoomDrawable instances: one is drawn
 * in the view, the other becomes the drag shadow.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.util.LogUtil;

public class DragImageView extends AppCompatImageView implements View.OnLongClickListener, View.OnDragListener {

    private static final String TAG = "DragImageView";
    /**
     * Computed once when the class loads, from 25 dp through the App context; onMeasure forces
     * both dimensions to this size.
     */
    private static final int ICON_WIDTH = DensityUtil.dp2px(App.getContext(), 25);
    private PointF position;
    private int roomNum;
    private int centerX, centerY;
    private int width, height;
    private int sequence;
    /**
     * Rebuilt in onSizeChanged as a circle centred in the view, with a diameter equal to the
     * width.
     */
    private Path path;
    private int wet;
    private RoomDrawable mDrawable;
    /**
     * A separate instance from mDrawable, because the shadow builder resizes it to three times the
     * view without changing the bounds used to draw the view.
     */
    private RoomDrawable shape;
    private GestureDetector mGestureDetector;
    private Vibrator vibrator;
    private CharSequence dragData;
    private OnSwitchListener onSwitchListener;
    /**
     * Long presses reach this listener only because onTouchEvent passes every touch event to the
     * detector.
     */
    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            onLongPressed();
        }
    };

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        path = new Path();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Registering its own listener makes each instance both a drag source and a drop target.
        setOnDragListener(this);
        mGestureDetector = new GestureDetector(context, simpleOnGestureListener);
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * The tag must already be set by setRoomNum. With tag 3 the clip label and item are both "3",
     * and ACTION_DRAG_STARTED accepts the drag through its text/plain MIME type. With no tag the
     * device still vibrates, but no drag starts.
     */
    private void onLongPressed() {
        LogUtil.d(TAG, "onLongClick ==== ");
        vibrator.vibrate(200);
        Object name = getTag();
        if (name == null) return;
        ClipData.Item item = new ClipData.Item(name.toString());
        ClipData data = new ClipData(name.toString(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
        DragShadowBuilder shadow = new MyDragShadowBuilder(this);
        startDrag(data, shadow, null, 0);
    }

    public void setPosition(PointF p) {
        position = p;
    }

    /**
     * Both drawables are rebuilt from the same values. Bounds are set here only once a size is
     * known; otherwise onSizeChanged sets them later. onDraw draws mDrawable, so this must run
     * before the view is first drawn.
     */
    public void setCleanData(int sequence, int wet) {
        this.sequence = sequence;
        this.wet = wet;
        mDrawable = new RoomDrawable(sequence, wet);
        if (width > 0)
            mDrawable.setBounds(0, 0, width, height);
        shape = new RoomDrawable(sequence, wet);
        postInvalidate();
    }

    /**
     * Updates the existing drawables in place and skips any that are still null; it does not
     * invalidate, so the change shows only on the next redraw.
     */
    public void updateDrawable(int sequence) {
        if (mDrawable != null) {
            this.mDrawable.updateSequence(sequence);
        }
        if (shape != null)
            this.shape.updateSequence(sequence);
    }

    /**
     * The tag must stay an Integer: it is the drag payload, the drop compares against it, and
     * ACTION_DRAG_ENDED casts it to Integer.
     */
    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
        setTag(roomNum);
    }

    public int getRoomNum() {
        return roomNum;
    }

    public PointF getPosition() {
        return position;
    }

    public Integer getWet() {
        return wet;
    }

    public int getSequence() {
        return sequence;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        LogUtil.d(TAG, "onSizeChanged : width = " + this.width + " , height = " + this.height);
        centerX = this.width / 2;
        centerY = this.height / 2;
        path.reset();
        path.addCircle(centerX, centerY, width / 2f, Path.Direction.CCW);
        if (mDrawable != null)
            mDrawable.setBounds(0, 0, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtil.d(TAG, "onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden, so layout parameters cannot change the icon's
        // size.
        setMeasuredDimension(ICON_WIDTH, ICON_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LogUtil.d(TAG, "onDraw");
        super.onDraw(canvas);
        // The canvas is cleared to transparent after super.onDraw, so only mDrawable remains
        // visible.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mDrawable.draw(canvas);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.d(TAG, "onTouchEvent");
        mGestureDetector.onTouchEvent(event);
        // Returning true for every event keeps the DOWN event, and so the rest of the gesture,
        // reaching the detector, which a long press needs.
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        LogUtil.d(TAG, "onLongClick ==== ");
        Object info = v.getTag();
        if (info == null) return true;
        ClipData.Item item = new ClipData.Item(info.toString());
        ClipData data = new ClipData(info.toString(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
        DragShadowBuilder shadow = new MyDragShadowBuilder(this);
        v.startDrag(data, shadow, null, 0);
        return true;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        View imageView = v;
        ImageView image = (ImageView) imageView;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    LogUtil.d("onDrag ", "DragEvent.ACTION_DRAG_STARTED");
                    image.setColorFilter(Color.parseColor("#5540E5F8"));
                    v.invalidate();
                    return true;
                }
                // Refusing here means this view gets no further events for this drag.
                return false;
            case DragEvent.ACTION_DRAG_ENTERED:
                LogUtil.d("onDrag ", "DragEvent.ACTION_DRAG_ENTERED");
                image.setColorFilter(Color.parseColor("#55BCFD67"));
                v.invalidate();
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                LogUtil.d("onDrag ", "DragEvent.ACTION_DRAG_LOCATION");
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                LogUtil.d("onDrag ", "DragEvent.ACTION_DRAG_LOCATION");
                image.setColorFilter(Color.parseColor("#5540E5F8"));
                v.invalidate();
                return true;
            case DragEvent.ACTION_DROP:
                LogUtil.d("onDrag ", "DragEvent.ACTION_DROP");
                // For a drag started on room 3, dragData becomes "3".
                dragData = event.getClipData().getItemAt(0).getText();
                // the tag is an Integer and the clip text a CharSequence, so compare their text
                if (getTag().toString().equals(String.valueOf(dragData))) {
                    LogUtil.d(TAG, "onDrag , but is self on drag,return");
                    dragData = null;
                    return true;
                }
                image.setColorFilter(null);
                v.invalidate();
                return true;

            case DragEvent.ACTION_DRAG_ENDED:
                LogUtil.d("onDrag ", "DragEvent.ACTION_DRAG_ENDED");
                // Every view that accepted the drag gets this event, so all tints are removed.
                image.setColorFilter(null);
                // The result is true once a target returned true for ACTION_DROP. Only that target
                // still holds dragData, so only it reports: dragging room 3 onto room 5 gives
                // onSwitch(3, 5).
                if (event.getResult()) {
                    LogUtil.d(TAG, "true : dragData = " + dragData + " , curData = " + getTag());
                    if (dragData != null) {
                        if (onSwitchListener != null)
                            onSwitchListener.onSwitch(Integer.parseInt(String.valueOf(dragData)), (Integer) getTag());
                    }
                } else {
                    LogUtil.d(TAG, "false : dragData = " + dragData + " , curData = " + getTag());
                }
                v.invalidate();
                // Cleared so that state from this drag cannot carry over into the next one.
                dragData = null;
                return true;
            default:
                LogUtil.e("DragDrop Example", "Unknown action type received by OnDragListener.");
                break;
        }
        return false;
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    /**
     * from is the dragged view's room number and to is the drop target's.
     */
    public interface OnSwitchListener {
        void onSwitch(int from, int to);
    }

    private static class MyDragShadowBuilder extends View.DragShadowBuilder {

        /**
         * Static, so it is overwritten by every new builder and holds the shape of the view whose
         * drag started most recently.
         */
        private static Drawable shadow;

        public MyDragShadowBuilder(DragImageView v) {
            super(v);
            shadow = v.shape;
        }

        @Override
        public void onProvideShadowMetrics(Point size, Point touch) {
            int width, height;
            // The shadow is three times the view's size, and the touch point is its centre: a 75
            // px view gives a 225 px shadow held at 112,112.
            width = getView().getWidth() * 3;
            height = getView().getHeight() * 3;
            shadow.setBounds(0, 0, width, height);
            size.set(width, height);
            touch.set(width / 2, height / 2);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            shadow.draw(canvas);
        }
    }
}
