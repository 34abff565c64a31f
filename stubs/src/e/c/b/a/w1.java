// Stand-in for the video player library, written for this app: a timeline, a list of windows with uids.
package e.c.b.a;

public abstract class w1 {
    public abstract int getWindowCount();

    public abstract Object getUid(int windowIndex);
}
