/*
 * Shows a looping loading animation after a command is sent. When a nonzero timeout in
 * milliseconds is given, it also closes itself once that time passes. Layout, listeners and the
 * animation are set up in onCreate on the first show, and the animation runs only while the window
 * is attached. Each show schedules a fresh Timer and task in onShow. Each dismissal cancels and
 * drops them, so closing early stops the pending automatic dismissal.
 */
package com.zalvalia.narwelrobots.wiget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zalvalia.narwelrobots.App;
import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 *  发送指令后 展示的加载动画提示 Dialog
 */
public class ZalvaliaCommandDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    private static final String TAG = "ZalvaliaCommandDialog";
    private ImageView img;
    private Animation animation;

    /**
     * Zero means no automatic dismissal; the one-argument constructor leaves it at zero.
     */
    private long timeout;
    private Timer timer;
    private TimerTask timerTask;


    public ZalvaliaCommandDialog(@NonNull Context context) {
        super(context);
    }

    public ZalvaliaCommandDialog(@NonNull Context context, long timeout) {
        super(context);
        this.timeout = timeout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_command_loading_dialog);
        setCancelable(false);
        setOnDismissListener(this);
        setOnShowListener(this);
        initView();
    }

    /**
     * onCreate calls setCancelable(false) on the first show, overwriting any earlier value, so
     * call this after the dialog has been shown to keep the setting.
     */
    public void setDialoCancelable(boolean cancelable){
        setCancelable(cancelable);
    }

    private void initView() {
        img = findViewById(R.id.iv_loading);
        animation = AnimationUtils.loadAnimation(App.getContext(), R.anim.dialog_load_animation);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d(TAG, "onAttachedToWindow ==== ");
        img.startAnimation(animation);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d(TAG, "onDetachedFromWindow ==== ");
        img.clearAnimation();
    }

    /**
     * Both are nulled so the next onShow builds new ones, since a cancelled Timer or TimerTask
     * cannot be scheduled again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        LogUtil.d(TAG, "onShow ===== ");
        if (timeout != 0) {
            LogUtil.d(TAG, "超时时长: " + timeout);
            if (timer == null) {
                timer = new Timer();
            }
            if (timerTask == null) {
                timerTask = new DismissTimerTask();
            }
            timer.schedule(timerTask, timeout); // 取消弹窗
        }
    }

    /**
     * Runs on the Timer's own background thread; the isShowing check skips the dismissal when the
     * dialog has already closed.
     */
    class DismissTimerTask extends TimerTask {

        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    }
}
