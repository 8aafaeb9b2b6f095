/*
 * Plays a bundled instructional video on a SurfaceView inside a paged host activity and lists the
 * numbered steps of the chosen entry beside it. Screen state lives in static fields of
 * VideoHolderActivity, BaseballMenuActivity and CommonCondition: the video list, jump, jump1,
 * pageno, learnId, the menu title and the lrn_first flags. Step rows are rebuilt in onCreateView,
 * on becoming visible and in surfaceCreated, and a player can be made in the last two. The player
 * is a static field shared by every instance, built from an asset descriptor, and released on
 * leaving the page, on pause and on teardown. VideoControllerView is bound to this fragment as its
 * MediaPlayerControl once the player reports it is prepared or sized.
 */
package com.solvodor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvodor.application.BaseballMenuActivity;
import com.solvodor.application.R;
import com.solvodor.application.VideoControllerView;
import com.solvodor.application.VideoHolderActivity;
import com.solvodor.bean.VideoCatBean;
import com.solvodor.connection.ConnectionCheck;
import com.solvodor.constants.CommonCondition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoPlayerFragment1 extends Fragment implements SurfaceHolder.Callback,
MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, View.OnTouchListener, VideoControllerView.MediaPlayerControl 

{
	
	/**
	 * Built in onCreateView, bound to this fragment and anchored in startVideoPlayback, and shown
	 * by onTouch.
	 */
	VideoControllerView controller;
	Context contxt;
	private SurfaceView mSurfaceViews;
    private SurfaceHolder mSurfaceHolders;
    /**
     * Static, so one player is shared by all instances; a release from any instance nulls the
     * player another instance made.
     */
    public static MediaPlayer mMediaPlayers;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static FrameLayout FLContainer;
    
    static String videoName;
    boolean exist;
    
    /** File and Folder Related **/
	public static  File SDCardRoot;
	File dwnldedfiles;
	ArrayList<String> files;
    File[] fileList;
    Dialog dilog;
    
    /** Preference Handling **/
	SharedPreferences mPrefs;
	SharedPreferences mPrefs1;
	
	TextView TxtTitle,TxtLevel;

	
	long lastPosition;
	boolean sliderOpened;
	
	
	static boolean dwnld1;
	Activity activity;
	public static boolean rotation;
	
	int i;
	
	View viewMain;
	
	/**
	 * Holds only the most recently created step row; each loop pass replaces it.
	 */
	private TextView txt_dynamic_steps;
	
	 /**
	  * One params object is reused for every row added to ll_dynamic_holder, so each row gets the
	  * same MATCH_PARENT width and the 2-pixel top margin set in the loops.
	  */
	 LinearLayout.LayoutParams layoutParams;
	/**
	 * Points at VideoHolderActivity.myList; it is read again in onCreateView and whenever the page
	 * becomes visible, so later changes to that static list are picked up there.
	 */
	ArrayList<VideoCatBean> myVideoList;
	/**
	 * Copied once in onCreate, but onCreateView reads VideoHolderActivity.learnId directly, so
	 * this copy does not steer which entry is shown.
	 */
	int learnId;
	
	public static boolean once=false;
	
	LinearLayout ll_dynamic_holder;
	
	static float per;
	
	ProgressBar pb;
    ProgressDialog pd;
    int screenHeight;
	
	public static boolean stopping;
	int speed=1;
	String video_path;
	
	int CUSTOM_DIALOG_ID = 0;
	int downloadedSize = 0;
	int totalSize = 0;
	
	ConnectionCheck mConnectionCheck;
	
	TextView txt_Step;
	
	TextView cur_val;
	/**
	 * Kept from surfaceCreated; the player calls pass mSurfaceHolders, which is the same holder
	 * since this callback is registered only on it.
	 */
	SurfaceHolder holder1;
	String videoTitle;
	
	String selectedFileName;
	
	Handler handler;
	
	boolean dwnldVIDEO = false;
	
	String viewSource;
	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        activity = this.getActivity();
        // The keep-screen-on flag is added to the host activity's window, so it covers the whole
        // activity while it is shown.
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screenHeight=activity.getWindowManager().getDefaultDisplay().getHeight();
        mConnectionCheck = new ConnectionCheck(activity.getApplicationContext());
		// mPrefs and mPrefs1 both resolve to the same default preferences file.
		mPrefs =PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		mPrefs1 = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		// Title and learnId are read once from VideoHolderActivity statics, so they must be set
		// before this fragment is created.
		videoTitle=VideoHolderActivity.videoTitle;
		learnId = VideoHolderActivity.learnId;
	   }
    
    @Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
    	
    	
    	myVideoList=VideoHolderActivity.myList;
    	
    	
    	 // Inflated with a null root, so the layout's root layout_* attributes are not applied
    	 // from a parent here.
    	 viewMain = inflater.inflate(R.layout.baseball_video_player, null);
    	   controller= new VideoControllerView(activity);
    	   mSurfaceViews = (SurfaceView) viewMain.findViewById(R.id.videoSurface1);
    	   mSurfaceHolders = mSurfaceViews.getHolder();
    		// Registering the callback drives surfaceCreated, which can fill the step list and
    		// start a player once the surface exists.
    		mSurfaceHolders.addCallback(this);
    	    mSurfaceViews.setOnTouchListener(this);  
    	   
    	    TxtTitle = (TextView)viewMain.findViewById(R.id.txt_learn_topic);
    	    TxtLevel = (TextView)viewMain.findViewById(R.id.txt_learn_chapter);
    	  
    	    layoutParams = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.MATCH_PARENT,
    				LinearLayout.LayoutParams.WRAP_CONTENT);
    	    
    	    ll_dynamic_holder = (LinearLayout)viewMain.findViewById(R.id.ll_dynamic_holder);
    	    
    	    
    	    // A jump of 1 selects entry jump-1, that is index 0. For example, with jump 1 the
    	    // title comes from myList.get(0).
    	    if(VideoHolderActivity.jump==1){
    	    	
    	    	try {
   					
               	 
               	 	ll_dynamic_holder.removeAllViews();
               	 	
               	 	if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
						
						   
						    TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
		    	    		// Both branches produce the same level text, the menu title in upper
		    	    		// case plus " 1", for example "learn" becomes "LEARN 1" and "practice"
		    	    		// becomes "PRACTICE 1".
		    	    		TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 1");
						   
						   
					   }else{
						   
						   TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
		    	    		TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"1");
		               }
               	 	
               		for (int i = 0; i < myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().size(); i++) {

                        txt_dynamic_steps = new TextView(getActivity());
                        // Each row gets the same view id, the entry's video id parsed as an int; a
                        // non-numeric id throws NumberFormatException, which the catch below
                        // prints.
                        txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.jump-1).getVideo_id()));
                        txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
                        txt_dynamic_steps.setTextSize(18);
                        txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
                        layoutParams.setMargins(0, 2, 0, 0);
                        // Row text is the step id, a dot and the name; a step with id 2 and name
                        // "Grip" shows "2. Grip".
                        txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_id()+". "+myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_name());

                        ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);

                     }
   					
   				} catch (Exception e) {
   					e.printStackTrace();
   				}
    	    }else{
               
               // Precondition for this branch: learnId must index myVideoList and the video id
               // must parse as an int, because there is no try block and any exception leaves
               // onCreateView.
               if(myVideoList.size()!=0){
        	   
               if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
   				
				   
				    TxtTitle.setText(myVideoList.get(VideoHolderActivity.learnId).getVideo_name());
    	    		TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 1");
				   
				   
			   }else{
				   
				   TxtTitle.setText(myVideoList.get(VideoHolderActivity.learnId).getVideo_name());
    	    		TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"1");
               }
               }
              
               if(myVideoList.size()!=0){
               
               // The loop bound, the row text and the view id use entry learnId.
               for (int i = 0; i < myVideoList.get(VideoHolderActivity.learnId).getStepsBean().size(); i++) {

                  
                   txt_dynamic_steps = new TextView(getActivity());
                   txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.learnId).getVideo_id()));
                   txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
                   txt_dynamic_steps.setTextSize(18);
                   txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
                   layoutParams.setMargins(0, 2, 0, 0);
                   txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.learnId).getStepsBean().get(i).getStep_id()+". "+myVideoList.get(VideoHolderActivity.learnId).getStepsBean().get(i).getStep_name());

                   ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);

               }
               
            }
    	    }
    	    
    	    return viewMain;
    }
    
   
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// The page number is taken from jump1 on each visibility change, and the branches
			// below key off it.
			VideoHolderActivity.pageno=VideoHolderActivity.jump1;
			myVideoList=VideoHolderActivity.myList;
			
	    if(VideoHolderActivity.pageno ==0){
	    	
				// The page-0 steps and video load here only while lrn_first1 is false; when it is
				// true, surfaceCreated handles autoplay instead.
				if(!CommonCondition.lrn_first1){
					
					// Any exception in this block, such as an index outside the list or a null
					// view field, is printed and skipped, so the page may show no steps.
					try {
   					
               	 
               	 	ll_dynamic_holder.removeAllViews();
               	 	
               	 	if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
						
						   
						    TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
		    	    		TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 1");
						   
						   
					   }else{
						   
						   TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
		    	    		TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"1");
		               }
               	 	
               		for (int i = 0; i < myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().size(); i++) {

                        txt_dynamic_steps = new TextView(getActivity());
                        txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.jump-1).getVideo_id()));
                        txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
                        txt_dynamic_steps.setTextSize(18);
                        txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
                        layoutParams.setMargins(0, 2, 0, 0);
                        txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_id()+". "+myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_name());

                        ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);

                     }
   					
   				} catch (Exception e) {
   					e.printStackTrace();
   				}
					
					// Clearing all five lrn_first flags makes the next visits to page 0 and page 1
					// take their loading branches rather than the surfaceCreated autoplay path.
					if (myVideoList.size() != 0) {
						
						CommonCondition.lrn_first1 = false;
						CommonCondition.lrn_first2 = false;
						CommonCondition.lrn_first3 = false;
						CommonCondition.lrn_first4 = false;
						CommonCondition.lrn_first5 = false;
						
						
						try {
	        					
	                    	 
	                    	 	// Clearing the holder again means the rows built just above from
	                    	 	// entry jump-1 are replaced by rows from entry pageno, which is 0
	                    	 	// here.
	                    	 	ll_dynamic_holder.removeAllViews();
	                    	 	
	                    	 	if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
	      						
	      						   
	      						    TxtTitle.setText(myVideoList.get(VideoHolderActivity.pageno).getVideo_name());
	        	    	    		TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 1");
	      						   
	      						   
	      					   }else{
	      						   
	      						   TxtTitle.setText(myVideoList.get(VideoHolderActivity.pageno).getVideo_name());
	        	    	    		TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"1");
	      		               }
	                    	 	
	                    		for (int i = 0; i <  myVideoList.get(VideoHolderActivity.pageno).getStepsBean().size(); i++) {

	                             txt_dynamic_steps = new TextView(getActivity());
	                             txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.pageno).getVideo_id()));
	                             txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
	                             txt_dynamic_steps.setTextSize(18);
	                             txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
	                             layoutParams.setMargins(0, 2, 0, 0);
	                             txt_dynamic_steps.setText( myVideoList.get(VideoHolderActivity.pageno).getStepsBean().get(i).getStep_id()+". "+ myVideoList.get(VideoHolderActivity.pageno).getStepsBean().get(i).getStep_name());

	                             ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);

	                          }
	                    		
	                    		// Only the titles "learn" and "practice" pick an asset; any other
	                    		// title leaves no player created, and any player made before stays
	                    		// in place.
	                    		if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
	                    			
	                    			// openFd works only for assets stored uncompressed in the APK;
	                    			// otherwise it throws IOException, which the catch below
	                    			// prints.
	                    			AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_model_swing.mp4");
	                    			IntializeMediaPlayer(mSurfaceHolders,afd);
	                    			
	                    		}else if(BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")){
	                    			
	                    			AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_stop_bat_drill.mp4");
	                    			IntializeMediaPlayer(mSurfaceHolders,afd);
	                    			
	                    		}
	      					
	      				} catch (Exception e) {
	      					e.printStackTrace();
	      				}
					}
					

				}
	    }else if(VideoHolderActivity.pageno ==1){
	    	
	    	// Page 1 also tests lrn_first1, and its rows come from entry jump-1 rather than from
	    	// pageno.
	    	if(!CommonCondition.lrn_first1){
				try {
	   					
	               	 
	               	 	ll_dynamic_holder.removeAllViews();
	               	 	
	               	 	if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
	   						
	   						   
	   						    TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
	    	    	    		TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 1");
	   						   
	   						   
	   					   }else{
	   						   
	   						   TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
	    	    	    		TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"1");
	   		               }
	               	 	
	               		for (int i = 0; i < myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().size(); i++) {

	                        txt_dynamic_steps = new TextView(getActivity());
	                        txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.jump-1).getVideo_id()));
	                        txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
	                        txt_dynamic_steps.setTextSize(18);
	                        txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
	                        layoutParams.setMargins(0, 2, 0, 0);
	                        txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_id()+". "+myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_name());

	                        ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);

	                     }
	               		
	               		if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
	               			
	               			AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_model_swing.mp4");
	               			IntializeMediaPlayer(mSurfaceHolders,afd);
	               			
	               		}else if(BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")){
	               			
	               			AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_stop_bat_drill.mp4");
	               			IntializeMediaPlayer(mSurfaceHolders,afd);
	               			
	               		}
	   					
	   				} catch (Exception e) {
	   				}
			}
	    }
		else{
			
				// Any page number other than 0 or 1 frees the shared player and clears stopping.
				releaseMediaPlayers();
	    		stopping = false;
			
	    }
        
        
    }else{
			    
	    // Leaving the page frees the shared player, so swiping away stops playback at once.
	    releaseMediaPlayers();
	    
	   }
      
   }
	
	
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		
	}
	
	@Override
    public void onDetach() {
        super.onDetach();
      
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        
        	// The view and its surface go away here, so the player that draws on that surface is
        	// freed with them.
        	releaseMediaPlayers();
            stopping = false;
            
        }
    
    
    @Override
	public void onResume() {
    	super.onResume();
    	
	}
    
    @Override
    public void onPause() {
        super.onPause();
        
        // Pausing frees the player and onResume does not rebuild it; in this class a new player is
        // made only from setUserVisibleHint or surfaceCreated.
        releaseMediaPlayers();
        
    }
	
	@Override
    public void onStop() {
        super.onStop();
    }
	
	@Override
    public void onDestroy() {
    	super.onDestroy();
    	// Freeing again is harmless, since releaseMediaPlayers skips a null player.
    	releaseMediaPlayers();
    	stopping = false;
    	
    
    }
	
    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    	
          
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
    	
    }

    
   
	@Override
	public void surfaceCreated(SurfaceHolder Holder) {
		
		// Holder is the same object as mSurfaceHolders, which is what the player calls below use.
		holder1 = Holder;
		
		// Autoplay on page 0 needs lrn_first1 set and a non-empty list; the clip is a bundled asset,
		// so no network. Only a "learn" or "practice" menu title selects an asset.
		if (VideoHolderActivity.pageno == 0 && CommonCondition.lrn_first1
				&& myVideoList.size()!=0) {
				try {
    	    	
                               if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
                            	   
                                   
                            	   AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_model_swing.mp4");
                            	   IntializeMediaPlayer(mSurfaceHolders,afd);
                                   
                                   
                               }else if(BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")){
                            	   
                            	   
                            	   AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_stop_bat_drill.mp4");
                            	   IntializeMediaPlayer(mSurfaceHolders,afd);
                            	   
                            }
					
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		
		// If both the autoplay block above and this branch run, the second IntializeMediaPlayer
		// call releases the player made by the first before it builds its own.
		if(VideoHolderActivity.jump==1){
			
			try {
					
             	 
             	 	ll_dynamic_holder.removeAllViews();
             	 	
             	 	if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
						
						   
						    TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
		    	    		TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 1");
						   
						   
					   }else{
						   
						   TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
		    	    		TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"1");
		               }
             	 	
             		for (int i = 0; i < myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().size(); i++) {

                      txt_dynamic_steps = new TextView(getActivity());
                      txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.jump-1).getVideo_id()));
                      txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
                      txt_dynamic_steps.setTextSize(18);
                      txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
                      layoutParams.setMargins(0, 2, 0, 0);
                      txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_id()+". "+myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_name());

                      ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);

                    }
             	 	
             	 if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
					
                     
                 	AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_model_swing.mp4");
                 	IntializeMediaPlayer(mSurfaceHolders,afd);
                        
                         
                 }else if(BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")){
                 	
                 	AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_stop_bat_drill.mp4");
                 	IntializeMediaPlayer(mSurfaceHolders,afd);
                  }
             	 
					
					
				} catch (Exception e) {
				}
		}
		
	}
	
	/**
	 * Callers pass the holder of mSurfaceViews. The player held before is released, and a new one
	 * takes the static reference.
	 */
	public void IntializeMediaPlayer(SurfaceHolder holder,AssetFileDescriptor afd)
	{
		// Clearing the requested orientation lets the system pick the orientation again before the
		// video loads.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		// The previous shared player, whichever instance made it, is freed before the static
		// reference is overwritten.
		releaseMediaPlayers();
		mMediaPlayers = new MediaPlayer();
		try {
			// Offset and length limit reading to the asset's own bytes inside the APK file that
			// the descriptor opens.
			mMediaPlayers.setDataSource(
					afd.getFileDescriptor(),
					afd.getStartOffset(),
					afd.getLength()
					);
			// Closing the descriptor as soon as setDataSource returns is allowed, because the
			// player keeps its own reference to the data.
			afd.close();
			
			mMediaPlayers.setDisplay(holder);
			// prepare() is synchronous and blocks the calling thread, here the UI thread, until
			// the clip is ready.
			mMediaPlayers.prepare();
			mMediaPlayers.setOnBufferingUpdateListener(VideoPlayerFragment1.this);
			mMediaPlayers.setOnCompletionListener(VideoPlayerFragment1.this);
			mMediaPlayers.setOnPreparedListener(VideoPlayerFragment1.this);
			mMediaPlayers.setOnVideoSizeChangedListener(VideoPlayerFragment1.this);
		} catch (IllegalArgumentException e) {
			// Any of these failures is only printed; mMediaPlayers then keeps the player that was
			// not prepared, so later control calls act on it.
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	 /**
	  * Nulling the field after release is what lets the control methods below catch
	  * NullPointerException and return their defaults.
	  */
	 private void releaseMediaPlayers() {
	        if (mMediaPlayers != null) {
	            mMediaPlayers.release();
	            mMediaPlayers = null;
	        }
	 }

	    /**
	     * The percentage is ignored; getBufferPercentage reports 0 as a constant.
	     */
	    @Override
	    public void onBufferingUpdate(MediaPlayer mp, int percent) {
	    }

	    /**
	     * Completion leaves the player in place; it is freed only by the page-change and lifecycle
	     * paths.
	     */
	    @Override
	    public void onCompletion(MediaPlayer mp) {
	    }

	    @Override
	    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	        // A size change also runs startVideoPlayback, so the controller binding and the seek
	        // to 1 ms can happen more than once for one clip.
	        startVideoPlayback(mp);
	    }

	    @Override
	    public void onPrepared(MediaPlayer mp) {
	        startVideoPlayback(mp);
	    }

	    /**
	     * Binds the controller and seeks to the start, but does not call start; playback begins
	     * through this fragment's start().
	     */
	    private void startVideoPlayback(MediaPlayer mp) {
	    	
	    	// Callbacks from a player that has since been released and replaced fail this identity
	    	// check and are ignored.
	    	if(mp == mMediaPlayers){
            
	    	controller.setMediaPlayer(this);
	    	controller.setAnchorView((FrameLayout) viewMain.findViewById(R.id.videoSurfaceController));
            // A seek to 1 ms moves to the opening of the clip while the player stays paused.
            mMediaPlayers.seekTo(1);
	    	}
	    }


		@Override
		public boolean canPause() {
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


		/**
		 * Reports -1 while no player exists, because the null field makes the call throw and the
		 * catch returns -1.
		 */
		@Override
		public long getCurrentPosition() {
			
			try {
				
				return mMediaPlayers.getCurrentPosition();
				
			} catch (NullPointerException e) {
				return -1;
			}
		}


		@Override
		public long getDuration() {
			try {
				
				// Returns -1 in the same way when the shared player has been freed.
				return mMediaPlayers.getDuration();
				
			} catch (NullPointerException e) {
				return -1;
			}
			
		}


		/**
		 * Reports false while no player exists.
		 */
		@Override
		public boolean isPlaying() {
			try {
				return mMediaPlayers.isPlaying();
			} catch (NullPointerException e) {
				return false;
			}
			
		}


		/**
		 * Pause, seek and start do nothing while no player exists; the NullPointerException is
		 * swallowed.
		 */
		@Override
		public void pause() {
			try {
				
				mMediaPlayers.pause();
				
			} catch (NullPointerException e) {
			}
			
		}


		

		@Override
		public void seekTo(int pos) {
			try {
				
				 mMediaPlayers.seekTo(pos);
				
			} catch (NullPointerException e) {
			}
			
		}


		@Override
		public void start() {
			try {
				
				 mMediaPlayers.start();
				
			} catch (NullPointerException e) {
			}
			
		}


		@Override
		public boolean onTouch(View v, MotionEvent event) {
		     // Only touches on the video surface show the controller, and false is returned so the
		     // event is not consumed.
		     switch (v.getId()) {
		        case R.id.videoSurface1: {
		            controller.show();
		            return false;
		        }
		    }
			return false;
		}
}
