// Stand-in for the video player library, written for this app: track selection parameters; carries nothing.
package e.c.b.a;

public final class i1 {
}
