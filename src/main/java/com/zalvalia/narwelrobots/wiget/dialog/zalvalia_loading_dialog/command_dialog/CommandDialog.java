/*
 * Shows a command-pending dialog with an optional message and a timeout countdown. The caller sets
 * the message, timeout and listener before showing it. When the dialog attaches to its window, the
 * timer starts and the text is shown or hidden, and the dialog becomes cancelable after a delay.
 * When it detaches, it becomes non-cancelable again, the message is cleared and the timer is
 * cancelled. If the countdown finishes while the dialog is still showing, the listener receives
 * the dialog. curCommand carries the command bean for whoever handles the dialog.
 */
package com.zalvalia.narwelrobots.wiget.dialog.zalvalia_loading_dialog.command_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvalia.narwelrobots.R;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.websocket.bean.BaseSendCommandBean;

/**
 * @ClassName CommandDialog
 * @Description 指令发送 dialog
 */
public class CommandDialog extends Dialog implements ICommandDialog {

    private static final String TAG = "CommandDialog";
    private TextView tvMessage;
    private String message;
    private CountDownTimer countDownTimer;
    private OnTimeOutListener listener;
    /**
     * Set to this in onCreate so the anonymous timer callbacks can hand the outer dialog to the
     * listener.
     */
    private CommandDialog dialog;

    private BaseSendCommandBean curCommand;

    public BaseSendCommandBean getCurCommand() {
        return curCommand;
    }

    public void setCurCommand(BaseSendCommandBean curCommand) {
        this.curCommand = curCommand;
    }

    public CommandDialog(@NonNull Context context) {
        this(context, R.style.MyCustomDialog);
    }

    public CommandDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_command_dialog);
        setDialogCancelable(false);
        dialog = this;
        initView();
    }

    private void initView() {
        tvMessage = (TextView) findViewById(R.id.tv_command_dialog_text);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private void setDialogCancelable(boolean isCancelable) {
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d(TAG, "onAttachedToWindow");
        // The no-argument Handler posts to the current thread's looper, so the back key and
        // outside touches dismiss the dialog only after 3000 ms of each attach.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setDialogCancelable(true);
            }
        },3000);
        //启动指令超时倒数计时器
        if(countDownTimer != null){
            // The timer exists only if setTimeOutMillis was called before showing; without it no
            // timeout is ever reported.
            countDownTimer.start();
        }

        // The message is read only here, at attach time, so setMessage must be called before show;
        // an empty or null message hides the view.
        if(tvMessage != null){
            if(!TextUtils.isEmpty(message)){
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(message);
            }else{
                tvMessage.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d(TAG, "onDetachedFromWindow");
        setDialogCancelable(false);

        if(tvMessage != null){
            // Clearing the message means a later show without a new setMessage call hides the text
            // view.
            message = "";
        }

        //取消上一个指令的倒数计时器
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    /**
     *  指令超时设置
     * @param timeoutMillis 超时时间
     */
    public void setTimeOutMillis(long timeoutMillis) {
        // For example, 1000 throws while 1001 is accepted.
        if(timeoutMillis <= 1000){
            throw new IllegalArgumentException("timeoutMillis should not be less than 1000 millis seconds");
        }
        initCountDownTimer(timeoutMillis);
    }

    public void setTimeOutListener(OnTimeOutListener listener) {
        this.listener = listener;
    }

    private void initCountDownTimer(final long timeout) {
        // Ticks come about every 1000 ms; with a 5000 ms timeout, a tick at about 2000 ms left has
        // 3000 ms elapsed, which is over 2000, so the dialog becomes cancelable.
        countDownTimer = new CountDownTimer(timeout, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.d(TAG, "onTick : " + millisUntilFinished);
                if(timeout - millisUntilFinished > 2000){
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                }
            }

            @Override
            public void onFinish() {
                LogUtil.d(TAG, "onFinish");
                // The listener is notified only while the dialog is still on screen.
                if (!dialog.isShowing()) return;
                if (listener != null) {
                    listener.onTimeOut(dialog);
                }
            }
        };
    }

    /**
     * The listener receives the dialog itself, so it can dismiss it or read getCurCommand.
     */
    public interface OnTimeOutListener {
        void onTimeOut(CommandDialog dialog);
    }
}
