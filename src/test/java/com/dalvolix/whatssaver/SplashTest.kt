/*
 * Defines a documents provider that serves the fixture's storage root as the primary volume, then
 * tests the splash screen. With the permissions granted it opens MainActivity and finishes.
 * Without them it requests them with code 5, and a refusal shows a toast and the folder-access
 * container. The folder test goes through the access dialog to the tree picker and sends a
 * cancelled pick and a pick with no data, neither of which changes anything. It then sends a real
 * pick of the root tree and checks that the statuses folder URI is saved, the tree grant is
 * persisted and the container is shown again.
 */
package com.dalvolix.whatssaver

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dalvolix.whatssaver.activities.MainActivity
import com.dalvolix.whatssaver.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The system's storage documents over the fixture's root: document id "primary:REL" is File(root, REL). */
class Docs : ContentProvider() {
    override fun onCreate() = true
    /**
     * Answers document and children queries only; any requested column other than id, name and
     * MIME type is filled with 0.
     */
    override fun query(uri: Uri, cols: Array<String>?, sel: String?, args: Array<String>?, order: String?): MatrixCursor {
        val id = DocumentsContract.getDocumentId(uri)
        // Drops the eight characters of primary:, so primary:a/b maps to root/a/b.
        fun of(id: String) = File(Environment.getExternalStorageDirectory(), id.substring(8))
        // A URI ending in children lists the folder's entries sorted by name, with each child id
        // made of the parent id, a slash and the name. The root id primary: already ends with a
        // colon, so no slash is added there: its child Android gets the id primary:Android.
        val ids = if (uri.lastPathSegment != "children") listOf(id)
            else of(id).list()!!.sorted().map { (if (id.endsWith(":")) id else "$id/") + it }
        return MatrixCursor(cols).apply {
            for (d in ids) addRow(cols!!.map {
                when (it) {
                    Document.COLUMN_DOCUMENT_ID -> d
                    Document.COLUMN_DISPLAY_NAME -> of(d).name
                    // Only folders and files are told apart; every file gets the same generic
                    // type.
                    Document.COLUMN_MIME_TYPE -> if (of(d).isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream"
                    else -> 0
                }
            })
        }
    }
    /**
     * Type lookups and writes just return null or 0.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, sel: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, sel: String?, args: Array<String>?) = 0
}

class SplashTest : AppTest() {
    /**
     * The request is compared against this list in this order.
     */
    val perms = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    fun opensMain(s: SplashActivity) {
        assertEquals(MainActivity::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
        assertTrue(s.isFinishing)
    }

    /** A splash whose request for the storage permissions the user refused. */
    fun refused() = splash().apply {
        // Replays request code 5 with both results at -1, which is PERMISSION_DENIED.
        onRequestPermissionsResult(5, perms, intArrayOf(-1, -1))
    }

    @Test
    fun launchOpensMainWithPermissionsElseRequestsThemAndARefusalOffersFolderAccess() {
        // The fixture grants both permissions, so the splash screen goes straight on to
        // MainActivity.
        opensMain(splash())

        shadowOf(app).denyPermissions(*perms)
        var s = splash()
        // The request starts the system's permission screen, not MainActivity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(s).nextStartedActivity.action)
        val request = shadowOf(s).lastRequestedPermission
        assertEquals(perms.toList(), request.requestedPermissions.toList())
        assertEquals(5, request.requestCode)
        shadowOf(app).grantPermissions(*perms)
        // 0 is PERMISSION_GRANTED, for both permissions.
        s.onRequestPermissionsResult(5, perms, intArrayOf(0, 0))
        opensMain(s)

        shadowOf(app).denyPermissions(*perms)
        s = refused()
        // The toast text is matched exactly, double space included.
        assertEquals("Permissions  required to save STATUSES", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, s.findViewById<View>(R.id.get_perms_container).visibility)
        assertFalse(s.isFinishing)
    }

    @Test
    fun pickedTreeIsScannedForStatusesSkippingExcludedFoldersAndACancelledPickDoesNothing() {
        // Registers Docs under the storage-documents authority, so the picked tree resolves to the
        // fixture root.
        Robolectric.setupContentProvider(Docs::class.java, "com.android.externalstorage.documents")
        file("$media/.Statuses/a.jpg")
        // Visited after the real folder: it would win if excluded folders were scanned.
        file("$media/WhatsApp Video/.Statuses/b.mp4")
        shadowOf(app).denyPermissions(*perms)
        val s = refused()
        s.findViewById<View>(R.id.btn_get_perms).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The positive button, labelled Ok, sure, starts the folder picker; one looper round lets
        // it run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply { assertEquals("Ok, sure", text) }.performClick()
        settle(50)
        val pick = shadowOf(s).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.action)

        val tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:")
        val prefs = s.getSharedPreferences("prefs", 0)
        // A cancelled result that carries data, then an OK result without data: both must be
        // ignored, leaving no progress dialog and no saved uri.
        shadowOf(s).receiveResult(pick.intent, Activity.RESULT_CANCELED, Intent().setData(tree))
        shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, Intent())
        settle()
        assertNull(s.progressDialog)
        assertFalse(prefs.contains("uri"))

        // Hidden here so that it shows again only when the check runs after the scan.
        val container = s.findViewById<View>(R.id.get_perms_container).apply { visibility = View.GONE }
        // The tree of the whole primary volume, so the scan has to walk down to find .Statuses.
        shadowOf(s).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(tree))
        settle()
        // The progress dialog was created and shown for the scan, and has been dismissed by now.
        assertSame(s.progressDialog, ShadowDialog.getLatestDialog())
        assertFalse(s.progressDialog.isShowing)
        val statuses = DocumentsContract.buildDocumentUriUsingTree(tree, "primary:$media/.Statuses")
        // The saved URI is the statuses folder as a document inside the picked tree.
        assertEquals(statuses.toString(), prefs.getString("uri", null))
        val grant = app.contentResolver.persistedUriPermissions.single()
        // The picked tree itself receives a persisted grant with both read and write.
        assertEquals(listOf(tree, true, true), listOf(grant.uri, grant.isReadPermission, grant.isWritePermission))
        assertEquals(View.VISIBLE, container.visibility)
    }
}
