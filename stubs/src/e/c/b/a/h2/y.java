// Stand-in for the video player library, written for this app: a media source.
package e.c.b.a.h2;

public interface y {
}
