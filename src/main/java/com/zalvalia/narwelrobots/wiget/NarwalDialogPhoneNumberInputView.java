/*
 * Provides a phone-number field with a tappable country-code prefix. The prefix starts from the
 * region code stored in preferences. Tapping it opens SelectRegionActivity with the current code,
 * and the chosen code comes back as a CountryCodeEvent on EventBus, which replaces regionCode and
 * the label. getCode extracts the numeric dialling code from the region string, and EventBus
 * registration follows attach and detach.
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
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NarwalDialogPhoneNumberInputView extends RelativeLayout {
    EditText etPhone;
    LinearLayout llCountryCode;
    RelativeLayout rlPhoneNumber;
    TextView tvZoneNum;


    private String regionCode;

    /**
     * Runs on the main thread because it writes to tvZoneNum. Later getCode calls use the new
     * regionCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onCountryCodeEvent(CountryCodeEvent event) {
        LogTool.getInstance().i("D","Data from EventBus : " + event);
        regionCode = event.getRegionCode();
        tvZoneNum.setText(regionCode);
    }


    public NarwalDialogPhoneNumberInputView(Context context) {
        this(context, null);
    }

    public NarwalDialogPhoneNumberInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetTextI18n")
    public NarwalDialogPhoneNumberInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is registered here and again in onAttachedToWindow, and unregistered in
        // onDetachedFromWindow. The isRegistered checks keep it from registering or unregistering twice.
        EventBus.getDefault().register(this);
        regionCode = SharePreferenceUtil.getInstance(context).getRegionCode();
        initView(context);
        //region code update
        tvZoneNum.setText(regionCode);
        setListener(context);
    }

    private void initView(Context context) {
        // Inflated straight into this layout, so the child lookups below search this view's own
        // tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_input_phone_number_in_dialog, this, true);
        etPhone = view.findViewById(R.id.et_phone_number);
        llCountryCode = view.findViewById(R.id.ll);
        tvZoneNum = view.findViewById(R.id.tv_zone_num);
        rlPhoneNumber = view.findViewById(R.id.rl_phone_number);
    }


    private void setListener(final Context context) {
        llCountryCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogTool.getInstance().i("Click : ll","To SelectRegionActivity",true);
                Intent intent = new Intent(context,SelectRegionActivity.class);
                // The current code is passed under "region_code" so the selection screen knows the
                // present choice.
                intent.putExtra("region_code",regionCode);
                context.startActivity(intent);
            }
        });
    }


    public String getPhoneNumber() {
        return etPhone.getText().toString().trim();
    }

    /**
     * Gets the country code.
     */
    public String getCode() {
        // Skips the first character, then collects digits until the first non-digit. For example,
        // "+86 X" gives "86", and a string of length 0 or 1 gives "".
        StringBuilder codeSb = new StringBuilder();
        for (int i = 1; i < regionCode.length(); i++) {
            if (regionCode.charAt(i) <= '9' && regionCode.charAt(i) >= '0') {
                codeSb.append(regionCode.charAt(i));

            } else {
                break;
            }
        }

        return codeSb.toString();
    }
    /**
     * Gets the country code.
     */
    public String getCode(String regionCodeInputYourOwn) {
        // Applies the same rule to a caller-supplied string instead of the stored regionCode.
        StringBuilder codeSb = new StringBuilder();
        for (int i = 1; i < regionCodeInputYourOwn.length(); i++) {
            if (regionCodeInputYourOwn.charAt(i) <= '9' && regionCodeInputYourOwn.charAt(i) >= '0') {
                codeSb.append(regionCodeInputYourOwn.charAt(i));

            } else {
                break;
            }
        }

        return codeSb.toString();
    }

    @Override
    public void startAnimation(Animation animation) {
        // Redirects any animation to the text field alone rather than the whole layout.
        etPhone.startAnimation(animation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered once, and EventBus rejects registering the same
        // subscriber twice, so a check comes first.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Guarded so that detaching after an unregister does not make EventBus complain about an
        // unknown subscriber.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public void setHighLight(boolean highlight){
        //highlight
        if (highlight) {
            etPhone.requestFocus();
        }
        // The container background and the text and hint colours switch together between the
        // highlighted and normal palettes.
        rlPhoneNumber.setBackgroundResource(highlight ? R.drawable.et_share_highlight : R.drawable.et_share_normal);
        etPhone.setTextColor(highlight ? 0xFF1D4A9F : 0xFFAFAFAF);
        etPhone.setHintTextColor(highlight ? 0xFF1D4A9F :0xFF868686);
    }
}
