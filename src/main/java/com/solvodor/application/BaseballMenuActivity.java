/*
 * Main menu of the app: three fold-out panels (learn, practice, power hip) where opening one hides
 * the other two, plus buttons that open other screens or log out. Learn and practice items post
 * the stored category id to a video-category service on a background task, parse the JSON reply
 * into video beans with their steps, and open the video player with the chosen level and that
 * list. Power hip items open their own player with a level index and fetch nothing. The top button
 * pressed last sets the static title that the task later sends as a parameter name, and the item
 * pressed sets learnid, which the task reads when it finishes. onCreate makes a "Baseball" folder
 * on external storage, and onDestroy deletes it with everything inside.
 */
package com.solvodor.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodor.bean.ExerciseBean;
import com.solvodor.bean.StepBean;
import com.solvodor.bean.VideoBean;
import com.solvodor.bean.VideoCatBean;
import com.solvodor.connection.ConnectionCheck;
import com.solvodor.constants.BaseballConstants;
import com.solvodor.constants.CommonCondition;
import com.solvodor.servicehandler.ServiceHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BaseballMenuActivity extends Activity implements View.OnClickListener
{
	Button BtnLearn;
	Button BtnPractice;
	Button BtnPowerHip;
	Button BtnHitting;
	Button BtnContactPC360;
	Button BtnLogout;
	TextView TxtHit1;
	TextView TxtHit2;
	TextView TxtHit3;
	TextView TxtHit4;
	LinearLayout LL1;
	LinearLayout LL2;
	LinearLayout LL3;
	TextView TxtLrn1;
	TextView TxtLrn2;
	TextView TxtLrn3;
	TextView TxtLrn4;
	TextView TxtLrn5;
	TextView TxtPra1;
	TextView TxtPra2;
	TextView TxtPra3;
	TextView TxtPra4;
	TextView TxtPra5;
	TextView TxtPwrHip1;
	TextView TxtPwrHip2;
	TextView TxtPwrHip3;
	TextView TxtPwrHip4;
	TextView TxtPwrHip5;
	TextView TxtPwrHip6;
	/**
	 * Each flag is true while the last toggle of its button left that panel open, so a second
	 * press on the same button closes it instead of reopening it.
	 */
	boolean learnOpen=false;
	boolean practiceOpen=false;
	boolean powerHipOpen=false;
	boolean hittingOpen=false;
	boolean contactOpen=false;
	/**
	 * Written by the learn, practice and power hip buttons and read in doInBackground as the name
	 * of a POST parameter. A learn or practice item therefore sends whichever of those top buttons
	 * was pressed last.
	 */
	public static String MainMenuChoosedTitle;
	/**
	 * Copied from the "ID" preference in onCreate; an empty string when no such preference exists.
	 */
	public static String userid;
	
	/**
	 * learnid holds the item index 0 to 4 sent as "Learn Level"; phtrainerid holds 0 to 5 sent as
	 * "PHTrainer Level".
	 */
	int learnid=0,practiseid=0,phtrainerid=0;
	
	String jsonStr;
	ProgressDialog pDialog,pDialog1;
	ConnectionCheck mConnection;
	
	/**
	 * al_vidCATbean_data is created once in onCreate, then cleared and refilled by each fetch
	 * before it is passed to the player. al_stpbean_data is replaced for each video, so every
	 * video bean keeps its own step list.
	 */
	ArrayList<VideoBean> al_vidbean_data;
	ArrayList<StepBean> al_stpbean_data;
	ArrayList<ExerciseBean> al_exbean_data;
	ArrayList<VideoCatBean> al_vidCATbean_data;

	List<NameValuePair> mapParams;
	JSONArray videodata;
	ServiceHandler mServiceHandler;
	/**
	 * success and message are written on the background thread and read in onPostExecute, which is
	 * how the task hands its result back.
	 */
	String success,message,video_id,video_name,video_length,video_url,cat_id;
	String category_id,title,step_id,step_name,exercise_id,exercise_title,prgm_id;
	
	SharedPreferences mPrefs;
	String PROGRAM_ID;
	
	int prgrm_id;
	String MESSAGE;
	public static File SDCardRoot;
	
	private Context mContext=this;
	boolean mIsPremium = false;
	boolean mSubscribedToInfiniteGas = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.baseball_menu);
		mConnection=new ConnectionCheck(getApplicationContext());
		mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Both default to an empty string when the preferences were never set or were cleared at
		// logout.
		cat_id=mPrefs.getString("CATID", "");
		userid=mPrefs.getString("ID", "");
		
		// Prints each saved "Status_i" entry for i from 0 to Status_size-1; a missing size reads
		// as 0 and prints nothing.
		int size = mPrefs.getInt("Status_size", 0);  
		for(int i=0;i<size;i++)  
		{  
		    System.out.println(""+mPrefs.getString("Status_"+i, null));   
		}  
		
		SDCardRoot = new File(Environment.getExternalStorageDirectory(),"Baseball");
		if (!SDCardRoot.exists()) 
	    {
			// mkdir is tried first and mkdirs is the fallback. A failure is only logged, and the
			// menu still works without the folder.
			if (!SDCardRoot.mkdir() && !SDCardRoot.mkdirs())
			{
		        Log.d("Baseball", "Failed to create directory MyCameraVideo.");
		    }
	    }
		
		// The lists must exist before any item can start a fetch, because doInBackground calls
		// size() and clear() on the category list.
		al_vidCATbean_data=new ArrayList<VideoCatBean>();
		al_exbean_data=new ArrayList<ExerciseBean>();
		
		BtnLearn=(Button)findViewById(R.id.btn_learn);
		BtnPractice=(Button)findViewById(R.id.btn_practice);
		BtnPowerHip=(Button)findViewById(R.id.btn_power_hip);
		BtnHitting=(Button)findViewById(R.id.btn_hitting);
		BtnContactPC360=(Button)findViewById(R.id.btn_contact_pc360);
		BtnLogout=(Button)findViewById(R.id.btn_logout);
		
		TxtLrn1=(TextView)findViewById(R.id.txt_lrn1);
		TxtLrn2=(TextView)findViewById(R.id.txt_lrn2);
		TxtLrn3=(TextView)findViewById(R.id.txt_lrn3);
		TxtLrn4=(TextView)findViewById(R.id.txt_lrn4);
		TxtLrn5=(TextView)findViewById(R.id.txt_lrn5);
		
		TxtPra1=(TextView)findViewById(R.id.txt_pra1);
		TxtPra2=(TextView)findViewById(R.id.txt_pra2);
		TxtPra3=(TextView)findViewById(R.id.txt_pra3);
		TxtPra4=(TextView)findViewById(R.id.txt_pra4);
		TxtPra5=(TextView)findViewById(R.id.txt_pra5);
		
		TxtPwrHip1=(TextView)findViewById(R.id.txt_phtrainer1);
		TxtPwrHip2=(TextView)findViewById(R.id.txt_phtrainer2);
		TxtPwrHip3=(TextView)findViewById(R.id.txt_phtrainer3);
		TxtPwrHip4=(TextView)findViewById(R.id.txt_phtrainer4);
		TxtPwrHip5=(TextView)findViewById(R.id.txt_phtrainer5);
		TxtPwrHip6=(TextView)findViewById(R.id.txt_phtrainer6);
		
		LL1=(LinearLayout)findViewById(R.id.ll_learn_layout);
		LL2=(LinearLayout)findViewById(R.id.ll_practice_layout);
		LL3=(LinearLayout)findViewById(R.id.ll_power_hip_layout);
		
		// An absent or empty FIRSTTIME opens the popup. After a logout clears the preferences, the
		// popup shows again on the next visit.
		if(mPrefs.getString("FIRSTTIME","").equals(""))
		{	
			Intent iMenu=new Intent(BaseballMenuActivity.this, PopUpActivity.class);
			startActivity(iMenu);
		}
		BtnLearn.setOnClickListener(this);
		BtnPractice.setOnClickListener(this);
		BtnPowerHip.setOnClickListener(this);
		BtnHitting.setOnClickListener(this);
		BtnContactPC360.setOnClickListener(this);
		BtnLogout.setOnClickListener(this);
		
		TxtLrn1.setOnClickListener(this);
		TxtLrn2.setOnClickListener(this);
		TxtLrn3.setOnClickListener(this);
		TxtLrn4.setOnClickListener(this);
		TxtLrn5.setOnClickListener(this);
		
		TxtPra1.setOnClickListener(this);
		TxtPra2.setOnClickListener(this);
		TxtPra3.setOnClickListener(this);
		TxtPra4.setOnClickListener(this);
		TxtPra5.setOnClickListener(this);
		
		TxtPwrHip1.setOnClickListener(this);
		TxtPwrHip2.setOnClickListener(this);
		TxtPwrHip3.setOnClickListener(this);
		TxtPwrHip4.setOnClickListener(this);
		TxtPwrHip5.setOnClickListener(this);
		TxtPwrHip6.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) 
	{
		// Every button and sub-item registered in onCreate lands here and is told apart by view
		// id.
		switch(v.getId())
		{
			/*------ Button Functionality -------*/
			case R.id.btn_learn:
				// The title is set even when this press closes the panel.
				MainMenuChoosedTitle="learn";
				if(learnOpen)
				{
					learnOpen=false;
					LL1.setVisibility(View.GONE);
				}
				else
				{
					// Opening resets all other flags and hides the other two panels, so at most
					// one panel stays visible.
					learnOpen=true;practiceOpen=false;powerHipOpen=false;hittingOpen=false;contactOpen=false;
					LL1.setVisibility(View.VISIBLE);
					LL2.setVisibility(View.GONE);
					LL3.setVisibility(View.GONE);
				}
				break;
				
			case R.id.btn_practice:
				MainMenuChoosedTitle="practice";
				if(practiceOpen)
				{
					practiceOpen=false;
					LL2.setVisibility(View.GONE);
				}
				else
				{
					learnOpen=false;practiceOpen=true;powerHipOpen=false;hittingOpen=false;contactOpen=false;
					LL1.setVisibility(View.GONE);
					LL2.setVisibility(View.VISIBLE);
					LL3.setVisibility(View.GONE);
				}
				break;
				
			case R.id.btn_power_hip:
				MainMenuChoosedTitle="powerHip";
				if(powerHipOpen)
				{
					powerHipOpen=false;
					LL3.setVisibility(View.GONE);
				}
				else
				{
					learnOpen=false;practiceOpen=false;powerHipOpen=true;hittingOpen=false;contactOpen=false;
					LL1.setVisibility(View.GONE);
					LL2.setVisibility(View.GONE);
					LL3.setVisibility(View.VISIBLE);
				}
				break;
				
			case R.id.btn_hitting:
				// Hitting leaves the panels and the other flags as they are and just opens its own
				// screen.
				hittingOpen=true;
				Intent hittingIntent=new Intent(BaseballMenuActivity.this, BaseballHittingConditioning.class);
				startActivity(hittingIntent);
				break;
				
			case R.id.btn_contact_pc360:
				// The flag toggles, and opening hides every panel, but the contact screen starts
				// on every press either way.
				if(contactOpen)
				{
					contactOpen=false;
				}
				else
				{
					learnOpen=false;practiceOpen=false;powerHipOpen=false;hittingOpen=false;contactOpen=true;
					LL1.setVisibility(View.GONE);
					LL2.setVisibility(View.GONE);
					LL3.setVisibility(View.GONE);
				}
				Intent iContact=new Intent(BaseballMenuActivity.this, BaseballContactActivity.class);
				startActivity(iContact);
				break;
				
			case R.id.btn_logout:
				new AlertDialog.Builder(BaseballMenuActivity.this)
	        	.setTitle("Logging Out :")
	        	.setMessage("Are you sure to logout ?")
	            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() 
	        	{
		            public void onClick(DialogInterface dialog, int which) 
		            {
		            	// This static flag stays set until some onStart of this class sees it,
		            	// resets it and sends that screen to login as well.
		            	CommonCondition.cndtn=true;
		            	SharedPreferences.Editor editor=mPrefs.edit();
		            	// Clearing removes every default preference, including CATID, ID,
		            	// FIRSTTIME and the Status entries.
		            	editor.clear();
			        	editor.commit();
			        	Intent iLogout=new Intent(BaseballMenuActivity.this,BaseballLoginActivity.class);
			        	startActivity(iLogout);
			        	// Finishing takes the menu off the back stack, so going back from the
			        	// login screen does not return here.
			        	finish();
			        	
			        	// The application context is used because the activity has just been asked
			        	// to finish.
			        	Toast.makeText(getApplicationContext(), "Logout Successfully", Toast.LENGTH_SHORT).show();
		            }
		        })
	            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() 
	        	{
		            public void onClick(DialogInterface dialog, int which) 
		            {
		            	dialog.dismiss();
		            }
		        })
	            .setIcon(android.R.drawable.ic_dialog_alert)
	            .show();
				break;
				
			/*-----Sub Menu's Functionality----*/
				
				/*--------Power Hip Menu--------*/
				
				case R.id.txt_phtrainer1:
					// Power hip items close their panel and start the player at once, with no
					// network check. For example, the third item sends "PHTrainer Level" 2.
					powerHipOpen=false;
					LL3.setVisibility(View.GONE);
					phtrainerid=0;
					
						Intent iPht_VideoPlayer=new Intent(BaseballMenuActivity.this, VideoHolderPHTActivity.class);
						iPht_VideoPlayer.putExtra("PHTrainer Level", phtrainerid);
						startActivity(iPht_VideoPlayer);
					
					break;
					
				case R.id.txt_phtrainer2:
					powerHipOpen=false;
					LL3.setVisibility(View.GONE);
					phtrainerid=1;
					
						Intent iPht_VideoPlayer1=new Intent(BaseballMenuActivity.this, VideoHolderPHTActivity.class);
						iPht_VideoPlayer1.putExtra("PHTrainer Level", phtrainerid);
						startActivity(iPht_VideoPlayer1);
					
					break;
					
				case R.id.txt_phtrainer3:
					powerHipOpen=false;
					LL3.setVisibility(View.GONE);
					phtrainerid=2;
					
						Intent iPht_VideoPlayer2=new Intent(BaseballMenuActivity.this, VideoHolderPHTActivity.class);
						iPht_VideoPlayer2.putExtra("PHTrainer Level", phtrainerid);
						startActivity(iPht_VideoPlayer2);
					
					break;
					
				case R.id.txt_phtrainer4:
					powerHipOpen=false;
					LL3.setVisibility(View.GONE);
					phtrainerid=3;
					
						Intent iPht_VideoPlayer3=new Intent(BaseballMenuActivity.this, VideoHolderPHTActivity.class);
						iPht_VideoPlayer3.putExtra("PHTrainer Level", phtrainerid);
						startActivity(iPht_VideoPlayer3);
					
					break;
					
				case R.id.txt_phtrainer5:
					powerHipOpen=false;
					LL3.setVisibility(View.GONE);
					phtrainerid=4;
					
						Intent iPht_VideoPlayer4=new Intent(BaseballMenuActivity.this, VideoHolderPHTActivity.class);
						iPht_VideoPlayer4.putExtra("PHTrainer Level", phtrainerid);
						startActivity(iPht_VideoPlayer4);
					
					break;
					
				case R.id.txt_phtrainer6:
					powerHipOpen=false;
					LL3.setVisibility(View.GONE);
					phtrainerid=5;
					
						Intent iPht_VideoPlayer5=new Intent(BaseballMenuActivity.this, VideoHolderPHTActivity.class);
						iPht_VideoPlayer5.putExtra("PHTrainer Level", phtrainerid);
						startActivity(iPht_VideoPlayer5);
					
					break;
					
				/*--------Learn Menu--------*/
				
				case R.id.txt_lrn1:
					// Each learn item marks its own shared first-time flag and sets learnid, then
					// fetches only when connected. For example, pressing Learn and then the third
					// item posts category_id=cat_id and learn=1, and on success opens the player
					// with "Learn Level" 2.
					CommonCondition.lrn_first1=true;
					learnid=0;
					learnOpen=false;
					LL1.setVisibility(View.GONE);
					// Only this first item wraps the check and fetch in a try, so any exception
					// here is dropped and nothing is shown.
					try
					{
						if(mConnection.isNetworkConnected())
						{
							new VideoDataAsyncClass().execute(cat_id,"1");
						}
						else
						{
							Toast.makeText(getApplicationContext(),"No Internet Access !!!", Toast.LENGTH_SHORT).show();
						}
					}catch(Exception e){}
					break;
					
				case R.id.txt_lrn2:
					CommonCondition.lrn_first2=true;
					learnid=1;
					learnOpen=false;
					LL1.setVisibility(View.GONE);
					if(mConnection.isNetworkConnected())
					{
						new VideoDataAsyncClass().execute(cat_id,"1");
					}
					else
					{
						Toast.makeText(getApplicationContext(),"No Internet Access !!!", Toast.LENGTH_SHORT).show();
					}
					break;
					
				case R.id.txt_lrn3:
					CommonCondition.lrn_first3=true;
					learnid=2;
					learnOpen=false;
					LL1.setVisibility(View.GONE);
					if(mConnection.isNetworkConnected())
					{
						new VideoDataAsyncClass().execute(cat_id,"1");
					}
					else
					{
						Toast.makeText(getApplicationContext(),"No Internet Access !!!", Toast.LENGTH_SHORT).show();
					}
					break;
					
				case R.id.txt_lrn4:
					CommonCondition.lrn_first4=true;
					learnid=3;
					learnOpen=false;
					LL1.setVisibility(View.GONE);
					if(mConnection.isNetworkConnected())
					{
						new VideoDataAsyncClass().execute(cat_id,"1");
					}
					else
					{
						Toast.makeText(getApplicationContext(),"No Internet Access !!!", Toast.LENGTH_SHORT).show();
					}
					break;
					
				case R.id.txt_lrn5:
					CommonCondition.lrn_first5=true;
					learnid=4;
					learnOpen=false;
					LL1.setVisibility(View.GONE);
					if(mConnection.isNetworkConnected())
					{
						new VideoDataAsyncClass().execute(cat_id,"1");
					}
					else
					{
						Toast.makeText(getApplicationContext(),"No Internet Access !!!", Toast.LENGTH_SHORT).show();
					}
					break;
					
				/*--------Practice Menu--------*/
				
				case R.id.txt_pra1:
					// Practice items set the same shared flag and learnid as the learn item in the
					// same position. Only the parameter name taken from the Practice button makes
					// the request differ.
					practiceOpen=false;
					LL2.setVisibility(View.GONE);
					CommonCondition.lrn_first1=true;
					learnid=0;
					
						if(mConnection.isNetworkConnected())
						{
							new VideoDataAsyncClass().execute(cat_id,"1");
						}
						else
						{
							Toast.makeText(getApplicationContext(),"No Internet Access !!!", Toast.LENGTH_SHORT).show();
						}
					
					break;
					
				case R.id.txt_pra2:
					practiceOpen=false;
					LL2.setVisibility(View.GONE);
					CommonCondition.lrn_first2=true;
					learnid=1;
					
						if(mConnection.isNetworkConnected())
						{
							new VideoDataAsyncClass().execute(cat_id,"1");
						}
						else
						{
							Toast.makeText(getApplicationContext(),"No Internet Access !!!", Toast.LENGTH_SHORT).show();
						}
					break;
					
				case R.id.txt_pra3:
					practiceOpen=false;
					LL2.setVisibility(View.GONE);
					CommonCondition.lrn_first3=true;
					learnid=2;
					
						if(mConnection.isNetworkConnected())
						{
							new VideoDataAsyncClass().execute(cat_id,"1");
						}
						else
						{
							Toast.makeText(getApplicationContext(),"No Internet Access !!!", Toast.LENGTH_SHORT).show();
						}
					break;
					
				case R.id.txt_pra4:
					practiceOpen=false;
					LL2.setVisibility(View.GONE);
					CommonCondition.lrn_first4=true;
					learnid=3;
					
						if(mConnection.isNetworkConnected())
						{
							new VideoDataAsyncClass().execute(cat_id,"1");
						}
						else
						{
							Toast.makeText(getApplicationContext(),"No Internet Access !!!", Toast.LENGTH_SHORT).show();
						}
					break;
					
				case R.id.txt_pra5:
					practiceOpen=false;
					LL2.setVisibility(View.GONE);
					CommonCondition.lrn_first5=true;
					learnid=4;
					
						if(mConnection.isNetworkConnected())
						{
							new VideoDataAsyncClass().execute(cat_id,"1");
						}
						else
						{
							Toast.makeText(getApplicationContext(),"No Internet Access !!!", Toast.LENGTH_SHORT).show();
						}
					break;
			}
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// This consumes the logout flag set in the dialog. A menu started while it is true resets
		// it and goes straight to login.
		if(CommonCondition.cndtn)
		{
			CommonCondition.cndtn=false;
			Intent iLogout=new Intent(BaseballMenuActivity.this,BaseballLoginActivity.class); 
        	startActivity(iLogout);
        	finish();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Files saved under this folder last only until the menu is destroyed; the next onCreate
		// creates the folder again.
		if(SDCardRoot !=null)
		{
			deleteDirectory(SDCardRoot);
		}
	}
	/**
	 * Deletes depth-first: files are removed, subfolders are handled by recursion, then the path
	 * itself. Nested results are ignored, so the return value says only whether the top path is
	 * gone, and it is false when the path never existed.
	 */
	public boolean deleteDirectory(File path) 
	{
	    if( path.exists() ) 
	    {
	      File[] files = path.listFiles();
	      if(files == null)
	      {
	    	  // listFiles gives null for a plain file or on a read error, and then nothing is
	    	  // deleted yet true is returned.
	    	  return true;
	      }
	      for(int i=0; i<files.length; i++) 
	      {
	         if(files[i].isDirectory())
	         {
	           deleteDirectory(files[i]);
	         }
	         else 
	         {
	           files[i].delete();
	         }
	      }
	    }
	    return( path.delete() );
	}
	
	/**
	 * params[0] is the category id and params[1] is the value sent under the chosen title's name.
	 */
	class VideoDataAsyncClass extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			try
			{	
				// A dialog that cannot be cancelled covers the menu until onPostExecute dismisses
				// it, which blocks further taps during the fetch.
				pDialog = new ProgressDialog(BaseballMenuActivity.this);
				pDialog.setMessage("Please wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			}
			catch(Exception e){}
		}

		@Override
		protected String doInBackground(String... params) 
		{
			try
			{
				mServiceHandler =new ServiceHandler();
				mapParams=new ArrayList<NameValuePair>(); 
				mapParams.add(new BasicNameValuePair("category_id", params[0]));
		        // The key is the title of the top button pressed last, for example "learn" or
		        // "practice".
		        mapParams.add(new BasicNameValuePair(MainMenuChoosedTitle,params[1]));
			
		        String VideoURL = BaseballConstants.BaseballBaseUrl+BaseballConstants.Video_Category;
		        /*  Calling Services Handler and getJsonData  */
				jsonStr = mServiceHandler.makeServiceCall(VideoURL, ServiceHandler.POST,mapParams);  
				
				// Clearing first makes each reply replace the previous videos instead of adding to
				// them.
				if(al_vidCATbean_data.size()!=0)
				{
					al_vidCATbean_data.clear();
				}
				  
				// A null or non-JSON response throws here, and the catch below marks the run failed.
				JSONObject jObj = new JSONObject(jsonStr);
				// getString throws when a key is missing, which sends the run to the catch.
				success=jObj.getString("success");
				message=jObj.getString("message");
				// The data is parsed when success contains "1" anywhere, but onPostExecute opens
				// the player only when it equals "1" exactly.
				if(success.contains("1"))
				{	 
					videodata=jObj.getJSONArray("data");
					for(int i=0;i<videodata.length();i++)
					{
						VideoCatBean vcbean = new VideoCatBean(); 
						// Every field is required. A missing one aborts the whole parse and leaves
						// the list partly filled, but success then reads "0".
						video_id= videodata.getJSONObject(i).getString("video_id");
						video_name= videodata.getJSONObject(i).getString("video_name");	
						video_length= videodata.getJSONObject(i).getString("video_length");
						video_url= videodata.getJSONObject(i).getString("video_url");	        	
						category_id= videodata.getJSONObject(i).getString("category_id");
						title= videodata.getJSONObject(i).getString("title");
						
						// Each video must carry a "step" array; an empty array gives that video an
						// empty step list.
						JSONArray stps=videodata.getJSONObject(i).getJSONArray("step");
						al_stpbean_data=new ArrayList<StepBean>();
						for(int j=0;j<stps.length();j++)
						{	   
							step_id= stps.getJSONObject(j).getString("step_id");
							step_name= stps.getJSONObject(j).getString("step_name");
							StepBean sbean = new StepBean();
							sbean.setStep_id(step_id);
							sbean.setStep_name(step_name);
							al_stpbean_data.add(sbean);
						}
	        		
						vcbean.setVideo_id(video_id);
						vcbean.setVideo_name(video_name);
						vcbean.setVideo_url(video_url);
						vcbean.setVideo_length(video_length);
						vcbean.setTitle(title);
						vcbean.setStepsBean(al_stpbean_data);
						al_vidCATbean_data.add(vcbean);
					}
				}
			}
			catch (Exception e) 
			{
	           e.printStackTrace();
	           // a failed call or answer opens nothing, whatever an earlier run left
	           success = "0";
	           message = "No Video Data Available.";
			}
			// The return value is unused, since the result travels through the success, message
			// and list fields.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) 
		{	
			super.onPostExecute(result);
			// The dialog is dismissed before any branch, so it closes on success and on failure.
			if (pDialog.isShowing()) 
			{
				pDialog.dismiss();
			}
			try
			{
				// A failed call or answer has set success to "0", so its message is shown.
				if(success.equals("1"))
				{
					Intent iLrn_VideoPlayer=new Intent(BaseballMenuActivity.this, VideoHolderActivity.class);
					iLrn_VideoPlayer.putExtra("Learn Level", learnid);
					// The list goes through the Serializable putExtra overload, so the player
					// receives the beans as they were parsed here.
					iLrn_VideoPlayer.putExtra("VDOCatlist",al_vidCATbean_data);
					startActivity(iLrn_VideoPlayer);
				}
				else
				{
					// A failed run, for example, shows "Sorry, No Video Data Available."
					Toast.makeText(getApplicationContext(),"Sorry, "+message, Toast.LENGTH_SHORT).show();
				}
			}
			catch(Exception e){}
		}
	}
}
