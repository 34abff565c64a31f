/*
 * Checks the main screen's four list pages, reached as page 0 to 3, against one file tree that is
 * laid down before each test. Each row is compared by its text as rows gives it, and an "ad:"
 * prefix marks an ad row. The tests then act on single rows: saving a status into Movies/WhatSaver
 * with a media-scan broadcast, and opening an item's popup menu. They also cover refreshes that
 * scan off the main thread, a list built straight from DocumentFile items, and ad rows that share
 * one loaded ad.
 */
package com.dalvolix.whatssaver

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.AdViewHolder
import app.adapter.GalleryAdapter
import app.adapter.StatusViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The list tabs on one tree that holds each tab's files and the look-alikes it must skip. */
class TabsTest : AppTest() {
    @Before
    fun tree() {
        // The orders asserted below follow the number given here, largest first. note.txt, the
        // stray files outside $media, sent.opus, Pictures/Sent, kept.txt and Movies/Other are
        // expected in no tab.
        file("$media/.Statuses/old.3gp", 1000)
        file("$media/.Statuses/new.mp4", 3000)
        file("$media/.Statuses/pic.jpg", 2000)
        file("$media/.Statuses/older.jpg", 500)
        file("$media/.Statuses/note.txt")
        file("Other/Media/.Statuses/stray.mp4")
        file("Other/Media/.Statuses/stray.jpg")
        file("$media/WhatsApp Images/Sent/sent.jpg")
        file("$media/WhatsApp Images/Sent/sent.opus")
        file("Pictures/Sent/lost.jpg")
        file("Movies/WhatSaver/kept.mp4", 1000)
        file("Movies/WhatSaver/kept.jpg", 2000)
        file("Movies/WhatSaver/kept.3gp", 3000)
        file("Movies/WhatSaver/kept.txt")
        file("Movies/Other/other.mp4")
    }

    @Test
    fun videosTabListsVideoStatusesNewestFirstAfterAnAd() {
        val main = main()
        // pic.jpg and note.txt from the same folder stay out, and new.mp4 (3000) comes before
        // old.3gp (1000).
        assertEquals(listOf("ad:Stand-in ad", "new.mp4", "old.3gp"), rows(main, page(main, 0)))
    }

    @Test
    fun imagesTabListsJpgStatusesNewestFirst() {
        val main = main()
        assertEquals(listOf("pic.jpg", "older.jpg"), rows(main, page(main, 1)))
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and the cast
     * then throws, as it does on an ad row, so use this only for laid-out status rows.
     */
    fun item(list: RecyclerView, row: Int) = list.findViewHolderForAdapterPosition(row) as StatusViewHolder

    @Test
    fun sentTabListsSentJpgsAfterAnAdAndRefreshRescans() {
        val main = main()
        val list = page(main, 2)
        assertEquals(listOf("ad:Stand-in ad", "sent.jpg"), rows(main, list))
        file("$media/WhatsApp Images/Sent/more.jpg", 5000)
        shadowOf(main).clickMenuItem(R.id.item_refresh)
        settle()
        assertEquals(listOf("ad:Stand-in ad", "more.jpg", "sent.jpg"), rows(main, list))
    }

    @Test
    fun savedTabListsSavedMediaNewestFirstWithoutSaveButtons() {
        val main = main()
        val list = page(main, 3)
        assertEquals(listOf("kept.3gp", "kept.jpg", "kept.mp4"), rows(main, list))
        (0..2).forEach { assertEquals(View.GONE, item(list, it).saveButton.visibility) }
    }

    @Test
    fun gridItemShowsPlayIconOnVideosSavesToGalleryAndOpensItsMenu() {
        val main = main()
        val kept = page(main, 3)
        val row = kept.adapter!!.run { createViewHolder(kept, getItemViewType(1)).also { bindViewHolder(it, 1) } }
        assertEquals(View.GONE, (row as StatusViewHolder).playIcon.visibility)
        kept.adapter!!.bindViewHolder(row, 2) // the kept.jpg row reused for kept.mp4
        // Binding has to set the icon in both directions. Otherwise this reused holder would keep
        // the GONE that kept.jpg left on it.
        assertEquals(View.VISIBLE, row.playIcon.visibility)
        val pic = item(page(main, 1), 0)

        pic.saveButton.performClick()
        settle()
        val saved = File(root, "Movies/WhatSaver/pic.jpg")
        // The copy must hold the source's text, "pic.jpg", so the save copies content rather than
        // making an empty file.
        assertEquals("pic.jpg", saved.readText())
        // The last broadcast must be a media-scanner scan of the new file's file URI.
        val scan = shadowOf(app).broadcastIntents.last()
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.action)
        assertEquals(Uri.fromFile(saved), scan.data)
        assertTrue(shows(main, "File sent to gallery"))

        pic.moreOptionsButton.performClick()
        val menu = (shadowOf(app).latestPopupWindow.contentView as ListView).adapter
        assertEquals(listOf("View", "Share", "Delete"), (0 until menu.count).map { (menu.getItem(it) as MenuItem).title })
    }

    @Test
    fun refreshesRescanStorageAndChangeTheShownListsOnlyOnTheMainThread() {
        val main = main()
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read in order to fire a pull without a gesture.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        for ((tab, added) in listOf(0 to "$media/.Statuses/newer.mp4", 1 to "$media/.Statuses/newer.jpg",
                2 to "$media/WhatsApp Images/Sent/newer.jpg", 3 to "Movies/WhatSaver/newer.mp4")) {
            val list = page(main, tab)
            val before = rows(main, list)
            file(added, 9000)
            // Page 2 refreshes from the menu instead. For the other pages list.parent must be the
            // SwipeRefreshLayout, or the field read throws.
            if (tab == 2) shadowOf(main).clickMenuItem(R.id.item_refresh)
            else (pull.get(list.parent) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            Thread.sleep(500) // the scan runs; the main thread does not
            // The main looper has not run, so the adapter still holds the old rows: the shown list
            // may change only from the main thread.
            assertEquals(before.size, list.adapter!!.itemCount)
            settle()
            val (ad, statuses) = before.partition { it.startsWith("ad:") }
            // On page 0, ["ad:…", "new.mp4", "old.3gp"] must become ["ad:…", "newer.mp4",
            // "new.mp4", "old.3gp"]. On page 3, which has no ad row, newer.mp4 simply leads.
            assertEquals(ad + added.substringAfterLast('/') + statuses, rows(main, list))
        }
    }

    @Test
    fun aDocumentFileStatusShowsAndSaves() {
        val main = main()
        val list = page(main, 1)
        list.adapter = GalleryAdapter(main, arrayListOf(DocumentFile.fromFile(File(root, "$media/.Statuses/pic.jpg"))), main, "wa")
        settle()
        item(list, 0).saveButton.performClick()
        // No settle comes between the click and the read, so saving a DocumentFile item finishes
        // within the click.
        assertEquals("pic.jpg", File(root, "Movies/WhatSaver/pic.jpg").readText())
    }

    @Test
    fun adRowShowsTheLoadedAdAndLaterAdRowsReuseIt() {
        val main = main()
        val list = page(main, 0)
        val first = list.findViewHolderForAdapterPosition(0) as AdViewHolder
        assertEquals(View.VISIBLE, first.nativeAdView.visibility)
        assertEquals("Stand-in ad", first.nativeAdView.findViewById<TextView>(R.id.ad_headline).text)
        val adapter = list.adapter as GalleryAdapter
        // This is the ad the adapter holds before a later ad row is bound. The assertSame checks
        // below prove that binding loaded no new ad and shows this same object.
        val ad = adapter.nativeAd
        val later = adapter.createViewHolder(list, adapter.TYPE_AD) as AdViewHolder
        adapter.bindViewHolder(later, 0)
        assertSame(ad, adapter.nativeAd)
        assertSame(ad, later.nativeAdView.nativeAd)
        assertEquals(View.VISIBLE, later.nativeAdView.visibility)
    }
}
