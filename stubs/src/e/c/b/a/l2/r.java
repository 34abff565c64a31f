// Stand-in for the video player library, written for this app: the data source factory; it only carries a value.
package e.c.b.a.l2;

import android.content.Context;

public final class r {
    public r(Context context) {
    }

    public r(Context context, String userAgent) {
    }
}
