// Stand-in for the video player library, written for this app: the message that sets the playlist (message 17 to InternalPlayer).
package e.c.b.a;

import e.c.b.a.h2.ShuffleOrder;

import java.util.List;

public final class s0 {
    public final List<f1.c_2> holders;

    private s0(List<f1.c_2> holders) {
        this.holders = holders;
    }

    /** Only the holders are kept; the first one is played. */
    public static s0 a(List<f1.c_2> holders, ShuffleOrder shuffleOrder, int windowIndex, long positionUs, Object unused) {
        return new s0(holders);
    }
}
