package com.app.datahub;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Memory figures for the main screen's gauges: RAM in use from the ActivityManager, and the
 * internal storage (the data folder) in bytes and in use, as whole percentages.
 */
public class AppDatas {

	/** Size of the internal storage in bytes. */
	public static long getTotalMemory() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	/** Bytes of the internal storage still available. */
	public static long getFreeMemory() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	public static int getRamPercent(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.getMemoryInfo(info);
		return (int) (100d * (info.totalMem - info.availMem) / info.totalMem);
	}

	/** Internal storage in use, in percent. */
	public int getMemoryPerent() {
		long total = getTotalMemory();
		return (int) (100d * (total - getFreeMemory()) / total);
	}
}
