/*
 * Lists the user-installed apps and uninstalls the ticked ones one after another, then reloads the
 * list. Load fills three parallel lists (packages, names, icons) on a background thread and hands
 * them to AppListAdaptor. The adaptor's static flags are indexed the same way as these lists. The
 * button turns the ticked rows into "package:" URIs queued in a_list. Each uninstall dialog's
 * result starts the next one until the queue is empty. There are also helpers that copy an app's
 * APK to a "Share My App" folder on external storage, share it by email or open that folder, and
 * each of them names the file after the row in current_posistion.
 */
package mimerio.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import app.ads.Ads;
import app.ads.Utils;
import app.pnd.boost.pro.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivityUninstall extends Activity {

	private MenuItem refreshMenuItem;
	private ActionBar actionBar;
 
	ListView listView;
 	Button mimerio_2;
 	LinearLayout adslayout1;
	Ads ads;
	boolean is_first = false;
	
	AppListAdaptor appListAdaptor;
	int cuurent_counter = 0;
	/**
	 * Set only by tapping a row, and starts at 1; it chooses the app name used for the backup
	 * file, the share subject and the backup toast.
	 */
	int current_posistion = 1;
 
	ArrayList<String> packages = new ArrayList<String>();
	ArrayList<String> appname = new ArrayList<String>();
	ArrayList<Drawable> appicon = new ArrayList<Drawable>();
 
 
	/**
	 * Queue of "package:<name>" URIs waiting to be uninstalled; startUninstall takes the head and
	 * removes it.
	 */
	public ArrayList<String> a_list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_uninstall);
		mimerio_2 = (Button) findViewById(R.id.mimerio);
 
		adslayout1 = (LinearLayout)findViewById(R.id.adsbanner);
		
		 ads = new Ads(getApplicationContext());
 
		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				current_posistion = position;
			 
			}
		});

 
		// Loading runs off the main thread, since reading every package's icon and label can be
		// slow.
		new Load().execute("");
 
		mimerio_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onMimerio();
			}
		});
	}

	/**
	 * Runs on a background thread from Load. Each app's path and icon come from its own
	 * PackageInfo.
	 */
	public void getpaths() {
		PackageManager pm = getPackageManager();
		List<PackageInfo> pkginfolist = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		for (int x = 0; x < pkginfolist.size(); x++) {
			PackageInfo pkginfo = pkginfolist.get(x);
			// skip apps installed on the system partition
			if (!pkginfo.applicationInfo.publicSourceDir.startsWith("/system")) {
 
				// One entry goes into each of the three lists in the same step, so index i in all
				// of them and in the adaptor's flags refers to the same app.
				packages.add(pkginfo.packageName);

				appicon.add(getPackageManager().getApplicationIcon(
						pkginfo.applicationInfo));
				appname.add("" + pkginfo.applicationInfo.loadLabel(pm));

  			}

		}
 

	}

	private void copyFile(String sourcePath, int pos) {

		// The APK is saved under the app's label at pos, so two apps with the same label would
		// write to the same file.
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
			// Copies in 1024-byte chunks until read reports end of file.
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
	 * Builds the path "<external storage>/Share My App/<label>.apk" from the app at
	 * current_posistion; sourcePath plays no part in the name. It also creates the folder if
	 * needed.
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
		// Try-with-resources closes both streams even when reading or writing throws.
		try (InputStream in = new FileInputStream(sourcePath);
				OutputStream out = new FileOutputStream(destinationPath)) {

			byte[] buf = new byte[1024];
			int len;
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

	public void sendAttachment(String from, String msg) {

		// Sends the file at from as an attachment through whatever app the user picks, with the
		// app's label in the subject.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_SUBJECT, "" + appname.get(current_posistion)
				+ " apk file.");
		i.putExtra(Intent.EXTRA_TEXT, "" + msg);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(from));

		i.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(i, "Share Via.."));

	}

	public void showPromptSDcard(String msg, final String path) {

		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Backup Completed.");
		prompt.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
		prompt.setMessage(msg);

		prompt.setButton2("View", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dia, int which) {

				dia.dismiss();
				openPath(path);
			}
		});

		prompt.setButton("Not Now", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dia, int which) {
				dia.dismiss();
			}
		});

		prompt.show();

	}

 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the screen directly rather than passing the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 
				System.out.println("Exit now ");
				finish();

 

			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
 
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

 
	private void openPath(String path) {

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		Uri uri = Uri.parse(Environment.getExternalStorageDirectory().getPath()
				+ "/Share My App/");
		// The URI is the plain folder path, and the type asks the chooser for CSV content.
		intent.setDataAndType(uri, "text/csv");
		startActivity(Intent.createChooser(intent, "Open folder"));

	}

	public void onMimerio() {

		 
		ArrayList<Boolean> temp_list = AppListAdaptor.getList();

		// For example, flags [true, false, false, true] queue "package:" plus packages 0 and 3,
		// and only the first dialog is started here; onActivityResult starts the rest.
		if (temp_list != null && temp_list.size() > 0) {
 
			for (int i = 0; i < temp_list.size(); i++) {

				// Flags and packages share indices because both were built from the same load.
				if (temp_list.get(i) == true) {
 
					a_list.add("package:" + packages.get(i));

				}

			}
			if (a_list.size() > 0) {
				startUninstall(a_list.get(0));
			} else {
 
				Toast.makeText(MainActivityUninstall.this,
						"Please select a App to uninstall", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// uninstall the remaining selected apps one by one, then reload the list
		if (a_list.size() > 0) {
			startUninstall(a_list.get(0));
		} else {

			// Once the queue is empty, the list is rebuilt so uninstalled apps drop out and all
			// ticks are cleared.
			AppListAdaptor.check_status = null;
			new Load().execute("");
		}
	}

	private void startUninstall(String packString) {
		System.out.println("goint to dlete " + packString);
		Intent intent = new Intent(Intent.ACTION_DELETE);
		intent.setData(Uri.parse(packString));
		if (a_list.size() > 0) {
			// Request code 10 is not checked in onActivityResult, so any result moves the queue
			// on.
			startActivityForResult(intent, 10);
		}
		// The string passed in is the queue head, and remove takes off its first match, so each
		// call shortens the queue by one.
		if (a_list.contains(packString))
			a_list.remove(packString);

	}

	class CopyApk extends AsyncTask<String, Integer, Integer> {

		String destination = "";

		@Override
		protected Integer doInBackground(String... params) {

			// The destination is worked out from current_posistion both for the copy and for the
			// field, so the two match as long as that position does not change.
			boolean copied = copyFile(params[0], InitFilePath(params[0]));
			destination = InitFilePath(params[0]);

			return copied ? 1 : 0;
		}

		ProgressDialog pDialog;

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// The dialog shown in onPreExecute is closed before the result toast, whether the copy
			// worked or not.
			pDialog.dismiss();

			String msg = result == 0 ? appname.get(current_posistion) + " Backup failed."
					: appname.get(current_posistion)
					+ " Application Backup is placed on your sdcard on \n "
					+ "SD card/Share My App Folder.";

			new Utils().showToast(MainActivityUninstall.this, msg);
		  

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(MainActivityUninstall.this);
			pDialog.setMessage("Please wait..");
			pDialog.show();
		}

	}

	class Load extends AsyncTask<String, Integer, Integer> {

		ProgressDialog pDialog;

		@Override
		protected Integer doInBackground(String... params) {

			getpaths();

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {

			// The adapter is built only after the background load, so its flags match the lists
			// that were just filled.
			listView.setAdapter(new AppListAdaptor(MainActivityUninstall.this,
					packages, appicon, appname));
		  
			pDialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivityUninstall.this);
			pDialog.setMessage("Please wait loading your apps..");
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			// The flags and lists start afresh before loading, so the adapter made in onPostExecute
			// starts with none ticked and each app listed once. The old adapter, which reads the
			// flags, is taken off the list until then.
			listView.setAdapter(null);
			AppListAdaptor.check_status = null;
			packages = new ArrayList<String>();
			appname = new ArrayList<String>();
			appicon = new ArrayList<Drawable>();

		}

	}
	
	
	 
	
	static final int Dialog_logging_in = 1;

	 
}
