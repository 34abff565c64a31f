/*
 * Static state and a check used by the splash flow: a folder field set once a usable statuses
 * folder is found, and a wrapper around the permission check.
 */
package app.splash;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

/**
 * Storage access state of the splash screen.
 */
public final class StorageAccess {
    /**
     * The statuses folder that the splash screen found usable.
     */
    public static DocumentFile statusesFolder;

    private StorageAccess() {
    }

    /**
     * True when the permission is granted to the app.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED gives false, so a denied permission and an
        // undeclared one look the same.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
