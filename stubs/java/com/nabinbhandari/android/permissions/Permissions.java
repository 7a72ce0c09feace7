/*
 * Stand-in for the com.nabinbhandari.android.permissions library, which no registry here serves: only the
 * members this app calls. It checks the permissions for real; when some are missing it asks the system for
 * them and calls onGranted only if all of them are then granted.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;

public class Permissions {

    /** Passed through by the app as null: the stand-in shows no rationale of its own. */
    public static class Options {
    }

    public static void check(Context context, final String[] permissions, String rationale, Options options,
                             final PermissionHandler handler) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            handler.onGranted();
            return;
        }
        if (!(context instanceof ComponentActivity)) {
            return;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register("permissions#" + System.nanoTime(),
                new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        for (String permission : permissions) {
                            if (!Boolean.TRUE.equals(result.get(permission))) {
                                return;
                            }
                        }
                        handler.onGranted();
                    }
                });
        launcher[0].launch(permissions);
    }
}
