/*
 * Clicks each options-menu item with the sent tab selected and checks the result: the help
 * dialog's button, the view intents for the privacy page and the store listing, and the thanks
 * dialog, whose positive button also opens the listing. Finally it shows that when no store app
 * exists, the listing's web page opens instead.
 */
package com.dalvolix.whatssaver

import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class OptionsMenuTest : AppTest() {
    val store = "market://details?id=com.dalvolix.whatssaver"
    val web = "https://play.google.com/store/apps/details?id=com.dalvolix.whatssaver"

    @Test
    fun menuItemsOfTheSentTab() {
        val main = main().also { page(it, 2) }
        fun click(id: Int) = shadowOf(main).clickMenuItem(id)
        // Action and data of the next started activity, joined by a space; reading it also removes
        // it.
        fun opened() = shadowOf(main).nextStartedActivity.run { action + " " + dataString }
        fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

        click(R.id.item_how_to_use)
        assertEquals("Thanks", dialog().getButton(BUTTON_POSITIVE).text)
        click(R.id.item_privacy)
        assertEquals(Intent.ACTION_VIEW + " https://statusapp.example/privacy-policy.html", opened())
        click(R.id.item_rate)
        assertEquals(Intent.ACTION_VIEW + " " + store, opened())
        click(R.id.thanks)
        dialog().getButton(BUTTON_POSITIVE).performClick()
        // One looper round lets the dialog's click run its posted work.
        settle(50)
        assertEquals(Intent.ACTION_VIEW + " " + store, opened())

        // No store app: only a browser handles the listing's web page.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        click(R.id.item_rate)
        assertEquals(Intent.ACTION_VIEW + " " + web, opened())
    }
}
