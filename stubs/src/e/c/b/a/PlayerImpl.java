// Stand-in for the video player library, written for this app: the player's state (playlist
// snapshots, playback state, listeners) behind u1; the MediaPlayer work is in InternalPlayer.
package e.c.b.a;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;

import e.c.b.a.h2.ShuffleOrder;

import java.util.ArrayList;

public final class PlayerImpl {
    final ArrayList<l1.a> listeners = new ArrayList<>();
    private final Looper looper;
    boolean playWhenReady;
    /** Pending operation count. */
    public int s;
    /** Playlist snapshots. */
    public final ArrayList<q0> j = new ArrayList<>();
    /** Lazy preparation flag. */
    public final boolean k;
    public ShuffleOrder w = new ShuffleOrder(0);
    public PlaybackInfo x;
    public final InternalPlayer g;

    PlayerImpl(Context context, Looper looper, boolean lazyPreparation) {
        this.looper = looper;
        k = lazyPreparation;
        x = new PlaybackInfo(1, new n1(j, w), null);
        g = new InternalPlayer(context, looper, this);
    }

    /** Throws IllegalStateException unless called on the player's looper thread. */
    public void M() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Player accessed on the wrong thread");
        }
    }

    /** Current position in milliseconds, 0 when nothing is prepared. */
    public long J() {
        return g.positionMs();
    }

    /** Removes the snapshots [from, to) and their shuffle order entries. */
    public void R(int from, int to) {
        j.subList(from, to).clear();
        w = w.remove(from, to);
    }

    /** The period position (window uid, position) or null for an empty timeline. */
    public Object N(w1 timeline, int windowIndex, long positionMs) {
        return timeline.getWindowCount() == 0 ? null : Pair.create(timeline.getUid(windowIndex), positionMs);
    }

    /** A copy of info with the new timeline and position. */
    public PlaybackInfo P(PlaybackInfo info, w1 timeline, Object periodPosition) {
        return new PlaybackInfo(info.d, timeline, periodPosition);
    }

    /** Sets x; listeners hear f(playWhenReady, state) when the state changed. Other arguments are ignored. */
    public void T(PlaybackInfo newInfo, boolean flagA, int codeA, int codeB, int codeC, boolean flagB) {
        int oldState = x.d;
        x = newInfo;
        if (oldState != newInfo.d) {
            for (l1.a listener : listeners) {
                listener.f(playWhenReady, newInfo.d);
            }
        }
    }

    void setState(int state) {
        T(x.g(state), false, 0, 0, 0, false);
    }

    void fail(o0 error) {
        for (l1.a listener : listeners) {
            listener.s(error);
        }
        setState(1);
    }

    public boolean isPlaying() {
        return playWhenReady && x.d == 3;
    }
}
