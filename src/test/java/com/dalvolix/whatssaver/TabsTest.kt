package com.dalvolix.whatssaver

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The list tabs on one tree that holds each tab's files and the look-alikes it must skip. */
class TabsTest : AppTest() {
    @Before
    fun tree() {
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
        file("Movies/WhatSaver/kept.txt")
        file("Movies/Other/other.mp4")
    }

    @Test
    fun videosTabListsVideoStatusesNewestFirstAfterAnAd() {
        val main = main()
        assertEquals(listOf("ad:Stand-in ad", "new.mp4", "old.3gp"), rows(main, page(main, 0)))
    }

    @Test
    fun imagesTabListsJpgStatusesNewestFirst() {
        val main = main()
        assertEquals(listOf("pic.jpg", "older.jpg"), rows(main, page(main, 1)))
    }
}
