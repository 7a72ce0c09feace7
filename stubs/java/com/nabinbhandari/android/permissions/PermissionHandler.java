/*
 * Stand-in for the com.nabinbhandari.android.permissions library, which no registry here serves: only the
 * members this app calls. It checks the permissions for real; when some are missing it asks the system for
 * them and calls onGranted only if all of them are then granted.
 */
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    public abstract void onGranted();
}
