package com.zalvalia.narwelrobots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zalvalia.narwelrobots.main.mvp.view.RobotSettingActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RobotUserManagerManualActivity;
import com.zalvalia.narwelrobots.main.mvp.view.RookieUserTipActivity;
import com.zalvalia.narwelrobots.main.mvp.view.UserGuideActivity;
import com.zalvalia.narwelrobots.main.mvp.view.WebViewActivity;
import com.zalvalia.narwelrobots.wiget.webview.ZalvaliaWebViewLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The guides: help from the robot's settings (the user guide with its FAQ, or in Chinese the web
 * help centre), the rookie tips after adding a robot, and the robot's manual (started by class).
 */
public class GuideJobsTest extends WithApp {

    /** Signs in with a robot and taps "Help" on its settings. */
    private void helpFromTheSettings() {
        cloud.addRobot(signIn(), "M1", "Kitchen", "v3.2.8");
        phone.launch();
        phone.pass(2500);
        phone.longTap("Kitchen");
        phone.top(RobotSettingActivity.class);
        // Drags from the firmware row far upward, scrolling the settings so the help row can be
        // tapped.
        phone.drag("rsv_firmware_update", 0.5f, 0.5f, 0.5f, -8f);
        phone.tap("rsv_help");
    }

    /** The page the web view with that id on the screen on top has loaded. */
    private String page(int webView) {
        ZalvaliaWebViewLayout layout = phone.top().findViewById(webView);
        return shadowOf(layout.getWebView()).getLastLoadedUrl();
    }

    /** Opens the rookie tips (the add-robot flow's last screen) and taps the course. */
    private Activity rookieCourse() {
        Activity tips = phone.start(new Intent(phone.app, RookieUserTipActivity.class));
        phone.tap("tv_to_course");
        // The course must open a new screen, and the helper returns whichever screen that is.
        assertFalse(phone.top() == tips);
        return phone.top();
    }

    private Activity manual() {
        return phone.start(new Intent(phone.app, RobotUserManagerManualActivity.class));
    }

    @Test
    public void helpIsTheUserGuideWithItsFaq() {
        helpFromTheSettings();
        phone.top(UserGuideActivity.class);
        // The user guide has three pages.
        assertEquals(3, ((ViewPager) phone.find("vp_guide")).getAdapter().getCount());
        phone.tap("rb_faq");
        assertEquals(phone.app.getString(R.string.url_faq), page(R.id.zalvalia_web));
        phone.tap("rb_guide");
        phone.find("vp_guide");
        phone.back();
        phone.top(RobotSettingActivity.class);

        rookieCourse();
        phone.top(UserGuideActivity.class);
        phone.back();
        phone.top(RobotSettingActivity.class);
        manual();
        // The manual's address carries the locale: "/en" in English, no suffix in Chinese.
        assertEquals("http://manual.example/web/user_guide/en", page(R.id.web_view));
    }

    @Test
    @Config(qualifiers = "+zh-rCN")
    public void inChineseHelpIsTheWebHelpCentre() {
        helpFromTheSettings();
        phone.top(WebViewActivity.class);
        assertEquals(phone.app.getString(R.string.url_help_center), page(R.id.web_view));
        assertEquals(phone.app.getString(R.string.screens_web_help_title), phone.text("tv_title"));
        phone.back();

        rookieCourse();
        phone.top(WebViewActivity.class);
        assertEquals(phone.app.getString(R.string.url_help_center), page(R.id.web_view));
        manual();
        assertEquals("http://manual.example/web/user_guide/", page(R.id.web_view));
    }
}
