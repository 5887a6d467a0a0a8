/*
 * Builds a dimmed popup from the all-schema layout, sized to 85% of screen width and 70% of screen
 * height, with focus and outside touch enabled. It then looks up its scroll indicator, plan list
 * and add-plan row and keeps them in fields.
 */
package com.zalvalia.narwelrobots.wiget.popWindow.clean3;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.util.DensityUtil;
import com.zalvalia.narwelrobots.wiget.ZalvaliaRecyclerView;
import com.zalvalia.narwelrobots.wiget.indicator.ScrollIndicatorView;
import com.zyyoona7.popup.BasePopup;

public class AllSchemaPopup extends BasePopup<AllSchemaPopup> {
    private static final String TAG = "AllSchemaPopup";
    /**
     * Kept so initAttributes can read the screen size from it.
     */
    private Context mContext;

    private ScrollIndicatorView sivView;
    private ZalvaliaRecyclerView recyclerView;
    private RelativeLayout rlAddPlan;


    public static AllSchemaPopup create(Context context) {
        return new AllSchemaPopup(context);
    }

    /**
     * Private, so instances come only from create().
     */
    private AllSchemaPopup(Context context) {
        mContext = context;
        this.setContext(context);

    }

    @Override
    protected void initAttributes() {
        // Casting truncates the scaled sizes: on a 1000 x 2000 px screen the popup is 850 x 1400
        // px.
        this.setContentView(R.layout.layout_all_schema)
                //窗口的宽
                .setWidth((int) (DensityUtil.screenWidth(mContext) * 0.85f))
                //窗口的高
                .setHeight((int) (DensityUtil.screenHeight(mContext) * 0.7f))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, AllSchemaPopup popup) {
        sivView = findViewById(R.id.siv_plan);
        recyclerView = findViewById(R.id.rv_plans);

        rlAddPlan = findViewById(R.id.rl_add_plan);

    }
}
