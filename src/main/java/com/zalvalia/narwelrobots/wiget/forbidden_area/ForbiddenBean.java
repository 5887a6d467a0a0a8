package com.zalvalia.narwelrobots.wiget.forbidden_area;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.ManagerMapBean;
import com.zalvalia.narwelrobots.util.JSONUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One rectangular forbidden zone inside a {@link ForbiddenLayout}. The rectangle is kept in the
 * layout's unscaled content coordinates (the layout draws it through its zoom matrix); the delete
 * handle sits on the top-left corner and the resize handle on the bottom-right corner, both kept at
 * their bitmap size on screen whatever the zoom.
 */
public class ForbiddenBean {
    /**
     * Touch actions passed by the layout: 1 drags the bottom-right corner, 2 moves the whole zone,
     * 3 deletes it (the layout has taken it out of its list). 0 (idle) and 4 (pinch) leave the
     * zone as it is.
     */
    private static final int ACTION_RESIZE = 1;
    private static final int ACTION_MOVE = 2;
    private static final int ACTION_DELETE = 3;
    /**
     * Type 2 is a mop forbidden zone; any other type (1) is a sweep forbidden zone.
     */
    private static final int TYPE_MOP = 2;

    private final ForbiddenLayout parent;
    private final RectF forbiddenRectF = new RectF();
    private final RectF delRectF = new RectF();
    private final RectF scaleRectF = new RectF();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Own copies per zone: the layout recycles them when the zone is removed.
     */
    private final Bitmap bmpDelete;
    private final Bitmap bmpScale;
    /**
     * A new zone starts focused, so its handles show right away.
     */
    private boolean focus = true;
    private float lastX, lastY;
    /** The zone was moved or resized since the finger went down. */
    private boolean changed;

    public ForbiddenBean(ForbiddenLayout parent) {
        this.parent = parent;
        // Every zone decodes its own pair of bitmaps, so the layout can recycle one zone's bitmaps
        // without affecting the others.
        bmpDelete = BitmapFactory.decodeResource(parent.getResources(), R.drawable.img_forbidden_delete);
        bmpScale = BitmapFactory.decodeResource(parent.getResources(), R.drawable.img_forbidden_scale);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // New zones default to the sweep type, which is red.
        setForbiddenType(1);
    }

    /**
     * Sweep zones are red, mop zones orange.
     */
    public void setForbiddenType(int forbiddenType) {
        int color = forbiddenType == TYPE_MOP ? Color.parseColor("#FF9A2E") : Color.parseColor("#F5433D");
        strokePaint.setColor(color);
        fillPaint.setColor(color);
        // Alpha is set after the colour, because setColor also replaces the alpha. 0x40 is 64 of
        // 255, about 25%.
        fillPaint.setAlpha(0x40);
    }

    public void setOriginalData(float left, float top, float right, float bottom) {
        // The rectangle is stored as given. move and resize assume left <= right and top <=
        // bottom.
        forbiddenRectF.set(left, top, right, bottom);
    }

    public float getLeft() {
        return forbiddenRectF.left;
    }

    public float getTop() {
        return forbiddenRectF.top;
    }

    public float getRight() {
        return forbiddenRectF.right;
    }

    public float getBottom() {
        return forbiddenRectF.bottom;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public boolean isFocus() {
        return focus;
    }

    /**
     * This returns the live rectangle, so a caller that changes it moves the zone.
     */
    public RectF getForbiddenRectF() {
        return forbiddenRectF;
    }

    /**
     * Delete handle centred on the top-left corner, in content coordinates.
     */
    public RectF getDelRectF() {
        // The same RectF is reused, so the returned object is overwritten on the next call.
        return handleRect(delRectF, bmpDelete, forbiddenRectF.left, forbiddenRectF.top);
    }

    /**
     * Resize handle centred on the bottom-right corner, in content coordinates.
     */
    public RectF getScaleRectF() {
        return handleRect(scaleRectF, bmpScale, forbiddenRectF.right, forbiddenRectF.bottom);
    }

    public Bitmap getBmpDelete() {
        return bmpDelete;
    }

    public Bitmap getBmpScale() {
        return bmpScale;
    }

    /**
     * Called inside the layout's zoom matrix; the stroke width and the handles are divided by the
     * zoom so they keep their on-screen size. Handles show only on the focused zone.
     */
    public void onDraw(Canvas canvas) {
        float scale = parent.getScale();
        // At zoom 2, a width of 1 in content units draws as 2px on screen.
        strokePaint.setStrokeWidth(2 / scale);
        canvas.drawRect(forbiddenRectF, fillPaint);
        canvas.drawRect(forbiddenRectF, strokePaint);
        if (focus) {
            drawHandle(canvas, bmpDelete, getDelRectF());
            drawHandle(canvas, bmpScale, getScaleRectF());
        }
    }

    /**
     * Receives the layout's screen-space events; finger movement is divided by the zoom to get the
     * content-space change.
     */
    public boolean onTouchEvent(MotionEvent event, int action) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // When the layout has already removed this zone, the remaining zones are reported
                // straight away on the down event.
                if (action == ACTION_DELETE && !parent.getForbiddenList().contains(this)) {
                    notifyChanged();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float scale = parent.getScale();
                // For example, a 30px finger move at zoom 1.5 moves the zone by 20 content units.
                float dx = (x - lastX) / scale;
                float dy = (y - lastY) / scale;
                // The last point is updated on every move, so each delta covers only the step
                // since the previous event.
                lastX = x;
                lastY = y;
                if (action == ACTION_MOVE) {
                    move(dx, dy);
                    changed = true;
                } else if (action == ACTION_RESIZE) {
                    resize(dx, dy);
                    changed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The listener is notified once per gesture, on finger up, and not while the zone
                // is being dragged.
                if (changed) {
                    changed = false;
                    notifyChanged();
                }
                break;
            default:
                break;
        }
        // The event is always consumed, whatever the action.
        return true;
    }

    /**
     * Tells the layout's listener all zones in map metres, as the layout does for an added zone:
     * per zone the corners left-top, right-top, right-bottom, left-bottom as [x, y, 0].
     */
    private void notifyChanged() {
        ManagerMapBean map = parent.getManagerMapBean();
        // Without a listener or a map, nothing is reported.
        if (parent.onForbiddenChangedListener == null || map == null) {
            return;
        }
        List<List<List<Double>>> zones = new ArrayList<>();
        for (ForbiddenBean zone : parent.getForbiddenList()) {
            RectF r = zone.forbiddenRectF;
            List<List<Double>> corners = new ArrayList<>();
            for (float[] c : new float[][]{{r.left, r.top}, {r.right, r.top}, {r.right, r.bottom}, {r.left, r.bottom}}) {
                // y is flipped because content y grows downward and map y grows upward. For
                // example, with startX 100, ratio 2, resolution 0.05 and origin_x -10, x = 300
                // maps to 200 / 2 * 0.05 - 10 = -5.0.
                corners.add(Arrays.asList((c[0] - map.getMapPointStartX()) / map.getRatio() * map.getResolution() + map.getOrigin_x(),
                        (map.getMapPointStartY() - c[1]) / map.getRatio() * map.getResolution() + map.getOrigin_y(), 0d));
            }
            zones.add(corners);
        }
        // An empty list is sent as the literal "[]".
        parent.onForbiddenChangedListener.onForbiddenChanged(zones.isEmpty() ? "[]" : JSONUtil.toJSON(zones));
    }

    /**
     * Moves the zone, stopping at the edges of the layout's content.
     */
    private void move(float dx, float dy) {
        float maxX = parent.getWidth();
        float maxY = parent.getHeight();
        // The step is clamped so the zone stays inside the layout's width and height. For example,
        // with left at 10, dx -30 becomes -10.
        dx = Math.max(-forbiddenRectF.left, Math.min(dx, maxX - forbiddenRectF.right));
        dy = Math.max(-forbiddenRectF.top, Math.min(dy, maxY - forbiddenRectF.bottom));
        forbiddenRectF.offset(dx, dy);
    }

    /**
     * Drags the bottom-right corner; the zone stays inside the content and never gets smaller than
     * the two handles side by side, so both stay reachable.
     */
    private void resize(float dx, float dy) {
        float scale = parent.getScale();
        // The minimum size is the sum of both handle sizes in content units. For example, two 48px
        // handles at zoom 2 give 48.
        float minWidth = (bmpDelete.getWidth() + bmpScale.getWidth()) / scale;
        float minHeight = (bmpDelete.getHeight() + bmpScale.getHeight()) / scale;
        // The edge clamp is applied first and the minimum size last, so the minimum size wins when
        // the two conflict.
        float right = Math.min(forbiddenRectF.right + dx, parent.getWidth());
        float bottom = Math.min(forbiddenRectF.bottom + dy, parent.getHeight());
        forbiddenRectF.right = Math.max(right, forbiddenRectF.left + minWidth);
        forbiddenRectF.bottom = Math.max(bottom, forbiddenRectF.top + minHeight);
    }

    private RectF handleRect(RectF out, Bitmap bmp, float centerX, float centerY) {
        float scale = parent.getScale();
        // The halves are divided by the zoom, so the handle keeps its bitmap size on screen.
        float halfWidth = bmp.getWidth() / 2f / scale;
        float halfHeight = bmp.getHeight() / 2f / scale;
        out.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        return out;
    }

    private void drawHandle(Canvas canvas, Bitmap bmp, RectF dst) {
        // The layout may already have recycled these bitmaps when the zone was removed, so
        // recycled ones are skipped.
        if (!bmp.isRecycled()) {
            canvas.drawBitmap(bmp, null, dst, bmpPaint);
        }
    }

    @Override
    public String toString() {
        return "ForbiddenBean{" + forbiddenRectF + ", focus=" + focus + '}';
    }
}
