/*
 * Signs a user in or requests a password reset by email, posting form fields to remote services on
 * background tasks and acting on the JSON reply. onCreate skips straight to the menu when a stored
 * user ID exists. onClick checks the fields, the email format and the network before starting
 * either task. Both tasks share the activity's fields: onPreExecute shows pDialog, doInBackground
 * fills result fields, and onPostExecute reads them back on the UI thread. A successful login
 * writes the user's details and program IDs to the default shared preferences, which onCreate
 * reads on later launches.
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
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodor.connection.ConnectionCheck;
import com.solvodor.constants.BaseballConstants;
import com.solvodor.constants.CommonCondition;
import com.solvodor.servicehandler.ServiceHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseballLoginActivity extends Activity implements OnClickListener{
	
	TextView TxtSignup, TxtForgot;
	Button BtnNext;
	EditText EdtEmail, EdtPwd;
	ProgressDialog pDialog;
	ConnectionCheck mConnection;
	List<NameValuePair> mapParams;
	ServiceHandler mServiceHandler;
	/**
	 * USER_ID, MESSAGE and the other upper-case fields are written by LoginAsyncClass on its
	 * worker thread and read in its onPostExecute.
	 */
	String jsonStr, USER_ID=null, prefsEMail, prefsPassword,MESSAGE;
	SharedPreferences mPrefs;
	/**
	 * email and pswd hold the last submitted input; after login they are either passed to
	 * registration or, for pswd, stored in preferences.
	 */
	String prefs_frist_time, email, pswd, EMAIL, NAME,AGE,CAT_ID;
	String[] prgrmidArray;
	/**
	 * Filled by ForgotAsyncClass; message1 is the text its final toast shows.
	 */
	String success, message1;
	String pref_id, pref_name, pref_pswd, pref_age, pref_cat_id, pref_email, pref_prgm_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.baseball_login);

		mConnection = new ConnectionCheck(getApplicationContext());
		mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// An empty default means no stored login; any non-empty ID sends the user past this
		// screen.
		pref_id = mPrefs.getString("ID", "");  
		EdtEmail = (EditText)findViewById(R.id.edt_email);
		EdtPwd = (EditText)findViewById(R.id.edt_pwd);
		TxtForgot = (TextView)findViewById(R.id.txt_forgot);
		BtnNext = (Button)findViewById(R.id.btn_next);
		
		TxtForgot.setOnClickListener(this);
		BtnNext.setOnClickListener(this);
		
		if(!pref_id.equals("")){
			
			Intent iPlayer = new Intent(BaseballLoginActivity.this, BaseballMenuActivity.class);
			startActivity(iPlayer);
			// Finishing removes the login screen from the back stack, so Back from the menu does
			// not return here.
			finish();
			
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_next:
			 
			email = EdtEmail.getText().toString();
			pswd = EdtPwd.getText().toString();
			
			// Checks run in order: both fields filled, then email format, then network, so only
			// the first failing check shows a toast.
			if(email.length() != 0 && pswd.length() != 0){
				
				boolean valid = emailValidator(email);
				if (valid) {
				
				if(mConnection.isNetworkConnected()){
					
					// call LoginAsyncClass AsyncClass 
					new LoginAsyncClass().execute(email, pswd);
				}else{
					Toast.makeText(getApplicationContext(), "No Internet Access !!!", Toast.LENGTH_SHORT).show();
				}
				} else {
					Toast.makeText(getApplicationContext(),"Invalid Email Address !!!", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getApplicationContext(),"Please fill all fields.", Toast.LENGTH_SHORT).show();
			}
			
			break;
			
		case R.id.txt_forgot:
			
			email = EdtEmail.getText().toString();
			
			// Any exception on this path is swallowed without a message.
			try {
				if(email.length() == 0){
					Toast.makeText(getApplicationContext(),"Please fill Email.", Toast.LENGTH_SHORT).show();
				}else{
					boolean valid = emailValidator(email);

					if (valid) {
						if (mConnection.isNetworkConnected()) {
							
							new ForgotAsyncClass().execute(email);
							
						} else {
							Toast.makeText(getApplicationContext(), "No Internet Access !!!",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getApplicationContext(),"Invalid Email Address !!!", Toast.LENGTH_SHORT).show();
					}
				}
				} catch (Exception e) {
				}
			break;

		default:
			break;
		}
		
	}
	
	class ForgotAsyncClass extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(BaseballLoginActivity.this);
			 pDialog.setMessage("Please wait...");
			 pDialog.setCancelable(false);
			 pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... data) {
			
			try {
				System.out.println("email_id..........."+data[0]);
				mServiceHandler = new ServiceHandler();
				
				mapParams = new ArrayList<NameValuePair>();
				mapParams.add(new BasicNameValuePair("email_id", data[0]));
				
				String ForgotURL= BaseballConstants.BaseballBaseUrl + BaseballConstants.Forgot_Password;
				
				jsonStr = mServiceHandler.makeServiceCall(ForgotURL,
						ServiceHandler.POST, mapParams);
				// A reply that is not JSON, or lacks either key, throws here; the catch then
				// replaces message1 with the fallback text, so the toast always has something to
				// show.
				JSONObject jObj = new JSONObject(jsonStr);
				
				message1 = jObj.getString("message");
				success = jObj.getString("success");
				
			} catch (Exception e) {
				e.printStackTrace();
				message1 = "Could not send the password at the moment.";
			}
			// The result travels through the activity's fields, not the return value.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// Both fields are cleared whether the request succeeded or not.
			EdtEmail.setText("");
			EdtPwd.setText("");
			Toast.makeText(getApplicationContext(), ""+message1, Toast.LENGTH_SHORT).show();
		}
	}
	
	public boolean emailValidator(String email) {
		Pattern pattern = Pattern
				.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// When the static flag is set, the screen clears it and closes as soon as it becomes
		// visible, so each setting takes effect once.
		if(CommonCondition.login){
			CommonCondition.login=false;
			finish();
		}
	}
	
	class LoginAsyncClass extends AsyncTask<String, String, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(BaseballLoginActivity.this);
			 pDialog.setMessage("Please wait...");
			 pDialog.setCancelable(false);
			 pDialog.show();
		}
		@Override
		protected String doInBackground(String... data) {
			
			try {
				

				mServiceHandler = new ServiceHandler();
				// an answer without a message leaves none from an earlier try
				MESSAGE = null;
				
				mapParams = new ArrayList<NameValuePair>();
				mapParams.add(new BasicNameValuePair("user_email", data[0]));
				mapParams.add(new BasicNameValuePair("user_pass", data[1]));
				
				String LoginURL= BaseballConstants.BaseballBaseUrl + BaseballConstants.Login;
				
				jsonStr = mServiceHandler.makeServiceCall(LoginURL,
						ServiceHandler.POST, mapParams);
				
					
					Log.e("Response", "Login----"+jsonStr);
					try {
					
					JSONObject jObj = new JSONObject(jsonStr);
					// getString throws JSONException for an absent key, so parsing stops at the
					// first missing key and the fields after it are not updated.
					USER_ID = jObj.getString("userid");
					MESSAGE = jObj.getString("message");
					EMAIL = jObj.getString("email");
					NAME = jObj.getString("name");
					AGE = jObj.getString("age");
					CAT_ID = jObj.getString("category_id");
					JSONArray prgrmid = jObj.getJSONArray("program_id");
					System.out.println("length------------"+prgrmid.length());
					// The array is sized from the reply; a program_id array of two objects gives
					// two prog_id strings.
					prgrmidArray = new String[prgrmid.length()];
					for (int i = 0; i < prgrmid.length(); i++) {
						System.out.println(""+prgrmid.getJSONObject(i)	.getString("prog_id"));
						prgrmidArray[i] = prgrmid.getJSONObject(i).getString("prog_id");
					}
				} catch (JSONException jSe) {
					jSe.printStackTrace();
				} catch (NullPointerException jNE) {
					jNE.printStackTrace();
				}
				
			}catch(NullPointerException NE){
				
			}
			return null;
			
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissing only when showing avoids acting on a dialog that is already gone.
			if(pDialog.isShowing()){
				pDialog.dismiss();
			}
			
			try {
				
				// The message decides the outcome. "not successfull" opens registration with the
				// typed email and password, "User Name Already exists" shows an
				// invalid-credentials toast, and any other message counts as success. A null
				// MESSAGE throws here and the catch shows the failure toast.
				if(MESSAGE.equals("not successfull")) {
					
					Intent iRegister = new Intent(BaseballLoginActivity.this, BaseballRegisterActivity.class);
					iRegister.putExtra("EMAIL", email);
					iRegister.putExtra("PASSWORD", pswd);
					startActivity(iRegister);
					
					EdtEmail.setText("");
					EdtPwd.setText("");
					
				} else if(MESSAGE.equals("User Name Already exists")){
					
					Toast.makeText(getApplicationContext(), "Invalid Credentials", Toast.LENGTH_SHORT).show();
					
				} else {
					
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("EMAIL", EMAIL);
					editor.putString("PASSWORD", pswd);
					editor.putString("ID", USER_ID);
					editor.putString("AGE", AGE);
					editor.putString("NAME", NAME);
					editor.putString("CATID", CAT_ID);
					// Program IDs are stored as indexed strings; two IDs write Status_size 2,
					// Status_0 and Status_1.
					editor.putInt("Status_size", prgrmidArray.length); 

					for(int i=0;i<prgrmidArray.length;i++)
					{
						editor.remove("Status_" + i);
						System.out.println("<<<<<<<< "+prgrmidArray[i]);
						editor.putString("Status_" + i, prgrmidArray[i]);
					}
					
					// commit writes synchronously, so the preferences are stored before the menu
					// activity starts and reads them.
					editor.commit();
					

					Intent iMenu = new Intent(BaseballLoginActivity.this, BaseballMenuActivity.class);
					startActivity(iMenu);
					EdtEmail.setText("");
					EdtPwd.setText("");
					// Closing this screen keeps Back from the menu from returning to the login
					// form.
					finish();
				}
				
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Could not log in at the moment.", Toast.LENGTH_SHORT).show();
			}
			
			
		}

	}
	
}
