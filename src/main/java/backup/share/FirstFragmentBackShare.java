/*
 * Lists installed apps whose APK lies outside the system partition and lets the user either share
 * an app's APK through a chooser or back it up by copying it to a folder on external storage. A
 * Load task gathers package names, APK paths and labels into three parallel lists off the main
 * thread, then binds them to AppListAdaptor. Tapping a row records its index and opens a
 * Share/Backup dialog. Backup runs CopyApk, which copies the APK to a path built from the recorded
 * index and reports the outcome in a toast or dialog. onAttach must run first, because most steps
 * use the activity it stores.
 */
package backup.share;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import app.ads.Ads;
import app.pnd.boost.pro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FirstFragmentBackShare extends Fragment {
	private static final String TAG = "FirstFragment";
	private ActionBar actionBar;
	AppListAdaptor appListAdaptor;
	ListView listView;
	boolean is_first = false;
	Ads ads;
	Activity context;
	LinearLayout adslayout1, adslayout2;
	static final int Dialog_logging_in = 1;
	int cuurent_counter = 0;
	private MenuItem refreshMenuItem;
	/**
	 * Index of the last tapped row. InitFilePath, sendAttachment and CopyApk's result handling
	 * read it, while the Share and Backup buttons use the position captured when their dialog was
	 * built.
	 */
	int current_posistion = 1;

	/**
	 * Parallel lists filled by getpaths: index i in each holds one app's package name, APK path
	 * and label, and a tap on row i reads index i.
	 */
	ArrayList<String> packages = new ArrayList<String>();
	ArrayList<String> path = new ArrayList<String>();
	ArrayList<String> appname = new ArrayList<String>();

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.backandshare, container, false);
		System.out.println("Root adding frg st 222");

		// context is already set here because onAttach runs before onCreateView.
		ads = new Ads(context);

		listView = (ListView) view.findViewById(R.id.listView1);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
									int position, long id) {

				current_posistion = position;
				showPrompt("What will you wish to do with this app.", position,
						appname.get(position));
				ads.showFullAds(context);
			}
		});

		// The package scan runs on Load's worker thread, and the list has no adapter until
		// onPostExecute sets one.
		new Load().execute("");

		return view;
	}

	@Override
	public void onAttach(Activity ac) {
		super.onAttach(ac);
		context = ac;
	}

	/**
	 * Appends to the three lists without clearing them; it is called from Load's worker thread,
	 * and the main thread reads the lists after onPostExecute.
	 */
	public void getpaths() {

		PackageManager pm = context.getPackageManager();
		System.out.println("Delay 4 ");
		List<PackageInfo> pkginfolist = pm.getInstalledPackages(0);
		System.out.println("Delay 5 ");
		System.out.println("Delay 6 ");
		// Each app's path is read from its own PackageInfo. Paths on the system partition are left
		// out, so only the other apps are listed.
		for (int x = 0; x < pkginfolist.size(); x++) {
			PackageInfo pkginfo = pkginfolist.get(x);

			// For example, a path under /data/app is kept, while one starting with /system is
			// skipped.
			if (!pkginfo.applicationInfo.publicSourceDir.startsWith("/system")) {

				path.add(pkginfo.applicationInfo.publicSourceDir);

				packages.add(pkginfo.packageName);

				appname.add(pkginfo.applicationInfo.loadLabel(pm) + "");

				System.out.println("Getting nowww " + pkginfo.packageName);

			}

		}

	}

	/**
	 * onPreExecute shows a progress dialog that outside touches cannot cancel, doInBackground
	 * fills the lists, and onPostExecute binds the adapter and dismisses the dialog on the main
	 * thread.
	 */
	class Load extends AsyncTask<String, Integer, Integer> {
		ProgressDialog pDialog;

		@Override
		protected Integer doInBackground(String... params) {

			System.out.println("Delay 3 ");
			getpaths();

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {

			// The adapter receives only package names and paths; the labels stay in appname for
			// the dialogs and file names.
			listView.setAdapter(new AppListAdaptor(context, packages, path));

			pDialog.dismiss();
			Toast.makeText(context, "Tap on Any app for BackUP",
					Toast.LENGTH_LONG).show();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			System.out.println("Delay 1 ");
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Please wait...");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			System.out.println("Delay 2");
		}

	}

	private void copyFile(String sourcePath, int pos) {

		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/Share My App/");

		if (!folder.exists()) {
			folder.mkdir();
		}

		String destinationPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Share My App/" + appname.get(pos)
				+ ".apk";

		try {
			InputStream in = new FileInputStream(sourcePath);
			OutputStream out = new FileOutputStream(destinationPath);

			byte[] buf = new byte[1024];

			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

			in.close();
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ignores sourcePath: the file name comes from the label at current_posistion, so a label
	 * Notes gives <external storage>/Share My App/Notes.apk. The folder is created first if it is
	 * absent.
	 */
	public String InitFilePath(String sourcePath) {

		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/Share My App");

		if (!folder.exists()) {
			folder.mkdir();
		}

		String destinationPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Share My App/"
				+ appname.get(current_posistion) + ".apk";

		return destinationPath;
	}

	/** Returns false when the copy failed. */
	public boolean copyFile(String sourcePath, String destinationPath) {

		System.out.println("Sounce path " + sourcePath);
		System.out.println("Sounce path 2  " + destinationPath);

		// try-with-resources closes both streams even when copying stops midway; any failure to
		// open, read or write returns false and can leave a partial file behind.
		try (InputStream in = new FileInputStream(sourcePath);
				OutputStream out = new FileOutputStream(destinationPath)) {

			byte[] buf = new byte[1024];

			int len;
			// read returns -1 at end of stream, so a 2500-byte file is copied in chunks of 1024,
			// 1024 and 452 bytes.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

		} catch (IOException e) {

			System.out.println("Sounce path 3" + e);

			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Builds an email-typed send intent. The subject comes from the label at current_posistion,
	 * msg is the body, and the file at from is attached as a file Uri. The user then picks the
	 * target app through a chooser.
	 */
	public void sendAttachment(String from, String msg) {

		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, appname
				.get(current_posistion) + " apk file.");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "" + msg);

		
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
	 Uri uri = Uri.fromFile(new File(from));
		
     emailIntent.putExtra(Intent.EXTRA_STREAM, uri); 
     
     startActivity(Intent.createChooser(emailIntent,"Share Via.."));
	}

	/**
	 * Share attaches the APK straight from its install path, while Backup copies it through
	 * CopyApk; position is final, so both buttons act on the row that opened the dialog.
	 */
	public void showPrompt(String msg, final int position, String an) {

		final AlertDialog prompt = new AlertDialog.Builder(context).create();
		prompt.setTitle("" + an);
		prompt.setMessage(msg);

		prompt.setButton("Share",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dia, int which) {

						String mailBody = "https://play.google.com/store/apps/details?id=";
						mailBody += "com.pnd.share1";
						mailBody += "&feature=search_result";

						String data = "Hi, \n Here is the apk of "
								+ appname.get(position)
								+ " Send from application Share My App. \n You can download this cool app from "
								+ mailBody;

						sendAttachment(path.get(position), data);

						dia.dismiss();

					}
				});

		prompt.setButton2("Backup",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dia, int which) {

						new CopyApk().execute(path.get(position));
						dia.dismiss();

					}
				});

		prompt.show();
	}

	public void showPromptSDcard(String msg, final String path) {

		final AlertDialog prompt = new AlertDialog.Builder(context).create();
		prompt.setTitle("Backup Completed.");
		prompt.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
		prompt.setMessage(msg);

		prompt.setButton2("View",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dia, int which) {
						dia.dismiss();

						openPath(path);

					}
				});

		prompt.setButton("Not Now",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dia, int which) {
						dia.dismiss();
					}
				}

		);

		prompt.show();
	}

	private void openPath(String path) {
		Intent myIntent = new Intent(Intent.ACTION_GET_CONTENT);
		Uri myUri = Uri.parse(Environment.getExternalStorageDirectory()
				.getPath() + "/Share My App/");
		myIntent.setDataAndType(myUri, "text/csv");
		startActivity(Intent.createChooser(myIntent, "Open folder"));

	}

	/**
	 * doInBackground copies the APK named in params[0] and returns 1 on success or 0 on failure.
	 * onPostExecute then dismisses the progress dialog and shows either a failure toast or the
	 * completion dialog.
	 */
	class CopyApk extends AsyncTask<String, Integer, Integer> {

		ProgressDialog pDialog;
		String destination = "";

		@Override
		protected Integer doInBackground(String... params) {

			boolean copied = copyFile(params[0], InitFilePath(params[0]));
			destination = InitFilePath(params[0]);
			return copied ? 1 : 0;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			if (result == 0) {
				Toast.makeText(context, appname.get(current_posistion) + " Backup failed.",
						Toast.LENGTH_LONG).show();
				return;
			}

			String msg = appname.get(current_posistion)
					+ " Application Backup is placed on your sdcard on \n "
					+ "SD card/Share My App Folder.";
			// With a Drawable second argument this picks the other showPrompt overload, which
			// shows only an OK button instead of the Share/Backup choice.
			showPrompt(msg, getIcon(packages.get(current_posistion)));

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Please wait..");
			pDialog.show();
		}

	}

	public void showPrompt(String msg, Drawable d) {
		final AlertDialog prompt = new AlertDialog.Builder(context).create();
		prompt.setTitle("Backup Completed");
		prompt.setMessage(msg);
		if (d != null) {
			prompt.setIcon(d);
		}
		prompt.setButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dia, int which) {
						dia.dismiss();
					}
				}

		);

		prompt.show();

	}

	/**
	 * Returns null if the package is no longer installed; the dialog then shows no icon.
	 */
	private Drawable getIcon(String package_name) {
		ApplicationInfo app = null;
		try {
			app = context.getPackageManager().getApplicationInfo(package_name,
					0);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
			return null;
		}

		PackageManager packageManager = context.getPackageManager();
		Drawable icon = packageManager.getApplicationIcon(app);

		return icon;

	}

}
