/*
 * A verification-code input row with a countdown button. Focus or taps on the field, its icon or
 * the row go through checkHighLight, which focuses the field and switches the underline colour and
 * icon between selected and normal. Tapping the countdown text only notifies the listener; the
 * caller decides when to start the 60-second countdown with doCountDown, which disables the button
 * and shows the remaining seconds until it re-enables it.
 */
package com.zalvalia.narwelrobots.wiget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;

/**
 * 录入验证码
 */

public class NarwalVerificationView extends RelativeLayout {
    private Context mContext;
    private TextView tvCountDownTimer;
    private TextView tvBaseLine;
    private EditText etVerification;
    private ImageView ivVerificationIcon;
    private RelativeLayout rlLoginVerification;
    /**
     * Holds the timer from the latest doCountDown call.
     */
    private CountDownTimer countDownTimer;
    private OnClickCountDownTimerListener listener;

    public interface OnClickCountDownTimerListener {
        void onCountDown();
    }

    public NarwalVerificationView(Context context) {
        this(context, null);
    }

    public NarwalVerificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NarwalVerificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        setListener();
    }

    private void setListener() {
        etVerification.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus highlights and losing it resets, since the flag is passed straight
                // through.
                checkHighLight(b);
            }
        });
        tvCountDownTimer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onCountDown();
                }
            }
        });
        ivVerificationIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the icon always highlights, and checkHighLight then moves focus to the
                // field.
                checkHighLight(true);
            }
        });
        rlLoginVerification.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the row gains focus, checkHighLight moves it on to the field; losing focus
                // resets the highlight.
                checkHighLight(b);
            }
        });
    }

    private void checkHighLight(boolean b) {
        if (b){
            // Requesting focus makes the field's own focus listener call checkHighLight(true)
            // again, and that repeated call sets the same colours on a field that already has
            // focus.
            etVerification.requestFocus();
        }
        tvBaseLine.setBackgroundColor(b ? 0xff1D4A9F : 0xffE1EBFC);
        ivVerificationIcon.setBackgroundResource(b ? R.drawable.iv_verification_2_selected : R.drawable.iv_verification_2);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_input_verification, this, true);
        tvCountDownTimer = (TextView) view.findViewById(R.id.tv_count_down_time);
        tvBaseLine = (TextView)view.findViewById(R.id.tv_verification);
        etVerification = (EditText)view.findViewById(R.id.et_verification);
        ivVerificationIcon = (ImageView)view.findViewById(R.id.iv_verification_icon);
        rlLoginVerification = (RelativeLayout)view.findViewById(R.id.rl_login_verification);
    }

    /**
     * 开始验证码请求倒计时
     */
    public void doCountDown() {
        // The string resource is used as a format pattern that receives the remaining whole
        // seconds.
        final String count = mContext.getString(R.string.tv_count_down_time_elapse);

        // 60 000 ms in total with a tick every 1 000 ms; the first tick comes right after start,
        // so the button turns inactive at once.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                tvCountDownTimer.setClickable(false);
                tvCountDownTimer.setBackground(mContext.getDrawable(R.drawable.bg_count_down_time_unactive_shape));
                // Integer division floors: a tick with 59 980 ms left shows 59.
                tvCountDownTimer.setText(String.format(count, l / 1000));
                tvCountDownTimer.setTextColor(Color.WHITE);
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its active background, its request text and
                // the highlight colour.
                tvCountDownTimer.setClickable(true);
                tvCountDownTimer.setBackground(mContext.getDrawable(R.drawable.bg_count_down_time_active_shape));
                tvCountDownTimer.setText(mContext.getString(R.string.login_get_verification));
                tvCountDownTimer.setTextColor(0xff1D4A9F);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void startAnimation(Animation animation){
        // Only the input field is animated, not the whole row.
        etVerification.startAnimation(animation);
    }

    public String getVerify(){
       // Leading and trailing whitespace is removed.
       return etVerification.getText().toString().trim();
    }

    public void setListener(OnClickCountDownTimerListener listener){
        // Replaces any earlier listener; with null, taps on the countdown text do nothing.
        this.listener = listener;
    }

}
