// Stand-in for the video player library, written for this app: thrown for a seek to a window the timeline does not have.
package e.c.b.a;

public final class x0 extends IllegalStateException {
    public x0(w1 timeline, int windowIndex, long position) {
        super("Illegal seek to window " + windowIndex + " at " + position);
    }
}
