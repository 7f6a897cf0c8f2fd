/*
 * Shows a list of other apps, with each row built by MoreAdaptor from three static arrays giving
 * an icon, a display name and a package name. The adaptor receives the activity stored in
 * onAttach, which the framework calls before onCreateView, so the context is already set when the
 * list is built.
 */
package app.pnd.boost.pro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

public class MoreFragment extends Fragment {

	private  static final String TAG = "FirstFragment";
	/**
	 * The three arrays line up by index, with eleven entries each: index 0 pairs icon_cache with
	 * the name Cache Cleaner and the first package string, so an entry added to one needs matching
	 * entries in the other two.
	 */
	public static int[] drable_ides = { R.drawable.icon_cache, R.drawable.icon_callblack,
			R.drawable.icon_applock, R.drawable.icon_root_unist, R.drawable.icon_chat,
			R.drawable.icon_who_calling, R.drawable.icon_light,
			R.drawable.icon_gallery, R.drawable.icon_app_tosd,
			R.drawable.icon_share_myapp, R.drawable.icon_sms

	};

	public static String[] app_names = { "Cache Cleaner", "Call Blacklist",
			"App Lock", "Root Uninstaller", "Chat Lock", "Call Tracker",
			"LED Light", "Gallery Lock ", "App 2 SdCard", "Apps Back",
			"SMS Lock" };

	public static String[] app_packs = { "app.pnd.cache",
			"com.pnd.black", "app.pnd.appslock",
			"com.pnd.uninstall1", "app.pnd.chatall",
			"app.caller.model1", "com.pnd.flash1",
			"app.pnd.gallery", "com.pnd.movetosd1",
			"com.pnd.share1","app.pnd.smsmail" };
	MoreAdaptor moreAdaptor;
	ListView listView;
	LinearLayout adslayout1;
	ViewPager mPager;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.morelayout, container, false);

		moreAdaptor = new MoreAdaptor(app_names, drable_ides, app_packs,
				this.context);

		listView = (ListView) view.findViewById(R.id.applistview);

		listView.setAdapter(moreAdaptor);
		
		return view;

	}
	@Override
	public void onAttach(Activity ac) {
		super.onAttach(ac);
		context=ac;
	}

}
