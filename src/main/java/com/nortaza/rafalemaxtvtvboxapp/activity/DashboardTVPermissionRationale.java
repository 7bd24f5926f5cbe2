/*
 * A static helper that asks the given activity whether to show a rationale for the named
 * permission and returns its answer.
 */
package com.nortaza.rafalemaxtvtvboxapp.activity;

public abstract class DashboardTVPermissionRationale {
    public static boolean shouldShowPermissionRationale(
            DashboardTVActivity receiver, String permission) {
        return receiver.shouldShowRequestPermissionRationale(permission);
    }
}
