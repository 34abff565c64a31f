// Stand-in for the video player library, written for this app: wraps a media source with a one-window timeline.
package e.c.b.a.h2;

import e.c.b.a.w1;

public final class MaskingSource {
    public final y source;
    public final w1 n = new w1() {
        @Override
        public int getWindowCount() {
            return 1;
        }

        @Override
        public Object getUid(int windowIndex) {
            return MaskingSource.this;
        }
    };

    public MaskingSource(y source) {
        this.source = source;
    }
}
