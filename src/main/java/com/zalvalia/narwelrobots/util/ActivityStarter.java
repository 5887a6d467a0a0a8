/*
 * Opens the main or login screen as the only activity of a new task, through a stateless shared
 * instance.
 */
package com.zalvalia.narwelrobots.util;

import android.content.Context;
import android.content.Intent;

import com.zalvalia.narwelrobots.login.mvp.view.LoginActivity;
import com.zalvalia.narwelrobots.main.mvp.view.MainActivity;

/**
 * Starts the two root screens in a fresh task, so back never returns to the screens before them.
 */
public class ActivityStarter {
    private static final ActivityStarter INSTANCE = new ActivityStarter();

    private ActivityStarter() {
    }

    public static ActivityStarter getInstance() {
        return INSTANCE;
    }

    public void startMainActivity(Context context) {
        start(context, MainActivity.class);
    }

    public void startLoginActivity(Context context) {
        start(context, LoginActivity.class);
    }

    private void start(Context context, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TASK first finishes every
        // activity already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
