// Stand-in for the video player library, written for this app: the bandwidth meter; it only carries a value.
package e.c.b.a.l2;

import android.content.Context;

public final class p {
    private p() {
    }

    public static p j(Context context) {
        return new p();
    }
}
