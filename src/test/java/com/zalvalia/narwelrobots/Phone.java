package com.zalvalia.narwelrobots;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvalia.narwelrobots.api.ServerConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The device under Robolectric: it keeps the task's activity stack (starting, finishing, results,
 * NEW_TASK|CLEAR_TASK), runs the app's services when they are started or bound, lets time pass
 * while the network threads work, and does what a finger does on the screen. Used by the start
 * (RunApp) and by the tests.
 */
public class Phone {
    /** Phone time that passes per step, and the real time given to other threads per step. */
    private static final long STEP_MS = 50;
    private static final long REAL_MS_PER_STEP = 4;

    public final Application app = RuntimeEnvironment.getApplication();
    /** Intents for other apps (browser, settings, picker ...), in order. */
    public final List<Intent> externalIntents = new ArrayList<>();
    /** Texts of the toasts shown, in order. */
    public final List<String> toasts = new ArrayList<>();
    /** The service connections the system had to unbind for screens destroyed while holding them. */
    public final List<String> leakedConnections = new ArrayList<>();
    private final List<Screen> stack = new ArrayList<>();
    private final java.util.ArrayDeque<Intent> pendingStarts = new java.util.ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<String> started = new HashSet<>();
    private final Set<String> created = new HashSet<>();
    /** The bound connections: the service and the context that bound it. */
    private final Map<ServiceConnection, Pair<String, Object>> bound = new HashMap<>();
    private int toastCount;
    private long nextDownload;
    private Bitmap frame;
    /** Whether the last step found a window still to draw or lay out (something changed or animates). */
    private boolean screenChanged;
    private boolean echo;
    private Pair<Integer, Boolean> lastEnabledNetwork;

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final int requestCode;
        final Intent intent;
        boolean resumed;

        Screen(ActivityController<? extends Activity> controller, Screen caller, int requestCode, Intent intent) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    public Phone() {
        ServiceRequests.requests.clear();
        // The display's frames come as the phone's clock reaches them (by default each frame asked
        // for moves the clock on at once, so a spinner would run the clock ahead to its time-out).
        ShadowChoreographer.setPaused(true);
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo s : info.services) {
                    prepareService(s.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // A phone's scan list is empty, not missing, before anything is in range.
        shadowOf(wifi()).setScanResults(new ArrayList<>());
        // The system's package installer, which opens package archives.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        apk.addDataScheme("content");
        try {
            apk.addDataType("application/vnd.android.package-archive");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apk);
        // The connectivity broadcast is sticky: a receiver registered for it hears the state at once.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Prints what happens (activities, toasts, outside intents) as a run does. */
    public Phone echo(boolean echo) {
        this.echo = echo;
        return this;
    }

    /** Taps the app's icon: the launcher activity starts. */
    public Phone launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch, null, -1);
        settle();
        return this;
    }

    /** Starts an activity of the app by class name, as `am start` does. */
    public Activity start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        if (!type.isInstance(top)) {
            throw new AssertionError("on screen: " + (top == null ? "nothing" : top.getClass().getName())
                    + ", expected " + type.getName() + "\n" + screen());
        }
        return (T) top;
    }

    /** Lets the phone's clock run for ms while the app's threads and the network work. */
    public void pass(long ms) {
        for (long t = 0; t < ms; t += STEP_MS) {
            step();
        }
    }

    /** Lets ms pass as a person waits: the phone's clock, and at least as much real time. */
    public void waitReal(long ms) {
        for (long t = 0; t < ms; t += STEP_MS) {
            step(STEP_MS);
        }
    }

    /** Runs until nothing more happens right away (replies from the loopback stand-ins included). */
    public void settle() {
        // More real time per step here, so replies of the loopback stand-ins arrive within it.
        for (long t = 0; t < 400; t += STEP_MS) {
            step(25);
        }
        // An animation on screen (a drawer sliding, a dialog fading) runs to its end, as a person
        // waits for it; a spinner that turns for ever is looked at after a moment.
        for (long t = 0; t < 600 && screenChanged; t += STEP_MS) {
            step(25);
        }
    }

    /** Passes time until the condition holds; fails after maxMs of phone time. */
    public void until(String what, long maxMs, BooleanSupplier condition) {
        // Replies come from other threads: the wait lasts at least min(maxMs, 3 s) of real time.
        long realPerStep = Math.max(REAL_MS_PER_STEP, Math.min(maxMs, 3000) * STEP_MS / Math.max(maxMs, 1));
        for (long t = 0; t < maxMs; t += STEP_MS) {
            if (condition.getAsBoolean()) {
                // A person sees it once the display's next frame has laid it out.
                for (int i = 0; i < 4 && layoutPending(); i++) {
                    step(realPerStep);
                }
                return;
            }
            step(realPerStep);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("waited " + maxMs + " ms for: " + what + "\n" + screen());
        }
    }

    private boolean layoutPending() {
        for (View root : windows()) {
            if (root.isLayoutRequested()) {
                return true;
            }
        }
        return false;
    }

    private void step() {
        step(REAL_MS_PER_STEP);
    }

    private void step(long realMs) {
        // A service is created before its connections hear of it.
        followServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        // A service let go of is gone before the next screen looks for it, as on a phone.
        followServices();
        followActivities();
        followServices();
        followWifi();
        followToasts();
        drawFrames();
        followDownloads();
        try {
            Thread.sleep(realMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The display: each window with a pending invalidation is drawn, as the screen's frames do, so
     * scrolls that move on while drawing (a drawer sliding open, a pager settling) get there.
     */
    private void drawFrames() {
        screenChanged = false;
        for (View root : windows()) {
            screenChanged |= root.isDirty() || root.isLayoutRequested();
            // As a phone's traversal does, a window is laid out before it is drawn.
            if (root.isDirty() && !root.isLayoutRequested() && root.getWidth() > 0 && root.getHeight() > 0) {
                if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        }
    }

    /**
     * The download service: each download the app queues is fetched (the stand-ins are on
     * loopback), saved where the app asked, and announced with DOWNLOAD_COMPLETE.
     */
    private void followDownloads() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request;
        while ((request = downloads.getRequest(nextDownload)) != null) {
            ShadowDownloadManager.ShadowRequest r = shadowOf(request);
            try (InputStream in = new URL(r.getUri().toString()).openStream()) {
                File file = new File(r.getDestination().getPath());
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                r.setStatus(DownloadManager.STATUS_FAILED);
            }
            say("download " + (r.getStatus() == DownloadManager.STATUS_SUCCESSFUL ? "done: " : "failed: ") + r.getUri());
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, nextDownload++));
        }
    }

    // ---------------------------------------------------------------- the finger

    /** A finger's tap on the middle of the view's part in sight; the views under it take the touch. */
    public void tap(String idOrText) {
        press(reach(idOrText), 0);
    }

    /** Taps the view with that id in the row (or other group) that shows rowText, e.g. a plan's Edit. */
    public void tapIn(String id, String rowText) {
        View row = reach(rowText);
        int viewId = app.getResources().getIdentifier(id, "id", app.getPackageName());
        View target = null;
        while (row != null && (target = row.findViewById(viewId)) == null) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        if (target == null || !target.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError("no " + id + " in sight beside " + rowText + "\n" + screen());
        }
        press(target, 0);
    }

    /** Taps a point of a view, given as fractions of its width and height (e.g. a room on a map). */
    public void tapAt(String idOrText, float fx, float fy) {
        drag(idOrText, fx, fy, fx, fy);
    }

    /** Drags a finger across a view from one point to another (fractions of its width and height). */
    public void drag(String idOrText, float fx0, float fy0, float fx1, float fy1) {
        View v = reach(idOrText);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        finger(v.getRootView(), at[0] + v.getWidth() * fx0, at[1] + v.getHeight() * fy0,
                at[0] + v.getWidth() * fx1, at[1] + v.getHeight() * fy1, 0);
        settle();
    }

    /** A finger held on the middle of the view until a long press counts, then lifted. */
    public void longTap(String idOrText) {
        press(reach(idOrText), android.view.ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** A finger on the middle of the view's part in sight, held for holdMs, then lifted. */
    private void press(View v, long holdMs) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        finger(v.getRootView(), r.exactCenterX(), r.exactCenterY(), r.exactCenterX(), r.exactCenterY(), holdMs);
        settle();
    }

    /**
     * A finger on the window of root (window coordinates): down at the first point, moving to the
     * second, held there for holdMs of phone time, then lifted.
     */
    private void finger(View root, float x0, float y0, float x1, float y1, long holdMs) {
        long down = android.os.SystemClock.uptimeMillis();
        int moves = x0 == x1 && y0 == y1 ? 0 : 10;
        touch(root, MotionEvent.ACTION_DOWN, down, down, x0, y0);
        for (int i = 1; i <= moves; i++) {
            float f = i / (float) moves;
            touch(root, MotionEvent.ACTION_MOVE, down, down + 20L * i, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f);
        }
        pass(holdMs);
        touch(root, MotionEvent.ACTION_UP, down, Math.max(down + 20L * (moves + 1), android.os.SystemClock.uptimeMillis()), x1, y1);
    }

    private static void touch(View root, int action, long down, long time, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * The view a finger can reach: in the window on top (a dialog or pop-up takes every touch and
     * key while it is shown) and at least partly in sight.
     */
    private View reach(String idOrText) {
        List<View> roots = windows();
        int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
        View v = roots.isEmpty() ? null : search(roots.get(roots.size() - 1), id, idOrText);
        if (v == null) {
            throw new AssertionError((findOrNull(idOrText) == null ? "nothing on screen is " : "the window on top covers ")
                    + idOrText + "\n" + screen());
        }
        if (!v.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError(idOrText + " is out of sight (drag the list or page to scroll)\n" + screen());
        }
        return v;
    }

    /** Types into the text field with that id, or into the first field inside the view with it. */
    public void type(String idOrText, String text) {
        View v = reach(idOrText);
        EditText edit = v instanceof EditText ? (EditText) v : firstEdit(v);
        if (edit == null) {
            throw new AssertionError("no text field at " + idOrText);
        }
        edit.requestFocus();
        edit.setText(text);
        edit.setSelection(edit.getText().length());
        settle();
    }

    /** Answers the permission request on screen, as the system dialog's buttons do. */
    public void answerPermissions(boolean allow) {
        Activity a = top();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        if (request == null) {
            throw new AssertionError("no permission request");
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // Delivered the way the system does, which also ends the activity's pending request (an
        // activity with one pending cancels every further request).
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        try {
            Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
            dispatch.setAccessible(true);
            dispatch.invoke(a, request.requestCode, answer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** Picks this file in the system picker the app opened (the latest outside request for content). */
    public void pick(File file) {
        Intent request = null;
        for (Intent i : externalIntents) {
            if (Intent.ACTION_GET_CONTENT.equals(i.getAction())) {
                request = i;
            }
        }
        if (request == null) {
            throw new AssertionError("no picker is open");
        }
        externalIntents.remove(request);
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /** The back key, pressed and released on the screen on top, as the device sends it. */
    public void back() {
        Activity a = top();
        // Keys go to the focused window: the topmost one that takes focus (a dialog, a pop-up).
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            boolean focusable = !(root.getLayoutParams() instanceof WindowManager.LayoutParams)
                    || (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
            if (focusable && root != a.getWindow().peekDecorView()) {
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                settle();
                return;
            } else if (focusable) {
                break;
            }
        }
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Robolectric's Activity.onBackPressed only marks the screen finished; a phone's calls
        // finish(), where a screen may do its own closing work.
        if (a.isFinishing()) {
            shadowOf(a).resetIsFinishing();
            a.finish();
        }
        settle();
    }

    /** The view on screen (topmost window first) with that id name, or showing exactly that text. */
    public View find(String idOrText) {
        View v = findOrNull(idOrText);
        if (v == null) {
            throw new AssertionError("nothing on screen is " + idOrText + "\n" + screen());
        }
        return v;
    }

    public View findOrNull(String idOrText) {
        int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = search(roots.get(i), id, idOrText);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The text shown in the view with that id. */
    public String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    public boolean shows(String idOrText) {
        return findOrNull(idOrText) != null;
    }

    private static View search(View v, int id, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (id != 0 && v.getId() == id) {
            return v;
        }
        if (id == 0 && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = search(g.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEdit(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The visible windows, bottom first: the activities' and their dialogs and pop-ups. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            Activity owner = activityOf(root == null ? null : root.getContext());
            // The windows of covered screens (their own and their dialogs) are not on the display.
            if (root != null && root.isShown() && (owner == null || owner == top()) && !coveredScreen(root)) {
                roots.add(root);
            }
        }
        return roots;
    }

    private boolean coveredScreen(View root) {
        for (int i = 0; i < stack.size() - 1; i++) {
            if (stack.get(i).controller.get().getWindow().peekDecorView() == root) {
                return true;
            }
        }
        return false;
    }

    private static Activity activityOf(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    // ---------------------------------------------------------------- the eyes

    /** The screen as text: the activity on top and the visible texts of every window, with ids. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("screen: ").append(top == null ? "(none)" : top.getClass().getSimpleName()).append('\n');
        for (View root : windows()) {
            dump(root, out);
        }
        return out.toString();
    }

    private void dump(View v, StringBuilder out) {
        // What a person sees: views scrolled or paged out of sight are left out.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String id = v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f ? "" : app.getResources().getResourceEntryName(v.getId());
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            if (text.isEmpty() && t.getHint() != null) {
                text = "(hint) " + t.getHint();
            }
            if (v instanceof Checkable) {
                text = (((Checkable) v).isChecked() ? "[x] " : "[ ] ") + text;
            }
            if (!text.isEmpty() || !id.isEmpty()) {
                out.append("  ").append(v instanceof EditText ? "field" : v.isClickable() ? "button" : "text")
                        .append(id.isEmpty() ? "" : " #" + id).append(": ").append(text.replace('\n', ' ')).append('\n');
            }
        } else if (!id.isEmpty() && v.isClickable()) {
            out.append("  button #").append(id).append('\n');
        } else if (v instanceof android.widget.ProgressBar && ((android.widget.ProgressBar) v).isIndeterminate()) {
            out.append("  spinner").append(id.isEmpty() ? "" : " #" + id).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the window on top into a PNG. */
    public void png(File file) throws Exception {
        List<View> roots = windows();
        View root = roots.get(roots.size() - 1);
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    private void followToasts() {
        List<android.widget.Toast> shown = shadowOf(app).getShownToasts();
        while (toastCount < shown.size()) {
            ShadowToast toast = Shadow.extract(shown.get(toastCount++));
            String text = ReflectionHelpers.getField(toast, "text");
            toasts.add(text);
            say("toast: " + text);
        }
    }

    /** The latest toast's text, or null. */
    public String lastToast() {
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }

    private void say(String line) {
        if (echo) {
            System.out.println("[phone] " + line);
        }
    }

    // ---------------------------------------------------------------- the radio

    /** The Wi-Fi networks in range (open ones, as a robot's soft AP is), announced as after a scan. */
    public void wifiScan(String... ssids) {
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            ScanResult r = new ScanResult();
            r.SSID = ssid;
            r.capabilities = "[ESS]";
            r.frequency = 2437;
            results.add(r);
        }
        shadowOf(wifi()).setScanResults(results);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        say("Wi-Fi in range: " + String.join(", ", ssids));
        settle();
    }

    /** Connects the phone to that network, where it gets that IPv4 address. */
    public void joinWifi(String ssid, String ip) {
        connectWifi(ssid, ip);
        settle();
    }

    /** Location (GPS) on or off, as in the quick settings. */
    public void location(boolean on) {
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        say("location " + (on ? "on" : "off"));
        settle();
    }

    private WifiManager wifi() {
        return (WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
    }

    private void connectWifi(String ssid, String ip) {
        WifiInfo info = wifi().getConnectionInfo();
        ShadowWifiInfo shadow = shadowOf(info);
        shadow.setSSID(ssid);
        shadow.setSupplicantState(SupplicantState.COMPLETED);
        try {
            shadow.setInetAddress(InetAddress.getByName(ip));
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(ip, e);
        }
        shadowOf(wifi()).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setExtraInfo("\"" + ssid + "\"");
        shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(network);
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, network);
        app.sendBroadcast(changed);
        // The system's word that the active network changed; sticky, as the system keeps it.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network));
        say("on Wi-Fi " + ssid + " as " + ip);
    }

    /**
     * When the app enables a saved network that is in range, the phone joins it; an open AP gives
     * it the address beside the robot's (ServerConfig.robotApIp).
     */
    private void followWifi() {
        Pair<Integer, Boolean> enabled = shadowOf(wifi()).getLastEnabledNetwork();
        if (enabled == null || enabled == lastEnabledNetwork) {
            return;
        }
        lastEnabledNetwork = enabled;
        WifiConfiguration config = shadowOf(wifi()).getWifiConfiguration(enabled.first);
        for (ScanResult r : wifi().getScanResults()) {
            if (config != null && ("\"" + r.SSID + "\"").equals(config.SSID)) {
                String ap = ServerConfig.robotApIp;
                connectWifi(r.SSID, ap.substring(0, ap.lastIndexOf('.') + 1) + "2");
                return;
            }
        }
    }

    // ---------------------------------------------------------------- the task

    private void followActivities() {
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult next;
            while ((next = nextStarted()) != null) {
                Screen caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                open(next.intent, caller, next.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen s = stack.get(i);
                if (s.controller.get().isFinishing()) {
                    close(s);
                    changed = true;
                }
            }
            Screen top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (top != null && !top.resumed) {
                top.controller.restart().start().resume().topActivityResumed(true);
                top.resumed = true;
                say("back on " + top.controller.get().getClass().getSimpleName());
            }
        }
    }

    private ShadowActivity.IntentForResult nextStarted() {
        // Robolectric hands out the latest start first; the task takes them in the order made.
        List<Intent> fresh = new ArrayList<>();
        Intent latest;
        while ((latest = shadowOf(app).getNextStartedActivity()) != null) {
            fresh.add(0, latest);
        }
        pendingStarts.addAll(fresh);
        Intent intent = pendingStarts.poll();
        if (intent == null) {
            return null;
        }
        // The request code of a startActivityForResult is kept by the caller's shadow.
        int requestCode = -1;
        if (!stack.isEmpty()) {
            Integer code = requestCodes(stack.get(stack.size() - 1)).get(new Intent.FilterComparison(intent));
            requestCode = code == null ? -1 : code;
        }
        return new ShadowActivity.IntentForResult(intent, requestCode, null);
    }

    @SuppressWarnings("unchecked")
    private static Map<Intent.FilterComparison, Integer> requestCodes(Screen s) {
        try {
            ShadowActivity shadow = shadowOf(s.controller.get());
            Field f = ShadowActivity.class.getDeclaredField("intentRequestCodeMap");
            f.setAccessible(true);
            return (Map<Intent.FilterComparison, Integer>) f.get(shadow);
        } catch (ReflectiveOperationException e) {
            return new HashMap<>();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Screen caller, int requestCode) {
        ComponentName component = intent.getComponent();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            say("asks for permissions: " + Arrays.toString(intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + " (allow | deny)");
            return;
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            externalIntents.add(intent);
            say("opens outside the app: " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                Screen s = stack.get(stack.size() - 1);
                s.controller.get().finish();
                close(s);
            }
            caller = null;
        } else if (caller != null && caller.resumed) {
            caller.controller.pause().stop();
            caller.resumed = false;
        }
        say("opens " + type.getSimpleName());
        build(new Screen(Robolectric.buildActivity(type, intent), caller, requestCode, intent), null);
    }

    /** The phone turned: Android destroys the screen on top without finish() and builds it anew. */
    public void rotate() {
        Screen old = stack.remove(stack.size() - 1);
        Activity activity = old.controller.get();
        Bundle state = new Bundle();
        old.controller.pause().saveInstanceState(state).stop().destroy();
        unbindLeaked(activity);
        say("turns " + activity.getClass().getSimpleName());
        build(new Screen(Robolectric.buildActivity(activity.getClass(), old.intent), old.caller, old.requestCode, old.intent), state);
        settle();
    }

    private void build(Screen screen, Bundle state) {
        // One radio and one location switch: Robolectric keeps their state per context.
        ShadowContextImpl context = Shadow.extract(screen.controller.get().getBaseContext());
        for (String service : new String[]{android.content.Context.WIFI_SERVICE, android.content.Context.LOCATION_SERVICE}) {
            context.setSystemService(service, app.getSystemService(service));
        }
        stack.add(screen);
        if (state == null) {
            screen.controller.setup();
        } else {
            screen.controller.setup(state);
        }
        screen.resumed = true;
    }

    private void close(Screen s) {
        stack.remove(s);
        if (s.resumed) {
            s.controller.pause();
        }
        s.controller.stop().destroy();
        say("closes " + s.controller.get().getClass().getSimpleName());
        unbindLeaked(s.controller.get());
        if (s.caller != null && s.requestCode >= 0 && stack.contains(s.caller)) {
            ShadowActivity result = shadowOf(s.controller.get());
            shadowOf(s.caller.controller.get()).receiveResult(s.intent, result.getResultCode(), result.getResultIntent());
        }
    }

    // ---------------------------------------------------------------- services

    /**
     * The system's record of service requests: each start, stop, bind and unbind with the context
     * it came from, in order (Robolectric counts a bind as a start and keeps no binding context).
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class ServiceRequests extends ShadowContextImpl {
        static final java.util.Queue<Request> requests = new java.util.concurrent.ConcurrentLinkedQueue<>();
        @RealObject private android.content.Context context;

        /** One request: its kind, the service's class name (none for an unbind), the connection, the context. */
        static final class Request {
            final String kind;
            final String service;
            final ServiceConnection connection;
            final Object context;

            Request(String kind, String service, ServiceConnection connection, Object context) {
                this.kind = kind;
                this.service = service;
                this.connection = connection;
                this.context = context;
            }
        }

        private void record(String kind, Intent intent, ServiceConnection connection) {
            String name = intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
            requests.add(new Request(kind, name, connection, ReflectionHelpers.getField(context, "mOuterContext")));
        }

        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            record("start", service, null);
            return super.startService(service);
        }

        @Implementation
        @Override
        protected boolean stopService(Intent service) {
            record("stop", service, null);
            return super.stopService(service);
        }

        @Implementation
        @Override
        protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
            record("bind", service, connection);
            return super.bindService(service, connection, flags);
        }

        @Implementation
        @Override
        protected void unbindService(ServiceConnection connection) {
            record("unbind", null, connection);
            super.unbindService(connection);
        }
    }

    @SuppressWarnings("unchecked")
    private void prepareService(String className) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(className);
            ServiceController<? extends Service> controller = Robolectric.buildService(type);
            Intent intent = new Intent(app, type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, type), controller.get().onBind(intent));
            services.put(className, controller);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Carries out the app's service requests as Android does: a service is created when it is first
     * started or bound, and ends when it is stopped (or stops itself) and no connection is bound.
     */
    private void followServices() {
        ServiceRequests.Request r;
        while ((r = ServiceRequests.requests.poll()) != null) {
            String name = r.service;
            if (r.kind.equals("unbind")) {
                bound.remove(r.connection);
            } else if (!services.containsKey(name)) {
                continue;
            } else if (r.kind.equals("start")) {
                create(name);
                started.add(name);
                services.get(name).startCommand(0, 1);
            } else if (r.kind.equals("stop")) {
                started.remove(name);
            } else {
                create(name);
                bound.put(r.connection, new Pair<>(name, r.context));
            }
        }
        // Robolectric's own lists of started and stopped services are not read: they are emptied.
        while (shadowOf(app).getNextStartedService() != null) {
            continue;
        }
        while (shadowOf(app).getNextStoppedService() != null) {
            continue;
        }
        for (Map.Entry<String, ServiceController<? extends Service>> e : new ArrayList<>(services.entrySet())) {
            String name = e.getKey();
            boolean isCreated = created.contains(name);
            if (isCreated && shadowOf(e.getValue().get()).isStoppedBySelf()) {
                started.remove(name);
            }
            if (isCreated && !started.contains(name) && !isBound(name)) {
                e.getValue().destroy();
                created.remove(name);
                say("service ends: " + name);
                prepareService(name);
            }
        }
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String name : created) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app.getPackageName(), name);
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(running);
    }

    private void create(String name) {
        if (created.add(name)) {
            services.get(name).create();
            say("service starts: " + name);
        }
    }

    private boolean isBound(String name) {
        for (Pair<String, Object> b : bound.values()) {
            if (b.first.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the context is the screen or one of the contexts it wraps (as a language wrapper). */
    private static boolean heldBy(Activity a, Object context) {
        android.content.Context c = a;
        while (c != context && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c == context;
    }

    /** The connections a destroyed screen still holds are unbound by the system, with a warning. */
    private void unbindLeaked(Activity a) {
        // The screen's own unbinds come first.
        followServices();
        for (Map.Entry<ServiceConnection, Pair<String, Object>> b : new ArrayList<>(bound.entrySet())) {
            if (heldBy(a, b.getValue().second)) {
                say(a.getClass().getSimpleName() + " has leaked a connection to " + b.getValue().first
                        + " that was bound there; the system unbinds it");
                leakedConnections.add(a.getClass().getSimpleName() + " -> " + b.getValue().first);
                a.unbindService(b.getKey());
            }
        }
        followServices();
    }
}
