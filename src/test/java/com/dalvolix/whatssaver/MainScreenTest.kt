package com.dalvolix.whatssaver

import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test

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
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        val pager = main.findViewById<ViewPager>(R.id.view_pager_id)
        // Back to Videos and away again: its second pause must not break the screen.
        for ((item, index) in listOf(R.id.item_images to 1, R.id.item_message_unsaved_number to 4, R.id.item_saved to 3,
                R.id.item_sent_images to 2, R.id.item_video to 0, R.id.item_images to 1)) {
            drawer.openDrawer(main.findViewById(R.id.nav_view))
            menu.performIdentifierAction(item, 0)
            settle(200)
            assertEquals(index, pager.currentItem)
            assertFalse(drawer.isDrawerOpen(main.findViewById<NavigationView>(R.id.nav_view)))
        }
    }
}
