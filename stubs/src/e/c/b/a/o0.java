// Stand-in for the video player library, written for this app: a playback error reported to listeners.
package e.c.b.a;

public final class o0 extends Exception {
    public o0(String message, Throwable cause) {
        super(message, cause);
    }
}
