/*
 * Shows the banner layout with two buttons. Either button closes the popup and writes FIRSTTIME =
 * "1" to default preferences. The "more" button first opens a website in whatever app handles web
 * links.
 */
package com.solvodor.application;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class PopUpActivity extends Activity {

	SharedPreferences mPrefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.banner_ad);

		mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		Button btnMore = (Button) findViewById(R.id.btn_more_ad);
		btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Website url to open
				Uri uri = Uri.parse("https://www.subscription-site.example");
				// ACTION_VIEW lets the system choose an app for the web address.
				Intent intents = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intents);
				// finish only schedules the close, so the preference write below still runs during
				// this click.
				finish();
				// commit writes synchronously, so FIRSTTIME is stored before this handler returns.
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putString("FIRSTTIME", "1");
				editor.commit();

			}
		});
		Button btnCancel = (Button) findViewById(R.id.btn_cancel_ad);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel records the same FIRSTTIME flag as the other button, so both choices
				// count as the popup having been seen.
				finish();
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putString("FIRSTTIME", "1");
				editor.commit();

			}
		});
	}

}
