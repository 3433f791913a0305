// Stand-in for the XXPermissions library (not served by any registry): the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The permissions granted; all = every requested one. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions refused; never = at least one can only be granted in the settings now. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
