// Stand-in for the video player library, written for this app: small utilities.
package e.c.b.a.m2;

import android.os.Build;
import android.os.Looper;

import java.util.Objects;

public final class e0 {
    public static final int a_4 = Build.VERSION.SDK_INT;

    private e0() {
    }

    /** The current thread's looper, or the main looper. */
    public static Looper o() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }

    public static boolean a(Object x, Object y) {
        return Objects.equals(x, y);
    }
}
