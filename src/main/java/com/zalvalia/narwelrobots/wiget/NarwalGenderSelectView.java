/*
 * A two-option male/female selector inflated from a layout. Tapping either half highlights its
 * label and underline and dims the other half's pair. The choice is kept as an int, 0 for male and
 * 1 for female, that callers read with getGender. The layout's own colours show until the first
 * tap, after which setSex paints all four views.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

/**
 * 选择男女的View
 */

public class NarwalGenderSelectView extends RelativeLayout {
    private TextView tvMale;
    private TextView tvFemale;
    private LinearLayout llMale;
    private LinearLayout llFemale;
    private TextView tvMaleBaseLine;
    private TextView tvFemaleBaseLine;
    /**
     * These public colour fields are read on each setSex call, so changing them affects only the
     * next selection, not what is already painted.
     */
    public int highLightColor = 0xff1D4A9F;
    public int normalColor = 0xffE1EBFC;
    private Context mContext;
    /**
     * Starts at 0, so getGender reports male before any tap even though no highlight has been
     * painted yet.
     */
    int sex = 0; //0 male;1 female
    public NarwalGenderSelectView(Context context) {
        this(context,null);
    }

    public NarwalGenderSelectView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NarwalGenderSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        // initView must run first, because the listeners are attached to the views it looks up.
        setListener();
    }

    private void setListener() {
        llMale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
//                true male;false female
                setSex(true);
            }
        });
        llFemale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSex(false);
            }
        });
    }

    private void setSex(boolean b) {
        // true maps to 0 and false to 1; the calls below swap which label and underline get
        // highLightColor.
        sex = b ? 0 : 1;
        tvMale.setTextColor(b?highLightColor:normalColor);
        tvFemale.setTextColor(b?normalColor:highLightColor);
        tvMaleBaseLine.setBackgroundColor(b?highLightColor:normalColor);
        tvFemaleBaseLine.setBackgroundColor(b?normalColor:highLightColor);
    }

    private void initView() {
        // With attachToRoot true the returned view is this layout itself, so the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.layout_gender_select,this,true);
        llMale = (LinearLayout) view.findViewById(R.id.sex_male);
        llFemale = (LinearLayout) view.findViewById(R.id.sex_female);
        tvMale = (TextView)view.findViewById(R.id.text_male);
        tvFemale = (TextView)view.findViewById(R.id.text_female);
        tvMaleBaseLine = (TextView)view.findViewById(R.id.male_text);
        tvFemaleBaseLine = (TextView)view.findViewById(R.id.female_text);
    }

    /**
     * 返回当前选择的性别
     * @return 0  is male;1 is female
     * */
    public int getGender(){
       return sex;
    }
}
