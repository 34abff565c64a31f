/*
 * One callback through which a fragment passes a selected options-menu item to its host.
 */
package app.nativead;

import android.view.MenuItem;

/**
 * The activity that hosts the list fragments; it handles the options-menu items they pass on.
 */
public interface HostListener {
    void onOptionsItem(MenuItem item);
}
