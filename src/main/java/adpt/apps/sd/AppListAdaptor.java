/*
 * Shows each app as a row with its label, size in megabytes, storage location, icon and a check
 * box. The constructor takes four parallel lists indexed by row position and adds one false check
 * state per app to the static check_status list. FirstFragment reads that list back through
 * getList to learn which rows are ticked. Toggling a box writes its state at the row's position
 * and calls Ads.showFullAds.
 */
package adpt.apps.sd;

import android.app.Activity;
import android.content.Context;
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

public class 	AppListAdaptor extends BaseAdapter {

	private Activity activity;
	private ArrayList<String> packages, app_name;
	private ArrayList<String> path;

	private static LayoutInflater inflater = null;
	int cuurent_counter = 0;
	Ads ads;
	public ImageLoader imageLoader;

	public AppListAdaptor(Activity act, ArrayList<String> pkg,
			ArrayList<String> appnamess,ArrayList<Long> sz,ArrayList<String> location) {
		ads = new Ads(act);
		size=sz;
		Installed_location=location;
		activity = act;
		packages = pkg;
		this.app_name = appnamess;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());	
		// check_status is static and shared by every instance; when it is not null, the false
		// entries are appended after whatever it already holds, so its indexes match row positions
		// only when it started null or empty, which is why FirstFragment nulls it before each
		// reload.
		if(check_status==null)
		{
		
			check_status=new ArrayList<Boolean>();
		}
		
		for (int i = 0; i < app_name.size(); i++) {
			check_status.add(false);
		}
		

	}

	public int getCount() {
		return packages.size();
	}

	public Object getItem(int item) {
		return item;
	}

	public long getItemId(int item) {
		return item;
	}
	private ArrayList<Long> size;
	private ArrayList<String> Installed_location;
	public static ArrayList<Boolean> check_status=new ArrayList<Boolean>();
	/**
	 * Returns the live shared list, not a copy, so callers see every later toggle.
	 */
	public static ArrayList<Boolean> getList()
	{
		
		return check_status;
		
	}

	public class ViewHolder {
		TextView text;
		TextView size;
		TextView loc;
		ImageView image;
		CheckBox ck;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {

			vi = inflater.inflate(R.layout.item_sd, null);
			holder = new ViewHolder();
			holder.text = (TextView) vi.findViewById(R.id.text);
			holder.size = (TextView) vi.findViewById(R.id.datasize);
			holder.loc = (TextView) vi.findViewById(R.id.location);
			holder.image = (ImageView) vi.findViewById(R.id.image);
			holder.ck = (CheckBox) vi.findViewById(R.id.checkBox1);
			vi.setTag(holder);

		} else {
			holder = (AppListAdaptor.ViewHolder) convertView.getTag();
		 
		}
		holder.text.setText("" + app_name.get(position));
		// Converts bytes to megabytes and keeps at most four characters of the text: 5242880 bytes
		// gives 5.0, shown as 5.0MB, while 12.3456 (seven characters) is cut to 12.3MB; a
		// five-character text such as 1.234 is kept whole.
		float a=((float) size.get(position) / 1048576);
		
		String value = "" + a;
		if (value.length() > 5)
			value = value.substring(0, 4);

		value += "MB";
		holder.size.setText("Size: "+value);
		holder.loc.setText("" + Installed_location.get(position));
		imageLoader.DisplayImage(packages.get(position), holder.image);
		
		// The tag is set again on every bind, so a recycled box always carries the position of the
		// row it now shows.
		holder.ck.setTag(position);
		// The old listener of a recycled view is taken off first, so this change shows no ad.
		holder.ck.setOnCheckedChangeListener(null);
		holder.ck.setChecked(check_status.get(position));
		holder.ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each user toggle also calls showFullAds directly, with no counter.
				check_status.set(Integer.parseInt(buttonView.getTag().toString()), isChecked);
				
				ads.showFullAds(activity);
			}
		});

		return vi;
	}
	
	
	/**
	 * Replaces only the package list; getCount follows it, while getView still reads names, sizes
	 * and locations from the constructor's lists at the same position.
	 */
	public void Update(ArrayList<String> al)
	{
		
		packages = al;
		notifyDataSetChanged();
		
		
	}
}
