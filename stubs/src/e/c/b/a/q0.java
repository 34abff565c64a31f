// Stand-in for the video player library, written for this app: a snapshot of a playlist holder (uid and timeline).
package e.c.b.a;

public final class q0 {
    public final Object uid;
    public final w1 timeline;

    private q0(Object uid, w1 timeline) {
        this.uid = uid;
        this.timeline = timeline;
    }

    public static q0 a(Object uid, w1 timeline) {
        return new q0(uid, timeline);
    }
}
