// Stand-in for the XXPermissions library (not served by any registry): runtime permission requests with one callback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * XXPermissions.with(activity or fragment).permission(...).request(callback): permissions already
 * granted answer at once; the others are asked for through a headless fragment (runtime dialog, or
 * the all-files-access settings page for MANAGE_EXTERNAL_STORAGE on Android 11+).
 */
public final class XXPermissions {
    /** Request code of the settings page opened by startPermissionActivity. */
    public static final int REQUEST_CODE = 1025;

    private static boolean scopedStorage;

    private final FragmentActivity activity;
    private final Set<String> permissions = new LinkedHashSet<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions((FragmentActivity) activity);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    /**
     * The app has adapted to scoped storage: from Android 11 on, WRITE_EXTERNAL_STORAGE grants
     * nothing to such an app, so it counts as granted.
     */
    public static void setScopedStorage(boolean scoped) {
        scopedStorage = scoped;
    }

    public XXPermissions permission(String... names) {
        if (names != null) permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> requested = new ArrayList<>(permissions);
        if (requested.isEmpty() || activity == null || activity.isFinishing()) return;
        if (isGranted(activity, requested.toArray(new String[0]))) {
            if (callback != null) callback.onGranted(requested, true);
            return;
        }
        PermissionFragment.request(activity, requested, callback);
    }

    public static boolean isGranted(Context context, String... names) {
        if (names == null) return true;
        for (String name : names) {
            if (!isGranted(context, name)) return false;
        }
        return true;
    }

    static boolean isSpecial(String name) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(name) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    private static boolean isGranted(Context context, String name) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return Environment.isExternalStorageManager();
            return isGranted(context, Permission.Group.STORAGE);
        }
        if (Permission.WRITE_EXTERNAL_STORAGE.equals(name) && scopedStorage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the settings page where the user can grant the permissions by hand (result: REQUEST_CODE). */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        activity.startActivityForResult(settingsIntent(activity, permissions), REQUEST_CODE);
    }

    static Intent settingsIntent(Context context, List<String> permissions) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        if (permissions != null && permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
            if (intent.resolveActivity(context.getPackageManager()) != null) return intent;
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }
}
