/*
 * Shows status images from the app's .Statuses folders in a two-column grid, scanning shared
 * storage on a background coroutine. onResume calls properRefresh, which either reuses a list
 * cached in FilesHolder for the current appType or starts refreshFiles on Dispatchers.IO.
 * refreshFiles finds the storage root from the app's external files directory, walks it with
 * listFiles, sorts the results newest first, and publishes them to statusFiles, the adapter and
 * FilesHolder. appType comes from the "tag_key" argument and picks both the folder name and the
 * cache slot. setRefreshing posts spinner and adapter updates to the main thread, so it depends on
 * the views created in onCreateView.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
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
import app.data.FilesHolder
import com.dalvolix.whatssaver.R
import com.dalvolix.whatssaver.activities.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ImagesFragment : Fragment() {

    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var host: HostListener? = null
    private var adapter: GalleryAdapter? = null
    /**
     * The adapter is built on this list in onCreateView, and refreshFiles refills it in place
     * instead of assigning a new list.
     */
    val statusFiles = ArrayList<Any>()
    private val TAG = "imagesfrag"
    var appType = "wa"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key or a null value both fall back to "wa".
            appType = requireArguments().getString("tag_key", "wa") ?: "wa"
        } ?: log("res path =      args null")
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onResume() {
        super.onResume()
        properRefresh()
    }


    // Walks the storage tree and collects .jpg files from the matching app's .Statuses folder
    private suspend fun listFiles(file: File, found: ArrayList<Any>) {
        // Any appType other than "wa" selects the "WhatsApp Business" folder name.
        val lastsubString = if (appType == "wa") {
            "WhatsApp"
        } else {
            "WhatsApp Business"
        }
        when {
            file.name.contains(".Statuses") -> {
                file.listFiles()?.let { files ->
                    for (it in files) {
                        // Index size-4 is the folder three levels above the file, e.g.
                        // "/storage/emulated/0/WhatsApp/Media/.Statuses/a.jpg" gives "WhatsApp"
                        // there, so the file is kept for appType "wa".
                        val split: Array<String> = it.absolutePath.split(File.separator).toTypedArray()

                        when {
                            (appType == "wa_business" && split[split.size - 4] == lastsubString) -> {
                                log("LAST type =" + appType + "  split[l-4] =" + split[split.size - 4])
                                // The test is a substring match, so any name containing ".jpg"
                                // passes and every other file is skipped.
                                if (!it.name.contains(".jpg")) continue
                            }
                            (appType == "wa" && split[split.size - 4] == lastsubString) -> {
                                log("LAST type =" + appType + "  split[l-4] =" + split[split.size - 4])
                                if (!it.name.contains(".jpg")) continue
                            }
                            else -> continue
                        }
                        // Results accumulate in found, so each scan passes a new list.
                        found.add(it)
                    }
                }
            }
            // Every other directory is searched recursively; a null from listFiles, such as for an
            // unreadable folder, skips it.
            file.isDirectory -> {
                file.listFiles()?.let { files ->
                    for (filelocal in files) {
                        listFiles(filelocal, found)
                    }
                } ?: "folder files empty"
            }
            else -> "neither directory nor file"
        }
    }


    @Suppress("NAME_SHADOWING")
    private fun properRefresh() {
        setRefreshing(true)

        when {
            // A null cache for the current appType means no scan has finished yet, so a full scan
            // starts and the spinner stays on until it ends.
            FilesHolder.images == null && appType == "wa" -> {
                CoroutineScope(Dispatchers.IO).launch {
                    refreshFiles()
                }

            }
            FilesHolder.images_business == null && appType == "wa_business" -> {
                CoroutineScope(Dispatchers.IO).launch {
                    refreshFiles()
                }

            }
            else -> {
                // With a cached list the spinner stops at once; an existing adapter is just given
                // that list.
                if (adapter == null) {

                    when (appType) {
                        "wa" -> {

                            adapter = GalleryAdapter(context!!, FilesHolder.images, (context as MainActivity), appType)
                        }
                        else -> {

                            adapter = GalleryAdapter(context!!, FilesHolder.images_business, (context as MainActivity), appType)

                        }
                    }
                } else {
                    when (appType) {
                        "wa_business" -> adapter!!.setFiles(FilesHolder.images_business)
                        else -> adapter!!.setFiles(FilesHolder.images)
                    }

                }
                setRefreshing(false)
            }
        }
    }


    private fun setRefreshing(refreshing: Boolean) {

        // Running on the main dispatcher lets refreshFiles call this from its IO coroutine, but
        // the views must exist, so it needs onCreateView to have run.
        CoroutineScope(Dispatchers.Main).launch {
            swipeRefreshLayout!!.isRefreshing = refreshing
            recyclerView!!.adapter!!.notifyDataSetChanged()
        }
    }

    private suspend fun refreshFiles() {
        setRefreshing(true)
        // Without an external files directory there is no root to scan, so the spinner is stopped
        // and nothing changes.
        val directory = requireContext().getExternalFilesDir(null)
                ?: return setRefreshing(false)

        // For "/storage/emulated/0/Android/data/pkg/files" this finds "/Android", and the prefix
        // "/storage/emulated/0" becomes the scan root.
        val androidIndex = directory.absolutePath.indexOf("/Android")

        val path = directory.absolutePath.substring(0, androidIndex)

        val mainP = File(path)

        val found = ArrayList<Any>()
        listFiles(mainP, found)
        found.sortWith(LastModifiedComparator)
        // The adapter reads statusFiles on the main thread, so the scan's result replaces its
        // contents there.
        withContext(Dispatchers.Main) { statusFiles.clear(); statusFiles.addAll(found); adapter?.setFiles(statusFiles) }

        // The cache stores the statusFiles reference itself, so later refills of statusFiles also
        // show through FilesHolder.
        try {
            if (appType == "wa_business") {
                FilesHolder.images_business = statusFiles

            } else {
                FilesHolder.images = statusFiles
            }
            setRefreshing(false)
        } catch (e: Exception) {
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement HostListener, or this cast throws.
        host = context as HostListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_layout, container, false)
        recyclerView = view.findViewById(R.id.images_recycler_view)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        recyclerView?.layoutManager = GridLayoutManager(context, 2)
        // The adapter starts on statusFiles, which stays empty until a scan or cache load fills
        // it, and it needs the context to be a MainActivity.
        adapter = GalleryAdapter(context!!, statusFiles, (context as MainActivity), appType)
        recyclerView?.adapter = adapter
        Log.d(TAG, "onCreateView: OF fragment")
        setHasOptionsMenu(true)
        // A retained instance keeps statusFiles and appType across configuration changes.
        retainInstance = true
        // A pull always rescans storage, even when a cached list exists.
        swipeRefreshLayout?.setOnRefreshListener { CoroutineScope(Dispatchers.IO).launch { refreshFiles() } }
        return view
    }

    // Newest files first; a String as first item sorts after, anything that is not a File compares equal
    object LastModifiedComparator : Comparator<Any?> {
        /**
         * For a File o1 with lastModified 200 and o2 with 100, t2 < t1 gives -1, so o1 comes
         * first.
         */
        override fun compare(o1: Any?, o2: Any?): Int {
            if (o1 is String) {
                return 1
            }

            val t2: Long
            val t1: Long
            try {
                val o1a = o1 as File
                val o2a = o2 as File
                t1 = o1a.lastModified()
                t2 = o2a.lastModified()
                return if (t2 < t1) {
                    -1
                } else if (t2 == t1) {
                    0
                } else {
                    1
                }
            } catch (T: Throwable) {
            }
            return 0
        }

    }

    /**
     * Debug messages go under TAG with a "log: " prefix.
     */
    fun log(msg: String) {
        Log.d(TAG, "log: $msg")
    }
}
