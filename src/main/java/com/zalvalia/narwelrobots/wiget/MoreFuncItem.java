/*
 * Menu item row that inflates an icon and a description into itself and fills them from XML
 * attributes or setters. It can be switched between an active and a disabled look.
 * setItemClickable sets both the flag that onTouchEvent checks and the text color, so disabling an
 * item blocks touches and greys its label together.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

public class MoreFuncItem extends LinearLayout {

    private boolean clickable = true;

    public MoreFuncItem(Context context) {
        this(context, null);
    }

    public MoreFuncItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must precede initTypeArray, which writes into the icon and desc views that this call
        // looks up.
        initView();
        initTypeArray(attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the touch, so a disabled item neither fires a click nor passes
        // the event to its parent.
        if (!clickable) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    private void initTypeArray(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MoreFuncItem);
        if (array != null) {
            // Index 1 is the icon and index 0 the description text within
            // R.styleable.MoreFuncItem.
            Drawable icon = array.getDrawable(1);
            ImageView img = MoreFuncItem.this.icon;
            // The null checks here and in the setters keep this from failing if the layout lacks
            // either child id.
            if (img != null) {
                img.setImageDrawable(icon);
            }

            String text = array.getString(0);
            TextView desc = MoreFuncItem.this.desc;
            if (desc != null) {
                desc.setText(text);
            }

            array.recycle();
        }
    }

    private ImageView icon;
    private TextView desc;

    private void initView() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.more_func_item, this, true);
        icon = layout.findViewById(R.id.iv_more_func_icon);
        desc = layout.findViewById(R.id.tv_more_func_desc);
    }

    public void setIcon(int resId) {
        ImageView img = MoreFuncItem.this.icon;
        if (img != null) {
            img.setImageResource(resId);
        }
    }

    public void setIcon(Drawable drawable) {
        ImageView img = MoreFuncItem.this.icon;
        if (img != null) {
            img.setImageDrawable(drawable);
        }
    }

    public void setDesc(int resId) {
        TextView desc = MoreFuncItem.this.desc;
        if (desc != null) {
            desc.setText(getContext().getString(resId));
        }
    }

    public void setDesc(String text) {
        TextView desc = MoreFuncItem.this.desc;
        if (desc != null) {
            desc.setText(text);
        }
    }

    public void setItemClickable(boolean clickable) {
        this.clickable = clickable;

        setFocusable(clickable);
        setClickable(clickable);

        TextView desc = MoreFuncItem.this.desc;
        if (desc != null) {
            // Active items use white text, and disabled ones the grey given here.
            desc.setTextColor(clickable ? Color.WHITE : Color.parseColor("#808080"));
        }
    }
}
