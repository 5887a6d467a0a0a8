package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalvalia.narwelrobots.login.mvp.view.SendVerificationActivity;
import com.zalvalia.narwelrobots.login.mvp.view.SetNewPwdActivity;
import com.zalvalia.narwelrobots.login.mvp.view.VerificationInputActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.EditPasswordActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.PersonalInformationActivity;
import com.zalvalia.narwelrobots.register.mvp.view.RegisterActivity;

import org.junit.Test;

import standin.CloudStandIn;

/** Passwords: forgotten, changed by SMS or with the old one, and set when registering. */
public class PasswordJobsTest extends AccountTest {

    /**
     * A code to the phone (its area code picked on this screen), a new password, logged in; an
     * unregistered number and unequal passwords are refused.
     */
    @Test
    public void forgottenPassword() {
        // Registered under 852, so the screen must be switched to that area code before the number
        // is looked up.
        cloud.createAccount("852", "61234567", "oldpass1");
        openLogin();
        phone.tap("tv_login_by_pwd");
        phone.tap("tv_forget_pwd");
        await(SendVerificationActivity.class);
        phone.tap("ll");
        phone.tap("+852");
        // One digit off the registered number, so no account matches it.
        phone.type("rl_phone_number", "61234560");
        phone.tap("tv_get_verification");
        awaitToast(str(R.string.login_user_not_register));
        phone.type("rl_phone_number", "61234567");
        tapAgain("tv_get_verification");
        await(VerificationInputActivity.class);
        // The code the cloud recorded as sent to that number.
        phone.type("rl_verification", cloud.lastSmsCode("852", "61234567"));
        await(SetNewPwdActivity.class);
        phone.type("rl_pwd_1", "newpass1");
        phone.type("rl_pwd_2", "newpass2");
        phone.tap("tv_confirm");
        awaitToast(str(R.string.login_forget_pwd_set_diff_pwd));
        // Only the second field is retyped; the first still holds newpass1.
        phone.type("rl_pwd_2", "newpass1");
        tapAgain("tv_confirm");
        await(MainActivity.class);
        // Checked on the cloud's side, not only by reaching the main screen.
        assertEquals("newpass1", cloud.account("852", "61234567").password);
    }

    /** From the profile: a code to the account's own phone, a new password, back on the profile. */
    @Test
    public void changePasswordBySms() {
        signIn();
        phone.tap("iv_show_drawer");
        phone.tap("piv_information");
        phone.tap("tiv_change_pwd");
        await(SendVerificationActivity.class);
        // Only the end is compared, so whatever the screen shows before the number is left open.
        assertTrue(phone.text("tv_phone").endsWith("13800000001"));
        tapAgain("tv_get_verification");
        await(VerificationInputActivity.class);
        phone.type("rl_verification", smsCode("13800000001"));
        await(SetNewPwdActivity.class);
        phone.type("rl_pwd_1", "changed1");
        phone.type("rl_pwd_2", "changed1");
        phone.tap("tv_confirm");
        awaitToast(str(R.string.login_reset_pwd_success));
        await(PersonalInformationActivity.class);
        assertEquals("changed1", cloud.account("86", "13800000001").password);
    }

    /**
     * EditPasswordActivity (opened by class only): the old password and the new one twice; a wrong
     * old one is refused.
     */
    @Test
    public void changePasswordWithTheOldOne() {
        signIn();
        phone.start(new Intent(phone.app, EditPasswordActivity.class));
        // A wrong old password first; both new fields stay filled for the second try.
        phone.type("rl_pwd_origin", "wrongpass");
        phone.type("rl_pwd", "changed1");
        phone.type("rl_pwd_confirm", "changed1");
        phone.tap("tv_edit_password_confirm");
        awaitToast(str(R.string.password_incorrect));
        phone.type("rl_pwd_origin", "12345678");
        phone.tap("tv_edit_password_confirm");
        awaitToast(str(R.string.upgrade_pwd_success));
        await(MainActivity.class);
        assertEquals("changed1", cloud.account("86", "13800000001").password);
    }

    /**
     * RegisterActivity (opened by class only): code, password, nickname, create, logged in; a
     * registered number is refused.
     */
    @Test
    public void register() {
        // Already registered, so the first attempt is refused before the free number is used.
        cloud.createAccount("86", "13700000008", "12345678");
        fillRegistration();
        // Typed over the number the code was sent to; 13700000007 is typed back for the real
        // attempt.
        phone.type("rl_phone_number", "13700000008");
        phone.tap("tv_register_confirm");
        awaitToast(str(R.string.register_mobile_registered));
        phone.type("rl_phone_number", "13700000007");
        phone.tap("tv_register_confirm");
        await(MainActivity.class);
        CloudStandIn.Account me = cloud.account("86", "13700000007");
        assertEquals("regpass1", me.password);
        assertEquals("Robin", me.nickname);
    }

    /** Without the cloud, creating the account stops its spinner and says it failed. */
    @Test
    public void registeringWithoutTheCloud() {
        fillRegistration();
        // Stopped only once the form is filled, since getting the SMS code still needs the cloud.
        cloud.stop();
        phone.tap("tv_register_confirm");
        awaitToast(str(R.string.register_fail));
    }

    /** RegisterActivity with 13700000007, its SMS code, a password and a nickname filled in. */
    private void fillRegistration() {
        phone.start(new Intent(phone.app, RegisterActivity.class));
        phone.type("rl_phone_number", "13700000007");
        phone.tap("tv_count_down_time");
        awaitToast(str(R.string.register_get_code_success));
        // The SMS code goes into rl_pwd and the password into rl_pwd_confirm; register() then
        // finds regpass1 as the account's password.
        phone.type("rl_pwd", smsCode("13700000007"));
        phone.type("rl_pwd_confirm", "regpass1");
        phone.type("rl_nickname", "Robin");
    }
}
