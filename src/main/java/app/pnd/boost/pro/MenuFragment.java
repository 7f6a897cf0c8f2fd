/*
 * Fills a slide-out side menu with five fixed text rows and turns a tap on a row, matched by its
 * position, into one Utils action. It then closes the menu through the host activity's slide-out
 * helper, which requires the host to be a MenuActivity. onAttach supplies the activity and the
 * Utils object that clicks use.
 */
package app.pnd.boost.pro;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.ads.Utils;

import com.app.datahub.MainActivityCache;

public class MenuFragment extends ListFragment {
	
	MainActivityCache mainActivity;
	Activity activity;
	Utils utils;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The label order fixes the positions tested in onListItemClick: index 0 is Share App and
		// index 4 is Feedback, so reordering labels means reordering the branches too.
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new String[] { "Share App","Rate Us","Whats App", "Top Aps"," Feedback"}));
		

		mainActivity = new MainActivityCache();

		// A transparent hint colour lets the list show no solid background while scrolling.
		getListView().setCacheColorHint(Color.TRANSPARENT);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		
		if(position==0){
			  utils.shareUrl(activity);
		}else if(position==1){
			 utils.rateUs(activity);
		}else if(position==2){
			 utils.shareOnWhatsApp(activity);  
		}else if(position==3){
			 utils.moreApps(activity);
		}
		else if(position==4){
			 utils.sendFeedback(activity);
		}
		
		((MenuActivity) getActivity()).getSlideoutHelper().close();
	}

	@Override
	public void onAttach(Activity ac) {
		super.onAttach(ac);
		activity = ac;
		utils = new Utils(); 
	}
	
	
}
