/*
 * Shows a swipeable card for each cleaning plan. Each card holds the plan's name, a room map view
 * and a more-info button. The caller supplies the list through the constructor or
 * notificationDataChanged. Every data change rebuilds all pages, because getItemPosition always
 * reports POSITION_NONE. Map drawing waits for the map view's first layout pass, and a tap on the
 * more-info icon passes the plan, position and card to the registered OnCardViewClickListener.
 */
package com.zalvalia.narwelrobots.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.main.bean.BaseMapBeanWithSchema;
import com.zalvalia.narwelrobots.main.bean.CleanProjectBean;
import com.zalvalia.narwelrobots.util.ClickUtil;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.wiget.IdleRoomMapView;
import com.zalvalia.narwelrobots.wiget.cardview.CardView;

import java.util.ArrayList;

public class PlanPagerAdapter extends PagerAdapter {

    private static final String TAG = "PlanPagerAdapter";
    /**
     * Held by reference; a null list gives zero pages, so instantiateItem is never asked for one.
     */
    private ArrayList<BaseMapBeanWithSchema> dataList;
    private OnCardViewClickListener listener;

    public PlanPagerAdapter() {
    }

    public PlanPagerAdapter(ArrayList<BaseMapBeanWithSchema> dataList) {
        this.dataList = dataList;
    }

    /**
     * Swaps in the new list and asks the ViewPager to refresh; because getItemPosition always
     * returns POSITION_NONE, every card is recreated rather than rebound.
     */
    public void notificationDataChanged(ArrayList<BaseMapBeanWithSchema> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (dataList == null) ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LogUtil.d(TAG, "instantiateItem : ");
        Context context = container.getContext();
        // getCount keeps position below the list size, so the list is non-null and the index is
        // valid here.
        final BaseMapBeanWithSchema baseMapBeanWithSchema = dataList.get(position);
        final CleanProjectBean.ResultBean.SchemeBean schemeBean = baseMapBeanWithSchema.getSchemeBean();

        final CardView cardView = (CardView) LayoutInflater.from(context).inflate(R.layout.item_plan_pager_card, null);
        final IdleRoomMapView roomMapView = (IdleRoomMapView) cardView.findViewById(R.id.roomView);
        TextView name = (TextView) cardView.findViewById(R.id.tv_plan_name);
        ImageView moreInfo = (ImageView) cardView.findViewById(R.id.iv_plan_more_info);
        // The first plan always gets the default-plan label whatever its scheme name is; later
        // plans fall back to the generic plan label only when their name is null or empty.
        if (position == 0) {
            name.setText(context.getString(R.string.station_default_plan));
        } else {
            name.setText(TextUtils.isEmpty(schemeBean.getScheme_name()) ? context.getString(R.string.clean_plan) : schemeBean.getScheme_name());
        }
        // The map needs its laid-out size before it can draw, so the data is handed over on the
        // first global layout. The listener removes itself first so later layouts don't reload the
        // map.
        roomMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                roomMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                roomMapView.setMapDataWithSchema(baseMapBeanWithSchema);
            }
        });
        moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil.isFastClick with 1000 decides whether this tap is dropped as a repeat;
                // the listener field is read at click time, so one set after the card was built
                // still gets the tap.
                if (ClickUtil.isFastClick(1000, v)) return;
                if (listener != null) {
                    listener.onCardViewClickListener(v, schemeBean, position, cardView);
                }
            }
        });
        // The card was inflated without a parent, so it must be added here for the pager to show
        // it; destroyItem removes the same view.
        container.addView(cardView);
        return cardView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setOnCardViewClickListener(OnCardViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnCardViewClickListener {
        void onCardViewClickListener(View v, CleanProjectBean.ResultBean.SchemeBean schemeBean, int position, CardView cardView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the pager discard and reinstantiate every page on each notifyDataSetChanged.
        return POSITION_NONE;
    }
}
