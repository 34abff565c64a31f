/*
 * Base class for the Robolectric tests. Before each test it clears the shared scan lists, points
 * external storage at a root derived from the app's files folder, clears FileProvider's cached
 * roots and grants the storage permissions. Helpers then create files under that root, run the
 * main looper, start MainActivity, switch pager pages, and read back what the lists and the window
 * show.
 */
package com.dalvolix.whatssaver

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.adapter.AdViewHolder
import app.adapter.StatusPagerAdapter
import app.adapter.StatusViewHolder
import app.data.FilesHolder
import com.dalvolix.whatssaver.activities.MainActivity
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** Shared fixture: one storage root as on a phone, the permissions granted, a small file tree. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * A getter, so each access returns the current test's application.
     */
    val app get() = RuntimeEnvironment.getApplication()
    lateinit var root: File
    /**
     * Relative to root; the tests build their status paths under it.
     */
    val media = "Android/media/com.whatsapp/WhatsApp/Media"

    @Before
    fun storage() {
        // The lists are static, so they are reset here to keep one test's scan results out of the
        // next test.
        FilesHolder.images = null
        FilesHolder.videos = null
        FilesHolder.sent = null
        val files = app.getExternalFilesDir(null)!!.absolutePath
        // The path is cut at /Android, so a files folder of the form R/Android/data/pkg/files
        // gives root R, the same layout a phone has.
        root = File(files.substring(0, files.indexOf("/Android")))
        ShadowEnvironment.setExternalStorageDirectory(root.toPath())
        // FileProvider keeps the roots it read for the process; each test has a new storage root.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /**
     * Creates the parent folders, writes the file's own name as its content and sets its modified
     * time, which the sorting tests depend on.
     */
    fun file(path: String, time: Long = 1000L) =
        File(root, path).apply { parentFile!!.mkdirs(); writeText(name); setLastModified(time) }

    /**
     * Runs the main looper's due work and then sleeps 50 ms, ms/50 times, so that background work
     * can post its results back. The default of 1500 gives 30 rounds; 50 gives one round.
     */
    fun settle(ms: Int = 1500) = repeat(ms / 50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    /**
     * setup takes the activity through create, start and resume and makes it visible; settling
     * afterwards lets its first loads finish.
     */
    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    fun page(main: MainActivity, index: Int): RecyclerView {
        val pager = main.findViewById<ViewPager>(R.id.view_pager_id)
        pager.currentItem = index
        settle()
        // Fragments come from the pager adapter's list, so the page has to be selected and settled
        // first for its view to exist.
        return (pager.adapter as StatusPagerAdapter).fragments[index].requireView().findViewById(R.id.images_recycler_view)
    }

    /** Each row as the user sees it: an ad's headline, or the name of what a tap on it opens. */
    fun rows(main: MainActivity, list: RecyclerView): List<String> {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { row ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(row))
            adapter.bindViewHolder(holder, row)
            if (holder is AdViewHolder) "ad:" + holder.itemView.findViewById<TextView>(R.id.ad_headline).text
            else {
                (holder as StatusViewHolder).logoView.performClick()
                shadowOf(main).nextStartedActivity.getStringExtra("name")!!
            }
        }
    }

    /** Whether a view with this text is shown in the activity's window (snackbars included). */
    fun shows(activity: Activity, text: String): Boolean {
        // Depth-first search of the whole view tree for a TextView whose text matches exactly.
        fun find(v: View): Boolean = (v is TextView && v.text.toString() == text) ||
                (v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        return find(activity.window.decorView)
    }
}
