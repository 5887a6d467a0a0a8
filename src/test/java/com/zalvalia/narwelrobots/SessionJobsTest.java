package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvalia.narwelrobots.login.mvp.view.LoginActivity;
import com.zalvalia.narwelrobots.login.mvp.view.SendVerificationActivity;
import com.zalvalia.narwelrobots.login.mvp.view.VerificationInputActivity;
import com.zalvalia.narwelrobots.main.mvp.view.DialogActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.PersonalInformationActivity;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import cn.jiguang.share.wechat.WechatAuth;
import cn.jpush.android.api.JPushInterface;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import standin.CloudStandIn;

/** Third-party sign-in, logging out, and being logged out by the cloud or a push. */
public class SessionJobsTest extends AccountTest {

    /** A WeChat user whose account has a phone goes straight to the main screen. */
    @Test
    public void weChatSignIn() {
        CloudStandIn.Account me = cloud.createAccount("86", "13800000001", null);
        me.identities.put("wechat", WechatAuth.user);
        openLogin();
        phone.tap("iv_login_by_wx");
        // Login mode 1 is what a WeChat sign-in stores. A Weibo sign-in stores 2, as the Weibo
        // test below checks.
        await(MainActivity.class);
        assertEquals(me.uuid, stored().getUUID(""));
        assertEquals(1, stored().getLoginMode());
    }

    /**
     * A Weibo user the cloud does not know (111202) binds a phone as a new user; a phone bound to
     * another Weibo user is refused (111501).
     */
    @Test
    public void weiboNewUserBindsPhone() {
        // This number already carries another Weibo identity, so asking for a code for it must be
        // refused.
        cloud.createAccount("86", "13600000005", "12345678").identities.put("weibo", "wb-other");
        openLogin();
        phone.tap("iv_login_by_sina");
        await(SendVerificationActivity.class);
        phone.type("rl_phone_number", "13600000005");
        phone.tap("tv_get_verification");
        awaitToast(str(R.string.login_user_has_bound, str(R.string.personal_bind_setting_sina)));
        phone.type("rl_phone_number", "13600000006");
        // The same button was just tapped. tapAgain is used for the repeat because the app ignores
        // quick repeats.
        tapAgain("tv_get_verification");
        await(VerificationInputActivity.class);
        phone.type("rl_verification", smsCode("13600000006"));
        await(MainActivity.class);
        assertEquals(SsoHandler.user, cloud.account("86", "13600000006").identities.get("weibo"));
        assertEquals(2, stored().getLoginMode());
    }

    /** A WeChat account without a phone (the reply has no mobile) binds one as an old user. */
    @Test
    public void weChatUserWithoutPhoneBindsOne() {
        // No mobile and no password, so the WeChat sign-in reply has no phone and the app asks for
        // one.
        CloudStandIn.Account me = cloud.createAccount("86", null, null);
        me.identities.put("wechat", WechatAuth.user);
        openLogin();
        phone.tap("iv_login_by_wx");
        await(SendVerificationActivity.class);
        phone.type("rl_phone_number", "13600000006");
        phone.tap("tv_get_verification");
        await(VerificationInputActivity.class);
        phone.type("rl_verification", smsCode("13600000006"));
        await(MainActivity.class);
        // The number is bound to the existing account, whose uuid stays the session's, rather than
        // to a new account.
        assertEquals("13600000006", me.mobile);
        assertEquals(me.uuid, stored().getUUID(""));
    }

    /**
     * Logging out from the drawer: the login screen, the stored session gone, push alias and tags
     * cleared.
     */
    @Test
    public void logOut() {
        CloudStandIn.Account me = signIn();
        cloud.addRobot(me, "m-1", "Robo", "v3.2.8");
        phone.tap("iv_show_drawer");
        phone.tap("piv_information");
        await(PersonalInformationActivity.class);
        phone.back();
        // Checked before logging out, so the empty tags at the end show that logout cleared them.
        assertFalse(JPushInterface.getCurrentTags().isEmpty());
        phone.tap("iv_show_drawer");
        phone.tap("tiv_logout");
        phone.tap("btn_info_dialog_confirm");
        await(LoginActivity.class);
        assertEquals("", stored().getAuthToken(""));
        assertEquals("", stored().getUUID(""));
        assertNull(JPushInterface.getCurrentAlias());
        assertTrue(JPushInterface.getCurrentTags().isEmpty());
    }

    /**
     * A push with code 0001 (logged in on another phone): the login screen under the reminder, the
     * session gone.
     */
    @Test
    public void loggedInElsewhere() {
        signIn();
        // Title and content are empty, so only the code decides where the app goes.
        String message = "{\"title\":\"\",\"code\":\"0001\",\"content\":\"\"}";
        // The custom message is delivered Base64-encoded, as the push receiver reads it.
        JPushInterface.deliverCustomMessage(phone.app,
                Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8)));
        phone.settle();
        await(DialogActivity.class);
        // The session is gone before the reminder is confirmed, not on the tap.
        assertEquals("", stored().getAuthToken(""));
        phone.tap("btn_info_dialog_confirm");
        await(LoginActivity.class);
    }

    /** A logout the cloud does not answer still ends on the login screen (ForcedLogoutEvent). */
    @Test
    public void logOutWithoutTheCloud() {
        signIn();
        // With the cloud stopped the logout request gets no answer. The app still logs out,
        // showing a dialog first.
        cloud.stop();
        phone.tap("iv_show_drawer");
        phone.tap("tiv_logout");
        phone.tap("btn_info_dialog_confirm");
        await(DialogActivity.class);
        phone.tap("btn_info_dialog_confirm");
        await(LoginActivity.class);
        assertEquals("", stored().getAuthToken(""));
    }

    /**
     * The main screen renews the token when it opens; once the cloud ends the session, its refusal
     * (130105) leads back to login.
     */
    @Test
    public void tokenRenewalAndExpiry() {
        signIn();
        // Signing in already renewed the token once. Zero here would mean renewal never ran.
        assertNotEquals(0, stored().getLastRenewalTokenTime());
        cloud.endSessions();
        phone.launch();
        // 2500 ms is past the splash's two-second wait, so the main screen opens and its renewal
        // meets the ended session.
        phone.pass(2500);
        await(DialogActivity.class);
        phone.tap("btn_info_dialog_confirm");
        await(LoginActivity.class);
        assertEquals("", stored().getAuthToken(""));
    }
}
