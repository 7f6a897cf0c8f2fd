/*
 * Boots the app under Robolectric with the host's real memory and disk figures, then follows each
 * hand-off as Android would. The launcher's started intent builds MainMenu, and MainMenu's started
 * service intent builds and starts PasswordService. The shadow values are registered before any
 * activity is set up.
 */
package app.pnd.boost.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.app.datahub.MainMenu;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the app on Robolectric, its host here, with this machine's RAM and disk as the device's:
 * AppLauncher, then what it starts as Android would, and prints what the main screen shows.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ActivityManager.MemoryInfo ram = new ActivityManager.MemoryInfo();
		for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
			// /proc/meminfo values are in kB, so a line such as MemTotal: 16318480 kB gives
			// 16318480 × 1024 = 16710123520 bytes; a line with one token gives 0.
			long bytes = line.split("\\s+").length > 1 ? Long.parseLong(line.split("\\s+")[1]) * 1024 : 0;
			if (line.startsWith("MemTotal:")) ram.totalMem = bytes;
			if (line.startsWith("MemAvailable:")) ram.availMem = bytes;
		}
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(ram);
		File disk = new File("/");
		// Root filesystem sizes become 4096-byte block counts for the data directory; 100 GiB
		// total gives 26214400 blocks.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / 4096),
				(int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));

		AppLauncher launcher = Robolectric.setupActivity(AppLauncher.class);
		// MainMenu is built from the exact intent AppLauncher started, so any extras it set carry
		// over.
		MainMenu menu = Robolectric.buildActivity(MainMenu.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
		Intent service = shadowOf(menu).getNextStartedService();
		PasswordService running = Robolectric.buildService(PasswordService.class, service)
				.create().startCommand(0, 1).get();

		System.out.println("== " + menu.getString(R.string.app_name) + " ==");
		// The gauge's content description holds the same formatted text it draws in its middle.
		System.out.println("RAM used:     " + menu.findViewById(R.id.circleDisplay).getContentDescription());
		System.out.println("Storage used: " + menu.findViewById(R.id.circleDisplay2).getContentDescription());
		for (int id : new int[] { R.id.feature1, R.id.feature2, R.id.feature3, R.id.feature4 }) {
			System.out.println("Tile:         " + ((TextView) menu.findViewById(id)).getText());
		}
		// android.text is the key of Notification.EXTRA_TEXT.
		System.out.println("Notification: " + shadowOf(running).getLastForegroundNotification()
				.extras.getCharSequence("android.text"));
	}
}
