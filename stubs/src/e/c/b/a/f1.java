// Stand-in for the video player library, written for this app: the playlist; its holder keeps a media source and a unique uid.
package e.c.b.a;

import e.c.b.a.h2.MaskingSource;
import e.c.b.a.h2.y;

public final class f1 {
    private f1() {
    }

    /** Playlist holder. */
    public static final class c_2 {
        public final MaskingSource a;
        public final Object b = new Object();

        public c_2(y source, boolean lazyPreparation) {
            a = new MaskingSource(source);
        }
    }
}
