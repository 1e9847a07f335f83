package com.jaldatix.shalom.utility;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks and requests; the answer comes back to the activity's
 * onRequestPermissionsResult.
 */
public class PermissionUtils {

    /**
     * True only when already granted. A refused permission needs requestPermissions or the
     * settings page from goToPermission.
     */
    public static boolean hasPermission(AppCompatActivity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(AppCompatActivity activity, String[] permissions, int requestCode) {
        // Returns at once. The answer arrives later in onRequestPermissionsResult with this
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Opens this app's page in the system settings, where the user can grant a refused permission.
     */
    public static void goToPermission(AppCompatActivity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
