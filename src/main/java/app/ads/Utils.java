/*
 * Holds the app's private preferences file and builds the intents for rating, sharing, feedback
 * and the store's publisher search. Each preference key has a getter and setter pair with its own
 * default. Sharing through a chooser and sharing to WhatsApp both start from one plain-text intent
 * that carries the app name and its store link.
 */
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import app.pnd.boost.pro.R;

/**
 * Settings kept in SharedPreferences, and the share, rate, feedback and more-apps actions the
 * screens offer.
 */
public class Utils {

	/**
	 * The package name appended to this prefix gives an app's store page, which both rating and
	 * sharing use.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=";

	/**
	 * Every getter and setter goes through this, so all keys live in the one private file named
	 * settings.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** Opens this app's store page. */
	public void rateUs(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE
				+ context.getPackageName()));
		// A plain Context may not be an Activity, and starting an activity from one needs a new
		// task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private Intent shareIntent(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT,
				activity.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, STORE + activity.getPackageName());
		return intent;
	}

	public void shareUrl(Activity activity) {
		activity.startActivity(Intent.createChooser(shareIntent(activity),
				"Share Via.."));
	}

	public void shareOnWhatsApp(Activity activity) {
		Intent intent = shareIntent(activity);
		// Limiting the intent to one package makes startActivity throw when that app is absent,
		// and the catch turns this into a toast instead of a crash.
		intent.setPackage("com.whatsapp");
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showToast(activity, "WhatsApp is not installed");
		}
	}

	/** Opens the store's list of the maker's apps. */
	public void moreApps(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://play.google.com/store/search?q=pub:pnd&c=apps")));
	}

	/** A mail to fill in, its subject naming the app. */
	public void sendFeedback(Context context) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: "
				+ context.getString(R.string.app_name));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public boolean get_lollipop(Context context) {
		// This defaults to true when never set, as the notification flag does; the reboot flag
		// defaults to false.
		return prefs(context).getBoolean("lollipop", true);
	}

	public void set_lollipop(Context context, boolean value) {
		// commit writes synchronously, so the value is stored when the call returns.
		prefs(context).edit().putBoolean("lollipop", value).commit();
	}

	public boolean get_reeboot(Context context) {
		return prefs(context).getBoolean("reeboot", false);
	}

	public void set_reeboot(Context context, boolean value) {
		prefs(context).edit().putBoolean("reeboot", value).commit();
	}

	public boolean get_notification(Context context) {
		return prefs(context).getBoolean("notification", true);
	}

	public void set_notification(Context context, boolean value) {
		prefs(context).edit().putBoolean("notification", value).commit();
	}

	/**
	 * Unlike the other accessors this one is static and needs no instance; it reads 0 until a
	 * count is set.
	 */
	public static int get_servicecount(Context context) {
		return prefs(context).getInt("servicecount", 0);
	}

	public static void set_servicecount(Context context, int count) {
		prefs(context).edit().putInt("servicecount", count).commit();
	}
}
