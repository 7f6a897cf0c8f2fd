/*
 * Settings screen with three checkboxes backed by Utils preferences and two rows that open
 * feedback and rating. onCreate loads each box from its stored value. The stealth box also saves
 * as soon as it changes and broadcasts ON_GOING_NOTIFICATION so a receiver can react. onDestroy
 * writes all three boxes back to storage.
 */
package com.app.datahub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import app.ads.Utils;
import app.pnd.boost.pro.PasswordService;
import app.pnd.boost.pro.R;

public class SettingPage extends Activity {

	private static final String TAG = "FirstFragment";

	RelativeLayout feedbackRow, rateRow;
	CheckBox ck_reeboot, hide_app,lollipop_ck;
	boolean  vib_status, hide_patt_status;
	Activity context;
	Utils utils;
	PasswordService passwordService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		context = this;
		utils = new Utils();
		passwordService = new PasswordService();
		feedbackRow = (RelativeLayout) findViewById(R.id.patternreset);
		rateRow = (RelativeLayout) findViewById(R.id.hintrest);

		feedbackRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Utils().sendFeedback(context);

			}
		});
		rateRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Utils().rateUs(context);
			}
		});
		lollipop_ck = (CheckBox) findViewById(R.id.ck_lollipop);
		ck_reeboot = (CheckBox) findViewById(R.id.ck_reeboot);
		hide_app = (CheckBox) findViewById(R.id.ck_stealth);

		if (utils.get_lollipop(context)) {
			lollipop_ck.setChecked(true);
		} else {
			lollipop_ck.setChecked(false);
		}
		// This listener is attached before hide_app is set below, so if the stored value differs
		// from the layout's initial state, loading fires it once, saving the same value and
		// sending the broadcast.
		hide_app.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					utils.set_notification(context, true);
				} else {
					utils.set_notification(context, false);
				}
				Intent in = new Intent("ON_GOING_NOTIFICATION");
				sendBroadcast(in);
			}
		});
		if (utils.get_reeboot(context)) {
			ck_reeboot.setChecked(true);
		} else {
			ck_reeboot.setChecked(false);
		}
		if (utils.get_notification(context)) {
			hide_app.setChecked(true);
		} else {
			hide_app.setChecked(false);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saving happens on destroy, so changes to the reboot and lollipop boxes are stored only
		// when the activity is destroyed, not when toggled.
		if (hide_app.isChecked()) {
			utils.set_notification(context, true);
		} else {
			utils.set_notification(context, false);
		}
		if (lollipop_ck.isChecked()) {
			utils.set_lollipop(context, true);
		} else {
			utils.set_lollipop(context, false);
		}
		
		if (ck_reeboot.isChecked()) {
			utils.set_reeboot(context, true);
		} else {
			utils.set_reeboot(context, false);
		}

	}
}
