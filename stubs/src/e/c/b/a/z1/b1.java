// Stand-in for the video player library, written for this app: the analytics collector; it only carries a value.
package e.c.b.a.z1;

import e.c.b.a.m2.f_2;

public final class b1 {
    public b1(f_2 clock) {
    }
}
