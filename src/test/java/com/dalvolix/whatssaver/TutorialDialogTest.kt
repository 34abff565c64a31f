/*
 * Shows TutorialDialogFragment over a bare FragmentActivity and presses its next button. After
 * each press it reads the title, subtitle and button text as one "|"-joined string. An item with
 * no action moves on, the last item dismisses the dialog, and an item with an action runs it and
 * stays put.
 */
package com.dalvolix.whatssaver

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.fragments.TutorialDialogFragment
import app.fragments.TutorialItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class TutorialDialogTest : AppTest() {
    /** Shows the items as the README's example does; returns the dialog. */
    fun show(vararg items: TutorialItem) = TutorialDialogFragment().apply {
        this.items.addAll(items)
        show(Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager, "tutorial")
        // show() commits the fragment asynchronously, and idling the main looper runs that commit,
        // so requireView works afterwards.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun TutorialDialogFragment.shown() = listOf(R.id.tv_title, R.id.tv_sub_title, R.id.btn_next)
        .joinToString("|") { requireView().findViewById<TextView>(it).text }

    fun TutorialDialogFragment.next() {
        requireView().findViewById<Button>(R.id.btn_next).performClick()
        // Each press is idled too, so a dismissal or the next item's text is applied before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsItemsOneAtATimeAndDismissesAfterTheLast() {
        val dialog = show(TutorialItem("Find statuses", "Watch a status first", R.drawable.ic_wa, "Next", null),
            TutorialItem("Save", "Tap Save on a status", R.drawable.ic_saved, "Done", null))
        assertEquals("Find statuses|Watch a status first|Next", dialog.shown())
        dialog.next()
        assertEquals("Save|Tap Save on a status|Done", dialog.shown())
        dialog.next()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun customActionRunsInsteadOfAdvancing() {
        var ran = 0
        val dialog = show(TutorialItem("A", "a", R.drawable.ic_wa, "Go", { ran++ }),
            TutorialItem("B", "b", R.drawable.ic_wa, "Done", null))
        dialog.next()
        assertEquals(1, ran)
        assertEquals("A|a|Go", dialog.shown())
        assertTrue(dialog.isAdded)
    }
}
