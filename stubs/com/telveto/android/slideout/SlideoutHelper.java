/*
 * Small working replacement for the outside slide-out menu helper, written from this project's
 * callers: it puts the activity's content to the slideout layout, whose placeholder takes the
 * menu and whose cover beside it closes the slide-out when tapped; close() ends the slide-out.
 */
package com.telveto.android.slideout;

import android.app.Activity;
import android.view.View;

public class SlideoutHelper {

	private final Activity mActivity;

	public SlideoutHelper(Activity activity) {
		mActivity = activity;
	}

	public void activate() {
		mActivity.setContentView(R.layout.slideout);
		mActivity.findViewById(R.id.slidedout_cover).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						close();
					}
				});
	}

	public void close() {
		mActivity.finish();
	}
}
