/*
 * Turns a Uri into a path string. A file URI gives its own path. An external-storage tree or
 * document URI whose id is on the primary volume is joined onto the external storage directory.
 * Every other URI gives null.
 */
package app.nativead;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.List;

/**
 * File-system path of a file or external-storage document URI, or null where it cannot tell.
 */
public final class FilePathResolver {
    private FilePathResolver() {
    }

    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"com.android.externalstorage.documents".equals(uri.getAuthority())) {
            return null;
        }
        // A tree URI names its folder; a document URI, inside a tree or not, names the document.
        List<String> paths = uri.getPathSegments();
        // Example: a tree URI has the segments tree and primary:Movies and yields the id
        // primary:Movies. A document URI inside that tree contains a document segment and yields
        // the document's own id, such as primary:Movies/d.mp4.
        String id = paths.size() == 2 && "tree".equals(paths.get(0)) ? DocumentsContract.getTreeDocumentId(uri)
                : paths.contains("document") ? DocumentsContract.getDocumentId(uri) : null;
        // Ids read "volume:relative path"; only the primary volume maps to a known folder.
        if (id == null || !id.startsWith("primary:")) {
            return null;
        }
        // Cutting the eight characters of primary: leaves the relative part, so primary:DCIM/c.jpg
        // becomes DCIM/c.jpg under the storage root.
        return new File(Environment.getExternalStorageDirectory(), id.substring(8)).getPath();
    }
}
