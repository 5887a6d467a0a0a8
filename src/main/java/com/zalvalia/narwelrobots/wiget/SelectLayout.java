/*
 * A compound view that inflates layout_selected with a room name label, a gap view and three
 * option buttons. Tapping a button reports 1, 2 or 3 to the registered OnCheckedChangeListener and
 * then highlights that button. When no listener is set, taps do nothing at all, not even the
 * highlight. Callers can also call selectIndex directly to show a choice without notifying the
 * listener.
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

public class SelectLayout extends RelativeLayout {

    private static final String TAG = "SelectedLayout";

    private Context mContext;
    private OnCheckedChangeListener onCheckedChangeListener;
    private TextView gap;
    /**
     * 1 to 3 names the highlighted button; the starting 0 matches none of them, so no button is
     * highlighted.
     */
    private int selectedIndex = 0;
    private TextView btn1;
    private TextView btn2;
    private TextView btn3;
    private TextView roomName;

    public SelectLayout(Context context) {
        this(context, null);
    }

    public SelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        initView();
        // initListener runs after initView because it attaches handlers to the buttons that
        // initView looks up.
        initListener();
    }

    private void initListener() {
        btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckedChangeListener != null) {

                    // The listener hears of the choice before the highlight changes, and a repeat
                    // tap on the same button reports it again.
                    onCheckedChangeListener.onCheckedChanged(1);
                    selectIndex(1);
                }
            }
        });
        btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckedChangeListener != null) {

                    onCheckedChangeListener.onCheckedChanged(2);
                    selectIndex(2);

                }
            }
        });
        btn3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckedChangeListener != null) {

                    onCheckedChangeListener.onCheckedChanged(3);
                    selectIndex(3);

                }
            }
        });
    }

    private void initView() {
        // Because the layout is attached to this view, the returned root is this layout, and the
        // lookups search its newly inflated children.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_selected, this, true);
        roomName = rootView.findViewById(R.id.room_name);
        btn1 = rootView.findViewById(R.id.btn_1);
        btn2 = rootView.findViewById(R.id.btn_2);
        btn3 = rootView.findViewById(R.id.btn_3);
        gap = rootView.findViewById(R.id.tv_gap);
    }

    public void selectIndex(int index) {
        this.selectedIndex = index;
        // The chosen button gets the selected background and white text, and the other two get the
        // unselected background and yellow text; an index outside 1 to 3 leaves all three
        // unselected.
        btn1.setBackgroundResource(selectedIndex == 1 ? R.drawable.btn_selected : R.drawable.btn_unselected);
        btn1.setTextColor(selectedIndex == 1 ? Color.parseColor("#ffffff") : Color.parseColor("#f1d000"));
        btn2.setBackgroundResource(selectedIndex == 2 ? R.drawable.btn_selected : R.drawable.btn_unselected);
        btn2.setTextColor(selectedIndex == 2 ? Color.parseColor("#ffffff") : Color.parseColor("#f1d000"));
        btn3.setBackgroundResource(selectedIndex == 3 ? R.drawable.btn_selected :R.drawable.btn_unselected);
        btn3.setTextColor(selectedIndex == 3 ? Color.parseColor("#ffffff") : Color.parseColor("#f1d000"));

    }

    public void setRoomName(String roomName){
        this.roomName.setText(roomName);
    }

    public void setGapNotSee() {
        // GONE, unlike INVISIBLE, also removes the space the gap view took up in the layout.
        gap.setVisibility(GONE);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Receives 1, 2 or 3 for the first, second or third button when the user taps one.
     */
    public interface OnCheckedChangeListener {
        /**
         * 方式的切换
         * @param checkedId
         */
        void onCheckedChanged(int checkedId);
    }
}
