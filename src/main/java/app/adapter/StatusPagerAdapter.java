/*
 * Abstract FragmentPagerAdapter whose page count is the size of the public fragments list.
 * Subclasses supply the pages and must set that list, because a null list reports zero pages.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public abstract class StatusPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments = null;

    public StatusPagerAdapter(FragmentManager fragmentManager, int i) {
        // i is the FragmentPagerAdapter behavior flag and is passed through unchanged.
        super(fragmentManager, i);
    }

    @Override
    public int getCount() {
        ArrayList<Fragment> arrayList = this.fragments;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }
}
