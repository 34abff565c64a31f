/*
 * Checks the toolbar title, the five tab labels and their icons, and that each drawer item selects
 * its page, closes the drawer and shows no toast. Videos is selected again and then left, so that
 * page goes through a second pause.
 */
package com.dalvolix.whatssaver

import android.os.Looper
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class MainScreenTest : AppTest() {
    @Test
    fun toolbarTabsAndDrawerSelectEachPage() {
        val main = main()
        assertEquals("WhatsSaver", main.toolbar.title)
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Videos", "Images", "Sent images", "Saved", "Start chat"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        (0 until tabs.tabCount).forEach { assertNotNull(tabs.getTabAt(it)!!.icon) }

        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        val nav = main.findViewById<NavigationView>(R.id.nav_view)
        val pager = main.findViewById<ViewPager>(R.id.view_pager_id)
        // Back to Videos and away again: its second pause must not break the screen.
        for ((item, index) in listOf(R.id.item_images to 1, R.id.item_message_unsaved_number to 4, R.id.item_saved to 3,
                R.id.item_sent_images to 2, R.id.item_video to 0, R.id.item_images to 1)) {
            drawer.openDrawer(nav, false)
            // The drawer opens without animation, then a second of looper time lets it settle open
            // before an item is picked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            nav.menu.performIdentifierAction(item, 0)
            // Robolectric draws no frames: run the drawer's closing animation as frames would.
            repeat(40) { drawer.computeScroll(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
            // The item must have switched the pager to its page and closed the drawer.
            assertEquals(index, pager.currentItem)
            assertFalse(drawer.isDrawerOpen(nav))
            // A null latest toast means no toast was shown at any point in the run.
            assertNull(ShadowToast.getTextOfLatestToast())
        }
    }
}
