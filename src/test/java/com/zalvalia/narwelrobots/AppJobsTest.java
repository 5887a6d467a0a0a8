/*
 * Checks the signed-in app's about, user-guide and user-project pages and its language switch.
 * Each web page is checked by the URL its WebView loaded, compared with the URL string resource.
 * The language is checked by reading the same string id before and after the switch through the
 * app context.
 */
package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.zalvalia.narwelrobots.main.mvp.view.AppLanguageActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.main.mvp.view.WebViewActivity;
import com.zalvalia.narwelrobots.personal.mvp.view.UserProgramActivity;
import com.zalvalia.narwelrobots.wiget.webview.ZalvaliaWebViewLayout;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;
import standin.CloudStandIn;

/** About with its web pages, and the app language from the drawer's settings. */
public class AppJobsTest extends SignedIn {

    /**
     * The cast requires the id to name a ZalvaliaWebViewLayout; the result is the URL the WebView
     * holds, or null if none is loaded.
     */
    private String page(String layoutId) {
        WebView web = ((ZalvaliaWebViewLayout) phone.find(layoutId)).getWebView();
        return web.getUrl();
    }

    @Test
    public void aboutShowsTheVersionAndTheWebPages() throws Exception {
        CloudStandIn.Account me = signIn();
        cloud.addRobot(me, "M1", "Kitchen", "v3.2.0");
        phone.tap("iv_show_drawer");
        phone.tap("piv_about_us");
        String version = phone.app.getPackageManager().getPackageInfo(phone.app.getPackageName(), 0).versionName;
        // The label minus "Version " must be the start of versionName, so versionName may carry
        // more than the screen shows.
        assertTrue(version.startsWith(phone.text("tv_app_version").replace("Version ", "")));
        phone.tap("piv_privacy_policy");
        phone.top(WebViewActivity.class);
        assertEquals(str(R.string.privacy_policy), phone.text("tv_title"));
        assertEquals(str(R.string.url_privacy), page("web_view"));
        phone.back();
        phone.back();

        reopen();
        // The user-project page is reached through the robot's settings, opened by a long tap on
        // its card.
        phone.longTap("Kitchen");
        phone.tap("rsv_firmware_update");
        phone.tap("layout_user_project");
        phone.top(UserProgramActivity.class);
        assertEquals(str(R.string.url_user_project), page("zalvalia_web"));
    }

    @Test
    public void appLanguageSwitchesAndTheAppRestartsOnMain() throws Exception {
        CloudStandIn.Account me = signIn();
        cloud.addRobot(me, "M1", "Kitchen", "v3.2.8");
        String english = str(R.string.layout_main_my_robots);
        phone.tap("iv_show_drawer");
        phone.tap("piv_settings");
        phone.tap("siv_app_language");
        phone.top(AppLanguageActivity.class);
        phone.tap("language_cn");
        phone.tap("btn_info_dialog_confirm");
        phone.top(MainActivity.class);
        // str reads resources through phone.app, so a changed text for the same id shows that the
        // app's locale changed.
        assertNotEquals(english, str(R.string.layout_main_my_robots));
        assertEquals(str(R.string.device_fragment_robot_idle), cardState("Kitchen"));
        // The switch also sets the push tag for the language.
        assertTrue(JPushInterface.getCurrentTags().contains("Chinese"));
        phone.tap("iv_show_drawer");
        assertEquals(str(R.string.layout_main_my_robots), textIn("piv_my_robots", R.id.tv_zalvalia_person_item_name));

        phone.tap("piv_user_guide");
        phone.top(WebViewActivity.class);
        assertEquals(str(R.string.url_help_center), page("web_view"));
        phone.back();

        phone.tap("iv_show_drawer");
        phone.tap("piv_settings");
        phone.tap("siv_app_language");
        phone.tap("language_en");
        phone.tap("btn_info_dialog_confirm");
        phone.tap("iv_show_drawer");
        // Switching back to English brings back the drawer label captured before the first switch.
        assertEquals(english, textIn("piv_my_robots", R.id.tv_zalvalia_person_item_name));
    }
}
