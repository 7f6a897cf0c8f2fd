/*
 * Lists the user-installed apps with check boxes and lets the user open the settings page of each
 * ticked app in turn. Load clears the fragment's four parallel lists and the shared check states,
 * fills the lists off the main thread in getpaths, then binds a new AppListAdaptor. The mimerio
 * button turns ticked rows into package: URIs queued in a_list; startUninstall opens the first and
 * drops it, and each return through onActivityResult opens the next until the queue is empty, when
 * the list reloads. Row clicks set current_posistion, which names the app for the backup and share
 * helpers.
 */
package adpt.apps.sd;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class FirstFragment extends Fragment {

	AppListAdaptor appListAdaptor;
	ListView listView;
	boolean is_first = false;

	 
	Ads ads;
	LinearLayout adslayout1;
	LinearLayout adslayout2;
	int cuurent_counter = 0;
	/**
	 * Row the backup and share helpers act on; it starts at 1 until a row is clicked.
	 */
	int current_posistion = 1;
	ArrayList<String> packages = new ArrayList<String>();

	ArrayList<Long> size = new ArrayList<Long>();

	ArrayList<String> appname = new ArrayList<String>();

	ArrayList<String> Location = new ArrayList<String>();

	ArrayList<Drawable> appicon = new ArrayList<Drawable>();

	private ActionBar actionBar;

	private MenuItem refreshMenuItem;
	Button mimerio;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.movetodata, container, false);
		mimerio = (Button) view.findViewById(R.id.mimerio);

		ads = new Ads(context);
		utils = new Utils();
		ads.initFullAds(context);

		listView = (ListView) view.findViewById(R.id.listView1);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Only records the row; it starts no backup or share itself.
				current_posistion = position;

				showFullAds(false);

			}
		});
		// execute runs onPreExecute at once on this thread, so listView and the context from
		// onAttach have to be set before this call.
		new Load().execute("");

		mimerio.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				onMimerio();
				showFullAds(false);

			}
		});

		return view;
	}

	Activity context;

	@Override
	public void onAttach(Activity ac) {
		super.onAttach(ac);
		context = ac;
	}

	public void getpaths() {

		// Runs on Load's background thread and only appends, so it relies on Load.onPreExecute
		// having supplied fresh lists.
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pkginfolist = pm.getInstalledPackages(0);

		// Each app's path is read from its own PackageInfo.
		for (int x = 0; x < pkginfolist.size(); x++) {
			PackageInfo pkginfo = pkginfolist.get(x);

			// Paths on the system partition are skipped. The size, packages, appname and Location
			// lists grow together, so one index points at the same app in each.
			if (!pkginfo.applicationInfo.publicSourceDir.startsWith("/system")) {
				String location = pkginfo.applicationInfo.publicSourceDir;

				if (location.startsWith("/data/")) {
					Location.add("(Internal Storage)");
				} else {
					Location.add("(External Storage)");
				}

				// File.length gives the APK size in bytes, or 0 if the file does not exist.
				size.add(new File(location).length());

				packages.add(pkginfo.packageName);
				appname.add("" + pkginfo.applicationInfo.loadLabel(pm));
				System.out.println("AppName "
						+ pkginfo.applicationInfo.loadLabel(pm) + " Loc "
						+ location);

			}

		}
	}

	/**
	 * Copies the APK at sourcePath to Share My App/<label>.apk on external storage, taking the
	 * label at pos, in 1024-byte chunks; an IOException is only printed.
	 */
	private void copyFile(String sourcePath, int pos) {

		File myDir = new File(Environment.getExternalStorageDirectory()
				+ "/Share My App/");
		if (!myDir.exists()) {

			myDir.mkdir();

		}

		String destinationPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Share My App/" + appname.get(pos)+ ".apk";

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
	 * sourcePath is not used: the name comes from the label at current_posistion, so a label Notes
	 * gives <external storage>/Share My App/Notes.apk. The folder is created here when absent.
	 */
	public String InitFilePath(String sourcePath) {

		File myDir = new File(Environment.getExternalStorageDirectory()
				+ "/Share My App");
		if (!myDir.exists()) {

			myDir.mkdir();

		}

		String destinationPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/Share My App/" + appname.get(current_posistion) + ".apk";

		return destinationPath;
	}

	/** Returns false when the copy failed. */
	public boolean copyFile(String sourcePath, String destinationPath) {

		System.out.println("Sounce path " + sourcePath);
		System.out.println("Sounce path 2  " + destinationPath);
		// Try-with-resources closes both streams whether the copy ends or fails; a failure to open
		// either file also returns false.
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
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		// The message/rfc822 type asks for mail apps; the file at from is attached as a file URI,
		// and the subject names the app at current_posistion.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_SUBJECT, "" + appname.get(current_posistion) + " apk file.");
		i.putExtra(Intent.EXTRA_TEXT, "" + msg);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(from));
		i.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(i, "Share Via.."));
	}

	public void showPromptSDcard(String msg, final String path) {
		AlertDialog prompt = new AlertDialog.Builder(context).create();
		prompt.setTitle("Backup Completed.");
		prompt.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
		prompt.setMessage(msg);

		// openPath builds its URI from the fixed Share My App folder, not from path; Not Now only
		// dismisses the dialog.
		prompt.setButton2("View", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				openPath(path);
			}
		});
		prompt.setButton("Not Now", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		prompt.show();
	}

	/**
	 * Every call raises the counter, forced or not. Without force an ad is shown at 1, none at 2,
	 * and at 3 one is shown and the counter resets to 0, so calls 1 to 6 give show, skip, show,
	 * show, skip, show.
	 */
	public void showFullAds(boolean force) {
		cuurent_counter++;
		if (force) {
			ads.showFullAds(context);
		} else {

			if (cuurent_counter == 1) {
				ads.showFullAds(context);
			} else if (cuurent_counter > 2) {
				ads.showFullAds(context);
				cuurent_counter = 0;
			}
		}
	}

	private void openPath(String path) {
		// Asks a chooser for a content picker aimed at the Share My App folder with type text/csv.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

		Uri uri = Uri.parse(""
				+ Environment.getExternalStorageDirectory().getPath()
				+ "/Share My App/");

		intent.setDataAndType(uri, "text/csv");
		startActivity(Intent.createChooser(intent, "Open folder"));

	}

	class CopyApk extends AsyncTask<String, Integer, Integer> {

		ProgressDialog pDialog;
		String destination = "";

		@Override
		protected Integer doInBackground(String... params) {

			// InitFilePath gives the same path both times while current_posistion is unchanged;
			// the Integer 1 or 0 tells onPostExecute which message to show.
			boolean copied = copyFile(params[0], InitFilePath(params[0]));
			destination = InitFilePath(params[0]);
			return copied ? 1 : 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Runs on the main thread, closing the dialog that onPreExecute opened before the copy
			// began.
			pDialog.dismiss();
			String msg = result == 0 ? appname.get(current_posistion) + " Backup failed."
					: appname.get(current_posistion)
					+ " Application Backup is placed on your sdcard on \n "
					+ "SD card/Share My App Folder.";
			utils.showToast(context, msg);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Please wait..");
			pDialog.show();
		}

	}

	class Load extends AsyncTask<String, Integer, Integer> {
		ProgressDialog pDialog;

		protected Integer doInBackground(String... params) {

			System.out.println("get path 0");
			getpaths();
			System.out.println("get path 1");
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {

			System.out.println("get path 3");
			// The new adapter takes the lists getpaths filled; because check_status was set to
			// null, its constructor builds a fresh false entry per app.
			listView.setAdapter(new AppListAdaptor(context, packages, appname,
					size, Location));

			System.out.println("get path 4");
			pDialog.dismiss();
			super.onPostExecute(result);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("Please wait loading your apps");

			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
			// Clears the checked states and the lists so the new adapter builds a list that matches
			// the reloaded apps, each listed once. The old adapter, which reads those states, is
			// taken off the list until then.
			listView.setAdapter(null);
			AppListAdaptor.check_status=null;
			packages = new ArrayList<String>();
			size = new ArrayList<Long>();
			appname = new ArrayList<String>();
			Location = new ArrayList<String>();

		}

	}

	static final int Dialog_logging_in = 1;

	Utils utils;

	public ArrayList<String> a_list = new ArrayList<String>();

	public void onMimerio() {
		// Check states and packages share indexes, since the adapter was built from the packages
		// list, so index j maps a ticked box to its package.
		ArrayList<Boolean> temp_list = AppListAdaptor.getList();
		if (temp_list != null && temp_list.size() > 0) {

			for (int j = 0; j < temp_list.size(); j++) {
				if (temp_list.get(j)) {
					// The package: prefix forms the URI the app details settings screen takes;
					// a_list is a field and keeps entries from earlier presses that were not yet
					// opened.
					a_list.add("package:" + packages.get(j));

				}
			}

			if (a_list.size() > 0) {
				startUninstall(a_list.get(0));
			} else {
				Toast.makeText(context, "No App selected", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	// Each returning settings screen triggers the next queued app, then reloads the list
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// requestCode is not checked, so any result returned to this fragment advances the queue.
		if (a_list.size() > 0)
			startUninstall(a_list.get(0));
		else {
			AppListAdaptor.check_status=null;
			new Load().execute("");
		}

	}

	private void startUninstall(String packString) {
		Intent intent;
		System.out.println("goint to dlete " + packString);

		try {
			intent = new Intent();
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse(packString));

		} catch (ActivityNotFoundException e) {
			System.out.println("ex " + e);
			intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
		}
		System.out.println("goint to sz " + a_list.size());
		// Always true when called from onMimerio or onActivityResult, since both check that
		// a_list is not empty.
		if (a_list.size() > 0) {
			System.out.println("goint to 3 " + a_list.size());
			// Opens the app details screen with request code 10; removing packString afterwards is
			// what moves the queue on to its next entry.
			startActivityForResult(intent, 10);
		}

		// remove(Object) drops only the first matching entry.
		if (a_list.contains(packString))
			a_list.remove(packString);
	}

}
