/*
 * Binds list rows to two index-aligned lists, reusing recycled row views and handing icon loading
 * to a lazy image loader keyed by package name.
 */
package backup.share;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.pnd.boost.pro.R;

import com.fedorvlasov.lazylist.ImageLoader;

import java.util.ArrayList;

/**
 * One row per package: the app's icon, its package name and the path of its apk. The packages and
 * path lists are parallel.
 */
public class AppListAdaptor extends BaseAdapter {

	private Activity activity;
	private ArrayList<String> packages;
	private ArrayList<String> path;
	public ImageLoader imageLoader;

	public AppListAdaptor(Activity a, ArrayList<String> packages,
			ArrayList<String> path) {
		activity = a;
		this.packages = packages;
		this.path = path;
		// The loader receives the application context, so it is not tied to this activity's
		// lifetime.
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		// The row count follows packages only, so path needs at least as many entries.
		return packages.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			vi = activity.getLayoutInflater().inflate(R.layout.item_backup, parent, false);
		}
		((TextView) vi.findViewById(R.id.text)).setText(packages.get(position));
		((TextView) vi.findViewById(R.id.location)).setText(path.get(position));
		// The package name is passed as the image key, and the loader, not this method, puts the
		// picture into the image view.
		imageLoader.DisplayImage(packages.get(position),
				(ImageView) vi.findViewById(R.id.image));
		return vi;
	}
}
