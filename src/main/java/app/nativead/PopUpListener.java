/*
 * The same menu operation in two forms, one for a storage-framework DocumentFile and one for a
 * plain File, so items from either source share one menu.
 */
package app.nativead;

import android.view.View;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * Opens a grid item: with isClick and an action id, that menu action runs at once;
 * otherwise the view/share/delete popup is shown on the view.
 */
public interface PopUpListener {
    void showMediaMenu(View view, DocumentFile file, boolean isClick, Integer actionId);

    void showFileMenu(View view, File file, boolean isClick, Integer actionId);
}
