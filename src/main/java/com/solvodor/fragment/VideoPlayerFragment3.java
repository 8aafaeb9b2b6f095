/*
 * Shows one page of a baseball video screen: a title, a level label, a numbered list of steps
 * taken from VideoHolderActivity.myList, and a bundled MP4 clip drawn on a SurfaceView. Which list
 * entry is shown and when the clip loads depend on static state owned by other classes:
 * VideoHolderActivity.pageno, jump, jump1 and learnId, the CommonCondition.lrn_first flags, and
 * BaseballMenuActivity.MainMenuChoosedTitle, which picks the "learn" or "practice" clip. Loading
 * runs either from setUserVisibleHint or from surfaceCreated, and both go through
 * IntializeMediaPlayer. The prepare callbacks then pass through startVideoPlayback, which hooks up
 * the VideoControllerView. The player is released whenever the page is hidden or paused, or its
 * view or fragment is destroyed.
 */
package com.solvodor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

/**
 * Acts as its own surface callback, MediaPlayer listener, touch listener and
 * VideoControllerView.MediaPlayerControl, so the controller drives the player through the methods
 * at the end of this class.
 */
public class VideoPlayerFragment3 extends Fragment implements SurfaceHolder.Callback,
MediaPlayer.OnBufferingUpdateListener,	MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, 
MediaPlayer.OnVideoSizeChangedListener, View.OnTouchListener, VideoControllerView.MediaPlayerControl {

	int learnId;
	/**
	 * videoTitle is copied from VideoHolderActivity in onCreate.
	 */
	String viewSource,selectedFileName,videoTitle;;
	Activity activity;
	ProgressBar pb;
	File[] fileList;
	ArrayList<String> files;
	File dwnldedfiles;
	String video_path;
	VideoControllerView controller;
	public static boolean rotation;
	public static FrameLayout FLContainer;
	private SurfaceView mSurfaceViews;
	private SurfaceHolder mSurfaceHolders;
	static String videoName;
	SharedPreferences mPrefs,mPrefs1;
	SurfaceHolder holder1;
	ArrayList<VideoCatBean> myVideoList;
	/**
	 * Static, so one player slot is shared by every instance of this class; it is null whenever no
	 * player exists, which is why the control methods below guard against NullPointerException.
	 */
	public static MediaPlayer mMediaPlayers;
	ConnectionCheck mConnectionCheck;
	int screenHeight;
	/**
	 * A single params object is reused for every step TextView; setMargins is called with the same
	 * values each time.
	 */
	LinearLayout.LayoutParams layoutParams;
	private TextView txt_dynamic_steps;
	TextView TxtTitle, TxtLevel, txt_Step;
	public final static int MEDIA_TYPE_VIDEO = 2;
	LinearLayout ll_dynamic_holder;
	View viewMain;
	public static boolean once = false;
	int speed = 1,CUSTOM_DIALOG_ID = 0;
	Context contxt;
	boolean exist, sliderOpened;
	Handler handler;
	ProgressDialog pd;
	public static File SDCardRoot;
	TextView cur_val;
	Dialog dilog;
	static boolean dwnld1;
	int downloadedSize = 0;
	int i, totalSize = 0;
	boolean  dwnldVIDEO = false;
	long lastPosition;
	static float per;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = getActivity();
		// The flag is added to the host activity's window, so it affects the whole activity rather
		// than this page alone.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Display display = activity.getWindowManager()
				.getDefaultDisplay();
		screenHeight = display.getHeight();
		// Copies the reference rather than the contents, so entries are read from
		// VideoHolderActivity's list at the time of each lookup.
		myVideoList = VideoHolderActivity.myList;

		mConnectionCheck = new ConnectionCheck(activity.getApplicationContext());

		// Both fields get the default preferences of the same application context.
		mPrefs = PreferenceManager
				.getDefaultSharedPreferences(activity
						.getApplicationContext());
		mPrefs1 = PreferenceManager
				.getDefaultSharedPreferences(activity
						.getApplicationContext());
		videoTitle=VideoHolderActivity.videoTitle;
		learnId=VideoHolderActivity.learnId;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflating with a null parent means the root's layout_* attributes from XML are not
		// applied.
		viewMain = inflater.inflate(R.layout.baseball_video_player, null);

		controller = new VideoControllerView(activity);

		mSurfaceViews = (SurfaceView) viewMain
				.findViewById(R.id.videoSurface1);
		mSurfaceHolders = mSurfaceViews.getHolder();
		// Registering here makes surfaceCreated run once the surface exists, which is one of the
		// two places playback is set up.
		mSurfaceHolders.addCallback(this);
		mSurfaceViews.setOnTouchListener(this);

		TxtTitle = (TextView) viewMain
				.findViewById(R.id.txt_learn_topic);
		TxtLevel = (TextView) viewMain
				.findViewById(R.id.txt_learn_chapter);

		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		ll_dynamic_holder = (LinearLayout) viewMain
				.findViewById(R.id.ll_dynamic_holder);

		// On page 2 the entry at index jump-1 is shown; for example jump = 3 shows
		// myVideoList.get(2). The try catches a bad index or a non-numeric video id, and any steps
		// after the failure are not added.
		if(VideoHolderActivity.pageno==2){

			try{

					// Clears earlier step rows so that rebuilding the list does not duplicate
					// them.
					ll_dynamic_holder.removeAllViews();
					if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
						TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
						// The level label is the menu title in upper case plus " 3", for example
						// "learn" becomes "LEARN 3".
						TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 3");
					}
					else{
						TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
						TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 3");	
					}


					// Adds one row per step, each labelled "step_id. step_name"; a step with id 1
					// and name "Grip" shows "1. Grip".
					for(int i=0;i<myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().size();i++){

						txt_dynamic_steps = new TextView(
								getActivity());
						// Each row gets the entry's video id parsed as an int, so every row in the
						// list shares one id; a non-numeric id throws NumberFormatException.
						txt_dynamic_steps.setId(Integer
								.parseInt(myVideoList.get(VideoHolderActivity.jump-1)
										.getVideo_id()));
						txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
						txt_dynamic_steps.setTextSize(18);
						txt_dynamic_steps
						.setTextColor(Color
								.parseColor("#ffffff"));
						layoutParams.setMargins(0, 2, 0, 0);
						txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_id()+". "+myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_name());
						ll_dynamic_holder.addView(txt_dynamic_steps,	layoutParams);	

					}

				}catch(Exception e){
					e.printStackTrace();
				}
		}
		else{
		
				// The size check covers only the empty list; the index used is
				// VideoHolderActivity.learnId.
				if (myVideoList.size() != 0){
					if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
						TxtTitle.setText(myVideoList.get(VideoHolderActivity.learnId).getVideo_name());
						TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 3");
					}
					else{
						TxtTitle.setText(myVideoList.get(VideoHolderActivity.learnId).getVideo_name());
						TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 3");	
					}
					
					if(myVideoList.size() != 0){
						for(int i=0;i<myVideoList.get(VideoHolderActivity.learnId).getStepsBean().size();i++){

							txt_dynamic_steps = new TextView(
									getActivity());
							txt_dynamic_steps.setId(Integer
									.parseInt(myVideoList.get(VideoHolderActivity.learnId)
											.getVideo_id()));
							txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
							txt_dynamic_steps.setTextSize(18);
							txt_dynamic_steps
							.setTextColor(Color
									.parseColor("#ffffff"));
							layoutParams.setMargins(0, 2, 0, 0);
							txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.learnId).getStepsBean().get(i).getStep_id()+". "+myVideoList.get(VideoHolderActivity.learnId).getStepsBean().get(i).getStep_name());
							ll_dynamic_holder.addView(txt_dynamic_steps,	layoutParams);	

						}
					}
				}
		}
		
		return viewMain;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs when the page becomes visible: pageno is taken from jump1, then pages 2 and 3
		// rebuild the text and maybe load a clip, and any other page releases the player.
		if (isVisibleToUser==true) {
			VideoHolderActivity.pageno=VideoHolderActivity.jump1;
			if(VideoHolderActivity.pageno==2){
				// This block runs only when lrn_first3 is false. If the view has not been created
				// yet, ll_dynamic_holder is null and the NullPointerException is caught below.
				if(!CommonCondition.lrn_first3){
					try{
						ll_dynamic_holder.removeAllViews();
						if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
							TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
							TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 3");
						}
						else{
							TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
							TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 3");	
						}


						for(int i=0;i<myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().size();i++){

							txt_dynamic_steps = new TextView(
									getActivity());
							txt_dynamic_steps.setId(Integer
									.parseInt(myVideoList.get(VideoHolderActivity.jump-1)
											.getVideo_id()));
							txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
							txt_dynamic_steps.setTextSize(18);
							txt_dynamic_steps
							.setTextColor(Color
									.parseColor("#ffffff"));
							layoutParams.setMargins(0, 2, 0, 0);
							txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_id()+". "+myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_name());
							ll_dynamic_holder.addView(txt_dynamic_steps,	layoutParams);	

						}

					}catch(Exception e){
						e.printStackTrace();
					}
					// Clears all five first-visit flags, then rebuilds the step list again, this
					// time from index pageno. With pageno = 2 that is myVideoList.get(2), which
					// overwrites the rows built just above.
					if(myVideoList.size()!=0){
						CommonCondition.lrn_first1=false;
						CommonCondition.lrn_first2=false;
						CommonCondition.lrn_first3=false;
						CommonCondition.lrn_first4=false;
						CommonCondition.lrn_first5=false;
						try{
							ll_dynamic_holder.removeAllViews();
							if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
								TxtTitle.setText(myVideoList.get(VideoHolderActivity.pageno).getVideo_name());
								TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 3");
							}
							else{
								TxtTitle.setText(myVideoList.get(VideoHolderActivity.pageno).getVideo_name());
								TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 3");	
							}


							for(int i=0;i<myVideoList.get(VideoHolderActivity.pageno).getStepsBean().size();i++){

								txt_dynamic_steps = new TextView(
										getActivity());
								txt_dynamic_steps.setId(Integer
										.parseInt(myVideoList.get(VideoHolderActivity.pageno)
												.getVideo_id()));
								txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
								txt_dynamic_steps.setTextSize(18);
								txt_dynamic_steps
								.setTextColor(Color
										.parseColor("#ffffff"));
								layoutParams.setMargins(0, 2, 0, 0);
								txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.pageno).getStepsBean().get(i).getStep_id()+". "+myVideoList.get(VideoHolderActivity.pageno).getStepsBean().get(i).getStep_name());
								ll_dynamic_holder.addView(txt_dynamic_steps,	layoutParams);	

							}
							try {

								// "learn" picks the elbow-to-hip clip and "practice" the tee-drill
								// clip; any other menu title loads nothing, so the previous player
								// stays as it was.
								if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
									// openFd works only on assets stored uncompressed in the
									// package; a failure throws an IOException, which is caught
									// below.
									AssetFileDescriptor descriptor = getActivity().getAssets().openFd("baseball_hitting_elbow_to_hip.mp4");
									IntializeMediaPlayer(mSurfaceHolders, descriptor);
								}
								else if(BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")){
									AssetFileDescriptor descriptor = getActivity().getAssets().openFd("baseball_hitting_hitting_off_tee_drill.mp4");
									IntializeMediaPlayer(mSurfaceHolders, descriptor);
								}else{}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			}
			else if(VideoHolderActivity.pageno==3){

				// Page 3 repeats the page 2 rebuild from index jump-1 and loads the clip in the
				// same try; any exception here is discarded without a trace.
				if(!CommonCondition.lrn_first3){
					try{
						ll_dynamic_holder.removeAllViews();
						if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
							TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
							TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 3");
						}
						else{
							TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
							TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 3");	
						}


						for(int i=0;i<myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().size();i++){

							txt_dynamic_steps = new TextView(
									getActivity());
							txt_dynamic_steps.setId(Integer
									.parseInt(myVideoList.get(VideoHolderActivity.jump-1)
											.getVideo_id()));
							txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
							txt_dynamic_steps.setTextSize(18);
							txt_dynamic_steps
							.setTextColor(Color
									.parseColor("#ffffff"));
							layoutParams.setMargins(0, 2, 0, 0);
							txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_id()+". "+myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_name());
							ll_dynamic_holder.addView(txt_dynamic_steps,	layoutParams);	

						}

						if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
							AssetFileDescriptor descriptor = getActivity().getAssets().openFd("baseball_hitting_elbow_to_hip.mp4");
							IntializeMediaPlayer(mSurfaceHolders, descriptor);
						}
						else if(BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")){
							AssetFileDescriptor descriptor = getActivity().getAssets().openFd("baseball_hitting_hitting_off_tee_drill.mp4");
							IntializeMediaPlayer(mSurfaceHolders, descriptor);
						}else{}

					}catch(Exception e){

					}
				}
			}
			else{
				// Leaving for any page other than 2 or 3 releases the shared player.
				releaseMediaPlayers();
			}
		} 
		else{
			// Hidden pages release the player, so a clip never keeps playing off screen.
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
		// releaseMediaPlayers checks for null, so the repeated calls from onPause, onDestroyView
		// and onDestroy are harmless.
		releaseMediaPlayers();
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		releaseMediaPlayers();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseMediaPlayers();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// holder1 keeps the holder, but loading below uses mSurfaceHolders, the holder registered
		// in onCreateView.
		holder1 = holder;	
		// Loading here guarantees the player is given a holder whose surface already exists. The
		// first branch covers the first visit to page 2, when lrn_first3 is still set.
		if(VideoHolderActivity.pageno==2 && CommonCondition.lrn_first3){
				// First-visit playback on page 2 requires a non-empty list; the clip is a local
				// asset.
				if(myVideoList.size()!=0){
					try {

						if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
							AssetFileDescriptor descriptor = getActivity().getAssets().openFd("baseball_hitting_elbow_to_hip.mp4");
							IntializeMediaPlayer(mSurfaceHolders, descriptor);
						}
						else if(BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")){
							AssetFileDescriptor descriptor = getActivity().getAssets().openFd("baseball_hitting_hitting_off_tee_drill.mp4");
							IntializeMediaPlayer(mSurfaceHolders, descriptor);
						}else{}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		}else if (VideoHolderActivity.jump==3){
			
			try{
			ll_dynamic_holder.removeAllViews();
			if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
				TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
				TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 3");
			}
			else{
				TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
				TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" 3");	
			}


			for(int i=0;i<myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().size();i++){

				txt_dynamic_steps = new TextView(
						getActivity());
				txt_dynamic_steps.setId(Integer
						.parseInt(myVideoList.get(VideoHolderActivity.jump-1)
								.getVideo_id()));
				txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
				txt_dynamic_steps.setTextSize(18);
				txt_dynamic_steps
				.setTextColor(Color
						.parseColor("#ffffff"));
				layoutParams.setMargins(0, 2, 0, 0);
				txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_id()+". "+myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_name());
				ll_dynamic_holder.addView(txt_dynamic_steps,	layoutParams);	

			}
			

			if(BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")){
				AssetFileDescriptor descriptor = getActivity().getAssets().openFd("baseball_hitting_elbow_to_hip.mp4");
				IntializeMediaPlayer(mSurfaceHolders, descriptor);
			}
			else if(BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")){
				AssetFileDescriptor descriptor = getActivity().getAssets().openFd("baseball_hitting_hitting_off_tee_drill.mp4");
				IntializeMediaPlayer(mSurfaceHolders, descriptor);
			}else{}
			}catch(Exception e){
				
			}
		}
	}

	/**
	 * Builds a new player from an asset descriptor and draws it on the given holder. Any player
	 * already held in mMediaPlayers is released and replaced.
	 */
	public void IntializeMediaPlayer(SurfaceHolder holder, AssetFileDescriptor descriptor){

		// Freeing the old player first keeps at most one native player alive through the static
		// slot.
		releaseMediaPlayers();
		mMediaPlayers = new MediaPlayer();

		try {

			// The offset and length select the clip's bytes inside the package file that the
			// descriptor points into.
			mMediaPlayers.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			// Closing right after setDataSource is allowed; the player keeps its own reference to
			// the data.
			descriptor.close();
			mMediaPlayers.setDisplay(holder);
			// prepare() is synchronous and blocks the calling thread until the clip is ready. On
			// any caught exception the trace is printed and mMediaPlayers still holds the new
			// player.
			mMediaPlayers.prepare();
			// The listeners are attached after prepare, so startVideoPlayback is reached from
			// these callbacks, including onVideoSizeChanged.
			mMediaPlayers.setOnBufferingUpdateListener(this);
			mMediaPlayers.setOnCompletionListener(this);
			mMediaPlayers.setOnPreparedListener(this);
			mMediaPlayers.setOnVideoSizeChangedListener(this);

		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (SecurityException e) {

			e.printStackTrace();
		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}


	}

	private void releaseMediaPlayers() {

		if (mMediaPlayers != null) {
			// release() frees the native resources, and setting the field to null afterwards marks
			// the slot empty for the null checks elsewhere.
			mMediaPlayers.release();
			mMediaPlayers = null;
		}

	}

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {

	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

		// Size changes reach startVideoPlayback as well, so the controller setup can run more than
		// once for the same player.
		startVideoPlayback(mp);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		startVideoPlayback(mp);

	}

	private void startVideoPlayback(MediaPlayer mp) {

		// The identity check ignores callbacks from a player that has already been replaced in the
		// static slot.
		if (mp == mMediaPlayers ) {
			controller.setMediaPlayer(this);
			View anchorView = viewMain.findViewById(R.id.videoSurfaceController);
			// The controller attaches itself to the FrameLayout with id videoSurfaceController; a
			// view of another type would throw ClassCastException.
			controller.setAnchorView((FrameLayout) anchorView);

			// Moves to 1 ms without starting playback. The clip starts only when start() below is
			// called, and nothing else in this class calls mMediaPlayers.start().
			mMediaPlayers.seekTo(1);

		}

	}
	

	// implement function of mediaPlayerControl interface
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

		// Clips come from local assets, so no buffering progress is reported.
		return 0;
	}

	@Override
	public long getCurrentPosition() {
		// Returns -1 when no player exists, for example after a release.
		long result = -1;
		try {
			result = mMediaPlayers.getCurrentPosition();
		} catch (NullPointerException ex) {
		}
		return result;
	}

	@Override
	public long getDuration() {
		// Returns -1 when no player exists, just as getCurrentPosition does.
		long result = -1;
		try {
			result = mMediaPlayers.getDuration();
		} catch (NullPointerException ex) {
		}
		return result;
	}

	@Override
	public boolean isPlaying() {

		// Reports false when no player exists.
		boolean result = false;
		try {
			result = mMediaPlayers.isPlaying();
		} catch (NullPointerException ex) {

		}
		return result;
	}

	@Override
	public void pause() {

		try {
			// With no player the call is skipped without error.
			mMediaPlayers.pause();
		} catch (NullPointerException ex) {
		}
	}

	@Override
	public void seekTo(int miliPosition) {

		try {
			// With no player the call is skipped without error.
			mMediaPlayers.seekTo(miliPosition);
		} catch (NullPointerException ex) {
		}

	}
	
	@Override
	public void start() {

		try {
			// The only place in this class that starts playback. With no player the call is
			// skipped without error.
			mMediaPlayers.start();
		} catch (NullPointerException ex) {
		}

	}
	// implement function of onTouchListener Interface

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only the surface has this listener, so a tap on the video shows the controller.
		if (v.getId() == R.id.videoSurface1) {
			controller.show();
		}
		// Returning false does not consume the event and leaves it to the view's own handling.
		return false;
	}

	
}
