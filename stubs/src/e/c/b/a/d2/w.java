// Stand-in for the video player library, written for this app: the DRM session manager; only the no-DRM one is used.
package e.c.b.a.d2;

public final class w {
    public static final w a = new w();

    w() {
    }
}
