package app.fragments

import java.io.File

object FileAgeComparator : Comparator<Any> {
    /**
     * Newest first: a lastModified of 2000 against 1000 gives -1. A String (the ad entry) sorts
     * first from either side, and other non-File values give 0.
     */
    override fun compare(first: Any, second: Any): Int {
        try {
            var result = 0
            if (first is String) {
                return -1
            }
            if (second is String) {
                return 1
            }
            val lastModified1 = (first as File).lastModified()
            val lastModified2 = (second as File).lastModified()
            if (lastModified2 < lastModified1) {
                result = -1
            } else if (lastModified2 != lastModified1) {
                result = 1
            }
            return result
        } catch (e: Throwable) {
            return 0
        }
    }
}
