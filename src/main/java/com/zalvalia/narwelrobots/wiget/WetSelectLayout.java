/*
 * Shows a room name beside three tappable text buttons, numbered 1 to 3, that act as a
 * single-choice selector. A tap reports its number to the registered listener and then restyles
 * all three buttons through selectIndex, which callers can also use to set the choice from code.
 * The choice lives only in selectedIndex. Its starting value 0 matches no button, and any number
 * outside 1 to 3 passed to selectIndex styles all three as unselected.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

public class WetSelectLayout extends RelativeLayout {

    private static final String TAG = "WetSelectLayout";
    private Context mContext;
    private TextView btn1, btn2, btn3;
    private TextView roomName;
    private TextView gap;
    private int selectedIndex = 0;
    private OnCheckedChangeListener onCheckedChangeListener;

    public WetSelectLayout(Context context) {
        this(context, null);
    }

    public WetSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WetSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListener();
    }

    /**
     * Each handler runs only when a listener is set; with none, a tap neither reports nor moves
     * the highlight. The listener is told before the buttons are restyled.
     */
    private void initListener() {
        btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(1);
                    selectIndex(1);
                }
            }
        });
        btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(2);
                    selectIndex(2);
                }
            }
        });
        btn3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(3);
                    selectIndex(3);
                }
            }
        });
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_wet_selected, this, true);
        roomName = (TextView) view.findViewById(R.id.room_name);
        btn1 = (TextView) view.findViewById(R.id.btn_1);
        btn2 = (TextView) view.findViewById(R.id.btn_2);
        btn3 = (TextView) view.findViewById(R.id.btn_3);
        gap = (TextView) view.findViewById(R.id.tv_gap);
    }

    /**
     * Restyles every button on each call, so the old choice is cleared without being tracked. For
     * example, selectIndex(2) gives button 2 the checked background and white text, and gives
     * buttons 1 and 3 the unchecked background and the fixed color text. It does not call the
     * listener, so setting a value from code raises no callback.
     */
    public void selectIndex(int index) {
        selectedIndex = index;
        btn1.setBackgroundResource(selectedIndex == 1 ? R.drawable.shape_plan_clean_wet_checked : R.drawable.shape_plan_clean_wet_unchecked);
        btn1.setTextColor(selectedIndex == 1 ? Color.WHITE : Color.parseColor("#1D4A9F"));
        btn2.setBackgroundResource(selectedIndex == 2 ? R.drawable.shape_plan_clean_wet_checked : R.drawable.shape_plan_clean_wet_unchecked);
        btn2.setTextColor(selectedIndex == 2 ? Color.WHITE : Color.parseColor("#1D4A9F"));
        btn3.setBackgroundResource(selectedIndex == 3 ? R.drawable.shape_plan_clean_wet_checked : R.drawable.shape_plan_clean_wet_unchecked);
        btn3.setTextColor(selectedIndex == 3 ? Color.WHITE : Color.parseColor("#1D4A9F"));
    }

    public void setRoomName(String name) {
        this.roomName.setText(name);
    }

    /**
     * Only hides the divider; nothing in this class shows it again.
     */
    public void setGapNotSee() {
        gap.setVisibility(GONE);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int index);
    }
}
