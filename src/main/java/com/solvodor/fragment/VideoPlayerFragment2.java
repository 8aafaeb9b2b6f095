/*
 * Shows one video page: a title, a level label and a numbered list of steps taken from the static
 * video list in VideoHolderActivity, plus a video read from an app asset and drawn on a
 * SurfaceView. The entry shown comes from the static jump, jump1, pageno and learnId values of
 * VideoHolderActivity, and the asset from BaseballMenuActivity.MainMenuChoosedTitle. Loading
 * starts either in setUserVisibleHint or in surfaceCreated, depending on the page number and the
 * shared CommonCondition.lrn_first2 flag, and both paths go through IntializeMediaPlayer. The one
 * MediaPlayer lives in a static field, is released when the page is hidden, paused or destroyed,
 * and is driven by VideoControllerView through the MediaPlayerControl methods, which treat a
 * missing player as stopped.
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
 * The fragment is its own surface callback, player listener, touch listener and controller
 * backend, so every surface, player and touch event set up below comes back to this instance.
 */
public class VideoPlayerFragment2 extends Fragment implements
		SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, View.OnTouchListener,
		VideoControllerView.MediaPlayerControl {

	public static final int MEDIA_TYPE_VIDEO = 2;

	int learnId;
	String viewSource;

	public static FrameLayout FLContainer;

	ArrayList<VideoCatBean> myVideoList;
	View viewMain;

	Activity activity;
	Context contxt;
	/**
	 * Static, so one player is shared by every instance of this class; releaseMediaPlayers on any
	 * instance releases the player another instance created.
	 */
	public static MediaPlayer mMediaPlayers;
	static float per;
	public static boolean rotation;
	static boolean dwnld1;
	static String videoName;
	private SurfaceHolder mSurfaceHolders;
	private SurfaceView mSurfaceViews;
	String videoTitle;
	String video_path;
	TextView TxtTitle, TxtLevel;
	public static boolean once = false;
	boolean dwnldVIDEO = false;
	VideoControllerView controller;
	/**
	 * A single params object is reused for every step row; each loop sets the same top margin of 2
	 * on it before adding a row.
	 */
	LinearLayout.LayoutParams layoutParams;

	public static File SDCardRoot;
	String selectedFileName;
	int i;
	int speed = 1;
	int CUSTOM_DIALOG_ID = 0;
	int downloadedSize = 0;
	int totalSize = 0;
	ConnectionCheck mConnectionCheck;
	int screenHeight;
	Dialog dilog;
	ProgressBar pb;
	TextView cur_val;
	ProgressDialog pd;
	long lastPosition;
	boolean sliderOpened;
	TextView txt_Step;
	File dwnldedfiles;
	File[] fileList;
	ArrayList<String> files;
	Handler handler;
	boolean exist;
	SharedPreferences mPrefs, mPrefs1;
	LinearLayout ll_dynamic_holder;
	private TextView txt_dynamic_steps;

	public VideoPlayerFragment2() {

	}

	/**
	 * Reads the static state of VideoHolderActivity once; myVideoList refers to the same list
	 * object, so if VideoHolderActivity.myList is later reassigned this fragment keeps the old
	 * list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = getActivity();
		// Nothing in this class clears this flag, so it stays on the activity's window after the
		// fragment goes away.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
		myVideoList = VideoHolderActivity.myList;
		mConnectionCheck = new ConnectionCheck(activity.getApplicationContext());
		mPrefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		mPrefs1 = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		videoTitle = VideoHolderActivity.videoTitle;
		learnId = VideoHolderActivity.learnId;

	}

	/**
	 * Builds the header and step rows only; no player is created here, that waits for visibility
	 * or the surface.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewMain = inflater.inflate(R.layout.baseball_video_player, null);
		controller = new VideoControllerView(activity);

		mSurfaceViews = (SurfaceView) viewMain.findViewById(R.id.videoSurface1);
		mSurfaceHolders = mSurfaceViews.getHolder();
		mSurfaceHolders.addCallback(this);
		mSurfaceViews.setOnTouchListener(this);
		TxtTitle = (TextView) viewMain.findViewById(R.id.txt_learn_topic);
		TxtLevel = (TextView) viewMain.findViewById(R.id.txt_learn_chapter);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		ll_dynamic_holder = (LinearLayout) viewMain
				.findViewById(R.id.ll_dynamic_holder);
		// jump 1 selects entry jump - 1, the first one in the list.
		if (VideoHolderActivity.jump == 1) {
			try {
				ll_dynamic_holder.removeAllViews();
				// Both branches set the same texts; for a menu title of "learn" the level reads
				// "LEARN 2".
				if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {

					TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump - 1)
							.getVideo_name());
					TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase() + " 2");
				} else {
					TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump - 1)
							.getVideo_name());
					TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase() + " 2");
				}

				for (int i = 0; i < myVideoList.get(VideoHolderActivity.jump - 1)
						.getStepsBean().size(); i++) {
					txt_dynamic_steps = new TextView(getActivity());
					// Every row gets the same id, parsed from the entry's video id; a non-numeric
					// id throws NumberFormatException, which the catch below logs, keeping the
					// rows already added.
					txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(
							VideoHolderActivity.jump - 1).getVideo_id()));
					txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
					txt_dynamic_steps.setTextSize(18);
					txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));

					layoutParams.setMargins(0, 2, 0, 0);

					// Each row reads "step id. step name", for example "3. Load" for step id 3
					// named Load.
					txt_dynamic_steps.setText((myVideoList
							.get(VideoHolderActivity.jump - 1).getStepsBean()
							.get(i)).getStep_id()
							+ ". "
							+ (myVideoList
									.get(VideoHolderActivity.jump - 1).getStepsBean()
									.get(i)).getStep_name());
					ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Any other jump value uses learnId as the index; an empty list leaves the header and
			// steps blank.
			if (myVideoList.size() != 0) {
				if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {

					TxtTitle.setText(myVideoList.get(VideoHolderActivity.learnId)
							.getVideo_name());
					TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase() + " 2");
				} else {
					TxtTitle.setText(myVideoList.get(VideoHolderActivity.learnId)
							.getVideo_name());
					TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase() + " 2");
				}
				if (myVideoList.size() != 0) {
					for (int i = 0; i < myVideoList
							.get(VideoHolderActivity.learnId).getStepsBean()
							.size(); i++) {
						txt_dynamic_steps = new TextView(getActivity());
						// Here the row id comes from the entry at pageno while the text comes from
						// the entry at learnId, and there is no try, so a bad id or index escapes
						// onCreateView.
						txt_dynamic_steps
								.setId(Integer.parseInt(myVideoList.get(
										VideoHolderActivity.pageno).getVideo_id()));
						txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
						txt_dynamic_steps.setTextSize(18);
						txt_dynamic_steps.setTextColor(Color
								.parseColor("#ffffff"));

						layoutParams.setMargins(0, 2, 0, 0);

						txt_dynamic_steps.setText((myVideoList
								.get(VideoHolderActivity.learnId).getStepsBean()
								.get(i)).getStep_id()
								+ ". "
								+ (myVideoList
										.get(VideoHolderActivity.learnId)
										.getStepsBean().get(i)).getStep_name());
						ll_dynamic_holder.addView(txt_dynamic_steps,
								layoutParams);
					}
				}
			}
		}
		return viewMain;

	}

	/**
	 * Runs when the page is shown or hidden; only pages 1 and 2 load a video, any other page or a
	 * hidden page releases the shared player.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// pageno is copied from jump1 on each show, and surfaceCreated later reads this value.
			VideoHolderActivity.pageno = VideoHolderActivity.jump1;

			if (VideoHolderActivity.pageno == 1) {
				// Page 1 loads here only while lrn_first2 is false; when it is true surfaceCreated
				// does the loading instead.
				if (!CommonCondition.lrn_first2) {
					if (myVideoList.size() != 0) {
						// Clears all five shared flags, so other pages that read them see their
						// first-time state reset.
						CommonCondition.lrn_first1 = false;
						CommonCondition.lrn_first2 = false;
						CommonCondition.lrn_first3 = false;
						CommonCondition.lrn_first4 = false;
						CommonCondition.lrn_first5 = false;
						try {
							ll_dynamic_holder.removeAllViews();
							if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {

								// Page 1 uses index pageno, that is 1, the second entry in the
								// list.
								TxtTitle.setText(myVideoList.get(VideoHolderActivity.pageno)
										.getVideo_name());
								TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase() + " 2");
							} else {
								TxtTitle.setText(myVideoList.get(VideoHolderActivity.pageno)
										.getVideo_name());
								TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase() + " 2");
							}
							for (int i = 0; i < myVideoList.get(
									VideoHolderActivity.pageno).getStepsBean().size(); i++) {
								txt_dynamic_steps = new TextView(getActivity());
								txt_dynamic_steps.setId(Integer.parseInt(myVideoList
										.get(VideoHolderActivity.pageno).getVideo_id()));
								txt_dynamic_steps
										.setGravity(Gravity.CENTER_VERTICAL);
								txt_dynamic_steps.setTextSize(18);
								txt_dynamic_steps.setTextColor(Color
										.parseColor("#ffffff"));

								layoutParams.setMargins(0, 2, 0, 0);

								txt_dynamic_steps.setText((myVideoList.get(
										VideoHolderActivity.pageno).getStepsBean()
										.get(i)).getStep_id()
										+ ". "
										+ (myVideoList.get(VideoHolderActivity.pageno)
												.getStepsBean().get(i)).getStep_name());
								ll_dynamic_holder.addView(txt_dynamic_steps,
										layoutParams);
							}
							// "learn" plays the hip-turn asset and "practice" the bag-drill asset;
							// any other title loads nothing and leaves the current player as it
							// was.
							if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
								AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_hip_turn.mp4");
								
								IntializeMediaPlayer(mSurfaceHolders, afd);
							} else if (BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")) {
								AssetFileDescriptor fdd = getActivity().getAssets().openFd("baseball_hitting_hit_bag_drill.mp4");
								IntializeMediaPlayer(mSurfaceHolders, fdd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (VideoHolderActivity.pageno == 2) {
				// Page 2 indexes by jump - 1, not by pageno; with jump 2 that is entry 1.
				if (!CommonCondition.lrn_first2) {
					try {
						ll_dynamic_holder.removeAllViews();
						if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {

							TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump - 1)
									.getVideo_name());
							TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase() + " 2");
						} else {
							TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump - 1)
									.getVideo_name());
							TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase() + " 2");
						}

						for (int i = 0; i < myVideoList.get(
								VideoHolderActivity.jump - 1).getStepsBean().size(); i++) {
							txt_dynamic_steps = new TextView(getActivity());
							txt_dynamic_steps.setId(Integer.parseInt(myVideoList
									.get(VideoHolderActivity.jump - 1).getVideo_id()));
							txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
							txt_dynamic_steps.setTextSize(18);
							txt_dynamic_steps.setTextColor(Color
									.parseColor("#ffffff"));

							layoutParams.setMargins(0, 2, 0, 0);
							txt_dynamic_steps.setText((myVideoList
									.get(VideoHolderActivity.jump - 1).getStepsBean()
									.get(i)).getStep_id()
									+ ". "
									+ (myVideoList
											.get(VideoHolderActivity.jump - 1)
											.getStepsBean().get(i)).getStep_name());
							ll_dynamic_holder.addView(txt_dynamic_steps,
									layoutParams);
						}
						if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
							AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_hip_turn.mp4");
							
							IntializeMediaPlayer(mSurfaceHolders, afd);
						} else if (BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")) {
							AssetFileDescriptor fdd = getActivity().getAssets().openFd("baseball_hitting_hit_bag_drill.mp4");
							IntializeMediaPlayer(mSurfaceHolders, fdd);
						}
					} catch (Exception e) {

					}
				}

			} else {
				// Any page other than 1 or 2 drops the player.
				releaseMediaPlayers();
			}
		} else {
			// Leaving the page frees the player so sound does not keep running off screen.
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

	/**
	 * The view and its surface go away here, so the player bound to that surface is freed with it.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		releaseMediaPlayers();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Pausing frees the player rather than pausing it, so coming back needs another load through
	 * the visibility or surface path.
	 */
	@Override
	public void onPause() {
		super.onPause();

		releaseMediaPlayers();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * Extra release; it is harmless because releaseMediaPlayers returns early when the field is
	 * already null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseMediaPlayers();

	}

	/**
	 * Holds the holder from the latest surfaceCreated call; loading itself uses mSurfaceHolders.
	 */
	SurfaceHolder holder1;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * The surface can appear after setUserVisibleHint has run, so loading may happen here instead.
	 * Page 1 additionally requires a non-empty list.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// A player can only draw once the surface exists, so this callback is the first point
		// where setDisplay has a ready surface.
		holder1 = holder;
		if (VideoHolderActivity.pageno == 1) {

			// This takes the opposite value of lrn_first2 from setUserVisibleHint, so for page 1
			// only one of the two paths loads a video.
			if (CommonCondition.lrn_first2) {
				if (myVideoList.size() != 0) {

					try {
						if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
							
							AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_hip_turn.mp4");
							IntializeMediaPlayer(mSurfaceHolders, afd);
						} else if (BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")) {
							AssetFileDescriptor fdd = getActivity().getAssets().openFd("baseball_hitting_hit_bag_drill.mp4");
							IntializeMediaPlayer(mSurfaceHolders, fdd);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// jump 2 rebuilds the list from entry 1 and loads a video whatever pageno is; any failure
		// in this block is dropped without a trace.
		if (VideoHolderActivity.jump == 2) {
			try {
				ll_dynamic_holder.removeAllViews();
				if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {

					TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump - 1)
							.getVideo_name());
					TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase() + " 2");
				} else {
					TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump - 1)
							.getVideo_name());
					TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase() + " 2");
				}

				for (int i = 0; i < myVideoList.get(VideoHolderActivity.jump - 1)
						.getStepsBean().size(); i++) {
					txt_dynamic_steps = new TextView(getActivity());
					txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(
							VideoHolderActivity.jump - 1).getVideo_id()));
					txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
					txt_dynamic_steps.setTextSize(18);
					txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));

					layoutParams.setMargins(0, 2, 0, 0);
					txt_dynamic_steps.setText((myVideoList
							.get(VideoHolderActivity.jump - 1).getStepsBean().get(i))
							.getStep_id()
							+ ". "
							+ (myVideoList
									.get(VideoHolderActivity.jump - 1).getStepsBean()
									.get(i)).getStep_name());
					ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);
				}
				if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
					AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_hip_turn.mp4");
					IntializeMediaPlayer(mSurfaceHolders, afd);
				} else if (BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")) {
					AssetFileDescriptor fdd = getActivity().getAssets().openFd("baseball_hitting_hit_bag_drill.mp4");
					IntializeMediaPlayer(mSurfaceHolders, fdd);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Replaces the shared player with a new one bound to the given surface and prepared from the
	 * asset; the caller must pass a fresh descriptor, because it is closed here.
	 */
	public void IntializeMediaPlayer(SurfaceHolder Holder,
			AssetFileDescriptor afd) {
		
		// Lets the system choose the orientation again while the video is on screen.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		
		// Releases the player held before, then overwrites the shared reference.
		releaseMediaPlayers();
		mMediaPlayers = new MediaPlayer();
		try {
			// An asset descriptor points at a region inside a larger file, so the start offset and
			// length are needed to read just this video.
			mMediaPlayers.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
			// The player no longer needs the descriptor once setDataSource returns, so it is
			// closed right away.
			afd.close();
			mMediaPlayers.setDisplay(Holder);
			
			// Synchronous prepare blocks the calling thread, here the main thread, until the video
			// can play.
			mMediaPlayers.prepare();
			// The listeners are attached after prepare; the prepared and size callbacks are what
			// call startVideoPlayback.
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
	 * Nulling the static field after release is what lets the control methods and later calls see
	 * that no player exists.
	 */
	private void releaseMediaPlayers() {
		if (mMediaPlayers != null) {
			mMediaPlayers.release();
			mMediaPlayers = null;
		}
	}

	/**
	 * Buffering progress is ignored, which matches getBufferPercentage returning 0.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	/**
	 * Can run more than once per video; each run re-attaches the controller and seeks to 1 again.
	 */
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int arg1, int arg2) {

		startVideoPlayback(mp);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		startVideoPlayback(mp);
	}

	/**
	 * Binds the controller to this fragment, anchors it in the frame that holds the video, and
	 * seeks to 1 ms; it never calls start, so playback waits for start() through the control
	 * interface.
	 */
	private void startVideoPlayback(MediaPlayer mp) {
		// Callbacks from a player already released and replaced are ignored, because only the
		// current static player matches.
		if (mp == mMediaPlayers) {
			controller.setMediaPlayer(this);
			controller.setAnchorView((FrameLayout) viewMain.findViewById(R.id.videoSurfaceController));
			// seek slightly past the start so the first frame is drawn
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

	/**
	 * Always reports 0 percent, since buffering updates are not tracked.
	 */
	@Override
	public int getBufferPercentage() {
		return 0;
	}

	/**
	 * Returns -1 when no player exists, for example after a pause or hide released it.
	 */
	@Override
	public long getCurrentPosition() {
		long estimate = -1;
		try {
			estimate = mMediaPlayers.getCurrentPosition();

		} catch (NullPointerException e) {

		}
		return estimate;
	}

	/**
	 * Also -1 when no player exists.
	 */
	@Override
	public long getDuration() {
		long estimate = -1;
		try {
			estimate = mMediaPlayers.getDuration();

		} catch (NullPointerException e) {

		}
		return estimate;
	}

	@Override
	public boolean isPlaying() {
		// Reports not playing when no player exists.
		boolean estimate = false;
		try {
			estimate = mMediaPlayers.isPlaying();

		} catch (NullPointerException e) {

		}
		return estimate;
	}

	/**
	 * pause, seekTo and start do nothing when no player exists, because the NullPointerException
	 * is caught and dropped.
	 */
	@Override
	public void pause() {
		try {
			mMediaPlayers.pause();

		} catch (NullPointerException e) {

		}

	}

	@Override
	public void seekTo(int estimate) {
		try {
			mMediaPlayers.seekTo(estimate);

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

	/**
	 * Touching the video surface shows the controls; returning false leaves the event unconsumed,
	 * so the rest of the gesture is not delivered to this listener.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (v.getId() == R.id.videoSurface1) {
			controller.show();
		}
		return false;
	}

}
