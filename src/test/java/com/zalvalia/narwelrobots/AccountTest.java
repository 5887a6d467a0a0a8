package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.zalvalia.narwelrobots.login.mvp.view.LoginActivity;
import com.zalvalia.narwelrobots.util.SharePreferenceUtil;

/**
 * What the account job tests share: the login screen reached from the launcher, the SMS code the
 * cloud sent (a person reads it in the run's output), texts by resource and the stored session.
 */
public abstract class AccountTest extends WithApp {

    /** Taps the launcher icon and waits out the splash; ends on the login screen. */
    protected void openLogin() {
        phone.launch();
        // Phone time is advanced past the splash before top() checks the screen.
        phone.pass(2500);
        phone.top(LoginActivity.class);
    }

    /** The latest code the cloud sent to +86 mobile. */
    protected String smsCode(String mobile) {
        // "86" is the country code of the number.
        String code = cloud.lastSmsCode("86", mobile);
        assertNotNull("no SMS code sent to " + mobile, code);
        return code;
    }

    /** Waits (phone time) for the screen of that class to be on top, as replies come in. */
    protected void await(Class<? extends Activity> screen) {
        // The 5000 ms are phone time, not real time.
        phone.until(screen.getSimpleName(), 5000, () -> screen.isInstance(phone.top()));
    }

    /** Waits (phone time) for a toast with this text to be the latest. */
    protected void awaitToast(String text) {
        phone.until("the toast " + text, 5000, () -> text.equals(phone.lastToast()));
    }

    /**
     * The screens drop a second tap on the same view id within a second of real time (ClickUtil).
     */
    protected void tapAgain(String idOrText) {
        try {
            // A real sleep, not phone.pass, because ClickUtil measures real time.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // Turned unchecked so that callers need not declare it.
            throw new IllegalStateException(e);
        }
        phone.tap(idOrText);
    }

    /** A text of the app's resources, as the screens show it. */
    protected String str(int id, Object... args) {
        return phone.app.getString(id, args);
    }

    /** What the app keeps on the phone (session, account, region). */
    protected SharePreferenceUtil stored() {
        return SharePreferenceUtil.getInstance(phone.app);
    }
}
