/*
 * Tests pure rules: four comparators that put newer files first and treat values that are not
 * files specially, and FilePathResolver's mapping of URIs to paths under the test storage root.
 */
package com.dalvolix.whatssaver

import android.net.Uri
import android.provider.DocumentsContract
import app.fragments.FileAgeComparator
import app.fragments.ImagesFragment
import app.fragments.SavedFragment
import app.fragments.VideosFragment
import app.nativead.FilePathResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RulesTest : AppTest() {
    @Test
    fun newestFirstComparatorsPutTheAdOfTheirListsFirstAndOtherValuesEqual() {
        val old = file("old", 1000)
        val new = file("new", 2000)
        // Each list holds the expected results of comparing ad with file, file with ad, and
        // another value with file. adFirst puts the ad before any file and makes any other value
        // tie.
        val adFirst = listOf(-1, 1, 0)
        val noAd = listOf(1, 0, 0)
        @Suppress("UNCHECKED_CAST")
        for ((rule, ad) in listOf(FileAgeComparator as Comparator<Any?> to adFirst, ImagesFragment.LastModifiedComparator to noAd,
                VideosFragment.LastModifiedComparator to adFirst, SavedFragment.ModifiedTimeComparator as Comparator<Any?> to noAd)) {
            // Modified times are 2000 and 1000 ms: the newer file first gives -1, the older first
            // gives 1, and equal times give 0.
            assertEquals(listOf(-1, 1, 0), listOf(rule.compare(new, old), rule.compare(old, new), rule.compare(old, file("same", 1000))))
            // Only the video and sent lists hold an ad entry.
            assertEquals(ad, listOf(rule.compare("ad", new), rule.compare(new, "ad"), rule.compare(3, new)))
        }
    }

    @Test
    fun filePathResolverMapsFileAndPrimaryStorageUrisAndNothingElse() {
        val docs = "com.android.externalstorage.documents"
        val tree = DocumentsContract.buildTreeDocumentUri(docs, "primary:Movies")
        // A file URI comes back as its own path, not under the root.
        assertEquals("/a/b.jpg", FilePathResolver.getPath(app, Uri.parse("file:///a/b.jpg")))
        assertEquals("$root/DCIM/c.jpg", FilePathResolver.getPath(app, DocumentsContract.buildDocumentUri(docs, "primary:DCIM/c.jpg")))
        assertEquals("$root/Movies", FilePathResolver.getPath(app, tree))
        assertEquals("$root/Movies/d.mp4", FilePathResolver.getPath(app, DocumentsContract.buildDocumentUriUsingTree(tree, "primary:Movies/d.mp4")))
        // A volume id other than primary gives null.
        assertNull(FilePathResolver.getPath(app, DocumentsContract.buildDocumentUri(docs, "1A2B-3C4D:e.jpg")))
        // A content URI of another authority gives null as well.
        assertNull(FilePathResolver.getPath(app, Uri.parse("content://com.dalvolix.whatssaver/external/f.jpg")))
    }
}
