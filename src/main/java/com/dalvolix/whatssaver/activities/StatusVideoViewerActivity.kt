/*
 * Plays one video status full screen and lets the user save, share, restart or loop it. onCreate
 * reads a video uri, a tag, a file name and a source path from the launching intent, builds an
 * ExoPlayer around a single progressive source, and wires the buttons to ShareClickListener,
 * ControlClickListener and an inline save handler. The player field and the loop button's
 * activated state are shared: ControlClickListener changes both through this activity, and a
 * player listener reads the button to restart playback at the end. Taps on the video surface
 * toggle the controller. onUserLeaveHint, onPause, onStop and onDestroy each stop playback, and
 * onDestroy also releases the player.
 */
package com.dalvolix.whatssaver.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import com.google.android.material.snackbar.Snackbar
import com.dalvolix.whatssaver.R
import com.dalvolix.whatssaver.views.MyCustomPlayerView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Util
import app.splash.InsetsPadder
import app.status.saver.touch.ImageTouchListener
import org.apache.commons.io.FileUtils

import java.io.File
import java.io.IOException
import java.util.Collections

class StatusVideoViewerActivity : AppCompatActivity() {
    /**
     * Public so ControlClickListener can seek the player and set its pause-at-end flag. It stays
     * null until onCreate builds it, so each lifecycle method reaches it through !! inside a try.
     */
    var player: ExoPlayer? = null
    /**
     * Kept as a field and attached to the video surface at the end of onCreate.
     */
    var gestureListener: ImageTouchListener? = null
    private val viewCache = HashMap<Int, View?>()
    /**
     * Returns the cached entry if there is one, otherwise looks the view up and stores the result.
     * A stored null also fails the elvis check, so an id with no view is looked up again on every
     * call.
     */
    fun findCachedViewById(id: Int): View? = viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_viewer_status)
        // The uri is required. It is force-unwrapped when the media item is built, so a launch
        // without intent data throws inside onCreate.
        val uri: Uri? = intent.data
        // The tag picks the save folder, and the name and path are read only by the save handler
        // when Save is clicked.
        val tag = intent.getStringExtra("tag_key")
        val mFileName:String?=intent.getStringExtra("name")

        val mPath:String?=intent.getStringExtra("path")

        val trackSelector = DefaultTrackSelector(this)
        val renderersFactory = DefaultRenderersFactory(this)
        val loadControl = DefaultLoadControl()
        val looper: Looper = Util.getCurrentOrMainLooper()
        val clock=Clock.DEFAULT
        val analyticsCollector = AnalyticsCollector(clock)
        val bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this)
        val dataSourceFactory = DefaultDataSourceFactory(this)
        val extractorsFactory = DefaultExtractorsFactory()
        val mediaSourceFactory = DefaultMediaSourceFactory(
            dataSourceFactory, extractorsFactory
        )
        // With lazy preparation, preparing the source is deferred until the player needs it. The
        // looper is the current thread's, or the main looper if the thread has none, and the
        // player delivers its callbacks on it.
        val simplePlayer = SimpleExoPlayer.Builder(this, renderersFactory, trackSelector, mediaSourceFactory, loadControl, bandwidthMeter, analyticsCollector)
            .setUseLazyPreparation(true).setClock(clock).setLooper(looper).build()
        player = simplePlayer

        // This factory, built with the user agent "exoplayer", backs the progressive source that
        // plays the video.
        val dataSourceFactory2 = DefaultDataSourceFactory(this, "exoplayer")
        val extractorsFactory2 = DefaultExtractorsFactory()
        val drmSessionManagerProvider = DefaultDrmSessionManagerProvider()
        val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
        val mediaItemBuilder = MediaItem.Builder()
        mediaItemBuilder.setUri(uri!!)
        val mediaItem = mediaItemBuilder.build()
        val videoDrmSessionManager: DrmSessionManager = drmSessionManagerProvider.get(mediaItem)
        // A progressive source reads a single media file from the uri. The DRM manager and the
        // error policy come from the default provider and policy, and the loading-check interval
        // is the library default.
        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory2, extractorsFactory2)
            .setDrmSessionManager(videoDrmSessionManager).setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
            .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES)
            .createMediaSource(mediaItem)

        // Replace the current playlist with the single video source, then prepare
        val mediaSources: List<MediaSource> = Collections.singletonList(videoSource)
        simplePlayer.setMediaSources(mediaSources)
        simplePlayer.prepare()
        // Playback begins on its own once the player is ready, with no tap needed.
        simplePlayer.playWhenReady = true

        val playerView = findViewById<MyCustomPlayerView>(R.id.player_view)

        // Binding the view lets it draw the video and drive its controller through this player.
        playerView.setPlayer(player)
        val c=findViewById<RelativeLayout>(R.id.custom_controller)
        // Insets padding is set on the controller only after it is attached to a window. Any
        // exception from that step is swallowed, so the screen still opens without the padding.
        c.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                try {
                    val c=findViewById<RelativeLayout>(R.id.custom_controller)
                    c?.setOnApplyWindowInsetsListener(InsetsPadder(this@StatusVideoViewerActivity))

                }catch (e:java.lang.Exception){}
            }


            override fun onViewDetachedFromWindow(v: View) {}

        })



        // Copies the status file at path into a Movies subfolder under the given name, then
        // broadcasts a media-scan request so the copy is indexed and shows in galleries.
        findViewById<ImageView>(R.id.btn_save).setOnClickListener(object:View.OnClickListener{

            override fun onClick(view:View) {
                try {
                    val destinationPath: File
                    // A tag of "wa" saves to Movies/WhatSaver. Any other tag, null included, saves
                    // to Movies/WhatSaver business.
                    destinationPath = if(tag=="wa"){
                        File(
                            (Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_MOVIES
                            )), "WhatSaver"
                        )
                    }else{
                        File(
                            (Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_MOVIES
                            )), "WhatSaver business"
                        )
                    }
                    // The result of mkdirs is not checked, and a folder that already exists is the
                    // normal case.
                    destinationPath.mkdirs()
                    val dest=File(destinationPath,mFileName!!)
                    // FileUtils.copyFile replaces an existing file with the same name in the
                    // destination folder.
                    FileUtils.copyFile(File(mPath), dest)
                    val mediaScanIntent =
                        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    // The scan request carries a file uri pointing at the new copy, not the
                    // original path.
                    val contentUri: Uri = Uri.fromFile(dest)
                    mediaScanIntent.data = contentUri
                    sendBroadcast(mediaScanIntent)
                    Snackbar.make(view,"File sent to gallery",Snackbar.LENGTH_LONG).show()
                }catch (e: IOException) {
                    e.printStackTrace()
                    Snackbar.make(view,"error saving the status",Snackbar.LENGTH_LONG).show()
                }
            }
        })
        // Repost and share both use ShareClickListener, with modes 0 and 1. Reset seeks to the
        // start. Loop flips the loop button's activated state and the player's pause-at-end flag,
        // and the listener below reads that state.
        findViewById<ImageView>(R.id.btn_repost).setOnClickListener(ShareClickListener(0,this,uri))
        findViewById<ImageView>(R.id.btn_share).setOnClickListener(ShareClickListener(1,this,uri))
        findViewById<ImageButton>(R.id.btn_reset).setOnClickListener(ControlClickListener(0,this))
        findViewById<ImageButton>(R.id.btn_loop).setOnClickListener(ControlClickListener(1,this))

        // Only onPlayerStateChanged has its own behaviour. Every other callback forwards to the
        // listener's default method.
        player?.addListener(object:Player.EventListener{
            override fun onEvents(player: Player, events: Player.Events) {
                super.onEvents(player, events)
            }

            override fun onTimelineChanged(
                timeline: Timeline,
                reason: Int
            ) {
                super.onTimelineChanged(timeline, reason)
            }

            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                super.onMediaItemTransition(mediaItem, reason)
            }

            override fun onPlaybackSuppressionReasonChanged(reason: Int) {
                super.onPlaybackSuppressionReasonChanged(reason)
            }

            // When the state reaches STATE_ENDED and the loop button is activated, playback seeks
            // to the start and resumes. Otherwise the video stays at its end. Here player is the
            // activity field, not a callback parameter.
            override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
                if(state==Player.STATE_ENDED){
                    val loop=findViewById<ImageButton>(R.id.btn_loop)
                    if(loop.isActivated){
                        player?.seekTo(0)
                        player?.playWhenReady = true
                    }
                }

            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
            }

            override fun onTimelineChanged(
                timeline: Timeline,
                manifest: Any?,
                reason: Int
            ) {
                super.onTimelineChanged(timeline, manifest, reason)
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                super.onPlaybackParametersChanged(playbackParameters)
            }

            override fun onIsLoadingChanged(state: Boolean) {
                super.onIsLoadingChanged(state)
            }

            override fun onLoadingChanged(state: Boolean) {
                super.onLoadingChanged(state)
            }

            override fun onIsPlayingChanged(state: Boolean) {
                super.onIsPlayingChanged(state)
            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {
                super.onTracksChanged(trackGroups, trackSelections)
            }

            override fun onPlayWhenReadyChanged(state: Boolean, reason: Int) {
                super.onPlayWhenReadyChanged(state, reason)
            }

            override fun onStaticMetadataChanged(metadataList: List<Metadata>) {
                super.onStaticMetadataChanged(metadataList)
            }

            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
            }

            override fun onShuffleModeEnabledChanged(state: Boolean) {
                super.onShuffleModeEnabledChanged(state)
            }

            override fun onRepeatModeChanged(reason: Int) {
                super.onRepeatModeChanged(reason)
            }

            override fun onSeekProcessed() {
                super.onSeekProcessed()
            }

        })

        val surfacePlayerView=findViewById<MyCustomPlayerView>(R.id.player_view)
        val videoSurfaceView=surfacePlayerView.videoSurfaceView
        // The gesture listener is built around the player view's video surface and, at the end of
        // onCreate, set as that surface's touch listener, so touches on the video reach the
        // callback below.
        gestureListener=ImageTouchListener(videoSurfaceView,true,true,false)

        gestureListener?.let {
            it.callback=object:ImageTouchListener.Callback{
                // onDown and onGestureEnd do nothing, and only a tap changes the screen.
                override fun onDown(motionEvent: MotionEvent, view: View?) {

                }

                override fun onGestureEnd(motionEvent: MotionEvent, view: View?) {
                }

                // A tap hides the controller if it is visible and shows it otherwise.
                override fun onTap(motionEvent: MotionEvent, view: View?) {
                    val currentView=findViewById<MyCustomPlayerView>(R.id.player_view)
                    if(currentView.isControllerVisible){
                        val target=findViewById<MyCustomPlayerView>(R.id.player_view)
                        target.hideController()
                    }else{
                        val target=findViewById<MyCustomPlayerView>(R.id.player_view)
                        target.showController()
                    }
                }

            }
        }
        // If the player view has no video surface, the safe call skips this step, so no touch
        // listener is set and taps never toggle the controller.
        findViewById<MyCustomPlayerView>(R.id.player_view).videoSurfaceView?.setOnTouchListener(gestureListener)

    }

    override fun onDestroy() {
        try{
            // Playback stops before the player is released. Any exception here, including one from
            // a null player, is swallowed so super.onDestroy() still runs.
            player!!.playWhenReady = false
            player!!.release()
        }catch (e:Exception){}

        super.onDestroy()
    }


    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        try{
            // onUserLeaveHint, onPause and onStop all stop playback, so it can run several times
            // in a row. A null player is caught and ignored.
            player!!.playWhenReady = false
        }catch (e:Exception){}
    }

    /**
     * Stops playback whenever the activity is paused. The player is kept and is released only in
     * onDestroy.
     */
    override fun onPause() {
        super.onPause()
        try{
        player!!.playWhenReady = false
        }catch (e:Exception){}
    }
    /**
     * Sets playWhenReady to false again once the activity is no longer visible. A null player is
     * caught and ignored, as in the other lifecycle methods.
     */
    override fun onStop() {
        super.onStop()
        try{
        player!!.playWhenReady = false
        }catch (e:Exception){}
    }



    companion object {
        const val ZERO = 0
    }
}
