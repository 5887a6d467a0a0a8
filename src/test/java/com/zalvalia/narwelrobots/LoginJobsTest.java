package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.zalvalia.narwelrobots.login.mvp.view.LoginActivity;
import com.zalvalia.narwelrobots.login.mvp.view.SelectRegionActivity;
import com.zalvalia.narwelrobots.login.mvp.view.SetNewPwdActivity;
import com.zalvalia.narwelrobots.login.mvp.view.VerificationInputActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;
import standin.CloudStandIn;

/** Logging in from the login screen: password, SMS code, and the area code picker. */
public class LoginJobsTest extends AccountTest {

    /**
     * Mobile and password lead to the main screen; the session is kept and pushes aim at this user.
     */
    @Test
    public void passwordLoginOpensMain() {
        CloudStandIn.Account me = signIn();
        // The session keeps the account's uuid and number. The push alias is the uuid, so pushes
        // reach this user.
        assertEquals(me.uuid, stored().getUUID(""));
        assertEquals("13800000001", stored().getAccountNum(""));
        assertEquals(me.uuid, JPushInterface.getCurrentAlias());
    }

    /**
     * An empty number is refused on the screen; a wrong password (111002) gets its message; an
     * account without a password (111003) is offered one by SMS.
     */
    @Test
    public void passwordLoginRefusals() {
        cloud.createAccount("86", "13800000001", "12345678");
        cloud.createAccount("86", "13800000002", null);
        openLogin();
        // In password mode tv_get_verification is the login button.
        phone.tap("tv_login_by_pwd");
        phone.tap("tv_get_verification");
        // An empty number is refused on the screen, before any request.
        awaitToast(str(R.string.login_please_enter_phone_num));
        phone.type("rl_phone_number", "13800000001");
        phone.type("rl_pwd", "87654321");
        // Past the repeat-tap window, so this login attempt is not ignored.
        tapAgain("tv_get_verification");
        awaitToast(str(R.string.login_enter_correct_pwd));
        phone.type("rl_phone_number", "13800000002");
        tapAgain("tv_get_verification");
        phone.until("the dialog", 5000, () -> phone.shows(str(R.string.login_new_user_pwd_no_set)));
        phone.tap(str(R.string.login_set_pwd));
        await(VerificationInputActivity.class);
        smsCode("13800000002");
    }

    /**
     * An unknown number (111001) gets a code; the first SMS login makes the account, which then
     * sets a password.
     */
    @Test
    public void unknownNumberBecomesAnAccount() {
        openLogin();
        phone.tap("tv_login_by_pwd");
        // A password login of an unknown number falls back to an SMS code.
        phone.type("rl_phone_number", "13900000009");
        phone.type("rl_pwd", "anything1");
        phone.tap("tv_get_verification");
        await(VerificationInputActivity.class);
        phone.type("rl_verification", smsCode("13900000009"));
        await(SetNewPwdActivity.class);
        phone.type("rl_pwd_1", "newpass1");
        phone.type("rl_pwd_2", "newpass1");
        phone.tap("tv_confirm");
        await(MainActivity.class);
        assertEquals("newpass1", cloud.account("86", "13900000009").password);
    }

    /**
     * The SMS code login: a 60 s countdown before a new code, a wrong code refused, the right one
     * opens main.
     */
    @Test
    public void smsCodeLogin() {
        cloud.createAccount("86", "13800000001", "12345678");
        openLogin();
        phone.type("rl_phone_number", "13800000001");
        phone.tap("tv_get_verification");
        await(VerificationInputActivity.class);
        String first = smsCode("13800000001");
        phone.pass(1000);
        assertNotEquals(str(R.string.login_reget_verification), phone.text("tv_count_down_time"));
        // During the countdown the label sends nothing, so the code stays the same.
        phone.tap("tv_count_down_time");
        assertEquals(first, smsCode("13800000001"));
        // After 60 s the label offers a new code.
        phone.pass(60000);
        assertEquals(str(R.string.login_reget_verification), phone.text("tv_count_down_time"));
        phone.tap("tv_count_down_time");
        phone.until("a new code", 5000, () -> !first.equals(smsCode("13800000001")));
        String second = smsCode("13800000001");
        // Types a code that is surely wrong: 111111 if the real code is 000000, else 000000.
        phone.type("rl_verification", second.equals("000000") ? "111111" : "000000");
        awaitToast(str(R.string.login_verification_error));
        phone.type("rl_verification", second);
        await(MainActivity.class);
    }

    /**
     * The area codes come from user/area; the picked one shows in the phone input and goes with the
     * login.
     */
    @Test
    public void pickAreaCode() {
        cloud.createAccount("852", "61234567", "12345678");
        openLogin();
        // "ll" is the area code row that opens the picker.
        phone.tap("ll");
        await(SelectRegionActivity.class);
        phone.tap("+852");
        await(LoginActivity.class);
        assertEquals("+852", phone.text("tv_zone_num"));
        phone.tap("tv_login_by_pwd");
        phone.type("rl_phone_number", "61234567");
        phone.type("rl_pwd", "12345678");
        phone.tap("tv_get_verification");
        await(MainActivity.class);
        // The picked area code is kept with the session.
        assertEquals("+852", stored().getRegionCode());
    }
}
