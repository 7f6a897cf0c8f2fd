/*
 * Robolectric tests that SettingPage, PasswordService and the Utils preferences work together.
 * Values written through Utils show up as checkbox states, and clicks write back into those
 * preferences. Toggling the stealth box also broadcasts ON_GOING_NOTIFICATION, and the running
 * service answers it by dropping or restoring its foreground notification.
 */
package app.pnd.boost.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import app.ads.Utils;

import com.app.datahub.SettingPage;

import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowService;

public class SettingsAndServiceTest extends AppTest {

	Utils utils = new Utils();

	private CheckBox box(SettingPage page, int id) {
		return page.findViewById(id);
	}

	@Test
	public void settingsLoadFromAndSaveToPreferences() {
		// Preferences are written before the activity is built, because setup() runs its creation
		// and the boxes are filled from them then.
		utils.set_lollipop(app, true);
		utils.set_reeboot(app, true);
		utils.set_notification(app, false);
		ActivityController<SettingPage> controller = Robolectric.buildActivity(SettingPage.class).setup();
		SettingPage page = controller.get();
		assertTrue(box(page, R.id.ck_lollipop).isChecked());
		assertTrue(box(page, R.id.ck_reeboot).isChecked());
		assertFalse(box(page, R.id.ck_stealth).isChecked());

		// Stealth is saved at once on click: the flag turns true and the first broadcast sent is
		// ON_GOING_NOTIFICATION.
		box(page, R.id.ck_stealth).performClick();
		assertTrue(utils.get_notification(app));
		assertEquals("ON_GOING_NOTIFICATION",
				shadowOf(app).getBroadcastIntents().get(0).getAction());

		box(page, R.id.ck_lollipop).performClick();
		box(page, R.id.ck_reeboot).performClick();
		// The lollipop and reeboot clicks have not reached the preferences yet; only tearing the
		// activity down writes them, so both read false after destroy.
		assertTrue(utils.get_lollipop(app));
		controller.pause().stop().destroy();
		assertFalse(utils.get_lollipop(app));
		assertFalse(utils.get_reeboot(app));
		// A fresh page reads the saved values back, including the stealth flag from the earlier
		// click.
		SettingPage reopened = Robolectric.setupActivity(SettingPage.class);
		assertFalse(box(reopened, R.id.ck_reeboot).isChecked());
		assertTrue(box(reopened, R.id.ck_stealth).isChecked());

		// Each button is checked through the next started activity: patternreset starts a SENDTO
		// feedback mail and hintrest opens the app's store page.
		reopened.findViewById(R.id.patternreset).performClick();
		Intent feedback = shadowOf(reopened).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
		assertEquals("Feedback: Phone Booster", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
		reopened.findViewById(R.id.hintrest).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=app.pnd.boost.pro",
				shadowOf(reopened).getNextStartedActivity().getDataString());
	}

	private static String text(Notification note, String key) {
		return String.valueOf(note.extras.getCharSequence(key));
	}

	@Test
	public void serviceNotificationFollowsTheSetting() {
		// startCommand with flags 0 and start id 1 makes the service go foreground with its status
		// notification.
		ServiceController<PasswordService> controller = Robolectric.buildService(PasswordService.class)
				.create().startCommand(0, 1);
		PasswordService service = controller.get();
		ShadowService shadow = shadowOf(service);
		assertEquals("Secure services active",
				text(shadow.getLastForegroundNotification(), Notification.EXTRA_TEXT));

		SettingPage page = Robolectric.setupActivity(SettingPage.class);
		// Checking stealth takes the service out of the foreground, and unchecking it brings it
		// back under id 1; each assertion comes after idle().
		box(page, R.id.ck_stealth).performClick();
		idle();
		assertTrue(shadow.isForegroundStopped());

		box(page, R.id.ck_stealth).performClick();
		idle();
		assertFalse(shadow.isForegroundStopped());
		assertEquals(1, shadow.getLastForegroundNotificationId());

		// once destroyed, the service leaves no receiver or timer running
		controller.destroy();
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("ON_GOING_NOTIFICATION")));
		// A cancelled java.util.Timer throws IllegalStateException on schedule, so this shows the
		// service's timer was cancelled.
		assertThrows(IllegalStateException.class, () -> service.timer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 0));
	}

	@Test
	public void batteryAlertOnlyWhenTheLollipopSettingIsOn() {
		PasswordService service = Robolectric.buildService(PasswordService.class).create().get();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		utils.set_lollipop(app, false);
		service.createBatteryNotification(app, true);
		// With lollipop off nothing is posted under id 11; turned on, the same call posts the
		// battery alert.
		assertNull(notifications.getNotification(11));

		utils.set_lollipop(app, true);
		service.createBatteryNotification(app, true);
		assertEquals("Battery draining fastly", text(notifications.getNotification(11), Notification.EXTRA_TITLE));
	}
}
