// Stand-in for the video player library, written for this app: runs the player's messages in
// order on its looper and plays the first playlist item with android.media.MediaPlayer.
package e.c.b.a;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import e.c.b.a.h2.c0;

import java.util.List;

public final class InternalPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SurfaceHolder.Callback {
    static final int SET_PLAYLIST = 17;
    static final int PREPARE = 101;
    static final int PLAY = 102;
    static final int SEEK = 103;
    static final int RELEASE = 104;
    private static final int PREPARED = 105;
    private static final int COMPLETED = 106;

    public final Queue m;
    private final Context context;
    private final PlayerImpl player;
    private Uri uri;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private SurfaceView surfaceView;

    InternalPlayer(Context context, Looper looper, PlayerImpl player) {
        this.context = context;
        this.player = player;
        m = new Queue(looper);
    }

    public final class Queue extends Handler {
        Queue(Looper looper) {
            super(looper);
        }

        public Message c(int what, Object obj) {
            return obtainMessage(what, obj);
        }

        @Override
        public void handleMessage(Message msg) {
            handle(msg.what, msg.obj);
        }
    }

    void send(int what, Object obj) {
        m.c(what, obj).sendToTarget();
    }

    long positionMs() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    void setSurfaceView(SurfaceView view) {
        surfaceView = view;
        view.getHolder().addCallback(this);
        display(view.getHolder());
    }

    private void handle(int what, Object obj) {
        try {
            switch (what) {
                case SET_PLAYLIST:
                    List<f1.c_2> holders = ((s0) obj).holders;
                    uri = holders.isEmpty() ? null : ((c0) holders.get(0).a.source).mediaItem.b.a;
                    break;
                case PREPARE:
                    if (uri == null || mediaPlayer != null) {
                        break;
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.setOnPreparedListener(this);
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnErrorListener(this);
                    if (surfaceView != null) {
                        display(surfaceView.getHolder());
                    }
                    player.setState(2);
                    mediaPlayer.prepareAsync();
                    break;
                case PREPARED:
                    if (obj == mediaPlayer) {
                        prepared = true;
                        player.setState(3);
                        if (player.playWhenReady) {
                            mediaPlayer.start();
                        }
                    }
                    break;
                case PLAY:
                    player.playWhenReady = (Boolean) obj;
                    if (prepared && player.playWhenReady) {
                        mediaPlayer.start();
                        player.setState(3);
                    } else if (prepared && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    break;
                case SEEK:
                    if (prepared) {
                        mediaPlayer.seekTo((int) (long) (Long) obj);
                    }
                    break;
                case COMPLETED:
                    if (obj == mediaPlayer) {
                        player.setState(4);
                    }
                    break;
                case RELEASE:
                    release();
                    player.setState(1);
                    break;
            }
        } catch (Exception e) {
            fail(new o0("Playback failed: " + e, e));
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        prepared = false;
    }

    private void fail(o0 error) {
        release();
        player.fail(error);
    }

    private void display(SurfaceHolder holder) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.setDisplay(holder);
        } catch (Exception ignored) {
            // The surface is not ready yet; surfaceCreated sets it again.
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        handle(PREPARED, mp);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handle(COMPLETED, mp);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer) {
            fail(new o0("MediaPlayer error " + what + ", " + extra, null));
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        display(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        display(null);
    }
}
