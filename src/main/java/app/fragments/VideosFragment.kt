/*
 * Shows a two-column grid of status videos found on shared storage for the app variant passed in
 * the "tag_key" argument. On each resume, properRefresh either reuses the list cached in
 * FilesHolder for that variant or starts a background scan. refreshFiles walks storage from the
 * root above the app's external files directory, collects matching videos behind a leading ad
 * entry, sorts them, hands them to the adapter on the main thread and then caches the same list in
 * FilesHolder. setRefreshing drives the spinner and redraws the grid from any thread.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.nativead.HostListener
import app.adapter.GalleryAdapter
import com.dalvolix.whatssaver.R
import com.dalvolix.whatssaver.activities.MainActivity
import app.data.FilesHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class VideosFragment : Fragment() {
    var adapter: GalleryAdapter? = null
    var host: HostListener? = null
    var handler: Handler? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    lateinit var recyclerView: RecyclerView
    val logTag = "videosFrag"
    /**
     * Typed as Any because it mixes the leading ad String with File entries.
     */
    val files: ArrayList<Any> = ArrayList()

    /**
     * Either "wa" or "wa_business"; stays "wa" when no argument is given.
     */
    var appVariant = "wa"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "onCreate: of FRAGMENT")
        arguments?.let {
            appVariant = requireArguments().getString("tag_key", "wa")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_layout, container, false)
        recyclerView = rootView.findViewById(R.id.images_recycler_view)
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout)
        val layoutManager = GridLayoutManager(context, 2)
        // Ad items take the full row, everything else one cell
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                try {
                    return when (adapter!!.getItemViewType(position)) {
                        adapter!!.TYPE_AD -> 2
                        else -> 1
                    }
                } catch (ignored: Throwable) {

                }
                // Reached when the adapter is still null or the type lookup throws, so such
                // positions get one cell.
                return 1;
            }

        }

        recyclerView.layoutManager = layoutManager
        // The hosting context must be a MainActivity, or this cast throws.
        adapter = GalleryAdapter(context!!, files, context as MainActivity, appVariant)
        recyclerView.adapter = adapter
        Log.d(logTag, "onCreateView: OF fragment")
        setHasOptionsMenu(true)
        // A pull always rescans storage, even when a cached list exists.
        swipeRefreshLayout!!.setOnRefreshListener { CoroutineScope(Dispatchers.IO).launch { refreshFiles() } }

        return rootView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        // Drops pending callbacks; onAttach creates a new Handler when the fragment attaches
        // again.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onResume() {
        super.onResume()
        properRefresh()
    }

    fun properRefresh() {
        setRefreshing(true)
        // Scan storage only when no cached list exists for the selected app
        if (FilesHolder.videos == null && appVariant == "wa" || FilesHolder.videos_business == null && appVariant == "wa_business") {
            CoroutineScope(Dispatchers.IO).launch {
                refreshFiles()
            }
        } else {
            if (adapter == null) {
                adapter = if (appVariant == "wa") {
                    GalleryAdapter(context!!, FilesHolder.videos, context as MainActivity, appVariant)
                } else {
                    GalleryAdapter(context!!, FilesHolder.videos_business, context as MainActivity, appVariant)
                }
            } else {
                // Any variant other than "wa_business" reads the videos cache.
                if (appVariant == "wa_business") {
                    adapter!!.setFiles(FilesHolder.videos_business)
                } else {
                    adapter!!.setFiles(FilesHolder.videos)
                }
            }
            setRefreshing(false)
        }
    }

    fun setRefreshing(refreshing: Boolean) {
        // Switches to Main so refreshFiles can call this from an IO coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            swipeRefreshLayout!!.isRefreshing = refreshing
            recyclerView.adapter!!.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as HostListener
        handler = Handler()
    }

    // Collects .mp4 and .3gp files from the status folder of the selected app
    suspend fun listFiles(file: File, found: ArrayList<Any>) {
        // A ".Statuses" directory is not descended into: only its direct children are checked,
        // while any other directory is recursed and plain files outside it are skipped.
        if (file.name.endsWith(".Statuses")) {
            file.listFiles()?.forEach {
                val arr = it.absolutePath.split(File.separator).toTypedArray()
                // Index size-4 is the folder three levels above the file, e.g. for
                // ".../X/Media/.Statuses/a.mp4" it is "X".
                if ((appVariant == "wa_business" && arr[arr.size - 4] == "WhatsApp Business")
                        || (appVariant == "wa" && arr[arr.size - 4] == "WhatsApp")) {
                    if (it.name.endsWith(".mp4") || it.name.endsWith(".3gp"))
                        found.add(it)
                }
            }
        } else {
            if (!file.isDirectory) return
            file.listFiles()?.forEach {
                listFiles(it, found)
            }
        }
    }

    suspend fun refreshFiles() {
        setRefreshing(true)
        // Without an external files directory the scan stops and the spinner is turned off.
        val extDir = requireActivity().getExternalFilesDir(null) ?: return setRefreshing(false)
        val indexOfAndroid = extDir.absolutePath.indexOf("/Android")
        // Keeps the storage root, e.g. "/storage/emulated/0/Android/data/pkg/files" becomes
        // "/storage/emulated/0".
        val basDir = extDir.absolutePath.substring(0, indexOfAndroid)
        val found = ArrayList<Any>()
        // Ad unit id entry
        found.add("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        listFiles(File(basDir), found)
        // The comparator keeps the ad String at index 0 and orders the files after it.
        found.sortWith(LastModifiedComparator)
        // The adapter reads files on the main thread, so the scan's result replaces its contents there.
        withContext(Dispatchers.Main) { files.clear(); files.addAll(found); adapter?.setFiles(files) }
        setRefreshing(false)
        // The cache is written only after the adapter has the new list, so the next resume skips
        // the scan.
        try {
            if (appVariant == "wa_business") {
                FilesHolder.videos_business = files
            } else {
                FilesHolder.videos = files
            }
        } catch (ignored: Exception) {

        }
    }

    // Newest files first
    object LastModifiedComparator : Comparator<Any?> {
        override fun compare(o1: Any?, o2: Any?): Int {
            // The ad string entry sorts first, whichever argument it is.
            if (o1 is String) return -1
            if (o2 is String) return 1
            try {
                val file1 = o1 as File
                val file2 = o2 as File
                val ld1 = file1.lastModified()
                val ld2 = file2.lastModified()
                // Descending by timestamp: with ld1 = 200 and ld2 = 100 the result is -1, so the
                // newer o1 comes first.
                return if (ld2 < ld1) -1 else if (ld2 == ld1) 0 else 1
            } catch (ignored: Throwable) {

            }
            // Entries that are neither String nor File compare as equal.
            return 0;
        }
    }
}
