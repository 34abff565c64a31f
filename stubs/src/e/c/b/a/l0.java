// Stand-in for the video player library, written for this app: the load control; it only carries a value.
package e.c.b.a;

public final class l0 {
}
