// Stand-in for the video player library, written for this app: the renderers factory; it only carries a value.
package e.c.b.a;

import android.content.Context;

public final class n0 {
    public n0(Context context) {
    }
}
