// Stand-in for the video player library, written for this app: a media item (a uri) and its builder.
package e.c.b.a;

import android.net.Uri;

public final class z0 {
    /** Playback properties, null when the builder had no uri. */
    public final PlaybackProperties b;

    private z0(PlaybackProperties b) {
        this.b = b;
    }

    /** Builder. */
    public static final class c_2 {
        public Uri b;

        public z0 a() {
            return new z0(b == null ? null : new PlaybackProperties(b));
        }
    }

    public static final class PlaybackProperties {
        public final Uri a;
        /** DRM configuration; always null here. */
        public final DrmConfiguration c = null;

        PlaybackProperties(Uri a) {
            this.a = a;
        }
    }

    /** DRM configuration type; no DRM is used, so none is ever made. */
    public static final class DrmConfiguration {
        private DrmConfiguration() {
        }
    }
}
