/*
 * Drives the image viewer, the video viewer and ImageTouchListener with synthetic touch events
 * built by ev. The image test decodes a real small JPEG. It then checks that a one-finger drag
 * moves the view and a two-finger gesture scales and turns it. The video test copies a sample clip
 * and waits on the player's thread through a stepped looper. In one run it works the tap-to-show
 * controls, save, repost, share, reset, loop, insets and lifecycle release.
 */
package com.dalvolix.whatssaver

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Insets
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import androidx.core.content.FileProvider
import app.status.saver.touch.ImageTouchListener
import com.dalvolix.whatssaver.activities.ImageViewer
import com.dalvolix.whatssaver.activities.StatusVideoViewerActivity
import com.dalvolix.whatssaver.views.MyCustomPlayerView
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

class ViewersTest : AppTest() {
    /** A finger event; p holds x, y of each pointer. */
    fun ev(action: Int, vararg p: Float): MotionEvent {
        // Pointer ids run from 0 to n-1, and an odd count drops its last value. For example,
        // ev(second, 100f, 100f, 200f, 100f) gives two fingers, at (100, 100) and (200, 100).
        val n = p.size / 2
        return MotionEvent.obtain(0, 0, action, n, Array(n) { MotionEvent.PointerProperties().apply { id = it } },
            Array(n) { MotionEvent.PointerCoords().apply { x = p[2 * it]; y = p[2 * it + 1] } }, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    fun touch(v: View, vararg events: MotionEvent) = events.forEach { v.dispatchTouchEvent(it) }

    val down = MotionEvent.ACTION_DOWN
    val move = MotionEvent.ACTION_MOVE
    val up = MotionEvent.ACTION_UP
    /**
     * A pointer-down action with index 1 in its index bits, so the second pointer is the one going
     * down.
     */
    val second = MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)

    fun intent(c: Class<*>, f: File, uri: Uri) = Intent(app, c).setData(uri).putExtra("name", f.name).putExtra("path", f.path)

    @Test
    fun imageViewerShowsTheImageAndDragPinchTurnIt() {
        val f = File(root, "$media/.Statuses/pic.jpg").apply { parentFile!!.mkdirs() }
        f.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // A path URI: Robolectric's ImageDecoder cannot decode the file descriptor a content URI gives at SDK 35.
        val uri = Uri.parse(f.path)
        val image = Robolectric.buildActivity(ImageViewer::class.java, intent(ImageViewer::class.java, f, uri)).setup().get()
            .findViewById<ImageView>(R.id.imageView)
        assertNotNull(image.drawable)
        touch(image, ev(down, 10f, 10f), ev(move, 60f, 40f), ev(up, 60f, 40f))
        // The drag from (10, 10) to (60, 40) moves the view by the finger's change, 50 across and
        // 30 down.
        assertEquals(50f, image.translationX)
        assertEquals(30f, image.translationY)
        // Fingers 100 apart, then 200 apart and turned a quarter.
        touch(image, ev(down, 100f, 100f), ev(second, 100f, 100f, 200f, 100f), ev(move, 100f, 100f, 100f, 300f))
        // The finger distance goes from 100 to 200, which gives scale 2. The second finger's
        // direction from the first turns from straight right to straight down, which is 90 degrees
        // with y growing down.
        assertEquals(2f, image.scaleX)
        assertEquals(90f, image.rotation)
    }

    @Test
    fun videoViewerPlaysAndItsControlsWork() {
        val f = File(root, "$media/.Statuses/clip.mp4").apply { parentFile!!.mkdirs() }
        File("stubs/samples/$media/.Statuses/status_clip.mp4").copyTo(f)
        // FileProvider.getUriForFile throws unless a provider with the package-name authority
        // covers this path.
        val uri = FileProvider.getUriForFile(app, app.packageName, f)
        val ctl = Robolectric.buildActivity(StatusVideoViewerActivity::class.java,
            intent(StatusVideoViewerActivity::class.java, f, uri).putExtra("tag_key", "wa")).setup()
        val a = ctl.get()
        val p = a.player!!
        val looper = shadowOf(Looper.getMainLooper())
        // The player works on its own thread: time moves in small steps until it has answered.
        fun until(what: () -> Boolean) {
            // Each round advances the looper clock by 10 ms, so the wait allows ten seconds of it.
            // The real sleep gives the player thread time to post.
            repeat(1000) { if (what()) return; looper.idleFor(Duration.ofMillis(10)); Thread.sleep(5) }
            assertTrue(what())
        }
        until { p.playbackState == Player.STATE_READY && p.isPlaying }

        val view = a.findViewById<MyCustomPlayerView>(R.id.player_view)
        val shown = view.isControllerVisible
        touch(view.videoSurfaceView!!, ev(down, 5f, 5f), ev(up, 5f, 5f))
        // Each tap on the video surface flips the controller, whatever state it started in.
        assertEquals(!shown, view.isControllerVisible)
        touch(view.videoSurfaceView!!, ev(down, 5f, 5f), ev(up, 5f, 5f))
        assertEquals(shown, view.isControllerVisible)

        a.findViewById<View>(R.id.btn_save).performClick()
        looper.idle()
        assertArrayEquals(f.readBytes(), File(root, "Movies/WhatSaver/clip.mp4").readBytes())
        assertTrue(shows(a, "File sent to gallery"))
        for (id in listOf(R.id.btn_repost, R.id.btn_share)) {
            a.findViewById<View>(id).performClick()
            // nextStartedActivity takes the recorded intent off the queue, so each button is
            // checked against its own chooser.
            val chooser = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
            assertEquals("video/*", send.type)
        }

        until { p.currentPosition >= 400 }
        a.findViewById<View>(R.id.btn_reset).performClick()
        assertEquals(0L, p.currentPosition)

        // Looped, the end of the clip starts it again.
        val loop = a.findViewById<View>(R.id.btn_loop)
        loop.performClick()
        assertTrue(loop.isActivated)
        var ended = false
        p.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) { ended = ended || state == Player.STATE_ENDED }
        })
        // The wait needs both a STATE_ENDED report and playing again, so looping passes through
        // the end and restarts.
        until { ended && p.isPlaying }
        loop.performClick()
        assertFalse(loop.isActivated)
        until { p.playbackState == Player.STATE_ENDED }

        val controls = a.findViewById<View>(R.id.custom_controller)
        controls.dispatchApplyWindowInsets(WindowInsets.Builder().setSystemWindowInsets(Insets.of(1, 2, 3, 4)).build())
        // Insets of 1, 2, 3, 4 must come back as the controls' left, top, right and bottom
        // padding.
        assertEquals(listOf(1, 2, 3, 4), listOf(controls.paddingLeft, controls.paddingTop, controls.paddingRight, controls.paddingBottom))

        p.seekTo(0)
        until { p.isPlaying }
        ctl.pause()
        assertFalse(p.isPlaying)
        ctl.stop().destroy()
        // Pausing the activity pauses the player, and stopping and destroying it leaves the player
        // idle.
        assertEquals(Player.STATE_IDLE, p.playbackState)
    }

    @Test
    fun touchListenerTellsTapsFromDragsAndTurnsOnlyWhenAllowed() {
        val v = View(app)
        val calls = mutableListOf<String>()
        // Built with its last flag false. The pinch below still doubles the scale but leaves
        // rotation at 0, unlike the image viewer's turn.
        v.setOnTouchListener(ImageTouchListener(v, true, true, false).apply {
            callback = object : ImageTouchListener.Callback {
                override fun onDown(event: MotionEvent, view: View) {}
                override fun onGestureEnd(event: MotionEvent, view: View) { calls += "end" }
                override fun onTap(event: MotionEvent, view: View) { calls += "tap" }
            }
        })
        // A wiggle within the touch slop is still a tap.
        touch(v, ev(down, 0f, 0f), ev(move, 1f, 0f), ev(up, 1f, 0f))
        touch(v, ev(down, 0f, 0f), ev(move, 100f, 0f), ev(up, 100f, 0f))
        // The wiggle reports only "tap" and the drag only "end", so one gesture never reports
        // both.
        assertEquals(listOf("tap", "end"), calls)
        // The 1-pixel wiggle still moved the view, so 1 + 100 = 101.
        assertEquals(101f, v.translationX)
        touch(v, ev(down, 0f, 0f), ev(second, 0f, 0f, 100f, 0f), ev(move, 0f, 0f, 0f, 200f))
        assertEquals(2f, v.scaleX)
        assertEquals(0f, v.rotation)
    }
}
