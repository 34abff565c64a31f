// Stand-in for the video player library, written for this app: track groups; carries nothing.
package e.c.b.a.h2;

public final class k0 {
}
