/*
 * Checks the start-up chain: the launcher starts MainMenu and finishes itself, and MainMenu,
 * created from that intent, starts PasswordService.
 */
package app.pnd.boost.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.datahub.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherForwardsToMainMenuWhichStartsTheService() {
		AppLauncher launcher = Robolectric.setupActivity(AppLauncher.class);
		// isFinishing shows that the launcher called finish and does not stay behind the menu.
		assertTrue(launcher.isFinishing());
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());

		// Building MainMenu from the launcher's own intent keeps anything the launcher put in it.
		MainMenu menu = Robolectric.buildActivity(MainMenu.class, next).setup().get();
		Intent service = shadowOf(menu).getNextStartedService();
		assertEquals(PasswordService.class.getName(), service.getComponent().getClassName());
	}
}
