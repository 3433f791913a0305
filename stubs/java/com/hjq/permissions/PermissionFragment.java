// Stand-in for the XXPermissions library (not served by any registry): headless fragment that asks for permissions and reports back.
package com.hjq.permissions;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/** Asks for the special permission first (settings page), then the runtime ones, then calls back once. */
public final class PermissionFragment extends Fragment {
    private static final int CODE_SPECIAL = 1026;
    private static final int CODE_RUNTIME = 1027;

    private List<String> requested = new ArrayList<>();
    private OnPermissionCallback callback;
    private boolean started;

    static void request(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.requested = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, PermissionFragment.class.getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started) return;
        started = true;
        List<String> special = new ArrayList<>();
        for (String p : requested) {
            if (XXPermissions.isSpecial(p) && !XXPermissions.isGranted(requireContext(), p)) special.add(p);
        }
        if (special.isEmpty()) {
            requestRuntime();
            return;
        }
        try {
            startActivityForResult(XXPermissions.settingsIntent(requireContext(), special), CODE_SPECIAL);
        } catch (RuntimeException e) {
            requestRuntime();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_SPECIAL) requestRuntime();
    }

    private void requestRuntime() {
        List<String> runtime = new ArrayList<>();
        for (String p : requested) {
            if (XXPermissions.isSpecial(p)) continue;
            if (p.equals(Permission.MANAGE_EXTERNAL_STORAGE)) {
                for (String s : Permission.Group.STORAGE) runtime.add(s);
            } else {
                runtime.add(p);
            }
        }
        List<String> missing = new ArrayList<>();
        for (String p : runtime) {
            if (!XXPermissions.isGranted(requireContext(), p)) missing.add(p);
        }
        if (missing.isEmpty()) {
            finish();
        } else {
            requestPermissions(missing.toArray(new String[0]), CODE_RUNTIME);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_RUNTIME) finish();
    }

    private void finish() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : requested) {
            if (XXPermissions.isGranted(requireContext(), p)) {
                granted.add(p);
            } else {
                denied.add(p);
                // Refused with no rationale left to show: only the settings page can grant it now.
                if (XXPermissions.isSpecial(p)
                        || (!p.equals(Permission.MANAGE_EXTERNAL_STORAGE) && !shouldShowRequestPermissionRationale(p))) {
                    never = true;
                }
            }
        }
        OnPermissionCallback cb = callback;
        callback = null;
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (cb == null) return;
        if (!granted.isEmpty()) cb.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) cb.onDenied(denied, never);
    }
}
