/*
 * Hosts the main screen: a toolbar, a navigation drawer and a five-page tabbed pager, and acts as
 * the menu host for status items. showMediaMenu handles DocumentFile items and showFileMenu plain
 * File items; each either runs an action at once or shows a popup whose choice goes to
 * handleMediaAction or handleFileAction. Those handlers delete after confirmation and broadcast a
 * refresh, share through a chooser, or open ImageViewer or StatusVideoViewerActivity by file
 * extension.
 */
package com.dalvolix.whatssaver.activities;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.dalvolix.whatssaver.R;

import app.nativead.FilePathResolver;
import app.nativead.HostListener;
import app.nativead.PopUpListener;
import app.adapter.StatusPagerAdapter;
import app.fragments.ImagesFragment;
import app.fragments.SavedFragment;
import app.fragments.SentImagesFragment;
import app.fragments.StartChatFragment;
import app.fragments.VideosFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

public final class MainActivity extends AppCompatActivity implements HostListener, PopUpListener {
	/**
	 * Created lazily by findCachedViewById; maps a boxed view id to the View found for it.
	 */
	public HashMap viewCache;
	public Toolbar toolbar;
	/**
	 * Page titles in pager order, read by position in getPageTitle, so it must stay aligned with
	 * the fragment list and icons.
	 */
	public ArrayList<String> titles;
	/**
	 * Drawable ids for the tab icons, index-aligned with titles.
	 */
	public ArrayList<Integer> icons;


	/**
	 * Runs the popup action chosen by menu item id on a DocumentFile; ids other than delete, share
	 * and view do nothing.
	 */
	public final void handleMediaAction(final View view, DocumentFile file, int action) {
		switch (action) {
			case R.id.pop_item_delete:
				// Deletion happens only on Yes; there is no negative button, so closing the dialog
				// any other way leaves the file.
				OnClickListener listener = new OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int whichButton) {
						if (file.delete()) {
							Snackbar.make(view, "Deleted", Snackbar.LENGTH_SHORT).show();
							// On success a refresh broadcast lets any receiver registered for this
							// action reload its file list.
							MainActivity.this.sendBroadcast(new Intent("com.statussaver.refresh.files"));
						}else if (view != null) {
							Snackbar.make(view, "File could not be deleted right now"
									, Snackbar.LENGTH_SHORT).show();
						}
					}
				};

				new AlertDialog.Builder(this).setTitle("Delete")
						.setMessage("Are you sure?")
						.setPositiveButton("Yes", listener)
						.create().show();
				break;
			case R.id.pop_item_share:
				// Calling package and activity go under both the androidx and the older
				// support-library keys, so a receiver reading either finds them.
				ComponentName cn = getComponentName();
				Intent shareIntent = new Intent().setAction("android.intent.action.SEND");
				shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", getPackageName());
				shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", getPackageName());
				shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", cn);
				shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", cn);

				shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				Uri uri = file.getUri();
				if (!"android.intent.action.SEND".equals(shareIntent.getAction())) {
					shareIntent.setAction("android.intent.action.SEND");
				}
				shareIntent.putExtra("android.intent.extra.STREAM", uri);
				String sharedName = String.valueOf(file.getName());
				shareIntent.setType(sharedName.endsWith(".jpg") || sharedName.endsWith(".png") ? "image/*" : "video/*");
				if ("android.intent.action.SEND_MULTIPLE".equals(shareIntent.getAction())) {
					shareIntent.setAction("android.intent.action.SEND");
					shareIntent.removeExtra("android.intent.extra.STREAM");
				}
				startActivity(Intent.createChooser(shareIntent, "Share via..."));
				break;
			case R.id.pop_item_view:
				String s = file.getName();
				Uri f = file.getUri();
				String name = s;
				// Without a name no extension can be checked, so the action does nothing.
				if (name == null) {
					break;
				}
				Intent intent;
				// Example: "a.png" opens ImageViewer, while "a.mp4" or "a.jpeg" opens the video
				// viewer.
				if (name.endsWith(".jpg") || name.endsWith(".png"))
					intent = new Intent(this, ImageViewer.class);
				else
					intent = new Intent(this, StatusVideoViewerActivity.class);
				intent.putExtra("name", s);
				intent.putExtra("path", FilePathResolver.getPath(this, f));
				intent.setData(f);
				// setFlags replaces every earlier flag, so the write grant has to be added
				// afterwards with addFlags.
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Same three actions as handleMediaAction, but a plain File must first be exposed through
	 * FileProvider as a content URI.
	 */
	public final void handleFileAction(final View view, final File file, int action) {
		switch (action) {
			case R.id.pop_item_delete:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Are you sure you want to delete this file?" + "\n\n"
						+ "This action cannot be undone");
				OnClickListener positiveListener = new OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						if (file.delete()) {
							Snackbar.make(view, "Deleted", Snackbar.LENGTH_SHORT).show();
							MainActivity.this.sendBroadcast(new Intent("com.statussaver.refresh.files"));
						} else {
							Snackbar.make(view, "File could not be deleted right now"
									, Snackbar.LENGTH_SHORT).show();
						}
					}
				};
				builder.setPositiveButton("Delete", positiveListener);
				// Cancel reuses the shared stateless listener, which only dismisses the dialog.
				OnClickListener negativeListener = CancelListener.INSTANCE;
				builder.setNegativeButton("Cancel", negativeListener);
				builder.create().show();
				break;
			case R.id.pop_item_share:
				ComponentName cn = getComponentName();
				Intent shareIntent = new Intent().setAction("android.intent.action.SEND");
				shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", getPackageName());
				shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", getPackageName());
				shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", cn);
				shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", cn);

				shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				// A content URI of the app's FileProvider, readable by the app that receives it.
				Uri uri = FileProvider.getUriForFile(this, this.getPackageName(), file);
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				if (!"android.intent.action.SEND".equals(shareIntent.getAction())) {
					shareIntent.setAction("android.intent.action.SEND");
				}
				shareIntent.putExtra("android.intent.extra.STREAM", uri);
				shareIntent.setType(file.getName().endsWith(".jpg") || file.getName().endsWith(".png") ? "image/*" : "video/*");
				if ("android.intent.action.SEND_MULTIPLE".equals(shareIntent.getAction())) {
					shareIntent.setAction("android.intent.action.SEND");
					shareIntent.removeExtra("android.intent.extra.STREAM");
				}
				startActivity(Intent.createChooser(shareIntent, "Share via..."));
				break;
			case R.id.pop_item_view:
				Intent intent;
				String name = file.getName();
				// The authority is the package name, so getUriForFile throws
				// IllegalArgumentException unless a FileProvider with that authority is declared
				// and its paths cover this file.
				uri = FileProvider.getUriForFile(this, this.getPackageName(), file);
				if (name.endsWith(".jpg") || name.endsWith(".png"))
					intent = new Intent(this, ImageViewer.class);
				else
					intent = new Intent(this, StatusVideoViewerActivity.class);
				intent.putExtra("name", name);
				// Only read access is granted here, while the media view also grants write.
				intent.putExtra("path", file.getAbsolutePath());
				intent.setData(uri);
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Runs actionId on the file at once when isClick is true and v, file and actionId are all
	 * non-null; otherwise shows the popup anchored to v. Example: isClick true with a null
	 * actionId still shows the menu.
	 */
	@Override
	public void showMediaMenu(final View v, DocumentFile file, boolean isClick, Integer actionId) {
		if ((isClick && file != null && actionId != null) && v != null){
			handleMediaAction(v, file,actionId);
			return;
		}

		// Past the fast path v is needed as the popup anchor; a null v throws NullPointerException
		// here.
		Objects.requireNonNull(v);
		final DocumentFile file1 = file;
		PopupMenu popup = new PopupMenu(this, v);
		popup.getMenuInflater().inflate(R.menu.pop_up_menu, popup.getMenu());
		popup.show();
		// With a null file the menu still appears but picking an item does nothing; true is
		// returned either way to mark the click handled.
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public final boolean onMenuItemClick(MenuItem item) {
				if (file1 != null) {
					MainActivity.this.handleMediaAction(v, file1, item.getItemId());
				}
				return true;
			}
		});
	}


	@Override
	public void showFileMenu(final View v, File file, boolean isClick, Integer actionId) {
		if ((isClick && file != null && actionId != null) && v != null){
			handleFileAction(v, file,actionId);
			return;
		}

		Objects.requireNonNull(v);
		final File file1 = file;
		PopupMenu popup = new PopupMenu(this, v);
		popup.getMenuInflater().inflate(R.menu.pop_up_menu, popup.getMenu());
		popup.show();
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public final boolean onMenuItemClick(MenuItem item) {
				if (file1 != null) {
					MainActivity.this.handleFileAction(v, file1, item.getItemId());
				}

				return true;
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_nav);

		MobileAds.initialize(this);

		this.setTitle("WhatsSaver");
		Toolbar toolbar = this.findViewById(R.id.toolbar);
		this.getDelegate().setSupportActionBar(toolbar);
		this.toolbar = toolbar;

		((TabLayout) this.findCachedViewById(R.id.tab_layout)).setupWithViewPager((ViewPager)this.findCachedViewById(R.id.view_pager_id));
		// The toggle ties the toolbar's navigation button to the drawer; registering it as a
		// drawer listener and calling syncState keeps its icon matching the drawer's open or
		// closed state.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, (DrawerLayout)this.findCachedViewById(R.id.drawer_layout), toolbar, R.string.open_drawer, R.string.close_drawer);
		DrawerLayout drawerLayout = (DrawerLayout)this.findCachedViewById(R.id.drawer_layout);
		Objects.requireNonNull(drawerLayout);
		drawerLayout.addDrawerListener(toggle);
		toggle.syncState();
		// BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; getItem and
		// getPageTitle read fragments and titles by position, so both lists must be filled before
		// the pager asks for pages.
		StatusPagerAdapter adapter = new StatusPagerAdapter(this.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}
		};
		Fragment fragVideos = new VideosFragment();

		// The add order fixes page indices: 0 videos, 1 images, 2 sent images, 3 saved, 4 start
		// chat. The drawer handler jumps by these numbers, and each title and icon is added right
		// after its fragment to keep all three lists aligned.
		ArrayList fragments = new ArrayList();
		titles = new ArrayList();
		icons = new ArrayList();

		fragments.add(fragVideos);

		ArrayList list = this.titles;
		Objects.requireNonNull(list);
		list.add(this.getString(R.string.videos));
		list = this.icons;
		Objects.requireNonNull(list);
		list.add(R.drawable.ic_video);
		Fragment fragImages = new ImagesFragment();
		fragments.add(fragImages);

		list = this.titles;
		Objects.requireNonNull(list);
		list.add(this.getString(R.string.images));
		list = this.icons;
		Objects.requireNonNull(list);
		list.add(R.drawable.ic_image);
		Fragment fragSentImages = new SentImagesFragment();
		fragments.add(fragSentImages);

		list = this.titles;
		Objects.requireNonNull(list);
		list.add(this.getString(R.string.sent_images));
		list = this.icons;
		Objects.requireNonNull(list);
		list.add(R.drawable.ic_sent);
		Fragment fragSaved = new SavedFragment();
		fragments.add(fragSaved);

		list = this.titles;
		Objects.requireNonNull(list);
		list.add(this.getString(R.string.saved));
		list = this.icons;
		Objects.requireNonNull(list);
		list.add(R.drawable.ic_saved);
		Fragment fragStartChat = new StartChatFragment();
		fragments.add(fragStartChat);
		list = this.titles;
		Objects.requireNonNull(list);
		list.add(this.getString(R.string.send_message_without_saving_number));
		list = this.icons;
		Objects.requireNonNull(list);
		list.add(R.drawable.ic_wa);
		// The fragment list is handed over before the adapter is set on the pager; the TabLayout,
		// bound to the pager earlier, then builds its tabs from the adapter's titles.
		adapter.fragments = fragments;

		((ViewPager)this.findCachedViewById(R.id.view_pager_id)).setAdapter(adapter);
		((NavigationView)this.findCachedViewById(R.id.nav_view)).setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			// Maps each drawer item to its page index and closes the drawer; any exception is
			// caught and shown as a toast asking the user to use the tabs instead.
			@Override
			public final boolean onNavigationItemSelected(MenuItem menuItem) {
				try {
					switch (menuItem.getItemId()) {
						case R.id.item_images:
							ViewPager view_pager_id = (ViewPager)MainActivity.this.findCachedViewById(R.id.view_pager_id);
							view_pager_id.setCurrentItem(1);
							break;
						case R.id.item_message_unsaved_number:
							view_pager_id = (ViewPager)MainActivity.this.findCachedViewById(R.id.view_pager_id);
							view_pager_id.setCurrentItem(4);
							break;
						case R.id.item_saved:
							view_pager_id = (ViewPager)MainActivity.this.findCachedViewById(R.id.view_pager_id);
							view_pager_id.setCurrentItem(3);
							break;
						case R.id.item_sent_images:
							view_pager_id = (ViewPager)MainActivity.this.findCachedViewById(R.id.view_pager_id);
							view_pager_id.setCurrentItem(2);
							break;
						case R.id.item_video:
							view_pager_id = (ViewPager)MainActivity.this.findCachedViewById(R.id.view_pager_id);
							view_pager_id.setCurrentItem(0);
							break;
						default:
							break;
					}

					DrawerLayout drawerLayout = (DrawerLayout)MainActivity.this.findCachedViewById(R.id.drawer_layout);
					drawerLayout.closeDrawers();
				} catch (Exception e) {
					Toast.makeText(MainActivity.this, "error\nPlease use tabs to navigate", Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});
		// Icons can be set only after the adapter has produced the tabs, so this loop runs last; a
		// missing tab is skipped and other failures are logged so the remaining icons are still
		// set.
		Collection list2 = this.titles;
		Objects.requireNonNull(list2);
		int i = 0;

		for(int count = list2.size(); i < count; ++i) {
			try {
				TabLayout tab_layout = (TabLayout)this.findCachedViewById(R.id.tab_layout);
				TabLayout.Tab tab = tab_layout.getTabAt(i);
				if (tab != null) {
					ArrayList iconList = this.icons;
					Objects.requireNonNull(iconList);
					Object iconRes = iconList.get(i);
					int res = ((Number)iconRes).intValue();
					tab.setIcon(res);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


	}

	/**
	 * Returns the view with this id, calling findViewById only on a cache miss. A lookup that
	 * finds nothing stores null, and since a null entry reads as a miss, that id is searched again
	 * on every call.
	 */
	public View findCachedViewById(int id) {
		if (viewCache == null) {
			viewCache = new HashMap();
		}

		View view = (View) viewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			viewCache.put(id, view);
		}

		return view;
	}



	/**
	 * Handles the options items: a usage help dialog, the privacy page, rating the app, and a
	 * thank-you dialog that leads to rating; other ids are ignored.
	 */
	@Override
	public void onOptionsItem(MenuItem item) {
		AlertDialog dialog;
		AlertDialog.Builder builder;
		switch(item.getItemId()) {
			case R.id.item_how_to_use:
				builder = new AlertDialog.Builder(this);
				builder.setTitle("Easy to use !");
				OnClickListener dismissListener = DismissListener.INSTANCE;

				builder.setCancelable(true);
				builder.setMessage("First watch the status on whatsapp, and then come back and you will see it in the list, if not, refresh from the options menu. Click the Arrow Icon (Download Icon) and you'll see the status in your gallery or whatever app you use to explore your files");

				builder.setPositiveButton("Thanks", dismissListener);

				dialog = builder.create();
				dialog.show();
				break;
			case R.id.item_privacy:
				Intent i = new Intent("android.intent.action.VIEW");
				i.setData(Uri.parse("https://statusapp.example/privacy-policy.html"));

				this.startActivity(i);
				break;
			case R.id.item_rate:
				String appPackageName = getPackageName();

				// The market: scheme is tried first so an installed store app opens the listing;
				// if no app handles it, the ActivityNotFoundException falls back to the https
				// page.
				try {

					this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException activitynotfound) {
					this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
				break;
			case R.id.thanks:
				builder = new AlertDialog.Builder(this);
				builder.setTitle("Give this app 5 stars review in Playstore if you want to thank us");

				// Ok runs the same store-then-web rating flow as the rate item.
				OnClickListener rateListener = new OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialogInterface, int which) {
						String appPackageName = MainActivity.this.getPackageName();

						try {

							MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
						} catch (ActivityNotFoundException activitynotfound) {
							MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
						}

					}
				};

				builder.setPositiveButton("Ok", rateListener);

				dialog = builder.create();
				dialog.show();
				break;
			default:
				break;
		}

	}
}
