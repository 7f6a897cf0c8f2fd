/*
 * Base for the Robolectric tests. Each test gets the application, AsyncTask bodies run on the
 * calling thread, and fake packages and memory readings are placed in the shadow services.
 */
package app.pnd.boost.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Helpers for the tests: background tasks run at once, apps can be installed, memory set. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;

	@Before
	public void runTasksAtOnce() {
		app = RuntimeEnvironment.getApplication();
		// With background work run inline, only main-looper posts such as onPostExecute remain,
		// and idle() drains them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Installs a non-system app whose apk holds the given bytes, and returns that apk. */
	protected File install(String packageName, String label, byte[] apk) throws Exception {
		// The apk goes next to the cache folder, in the app's own data folder, so the test can
		// write and delete it.
		File file = new File(app.getCacheDir().getParentFile(), packageName + ".apk");
		Files.write(file.toPath(), apk);
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// PackageManager returns nonLocalizedLabel as the label, so the screens show the given
		// name.
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.publicSourceDir = file.getPath();
		info.applicationInfo.sourceDir = file.getPath();
		shadowOf(app.getPackageManager()).installPackage(info);
		return file;
	}

	protected void setRam(long total, long available) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.totalMem = total;
		info.availMem = available;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
	}
}
