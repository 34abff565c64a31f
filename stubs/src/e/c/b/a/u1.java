// Stand-in for the video player library, written for this app: the player. It hands playback on
// to android.media.MediaPlayer through PlayerImpl and InternalPlayer.
package e.c.b.a;

import android.content.Context;
import android.os.Looper;
import android.view.SurfaceView;

import e.c.b.a.h2.n;
import e.c.b.a.j2.f_2;
import e.c.b.a.l2.p;
import e.c.b.a.z1.b1;

public class u1 implements p0 {
    public final PlayerImpl d;
    boolean loop;

    /** Only the context, the lazy preparation flag and the looper are used. */
    public u1(Context context, n0 renderersFactory, f_2 trackSelector, n mediaSourceFactory,
              l0 loadControl, p bandwidthMeter, b1 analyticsCollector, boolean lazyPreparation,
              e.c.b.a.m2.f_2 clock, Looper looper) {
        d = new PlayerImpl(context, looper, lazyPreparation);
    }

    /** Throws IllegalStateException unless called on the player's looper thread. */
    public void a0() {
        d.M();
    }

    /** Prepares the first playlist item. */
    public void c() {
        d.g.send(InternalPlayer.PREPARE, null);
    }

    @Override
    public void e(boolean playWhenReady) {
        d.g.send(InternalPlayer.PLAY, playWhenReady);
    }

    @Override
    public void E(long positionMs) {
        d.g.send(InternalPlayer.SEEK, positionMs);
    }

    @Override
    public void a() {
        d.g.send(InternalPlayer.RELEASE, null);
    }

    @Override
    public void m(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void v(l1.a listener) {
        d.listeners.add(listener);
    }

    /** Shows the video on this view's surface. */
    public void setVideoSurfaceView(SurfaceView view) {
        d.g.setSurfaceView(view);
    }
}
