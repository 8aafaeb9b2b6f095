/*
 * Shows the second page of the trainer video set: a fixed title, a level and four fitting-step
 * texts above a SurfaceView that plays a fitting clip from the app's assets. It follows the first
 * page's flow but is keyed to phtid 1, CommonCondition.pht_first2 and jump 2. setUserVisibleHint
 * or surfaceCreated opens the asset and calls IntializeMediaPlayer, while other visibility changes
 * and onPause, onDestroyView and onDestroy release the player. mMediaPlayers here is a static
 * field separate from VideoPHTFragment1's, so releasing it leaves that page's player alone. When
 * the player reports prepared or a size change, a VideoControllerView is bound to this fragment,
 * which forwards its control calls to that player.
 */
package com.solvodor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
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

import com.solvodor.application.R;
import com.solvodor.application.VideoControllerView;
import com.solvodor.application.VideoHolderActivity;
import com.solvodor.application.VideoHolderPHTActivity;
import com.solvodor.bean.VideoCatBean;
import com.solvodor.connection.ConnectionCheck;
import com.solvodor.constants.CommonCondition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as surface callback, player listener, touch listener and controller backend for its own
 * clip.
 */
public class VideoPHTFragment2 extends Fragment implements
		SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener, View.OnTouchListener,
		VideoControllerView.MediaPlayerControl {

	Activity activity;
	/**
	 * One player shared by every instance of this class. It is null when none is loaded, which the
	 * control methods detect by catching NullPointerException.
	 */
	public static MediaPlayer mMediaPlayers = null;
	public static final int MEDIA_TYPE_VIDEO = 2;
	public static File SDCardRoot = null;
	int i;
	ConnectionCheck mConnectionCheck;
	Context contxt;
	TextView txt_Step, TxtTitle, TxtLevel, TxtAppTitle, cur_val;
	String videoTitle, video_path;
	File dwnldedfiles;

	ProgressBar pb;
	ProgressDialog pd;
	long lastPosition;

	private SurfaceView mSurfaceViews;
	private SurfaceHolder mSurfaceHolders;
	View viewMain;
	int speed = 1;
	boolean exist;
	boolean sliderOpened;
	File[] fileList;
	public static FrameLayout FLContainer;
	LinearLayout ll_dynamic_holder;

	LinearLayout.LayoutParams layoutParams;
	int learnId;
	Handler handler;
	String viewSource;
	SharedPreferences mPrefs;
	int CUSTOM_DIALOG_ID = 0;
	int downloadedSize = 0;
	int totalSize = 0;
	String selectedFileName;
	boolean dwnldVIDEO = false;
	static boolean dwnld1;
	static float per;
	static String videoName;
	ArrayList<VideoCatBean> myVideoList;
	int screenHeight;
	Dialog dilog;
	ArrayList<String> files;
	public static boolean rotation;

	VideoControllerView controller;

	SharedPreferences mPrefs1;

	TextView txt_step1, txt_step2, txt_step3, txt_step4;
	public static boolean once=false;
	/**
	 * Copies the host activity's static list, title and id at creation. The screen stays on for
	 * the whole window, because this fragment never clears the flag.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		activity = getActivity();
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		screenHeight=getActivity().getWindowManager().getDefaultDisplay().getHeight();
		myVideoList = VideoHolderActivity.myList;
		mConnectionCheck = new ConnectionCheck(activity.getApplicationContext());

		mPrefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		mPrefs1 = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		videoTitle = VideoHolderActivity.videoTitle;
		learnId = VideoHolderActivity.learnId;

	}// onCreate

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent; the fragment manager attaches the returned view.
		viewMain = inflater.inflate(R.layout.baseball_video_power_hip, null);
		controller = new VideoControllerView(activity);
		mSurfaceViews = (SurfaceView) viewMain.findViewById(R.id.videoSurface1);
		mSurfaceHolders = mSurfaceViews.getHolder();
		// Needed so that surfaceCreated runs and can start the clip once the surface is ready.
		mSurfaceHolders.addCallback(this);
		mSurfaceViews.setOnTouchListener(this);
		TxtAppTitle = (TextView) viewMain.findViewById(R.id.txt_app_title);
		TxtTitle = (TextView) viewMain.findViewById(R.id.txt_learn_topic);
		TxtLevel = (TextView) viewMain.findViewById(R.id.txt_learn_chapter);
		txt_step1 = (TextView) viewMain.findViewById(R.id.txt_pht_step1);
		txt_step2 = (TextView) viewMain.findViewById(R.id.txt_pht_step2);
		txt_step3 = (TextView) viewMain.findViewById(R.id.txt_pht_step3);
		txt_step4 = (TextView) viewMain.findViewById(R.id.txt_pht_step4);

		// These texts cover the first showing; setUserVisibleHint writes the same values again
		// before playing.
		TxtTitle.setText("Put it On");
		TxtLevel.setText("Power Hip Trainer 2");
		txt_step1.setText("1. Logo Up, Wear Over Hips & Butt");
		txt_step2.setText("2. Make Hip Strap Tight");
		txt_step3.setText("3. Thigh Cuffs Up & Snug Adjustment");
		txt_step4.setText("4. Pull Trainer Straps Down Firm");
		return viewMain;
	}// onCreateView

	/**
	 * This may run before onCreateView. The null views then make the try block throw, and the
	 * failure is only printed.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// phtid 1 with pht_first2 false resets the flags, rewrites the texts and plays, while
			// phtid 1 with pht_first2 true leaves playback to surfaceCreated. Otherwise jump 2
			// plays and anything else releases the player. For instance, phtid 3 with jump 2
			// plays, and phtid 3 with jump 0 releases.
			if(VideoHolderPHTActivity.phtid==1){
				if(!CommonCondition.pht_first2){
					// Clears every page's flag, not only this page's, so no page's surfaceCreated
					// takes its flag path afterwards.
					CommonCondition.pht_first1= false;
					CommonCondition.pht_first2= false;
					CommonCondition.pht_first3= false;
					CommonCondition.pht_first4= false;
					CommonCondition.pht_first5= false;
					CommonCondition.pht_first6= false;
					try {
						TxtTitle.setText("Put it On");
						TxtLevel.setText("Power Hip Trainer 2");
						txt_step1.setText("1. Logo Up, Wear Over Hips & Butt");
						txt_step2.setText("2. Make Hip Strap Tight");
						txt_step3.setText("3. Thigh Cuffs Up & Snug Adjustment");
						txt_step4.setText("4. Pull Trainer Straps Down Firm");
						// If the asset cannot be opened, the catch prints the error and no new
						// player is made.
						AssetFileDescriptor afd = getActivity().
								getAssets().openFd("baseball_hitting_put_it_on.mp4");
						IntializeMediaPlayer(mSurfaceHolders,afd);

					}  catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			else if(VideoHolderPHTActivity.jump == 2){
				try {
					AssetFileDescriptor afd = getActivity().
							getAssets().openFd("baseball_hitting_put_it_on.mp4");
					IntializeMediaPlayer(mSurfaceHolders,afd);

				}  catch (Exception e) {
					e.printStackTrace();
				}
			}			
			else{
				// The page is visible without being selected or jumped to, so a leftover player is
				// freed.
				releaseMediaPlayers();
			}
		}  
		else {
			releaseMediaPlayers();
		}
	}

	/**
	 * A public no-argument constructor, used when the system re-creates the fragment.
	 */
	public VideoPHTFragment2() {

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
		// The surface goes with the view, so its player is freed here.
		releaseMediaPlayers();
	}

	@Override
	public void onResume() {
		// Nothing restarts here; the clip returns only through setUserVisibleHint or a new
		// surface.
		super.onResume();	}// --------onResume-----

	@Override
	public void onPause() {
		super.onPause();
		// A paused page holds no player.
		releaseMediaPlayers();
	}

	@Override
	public void onStop() {
		super.onStop();
	}// onStop

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseMediaPlayers();
	}// onDestroy

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
	}

	SurfaceHolder holder1;

	/**
	 * Mirrors setUserVisibleHint but needs pht_first2 to be true. The two ifs are independent, so
	 * phtid 1 with pht_first2 true and jump 2 loads the clip twice, the second load replacing the
	 * first.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		holder1 = holder;

		if(VideoHolderPHTActivity.phtid==1){
			if(CommonCondition.pht_first2){
				try {
					AssetFileDescriptor afd = getActivity().
							getAssets().openFd("baseball_hitting_put_it_on.mp4");
					IntializeMediaPlayer(mSurfaceHolders,afd);

				}  catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if(VideoHolderPHTActivity.jump == 2){
			try {
				AssetFileDescriptor afd = getActivity().
						getAssets().openFd("baseball_hitting_put_it_on.mp4");
				IntializeMediaPlayer(mSurfaceHolders,afd);

			}  catch (Exception e) {
				e.printStackTrace();
			}
		}	

	}// surfaceCreated

	/**
	 * Releases any earlier player, builds a new one over the asset's offset and length, attaches
	 * the surface and prepares synchronously. The listeners are attached after prepare returns.
	 * Exceptions are only printed, leaving the field pointing at a player that may not be
	 * prepared.
	 */
	public void IntializeMediaPlayer(SurfaceHolder surfaceHolder, AssetFileDescriptor afd) {
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		releaseMediaPlayers();
		mMediaPlayers = new MediaPlayer();

		try {
			mMediaPlayers.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),
					afd.getLength());
			// Closed once setDataSource has returned; the player no longer needs the descriptor.
			afd.close();
			mMediaPlayers.setDisplay(surfaceHolder);
			mMediaPlayers.prepare();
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

	/**
	 * Does nothing when no player is loaded, so each lifecycle callback may call it. Nulling the
	 * field marks the player as gone for the control methods.
	 */
	private void releaseMediaPlayers() {
		if (mMediaPlayers != null) {
			mMediaPlayers.release();
			mMediaPlayers = null;
		}

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}// onCompletion

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// Rebinds the controller and seeks again on each size change.
		startVideoPlayback(mp);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		startVideoPlayback(mp);
	}

	private void startVideoPlayback(MediaPlayer mp) {

		// Ignores callbacks from a player that a newer IntializeMediaPlayer call has replaced.
		if (mp == mMediaPlayers) {
			controller.setMediaPlayer(this);
			controller.setAnchorView ((FrameLayout) viewMain.findViewById(R.id.videoSurfaceController));
			// show the first frame without starting playback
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
		// Always 0, so the controller shows no buffering for these local clips.
		return 0;
	}

	@Override
	public long getCurrentPosition() {
		try{
			// Returns -1 when there is no player, caught as NullPointerException.
			return mMediaPlayers.getCurrentPosition();
		} catch (NullPointerException e) {  return -1; }
	}

	@Override
	public long getDuration() {
		try{
			return mMediaPlayers.getDuration();
		} catch (NullPointerException e) { return -1; }
	}

	@Override
	public boolean isPlaying() {
		try{
			// Reports not playing when there is no player.
			return mMediaPlayers.isPlaying();
		} catch (NullPointerException e) { return false; }
	}

	@Override
	public void pause() {
		try{
			mMediaPlayers.pause();
		}
		catch (NullPointerException e) { }
	}

	@Override
	public void seekTo(int pos) {
		try{
			mMediaPlayers.seekTo(pos);
		}
		catch (NullPointerException e) { }
	}

	@Override
	public void start() {
		try{
			// Unlike the first page, starting playback here sets no static playing flag.
			mMediaPlayers.start();
		}
		catch (NullPointerException e) { }
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the event is not consumed; every touch event on the surface shows the
		// controller.
		if(v.getId()==R.id.videoSurface1)
			controller.show();
		return false;
	}
}
