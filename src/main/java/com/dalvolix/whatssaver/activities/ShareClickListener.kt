package com.dalvolix.whatssaver.activities

import android.net.Uri
import android.view.View

import d.h.b.o

/**
 * The activity must be a StatusVideoViewerActivity, and uri must be a Uri or null, or the casts
 * throw on click.
 */
class ShareClickListener(private val mode:Int,private val activity:Any,private val uri:Any?):View.OnClickListener {
    override fun onClick(v: View) {
        when(mode){
            0->{
                // Modes 0 and 1 are identical. Any other mode does nothing.
                val builder=o.a(activity as StatusVideoViewerActivity)
                builder.b(uri as Uri?)
                builder.b.setType("video/image/*")
                builder.c="Share via..."
                builder.c()
            }
            1->{
                val builder=o.a(activity as StatusVideoViewerActivity)
                builder.b(uri as Uri?)
                builder.b.setType("video/image/*")
                builder.c="Share via..."
                builder.c()
            }
        }
    }
}
