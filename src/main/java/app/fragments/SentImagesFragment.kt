/*
 * Shows a two-column grid of the device's sent WhatsApp images and keeps the scan result in
 * FilesHolder.sent so later starts can reuse it. reloadFiles runs on an IO coroutine and starts
 * from the storage root above the app's Android folder. It walks that tree with collectImages,
 * sorts the result with FileAgeComparator and then hands it to the adapter on the main thread. The
 * adapter and this fragment share the same files list, and setRefreshing moves each spinner and
 * redraw update onto the main thread.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.nativead.HostListener
import app.adapter.GalleryAdapter
import app.data.FilesHolder
import com.dalvolix.whatssaver.R
import com.dalvolix.whatssaver.activities.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class SentImagesFragment : Fragment() {
    private var host: HostListener? = null
    private lateinit var recyclerView: RecyclerView
    private var adapter: GalleryAdapter? = null
    private val appVariant = "wa"
    /**
     * This list is handed to the adapter, and reloadFiles refills it in place rather than
     * replacing it, so the adapter's reference stays current.
     */
    private val files = ArrayList<Any>()
    private val logTag = "imagesfrag"
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_layout, container, false)
        recyclerView = v.findViewById(R.id.images_recycler_view)
        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout)
        adapter =
            GalleryAdapter(activity!!, files as ArrayList<Any>, activity as MainActivity?, "wa")
        val glm = GridLayoutManager(activity, 2)
        // ad rows span the whole width of the grid
        glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Items whose view type is TYPE_AD take both of the two columns, and all other items
            // take one. Any exception, such as a position the adapter cannot resolve, falls back
            // to a single column.
            override fun getSpanSize(position: Int): Int {
                return try {
                    return if (adapter!!.getItemViewType(position) == adapter!!.TYPE_AD) {
                        2
                    } else {
                        1
                    }
                } catch (e: Throwable) {
                    1
                }
            }
        }
        recyclerView.layoutManager = glm
        recyclerView.adapter = adapter
        Log.d(logTag, "onCreateView: OF fragment")
        setHasOptionsMenu(true)
        // A retained instance keeps its fields, including files, across configuration changes
        // instead of being rebuilt.
        setRetainInstance(true)
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Refresh starts a fresh scan on an IO coroutine, and every other item is forwarded to the
     * host. Returning true marks each selection as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_refresh) {
            CoroutineScope(Dispatchers.IO).launch {
                reloadFiles()
            }

        } else {
            host!!.onOptionsItem(item)
        }

        return true
    }

    override fun onStart() {
        super.onStart()
        setRefreshing(true)
        // With no cached list, the scan runs in the background and clears the spinner itself.
        // Otherwise the cached list is reused and the spinner is cleared at once.
        if (FilesHolder.sent == null && appVariant == "wa") {
            CoroutineScope(Dispatchers.IO).launch {
                reloadFiles()
            }

        } else {
            if (adapter == null) {
                adapter = if (appVariant == "wa") {
                    GalleryAdapter(
                            activity!!,
                            FilesHolder.sent,
                            activity as MainActivity,
                            appVariant
                    )
                } else {
                    GalleryAdapter(
                            activity!!,
                            FilesHolder.sent,
                            activity as MainActivity,
                            appVariant
                    )
                }
            } else if (appVariant == "wa_business") {
                adapter!!.setFiles(FilesHolder.sent)
            } else {
                adapter!!.setFiles(FilesHolder.sent)
            }
            setRefreshing(false)
        }
    }

    /**
     * Posting to the main thread lets the IO scan call this method. Every call also redraws the
     * whole list.
     */
    fun setRefreshing(refreshing: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            swipeRefreshLayout.isRefreshing = refreshing
            recyclerView.adapter!!.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement HostListener, or this cast throws.
        this.host = context as HostListener
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.options_menu, menu)
    }

    /**
     * Performs a depth-first walk. A directory named with "Sent" whose parent path contains
     * "WhatsApp Images" contributes only its direct entries and is not descended further. Other
     * directories are recursed, and plain files elsewhere are ignored.
     */
    fun collectImages(file: File, found: ArrayList<Any>) {
        var inImagesFolder = false
        var isSentFolder = false
        try {
            // For a file with no parent, this throws, the exception is caught, and both flags stay
            // false.
            inImagesFolder = file.parent.contains("WhatsApp Images")
            isSentFolder = file.name.contains("Sent")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (isSentFolder && inImagesFolder) {
            val statuses = file.listFiles()
            if (statuses != null) for (status in statuses) {
                // This is a case-sensitive substring test: "IMG-1.jpg" is added, while "IMG-2.JPG"
                // and "a.png" are not.
                if (status.name.contains(".jpg")) {
                    found.add(status)
                }
            }
        } else {
            if (file.isDirectory) {
                val children = file.listFiles()
                // listFiles returns null for unreadable directories, and those are skipped.
                if (children != null) for (filelocal in children) {
                    collectImages(filelocal, found)
                }
            }
        }
    }

    fun reloadFiles() {

        setRefreshing(true)
        var storage: File? = null
        storage = activity!!.getExternalFilesDir(null)
        if (storage != null) {
            // For example, "/storage/emulated/0/Android/data/pkg/files" becomes
            // "/storage/emulated/0".
            val androidIndex = storage.absolutePath.indexOf("/Android")
            storage =
                File(storage.absolutePath.substring(0, androidIndex))
            val found = ArrayList<Any>()
            // the first entry is the ad slot shown by the adapter
            found.add("ca-app-pub-0000000000000000/0000000000")
            collectImages(storage, found)

            try {
                // The comparator sorts the String entry ahead of every File, so it stays at index
                // 0, with the images newest first after it.
                found.sortWith(FileAgeComparator)
            } catch (e: Throwable) {
                // the list stays in scan order if sorting fails
            }
            // The adapter reads files on the main thread, so the scan's result replaces its contents there.
            CoroutineScope(Dispatchers.Main).launch { files.clear(); files.addAll(found); adapter?.setFiles(files) }

            FilesHolder.sent = files
            setRefreshing(false)
        } else setRefreshing(false)
    }
}
