// Stand-in for the video player library, written for this app: the player view. It puts a
// SurfaceView under the controls laid out inside it in XML and shows or hides those controls.
package e.c.b.a.k2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import e.c.b.a.p0;
import e.c.b.a.u1;

public class k extends FrameLayout {
    /** The controls: every child but the surface view; set once inflated. */
    public Controls o;
    private final SurfaceView surfaceView;
    private u1 player;

    public k(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View[] views = new View[getChildCount() - 1];
        for (int i = 1; i < getChildCount(); i++) {
            views[i - 1] = getChildAt(i);
        }
        o = new Controls(views);
    }

    public SurfaceView getVideoSurfaceView() {
        return surfaceView;
    }

    public void setPlayer(p0 player) {
        this.player = (u1) player;
        if (player != null) {
            this.player.setVideoSurfaceView(surfaceView);
        }
    }

    /** Hides the controls. */
    public void d() {
        if (o != null) {
            o.show(false);
        }
    }

    /** Shows the controls; they stay until d() whatever showIndefinitely says. */
    public void i(boolean showIndefinitely) {
        if (o != null) {
            o.show(true);
        }
    }

    /** True when no player is set or it is not playing. */
    public boolean h() {
        return player == null || !player.d.isPlaying();
    }

    @Deprecated
    public View[] getAdOverlayViews() {
        return new View[0];
    }

    public static final class Controls {
        private final View[] views;
        private boolean shown = true;

        Controls(View[] views) {
            this.views = views;
        }

        /** Whether the controls are shown. */
        public boolean e() {
            return shown;
        }

        void show(boolean show) {
            shown = show;
            for (View view : views) {
                view.setVisibility(show ? VISIBLE : INVISIBLE);
            }
        }
    }
}
