/*
 * Adapts a mixed list to a RecyclerView: String entries become native ad rows and File or
 * DocumentFile entries become status rows with a thumbnail, play icon, save button and menu
 * button. getItemViewType picks the row kind from each entry's class, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder wires the row. All ad rows share one NativeAd, which
 * is loaded on the first ad bind and reused afterwards. The context must be an Activity that also
 * implements PopUpListener, because it is cast to both.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.nativead.AdListenerImpl
import app.nativead.NativeAdBinder
import app.nativead.PopUpListener
import androidx.documentfile.provider.DocumentFile
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.snackbar.Snackbar
import com.dalvolix.whatssaver.R
import org.apache.commons.io.FileUtils
import java.io.File
import java.io.IOException

/**
 * source picks the save folder: "wa" gives "WhatSaver", and any other value gives "WhatSaver
 * business".
 */
class GalleryAdapter(
    private val context: Context,
    private var files: ArrayList<Any>,
    private val popUpListener: PopUpListener?,
    var source: String,
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Shared by every ad row. Once it is set, later ad binds reuse it instead of sending a new
     * request.
     */
    var nativeAd: NativeAd? = null
    var hideSaveButton = false
    /**
     * Counts save-button taps across all rows.
     */
    var clickCount = 0L
    val screenSize = Point()
    val adBinder = NativeAdBinder()
    private val TYPE_ITEM = 1
    val TYPE_AD = 2

    /**
     * Casts context to Activity, so building the adapter with any other Context throws
     * ClassCastException.
     */
    init {
        (context as Activity).windowManager.defaultDisplay.getSize(screenSize)
        Log.d("Adapter", "Adapter: CREATED")
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        Log.d("Adapter", "onBindViewHolder: CALLED")
        // Returns early for an empty list, so get(position) never runs on it.
        if(files.size <= 0) return
        val obj = files.get(position)
        val fileBool = obj is File
        val statusBool = obj is DocumentFile
        if (holder is StatusViewHolder) {
            // Only .jpg and .png names, in any case, count as images. For example, "clip.MP4"
            // gives false and the play icon stays visible.
            val isImage = if(statusBool) {
                obj as DocumentFile
                (obj.name?.endsWith(".jpg", true) ?: false
                        || obj.name?.endsWith(".png", true) ?: false)
            }
            else if (fileBool){
                obj as File
                obj.name.endsWith(".jpg", true)
                        || obj.name.endsWith(".png", true)
            } else {
                false
            }
            if(isImage) {
                holder.playIcon.visibility = View.GONE
            }else {
                holder.playIcon.visibility = View.VISIBLE
            }

            // Uses the context itself as the listener, not the popUpListener property. It passes
            // true and pop_item_view for the full-screen view.
            holder.logoView.setOnClickListener { view ->
                // the hosting activity shows the full-screen pop-up
                val listener = context as PopUpListener
                if(obj is DocumentFile)
                    listener.showMediaMenu(view, obj, true, R.id.pop_item_view)
                else
                    listener.showFileMenu(view, obj as File, true, R.id.pop_item_view)
            }

            holder.saveButton.setOnClickListener {
                clickCount+=1L

                // Copies the status into Movies/<folder> under its own name. FileUtils overwrites
                // a file of the same name. The media-scanner broadcast makes the copy show up in
                // the gallery.
                try {
                    // copy the status into the public Movies folder and let the media scanner index it
                    val dir = if(source == "wa")
                        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "WhatSaver")
                    else File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "WhatSaver business")
                    dir.mkdirs()
                    // Keeps the status's own file name for the saved copy.
                    val identifier: String = if (obj is DocumentFile) obj.name!! else (files[position] as File).name
                    val target = File(dir, identifier)
                    // A DocumentFile status is read through the content resolver.
                    if (obj is DocumentFile) FileUtils.copyInputStreamToFile(context.contentResolver.openInputStream(obj.uri), target)
                    else FileUtils.copyFile(files[position] as File, target)
                    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    mediaScanIntent.data = Uri.fromFile(target)
                    context.sendBroadcast(mediaScanIntent)
                    Snackbar.make(holder.saveButton, "File sent to gallery", Snackbar.LENGTH_LONG).show()
                } catch (e: IOException) {
                    // Any IOException from mkdirs, the stream or the copy ends here, and the user
                    // sees the error snackbar.
                    e.printStackTrace()
                    Snackbar.make(holder.saveButton, "error saving the status", Snackbar.LENGTH_LONG).show()
                }
            }
            // Glide loads content URIs and file URIs alike, so both entry kinds share one load
            // path.
            val uri = if (obj is DocumentFile) obj.uri else Uri.fromFile(
                obj as File
            )
            Glide.with(context)
                .load(uri)
                .into(holder.logoView)

            // Reads the entry again when the button is tapped. After setFiles, the menu therefore
            // acts on whatever now sits at that index.
            holder.moreOptionsButton.setOnClickListener { view: View ->
                val obj = files[position]

                val fileBool = obj is File
                if (fileBool) {
                    // Uses the optional popUpListener, so a null listener makes the tap do
                    // nothing.
                    popUpListener?.showFileMenu(view, obj as File, false, null)
                } else {
                    popUpListener?.showMediaMenu(view, obj as DocumentFile, false, null)
                }
            }

            // The flag only hides the save button here and nothing in this method shows it again.
            if (hideSaveButton) {
                holder.saveButton.visibility = View.GONE
            }
        } else if (holder is AdViewHolder) {
            // Stays hidden until an ad has been bound into it.
            holder.nativeAdView.visibility = View.GONE
            if (nativeAd != null) {
                adBinder.populateAdView(nativeAd!!, holder.nativeAdView)
                holder.nativeAdView.visibility = View.VISIBLE
            } else {
                // For ad rows, the list entry itself is the ad unit id.
                val admobAdUnitId = (obj as String)
                fun showAd(ad: NativeAd) {
                    // Destroys the previously held ad before the new one replaces it in the shared
                    // field.
                    nativeAd?.destroy()
                    nativeAd = ad
                    adBinder.populateAdView(ad, holder.nativeAdView)
                    holder.nativeAdView.visibility = View.VISIBLE
                }

                // Each bind that finds nativeAd still null sends its own request, so several ad
                // rows can load at once.
                AdLoader.Builder(context, admobAdUnitId)
                    .forNativeAd { showAd(it) }
                    .withAdListener(AdListenerImpl())
                    .build()
                    .loadAd(
                        AdRequest.Builder()
                        .build())
            }
        }
    } //end fun

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(if(viewType == TYPE_ITEM) R.layout.recycler_row else R.layout.item_native_ad, parent, false)
        return if(viewType == TYPE_ITEM)StatusViewHolder(view)
        else {
            val convertView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_native_ad, parent, false)
            AdViewHolder(convertView)
        }
    }

    override fun getItemCount(): Int {
        // Reports zero rows if reading the size throws.
        return try {
            files.size
        } catch (e: Throwable) {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        return try {
            // Only String entries become ads. Any other entry, or a failed lookup, is drawn as a
            // status row.
            if (files[position] is String) {
                TYPE_AD
            } else {
                TYPE_ITEM
            }
        } catch (e: Throwable) {
            TYPE_ITEM
        }
    }

    /**
     * Swaps the list reference only. Click handlers read from the current list when tapped.
     */
    fun setFiles(files: ArrayList<Any>){
        this.files = files
    }

}
