// Stand-in for the video player library, written for this app: a progressive media source; it keeps the media item whose uri is played.
package e.c.b.a.h2;

import e.c.b.a.d2.w;
import e.c.b.a.e2.f_2;
import e.c.b.a.l2.r;
import e.c.b.a.l2.t;
import e.c.b.a.z0;

public final class c0 implements y {
    public final z0 mediaItem;

    public c0(z0 mediaItem, r dataSourceFactory, f_2 extractorsFactory, w drmSessionManager,
              t loadErrorPolicy, int intervalBytes) {
        this.mediaItem = mediaItem;
    }
}
