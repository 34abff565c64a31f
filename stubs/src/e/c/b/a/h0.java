// Stand-in for the video player library, written for this app: time conversion.
package e.c.b.a;

public final class h0 {
    private h0() {
    }

    /** Milliseconds to microseconds; -9223372036854775807L (unset) stays unchanged. */
    public static long a(long ms) {
        return ms == -9223372036854775807L ? ms : ms * 1000;
    }
}
