/*
 * Small working replacement for the outside lazy image-loading library, written from this
 * project's callers: it shows an installed app's icon, taken from the PackageManager.
 */
package com.fedorvlasov.lazylist;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;

public class ImageLoader {

	private final PackageManager packageManager;

	public ImageLoader(Context context) {
		packageManager = context.getPackageManager();
	}

	/** Shows the icon of the installed app with this package name; an unknown one shows none. */
	public void DisplayImage(String packageName, ImageView imageView) {
		try {
			imageView.setImageDrawable(packageManager.getApplicationIcon(
					packageManager.getApplicationInfo(packageName, 0)));
		} catch (PackageManager.NameNotFoundException e) {
			imageView.setImageDrawable(null);
		}
	}
}
