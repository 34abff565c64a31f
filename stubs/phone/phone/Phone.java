// Stand-in for the phone: Robolectric is the app's host here. This starts the launcher activity as
// a phone would, with the storage permissions granted as a user grants them and the sample status
// files of stubs/samples laid into external storage, and prints what the main screen shows.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.AdViewHolder;
import app.adapter.StatusPagerAdapter;
import app.adapter.StatusViewHolder;

import com.dalvolix.whatssaver.R;
import com.dalvolix.whatssaver.activities.MainActivity;
import com.dalvolix.whatssaver.activities.SplashActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Phone {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // One storage root, as on a phone: the app's files folder lies under it.
        String files = app.getExternalFilesDir(null).getAbsolutePath();
        File root = new File(files.substring(0, files.indexOf("/Android")));
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        FileUtils.copyDirectory(new File("stubs/samples"), root);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records the activity the splash starts, where a phone would launch it,
        // so MainActivity is built here from that intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Activity: " + main.getClass().getSimpleName()
                + (splash.isFinishing() ? " (splash finished)" : ""));
        System.out.println("Toolbar title: " + main.toolbar.getTitle());
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager_id);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
            View page = ((StatusPagerAdapter) pager.getAdapter()).fragments.get(i).getView();
            RecyclerView list = page == null ? null : page.findViewById(R.id.images_recycler_view);
            if (list == null) {
                continue;
            }
            pager.setCurrentItem(i);
            // Unlike a phone's, the main looper here runs queued work only when idled. Thirty
            // rounds of idling and 50 ms sleeps give work from other threads time to post.
            for (int wait = 0; wait < 30; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int row = 0; row < adapter.getItemCount(); row++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
                adapter.bindViewHolder(holder, row);
                if (holder instanceof AdViewHolder) {
                    System.out.println("  row " + row + ": ad \""
                            + ((TextView) holder.itemView.findViewById(R.id.ad_headline)).getText() + "\"");
                } else {
                    // A tap on the thumbnail opens the item; the viewer it starts tells what it is.
                    ((StatusViewHolder) holder).logoView.performClick();
                    Intent view = shadowOf(main).getNextStartedActivity();
                    System.out.println("  row " + row + ": " + view.getStringExtra("name") + " -> "
                            + view.getComponent().getShortClassName());
                }
            }
        }
    }
}
