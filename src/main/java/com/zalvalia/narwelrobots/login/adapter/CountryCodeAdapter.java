/*
 * Shows the country area-code list in a RecyclerView and marks one row as selected with a check
 * image. The selected index is the shared state: setCurrentSelectIndex sets it from a region code,
 * and tapping a row sets it directly. Each change refreshes the whole list so only one row shows
 * the mark. A tap also posts the chosen row's area code on the default EventBus. Each row shows a
 * Chinese or English name depending on LocalManageUtil's language check.
 */
package com.zalvalia.narwelrobots.login.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseAdapter;
import com.zalvalia.narwelrobots.login.bean.AreaCodeBean;
import com.zalvalia.narwelrobots.login.event.CountryCodeEvent;
import com.zalvalia.narwelrobots.util.CountryCodeUtil;
import com.zalvalia.narwelrobots.util.LocalManageUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CountryCodeAdapter extends BaseAdapter<RecyclerView.ViewHolder, AreaCodeBean.ResultBean> {
    /**
     * Starts from CountryCodeUtil's list; notifyDataSetChanged(List) can replace it, even with
     * null, which getItemCount counts as zero rows.
     */
    private List<AreaCodeBean.ResultBean> countryList = CountryCodeUtil.getCountyList();
    /**
     * Defaults to 0, so the first row shows the check mark until a selection is made.
     */
    private int currentSelectIndex;
    /**
     * This one instance is reused for every post, and each tap overwrites its region code before
     * posting it.
     */
    private CountryCodeEvent event = new CountryCodeEvent();
    private Context mContext;

    public CountryCodeAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void notifyDataSetChanged(List<AreaCodeBean.ResultBean> resultBeans) {
        countryList = resultBeans;
        notifyDataSetChanged();
    }

    /**
     * Picks the first row whose area code contains regionCode; with codes +1 and +86 and
     * regionCode "86", the index becomes 1. With no match or an empty list the old index stays,
     * but the list is still refreshed.
     */
    public void setCurrentSelectIndex(String regionCode) {
        if (countryList != null && countryList.size() != 0) {
            for (int i = 0; i < countryList.size(); i++) {
                if (countryList.get(i).getArea_code().contains(regionCode)) {
                    currentSelectIndex = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public int getCurrentSelectIndex() {
        return currentSelectIndex;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_country_code, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setNameAndCode(position);
        viewHolder.setClickListener(position);
    }

    @Override
    public int getItemCount() {
        return countryList == null ? 0 : countryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCountryName;
        private TextView tvCountryCode;
        private TextView tvGap;
        private ImageView ivSelect;
        private RelativeLayout rlItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvCountryName = itemView.findViewById(R.id.tv_country_name);
            this.tvCountryCode = itemView.findViewById(R.id.tv_county_code);
            this.tvGap = itemView.findViewById(R.id.tv_gap);
            this.ivSelect = itemView.findViewById(R.id.iv_select);
            this.rlItem = itemView.findViewById(R.id.rl_item);
        }

        void setNameAndCode(int position) {
            AreaCodeBean.ResultBean resultBean = countryList.get(position);
            final boolean isCN = LocalManageUtil.isCurrentLanguageCN(mContext);
            tvCountryName.setText(isCN ? resultBean.getArea_name() : resultBean.getArea_name_en());
            tvCountryCode.setText(resultBean.getArea_code());
            // The separator is hidden only on the last row.
            tvGap.setVisibility(position == countryList.size() - 1 ? View.GONE : View.VISIBLE);
            ivSelect.setVisibility(position == currentSelectIndex ? View.VISIBLE : View.GONE);
        }

        void setClickListener(final int position) {
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound.
                    currentSelectIndex = position;
                    // A full refresh is needed so the row checked before loses its mark; the
                    // current list is passed back unchanged.
                    notifyDataSetChanged(countryList);
                    event.setRegionCode(countryList.get(currentSelectIndex).getArea_code());
                    EventBus.getDefault().post(event);
                }
            });
        }
    }
}
