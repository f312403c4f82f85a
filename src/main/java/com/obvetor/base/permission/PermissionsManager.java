/*
 * Requests runtime permissions for a callback and reports the outcome once. The request method
 * checks each permission. If none is missing the callback fires at once. If any missing one needs
 * a rationale, the callback gets those and nothing is requested. Otherwise the missing list is
 * stored and the system dialog is shown. notifyPermissionsChange then walks every pending
 * callback, drops granted permissions and ends a callback on its first denial or when nothing is
 * left. Both methods are synchronized on the singleton.
 */
package com.obvetor.base.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限管理: 结果须由Activity的onRequestPermissionsResult转给notifyPermissionsChange
 */
public class PermissionsManager {
    /**
     * Every request uses this code, and notifyPermissionsChange does not receive it, so the
     * activity decides which results to forward.
     */
    private static final int REQUEST_CODE = 0x100;
    private static final PermissionsManager INSTANCE = new PermissionsManager();
    /**
     * 等待结果的回调及其尚未授予的权限
     */
    private final Map<PermissionsResultAction, List<String>> pendingActions = new LinkedHashMap<>();

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        List<String> rationale = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationale.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
        } else if (!rationale.isEmpty()) {
            action.onShouldShow(rationale.toArray(new String[0]));
        } else {
            // Keyed by the callback object, so storing the same callback again replaces its
            // earlier list.
            pendingActions.put(action, missing);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        Iterator<Map.Entry<PermissionsResultAction, List<String>>> iterator = pendingActions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<PermissionsResultAction, List<String>> entry = iterator.next();
            List<String> missing = entry.getValue();
            String denied = null;
            // Bounded by both arrays. Results for permissions this callback is not waiting on are
            // skipped.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (!missing.contains(permissions[i])) {
                    continue;
                }
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Edits the stored list in place, so a callback can be satisfied over several
                    // results. Waiting on camera and storage, a result granting only camera leaves
                    // storage pending and fires nothing.
                    missing.remove(permissions[i]);
                } else if (denied == null) {
                    denied = permissions[i];
                }
            }
            // A denial wins over grants in the same result. The entry is removed first, so each
            // callback is notified once.
            if (denied != null) {
                iterator.remove();
                entry.getKey().onDenied(denied);
            } else if (missing.isEmpty()) {
                iterator.remove();
                entry.getKey().onGranted();
            }
        }
    }
}
