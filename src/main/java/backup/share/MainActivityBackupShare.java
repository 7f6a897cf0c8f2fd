/*
 * Adds a single fragment to the window's content area on creation, with no layout or state of its
 * own.
 */
package backup.share;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Shows FirstFragmentBackShare, the backup and share list.
 */
public class MainActivityBackupShare extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new FirstFragmentBackShare()).commit();
	}
}
