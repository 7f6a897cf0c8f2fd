/*
 * Robolectric tests of the three list screens. Each test installs fake apps through
 * AppTest.install and opens a screen, either directly or through a main-menu tile. It reads rows
 * back through the adapter, ticks checkboxes and presses the action button, then answers each
 * system screen that is started, one at a time. Background tasks run inline, so idle() finishes
 * any reload.
 */
package app.pnd.boost.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adpt.apps.sd.MainActivityAppsToSDAppsToSD;

import app.ads.Ads;

import backup.share.MainActivityBackupShare;

import com.app.datahub.MainMenu;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mimerio.app.MainActivityUninstall;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The three app lists: uninstaller, apps to SD, backup and share. */
public class AppListsTest extends AppTest {

	/**
	 * Each row is built fresh with a null convertView, so the list follows adapter order and
	 * indexOf gives a row's position.
	 */
	private static List<String> column(ListView list, int textId) {
		List<String> texts = new ArrayList<>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/**
	 * The clicked view is new and not attached to the list, so the test relies on the adapter
	 * keeping the tick.
	 */
	private static void tick(ListView list, int position) {
		list.getAdapter().getView(position, null, list).findViewById(R.id.checkBox1).performClick();
	}

	/** Opens the screen that a main-menu tile starts. */
	private <T extends Activity> T fromTile(int tile, Class<T> screen) {
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		menu.findViewById(tile).performClick();
		// Checks the class the tile targets, then builds that screen from the same intent so it
		// sees anything the tile put in it.
		Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Answers each started screen, checking its action and data, and lays the list out while the
	 * reload that follows runs; then no screen is started.
	 */
	private static void answer(Activity screen, String action, String... data) {
		ShadowActivity shadow = shadowOf(screen);
		// The expected data must come in the order the screen starts them; the screen should start
		// the next intent only after the previous one gets RESULT_OK.
		for (String expected : data) {
			Intent next = shadow.getNextStartedActivityForResult().intent;
			assertEquals(action, next.getAction());
			assertEquals(expected, next.getDataString());
			shadow.receiveResult(next, Activity.RESULT_OK, null);
		}
		View list = screen.findViewById(R.id.listView1);
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		idle();
		// The final check proves that the reload after the last answer starts nothing more, such
		// as a repeat for a package already handled.
		assertNull(shadow.getNextStartedActivityForResult());
	}

	@Test
	public void uninstallerUninstallsTheTickedAppsOneAfterAnother() throws Exception {
		install("com.example.alpha", "Alpha", new byte[10]);
		install("com.example.beta", "Beta", new byte[10]);
		MainActivityUninstall screen = Robolectric.setupActivity(MainActivityUninstall.class);
		ListView list = screen.findViewById(R.id.listView1);
		List<String> names = column(list, R.id.text);
		assertTrue(names.toString(), names.contains("Alpha") && names.contains("Beta"));
		// This screen's icon is read as a background, while the SD screen's icon below is read as
		// a drawable.
		assertNotNull(((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.image)).getBackground());

		screen.findViewById(R.id.mimerio).performClick();
		assertEquals("Please select a App to uninstall", ShadowToast.getTextOfLatestToast());

		// Positions come from the names list because the test does not fix the order of installed
		// apps.
		tick(list, names.indexOf("Alpha"));
		tick(list, names.indexOf("Beta"));
		screen.findViewById(R.id.mimerio).performClick();
		answer(screen, Intent.ACTION_DELETE, "package:com.example.alpha", "package:com.example.beta");

		// The rows are unchanged, since nothing is really removed, and a second press starts
		// nothing, so the reload has cleared the ticks.
		assertEquals(names, column(list, R.id.text));
		screen.findViewById(R.id.mimerio).performClick();
		assertNull(shadowOf(screen).getNextStartedActivityForResult());
	}

	@Test
	public void appsToSdShowsSizeAndLocationAndOpensEachTickedAppsSettings() throws Exception {
		// 5 × 1048576 bytes must show as Size: 5.0MB, which is megabytes with one decimal.
		install("com.example.alpha", "Alpha", new byte[5 * 1048576]);
		// Beta's apk file is deleted and its path set under /data/app; Alpha keeps its file in the
		// app's data folder, and the two get different location labels.
		install("com.example.beta", "Beta", new byte[0]).delete();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.beta")
				.applicationInfo.publicSourceDir = "/data/app/com.example.beta.apk";
		MainActivityAppsToSDAppsToSD screen = fromTile(R.id.feature2, MainActivityAppsToSDAppsToSD.class);
		ListView list = screen.findViewById(R.id.listView1);
		List<String> names = column(list, R.id.text);
		int alpha = names.indexOf("Alpha"), beta = names.indexOf("Beta");
		assertEquals("Size: 5.0MB", column(list, R.id.datasize).get(alpha));
		assertEquals("(External Storage)", column(list, R.id.location).get(alpha));
		assertEquals("(Internal Storage)", column(list, R.id.location).get(beta));
		assertNotNull(((ImageView) list.getAdapter().getView(alpha, null, list).findViewById(R.id.image)).getDrawable());

		screen.findViewById(R.id.mimerio).performClick();
		assertEquals("No App selected", ShadowToast.getTextOfLatestToast());

		// The one-element array lets the anonymous subclass count calls, because a captured local
		// must be effectively final.
		int[] adsShown = { 0 };
		// Reflection replaces the adapter's private ads field with an Ads whose full-screen call
		// only counts.
		Field ads = adpt.apps.sd.AppListAdaptor.class.getDeclaredField("ads");
		ads.setAccessible(true);
		ads.set(list.getAdapter(), new Ads(app) {
			@Override
			public void showFullAds(Context context) {
				adsShown[0]++;
			}
		});
		tick(list, alpha);
		// scrolling binds the ticked row's view to the unticked Beta: no ad for that
		list.getAdapter().getView(beta, list.getAdapter().getView(alpha, null, list), list);
		// One ad means only ticking Alpha counted, and rebinding its view did not.
		assertEquals(1, adsShown[0]);
		tick(list, beta);
		screen.findViewById(R.id.mimerio).performClick();
		answer(screen, Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				"package:com.example.alpha", "package:com.example.beta");
		assertEquals(names, column(list, R.id.text));
		screen.findViewById(R.id.mimerio).performClick();
		assertNull(shadowOf(screen).getNextStartedActivityForResult());
	}

	@Test
	public void backupCopiesTheApkAndShareMailsIt() throws Exception {
		// Short, recognisable bytes let the backup copy be compared byte for byte.
		byte[] apk = "apk bytes".getBytes();
		File source = install("com.example.alpha", "Alpha", apk);
		MainActivityBackupShare screen = fromTile(R.id.feature3, MainActivityBackupShare.class);
		ListView list = screen.findViewById(R.id.listView1);
		int alpha = column(list, R.id.text).indexOf("com.example.alpha");

		// A row click opens a dialog titled with the label: its negative button backs up and its
		// positive button shares.
		list.performItemClick(list.getAdapter().getView(alpha, null, list), alpha, alpha);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Alpha", shadowOf(prompt).getTitle().toString());
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// The copy is named after the label, not the package, inside the Share My App folder on
		// external storage.
		File copy = new File(Environment.getExternalStorageDirectory(), "Share My App/Alpha.apk");
		assertArrayEquals(apk, Files.readAllBytes(copy.toPath()));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Backup Completed", shadowOf(done).getTitle().toString());
		assertNotNull(((ImageView) done.findViewById(android.R.id.icon)).getDrawable());

		list.performItemClick(list.getAdapter().getView(alpha, null, list), alpha, alpha);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		// The chooser wraps the mail intent in EXTRA_INTENT, and the attachment is the installed
		// apk itself, not the backup copy.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Alpha apk file.", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(source.getPath(), mail.<android.net.Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());

		// the apk is gone (the app was removed since the list loaded): the backup fails and says so
		assertTrue(source.delete());
		list.performItemClick(list.getAdapter().getView(alpha, null, list), alpha, alpha);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("Alpha Backup failed.", ShadowToast.getTextOfLatestToast());
		// The title may be null, so it is joined to a string before comparing; no new completion
		// dialog may appear.
		assertNotEquals("Backup Completed", "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
