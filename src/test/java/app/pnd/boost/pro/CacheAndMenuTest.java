/*
 * Robolectric tests that open the cache cleaner from the main menu's first tile. They check its
 * size readout and clean, the promoted-app list on the same screen, each slide-out menu entry, and
 * the app-lock adapter's toggling against its database. Cache files are written under external
 * storage where the cleaner looks, and lock rows are inserted directly.
 */
package app.pnd.boost.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import adpt.apps.sd.AppListAdaptor2;
import adpt.apps.sd.AppListHandler;

import com.app.datahub.MainActivityCache;
import com.app.datahub.MainMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The cache cleaner, the more-apps list in it, the slide-out menu and the app-lock list. */
public class CacheAndMenuTest extends AppTest {

	private static final String STORE = "https://play.google.com/store/apps/details?id=";

	private MainActivityCache openCache() {
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		menu.findViewById(R.id.feature1).performClick();
		return Robolectric.buildActivity(MainActivityCache.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/**
	 * Writes exactly 1048576 bytes and creates any parent folders, so readouts come out in whole
	 * megabytes.
	 */
	private static File cacheFile(String packageName, String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(),
				"Android/data/" + packageName + "/cache/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[1048576]);
		return file;
	}

	@Test
	public void cacheCleanerShowsAndDeletesTheCachedFiles() throws Exception {
		// The apps must be installed because the cleaner visits Android/data/<package>/cache only
		// for installed packages.
		install("com.example.alpha", "Alpha", new byte[1]);
		install("com.example.beta", "Beta", new byte[1]);
		File alpha = cacheFile("com.example.alpha", "a.bin");
		// Placing Beta's file in a subfolder checks that the walk goes into folders.
		File beta = cacheFile("com.example.beta", "images/b.bin");
		MainActivityCache screen = openCache();
		TextView size = screen.findViewById(R.id.cache_size);
		// Two files of 1048576 bytes make 2097152 bytes, and 2097152 / 1048576 is 2.00 MB.
		assertEquals("2.00 MB", size.getText().toString());

		screen.findViewById(R.id.clean).performClick();
		// idle() delivers the clean's result, which toasts the freed total and starts a recount
		// that sets the readout to 0.00 MB.
		idle();
		assertEquals("2.00 MB freed", ShadowToast.getTextOfLatestToast());
		assertEquals("0.00 MB", size.getText().toString());
		assertFalse(alpha.exists() || beta.exists());

		screen.findViewById(R.id.clean).performClick();
		idle();
		assertEquals("0.00 MB freed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreAppsListsThePromotedAppsAndOpensTheirStorePages() {
		MainActivityCache screen = openCache();
		ListView list = screen.findViewById(R.id.applistview);
		// Each row's name and store link must match the MoreFragment arrays at the same index.
		assertEquals(11, list.getAdapter().getCount());
		for (int i = 0; i < 11; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(MoreFragment.app_names[i], ((TextView) row.findViewById(R.id.appname)).getText());
			row.performClick();
			Intent intent = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(STORE + MoreFragment.app_packs[i], intent.getDataString());
		}
	}

	@Test
	public void slideOutMenuItemsStartTheirIntentsAndClose() {
		MainActivityCache screen = openCache();
		screen.findViewById(R.id.menu_button).performClick();
		// The menu button's intent is reused to build a fresh MenuActivity for each item, since
		// every item click finishes the menu.
		Intent open = shadowOf(screen).getNextStartedActivity();
		// In position order: share chooser, rate, WhatsApp send, more apps, feedback mail.
		List<String> expected = Arrays.asList(Intent.ACTION_CHOOSER, Intent.ACTION_VIEW,
				Intent.ACTION_SEND, Intent.ACTION_VIEW, Intent.ACTION_SENDTO);
		for (int i = 0; i < expected.size(); i++) {
			MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, open).setup().get();
			ListView list = menu.findViewById(android.R.id.list);
			assertEquals(5, list.getAdapter().getCount());
			// A null view is enough because the item is picked by its position.
			list.performItemClick(null, i, i);
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(expected.get(i), started.getAction());
			assertTrue(menu.isFinishing());
			if (i == 1) {
				assertEquals(STORE + "app.pnd.boost.pro", started.getDataString());
			} else if (i == 2) {
				assertEquals("com.whatsapp", started.getPackage());
			}
		}
	}

	@Test
	public void appLockListTogglesTheLockOfARow() {
		// Inserting rows directly makes Beta and Gamma locked from the start.
		DataBaseHandler db = new DataBaseHandler(app);
		for (String stored : new String[] { "com.example.beta", "com.example.gamma" }) {
			ContentValues row = new ContentValues();
			row.put("package", stored);
			db.getWritableDatabase().insert(DataBaseHandler.TABLE_LOCKED, null, row);
		}
		List<AppListHandler> apps = Arrays.asList(handler("Alpha", "com.example.alpha"),
				handler("Beta", "com.example.beta"), handler("Gamma", "com.example.gamma"));
		MainMenu activity = Robolectric.setupActivity(MainMenu.class);
		AppListAdaptor2 adaptor = new AppListAdaptor2(activity, apps, activity);
		ListView parent = new ListView(activity);
		assertEquals("Alpha", ((TextView) adaptor.getView(0, null, parent).findViewById(R.id.appname)).getText());
		// a row's status icon carries the row position as its id
		assertEquals(1, adaptor.getView(1, null, parent).findViewById(1).getTag());
		assertEquals(1, adaptor.getView(2, null, parent).findViewById(2).getTag());

		View status = adaptor.getView(0, null, parent).findViewById(0);
		assertEquals(0, status.getTag());
		status.performClick();
		assertEquals("Alpha Locked", ShadowToast.getTextOfLatestToast());
		assertTrue(AppListAdaptor2.getLockPackage().contains("com.example.alpha"));
		status.performClick();
		assertEquals("Alpha Unlocked", ShadowToast.getTextOfLatestToast());
		assertFalse(AppListAdaptor2.getLockPackage().contains("com.example.alpha"));

		// the list is built again; unlocking Beta then takes it off the locked list
		new AppListAdaptor2(activity, apps, activity);
		adaptor.getView(1, null, parent).findViewById(1).performClick();
		assertEquals("Beta Unlocked", ShadowToast.getTextOfLatestToast());
		assertFalse(AppListAdaptor2.getLockPackage().contains("com.example.beta"));
	}

	private static AppListHandler handler(String name, String packageName) {
		AppListHandler handler = new AppListHandler();
		handler.setAppname(name);
		handler.setApppackage_name(packageName);
		return handler;
	}
}
