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

import e.c.b.a.d2.w
import e.c.b.a.f1
import e.c.b.a.h2.c0
import e.c.b.a.h2.k0
import e.c.b.a.h2.n
import e.c.b.a.h2.y
import e.c.b.a.i1
import e.c.b.a.j2.f_2
import e.c.b.a.j2.l
import e.c.b.a.k1
import e.c.b.a.l0
import e.c.b.a.l1
import e.c.b.a.l2.p
import e.c.b.a.l2.r
import e.c.b.a.l2.t
import e.c.b.a.m2.e0
import e.c.b.a.n0
import e.c.b.a.n1
import e.c.b.a.o0
import e.c.b.a.p0
import e.c.b.a.q0
import e.c.b.a.s0
import e.c.b.a.u1
import e.c.b.a.w1
import e.c.b.a.x0
import e.c.b.a.z0
import e.c.b.a.z1.b1
import app.splash.InsetsPadder
import app.status.saver.touch.ImageTouchListener
import org.apache.commons.io.FileUtils

import java.io.File
import java.io.IOException
import java.util.Collections

class StatusVideoViewerActivity : AppCompatActivity() {
    var player: p0? = null
    var gestureListener: ImageTouchListener? = null
    private val viewCache = HashMap<Int, View?>()
    fun findCachedViewById(id: Int): View? = viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_viewer_status)
        val uri: Uri? = intent.data
        val tag = intent.getStringExtra("tag_key")
        val mFileName:String?=intent.getStringExtra("name")

        val mPath:String?=intent.getStringExtra("path")

        val dataSourceFactory = f_2(this)
        val renderersFactory = n0(this)
        val loadControl = l0()
        val looper: Looper = e0.o()
        val clock=e.c.b.a.m2.f_2.a
        val analyticsCollector = b1(clock)
        val drmSessionManager = p.j(this)
        val bandwidthMeter = r(this)
        val extractorsFactory = e.c.b.a.e2.f_2()
        val mediaSourceFactory = n(
            bandwidthMeter, extractorsFactory
        )
        val simplePlayer = u1(this, renderersFactory, dataSourceFactory, mediaSourceFactory, loadControl, drmSessionManager, analyticsCollector, true, clock, looper)
        player = simplePlayer

        val dataSourceFactory2 = r(this, "exoplayer")
        val extractorsFactory2 = e.c.b.a.e2.f_2()
        val drmSessionManagerProvider = e.c.b.a.d2.r()
        val loadErrorHandlingPolicy = t()
        val mediaItemBuilder = z0.c_2()
        // The activity needs a data URI in its intent; without one this throws before the player
        // view is set up.
        mediaItemBuilder.b = uri!!
        val mediaItem = mediaItemBuilder.a()
        val playbackProperties = mediaItem.b!!
        val drmConfiguration = playbackProperties.c
        // Pick the DRM session manager for the item, reusing the cached one for an equal configuration
        val videoDrmSessionManager: w = if (drmConfiguration != null && e0.a_4 >= 18) {
            // Under the lock, the stored configuration and its manager change together. A new
            // manager is built only when the configuration differs from the stored one.
            synchronized(drmSessionManagerProvider.a_4) {
                if (!e0.a(drmConfiguration, drmSessionManagerProvider.b)) {
                    drmSessionManagerProvider.b = drmConfiguration
                    drmSessionManagerProvider.c = drmSessionManagerProvider.a(drmConfiguration)
                }
                drmSessionManagerProvider.c!!
            }
        } else {
            w.a
        }
        // 1048576 is 1024 × 1024.
        val videoSource = c0(mediaItem, dataSourceFactory2, extractorsFactory2, videoDrmSessionManager, loadErrorHandlingPolicy, 1048576)

        // Replace the current playlist with the single video source, then prepare
        simplePlayer.a0()
        val mediaSources: List<y> = Collections.singletonList(videoSource)
        simplePlayer.a0()
        val playerImpl = simplePlayer.d
        playerImpl.M()
        playerImpl.J()
        playerImpl.s++
        if (!playerImpl.j.isEmpty()) {
            // All entries from 0 up to the current size are removed, so the list holds only the
            // new source.
            playerImpl.R(0, playerImpl.j.size)
        }
        val holders = ArrayList<f1.c_2>()
        // Each holder is inserted at its own index, so the list keeps the order of mediaSources.
        // With one source, that is index 0.
        for (index in mediaSources.indices) {
            val holder = f1.c_2(mediaSources[index], playerImpl.k)
            holders.add(holder)
            playerImpl.j.add(index, q0.a(holder.b, holder.a.n))
        }
        // The w value is extended by holders.size entries starting at index 0, matching the
        // entries just added to j.
        playerImpl.w = playerImpl.w.d(0, holders.size)
        val timeline = n1(playerImpl.j, playerImpl.w)
        // An empty timeline is allowed. A non-empty one must have e > 0, or x0 is thrown before
        // any message reaches the internal player. The position -9223372036854775807L is
        // Long.MIN_VALUE + 1 and is passed unchanged in each use below.
        if (!timeline.q() && timeline.e <= 0) {
            throw x0(timeline, 0, -9223372036854775807L)
        }
        val maskedInfo = playerImpl.P(playerImpl.x, timeline, playerImpl.N(timeline, 0, -9223372036854775807L))
        var playbackState = maskedInfo.d
        // State 1 is kept as is. Otherwise it becomes 2 for a non-empty timeline with e > 0, and 4
        // for any other timeline.
        if (playbackState != 1) {
            playbackState = if (!timeline.q() && timeline.e > 0) 2 else 4
        }
        val newInfo = maskedInfo.g(playbackState)
        val internalPlayer = playerImpl.g
        val startPositionUs = e.c.b.a.h0.a(-9223372036854775807L)
        // Message 17 carries the same holders, w value, index 0 and start position that built the
        // timeline above.
        internalPlayer.m.c(17, s0.a(holders, playerImpl.w, 0, startPositionUs, null)).sendToTarget()
        playerImpl.T(newInfo, false, 4, 0, 1, false)
        simplePlayer.c()
        (player as u1).e(true)

        val playerView = findViewById<MyCustomPlayerView>(R.id.player_view)

        playerView.setPlayer(player)
        val c=findViewById<RelativeLayout>(R.id.custom_controller)
        // The insets listener is set once the controller is attached. Any exception while setting
        // it is ignored.
        c.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                try {
                    val c=findViewById<RelativeLayout>(R.id.custom_controller)
                    c?.setOnApplyWindowInsetsListener(InsetsPadder(this@StatusVideoViewerActivity))

                }catch (e:java.lang.Exception){}
            }


            override fun onViewDetachedFromWindow(v: View) {}

        })



        findViewById<ImageView>(R.id.btn_save).setOnClickListener(object:View.OnClickListener{

            override fun onClick(view:View) {
                try {
                    val destinationPath: File
                    // Only the tag "wa" selects the "WhatSaver" folder. Any other tag, including a
                    // missing one, selects "WhatSaver business". Both folders sit under the public
                    // Movies directory.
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
                    // The result is ignored, so a folder that already exists is fine.
                    destinationPath.mkdirs()
                    val dest=File(destinationPath,mFileName!!)
                    FileUtils.copyFile(File(mPath), dest)
                    // The broadcast asks the media scanner to index the copied file.
                    val mediaScanIntent =
                        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    val contentUri: Uri = Uri.fromFile(dest)
                    mediaScanIntent.data = contentUri
                    sendBroadcast(mediaScanIntent)
                    Snackbar.make(view,"File sent to gallery",0).show()
                }catch (e: IOException) {
                    e.printStackTrace()
                    Snackbar.make(view,"error saving the status",0).show()
                }
            }
        })
        // Share modes 0 and 1 run the same steps.
        findViewById<ImageView>(R.id.btn_repost).setOnClickListener(ShareClickListener(0,this,uri))
        findViewById<ImageView>(R.id.btn_share).setOnClickListener(ShareClickListener(1,this,uri))
        findViewById<ImageButton>(R.id.btn_reset).setOnClickListener(ControlClickListener(0,this))
        findViewById<ImageButton>(R.id.btn_loop).setOnClickListener(ControlClickListener(1,this))

        // Only f has its own behaviour. Every other callback forwards to the matching k1 method.
        player?.v(object:l1.a{
            override fun P(event0: l1, events1: l1.b_2) {
                k1.a(this, event0, events1)
            }

            override fun B(
                timeline: w1?,
                reason: Int
            ) {
                k1.s(this, timeline, reason)
            }

            override fun q(reason: Int) {
                k1.o(this, reason)
            }

            override fun u(mediaItem: z0?, reason: Int) {
                k1.g(this, mediaItem, reason)
            }

            override fun E(reason: Int) {
                k1.j(this, reason)
            }

            override fun f(state: Boolean, reason: Int) {
                // The loop state lives only in the loop button's activated flag. This listener and
                // ControlClickListener both read it.
                if(reason==4){
                    val loop=findViewById<ImageButton>(R.id.btn_loop)
                    if(loop.isActivated){
                        player?.E(0)
                        player?.e(true)
                    }
                }

            }

            override fun s(error: o0?) {
                k1.l(this, error)
            }

            override fun n(
                timeline: w1?,
                manifest: Any?,
                reason: Int
            ) {
                k1.t(this, timeline, manifest, reason)
            }

            override fun N(trackSelectionParameters: i1?) {
                k1.i(this, trackSelectionParameters)
            }

            override fun M(state: Boolean) {
                k1.q(this, state)
            }

            override fun t(state: Boolean) {
                k1.d(this, state)
            }

            override fun X(state: Boolean) {
                k1.e(this, state)
            }

            override fun I(
                trackGroups: k0?,
                trackSelections: l?
            ) {
                k1.u(this, trackGroups, trackSelections)
            }

            override fun F(state: Boolean, reason: Int) {
                k1.h(this, state, reason)
            }

            override fun m(cues: List<Any?>?) {
                k1.r(this, cues)
            }

            override fun d(reason: Int) {
                k1.k(this, reason)
            }

            override fun U(state: Boolean) {
                k1.c(this, state)
            }

            override fun j(reason: Int) {
                k1.n(this, reason)
            }

            override fun c() {
                k1.p(this)
            }

            override fun g(state: Boolean) {
                k1.f(this, state)
            }

            override fun Q(state: Boolean) {
                k1.b(this, state)
            }

        })

        val surfacePlayerView=findViewById<MyCustomPlayerView>(R.id.player_view)
        val videoSurfaceView=surfacePlayerView.videoSurfaceView
        gestureListener=ImageTouchListener(videoSurfaceView,true,true,false)

        gestureListener?.let {
            it.p=object:ImageTouchListener.Callback{
                override fun a(motionEvent: MotionEvent, view: View?) {

                }

                override fun b(motionEvent: MotionEvent, view: View?) {
                }

                override fun c(motionEvent: MotionEvent, view: View?) {
                    val currentView=findViewById<MyCustomPlayerView>(R.id.player_view)
                    // When o is null, the comparison with true fails and the else branch runs.
                    if(currentView.o?.e()==true){
                        val target=findViewById<MyCustomPlayerView>(R.id.player_view)
                        target.d()
                    }else{
                        val target=findViewById<MyCustomPlayerView>(R.id.player_view)
                        target.i(target.h())
                    }
                }

            }
        }
        findViewById<MyCustomPlayerView>(R.id.player_view).videoSurfaceView?.setOnTouchListener(gestureListener)

    }

    override fun onDestroy() {
        try{
            // e(false) runs before a(). Any exception here, including one from a null player, is
            // swallowed so super.onDestroy() still runs.
            player!!.e(false)
            player!!.a()
        }catch (e:Exception){}

        super.onDestroy()
    }


    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        try{
            // onUserLeaveHint, onPause and onStop all call e(false), so it can run several times
            // in a row. A null player is caught and ignored.
            player!!.e(false)
        }catch (e:Exception){}
    }

    override fun onPause() {
        super.onPause()
        try{
        player!!.e(false)
        }catch (e:Exception){}
    }
    override fun onStop() {
        super.onStop()
        try{
        player!!.e(false)
        }catch (e:Exception){}
    }



    companion object {
        const val ZERO = 0
    }
}
