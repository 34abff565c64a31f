// Stand-in for the video player library, written for this app: the playlist timeline, one window per snapshot.
package e.c.b.a;

import e.c.b.a.h2.ShuffleOrder;

import java.util.ArrayList;
import java.util.List;

public final class n1 extends w1 {
    /** Number of windows. */
    public final int e;
    private final List<q0> snapshots;

    public n1(List<q0> snapshots, ShuffleOrder shuffleOrder) {
        this.snapshots = new ArrayList<>(snapshots);
        e = snapshots.size();
    }

    public boolean q() {
        return e == 0;
    }

    @Override
    public int getWindowCount() {
        return e;
    }

    @Override
    public Object getUid(int windowIndex) {
        return snapshots.get(windowIndex).uid;
    }
}
