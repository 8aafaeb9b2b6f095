/*
 * Collects an age and one of three roles, then posts them with the email and password handed over
 * by the previous screen to the register service. onClick validates the form and starts
 * RegisterAsyncClass. The task shows a blocking progress dialog and parses the reply off the main
 * thread into the shared fields UID and MSG. onPostExecute then either shows MSG or saves the
 * account to default preferences and opens the menu screen.
 */
package com.solvodor.application;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.solvodor.connection.ConnectionCheck;
import com.solvodor.constants.BaseballConstants;
import com.solvodor.constants.CommonCondition;
import com.solvodor.servicehandler.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BaseballRegisterActivity extends Activity implements View.OnClickListener {

	EditText EdtAge;
	Button BtnRegNext;

	ImageView ImgPlayer;
	ImageView ImgParent;
	ImageView ImgCoach;

	ImageView ImgCHKPlayer;
	ImageView ImgCHKParent;
	ImageView ImgCHKCoach;

	/**
	 * Selected role: 0 until an image is tapped, then 1 for player, 2 for coach, 3 for parent;
	 * sent as category_id and saved as CATID.
	 */
	int category = 0;

	ConnectionCheck mConnection;
	/**
	 * Read from the launching intent's EMAIL and PASSWORD extras, so each is null if that extra
	 * was not supplied.
	 */
	String email, password;

	SharedPreferences mPrefs;

	// //////////////////// Webservice //////////////////////////
	ProgressDialog pDialog;
	ServiceHandler mServiceHandler;
	List<NameValuePair> mapParams;
	/**
	 * Written by the background task and read in onPostExecute; UID stays null unless a reply
	 * parsed with a userid, and that decides between showing an error and logging in.
	 */
	String jsonStr, UID, MSG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.baseball_register);
		
		mConnection = new ConnectionCheck(getApplicationContext());

		mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// //////Email and password passed from the previous screen.///////
		Intent iget = getIntent();
		email = iget.getStringExtra("EMAIL");
		password = iget.getStringExtra("PASSWORD");
		
		EdtAge = (EditText) findViewById(R.id.edt_age);
		BtnRegNext = (Button) findViewById(R.id.btn_register_next);

		ImgPlayer = (ImageView) findViewById(R.id.img_player);
		ImgParent = (ImageView) findViewById(R.id.img_parent);
		ImgCoach = (ImageView) findViewById(R.id.img_coach);

		ImgCHKPlayer = (ImageView) findViewById(R.id.img_chk_player);
		ImgCHKParent = (ImageView) findViewById(R.id.img_chk_parent);
		ImgCHKCoach = (ImageView) findViewById(R.id.img_chk_coach);

		BtnRegNext.setOnClickListener(this);

		ImgPlayer.setOnClickListener(this);
		ImgParent.setOnClickListener(this);
		ImgCoach.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register_next:

			// Checks run in order, so only the first problem is shown: empty age (whitespace
			// passes), then no role chosen, then no network. Example: age 12 with coach tapped and
			// the network up starts the task with category "2".
			if (EdtAge.getText().toString().equals(""))
				Toast.makeText(getApplicationContext(), "Please mention your Age.", 10).show();
			else if (category == 0)
				Toast.makeText(getApplicationContext(), "Please choose category.", 10).show();
			else if (mConnection.isNetworkConnected())
				new RegisterAsyncClass().execute(email, password, "Alex", EdtAge.getText().toString(),
						String.valueOf(category));
			else
				Toast.makeText(getApplicationContext(), "No Internet Access !!!", Toast.LENGTH_SHORT).show();

			break;
		// Each role tap shows only its own check mark and checked background, so exactly one role
		// looks selected and category holds the last one tapped.
		case R.id.img_player:
			category = 1;
			ImgCHKPlayer.setVisibility(View.VISIBLE);
			ImgCHKParent.setVisibility(View.INVISIBLE);
			ImgCHKCoach.setVisibility(View.INVISIBLE);
			ImgPlayer.setBackgroundResource(R.drawable.check_1);
			ImgParent.setBackgroundResource(R.drawable.uncheck_1);
			ImgCoach.setBackgroundResource(R.drawable.uncheck_1);
			break;
		case R.id.img_coach:
			category = 2;
			ImgCHKPlayer.setVisibility(View.INVISIBLE);
			ImgCHKParent.setVisibility(View.INVISIBLE);
			ImgCHKCoach.setVisibility(View.VISIBLE);
			ImgPlayer.setBackgroundResource(R.drawable.uncheck_1);
			ImgParent.setBackgroundResource(R.drawable.uncheck_1);
			ImgCoach.setBackgroundResource(R.drawable.check_1);
			break;
		case R.id.img_parent:
			category = 3;
			ImgCHKPlayer.setVisibility(View.INVISIBLE);
			ImgCHKParent.setVisibility(View.VISIBLE);
			ImgCHKCoach.setVisibility(View.INVISIBLE);
			ImgPlayer.setBackgroundResource(R.drawable.uncheck_1);
			ImgParent.setBackgroundResource(R.drawable.check_1);
			ImgCoach.setBackgroundResource(R.drawable.uncheck_1);
			break;
		default:
			break;
		}

	}

	class RegisterAsyncClass extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user stays on this screen until onPostExecute dismisses it.
			pDialog = new ProgressDialog(BaseballRegisterActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			mServiceHandler = new ServiceHandler();

			mapParams = new ArrayList<NameValuePair>();
			// Values are taken by position from the execute call in onClick: 0 email, 1 password,
			// 3 age, 4 category.
			mapParams.add(new BasicNameValuePair("user_email", params[0]));
			mapParams.add(new BasicNameValuePair("user_pass", params[1]));
			mapParams.add(new BasicNameValuePair("age", params[3]));
			mapParams.add(new BasicNameValuePair("category_id", params[4]));

			String RegisterURL = BaseballConstants.BaseballBaseUrl + BaseballConstants.Register;
			// Blocking network call, allowed here because doInBackground runs off the main thread.
			jsonStr = mServiceHandler.makeServiceCall(RegisterURL, ServiceHandler.POST, mapParams);
			// A refusal carries only a message, and no answer leaves this one.
			MSG = "Could not register at the moment.";
			try {
				// If the reply is not JSON or lacks message, MSG keeps the default; if it has
				// message but no userid, MSG holds the server text and UID is left as it was.
				JSONObject jObject = new JSONObject(jsonStr);
				MSG = jObject.getString("message");
				UID = jObject.getString("userid");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns null because the outcome travels through the MSG and UID fields instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// A null UID means registration failed, so only the message is shown and the user
			// stays on the form.
			if (UID == null) {
				Toast.makeText(getApplicationContext(), MSG, Toast.LENGTH_SHORT).show();
			} else {
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putString("EMAIL", email);
				editor.putString("PASSWORD", password);
				editor.putString("ID", UID);
				editor.putString("CATID", String.valueOf(category));
				// PRGID is stored as the text "null" rather than left out, so readers of that key
				// get a non-null string.
				editor.putString("PRGID", "null");
				editor.commit();

				Intent iMenu = new Intent(BaseballRegisterActivity.this, BaseballMenuActivity.class);
				// Clears any activities above an existing menu instance in the task, so the menu
				// becomes the top screen.
				iMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				CommonCondition.login = true;
				startActivity(iMenu);
				// Finishing removes the form, so Back from the menu does not return to
				// registration.
				finish();
			}
		}
	}
}
