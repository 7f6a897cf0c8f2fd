/*
 * Stand-in for the ad service (interstitial ads). The service itself is not rebuilt: these calls
 * show nothing and only let the screens that call them run.
 */
package app.ads;

import android.content.Context;

public class Ads {

	public Ads(Context context) {
	}

	public void initFullAds(Context context) {
	}

	public void showFullAds(Context context) {
	}
}
