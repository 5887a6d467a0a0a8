/*
 * A phone-number field paired with a country-code selector. The region code starts from the value
 * saved in SharedPreferences, is shown beside the field, and is replaced by a CountryCodeEvent
 * from EventBus or by setAreaCode. Tapping the country-code area opens SelectRegionActivity with
 * the current code. Focus on the number field highlights its underline, and clicks or focus on the
 * surrounding row are passed on to the field. getCode turns the region code into its digits for
 * callers.
 */
package com.zalvalia.narwelrobots.wiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.login.event.CountryCodeEvent;
import com.zalvalia.narwelrobots.login.mvp.view.SelectRegionActivity;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 输入手机号码及选择国家区号的自定义View
 */

public class NarwalPhoneNumberInputView extends RelativeLayout {
    private static final String TAG = "NarwalPhoneNumberInputView";
    LinearLayout llCountryCode;
    EditText etPhone;
    RelativeLayout rlPhoneNumber;
    TextView tvBaseLine;
    TextView tvZoneNum;
    String regionCode;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onCountryCodeEvent(CountryCodeEvent countryCodeEvent) {
        LogTool.getInstance().i("D", "Data from EventBus : " + countryCodeEvent);
        // The event replaces the stored code, so later getCode calls and the next region-picker
        // launch use it.
        regionCode = countryCodeEvent.getRegionCode();
        tvZoneNum.setText(regionCode);
    }

    public NarwalPhoneNumberInputView(Context context) {
        this(context, null);
    }

    public NarwalPhoneNumberInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetTextI18n")
    public NarwalPhoneNumberInputView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view stays subscribed from construction until onDetachedFromWindow.
        EventBus.getDefault().register(this);
        regionCode = SharePreferenceUtil.getInstance(context).getRegionCode();
        initView(context);
        setListener(context);
        // Must follow initView, which looks up tvZoneNum.
        tvZoneNum.setText(regionCode);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_input_phone_number, this, true);
        tvBaseLine = view.findViewById(R.id.tv_phone_number);
        etPhone = view.findViewById(R.id.et_phone_number);
        llCountryCode = view.findViewById(R.id.ll);
        tvZoneNum = view.findViewById(R.id.tv_zone_num);
        rlPhoneNumber = view.findViewById(R.id.rl_phone_number);
    }

    private void setListener(final Context context) {
        etPhone.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The underline uses the same highlight and normal colours as the gender and
                // verification views, dark while the field has focus.
                tvBaseLine.setBackgroundColor(b ? 0xff1D4A9F : 0xffE1EBFC);
            }
        });
        rlPhoneNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                etPhone.requestFocus();
            }
        });
        // Focus landing on the row is handed to the EditText so typing goes to the field.
        rlPhoneNumber.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                etPhone.requestFocus();
            }
        });
        llCountryCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LogTool.getInstance().i("Click : ll", "To SelectRegionActivity", true);
                Intent intent = new Intent(context, SelectRegionActivity.class);
                // The current code is sent under "region_code" to the picker; its choice comes
                // back through the CountryCodeEvent handler above.
                intent.putExtra("region_code", regionCode);
                context.startActivity(intent);
            }
        });
    }

    public void setPhoneNumber(String phoneNumber) {
        etPhone.setText(phoneNumber);
        // Places the cursor after the last character of the new text.
        etPhone.setSelection(phoneNumber.length());
    }

    public String getPhoneNumber() {
        // Leading and trailing whitespace is removed.
        return etPhone.getText().toString().trim();
    }

    public String getCode() {
        LogUtil.d(TAG, "regionCode：" + regionCode);
        StringBuilder code = new StringBuilder();
        // 跳过首字符，取其后连续的数字
        for (int i = 1; i < regionCode.length(); i++) {
            if (regionCode.charAt(i) > '9' || regionCode.charAt(i) < '0') {
                break;
            }
            code.append(regionCode.charAt(i));
        }
        return code.toString();
    }
    /**
     * Applies the same digit extraction to the argument; the stored regionCode is neither read nor
     * changed.
     */
    public String getCode(String regionCode) {
        LogUtil.d(TAG, "regionCode：" + regionCode);
        StringBuilder code = new StringBuilder();
        for (int i = 1; i < regionCode.length(); i++) {
            if (regionCode.charAt(i) > '9' || regionCode.charAt(i) < '0') {
                break;
            }
            code.append(regionCode.charAt(i));
        }
        return code.toString();
    }


    @Override
    public void startAnimation(Animation animation) {
        // Only the EditText animates, so an animation applied to this view moves the field while
        // the country code stays still.
        etPhone.startAnimation(animation);
    }

    public void setAreaCode(String regionCode) {
        // Has the same effect on the stored and shown code as a CountryCodeEvent.
        this.regionCode = regionCode;
        tvZoneNum.setText(this.regionCode);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors the registration made in the constructor; the check skips unregistering when the
        // view is no longer subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
