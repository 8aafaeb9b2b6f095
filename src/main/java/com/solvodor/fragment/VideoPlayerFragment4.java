/*
 * Shows one bundled training video on a SurfaceView next to a title, a level label and a numbered
 * list of steps, all read from the list and indices that VideoHolderActivity exposes as statics.
 * BaseballMenuActivity.MainMenuChoosedTitle picks the asset: "learn" and "practice" each map to
 * one fixed mp4, and any other value loads no video. The text and steps are built in onCreateView,
 * rebuilt when the fragment becomes visible in setUserVisibleHint, and again in surfaceCreated;
 * every path that loads video goes through IntializeMediaPlayer, which first releases the current
 * player. The player lives in a static field, and a VideoControllerView drives it through the
 * MediaPlayerControl methods, which fall back quietly when it is null. Pausing, destroying the
 * view or becoming invisible releases it.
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

public class VideoPlayerFragment4 extends Fragment implements
		SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener, View.OnTouchListener,
		VideoControllerView.MediaPlayerControl {
	TextView TxtTitle, TxtLevel;
	public static boolean once = false;
	ProgressBar pb;
	public static FrameLayout FLContainer;
	boolean sliderOpened;
	/**
	 * Static, so every instance of this fragment shares one player, and a release from any of them
	 * nulls it for all.
	 */
	public static MediaPlayer mMediaPlayers;
	Context contxt;
	TextView txt_Step;
	boolean exist;
	int screenHeight;
	int learnId;
	ConnectionCheck mConnectionCheck;
	TextView cur_val;
	/**
	 * Holder of mSurfaceViews; every load passes this holder to setDisplay.
	 */
	private SurfaceHolder mSurfaceHolders;
	View viewMain;
	private SurfaceView mSurfaceViews;
	/**
	 * One params object is shared by every step TextView; setMargins on each pass only writes the
	 * same values again.
	 */
	LinearLayout.LayoutParams layoutParams;
	Handler handler;
	VideoControllerView controller;
	/**
	 * Holds only the step view created most recently.
	 */
	private TextView txt_dynamic_steps;
	LinearLayout ll_dynamic_holder;
	/**
	 * The same list object as VideoHolderActivity.myList when onCreate ran; if that static is
	 * later pointed at another list, this field keeps the old one.
	 */
	ArrayList<VideoCatBean> myVideoList;
	int speed = 1;
	String viewSource;
	Activity activity;
	SharedPreferences mPrefs, mPrefs1;
	String selectedFileName;
	File dwnldedfiles;
	public static File SDCardRoot;
	File[] fileList;
	ArrayList<String> files;
	public static final int MEDIA_TYPE_VIDEO = 2;
	ProgressDialog pd;
	int i;
	String videoTitle;
	public static boolean rotation;
	long lastPosition;
	Dialog dilog;
	static float per;
	static String videoName;
	static boolean dwnld1;
	int CUSTOM_DIALOG_ID = 0;
	int downloadedSize = 0;
	int totalSize = 0;
	boolean dwnldVIDEO = false;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		activity = getActivity();
		// The flag goes on the activity's window and is never cleared in this class, so the screen
		// stays on after this fragment leaves.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WindowManager wm = (WindowManager) getActivity().getWindowManager();
		Display d = wm.getDefaultDisplay();
		screenHeight = d.getHeight();
		myVideoList = VideoHolderActivity.myList;
		mConnectionCheck = new ConnectionCheck(activity.getApplicationContext());
		mPrefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		// mPrefs1 and mPrefs are the same default preferences file.
		mPrefs1 = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		videoTitle = VideoHolderActivity.videoTitle;
		learnId = VideoHolderActivity.learnId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null root means the layout_ attributes on the layout's root view are not applied
		// against the container.
		viewMain = inflater.inflate(R.layout.baseball_video_player, null);
		controller = new VideoControllerView(activity);
		mSurfaceViews = (SurfaceView) viewMain.findViewById(R.id.videoSurface1);
		mSurfaceHolders = mSurfaceViews.getHolder();
		// Once registered, surfaceCreated runs when the surface exists, which is one of the paths
		// that loads the video.
		mSurfaceHolders.addCallback(VideoPlayerFragment4.this);
		// Touches on the video surface go to onTouch, which shows the playback controls.
		mSurfaceViews.setOnTouchListener(VideoPlayerFragment4.this);
		TxtTitle = (TextView) viewMain.findViewById(R.id.txt_learn_topic);
		TxtLevel = (TextView) viewMain.findViewById(R.id.txt_learn_chapter);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_dynamic_holder = (LinearLayout) viewMain.findViewById(R.id.ll_dynamic_holder);
		// Page 3 treats jump as 1-based, so jump 4 selects myVideoList.get(3); jump 0 throws
		// IndexOutOfBoundsException, which the catch below absorbs.
		if (VideoHolderActivity.pageno == 3) {
			try {
				// Clears steps from an earlier build so they are not listed twice.
				ll_dynamic_holder.removeAllViews();
				// Both branches set the same text; the label is the upper-cased menu title plus "
				// 4", so "learn" gives "LEARN 4".
				if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
					TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump - 1).getVideo_name());
					TxtLevel.setText(String.valueOf(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()) + " "
							+ 4);
				} else {
					TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump - 1).getVideo_name());
					TxtLevel.setText(String.valueOf(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()) + " "
							+ 4);
				}
				// Adds one TextView per step with the text step id, ". ", step name; a step with
				// id 1 and name "Grip" shows "1. Grip".
				for (int i = 0; i < myVideoList.get(VideoHolderActivity.jump - 1).getStepsBean().size(); i++) {
					txt_dynamic_steps = new TextView(getActivity());
					// Every step view gets the id parsed from the video's id; a non-numeric id
					// throws NumberFormatException, caught below, leaving the list partly built
					// and no video loaded.
					txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.jump - 1)
							.getVideo_id()));
					txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
					txt_dynamic_steps.setTextSize(18);
					txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
					layoutParams.setMargins(0, 2, 0, 0);
					txt_dynamic_steps.setText(String.valueOf(myVideoList.get(VideoHolderActivity.jump - 1)
							.getStepsBean().get(i).getStep_id())
							+ ". "
							+ myVideoList.get(VideoHolderActivity.jump - 1).getStepsBean().get(i).getStep_name());
					ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);
				}
				// openFd throws an IOException when the asset is missing or stored compressed; the
				// catch below then leaves the previous player state unchanged.
				if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
					AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_knob_to_ball.mp4");
					IntializeMediaPlayer(mSurfaceHolders, afd);
				} else if (BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")) {
					AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_soft_toss_drill.mp4");
					IntializeMediaPlayer(mSurfaceHolders, afd);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Outside page 3, learnId is used as a 0-based index and no video is loaded; there is
			// no try block, so a bad index or non-numeric id propagates out of onCreateView.
			if (myVideoList.size() != 0) {
				if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
					TxtTitle.setText(myVideoList.get(VideoHolderActivity.learnId).getVideo_name());
					TxtLevel.setText(String.valueOf(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()) + " "
							+ 4);
				} else {
					TxtTitle.setText(myVideoList.get(VideoHolderActivity.learnId).getVideo_name());
					TxtLevel.setText(String.valueOf(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()) + " "
							+ 4);
				}
				if (myVideoList.size() != 0) {
					for (int i = 0; i < myVideoList.get(VideoHolderActivity.learnId).getStepsBean().size(); i++) {
						txt_dynamic_steps = new TextView(getActivity());
						txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.learnId)
								.getVideo_id()));
						txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
						txt_dynamic_steps.setTextSize(18);
						txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
						layoutParams.setMargins(0, 2, 0, 0);
						txt_dynamic_steps.setText(String.valueOf(myVideoList.get(VideoHolderActivity.learnId)
								.getStepsBean().get(i).getStep_id())
								+ ". "
								+ myVideoList.get(VideoHolderActivity.learnId).getStepsBean().get(i).getStep_name());
						ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);
					}
				}
			}
		}
		return viewMain;

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// The page number is reloaded from jump1 each time the fragment becomes visible, and
			// that value picks the branch below.
			VideoHolderActivity.pageno = VideoHolderActivity.jump1;
			if (VideoHolderActivity.pageno == 3) {
				// Pages 3 and 4 only rebuild while lrn_first4 is false; when it is true, becoming
				// visible does nothing and keeps any current player.
				if (!CommonCondition.lrn_first4) {
					try {
						ll_dynamic_holder.removeAllViews();
						if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
							TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump - 1).getVideo_name());
							TxtLevel.setText(String.valueOf(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase())
									+ " " + 4);
						} else {
							TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump - 1).getVideo_name());
							TxtLevel.setText(String.valueOf(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase())
									+ " " + 4);
						}
						for (int i = 0; i < myVideoList.get(VideoHolderActivity.jump - 1).getStepsBean().size(); i++) {
							txt_dynamic_steps = new TextView(getActivity());
							txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.jump - 1)
									.getVideo_id()));
							txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
							txt_dynamic_steps.setTextSize(18);
							txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
							layoutParams.setMargins(0, 2, 0, 0);
							txt_dynamic_steps.setText(String.valueOf(myVideoList.get(VideoHolderActivity.jump - 1)
									.getStepsBean().get(i).getStep_id())
									+ ". "
									+ myVideoList.get(VideoHolderActivity.jump - 1).getStepsBean().get(i)
											.getStep_name());
							ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// With a non-empty list, everything built from jump - 1 above is cleared
					// again, so the entry at newpageno (0-based) is what ends up shown and played.
					if (myVideoList.size() != 0) {
						// Resets all five flags; lrn_first4 was already false to reach this point,
						// so it stays false.
						CommonCondition.lrn_first1 = false;
						CommonCondition.lrn_first2 = false;
						CommonCondition.lrn_first3 = false;
						CommonCondition.lrn_first4 = false;
						CommonCondition.lrn_first5 = false;
						try {
							ll_dynamic_holder.removeAllViews();
							if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
								TxtTitle.setText(myVideoList.get(VideoHolderActivity.newpageno).getVideo_name());
								TxtLevel.setText(String.valueOf(BaseballMenuActivity.MainMenuChoosedTitle
										.toUpperCase())
										+ " "
										+ 4);
							} else {
								TxtTitle.setText(myVideoList.get(VideoHolderActivity.newpageno).getVideo_name());
								TxtLevel.setText(String.valueOf(BaseballMenuActivity.MainMenuChoosedTitle
										.toUpperCase())
										+ " "
										+ 4);
							}
							for (int i = 0; i < myVideoList.get(VideoHolderActivity.newpageno).getStepsBean().size(); i++) {
								txt_dynamic_steps = new TextView(getActivity());
								txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.newpageno)
										.getVideo_id()));
								txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
								txt_dynamic_steps.setTextSize(18);
								txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
								layoutParams.setMargins(0, 2, 0, 0);
								txt_dynamic_steps.setText(String.valueOf(myVideoList.get(VideoHolderActivity.newpageno)
										.getStepsBean().get(i).getStep_id())
										+ ". "
										+ myVideoList.get(VideoHolderActivity.newpageno).getStepsBean().get(i)
												.getStep_name());
								ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);
							}
							if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
								AssetFileDescriptor afd = getActivity().getAssets().openFd(
										"baseball_hitting_knob_to_ball.mp4");
								IntializeMediaPlayer(mSurfaceHolders, afd);
							} else if (BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")) {
								AssetFileDescriptor afd = getActivity().getAssets().openFd(
										"baseball_hitting_soft_toss_drill.mp4");
								IntializeMediaPlayer(mSurfaceHolders, afd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (VideoHolderActivity.pageno == 4) {
				if (!CommonCondition.lrn_first4) {
					try {
						ll_dynamic_holder.removeAllViews();
						if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
							TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump - 1).getVideo_name());
							TxtLevel.setText(String.valueOf(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase())
									+ " " + 4);
						} else {
							TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump - 1).getVideo_name());
							TxtLevel.setText(String.valueOf(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase())
									+ " " + 4);
						}
						for (int i = 0; i < myVideoList.get(VideoHolderActivity.jump - 1).getStepsBean().size(); i++) {
							txt_dynamic_steps = new TextView(getActivity());
							txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.jump - 1)
									.getVideo_id()));
							txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
							txt_dynamic_steps.setTextSize(18);
							txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
							layoutParams.setMargins(0, 2, 0, 0);
							txt_dynamic_steps.setText(String.valueOf(myVideoList.get(VideoHolderActivity.jump - 1)
									.getStepsBean().get(i).getStep_id())
									+ ". "
									+ myVideoList.get(VideoHolderActivity.jump - 1).getStepsBean().get(i)
											.getStep_name());
							ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);
						}
						if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
							AssetFileDescriptor afd = getActivity().getAssets().openFd(
									"baseball_hitting_knob_to_ball.mp4");
							IntializeMediaPlayer(mSurfaceHolders, afd);
						} else if (BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")) {
							AssetFileDescriptor afd = getActivity().getAssets().openFd(
									"baseball_hitting_soft_toss_drill.mp4");
							IntializeMediaPlayer(mSurfaceHolders, afd);
						}
					} catch (Exception e) {
					}
				}
			} else {
				// Any other page releases the player, so video stops when the pager moves away
				// from pages 3 and 4.
				releaseMediaPlayers();
			}
		} else {
			// Hidden fragments always release the player.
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
		// Nothing is reloaded here; after onPause released it, a new player appears only when
		// surfaceCreated or setUserVisibleHint loads one.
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

	/**
	 * The player is not resized or detached on surface changes; release happens only through the
	 * lifecycle and visibility paths.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int with, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * The holder is kept in holder1, but playback below uses mSurfaceHolders. This path loads the
	 * video only on page 3 and only while lrn_first4 is set; the video is a bundled asset, so it
	 * needs no network.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder1 = holder;
		// This block loads the video only and leaves the title and steps as they are.
		if (VideoHolderActivity.pageno == 3) {
			if (CommonCondition.lrn_first4 == true) {
					if (myVideoList.size() != 0) {
						try {
							if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
								AssetFileDescriptor afd = getActivity().getAssets().openFd(
										"baseball_hitting_knob_to_ball.mp4");
								IntializeMediaPlayer(mSurfaceHolders, afd);
							} else if (BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")) {
								AssetFileDescriptor afd = getActivity().getAssets().openFd(
										"baseball_hitting_soft_toss_drill.mp4");
								IntializeMediaPlayer(mSurfaceHolders, afd);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			}
		}
		// Separately from the page check, jump 4 rebuilds the text and steps from index 3 and
		// loads the video; if the block above also loaded, IntializeMediaPlayer releases that
		// first player.
		if (VideoHolderActivity.jump == 4) {
			try {
				ll_dynamic_holder.removeAllViews();
				if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
					TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump - 1).getVideo_name());
					TxtLevel.setText(String.valueOf(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()) + " "
							+ 4);
				} else {
					TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump - 1).getVideo_name());
					TxtLevel.setText(String.valueOf(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()) + " "
							+ 4);
				}
				for (int i = 0; i < myVideoList.get(VideoHolderActivity.jump - 1).getStepsBean().size(); i++) {
					txt_dynamic_steps = new TextView(getActivity());
					txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.jump - 1)
							.getVideo_id()));
					txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
					txt_dynamic_steps.setTextSize(18);
					txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
					layoutParams.setMargins(0, 2, 0, 0);
					txt_dynamic_steps.setText(String.valueOf(myVideoList.get(VideoHolderActivity.jump - 1)
							.getStepsBean().get(i).getStep_id())
							+ ". "
							+ myVideoList.get(VideoHolderActivity.jump - 1).getStepsBean().get(i).getStep_name());
					ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);
				}
				if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
					AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_knob_to_ball.mp4");
					IntializeMediaPlayer(mSurfaceHolders, afd);
				} else if (BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")) {
					AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_soft_toss_drill.mp4");
					IntializeMediaPlayer(mSurfaceHolders, afd);
				}
			} catch (Exception e) {
			}
		}
	}

	public void IntializeMediaPlayer(SurfaceHolder holder, AssetFileDescriptor afd) {
		// Lets the system choose the orientation again whenever a video is loaded.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		// Released before a new player is created, so only one exists at a time.
		releaseMediaPlayers();
		mMediaPlayers = new MediaPlayer();
		try {
			// The asset sits inside the APK, so the player reads the descriptor from its start
			// offset for its length rather than the whole file.
			mMediaPlayers.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			// setDataSource has already taken what it needs, so the descriptor can be closed right
			// away.
			afd.close();
			mMediaPlayers.setDisplay(holder);

			// Synchronous prepare; it blocks the calling thread, here the UI thread, until the
			// asset is ready.
			mMediaPlayers.prepare();

			// Listeners are attached after prepare returns; onVideoSizeChanged and onPrepared both
			// lead to startVideoPlayback.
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
			mMediaPlayers.release();
			// Nulling the field makes further releases no-ops and sends the control methods below
			// to their null fallbacks.
			mMediaPlayers = null;
		}
	}

	public void onBufferingUpdate(MediaPlayer player, int percentage) {
	}

	public void onCompletion(MediaPlayer player) {
	}

	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// Shares startVideoPlayback with onPrepared, so it can run more than once per player; each
		// run attaches the controller again.
		startVideoPlayback(mp);
	}

	public void onPrepared(MediaPlayer mp) {
		startVideoPlayback(mp);
	}

	private void startVideoPlayback(MediaPlayer mp) {
		// Ignores callbacks from a player that has since been replaced or released.
		if (mp == mMediaPlayers) {
			controller.setMediaPlayer(this);
			controller.setAnchorView((FrameLayout) viewMain
					.findViewById(R.id.videoSurfaceController));
			// Moves to 1 ms without starting; playback begins only when the controller calls
			// start().
			mMediaPlayers.seekTo(1);
		}
	}

	/**
	 * The controller is allowed to pause and seek both ways at all times.
	 */
	public boolean canPause() {
		return true;
	}

	public boolean canSeekBackward() {
		return true;
	}

	public boolean canSeekForward() {
		return true;
	}

	/**
	 * Always 0, since onBufferingUpdate is ignored.
	 */
	public int getBufferPercentage() {
		return 0;
	}

	/**
	 * Returns -1 when no player exists; the player's int position is widened to long.
	 */
	public long getCurrentPosition() {
		try {
			return mMediaPlayers.getCurrentPosition();
		} catch (NullPointerException e) {
			return -1;
		}
	}

	public long getDuration() {
		try {
			return mMediaPlayers.getDuration();
		} catch (NullPointerException e) {
			return -1;
		}
	}

	/**
	 * Reports false when no player exists.
	 */
	public boolean isPlaying() {
		try {
			return mMediaPlayers.isPlaying();
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * Does nothing when no player exists.
	 */
	public void pause() {
		try {
			mMediaPlayers.pause();
		} catch (NullPointerException e) {

		}
	}

	public void seekTo(int pos) {
		try {
			mMediaPlayers.seekTo(pos);
		} catch (NullPointerException e) {
		}
	}

	public void start() {
		try {
			mMediaPlayers.start();
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Returns false so the touch is not consumed and still reaches other handlers.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.videoSurface1) {
			controller.show();
		}

		return false;
	}

	/**
	 * Set in surfaceCreated to the holder that callback receives.
	 */
	SurfaceHolder holder1;

}
