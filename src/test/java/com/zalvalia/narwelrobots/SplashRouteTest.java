package com.zalvalia.narwelrobots;

import com.zalvalia.narwelrobots.login.mvp.view.LoginActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;
import com.zalvalia.narwelrobots.main.mvp.view.SplashActivity;

import org.junit.Test;

/** The launcher start: the splash waits two seconds and routes by the stored session. */
public class SplashRouteTest extends WithApp {

    @Test
    public void withoutSessionTheSplashLeadsToLogin() {
        phone.launch();
        // 2500 ms is past the splash's two-second wait, so the route has been taken.
        phone.pass(2500);
        phone.top(LoginActivity.class);
    }

    @Test
    public void withStoredSessionTheSplashLeadsToMain() {
        signIn();
        phone.launch();
        // Checked before any time passes: even with a session the splash shows first.
        phone.top(SplashActivity.class);
        phone.pass(2500);
        phone.top(MainActivity.class);
    }
}
