// Replacement for blankj utilcode (not served in the 1.2x version the app calls): PermissionUtils.
package com.blankj.utilcode.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request over the top activity. Permission groups are expanded to their
 * permissions; those already granted are not asked for again. The system dialog is asked for
 * through a headless fragment added to the top activity, which receives the result, so no
 * activity of its own is needed. The top activity must be a FragmentActivity; without one
 * nothing is requested and no callback runs.
 */
public final class PermissionUtils {

    private static final String FRAGMENT_TAG = "PermissionUtils";
    private static final int REQUEST_CODE = 1;

    private final List<String> mPermissions = new ArrayList<>();
    private final List<String> mRequest = new ArrayList<>();
    private final List<String> mGranted = new ArrayList<>();
    private final List<String> mDenied = new ArrayList<>();
    private final List<String> mDeniedForever = new ArrayList<>();
    private OnRationaleListener mOnRationaleListener;
    private FullCallback mFullCallback;

    /**
     * Unlike blankj utilcode, which keeps only permissions the manifest declares, every expanded
     * permission is kept and asked for.
     */
    private PermissionUtils(String... groups) {
        for (String group : groups) {
            for (String permission : expand(group)) {
                if (!mPermissions.contains(permission)) {
                    mPermissions.add(permission);
                }
            }
        }
    }

    /**
     * @param groups permission groups such as "android.permission-group.CAMERA"; any other
     *               string is taken as a single permission
     */
    public static PermissionUtils permission(String... groups) {
        return new PermissionUtils(groups);
    }

    /** Opens the system settings page of this app, where permissions can be granted by hand. */
    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + Utils.getApp().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /** Asked before the request when the system says an explanation should be shown first. */
    public PermissionUtils rationale(OnRationaleListener listener) {
        mOnRationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    /**
     * Accepted for callers that style the permission screen. The request here has no screen of
     * its own (the system dialog shows over the caller's activity), so the callback is not run:
     * running it on the caller's activity would restyle that activity.
     */
    public PermissionUtils theme(ThemeCallback callback) {
        return this;
    }

    /**
     * Reports at once when everything is granted; otherwise shows the rationale if one is due,
     * then the system dialog for the permissions still missing.
     */
    public void request() {
        Activity top = ActivityUtils.getTopActivity();
        if (!(top instanceof FragmentActivity)) {
            return;
        }
        final FragmentActivity activity = (FragmentActivity) top;
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                mGranted.add(permission);
            } else {
                mRequest.add(permission);
            }
        }
        if (mRequest.isEmpty()) {
            requestCallback();
            return;
        }
        if (mOnRationaleListener != null) {
            for (String permission : mRequest) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    mOnRationaleListener.rationale(new OnRationaleListener.ShouldRequest() {
                        @Override
                        public void again(boolean again) {
                            if (again) {
                                startRequest(activity);
                            } else {
                                // Not asked again: every missing permission counts as denied.
                                onResult(activity, mRequest.toArray(new String[0]),
                                        new int[mRequest.size()], false);
                            }
                        }
                    });
                    return;
                }
            }
        }
        startRequest(activity);
    }

    private void startRequest(FragmentActivity activity) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mOwner = this;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG)
                .commitNowAllowingStateLoss();
        fragment.requestPermissions(mRequest.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Sorts the asked permissions by the answer; a denial the system will not ask about again
     * (no rationale due) is also "denied forever".
     */
    private void onResult(Activity activity, String[] permissions, int[] grantResults,
                          boolean answered) {
        for (int i = 0; i < permissions.length; i++) {
            if (answered && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mGranted.add(permissions[i]);
            } else {
                mDenied.add(permissions[i]);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    mDeniedForever.add(permissions[i]);
                }
            }
        }
        requestCallback();
    }

    private void requestCallback() {
        if (mFullCallback == null) {
            return;
        }
        if (mDenied.isEmpty()) {
            mFullCallback.onGranted(mGranted);
        } else {
            mFullCallback.onDenied(mDeniedForever, mDenied);
        }
    }

    /**
     * Only three groups are known here; blankj utilcode also expands calendar, contacts,
     * microphone, phone, sensors and SMS, which this stub passes on as one string naming no
     * permission.
     */
    private static List<String> expand(String group) {
        switch (group) {
            case "android.permission-group.CAMERA":
                return Arrays.asList(Manifest.permission.CAMERA);
            case "android.permission-group.STORAGE":
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case "android.permission-group.LOCATION":
                return Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
            default:
                return Arrays.asList(group);
        }
    }

    /**
     * Invisible fragment that carries one request and removes itself once answered. It must be
     * public with a public constructor so the system can recreate it; a recreated one has lost
     * its request and just removes itself.
     */
    public static class PermissionFragment extends Fragment {
        private PermissionUtils mOwner;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mOwner == null) {
                remove();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {
            if (mOwner != null && requestCode == REQUEST_CODE) {
                PermissionUtils owner = mOwner;
                mOwner = null;
                // An empty answer means the request was interrupted; it counts as denied.
                owner.onResult(getActivity(), owner.mRequest.toArray(new String[0]), grantResults,
                        grantResults.length == owner.mRequest.size());
            }
            remove();
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    public interface OnRationaleListener {

        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            /** True shows the system dialog; false ends the request as denied. */
            void again(boolean again);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public interface ThemeCallback {
        void onActivityCreate(Activity activity);
    }
}
