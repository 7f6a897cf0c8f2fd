/*
 * Adds a single fragment to the window's content area on creation; the activity has no layout or
 * other state of its own.
 */
package adpt.apps.sd;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Shows FirstFragment, the apps-to-SD list.
 */
public class MainActivityAppsToSDAppsToSD extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new FirstFragment()).commit();
	}
}
