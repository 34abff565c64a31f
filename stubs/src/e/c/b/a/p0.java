// Stand-in for the video player library, written for this app: the player calls the app makes.
package e.c.b.a;

public interface p0 extends l1 {
    /** Adds a listener. */
    void v(l1.a listener);

    /** Seeks to a position in milliseconds. */
    void E(long positionMs);

    /** Plays (true) or pauses (false). */
    void e(boolean playWhenReady);

    /** Releases the player. */
    void a();

    /** Stores the loop flag. */
    void m(boolean loop);
}
