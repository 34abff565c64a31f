// Stand-in for the video player library, written for this app: the playback state with its
// timeline and period position.
package e.c.b.a;

public final class PlaybackInfo {
    /** Playback state: 1 idle, 2 buffering, 3 ready, 4 ended. */
    public final int d;
    public final w1 timeline;
    public final Object position;

    PlaybackInfo(int d, w1 timeline, Object position) {
        this.d = d;
        this.timeline = timeline;
        this.position = position;
    }

    /** A copy with the given state. */
    public PlaybackInfo g(int state) {
        return new PlaybackInfo(state, timeline, position);
    }
}
