/*
 * Drives the View, Share and Delete actions through the real popup list on MainActivity, for a
 * plain File and for a DocumentFile over the same file. It checks the viewer intent's target,
 * data, extras and grant flags, the share chooser, the labels of the delete confirmation, the
 * deleted file, the snackbar and the refresh broadcast. It also covers a cancel, a delete of an
 * absent file, and which extensions open the image viewer.
 */
package com.dalvolix.whatssaver

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.documentfile.provider.DocumentFile
import com.dalvolix.whatssaver.activities.ImageViewer
import com.dalvolix.whatssaver.activities.MainActivity
import com.dalvolix.whatssaver.activities.StatusVideoViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The three-dot menu's actions on a plain file and on a DocumentFile, picked as the user picks them. */
class FileActionsTest : AppTest() {
    /**
     * Relative to root; every test's status file sits in the hidden .Statuses folder.
     */
    val status = "$media/.Statuses/a.jpg"

    /** Opens the item's popup on the main screen and picks the named action. */
    fun pick(main: MainActivity, item: Any, action: String) {
        // The pager serves only as the anchor for the popup.
        val v = main.findViewById<View>(R.id.view_pager_id)
        if (item is File) main.showFileMenu(v, item, false, null) else main.showMediaMenu(v, item as DocumentFile, false, null)
        // The latest popup window is the one just opened, and its content is the action list.
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        // Only the first three rows are searched by title, and first throws if none of them
        // carries the action.
        list.performItemClick(null, (0 until 3).first { (list.adapter.getItem(it) as MenuItem).title == action }, 0)
    }

    /**
     * Checks the button's label before pressing it, then settles so the delete work and its
     * snackbar can finish.
     */
    fun press(button: Int, text: String) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).run {
        assertEquals(text, this.text.toString()); performClick(); settle()
    }

    fun checkActions(item: Any, data: Uri, yes: String) {
        val file = File(root, status)
        val main = main()
        pick(main, item, "View")
        // nextStartedActivity removes the intent it returns, so each pick's intent is read exactly
        // once, in order.
        val view = shadowOf(main).nextStartedActivity
        assertEquals(ImageViewer::class.java.name, view.component!!.className)
        assertEquals(data, view.data)
        assertEquals("a.jpg", view.getStringExtra("name"))
        assertEquals(file.path, view.getStringExtra("path"))
        // Read grant, and write grant too for a DocumentFile.
        assertEquals(if (item is File) 1 else 3, view.flags and 3)

        pick(main, item, "Share")
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(data, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals("image/*", send.type)
        // The read-grant flag is checked only for the plain File, whose data is a content URI.
        if (item is File) assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)

        pick(main, item, "Delete")
        // The confirm button's label depends on the kind: Delete for a File, Yes for a
        // DocumentFile.
        press(BUTTON_POSITIVE, yes)
        assertFalse(file.exists())
        assertTrue(shows(main, "Deleted"))
        // The last broadcast sent must be the refresh action.
        assertEquals("com.statussaver.refresh.files", shadowOf(app).broadcastIntents.last().action)
    }

    @Test
    fun fileActionsViewShareAndDelete() =
        checkActions(file(status), Uri.parse("content://com.dalvolix.whatssaver/external/$status"), "Delete")

    @Test
    fun documentActionsViewShareAndDelete() = file(status).let { checkActions(DocumentFile.fromFile(it), Uri.fromFile(it), "Yes") }

    @Test
    fun cancelKeepsTheFileAndAFailedDeleteIsReported() {
        val kept = file(status)
        pick(main(), kept, "Delete")
        press(BUTTON_NEGATIVE, "Cancel")
        assertTrue(kept.exists())

        // Never created, so deleting it fails for both kinds.
        val gone = File(root, "gone.jpg")
        for (item in listOf(gone, DocumentFile.fromFile(gone))) {
            // A new main screen for each item, so the failure text is searched for only in that
            // activity's window.
            val main = main()
            pick(main, item, "Delete")
            press(BUTTON_POSITIVE, if (item is File) "Delete" else "Yes")
            assertTrue(shows(main, "File could not be deleted right now"))
        }
        // Neither a cancel nor a failed delete sends the refresh broadcast.
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == "com.statussaver.refresh.files" })
    }

    @Test
    fun onlyLowercaseJpgAndPngOpenTheImageViewer() {
        val main = main()
        val v = main.findViewById<View>(R.id.view_pager_id)
        for ((name, viewer) in listOf("a.jpg" to ImageViewer::class, "a.png" to ImageViewer::class,
                "a.mp4" to StatusVideoViewerActivity::class, "a.JPG" to StatusVideoViewerActivity::class,
                "a.jpeg" to StatusVideoViewerActivity::class)) {
            val f = file("$media/.Statuses/$name")
            // isClick true with the view action id starts the viewer directly, without showing the
            // popup.
            main.showFileMenu(v, f, true, R.id.pop_item_view)
            main.showMediaMenu(v, DocumentFile.fromFile(f), true, R.id.pop_item_view)
            // Two intents per name, one from each call, read in the order they were made.
            repeat(2) { assertEquals(name, viewer.java.name, shadowOf(main).nextStartedActivity.component!!.className) }
        }
    }
}
