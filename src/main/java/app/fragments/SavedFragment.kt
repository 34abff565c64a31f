/*
 * Shows saved media files in a two-column grid and rescans storage for them on resume and on
 * swipe-to-refresh. The scan runs in an IO coroutine. It walks the public Movies directory and
 * collects matching files from the folder chosen by the tag argument. It then sorts them newest
 * first and swaps them into the shared files list on the main thread. The adapter holds that same
 * list, so the notifyDataSetChanged in setRefreshing draws the new contents, using views that
 * onCreateView has already created.
 */
package app.fragments

import android.content.Context
import android.os.Bundle
import android.os.Environment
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class SavedFragment() : Fragment() {

    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var listener: HostListener? = null
    private var adapter: GalleryAdapter? = null
    /**
     * The adapter holds this list by reference, so refreshFiles changes its contents and never
     * assigns a new list.
     */
    private val files = ArrayList<Any>()
    private val LOG_TAG = "imagesfrag"

    /**
     * Picks which saved folder is listed. It is "wa" unless the "tag_key" argument sets another
     * value in onCreate.
     */
    private var tag = "wa"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            tag = bundle.getString("tag_key", "wa")
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground rescans, so files saved in the meantime appear.
        properRefresh()
    }

    // Newest files first; non-File entries are treated as equal
    object ModifiedTimeComparator : Comparator<Any> {
        override fun compare(arg0: Any?, arg1: Any?): Int {
            // A String on the left always sorts after the other entry.
            if (arg0 is String) return 1
            return try {
                val lastModified0 = (arg0 as File).lastModified()
                val lastModified1 = (arg1 as File).lastModified()
                when {
                    // Larger times come first: with times 200 and 100, lastModified1 (100) <
                    // lastModified0 (200) gives -1, so the newer file leads. A failed File cast
                    // returns 0.
                    lastModified1 < lastModified0 -> -1
                    lastModified1 == lastModified0 -> 0
                    else -> 1
                }
            } catch (f: Throwable) {
                0
            }
        }
    }

    private fun properRefresh() {
        // Keeps the directory walk off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            refreshFiles()
        }

    }

    private fun setRefreshing(m: Boolean) {
        // refreshFiles calls this from IO, but view and adapter updates must happen on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            adapter?.hideSaveButton = true
            swipeRefreshLayout!!.isRefreshing = m
            recyclerView!!.adapter!!.notifyDataSetChanged()
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement HostListener, or this cast throws.
        listener = context as HostListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_layout, container, false)
        recyclerView = view.findViewById(R.id.images_recycler_view)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        recyclerView?.layoutManager = GridLayoutManager(context, 2)
        // Passing files itself, not a copy, lets later refreshes reach the adapter.
        adapter = GalleryAdapter(
            context!!,
            files,
            context as MainActivity,
            tag
        )
        recyclerView?.adapter = adapter
        Log.d(LOG_TAG, "onCreateView: OF fragment")
        swipeRefreshLayout?.setOnRefreshListener {
            this.properRefresh()
        }
        return view
    }

    // Walks the directory tree and collects the saved media of the selected app
    private suspend fun listFiles(directory: File, found: ArrayList<Any>) {
        // Once a directory name contains the marker, only its direct children are checked and the
        // walk does not go deeper. A child is kept when the last segment of its parent path
        // matches the tag, so tag "wa" skips the "WhatSaver business" folder.
        if (directory.name.contains("WhatSaver")) {
            directory.listFiles()?.forEach {
                if ((tag == "wa_business" && it.getParent()
                        .split(File.separator).last() == "WhatSaver business") || (tag =="wa" && it.getParent().split(File.separator).last() == "WhatSaver") ) {
                    // Only names ending in .mp4, .3gp or .jpg are kept, and the match is
                    // case-sensitive.
                    if (it.name.endsWith(".mp4") || it.name.endsWith(".3gp") || it.name.endsWith(".jpg")) {
                        found.add(it)
                    }
                }
            }
        } else {
            if (!directory.isDirectory) {
                return
            }
            // A null result, such as from an unreadable directory, skips this branch.
            val listFiles = directory.listFiles() ?: return
            for (file in listFiles) {
                listFiles(file, found)
            }
        }
    }


    private suspend fun refreshFiles() {
        setRefreshing(true)
        val base = requireActivity().getExternalFilesDir(null)
        val dir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MOVIES)
        // Without app-specific external storage the list is left as it was and the spinner stops.
        if (base == null) return setRefreshing(false)
        // The scan fills a fresh list so that the adapter's list is never changed off the main
        // thread.
        val found = ArrayList<Any>()
        listFiles(
            dir, found
        )
        try {
            // If sorting throws, the error is swallowed and found keeps whatever order it has.
            found.sortWith(
                ModifiedTimeComparator
            )
        } catch (f: Throwable) {
        }
        // The adapter reads files on the main thread, so the scan's result replaces its contents there.
        withContext(Dispatchers.Main) { files.clear(); files.addAll(found) }
        // Stops the spinner and redraws the grid from the new list.
        setRefreshing(false)
        try {
            if (tag =="wa_business")
            {
            }
        }
        catch (e:Exception){
        }
    }

}
