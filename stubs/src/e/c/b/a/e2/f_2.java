// Stand-in for the video player library, written for this app: the extractors factory; it only carries a value.
package e.c.b.a.e2;

public final class f_2 {
}
