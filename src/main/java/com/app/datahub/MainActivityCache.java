package com.app.datahub;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import app.ads.Utils;
import app.pnd.boost.pro.MenuActivity;
import app.pnd.boost.pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cache cleaner: adds up the files in the cache folders this app can reach (its own cache folder
 * and each installed app's cache folder on external storage), shows the total in MB, and deletes
 * them on Clean. The layout also shows MoreFragment.
 */
public class MainActivityCache extends FragmentActivity {

	TextView cacheSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cache);
		cacheSize = (TextView) findViewById(R.id.cache_size);
		findViewById(R.id.clean).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CacheTask().execute(true);
			}
		});
		findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivityCache.this, MenuActivity.class));
			}
		});
		new CacheTask().execute(false);
	}

	private List<File> cacheFolders() {
		List<File> folders = new ArrayList<File>();
		folders.add(getCacheDir());
		for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
			folders.add(new File(Environment.getExternalStorageDirectory(),
					"Android/data/" + info.packageName + "/cache"));
		}
		return folders;
	}

	/** Bytes of the files below the folder; with delete, of those it deleted. */
	private long walk(File folder, boolean delete) {
		long bytes = 0;
		File[] files = folder.listFiles();
		if (files == null) {
			return 0;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				bytes += walk(file, delete);
			} else {
				long length = file.length();
				if (!delete || file.delete()) {
					bytes += length;
				}
			}
		}
		return bytes;
	}

	static String toMB(long bytes) {
		return String.format("%.2f MB", bytes / 1048576f);
	}

	/**
	 * Counts the cache, or with true deletes it, off the UI thread; a clean toasts what it freed
	 * and counts again.
	 */
	class CacheTask extends AsyncTask<Boolean, Integer, Long> {

		ProgressDialog pDialog;
		boolean clean;

		@Override
		protected Long doInBackground(Boolean... delete) {
			clean = delete[0];
			long bytes = 0;
			for (File folder : cacheFolders()) {
				bytes += walk(folder, clean);
			}
			return bytes;
		}

		@Override
		protected void onPostExecute(Long bytes) {
			pDialog.dismiss();
			if (clean) {
				new Utils().showToast(MainActivityCache.this, toMB(bytes) + " freed");
				new CacheTask().execute(false);
			} else {
				cacheSize.setText(toMB(bytes));
			}
			super.onPostExecute(bytes);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivityCache.this);
			pDialog.setMessage("Please wait for a moment...");
			pDialog.show();
		}
	}
}
