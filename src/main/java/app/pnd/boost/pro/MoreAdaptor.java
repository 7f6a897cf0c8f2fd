/*
 * Fills a ListView from three arrays indexed by row position. The row count comes from names
 * alone, so icons and packs must be at least as long, or drawing a later row throws.
 */
package app.pnd.boost.pro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of icon and name for the promoted apps; tapping a row opens the store page of its package.
 * The three arrays are parallel.
 */
public class MoreAdaptor extends BaseAdapter {

	private String[] names, packs;
	private int[] icons;
	private Context context;

	public MoreAdaptor(String[] names, int[] icons, String[] packs, Context context) {
		this.names = names;
		this.icons = icons;
		this.packs = packs;
		this.context = context;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a row object, so callers get back only the index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused when the list offers one; a new row is inflated only when
		// convertView is null.
		if (vi == null) {
			vi = LayoutInflater.from(context).inflate(R.layout.app_list_data2_sd, parent, false);
		}
		((TextView) vi.findViewById(R.id.appname)).setText(names[position]);
		((ImageView) vi.findViewById(R.id.appicon)).setImageResource(icons[position]);
		// A new listener is set on every bind, so a recycled row always opens the package for its
		// current position, captured through the final parameter.
		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ packs[position]));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		return vi;
	}
}
