// Stand-in for the video player library, written for this app: the track selector; it only carries a value.
package e.c.b.a.j2;

import android.content.Context;

public final class f_2 {
    public f_2(Context context) {
    }
}
