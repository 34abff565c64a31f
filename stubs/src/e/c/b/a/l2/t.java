// Stand-in for the video player library, written for this app: the load error policy; it only carries a value.
package e.c.b.a.l2;

public final class t {
}
