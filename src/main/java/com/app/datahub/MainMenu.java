/*
 * Main screen activity: two circular gauges show RAM and storage use as percentages and are
 * refreshed on every resume. Four tiles open other tools or a randomly chosen promoted app.
 * Tapping the first gauge runs an AsyncTask that asks the ActivityManager to restart other running
 * processes, then redraws only the RAM gauge. Tapping the second gauge opens the uninstall screen.
 * Nearly every navigation action then calls showFullAds, whose shared counter decides whether an
 * interstitial is shown or only re-initialised. The back key opens an exit prompt instead of
 * leaving directly.
 */
package com.app.datahub;

import adpt.apps.sd.MainActivityAppsToSDAppsToSD;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.Ads;
import app.ads.Utils;
import app.circular.CircleDisplay;
import app.pnd.boost.pro.MoreFragment;
import app.pnd.boost.pro.PasswordService;
import app.pnd.boost.pro.R;

import backup.share.MainActivityBackupShare;

import java.util.List;
import java.util.Random;

import mimerio.app.MainActivityUninstall;

public class MainMenu extends Activity implements CircleDisplay.SelectionListener,
		View.OnClickListener {

	TextView feature1, feature2, feature3, feature4;
	private CircleDisplay mCircleDisplay;
	private CircleDisplay mCircleDisplay2;
	Context context;
	ActivityManager am;
	AppDatas appDatas;
	Ads ads;
	LinearLayout adslayout1;
	float newram;
	long old;
	/**
	 * Index into MoreFragment's parallel arrays, chosen in setAds; the feature4 click listener
	 * reads it when tapped, so a later setAds call changes which package that tile opens.
	 */
	int rand;

	/**
	 * Counts showFullAds calls since the last non-forced interstitial; it is reset to zero only on
	 * the non-forced path.
	 */
	public int cuurent_counter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maimenu);
		adslayout1 = (LinearLayout) findViewById(R.id.adsbanner);

		ads = new Ads(getApplicationContext());
		ads.initFullAds(this);

		startService(new Intent(this, PasswordService.class));
		appDatas = new AppDatas();
		am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		System.out.println("Memory " + AppDatas.getTotalMemory());
		System.out.println("Memory free " + AppDatas.getFreeMemory());
		context = this;

		mCircleDisplay = (CircleDisplay) findViewById(R.id.circleDisplay);
		mCircleDisplay2 = (CircleDisplay) findViewById(R.id.circleDisplay2);
		// Must run after both CircleDisplay fields are looked up, since it configures them and
		// attaches listeners; the gauge values themselves are first filled in onResume.
		setPrgressdata();

		feature1 = (TextView) findViewById(R.id.feature1);
		feature2 = (TextView) findViewById(R.id.feature2);
		feature3 = (TextView) findViewById(R.id.feature3);
		feature4 = (TextView) findViewById(R.id.feature4);

		feature1.setOnClickListener(this);
		feature2.setOnClickListener(this);
		feature3.setOnClickListener(this);
		feature4.setOnClickListener(this);

	}

	private void setPrgressdata() {

		mCircleDisplay.setAnimDuration(2000);
		mCircleDisplay.setValueWidthPercent(5f);
		mCircleDisplay.setFormatDigits(1);
		mCircleDisplay.setDimAlpha(90);
		mCircleDisplay.setSelectionListener(this);
		mCircleDisplay.setTouchEnabled(true);
		mCircleDisplay.setUnit("%");
		// Both gauges get identical settings: a 2000 ms animation, a ring 5% of the view wide, one
		// decimal digit and a percent unit.
		mCircleDisplay.setStepSize(0.9f);

		mCircleDisplay2.setAnimDuration(2000);
		mCircleDisplay2.setValueWidthPercent(5f);
		mCircleDisplay2.setFormatDigits(1);
		mCircleDisplay2.setDimAlpha(90);
		mCircleDisplay2.setSelectionListener(this);
		mCircleDisplay2.setTouchEnabled(true);
		mCircleDisplay2.setUnit("%");
		mCircleDisplay2.setStepSize(0.9f);

		mCircleDisplay2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainMenu.this,
						MainActivityUninstall.class));
				showFullAds(false);
			}
		});
		mCircleDisplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Process killing runs off the UI thread; the empty string argument is never read
				// by doInBackground.
				new ReleaseRam().execute("");
				showFullAds(false);
			}
		});
	}

	@Override
	public void onPause() {
		System.out.println("First on pause");
		super.onPause();

	}

	@Override
	public void onSelectionUpdate(float val, float maxval) {
		Log.i("Main", "Selection update: " + val + ", max: " + maxval);
	}

	@Override
	public void onValueSelected(float val, float maxval) {
		Log.i("Main", "Selection complete: " + val + ", max: " + maxval);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feature1) {
			startActivity(new Intent(getApplicationContext(),
					MainActivityCache.class));
			showFullAds(false);
		} else if (v.getId() == R.id.feature2) {
			startActivity(new Intent(getApplicationContext(),
					MainActivityAppsToSDAppsToSD.class));
			showFullAds(false);
		} else if (v.getId() == R.id.feature3) {
			startActivity(new Intent(getApplicationContext(),
					MainActivityBackupShare.class));
			showFullAds(false);
		}
	}

	/**
	 * Values are drawn out of 100 with animation; both=false leaves the storage gauge as it was,
	 * which ReleaseRam relies on after releasing RAM.
	 */
	private void updateCircle(int ram, int memory, boolean both) {

		mCircleDisplay.showValue(ram, 100f, true);
		if (both) {
			mCircleDisplay2.showValue(memory, 100f, true);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshed on every resume so the gauges reflect changes made in the screens this
		// activity launched.
		updateCircle(AppDatas.getRamPercent(context),
				appDatas.getMemoryPerent(), true);
		// Picks a fresh random promoted app each time the screen returns to the foreground.
		setAds(feature4);
	}

	/**
	 * Goes through all installed applications, skipping those whose flags test as system and the
	 * literal package name below, and asks the ActivityManager both to kill background processes
	 * and to restart each package.
	 */
	private void killAll() {
		final List<ApplicationInfo> packages = getPackageManager()
				.getInstalledApplications(0);
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ApplicationInfo packageInfo : packages) {

			if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
				continue;
			}
			if (packageInfo.packageName.equals("mypackage")) {
				continue;
			}
			System.out.println("killing " + packageInfo.packageName);

			mActivityManager.killBackgroundProcesses(packageInfo.packageName);
			mActivityManager.restartPackage(packageInfo.packageName);

		}
	}

	/**
	 * Walks the processes currently reported by am and calls restartPackage with each process
	 * name, skipping the system process, the phone process and any name containing app.pnd, which
	 * keeps this app's own processes alive.
	 */
	private void kill(Context context) {
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = am
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
			if (!processInfo.processName.equals("system")
					&& !processInfo.processName.equals("com.android.phone")
					&& !processInfo.processName.contains("app.pnd")) {
				am.restartPackage(processInfo.processName);
			}
		}
	}

	/**
	 * Callback order: onPreExecute shows the dialog on the UI thread, doInBackground kills
	 * processes on a worker thread, then onPostExecute on the UI thread shows a toast, closes the
	 * dialog and redraws the RAM gauge.
	 */
	class ReleaseRam extends AsyncTask<String, Integer, Integer> {

		ProgressDialog pDialog;
		String destination = "";

		@Override
		protected Integer doInBackground(String... params) {
			kill(MainMenu.this);
			// The result is not used; onPostExecute receives null.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			new Utils().showToast(MainMenu.this, "RAM released sucessfully");
			// pDialog is assigned in onPreExecute, which AsyncTask always runs before this
			// callback.
			pDialog.cancel();
			updateCircle(AppDatas.getRamPercent(context),
					appDatas.getMemoryPerent(), false);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Please wait for a moment...");
			pDialog.show();
		}
	}

	private void setAds(TextView tv) {
		Random r = new Random();
		// nextInt(9) returns 0 to 8, so app_names, drable_ides and app_packs each need at least
		// nine entries in matching order; for example rand = 4 shows name 4, icon 4 and opens
		// package 4.
		rand = r.nextInt(9);
		tv.setText(MoreFragment.app_names[rand]);
		tv.setCompoundDrawables(null, getResources().getDrawable(
				MoreFragment.drable_ides[rand]), null, null);

		final Drawable top = getResources().getDrawable(
				MoreFragment.drable_ides[rand]);
		// Replaces the drawable set just above; this variant sizes the icon from its intrinsic
		// bounds, whereas setCompoundDrawables needs bounds already set on the drawable.
		tv.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rateUs(MainMenu.this, MoreFragment.app_packs[rand]);

			}
		});

	}

	/**
	 * Opens the store details page for the given package id; FLAG_ACTIVITY_NEW_TASK lets the
	 * caller pass a context that is not an activity.
	 */
	public void rateUs(Context context, String pak) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://play.google.com/store/apps/details?id=" + pak));
		browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(browserIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main2, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_contact:
			Intent intent = new Intent(getApplicationContext(),
					SettingPage.class);
			startActivity(intent);
			showFullAds(false);

			break;
		case R.id.action_removeads:
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id=app.pnd.boost.pro"));
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(browserIntent);
			showFullAds(false);

			break;

		default:
			break;
		}

		// Both handled items still fall through to the superclass, and its result is returned.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * With force, an interstitial is shown every time but the counter is not reset; otherwise
	 * calls alternate: counter 0 -> 1 only re-initialises, 1 -> 2 shows and resets to 0. Because a
	 * forced call also increments, the next non-forced call may show at once.
	 */
	public void showFullAds(boolean force) {
		cuurent_counter++;
		if (force) {
			ads.showFullAds(getApplicationContext());
		} else {
			if (cuurent_counter > 1) {
				ads.showFullAds(getApplicationContext());
				cuurent_counter = 0;
			} else {
				ads.initFullAds(getApplicationContext());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean wasConsumed;
		// The superclass is not called for back, so its default back handling is skipped; leaving
		// goes through the prompt's Yes button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showPrompt("Do you want to exit from App?");
			showFullAds(true);

			wasConsumed = false;
		} else {
			wasConsumed = super.onKeyDown(keyCode, event);
		}
		return wasConsumed;
	}

	/**
	 * Three buttons: NO only dismisses, the middle one opens the rating flow, and Yes dismisses
	 * and then finishes this activity.
	 */
	public void showPrompt(String msg) {
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("" + getResources().getString(R.string.app_name));
		prompt.setMessage(msg);
		prompt.setButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		prompt.setButton3("Rate 5 Star's Please",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						(new Utils()).rateUs(getApplicationContext());
						dialog.dismiss();
					}
				});
		prompt.setButton2("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});

		prompt.show();

	}

}
