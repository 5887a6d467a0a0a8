/*
 * Signed-in UI tests that reach the profile screen through the drawer, drive it by view names, and
 * check both the toast and the account record the cloud holds. The first saves nickname, sex and
 * avatar, then reopens the app to see them shown again. The second binds WeChat, is refused Weibo
 * because another account already holds that identity, and unbinds WeChat after a confirm dialog.
 * The third logs in with WeChat, unbinds it, and expects to be sent back to the login screen.
 */
package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvalia.narwelrobots.login.mvp.view.LoginActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.PersonalInformationActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import standin.CloudStandIn;

/** The profile from the drawer: nickname, sex, avatar, and the WeChat / Weibo bindings. */
public class ProfileJobsTest extends SignedIn {
    /**
     * Image bytes written to a cache file and picked as the new avatar.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * Needs the main screen with its drawer button showing, and fails unless the profile activity
     * ends up on top.
     */
    private void openProfile() {
        phone.tap("iv_show_drawer");
        phone.tap("piv_information");
        phone.top(PersonalInformationActivity.class);
    }

    @Test
    public void nicknameSexAndAvatarAreSavedAndShownAgain() throws Exception {
        CloudStandIn.Account me = signIn();
        openProfile();
        // The mobile row shows the country code in parentheses, a space, then the number.
        assertEquals("(+86) 13800000001", textIn("tiv_mobile", R.id.tv_personal_info_content));
        phone.tap("tiv_nick_name");
        phone.type("et_dialog_content", "Ann");
        phone.tap("btn_dialog_confirm");
        eventually(() -> assertEquals(str(R.string.personal_info_change_nickname_success), phone.lastToast()));
        // Reads the cloud-side account, so this checks the nickname reached the server, not just
        // the screen.
        assertEquals("Ann", me.nickname);

        phone.tap("tiv_sex");
        phone.tap("female");
        phone.back();
        eventually(() -> assertEquals(str(R.string.personal_info_update_sex_success), phone.lastToast()));
        // Choosing female is stored as sex 1 in the account record.
        assertEquals(1, me.sex);
        // Waits because the profile screen comes back only after the picker closes.
        eventually(() -> phone.top(PersonalInformationActivity.class));
        assertEquals(str(R.string.female), textIn("tiv_sex", R.id.tv_personal_info_content));
        assertEquals("Ann", textIn("tiv_nick_name", R.id.tv_personal_info_content));

        phone.tap("iiv_head");
        phone.answerPermissions(true);
        File picture = new File(phone.app.getCacheDir(), "me.png");
        Files.write(picture.toPath(), PNG);
        phone.pick(picture);
        // The avatar field stays null until the upload is saved; its URL must then lie under the
        // cloud's files/ path.
        phone.until("the avatar saved", 5000, () -> me.avatar != null);
        assertTrue(me.avatar, me.avatar.startsWith(cloud.baseUrl() + "files/"));
        eventually(() -> toast(R.string.upload_avatar_success));

        // After a restart the values are read again, so they cannot come from the screen instance
        // that set them.
        reopen();
        eventually(() -> phone.find("iv_show_drawer"));
        openProfile();
        assertEquals("Ann", textIn("tiv_nick_name", R.id.tv_personal_info_content));
        assertEquals(str(R.string.female), textIn("tiv_sex", R.id.tv_personal_info_content));
    }

    @Test
    public void bindAndUnbindWeChatAndWeibo() throws Exception {
        CloudStandIn.Account me = signIn();
        // This second account already holds the Weibo user that SsoHandler hands back, so binding
        // Weibo to the first account must be refused.
        CloudStandIn.Account other = cloud.createAccount("86", "13900000002", "12345678");
        other.identities.put("weibo", com.sina.weibo.sdk.auth.sso.SsoHandler.user);
        openProfile();
        phone.tap("tiv_bind_setting");
        String off = str(R.string.layout_personal_unbound);
        String on = str(R.string.layout_personal_bound);
        assertEquals(off, textIn("nbs_wx", R.id.tv_state));
        phone.tap("nbs_wx");
        eventually(() -> assertEquals(on, textIn("nbs_wx", R.id.tv_state)));
        // The bound identity must be the very user that WechatAuth hands back.
        assertEquals(cn.jiguang.share.wechat.WechatAuth.user, me.identities.get("wechat"));
        toast(R.string.personal_bind_success);
        assertEquals(on, textIn("nbs_wx", R.id.tv_state));

        phone.tap("nbs_sina");
        // The refusal toast puts the platform's display name into its format string.
        eventually(() -> assertEquals(String.format(str(R.string.personal_bind_fail_third_party_is_in_use),
                str(R.string.personal_bind_setting_sina)), phone.lastToast()));
        // A refused bind leaves the account without a Weibo identity.
        assertFalse(me.identities.containsKey("weibo"));

        aMomentLater();
        phone.tap("nbs_wx");
        // Unbinding, unlike binding, waits for a confirm tap in a dialog.
        phone.tap("btn_info_dialog_confirm");
        eventually(() -> assertEquals(off, textIn("nbs_wx", R.id.tv_state)));
        assertFalse(me.identities.containsKey("wechat"));
        toast(R.string.personal_unbind_success);
        assertEquals(off, textIn("nbs_wx", R.id.tv_state));
    }

    @Test
    public void unbindingThePlatformUsedToLogInLogsOut() {
        // The account is bound to WeChat before launch so that the WeChat login button signs into
        // it.
        CloudStandIn.Account me = cloud.createAccount("86", "13800000003", "12345678");
        me.identities.put("wechat", cn.jiguang.share.wechat.WechatAuth.user);
        phone.launch();
        phone.pass(2500);
        phone.tap("iv_login_by_wx");
        phone.until("the main screen", 5000, () -> phone.top() instanceof MainActivity);
        openProfile();
        phone.tap("tiv_bind_setting");
        phone.tap("nbs_wx");
        phone.tap("btn_info_dialog_confirm");
        // Unbinding the login platform shows a relogin toast, then the login screen replaces the
        // main screen.
        eventually(() -> toast(R.string.login_unbind_success_need_relogin));
        phone.until("the login screen", 5000, () -> phone.top() instanceof LoginActivity);
        assertFalse(me.identities.containsKey("wechat"));
    }
}
