// Stand-in for the video player library, written for this app: track selections; carries nothing.
package e.c.b.a.j2;

public final class l {
}
