/*
 * Robolectric tests of the main menu: the two gauges and their refresh, the RAM gauge's tap and
 * drag, the promoted tile, the options menu and the exit prompt. Each test starts from 75% RAM and
 * 60% storage in use, set before the activity is created so the first readings use these values.
 */
package app.pnd.boost.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.datahub.MainMenu;
import com.app.datahub.SettingPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mimerio.app.MainActivityUninstall;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

public class MainMenuTest extends AppTest {

	ActivityController<MainMenu> controller;
	MainMenu menu;

	@Before
	public void openMenu() {
		// (6e9 − 1.5e9) / 6e9 gives 75% in use.
		setRam(6_000_000_000L, 1_500_000_000L);
		// 1000 blocks with 400 available leaves 600 of 1000 in use, which is 60%.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
		controller = Robolectric.buildActivity(MainMenu.class).setup();
		menu = controller.get();
	}

	private String gauge(int id) {
		// Gauge values are read from content descriptions, with one decimal and a percent sign.
		return menu.findViewById(id).getContentDescription().toString();
	}

	private String started() {
		return shadowOf(menu).getNextStartedActivity().toString();
	}

	@Test
	public void gaugesShowRamAndStorageInUseAndRefreshOnResume() {
		assertEquals("75.0%", gauge(R.id.circleDisplay));
		assertEquals("60.0%", gauge(R.id.circleDisplay2));
		// 3e9 of 6e9 in use is 50%, and the gauge shows it only after pause and resume.
		setRam(6_000_000_000L, 3_000_000_000L);
		controller.pause().resume();
		assertEquals("50.0%", gauge(R.id.circleDisplay));
	}

	@Test
	public void ramGaugeTapRestartsOtherProcessesAndRedrawsOnlyTheRamGauge() {
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
		// The last package passed to the kill call is com.other.last, so the entries after it
		// (system, phone and this app's own process) are skipped.
		for (String name : Arrays.asList("com.other.first", "com.other.last", "system",
				"com.android.phone", "app.pnd.boost.pro:remote")) {
			processes.add(new ActivityManager.RunningAppProcessInfo(name, 1, null));
		}
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(processes);
		// After the tap, 1000 of 4000 is 25% in use; storage changes to 10%, so a gauge still at
		// 60% shows it was not redrawn.
		setRam(4000, 3000);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 900, 900);

		menu.findViewById(R.id.circleDisplay).performClick();
		idle();

		assertEquals("com.other.last", shadowOf(am).getBackgroundPackage());
		assertEquals("RAM released sucessfully", ShadowToast.getTextOfLatestToast());
		assertEquals("25.0%", gauge(R.id.circleDisplay));
		assertEquals("60.0%", gauge(R.id.circleDisplay2));
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void dragPicksAValueForTheListenerAndTapStillClicks() {
		View ram = menu.findViewById(R.id.circleDisplay);
		// Relative to the centre: press 40 px above it, then move and release 40 px to its right,
		// which is a quarter turn clockwise.
		float cx = ram.getWidth() / 2f, cy = ram.getHeight() / 2f;
		touch(ram, MotionEvent.ACTION_DOWN, cx, cy - 40);
		touch(ram, MotionEvent.ACTION_MOVE, cx + 40, cy);
		touch(ram, MotionEvent.ACTION_UP, cx + 40, cy);
		List<String> logged = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Main")) {
			logged.add(item.msg);
		}
		// a quarter turn from the top is 25 of 100, snapped to the 0.9 step
		assertTrue(logged.toString(), logged.get(0).startsWith("Selection update: 25.19"));
		assertTrue(logged.toString(), logged.get(1).startsWith("Selection complete: 25.19"));

		View storage = menu.findViewById(R.id.circleDisplay2);
		// A press and release with no movement counts as a click, and it opens the uninstaller.
		touch(storage, MotionEvent.ACTION_DOWN, 10, 10);
		touch(storage, MotionEvent.ACTION_UP, 10, 10);
		assertTrue(started().contains(MainActivityUninstall.class.getName()));
	}

	@Test
	public void promotedTileShowsOneOfTheFirstNineAppsAndOpensItsStorePage() {
		TextView tile = menu.findViewById(R.id.feature4);
		int index = Arrays.asList(MoreFragment.app_names).indexOf(tile.getText().toString());
		// The tile picks only from the first nine promoted names.
		assertTrue(index >= 0 && index < 9);
		tile.performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + MoreFragment.app_packs[index],
				intent.getDataString());
	}

	@Test
	public void optionsMenuOpensSettingsAndTheStorePage() {
		shadowOf(menu).clickMenuItem(R.id.action_contact);
		assertTrue(started().contains(SettingPage.class.getName()));
		shadowOf(menu).clickMenuItem(R.id.action_removeads);
		assertEquals("https://play.google.com/store/apps/details?id=app.pnd.boost.pro",
				shadowOf(menu).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAsksBeforeLeaving() {
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// In the exit prompt, the positive button reads NO, the neutral button opens the store
		// page and the negative button leaves.
		assertEquals("NO", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals("https://play.google.com/store/apps/details?id=app.pnd.boost.pro",
				shadowOf(app).getNextStartedActivity().getDataString());
		assertFalse(menu.isFinishing());

		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(menu.isFinishing());
	}
}
