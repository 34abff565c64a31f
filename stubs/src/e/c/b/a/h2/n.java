// Stand-in for the video player library, written for this app: the media source factory; it only carries a value.
package e.c.b.a.h2;

import e.c.b.a.e2.f_2;
import e.c.b.a.l2.r;

public final class n {
    public n(r dataSourceFactory, f_2 extractorsFactory) {
    }
}
