/*
 * Plays one bundled MP4 asset in a SurfaceView, with a VideoControllerView for the controls,
 * beside a fixed title and four step lines. Playback can be set up from setUserVisibleHint or from
 * surfaceCreated. Both read the static VideoHolderPHTActivity.phtid and jump values and
 * CommonCondition.pht_first6 to decide whether this page loads its video. IntializeMediaPlayer
 * replaces any earlier player and prepares the new one synchronously. The prepared or size-changed
 * callback then attaches the controller and shows the first frame. The player is released when the
 * page is hidden, paused or torn down, and the MediaPlayerControl methods allow for it being null.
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
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvodor.application.R;
import com.solvodor.application.VideoControllerView;
import com.solvodor.application.VideoControllerView.MediaPlayerControl;
import com.solvodor.application.VideoHolderActivity;
import com.solvodor.application.VideoHolderPHTActivity;
import com.solvodor.bean.VideoCatBean;
import com.solvodor.connection.ConnectionCheck;
import com.solvodor.constants.CommonCondition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoPHTFragment6 extends Fragment implements SurfaceHolder.Callback,
		OnBufferingUpdateListener, OnCompletionListener,
		OnPreparedListener, OnVideoSizeChangedListener, OnTouchListener, MediaPlayerControl {

	TextView TxtAppTitle, TxtTitle, TxtLevel;

	private SurfaceHolder mSurfaceHolders;
	private SurfaceView mSurfaceViews;
	/**
	 * Static, so one player is shared by every instance of this class. It is null whenever no
	 * video is loaded, which the control methods below depend on.
	 */
	public static MediaPlayer mMediaPlayers;
	public static boolean rotation = false;
	VideoControllerView controller;
	static boolean dwnld1;
	TextView cur_val;
	static float per;
	public static final int MEDIA_TYPE_VIDEO = 2;
	public static File SDCardRoot;
	Activity activity;
	String viewSource;
	Context contxt;
	Dialog dilog;
	File dwnldedfiles;
	ArrayList<String> files;
	ProgressBar pb;
	File[] fileList;
	Handler handler;
	ProgressDialog pd;
	LinearLayout.LayoutParams layoutParams;
	String selectedFileName;

	static String videoName;
	boolean exist, sliderOpened;
	LinearLayout ll_dynamic_holder;
	long lastPosition;
	public static FrameLayout FLContainer;
	ArrayList<VideoCatBean> myVideoList;
	int i;

	View viewMain;

	int screenHeight, speed = 1;
	String videoTitle;
	int learnId;

	ConnectionCheck mConnectionCheck;
	SharedPreferences mPrefs;
	SharedPreferences mPrefs1;
	String video_path;
	SurfaceHolder holder1;
	TextView txt_Step, txt_step1, txt_step2, txt_step3, txt_step4;
	int CUSTOM_DIALOG_ID = 0;
	int downloadedSize = 0;
	int totalSize = 0;
	boolean dwnldVIDEO = false;
	
	public static boolean once = false;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Set here, before onCreateView, because the controller is later built from this activity.
		activity = getActivity();

		// Adds the keep-screen-on flag to the host activity's window; nothing in this class clears
		// it.
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		screenHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight();

		// Copies references from static fields of VideoHolderActivity at the time this fragment is
		// created.
		myVideoList = VideoHolderActivity.myList;
		mConnectionCheck = new ConnectionCheck(activity.getApplicationContext());

		// mPrefs and mPrefs1 both read the application's default preferences.
		mPrefs = PreferenceManager
				.getDefaultSharedPreferences(activity.getApplicationContext());
		mPrefs1 = PreferenceManager
				.getDefaultSharedPreferences(activity.getApplicationContext());

		videoTitle = VideoHolderActivity.videoTitle;
		learnId = VideoHolderActivity.learnId;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with no parent, so no container layout parameters are applied to the root here.
		viewMain = inflater.inflate(R.layout.baseball_video_power_hip, null);



		controller = new VideoControllerView(activity);

		mSurfaceViews = (SurfaceView) viewMain.findViewById(R.id.videoSurface1);
		mSurfaceHolders = mSurfaceViews.getHolder();
		// Registering this fragment makes surfaceCreated run once the surface exists, the second
		// point where playback can be set up.
		mSurfaceHolders.addCallback(this);

		mSurfaceViews.setOnTouchListener(this);

		TxtAppTitle = (TextView) viewMain.findViewById(R.id.txt_app_title);

		TxtTitle = (TextView) viewMain.findViewById(R.id.txt_learn_topic);
		TxtLevel = (TextView) viewMain.findViewById(R.id.txt_learn_chapter);

		txt_step1 = (TextView) viewMain.findViewById(R.id.txt_pht_step1);
		txt_step2 = (TextView) viewMain.findViewById(R.id.txt_pht_step2);
		txt_step3 = (TextView) viewMain.findViewById(R.id.txt_pht_step3);
		txt_step4 = (TextView) viewMain.findViewById(R.id.txt_pht_step4);

		// These texts are set again in setUserVisibleHint for the phtid 5 case.
		TxtTitle.setText("Power Hitting");
		TxtLevel.setText("Power Hip Trainer 6");

		txt_step1.setText("1. No Bands");
		txt_step2.setText("2. 3-4 Sets, 5 Reps, 30-45 secs. btwn Sets");
		txt_step3.setText("3. Integrate with Practice Hitting Drills");
		txt_step4.setText("4. Focus on Power, Speed & Pop");

		return viewMain;

	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			
			// With phtid 5, the video loads here only while pht_first6 is false. When the flag is
			// true nothing happens here and surfaceCreated loads it instead. Example: with phtid 5
			// and pht_first6 false, all six flags are cleared, the texts are reset and the asset
			// is opened.
			if(VideoHolderPHTActivity.phtid == 5){
				if (!CommonCondition.pht_first6) {
					CommonCondition.pht_first1 = false;
					CommonCondition.pht_first2 = false;
					CommonCondition.pht_first3 = false;
					CommonCondition.pht_first4 = false;
					CommonCondition.pht_first5 = false;
					CommonCondition.pht_first6 = false;

					try {


						// An exception from these text views (when they are not yet set by
						// onCreateView) or from opening the asset is printed, leaving any current
						// player untouched.
						TxtTitle.setText("Power Hitting");
						TxtLevel.setText("Power Hip Trainer 6");

						txt_step1.setText("1. No Bands");
						txt_step2.setText("2. 3-4 Sets, 5 Reps, 30-45 secs. btwn Sets");
						txt_step3.setText("3. Integrate with Practice Hitting Drills");
						txt_step4.setText("4. Focus on Power, Speed & Pop");

						AssetFileDescriptor afd = getActivity().getAssets().openFd(
								"baseball_hitting_power.mp4");
						IntializeMediaPlayer(mSurfaceHolders, afd);
					} catch (Exception e) {

						e.printStackTrace();
					}
				}
			}else{
				// For any other phtid, jump decides: 6 loads this video, and any other value
				// releases the player so this page holds none.
				if(VideoHolderPHTActivity.jump ==6){
					try {
						
						AssetFileDescriptor afd = getActivity().getAssets().openFd(
								"baseball_hitting_power.mp4");
						IntializeMediaPlayer(mSurfaceHolders, afd);
					} catch (Exception e) {

						e.printStackTrace();
					}
				}else{
					releaseMediaPlayers();
				}
				
			}
		} else {

			
			// A hidden page always releases its player.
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
		releaseMediaPlayers();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		// onPause, onDestroyView and onDestroy all release; the later calls find the field null
		// and do nothing.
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

	/**
	 * Surface resizing and destruction are ignored; release is driven by visibility and lifecycle
	 * callbacks.
	 */
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// holder1 keeps the created holder, while the loads below pass mSurfaceHolders, the holder
		// this callback was registered on.
		holder1 = holder;
		System.out.println("Surface Created");

		// These two checks are independent. With phtid 5, pht_first6 true and jump 6, the asset is
		// opened twice, and the second IntializeMediaPlayer call releases the first player.
		if(VideoHolderPHTActivity.phtid == 5){
			if(CommonCondition.pht_first6){
				
				try {
					AssetFileDescriptor afd = getActivity().getAssets().openFd(
							"baseball_hitting_power.mp4");
					IntializeMediaPlayer(mSurfaceHolders, afd);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
		if(VideoHolderPHTActivity.jump ==6){
			try {
				AssetFileDescriptor afd = getActivity().getAssets().openFd(
						"baseball_hitting_power.mp4");
				IntializeMediaPlayer(mSurfaceHolders, afd);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Closes afd after setDataSource has read it. The start offset and length pick the video's
	 * bytes out of the packaged asset file.
	 */
	public void IntializeMediaPlayer(SurfaceHolder holder,
			AssetFileDescriptor afd) {

		// Lets the system choose the screen orientation again.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		// Releasing first keeps at most one player in the static field.
		releaseMediaPlayers();
		mMediaPlayers = new MediaPlayer();
		try {
			mMediaPlayers.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			afd.close();

			mMediaPlayers.setDisplay(holder);
			// prepare blocks until the player is ready. A failure anywhere in this block is
			// printed and leaves the new, unprepared player in mMediaPlayers until the next
			// release.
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

	private void releaseMediaPlayers() {

		// No-op when no player is held. Nulling the field after release makes later control calls
		// see null.
		if (mMediaPlayers != null) {
			mMediaPlayers.release();
			mMediaPlayers = null;
		}
	}

	public void onBufferingUpdate(MediaPlayer mp, int pos) {

	}

	public void onCompletion(MediaPlayer mp) {

	}

	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

		// Size-change and prepared notifications both lead to startVideoPlayback.
		startVideoPlayback(mp);
	}

	public void onPrepared(MediaPlayer mp) {
		startVideoPlayback(mp);
	}

	private void startVideoPlayback(MediaPlayer mp) {
		// Skips callbacks from a player that has since been replaced or released.
		if (mp == mMediaPlayers) {
			controller.setMediaPlayer(this);
			controller
					.setAnchorView((FrameLayout) viewMain
							.findViewById(R.id.videoSurfaceController));

			// Seeking to 1 ms shows the first frame without playing; playback waits for start().
			mMediaPlayers.seekTo(1);

		}
	}

	public boolean canPause() {

		return true;
	}

	public boolean canSeekBackward() {
		return true;
	}

	public boolean canSeekForward() {
		return true;
	}

	public int getBufferPercentage() {
		// Always 0, since the video comes from a local asset.
		return 0;
	}

	public long getCurrentPosition() {

		// Remains -1 when no player is held, since the NullPointerException is caught.
		long position = -1;

		try {
			position = mMediaPlayers.getCurrentPosition();
		} catch (NullPointerException ne) {

		}

		return position;
	}

	public long getDuration() {

		// Remains -1 without a player, as in getCurrentPosition.
		long duration = -1;
		try {
			duration = mMediaPlayers.getDuration();
		} catch (NullPointerException ne) {

		}
		return duration;
	}

	/**
	 * Reports false when no player exists.
	 */
	public boolean isPlaying() {
		boolean playing = false;
		try {
			playing = mMediaPlayers.isPlaying();
		} catch (NullPointerException ne) {

		}
		return playing;
	}

	public void pause() {

		try {

			// With no player, pause, seekTo and start have no effect.
			mMediaPlayers.pause();
		} catch (NullPointerException ne) {

		}

	}

	public void seekTo(int pos) {

		try {
			mMediaPlayers.seekTo(pos);

		} catch (NullPointerException ne) {

		}
	}

	public void start() {

		try {
			mMediaPlayers.start();
		} catch (NullPointerException ne) {

		}

	}

	public boolean onTouch(View v, MotionEvent event) {
		// Any touch on videoSurface1 brings up the controls.
		switch (v.getId()) {
		case R.id.videoSurface1:

			controller.show();
			break;

		}
		// Returning false leaves the touch unconsumed.
		return false;

	}

}
