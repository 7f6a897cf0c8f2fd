/*
 * Runs as a sticky background service that keeps an optional foreground notification and
 * periodically posts a battery alert. onCreate stores the application context and registers a
 * receiver whose ON_GOING_NOTIFICATION broadcasts redo the foreground notification; onDestroy
 * cancels the timer and unregisters that receiver. Each onStartCommand refreshes the foreground
 * notification and restarts the timer, whose ticks advance a counter kept through Utils.
 */
package app.pnd.boost.pro;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import app.ads.Ads;
import app.ads.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PasswordService extends Service {
	/**
	 * Shared static context set in onCreate; the timer task and both notification methods read it,
	 * so they depend on onCreate having run first.
	 */
	static Context ctx;
	SharedPreferences app_list;
	DataBaseHandler dataBaseHandler;
	public static boolean fulladsenable=false;
	public static PasswordService listservic;
	public static PasswordService data() {
		if (listservic == null) {
			listservic = new PasswordService();
		}
		return listservic;
	}
	public static String running_package,running_package_class;
	public String current_package="abpk";
	public static boolean screen_is_on = true;
	public static ArrayList<String> pacArrayList = new ArrayList<String>();

	Ads ads;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		ctx = getApplicationContext();
		registerOnGoingNotificationBroadcastReceiver();
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		dataBaseHandler = new DataBaseHandler(ctx);
		createOnGoingNotification(ctx);
		start_Service();
		// START_STICKY lets the system recreate the service after killing it, and onStartCommand
		// then runs again, repeating this setup.
		return START_STICKY;
	}

	Timer timer;

	public void start_Service() {

		// Cancelling any earlier timer keeps repeated start commands from running several
		// schedules at once.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
				// The task runs on the Timer's own thread, first 600000 ms (10 minutes) after
				// scheduling and then every 300000 ms (5 minutes).
				timer.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {

						int count=Utils.get_servicecount(ctx);
						System.out.println("Count ==== "+count);
						
						// Each tick writes back the stored count plus one until a read value
						// exceeds 100; then the alert is posted and the count is reset to 1.
						// Starting from 1, the 101st tick reads 101, so the first alert comes 10 +
						// 100 × 5 = 510 minutes after scheduling.
						if(count>100){
						System.out.println("Count ====222");
						createBatteryNotification(ctx,true);
						System.out.println("Called nowww ");
						Utils.set_servicecount(ctx,1);
						}else{
							Utils.set_servicecount(ctx,count+1);
						}

					}
				}, 600000, 300000);
	}

	@Override
	public void onDestroy() {
		if (timer != null)
			timer.cancel();
		getBaseContext().unregisterReceiver(onGoingNotification);
		super.onDestroy();
	}

	
	 /**
	  * Posts the alert only when Utils.get_lollipop reports true for ctx; a tap opens AppLauncher,
	  * which in turn opens MainMenu.
	  */
	 public void createBatteryNotification(Context ct, boolean status) {
			System.out.println("Count ==== enableee >>>>>>>>>>>>>>>>>>>>>>>>>>>checkk");
			if(new Utils().get_lollipop(ctx)){
			System.out.println("Count ==== enableee >>>>>>>>>>>>>>>>>>>>>>> checkk Foundddddd");
			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager mNotificationManager = (NotificationManager) ct
					.getSystemService(ns);
			Notification note = null;

			CharSequence tickerText = "Cache Cleaner Alert";
			long when = System.currentTimeMillis();

			Context context = ct;
			CharSequence contentTitle = "Battery draining fastly";
			CharSequence contentText = "Tap to Boost your device";
			Intent notificationIntent = new Intent(ct,
			   AppLauncher.class);
			PendingIntent contentIntent = PendingIntent.getActivity(ct, 0,
					notificationIntent, 0);
			int icon = R.drawable.a40;
			note = new Notification(icon, tickerText, when);
			// removed from the status bar once the user taps it
			note.flags = Notification.FLAG_AUTO_CANCEL;
			note.setLatestEventInfo(context, contentTitle, contentText,
					contentIntent);
			// Id 11 keeps this alert apart from the id-1 status notification.
			mNotificationManager.notify(11, note);
			}
	}

	private int getResId(String drawableName) {
		try {
			Class<R.drawable> res = R.drawable.class;
			Field field = res.getField(drawableName);
			int drawableId = field.getInt(null);
			return drawableId;
		} catch (Exception e) {
			Log.e("COUNTRYPICKER", "Failure to get drawable id.", e);
		}
		return -1;
	}

	/**
	 * With the Utils notification setting on, the service moves to the foreground under id 1 with
	 * a notification that opens AppLauncher; otherwise stopForeground(true) leaves the foreground
	 * and removes that notification. It runs at each start and on each broadcast, so it can switch
	 * between the two states many times.
	 */
	public void createOnGoingNotification(Context ct) {

		Utils utils=new Utils();
		
		if(utils.get_notification(ctx)){
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) ct
				.getSystemService(ns);
		Notification note = null;

		CharSequence tickerText = "";
		long when = System.currentTimeMillis();

		Context context = ct;
		CharSequence contentText = "Secure services active";
		Intent notificationIntent = new Intent(ct, AppLauncher.class);
		PendingIntent contentIntent = PendingIntent.getActivity(ct, 0,
				notificationIntent, 0);
		int icon = R.drawable.ic_launcher;

		note = new Notification(icon, tickerText, when);
		note.setLatestEventInfo(context, ""+getResources().getString(R.string.app_name), contentText,
				contentIntent);
		startForeground(1, note);

		
		}else{
			stopForeground(true);
		}
		
		
	}

	BroadcastReceiver onGoingNotification = new BroadcastReceiver() {
		

		
		@Override

		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equalsIgnoreCase(
					"ON_GOING_NOTIFICATION")) {

				createOnGoingNotification(context);
			}
		}
	};

	private void registerOnGoingNotificationBroadcastReceiver() {
		IntentFilter filter = new IntentFilter("ON_GOING_NOTIFICATION");
		getBaseContext().registerReceiver(onGoingNotification, filter);
	}

}
