package e.c.b.c;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

/**
 * Storage access state of the splash screen.
 */
public final class a {
    /**
     * The statuses folder that the splash screen found usable.
     */
    public static DocumentFile f;

    private a() {
    }

    /**
     * True when the permission is granted to the app.
     */
    public static boolean g(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
