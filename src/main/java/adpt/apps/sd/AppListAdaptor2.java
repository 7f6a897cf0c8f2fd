/*
 * Lists apps from AppListHandler entries, each with a status image that toggles whether its
 * package is in current_lock2, a static list of locked package names shared by every instance and
 * by callers of getLockPackage. Construction seeds that list from the package string stored in
 * DataBaseHandler. Tapping the image adds or removes the row's package through updateList,
 * refreshes the list, shows a Locked or Unlocked toast and calls Ads.showFullAds.
 */
package adpt.apps.sd;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.Ads;
import app.pnd.boost.pro.DataBaseHandler;
import app.pnd.boost.pro.R;

import com.fedorvlasov.lazylist.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AppListAdaptor2 extends BaseAdapter {

	public class ViewHolder {
		TextView appName;
		ImageView appIcon;
		ImageView appStatus;

	}

	/**
	 * One holder field is reused by every getView call; each call points it at the holder of the
	 * row being bound.
	 */
	ViewHolder viewHolder = null;
	private Activity activity;

	private LayoutInflater inflater = null;
	static ArrayList<String> current_lock2 = new ArrayList<String>();
	List<AppListHandler> alistnew;
	Context context;

	public ImageLoader imageLoader;

	Ads ads;

	public AppListAdaptor2(Activity a, List<AppListHandler> alst, Context con) {
		alistnew = alst;
		activity = a;
		ads = new Ads(con);
		context = con;
		// Adds the stored packages to the shared static list on every construction, each once.
		updatedLockStatus();
		imageLoader = new ImageLoader(activity.getApplicationContext());
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return alistnew.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.app_list_data2_sd, null);
			viewHolder = new ViewHolder();
			viewHolder.appName = (TextView) vi.findViewById(R.id.appname);

			viewHolder.appIcon = (ImageView) vi.findViewById(R.id.appicon);
			viewHolder.appStatus = (ImageView) vi.findViewById(R.id.appstatus);

			vi.setTag(viewHolder);
		} else {
			viewHolder = (AppListAdaptor2.ViewHolder) convertView.getTag();
		}

		viewHolder.appName.setText(alistnew.get(position).getAppName() + "");
		imageLoader.DisplayImage(alistnew.get(position).getApppackage_name(),
				viewHolder.appIcon);
		// Both branches set the same drawable, so the lock state is kept only in the tag, 1 for
		// locked and 0 for not; the click handler reads that tag to pick the toggle direction.
		if (current_lock2
				.contains(alistnew.get(position).getApppackage_name())) {
			viewHolder.appStatus.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.ic_launcher));
			viewHolder.appStatus.setTag(1);
		} else {
			viewHolder.appStatus.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.ic_launcher));
			viewHolder.appStatus.setTag(0);
		}
		// The view id carries the row position for the click handler
		viewHolder.appStatus.setId(position);
		viewHolder.appStatus.setOnClickListener(new View.OnClickListener() {

			@SuppressLint({ "ResourceAsColor", "NewApi" })
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			public void onClick(final View v) {
				System.out.println(">>> View id " + v.getId() + "  tag  "
						+ v.getTag());

				// The tag is a boxed Integer, so equals(1) is true only for tag 1; the row index
				// comes from the view id set during binding.
				if (v.getTag().equals(1)) {
					
						v.setBackground(context.getResources().getDrawable(
								R.drawable.ic_launcher));
					
					v.setTag(0);
					updateList(false,
							alistnew.get(v.getId()).getApppackage_name());
					// notifyDataSetChanged rebinds the rows, which sets each tag again from
					// current_lock2, so that list decides what every row shows.
					notifyDataSetChanged();
					Toast.makeText(context,
							alistnew.get(v.getId()).getAppName() + " Unlocked",
							Toast.LENGTH_LONG).show();

				} else {
					v.setTag(1);
					
					
						v.setBackground(context.getResources().getDrawable(
								R.drawable.ic_launcher));
					
					updateList(true,
							alistnew.get(v.getId()).getApppackage_name());

					notifyDataSetChanged();
					Toast.makeText(context,
							alistnew.get(v.getId()).getAppName() + " Locked",
							Toast.LENGTH_LONG).show();

				}
				ads.showFullAds(context);

			}
		});

		return vi;
	}

	public void updatedLockStatus() {
		DataBaseHandler db = new DataBaseHandler(context);
		String tem = db.getAllPkges();
		// Splits the stored string on #, so com.a#com.b gives com.a and com.b; the contains check
		// keeps each name once even when the constructor runs again.
		String package_array[] = tem.split("#");

		int Counter = package_array.length;
		for (int i = 0; i < Counter; i++) {
			if (!current_lock2.contains(package_array[i]))
				current_lock2.add(package_array[i]);
			System.out.println(">>>> Old Packages  " + package_array[i]);
		}

	}

	/**
	 * Replaces the shared list with the caller's own list object, so later lock changes here write
	 * into that same list.
	 */
	public static void updatedLockStatus2(ArrayList<String> all) {
		current_lock2 = all;
	}

	/**
	 * Adds only an absent name and removes only a present one, so repeated taps never duplicate an
	 * entry; remove drops the first match.
	 */
	private void updateList(boolean to_add, String package_name) {

		if (to_add) {
			if (!current_lock2.contains(package_name))
				current_lock2.add(package_name);
		} else {
			if (current_lock2.contains(package_name))
				current_lock2.remove(package_name);

		}
		System.out.println("Final package " + to_add + " cls " + current_lock2);
	}

	/**
	 * Returns the live shared list, not a copy.
	 */
	public static ArrayList<String> getLockPackage() {
		return current_lock2;

	}

}
