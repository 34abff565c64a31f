package com.dalvolix.whatssaver.activities

import android.view.View
import android.widget.ImageButton

import com.dalvolix.whatssaver.R

/**
 * The activity must be a StatusVideoViewerActivity or the cast throws on click. Modes other than 0
 * and 1 do nothing.
 */
class ControlClickListener(private val mode:Int,private val activity:Any):View.OnClickListener {
    override fun onClick(v: View) {
        when(mode){
            0->{
                (activity as StatusVideoViewerActivity).player?.seekTo(0)
            }
            1->{
                val loopButton=(activity as StatusVideoViewerActivity).findViewById<ImageButton>(R.id.btn_loop)
                if(loopButton.isActivated){
                    // Pausing at the end of the item takes the flag's new value: false when the button
                    // was activated, true when it was not.
                    activity.player?.setPauseAtEndOfMediaItems(false)
                }else{
                    activity.player?.setPauseAtEndOfMediaItems(true)
                }
                val i=activity.findViewById<ImageButton>(R.id.btn_loop)
                // The same button is looked up twice, so this simply flips its activated flag.
                i.isActivated=!loopButton.isActivated
            }
        }
    }
}
