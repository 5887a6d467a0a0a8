/*
 * Shows a full-screen splash layout with a translucent status bar and navigation bar, waits two
 * seconds, then picks the next screen from stored login data. When the countdown ends, the auth
 * token, account number and UUID are read from SharePreferenceUtil. If all three are non-empty,
 * the main screen opens; otherwise the login screen opens. The splash then finishes, and the
 * overridden finish() cancels the timer. No presenter is used.
 */
package com.zalvalia.narwelrobots.main.mvp.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.base.BaseActivity;
import com.zalvalia.narwelrobots.base.BasePresenter;
import com.zalvalia.narwelrobots.util.ActivityStarter;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Set in startCountDownTime and cleared in finish(), so it is non-null only while a pending
     * onFinish can still fire.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        //半透明状态栏和导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initModule() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        //判断用户登录
        startCountDownTime();
    }

    @Override
    public void setSpecialListener() {
    }


    private void startCountDownTime() {
        // The timer runs 2000 ms with a 1000 ms tick. onTick is empty, so the only effect is one
        // onFinish call about two seconds after start().
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Each value is read with an empty-string default, so a missing key counts as
                // empty. Any one empty value sends the user to login: for example, a stored token
                // and phone number with no UUID still goes to LoginActivity.
                String authToken = SharePreferenceUtil.getInstance(SplashActivity.this)
                        .getAuthToken("");
                String phoneNumber = SharePreferenceUtil.getInstance(SplashActivity.this)
                        .getAccountNum("");
                String uuid = SharePreferenceUtil.getInstance(SplashActivity.this).getUUID("");
                // Only whether a token exists is logged, not the token itself; the phone number
                // and UUID are logged as-is.
                LogUtil.d(TAG, "hasAuthToken:" + !TextUtils.isEmpty(authToken) + " phoneNumber" + phoneNumber + " uuid:" + uuid);
                if (TextUtils.isEmpty(authToken) || TextUtils.isEmpty(phoneNumber)
                        || TextUtils.isEmpty(uuid)) {
                    //跳转到登录页面
                    LogTool.getInstance().i("P","To LoginActivity");
                    ActivityStarter.getInstance().startLoginActivity(SplashActivity.this);
                } else {
                    LogTool.getInstance().i("P","To MainActivity");
                    //跳转到主页面
                    ActivityStarter.getInstance().startMainActivity(SplashActivity.this);
                }
                // Finishing after starting the next screen removes the splash from the back stack,
                // so pressing back does not return to it. It also runs the finish() override
                // below.
                finish();
            }
        };
        //开启计时器
        countDownTimer.start();
    }

    @Override
    public void finish() {
        super.finish();
        // finish() can also be reached before the countdown ends. Cancelling stops a pending
        // onFinish from routing after the screen has closed. Nulling the field makes a repeated
        // finish() skip the cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // This screen makes no presenter calls, so none is created.
        return null;
    }
}
