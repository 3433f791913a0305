// Stand-in for the XXPermissions library (not served by any registry): the permission names the app asks for.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    private Permission() {
    }

    /** Full file access: a settings page from Android 11 on, the storage group before. */
    public static final String MANAGE_EXTERNAL_STORAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    public static final class Group {
        private Group() {
        }

        public static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    }
}
