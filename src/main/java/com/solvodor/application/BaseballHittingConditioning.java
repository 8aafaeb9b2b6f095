/*
 * Lets a user pick one of four age groups, buy access to it or open its exercises, and play a
 * promo video on a SurfaceView. When the surface is created, VideoLoader reuses the video from
 * external storage or downloads it with downloadFile, and then IntializeMediaPlayer prepares a
 * MediaPlayer. The controller is attached only after both onPrepared and a non-zero
 * onVideoSizeChanged have fired. The button either runs ExerciseAsyncClass, which turns the
 * exercise JSON into nested beans and opens VideoHolderBaseBallHittingActivity, or starts an
 * in-app purchase. A finished purchase sets BillingReceiver.purchased, so onResume runs
 * UpdatePurchaseStatus, which chains into LoginAsyncClass to refresh the stored program ids and
 * then fetch exercises.
 */
package com.solvodor.application;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.solvodor.bean.ExerciseBean;
import com.solvodor.bean.ExerciseData;
import com.solvodor.bean.StepBean;
import com.solvodor.bean.VideoBean;
import com.solvodor.billing.utils.BillingReceiver;
import com.solvodor.connection.ConnectionCheck;
import com.solvodor.constants.BaseballConstants;
import com.solvodor.servicehandler.ServiceHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseballHittingConditioning extends Activity implements SurfaceHolder.Callback,
	View.OnTouchListener,View.OnClickListener,MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnCompletionListener,
	MediaPlayer.OnPreparedListener,MediaPlayer.OnVideoSizeChangedListener, VideoControllerView.MediaPlayerControl,OnPurchaseCompletedListener
{
	private Context mContext = this;
	boolean mIsPremium = false;
	boolean mSubscribedToInfiniteGas = false;

	/**
	 * Built in onCreate with this activity as both context and purchase listener. onActivityResult
	 * passes results to it, and onStop stops its billing service.
	 */
	private InAppPurchaseUtil iapUtil;
	

	MediaPlayer mMediaPlayer;
	SurfaceView mSurfaceViews;
	SurfaceHolder mSurfaceHolders;
	VideoControllerView controller;

	/**
	 * The four age-group selectors and their check marks. Each selector branch in onClick shows
	 * its own check mark and hides the other three.
	 */
	ImageView IMG_HOME_HITTING,Img811,Img1214,Img1518,Img19,ImgCHK811,ImgCHK1214,ImgCHK1518,ImgCHK19;
	Button BtnBuyApp;

	/**
	 * mSizeKnown and mVideoReady are set by separate MediaPlayer callbacks. Each callback tests
	 * both flags, so playback setup runs only when the second of the two has arrived.
	 */
	boolean mSizeKnown = false;
	boolean mVideoReady = false;

	/**
	 * pDialog is shared by LoginAsyncClass, UpdatePurchaseStatus and VideoLoader, so a newer task
	 * replaces the reference held by an older one. pDialog1 is used only by ExerciseAsyncClass.
	 */
	ProgressDialog pDialog,pDialog1;

	ConnectionCheck mConnection;
	ServiceHandler mServiceHandler;
	List<NameValuePair> mapParams;
	/**
	 * Written by the background tasks in doInBackground and read back on the UI thread in
	 * onPostExecute.
	 */
	String jsonStr,success,message,age_groupid,exercise_id,exercise_title,MESSAGE;
	String step_id,step_name,category_id,catid;
	String video_id,video_name,video_length,video_url,title;
	
	/**
	 * ExerciseAsyncClass fills al_exbean_data with one ExerciseBean per age group. Each holds
	 * ExerciseData items, each with VideoBean items, each with StepBean items. The three inner
	 * lists are replaced for every parent item, so each bean keeps its own list.
	 */
	ArrayList<ExerciseData> al_ex_data;
	ArrayList<ExerciseBean> al_exbean_data;
	ArrayList<StepBean> al_stpbean_data;
	ArrayList<VideoBean> al_vidbean_data;

	static boolean Hitting = false;
	/**
	 * Read from the "ID" preference in onCreate and sent as user_id with the exercise and
	 * purchase-status requests.
	 */
	public static String userid;
	String PROGRAM_ID,video_path;
	SharedPreferences mPrefs;
	/**
	 * Stays 0 until an age group is tapped, then holds 1 to 4. It picks the purchase SKU, is sent
	 * as program_id, is saved as AGEGRPID and is passed as the "Package" extra.
	 */
	public int prgrm_id = 0;
	/**
	 * Each levelPurchased flag is only ever set to true, when a stored program id contains its
	 * group number. exist is set by VideoLoader when the video is already on storage.
	 */
	boolean levelPurchased1,levelPurchased2,levelPurchased3,levelPurchased4,exist,deleted;
	/**
	 * The Baseball/Exercise folder on external storage. VideoLoader assigns it first, and
	 * downloadFile assigns it again before writing.
	 */
	public static File ExerciseRoot;
	/**
	 * Set by VideoLoader before downloadFile runs. downloadFile uses it as the name of the file it
	 * writes.
	 */
	static String videoName;
	int ex = -1;
	float per;
	/**
	 * prgid is loaded from preferences in onCreate, and prgrmidArray is filled by LoginAsyncClass
	 * from the login response.
	 */
	String[] prgrmidArray,prgid;
	boolean surfaceVideo = true;

	/**
	 * totalSize is the response content length, which HttpURLConnection reports as -1 when
	 * unknown. downloadedSize grows by each chunk written.
	 */
	int totalSize = 0;
	int downloadedSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		iapUtil = new InAppPurchaseUtil(this,this);

		// Must come before setContentView, because the window features are fixed once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the screen awake while the promo video plays.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.baseball_hitting_conditioning);

		mConnection = new ConnectionCheck(getApplicationContext());

		mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		userid = mPrefs.getString("ID", "");
		catid = mPrefs.getString("CATID", "");

		// Rebuilds the purchased program ids from the "Status_size" and "Status_i" keys that
		// LoginAsyncClass writes. With no stored size the array is empty, so no group counts as
		// purchased. A missing "Status_i" key yields null.
		int size = mPrefs.getInt("Status_size", 0);

		prgid = new String[size];

		for(int i=0;i<size;i++)
		{
			prgid[i] = mPrefs.getString("Status_" + i, null);

		}
		al_exbean_data = new ArrayList<ExerciseBean>();
		al_vidbean_data = new ArrayList<VideoBean>();

		// Created here but attached to a player and an anchor view only in startVideoPlayback.
		controller = new VideoControllerView(this);
		Hitting = true;

		IMG_HOME_HITTING = (ImageView)findViewById(R.id.img_home_hitting);
		Img811 = (ImageView)findViewById(R.id.img_8_11);
		Img1214 = (ImageView)findViewById(R.id.img_12_14);
		Img1518 = (ImageView)findViewById(R.id.img_15_18);
		Img19 = (ImageView)findViewById(R.id.img_19);

		ImgCHK811 = (ImageView)findViewById(R.id.img_chk_8_11);
		ImgCHK1214 = (ImageView)findViewById(R.id.img_chk_12_14);
		ImgCHK1518 = (ImageView)findViewById(R.id.img_chk_15_18);
		ImgCHK19 = (ImageView)findViewById(R.id.img_chk_19);

		BtnBuyApp = (Button)findViewById(R.id.btn_buy_app);

		mSurfaceViews = (SurfaceView)findViewById(R.id.sv_hit_videoSurface1);
		mSurfaceHolders = mSurfaceViews.getHolder();
		// Registering the callback makes surfaceCreated start VideoLoader once the surface exists.
		mSurfaceHolders.addCallback(this);
		mSurfaceViews.setOnTouchListener(this);

		IMG_HOME_HITTING.setOnClickListener(this);
		Img811.setOnClickListener(this);	
		Img1214.setOnClickListener(this);
		Img1518.setOnClickListener(this);
		Img19.setOnClickListener(this);
		BtnBuyApp.setOnClickListener(this);

	}

	private void showItem() 
	{

	}

	@Override
	public void onClick(View v)
	{

		if(v.getId() == R.id.img_8_11)
		{
			// The four selector branches differ only in the group number and which check mark and
			// background they turn on.
			prgrm_id = 1;
			ImgCHK811.setVisibility(View.VISIBLE);
			ImgCHK1214.setVisibility(View.INVISIBLE);
			ImgCHK1518.setVisibility(View.INVISIBLE);
			ImgCHK19.setVisibility(View.INVISIBLE);

			Img811.setBackgroundResource(R.drawable.check_1);
			Img1214.setBackgroundResource(R.drawable.uncheck_1);
			Img1518.setBackgroundResource(R.drawable.uncheck_1);
			Img19.setBackgroundResource(R.drawable.uncheck_1);

			// Matching is by substring, so a stored id "1" matches when prgrm_id is 1. Because the
			// flag is never cleared, a group that matched once keeps the "View Exercises" label.
			for(int k=0;k<prgid.length;k++)
			{
				if(prgid[k].contains(""+prgrm_id))
				{
					levelPurchased1 = true; 
				}
			}
			if(levelPurchased1)
			{
				// The button label doubles as state, because the btn_buy_app branch reads it back
				// to decide what a tap does.
				BtnBuyApp.setText("View Exercises");
			}
			else
			{
				BtnBuyApp.setText("App Purchase");
			}
		}
		else if(v.getId() == R.id.img_12_14)
		{
			prgrm_id = 2;
			ImgCHK811.setVisibility(View.INVISIBLE);
			ImgCHK1214.setVisibility(View.VISIBLE);
			ImgCHK1518.setVisibility(View.INVISIBLE);
			ImgCHK19.setVisibility(View.INVISIBLE);

			Img811.setBackgroundResource(R.drawable.uncheck_1);
			Img1214.setBackgroundResource(R.drawable.check_1);
			Img1518.setBackgroundResource(R.drawable.uncheck_1);
			Img19.setBackgroundResource(R.drawable.uncheck_1);

			for(int k=0;k<prgid.length;k++)
			{
				if(prgid[k].contains(""+prgrm_id))
				{
					levelPurchased2 = true; 
				}
			}
			if(levelPurchased2)
			{
				BtnBuyApp.setText("View Exercises");
			}
			else
			{
				BtnBuyApp.setText("App Purchase");
			}
		}
		else if(v.getId() == R.id.img_15_18)
		{
			prgrm_id = 3;
			ImgCHK811.setVisibility(View.INVISIBLE);
			ImgCHK1214.setVisibility(View.INVISIBLE);
			ImgCHK1518.setVisibility(View.VISIBLE);
			ImgCHK19.setVisibility(View.INVISIBLE);

			Img811.setBackgroundResource(R.drawable.uncheck_1);
			Img1214.setBackgroundResource(R.drawable.uncheck_1);
			Img1518.setBackgroundResource(R.drawable.check_1);
			Img19.setBackgroundResource(R.drawable.uncheck_1);

			for(int k=0;k<prgid.length;k++)
			{
				if(prgid[k].contains(""+prgrm_id))
				{
					levelPurchased3 = true; 
				}
			}
			if(levelPurchased3)
			{
				BtnBuyApp.setText("View Exercises");
			}
			else
			{
				BtnBuyApp.setText("App Purchase");
			}
		}
		else if(v.getId() == R.id.img_19)
		{
			prgrm_id = 4;
			ImgCHK811.setVisibility(View.INVISIBLE);
			ImgCHK1214.setVisibility(View.INVISIBLE);
			ImgCHK1518.setVisibility(View.INVISIBLE);
			ImgCHK19.setVisibility(View.VISIBLE);

			Img811.setBackgroundResource(R.drawable.uncheck_1);
			Img1214.setBackgroundResource(R.drawable.uncheck_1);
			Img1518.setBackgroundResource(R.drawable.uncheck_1);
			Img19.setBackgroundResource(R.drawable.check_1);

			for(int k=0;k<prgid.length;k++)
			{
				if(prgid[k].contains(""+prgrm_id))
				{
					levelPurchased4 = true; 
				}
			}
			if(levelPurchased4)
			{
				BtnBuyApp.setText("View Exercises");
			}
			else
			{
				BtnBuyApp.setText("App Purchase");
			}
		}
		else if(v.getId() == R.id.img_home_hitting)
		{
			finish();
		}
		else if(v.getId() == R.id.btn_buy_app)
		{
			if(mConnection.isNetworkConnected())
			{
				// "View Exercises" fetches the exercise list for catid and userid. Any other label
				// starts a purchase of the SKU for prgrm_id. While prgrm_id is still 0, no SKU
				// branch matches and the tap does nothing.
				if(BtnBuyApp.getText().toString().contains("View Exercises"))
				{
					new ExerciseAsyncClass().execute(catid,String.valueOf(userid));
				}
				
				else
				{
					if(prgrm_id == 1)
					{
						iapUtil.makePurchase("com.solvodor.application.group1");	
					}
					else if(prgrm_id == 2)
					{
						iapUtil.makePurchase("item2");
					}
					else if(prgrm_id == 3)
					{
						iapUtil.makePurchase("item3");
					}
					else if(prgrm_id == 4)
					{
						iapUtil.makePurchase("item4");
					}
				}
			}
			else
			{
				Toast.makeText(getApplicationContext(),  "NO INTERNET ACCESS.", 10).show();
			}
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// Each time the surface is created, a new VideoLoader runs, which reuses the stored file
		// when one is found.
		new VideoLoader().execute("http://apps.coaching.example/baseballsv/baseball_hitting_conditioning_promo.mp4");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{

	}

	/**
	 * A new player is created on every call. prepare() blocks the calling UI thread until the file
	 * at result is ready. The listeners are registered after it. A null or unreadable path ends in
	 * the catch, which only prints the trace.
	 */
	public void IntializeMediaPlayer(SurfaceHolder holder, String result) 
	{


		mMediaPlayer = new MediaPlayer();
		try
		{
			mMediaPlayer.setDataSource(result);
			mMediaPlayer.setDisplay(holder);
			mMediaPlayer.prepare();
			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnVideoSizeChangedListener(this);
		} 

		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{

		// Returning false leaves the touch unconsumed; the controller is shown on every touch of
		// the video surface.
		if(v.getId() == R.id.sv_hit_videoSurface1)
		{
			controller.show();
		}
		return false;
	}

	@Override
	protected void onPause() 
	{
		super.onPause();




	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		// handleIntentResult reports whether it consumed the result, and only results it did not
		// consume reach the superclass.
		if (!iapUtil.handleIntentResult(requestCode, resultCode, data)) 
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();

	}


	@Override
	protected void onResume() 
	{
		super.onResume();

		// When the exercise screen has set ExerciseClosed, this activity clears the flag and
		// finishes too. Otherwise a pending purchase is reported for the current prgrm_id. The
		// flag stays true until UpdatePurchaseStatus succeeds, so each resume before then sends
		// the request again.
		if (!VideoHolderBaseBallHittingActivity.ExerciseClosed) 
		{
			if(BillingReceiver.purchased)
			{

				if(mConnection.isNetworkConnected())
				{
					new UpdatePurchaseStatus().execute(userid,String.valueOf(prgrm_id));
				}
				else
				{
					Toast.makeText(getApplicationContext(),  "No Internet Access !!!", 10).show();
				}
			}
		}
		else
		{
			VideoHolderBaseBallHittingActivity.ExerciseClosed = false;
			finish();
		}

	}

	@Override
	protected void onStop() 
	{

		// The billing service is stopped before the superclass stop runs.
		iapUtil.stopBillingService();
		super.onStop();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		releaseMediaPlayers();
		// The purchase flag is static, so it is cleared here so that it does not carry over to a
		// later instance of this activity.
		BillingReceiver.purchased = false;
	}

	private void releaseMediaPlayers()
	{
		if (mMediaPlayer!= null)
		{
			mMediaPlayer.release();
			mMediaPlayer= null;
		}		
	}

	@Override
	public void onPrepared(MediaPlayer mp) 
	{

		mVideoReady = true;

		if (mVideoReady && mSizeKnown) 
		{
			startVideoPlayback(mp);
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) 
	{

		// A zero dimension means the size is not known yet, so the call is ignored and mSizeKnown
		// stays unchanged.
		if (width == 0 || height == 0) 
		{
			return;
		}
		mSizeKnown = true;

		if (mVideoReady && mSizeKnown) 
		{
			startVideoPlayback(mp);

		}
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{


	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{

	}


	private void startVideoPlayback(MediaPlayer mp) 
	{
		// Callbacks from a player that is no longer current are ignored. The activity itself is
		// given as the MediaPlayerControl. seekTo(1) shows the first frame without starting, so
		// playback waits for the user to press start on the controller.
		if (mp == mMediaPlayer) 
		{
			controller.setMediaPlayer(this);
			controller.setAnchorView((FrameLayout) findViewById(R.id.fl_hit_videoSurfaceController));
			mMediaPlayer.seekTo(1);
		}
	}

	@Override
	public boolean canPause() 
	{
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public long getCurrentPosition()
	{

		// Returns -1 when no player exists, because the NullPointerException is caught.
		// getDuration behaves the same way.
		long p = -1;

		try
		{
			p = mMediaPlayer.getCurrentPosition();
		}
		catch(NullPointerException e)
		{
			//Do nothing
		}
		return p;
	}

	@Override
	public long getDuration() 
	{

		long d = -1;
		try
		{
			d = mMediaPlayer.getDuration();
		} 
		catch(NullPointerException e)
		{
			//Do nothing
		}
		return d;
	}

	@Override
	public boolean isPlaying() 
	{

		// With no player this reports true, because the default is kept when the call throws.
		boolean playing = true;
		try
		{
			playing = mMediaPlayer.isPlaying();
		} 
		catch(NullPointerException e)
		{
			//Do nothing
		}
		return playing;
	}

	@Override
	public void pause() 
	{

		try
		{
			mMediaPlayer.pause();
		}
		catch(NullPointerException e)
		{
			//Do nothing
		}
	}

	@Override
	public void seekTo(int msec) 
	{

		try
		{
			mMediaPlayer.seekTo(msec);
		} 
		catch(NullPointerException e)
		{
			//Do nothing
		}

	}

	@Override
	public void start() {

		try
		{
			mMediaPlayer.start();
		} 
		catch(NullPointerException e)
		{
			//Do nothing
		}
	}

	public Handler mTransactionHandler = new Handler() 
	{

		public void handleMessage(Message msg) 
		{

		}
	};

	/**
	 * Logs in again with the stored EMAIL and PASSWORD (params[0] and params[1]) to get the user's
	 * current purchased program ids.
	 */
	class LoginAsyncClass extends AsyncTask<String,String,String>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			pDialog = new ProgressDialog(BaseballHittingConditioning.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) 
		{
			mServiceHandler = new ServiceHandler();
			mapParams = new ArrayList<NameValuePair>();
			mapParams.add(new BasicNameValuePair("user_email", params[0]));
			mapParams.add(new BasicNameValuePair("user_pass", params[1]));

			String LoginURL = BaseballConstants.BaseballBaseUrl + BaseballConstants.Login;

			jsonStr = mServiceHandler.makeServiceCall(LoginURL,2, mapParams);

			try 
			{
				JSONObject jObj = new JSONObject(jsonStr);

				MESSAGE = jObj.getString("message");


				// Expects "program_id" to be an array of objects, each with a "prog_id" string. A
				// parse error leaves prgrmidArray null or partly filled.
				JSONArray prgrmid = jObj.getJSONArray("program_id");

				prgrmidArray = new String[prgrmid.length()];

				for(int i=0;i<prgrmid.length();i++)
				{
					JSONObject jObj2 = prgrmid.getJSONObject(i);
					prgrmidArray[i] = jObj2.getString("prog_id");

				}

			} 
			catch (JSONException e) 
			{

				e.printStackTrace();
			}
			catch(NullPointerException e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			pDialog.dismiss();

			// The two failure messages only dismiss the dialog. Any other message is treated as a
			// successful login.
			if(MESSAGE.equals("not successfull"))
			{

			}
			else if(MESSAGE.equals("User Name Already exists"))
			{

			}
			else
			{
				// Writes the same "Status_size" and "Status_i" keys that onCreate reads. The
				// in-memory prgid is not reloaded here. commit() writes synchronously before the
				// exercise fetch starts.
				SharedPreferences.Editor mEditor = mPrefs.edit();

				mEditor.putInt("Status_size", prgrmidArray.length);

				for(int i=0;i<prgrmidArray.length;i++)
				{
					mEditor.remove("Status_" + i);
					mEditor.putString("Status_" + i, prgrmidArray[i]);

				}

				mEditor.putString("AGEGRPID",String.valueOf(prgrm_id));
				mEditor.commit();
				
				if(mConnection.isNetworkConnected())
				{
					new ExerciseAsyncClass().execute(catid,String.valueOf(userid));
				}
				else
				{
					Toast.makeText(getApplicationContext(),  "No Internet Access !!!", 10).show();
				}
			}
		}

	}
	class ExerciseAsyncClass extends AsyncTask<String,String,String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			pDialog1 = new ProgressDialog(BaseballHittingConditioning.this);
			pDialog1.setMessage("Please wait...");
			pDialog1.setCancelable(false);
			pDialog1.show();
		}

		@Override
		protected String doInBackground(String... params) 
		{

			mServiceHandler = new ServiceHandler();
			mapParams = new ArrayList<NameValuePair>();
			// params[0] is the category id and params[1] is the user id.
			mapParams.add(new BasicNameValuePair("category_id",params[0]));
			mapParams.add(new BasicNameValuePair("user_id", params[1]));

			String ExHittingUrl = BaseballConstants.BaseballBaseUrl + BaseballConstants.Hitting_Category;

			jsonStr = mServiceHandler.makeServiceCall(ExHittingUrl,ServiceHandler.POST, mapParams);

			// Clears earlier results so that a repeated fetch does not append duplicate age
			// groups.
			if(al_exbean_data.size() != 0)
			{
				al_exbean_data.clear();
			}

			try {

				JSONObject jObj = new JSONObject(jsonStr);
				success = jObj.getString("success");
				message = jObj.getString("message");
				// Only a success value of "1" parses "data". Any other value leaves the list
				// empty, and onPostExecute shows the server message.
				if(success.equals("1"))
				{


					JSONArray jArr = jObj.getJSONArray("data");

					for(int i=0;i<jArr.length();i++)
					{
						JSONObject jObj2 = jArr.getJSONObject(i);
						ExerciseBean mExBEAN = new ExerciseBean();

						age_groupid = jObj2.getString("age_groupid");

						al_ex_data = new ArrayList<ExerciseData>();

						JSONArray exercise = jObj2.getJSONArray("exercise");
						for(int iex=0;iex<exercise.length();iex++)
						{
							JSONObject jobj3 = exercise.getJSONObject(iex);
							ExerciseData mExData = new ExerciseData();

							exercise_id = jobj3.getString("exercise_id");
							exercise_title = jobj3.getString("exercise_title");
							JSONArray jvedio = jobj3.getJSONArray("vedio");

							al_vidbean_data = new ArrayList<VideoBean>();

							for(int j = 0; j < jvedio.length(); j++)
							{
								JSONObject jObj1 = jvedio.getJSONObject(j);
								VideoBean vBean = new VideoBean();
								video_id = jObj1.getString("video_id");
								video_name = jObj1.getString("video_name");
								video_length = jObj1.getString("video_length");
								video_url = jObj1.getString("video_url");
								title = jObj1.getString("title");


								JSONArray jstep = jObj1.getJSONArray("step");

								al_stpbean_data = new ArrayList<StepBean>();

								for(int k=0;k<jstep.length();k++)
								{
									JSONObject jstpobj = jstep.getJSONObject(k);
									StepBean stpBean = new StepBean();
									step_id = jstpobj.getString("step_id");
									step_name = jstpobj.getString("step_name");

									stpBean.setStep_id(step_id);
									stpBean.setStep_name(step_name);

									al_stpbean_data.add(stpBean);
								}

								vBean.setVideo_id(video_id);
								vBean.setVideo_name(video_name);
								vBean.setVideo_length(video_length);
								vBean.setVideo_url(video_url);
								vBean.setTitle(title);
								vBean.setSteps(al_stpbean_data);

								al_vidbean_data.add(vBean);
							}
							// The exercise id stored here is the 0-based position within the
							// group, for example "2" for the third exercise. The server's
							// exercise_id goes into setEx_id.
							mExData.setExercise_id( iex +"");
							mExData.setEx_id(exercise_id);
							mExData.setExercise_title(exercise_title);
							mExData.setVideos(al_vidbean_data);

							al_ex_data.add(mExData);
						}
						mExBEAN.setAgeGroupid(age_groupid);
						mExBEAN.setExData(al_ex_data);

						al_exbean_data.add(mExBEAN);
					}
				}
			} 
			catch (JSONException e) 
			{

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			pDialog1.dismiss();

			if(success.equals("1"))
			{
				Intent iExercise = new Intent(BaseballHittingConditioning.this,VideoHolderBaseBallHittingActivity.class);
				// The nested list is passed through the ArrayList Serializable overload of
				// putExtra, together with the selected group number.
				iExercise.putExtra("ExerciseList", al_exbean_data);
				iExercise.putExtra("Package", prgrm_id);
				startActivity(iExercise);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Sorry, " + message ,Toast.LENGTH_SHORT).show();
			}
		}
	}
	class UpdatePurchaseStatus extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// Locks the current orientation so that a rotation does not recreate the activity
			// while the request runs.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
			try
			{
				pDialog = new ProgressDialog(BaseballHittingConditioning.this);
				pDialog.setMessage("Please wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			}
			catch(Exception e)
			{
				//Do Nothing
			}


		}

		@Override
		protected String doInBackground(String... params) 
		{

			try
			{
				mServiceHandler = new ServiceHandler();
				mapParams = new ArrayList<NameValuePair>();
				// params[0] is the user id and params[1] is the program id that was just bought.
				mapParams.add(new BasicNameValuePair("user_id",params[0]));
				mapParams.add(new BasicNameValuePair("program_id", params[1]));

				String UpdateStatusUrl = BaseballConstants.BaseballBaseUrl + BaseballConstants.Update_Purchase_Status;

				jsonStr = mServiceHandler.makeServiceCall(UpdateStatusUrl,2, mapParams);
				JSONObject jObj = new JSONObject(jsonStr);
				success = jObj.getString("success");
				message = jObj.getString("message");

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			try
			{
				if (pDialog.isShowing()) 
				{
					pDialog.dismiss();
				}
				// On "1", the purchase flag is cleared so that later resumes do not resend it, and
				// a fresh login refreshes the stored program ids. On "0", the message is shown and
				// exercises are still fetched. Any other value, or a null, ends silently in the
				// catch.
				if(success.equals("1"))
				{

					BillingReceiver.purchased = false;
					if(mConnection.isNetworkConnected())
					{
						new LoginAsyncClass().execute(mPrefs.getString("EMAIL", ""),mPrefs.getString("PASSWORD", ""));	
					}
					else
					{
						Toast.makeText(getApplicationContext(),  "No Internet Access !!!", 10).show();
					}
					Toast.makeText(getApplicationContext(), ""+message, 10).show();
				}
				else if(success.equals("0"))
				{
					Toast.makeText(getApplicationContext(), ""+message, 10).show();
					new ExerciseAsyncClass().execute(catid,String.valueOf(userid));
				}
			}
			catch(Exception e)
			{
			}
		}
	}


	class VideoLoader extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// The orientation lock keeps the activity, and the surface holder the result is played
			// on, alive during the download.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

			pDialog = new ProgressDialog(BaseballHittingConditioning.this);
			pDialog.setMessage("Streaming.....");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) 
		{

			try
			{
				// the file name follows the fixed 40-character URL prefix
				videoName = params[0].substring(40, params[0].length());

				// The video is looked up by file name in the storage folder. listFiles returns
				// null when the path is not a readable directory, and in that case the video is
				// downloaded again.
				ExerciseRoot = new File(Environment.getExternalStorageDirectory() + "/Baseball/Exercise/");

				if(ExerciseRoot.exists())
				{
					File[] file = ExerciseRoot.listFiles();

					if(file != null)
					{

						for(int i=0;i<file.length;i++)
						{
							if(file[i].getName().equals(params[0].substring(40, params[0].length())))
							{
								exist = true;
								Log.e("", "File exist in storage...........");
								break;
							}
						}

						if(!exist)
						{
							video_path = downloadFile(params[0]);
						}
					}
					else
					{
						video_path = downloadFile(params[0]);
					}
				}
				else
				{
					video_path = downloadFile(params[0]);
				}	
			}
			catch(Exception e)
			{
				if (pDialog.isShowing()) 
				{
					pDialog.dismiss();
				}
			}


			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			pDialog.dismiss();

			try
			{
				// A stored copy is played from ExerciseRoot and videoName. Otherwise the path
				// returned by downloadFile is used, which is null when the download failed.
				if(exist)
				{
				IntializeMediaPlayer(mSurfaceHolders,ExerciseRoot + "/" + videoName);
				}
				else
				{
					IntializeMediaPlayer(mSurfaceHolders,video_path);
				}
			}
			catch(Exception e)
			{
				//Do Nothing
			}

		}
	}

	/**
	 * Runs on VideoLoader's background thread. It streams the URL into ExerciseRoot/videoName and
	 * returns the written path, or null on any failure.
	 */
	String downloadFile(String paramsURL) 
	{
		File file = null;
		try 
		{
			URL url = new URL(paramsURL);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(false);
			urlConnection.connect();

			ExerciseRoot = new File(Environment.getExternalStorageDirectory(), "Baseball/Exercise/");


			if(!ExerciseRoot.exists())
			{
				// mkdirs creates Baseball and Exercise together when neither exists yet.
				ExerciseRoot.mkdirs();
			}
			file = new File(ExerciseRoot.getPath() + File.separator + videoName);

			FileOutputStream fileOutput = new FileOutputStream(file);
			InputStream inputStream = urlConnection.getInputStream();
			totalSize = urlConnection.getContentLength();



			runOnUiThread(new Runnable() 
			{
				public void run() 
				{

				}
			});

			byte[] buffer = new byte[1024];
			int bufferLength = 0;

			// read returns -1 at end of stream, which ends the loop. A 1 KB buffer bounds each
			// write.
			while ( (bufferLength = inputStream.read(buffer)) > 0 )
			{
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				runOnUiThread(new Runnable() 
				{
					public void run() 
					{

						// The cast makes the division happen in float, so 3072 of 10240 bytes
						// gives 30.0 rather than 0. An unknown length of -1 gives a negative
						// value.
						per=(float)downloadedSize/totalSize*100;
						Log.e("", "" + per);

					}
				});
			}
			fileOutput.close();
			inputStream.close();
			urlConnection.disconnect();
			runOnUiThread(new Runnable() 
			{
				public void run() 
				{

				}
			});
			// The path is returned only after both streams are closed and the connection is
			// disconnected.
			return file.getPath();
		} 
		catch (MalformedURLException e) 
		{		e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{

		}

		// A failed download leaves no file that a later run would take for the whole video.
		if(file != null)
		{
			file.delete();
		}
		return null;
	}

	@Override
	public void onPurchaseCompleted(String product_sku) 
	{
		// Each of the four SKUs used in onClick sets the static flag that onResume acts on. A null
		// or unknown SKU changes nothing.
		if(product_sku != null)
		{
			if(product_sku.equals("com.solvodor.application.group1"))
			{
				BillingReceiver.purchased = true;
			}
			else if(product_sku.equals("item2"))
			{
				BillingReceiver.purchased = true;
			}
			else if(product_sku.equals("item3"))
			{
				BillingReceiver.purchased = true;
			}
			else if(product_sku.equals("item4"))
			{
				BillingReceiver.purchased = true;
			}
		}
	}
}
