/*
 * Shows installed apps as rows of icon, name and checkbox, and records which rows are ticked in
 * one static list of flags that the uninstall screen reads through getList. The constructor makes
 * one false flag per app name, and the row index ties each flag to the app name, icon and package
 * at that same index. getView reuses recycled rows through ViewHolder, and each row's checkbox
 * listener writes back into the shared flags.
 */
package mimerio.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.Ads;
import app.pnd.boost.pro.R;

import com.fedorvlasov.lazylist.ImageLoader;

import java.util.ArrayList;

public class AppListAdaptor extends BaseAdapter {
	private Activity activity;
	private ArrayList<String> packages;
	private ArrayList<String> path;
	private ArrayList<Drawable> drables;
	private static LayoutInflater inflater = null;
	/**
	 * Static, so the flags outlive any one adapter; the screen sets it to null before building a
	 * new adapter so its flags start fresh.
	 */
	static ArrayList<Boolean> check_status = new ArrayList<Boolean>();
	public ImageLoader imageLoader;
	ArrayList<String> app_name;
	Ads ads;
 

	public AppListAdaptor(Activity a, ArrayList<String> packages,
			 ArrayList<Drawable> drawbles,  ArrayList<String> appnamess) {
		ads = new Ads(a);
		activity = a;
		this.drables = drawbles;
		this.packages = packages;
		this.app_name = appnamess;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
 
		if (check_status == null) {
			check_status = new ArrayList<Boolean>();
 
		}

		// When the list is not null, new flags are added after the existing ones, so indices match
		// rows only if it was null or empty beforehand.
		for (int i = 0; i < app_name.size(); i++) {
			check_status.add(false);
		}

	}

	public static ArrayList<Boolean> getList() {
		return check_status;
	}

	public void Update(ArrayList<String> packaings) {

		this.packages = packaings;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// The row count comes from the package list, which Update can replace, not from the names
		// or icons.
		return packages.size();
	}

	int cuurent_counter = 0;

	public void showFullAds(boolean val) {
 
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {

		public TextView text;
		public ImageView image;
		CheckBox ck;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {

			vi = inflater.inflate(R.layout.item_uninstall, null);
			holder = new ViewHolder();
			holder.text = (TextView) vi.findViewById(R.id.text);
			holder.image = (ImageView) vi.findViewById(R.id.image);
			holder.ck = (CheckBox) vi.findViewById(R.id.checkBox1);

			vi.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.text.setText("" + app_name.get(position));
		holder.image.setBackgroundDrawable(drables.get(position));

	 

		// the checkbox carries its row index so the listener can update the shared state
		holder.ck.setTag(position);
		// The tag already holds the new position, so a recycled row's old listener, fired by this
		// setChecked, writes the same value back to the same index and changes nothing.
		holder.ck.setChecked(check_status.get(position));
		holder.ck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// The index is read from the tag rather than captured, so it is right even
						// after the row has been recycled.
						check_status.set(
								Integer.parseInt(buttonView.getTag().toString()),
								isChecked);

					}
				});
		return vi;
	}
}
