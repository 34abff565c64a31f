// Stand-in for the video player library, written for this app: the player interface and its
// listener, whose callbacks the player calls with its state changes and errors.
package e.c.b.a;

import e.c.b.a.h2.k0;
import e.c.b.a.j2.l;

import java.util.List;

public interface l1 {
    interface a {
        void P(l1 player, b_2 events);

        void B(w1 timeline, int reason);

        void q(int reason);

        void u(z0 mediaItem, int reason);

        void E(int reason);

        /** Called with the new playback state: 1 idle, 2 buffering, 3 ready, 4 ended. */
        void f(boolean playWhenReady, int state);

        void s(o0 error);

        void n(w1 timeline, Object manifest, int reason);

        void N(i1 parameters);

        void M(boolean value);

        void t(boolean value);

        void X(boolean value);

        void I(k0 trackGroups, l trackSelections);

        void F(boolean value, int reason);

        void m(List<Object> cues);

        void d(int reason);

        void U(boolean value);

        void j(int reason);

        void c();

        void g(boolean value);

        void Q(boolean value);
    }

    /** Events passed to {@link a#P}; the stand-in carries none. */
    final class b_2 {
    }
}
