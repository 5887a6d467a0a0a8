/*
 * Runs one shared 60-second resend countdown for verification codes and reports it over EventBus.
 * Each tick posts the whole seconds left, and both finishing and clearing post -1 to mark the end
 * of the countdown. The type, phone number and region code of the request that started it are
 * kept, so isGettingVerification can tell whether a new request matches the countdown that is
 * running.
 */
package com.zalvalia.narwelrobots.util;

import android.os.CountDownTimer;

import com.zalvalia.narwelrobots.login.event.VerificationCountDownTimeEvent;

import org.greenrobot.eventbus.EventBus;

public class VerificationCountDownTimerUtil {
    private static final String TAG="VerificationCountDownTimerUtil";

    private static CountDownTimer cdtVerification;
    private static int type;
    private static String phoneNumber;
    private static String regionCode;
    public static void startCountDownTime(int typeTemp, String mobileTemp, String regionCodeTemp){
        // Cancels any running countdown first, which posts -1 before the new one starts.
        clear();
        type=typeTemp;
        phoneNumber =mobileTemp;
        regionCode =regionCodeTemp;
        cdtVerification=new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left is posted as 59.
                EventBus.getDefault().post(new VerificationCountDownTimeEvent((int) (millisUntilFinished/1000)));
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new VerificationCountDownTimeEvent(-1));
                cdtVerification=null;
            }
        };
        cdtVerification.start();
    }

    public static boolean isGettingVerification(int typeTemp, String mobileTemp, String regionCodeTemp) {
        LogUtil.d(TAG,"type:"+type+" verificationType:"+typeTemp+" phoneNumber:"+phoneNumber+" mobile:"+mobileTemp+" regionCode:"+ regionCode+" code:"+regionCodeTemp);
        // The null check comes first and short-circuits, so the stored phone and region are
        // compared only while a timer exists.
        return cdtVerification != null && (typeTemp == type)
                && phoneNumber.equals(mobileTemp)
                && regionCode.equals(regionCodeTemp)
                ;
    }

    public static void clear(){
        if(cdtVerification !=null){
            cdtVerification.cancel();
            EventBus.getDefault().post(new VerificationCountDownTimeEvent(-1));
            cdtVerification=null;
            type = -1;
            phoneNumber = "";
        }
    }
}
