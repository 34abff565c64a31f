/*
 * Opens the system share chooser for a video when the view is clicked. The activity and the uri
 * are held as Any and are cast only at click time, to StatusVideoViewerActivity and Uri?
 * respectively.
 */
package com.dalvolix.whatssaver.activities

import android.net.Uri
import android.view.View

import androidx.core.app.ShareCompat

class ShareClickListener(private val mode:Int,private val activity:Any,private val uri:Any?):View.OnClickListener {
    override fun onClick(v: View) {
        when(mode){
            0->{
                val builder=ShareCompat.IntentBuilder.from(activity as StatusVideoViewerActivity)
                builder.setStream(uri as Uri?)
                builder.setType("video/*")
                builder.setChooserTitle("Share via...")
                builder.startChooser()
            }
            1->{
                val builder=ShareCompat.IntentBuilder.from(activity as StatusVideoViewerActivity)
                builder.setStream(uri as Uri?)
                builder.setType("video/*")
                builder.setChooserTitle("Share via...")
                builder.startChooser()
            }
        }
    }
}
