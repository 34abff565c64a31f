// Stand-in for the video player library, written for this app: the DRM session manager provider, keeping the manager built for a configuration.
package e.c.b.a.d2;

import e.c.b.a.z0;

public final class r {
    public final Object a_4 = new Object();
    public z0.DrmConfiguration b;
    public w c;

    public w a(z0.DrmConfiguration configuration) {
        return new w();
    }
}
