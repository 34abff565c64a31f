/*
 * Tests the start-chat page, pager index 4. The code spinner lists every dial_code from the
 * codes.json asset in order and keeps its selection in the prefs file across activities, and the
 * start button loads a chat link. The web view's client lets https links load in place but hands
 * other schemes to an app, showing a toast when no app handles them, and the hint lists every
 * country with its code.
 */
package com.dalvolix.whatssaver

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import com.dalvolix.whatssaver.activities.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class StartChatTest : AppTest() {
    /**
     * Expected values are read from the asset file itself, so no code is written into the tests.
     */
    val codes = JSONObject(app.assets.open("codes/codes.json").reader().readText()).getJSONArray("codes")
        .let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    fun chat(): MainActivity = main().also { it.findViewById<ViewPager>(R.id.view_pager_id).currentItem = 4; settle() }
    val MainActivity.spinner get() = findViewById<Spinner>(R.id.sr_code)
    val MainActivity.web get() = findViewById<WebView>(R.id.webview)

    @Test
    fun spinnerRemembersCodeAndStartLoadsChatLink() {
        val main = chat()
        val spinner = main.spinner
        assertEquals(codes.map { it.getString("dial_code") }, (0 until spinner.count).map { spinner.getItemAtPosition(it) })
        spinner.setSelection(5)
        settle(200)
        // The position is saved under the key position as soon as the selection changes.
        assertEquals(5, app.getSharedPreferences("prefs", 0).getInt("position", -1))
        main.findViewById<EditText>(R.id.edit_number).setText("00 12 345")
        main.findViewById<Button>(R.id.btn_start_chat).performClick()
        // Example: the input 00 12 345 becomes 12345 after the chosen dial code.
        assertEquals("https://wa.me/" + codes[5].getString("dial_code") + "12345", shadowOf(main.web).lastLoadedUrl)
        // A new activity restores the saved position.
        assertEquals(5, chat().spinner.selectedItemPosition)
    }

    @Test
    fun nonHttpLinkOpensAppOrToastsAndHintListsCountries() {
        val main = chat()
        val client = shadowOf(main.web).webViewClient
        // false lets the web view load https itself; true means the client handled the link by
        // starting an intent.
        assertFalse(client.shouldOverrideUrlLoading(main.web, "https://wa.me/1"))
        assertTrue(client.shouldOverrideUrlLoading(main.web, "whatsapp://send?phone=1"))
        assertEquals("whatsapp://send?phone=1", shadowOf(main).nextStartedActivity.dataString)
        // With activity checks on and no app for the scheme, the start fails and nothing is
        // recorded.
        shadowOf(app).checkActivities(true)
        client.shouldOverrideUrlLoading(main.web, "whatsapp://send?phone=1")
        assertNull(shadowOf(main).nextStartedActivity)
        // Robolectric's ActivityNotFoundException message is the intent's action.
        assertEquals(Intent.ACTION_VIEW, ShadowToast.getTextOfLatestToast())

        main.findViewById<TextView>(R.id.tv_userhint).performClick()
        // Each country is one line: name, a tab, then its dial code.
        assertEquals(codes.joinToString("") { it.getString("name") + "\t" + it.getString("dial_code") + "\n" },
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
