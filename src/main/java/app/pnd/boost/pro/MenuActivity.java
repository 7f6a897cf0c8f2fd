/*
 * Activates the slide-out helper, then adds the menu fragment into the helper's placeholder. The
 * helper is kept in a field and exposed through getSlideoutHelper.
 */
package app.pnd.boost.pro;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telveto.android.slideout.SlideoutHelper;

/**
 * Holds the slide-out menu: MenuFragment in the helper's placeholder.
 */
public class MenuActivity extends FragmentActivity {

	private SlideoutHelper mSlideoutHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlideoutHelper = new SlideoutHelper(this);
		mSlideoutHelper.activate();
		getSupportFragmentManager().beginTransaction()
				.add(com.telveto.android.slideout.R.id.slideout_placeholder,
						new MenuFragment()).commit();
	}

	public SlideoutHelper getSlideoutHelper() {
		return mSlideoutHelper;
	}
}
