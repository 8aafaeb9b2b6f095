/*
 * Shows one baseball hitting exercise as a pager page. It reads the exercise list and the page,
 * package and menu indices from static fields on the hosting activity, fills a title, an "EXERCISE
 * n" label and a numbered step list, and then starts VideoLoader. VideoLoader plays a copy already
 * in the external-storage Exercise folder, or downloads the video there, and hands the path to a
 * MediaPlayer drawing on the SurfaceView, driven through a VideoControllerView. The static flags
 * firstCome, firstomeNEW, itemClicked, pageno and menuno are shared with the activity and choose
 * which exercise index (0, pno or menuno) fills the view and which video loads. The player is
 * released when the page is hidden, paused or destroyed, and each control method that touches the
 * player catches NullPointerException.
 */
package com.solvodor.fragment;

import static com.solvodor.application.VideoHolderBaseBallHittingActivity.ExerciseClosed;
import static com.solvodor.application.VideoHolderBaseBallHittingActivity.ExerciseId;
import static com.solvodor.application.VideoHolderBaseBallHittingActivity.firstCome;
import static com.solvodor.application.VideoHolderBaseBallHittingActivity.firstomeNEW;
import static com.solvodor.application.VideoHolderBaseBallHittingActivity.itemClicked;
import static com.solvodor.application.VideoHolderBaseBallHittingActivity.menuno;
import static com.solvodor.application.VideoHolderBaseBallHittingActivity.packgid;
import static com.solvodor.application.VideoHolderBaseBallHittingActivity.pageno;
import static com.solvodor.constants.BaseballConstants.BaseballVideoUrl;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodor.application.R;
import com.solvodor.application.VideoControllerView;
import com.solvodor.application.VideoControllerView.MediaPlayerControl;
import com.solvodor.application.VideoHolderBaseBallHittingActivity;
import com.solvodor.bean.ExerciseBean;
import com.solvodor.connection.ConnectionCheck;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * One instance serves as the surface callback, the player's listener for prepare, completion,
 * buffering and size changes, the controller's MediaPlayerControl and the surface's touch
 * listener, so every callback reaches the same mMediaPlayer field.
 */
public final class TestFragment extends Fragment implements SurfaceHolder.Callback, OnBufferingUpdateListener,
		OnCompletionListener, OnPreparedListener, OnVideoSizeChangedListener, MediaPlayerControl, OnTouchListener {

	/**
	 * Inflated root; surfaceCreated and startVideoPlayback look their views up through it again.
	 */
	View viewMain;
	String TAG = "Exercise Activity";
	SharedPreferences mPrefs;
	MediaPlayer mMediaPlayer;
	SurfaceView mSurfaceViews;
	LinearLayout.LayoutParams layoutParams;
	LinearLayout ll_dynamic_holder;
	TextView txt_lesson, txt_topic;
	SurfaceHolder mSurfaceHolders;
	ConnectionCheck mConnection;
	VideoControllerView controller;
	private TextView ex_txt_step;

	/**
	 * Created and shown in VideoLoader.onPreExecute, then dismissed in onPostExecute, or earlier
	 * in doInBackground's catch.
	 */
	ProgressDialog pDialog;
	/**
	 * Path returned by downloadFile, or null when the download failed; onPostExecute uses it only
	 * when exist is false.
	 */
	String video_path;
	/**
	 * Set by the folder scan in doInBackground; true means a file named videoName is already in
	 * ExerciseRoot.
	 */
	boolean exist;

	/**
	 * Returns a new fragment; the content argument is not stored on it.
	 */
	public static TestFragment newInstance(String content) {
		TestFragment mFragmentFirst = new TestFragment();
		return mFragmentFirst;
	}

	/**
	 * The activity's static exercise list, read again in onCreateView and setUserVisibleHint;
	 * prgid indexes it and pno or menuno picks the exercise inside it.
	 */
	ArrayList<ExerciseBean> myList;
	/**
	 * prgid is packgid minus one, so packgid 1 selects myList index 0; pno is copied from pageno
	 * when the page becomes visible.
	 */
	int pno, prgid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("KEY", "BBBBBB BALLL");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keeps the hosting window's screen on while the video is shown.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Inflated with no parent, so the root's XML layout params are not resolved against the
		// pager container.
		viewMain = inflater.inflate(R.layout.baseball_hitting_exercise, null);
		mConnection = new ConnectionCheck(getActivity());
		mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		controller = new VideoControllerView(getActivity());

		mSurfaceViews = (SurfaceView) viewMain.findViewById(R.id.ex_videoSurface1);
		mSurfaceHolders = mSurfaceViews.getHolder();

		// With this callback, surfaceCreated runs once the surface exists and rebuilds the text
		// when firstCome is already false.
		mSurfaceHolders.addCallback(this);

		mSurfaceViews.setOnTouchListener(this);
		txt_topic = (TextView) viewMain.findViewById(R.id.ex_txt_learn_topic);
		txt_lesson = (TextView) viewMain.findViewById(R.id.ex_txt_learn_chapter);
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll_dynamic_holder = (LinearLayout) viewMain.findViewById(R.id.ex_ll_dynamic_holder);

		// A page the system restores gets no visibility hint before its view is built.
		myList = VideoHolderBaseBallHittingActivity.alExcerciseList;
		prgid = packgid - 1;

		System.out.println("firstCome----------" + firstCome);
		// Only the first build fills exercise 0 and starts its video; later pages are filled by
		// setUserVisibleHint, onPostExecute and surfaceCreated.
		if (firstCome) {
			if (myList.size() != 0) {
				txt_topic.setText(myList.get(prgid).getExData().get(0).getExercise_title());
				// The exercise id is parsed and incremented for display, so id "0" shows "EXERCISE
				// 1"; a non-numeric id throws NumberFormatException.
				txt_lesson.setText("EXERCISE "
						+ (Integer.parseInt(myList.get(prgid).getExData().get(0).getExercise_id()) + 1));
			}
			// Emptied first so that rebuilding the page does not append a second copy of the
			// steps.
			ll_dynamic_holder.removeAllViews();

			// Steps and the URL come from the first video of exercise 0; with no videos, no steps
			// are shown and nothing loads.
			if (myList.get(prgid).getExData().get(0).getVideos().size() != 0) {
				for (int i = 0; i < myList.get(prgid).getExData().get(0).getVideos().get(0).getSteps().size(); i++) {
					ex_txt_step = new TextView(getActivity());
					// Step views get ids 0 to n-1 in list order.
					ex_txt_step.setId(i);
					ex_txt_step.setGravity(Gravity.CENTER_VERTICAL);
					ex_txt_step.setTextSize(20f);
					// All step views share one layoutParams object, each with a 2-pixel top
					// margin.
					layoutParams.setMargins(0, 2, 0, 0);
					ex_txt_step.setTextColor(Color.parseColor("#ffffff"));
					String steps = myList.get(prgid).getExData().get(0).getVideos().get(0).getSteps().get(i)
							.getStep_name();
					// '*' in step text stands for a degree sign
					if (steps.contains("*")) {
						steps = steps.replace("*", "°");
					}
					System.out.println("steps-----------" + steps);
					// Each line reads "<step id>. <name>", so step id 3 named "Bend 45*" shows "3.
					// Bend 45°".
					ex_txt_step.setText(myList.get(prgid).getExData().get(0).getVideos().get(0).getSteps().get(i)
							.getStep_id()
							+ ". " + steps);
					ll_dynamic_holder.addView(ex_txt_step, layoutParams);
				}

				// The full URL is BaseballVideoUrl followed by the video's own url; doInBackground
				// derives the local file name from this string.
				String url = BaseballVideoUrl + myList.get(prgid).getExData().get(0).getVideos().get(0).getVideo_url();

				new VideoLoader().execute(url);
			}

		}
		// Cleared so that surfaceCreated, onPostExecute and later visibility hints take their
		// not-first paths.
		firstCome = false;
		return viewMain;
	}

	/**
	 * Static, so shared by every TestFragment; doInBackground and downloadFile set ExerciseRoot
	 * and videoName, and onPostExecute joins them into the cached path.
	 */
	public static File ExerciseRoot;
	static String videoName;

	/**
	 * onPreExecute shows a blocking dialog, doInBackground finds or downloads the file, and
	 * onPostExecute refreshes the text and starts playback. The result string is always null; the
	 * outcome travels through exist, video_path and videoName.
	 */
	class VideoLoader extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			System.out.println("L O A D E R");
			// Locks the current orientation while the video loads. IntializeMediaPlayer unlocks it
			// again.
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Streaming.....");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				// the local file name is the URL past its first 40 characters
				videoName = params[0].substring(40, params[0].length());
				// Same folder that downloadFile creates when it is missing.
				ExerciseRoot = new File(Environment.getExternalStorageDirectory() + "/Baseball/Exercise/");
				if (ExerciseRoot.exists()) {

					File[] file = ExerciseRoot.listFiles();
					if (file != null) {
						// A matching name sets exist and stops the scan; otherwise the video is
						// downloaded.
						for (int i = 0; i < file.length; i++) {

							// Only a file of exactly that name counts as cached.
							if (file[i].getName().equals(params[0].substring(40, params[0].length()))) {
								exist = true;
								break;
							} else {
								exist = false;
							}

						}
						if (exist == false) {

							video_path = downloadFile(params[0]);
						}

					} else {

						// listFiles returns null when the path is not a readable directory, and
						// then the video is downloaded.
						video_path = downloadFile(params[0]);
					}

				} else {

					video_path = downloadFile(params[0]);
				}

			} catch (Exception e) {
				// Any failure, such as a URL shorter than 40 characters making substring throw,
				// ends here; onPostExecute still runs afterwards.
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground, whatever happened there.
			pDialog.dismiss();
			try {
				if (myList.size() != 0) {
					System.out.println(firstCome + " <>><><><><><>< " + firstomeNEW);
					// With firstCome false, firstomeNEW chooses between exercise pno and exercise
					// 0; the exercise-0 path clears firstomeNEW, so it is taken once.
					if (!firstCome) {

						if (!firstomeNEW) {
							txt_topic.setText(myList.get(prgid).getExData().get(pno).getExercise_title());
							txt_lesson.setText("EXERCISE "
									+ (Integer.parseInt(myList.get(prgid).getExData().get(pno).getExercise_id()) + 1));

							ll_dynamic_holder.removeAllViews();
							for (int ii = 0; ii < myList.get(prgid).getExData().get(pno).getVideos().get(0).getSteps()
									.size(); ii++) {
								ex_txt_step = new TextView(getActivity());
								ex_txt_step.setId(ii);
								ex_txt_step.setGravity(Gravity.CENTER_VERTICAL);
								ex_txt_step.setTextSize(20f);
								layoutParams.setMargins(0, 2, 0, 0);
								ex_txt_step.setTextColor(Color.parseColor("#ffffff"));
								String steps = myList.get(prgid).getExData().get(pno).getVideos().get(0).getSteps()
										.get(ii).getStep_name();
								if (steps.contains("*")) {
									steps = steps.replace("*", "°");
								}
								ex_txt_step.setText(myList.get(prgid).getExData().get(pno).getVideos().get(0)
										.getSteps().get(ii).getStep_id()
										+ ". " + steps);
								ll_dynamic_holder.addView(ex_txt_step, layoutParams);
							}

						} else {
							firstomeNEW = false;
							txt_topic.setText(myList.get(prgid).getExData().get(0).getExercise_title());
							txt_lesson.setText("EXERCISE "
									+ (Integer.parseInt(myList.get(prgid).getExData().get(0).getExercise_id()) + 1));

							ll_dynamic_holder.removeAllViews();

							for (int ii = 0; ii < myList.get(prgid).getExData().get(0).getVideos().get(0).getSteps()
									.size(); ii++) {
								ex_txt_step = new TextView(getActivity());
								ex_txt_step.setId(ii);
								ex_txt_step.setGravity(Gravity.CENTER_VERTICAL);
								ex_txt_step.setTextSize(20f);
								layoutParams.setMargins(0, 2, 0, 0);
								ex_txt_step.setTextColor(Color.parseColor("#ffffff"));
								String steps = myList.get(prgid).getExData().get(0).getVideos().get(0).getSteps()
										.get(ii).getStep_name();
								if (steps.contains("*")) {
									steps = steps.replace("*", "°");
								}
								System.out.println("steps-----------" + steps);
								ex_txt_step.setText(myList.get(prgid).getExData().get(0).getVideos().get(0).getSteps()
										.get(ii).getStep_id()
										+ ". " + steps);
								ll_dynamic_holder.addView(ex_txt_step, layoutParams);

							}

						}

					}

				}
				// A cached file plays from ExerciseRoot/videoName; otherwise the download path is
				// used, which is null after a failed download.
				if (exist) {
					System.out.println("true");
					IntializeMediaPlayer(mSurfaceHolders, ExerciseRoot + "/" + videoName);
				} else {
					System.out.println("false");
					IntializeMediaPlayer(mSurfaceHolders, video_path);
				}

			} catch (Exception e) {
				// Reached on an index, parse or other exception from the text refresh or from
				// IntializeMediaPlayer.
				Toast.makeText(getActivity(), "Sorry, No Video Data Available.", Toast.LENGTH_SHORT).show();
			}

		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// onCreateView sets myList and prgid the same way.
		myList = VideoHolderBaseBallHittingActivity.alExcerciseList;
		prgid = packgid - 1;

		Log.d("", "pageno=========" + pageno);
		if (isVisibleToUser) {
			Log.d("", "itemClick ******** " + itemClicked);

			System.out.println("no of fragments----------" + ExerciseId.length);
			// paging past the last exercise closes the screen
			if (pageno == ExerciseId.length) {

				// The shared flags are reset before finishing, so the next visit starts as a first
				// visit on page 0.
				ExerciseClosed = true;
				releaseMediaPlayers();
				firstCome = true;
				itemClicked = false;
				pageno = 0;
				getActivity().finish();

			} else {

				// On the first visit onCreateView loads exercise 0 itself, so nothing is loaded
				// here.
				if (!firstCome) {

					// Saved so that onPostExecute and surfaceCreated fill the text from the same
					// exercise as this load, even if pageno changes.
					pno = pageno;

					if (itemClicked) {
						Log.e("TEST FRAGMENT", "P A G E  N O----- " + pageno);
						// Menu-driven cases: menuno 1 with page 1 loads exercise 1, menuno 1 with
						// page 0 loads exercise 0, and any other menuno with a page other than 0
						// and 1 loads exercise menuno. Other combinations load nothing.
						if (menuno == 1 && pageno == 1) {

							String url = BaseballVideoUrl
									+ myList.get(prgid).getExData().get(1).getVideos().get(0).getVideo_url();
							new VideoLoader().execute(url);

						} else if (menuno == 1 && pageno == 0) {

							String url = BaseballVideoUrl
									+ myList.get(prgid).getExData().get(0).getVideos().get(0).getVideo_url();

							new VideoLoader().execute(url);

						} else if (menuno != 1 && pageno != 0 && pageno != 1) {

							String url = BaseballVideoUrl
									+ myList.get(prgid).getExData().get(menuno).getVideos().get(0).getVideo_url();
							new VideoLoader().execute(url);

						}
					} else {
						// Paging without a menu click loads exercise pno, so page 2 plays
						// getExData().get(2).
						String url = BaseballVideoUrl + myList.get(prgid).getExData().get(pno).getVideos().get(0)
								.getVideo_url();

						new VideoLoader().execute(url);

					}

				}

			}

		} else {
			// A hidden page frees its player, so pages out of view do not keep one open.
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
		// The surface goes away with the view, so the player attached to it is released.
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
		// Resets the shared flags, so a new instance takes the first-visit path in onCreateView.
		firstCome = true;
		itemClicked = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Rebuilds the title and steps when the surface is created after the first build, using
		// exercise pno, or 0 while firstomeNEW is set. Unlike onPostExecute, it leaves firstomeNEW
		// unchanged.
		if (!firstCome) {

			if (!firstomeNEW) {

				// Views and layoutParams are looked up again from viewMain before refilling.
				txt_topic = (TextView) viewMain.findViewById(R.id.ex_txt_learn_topic);
				txt_lesson = (TextView) viewMain.findViewById(R.id.ex_txt_learn_chapter);
				if (myList.size() != 0) {
					txt_topic.setText(myList.get(prgid).getExData().get(pno).getExercise_title());
					txt_lesson.setText("EXERCISE "
							+ (Integer.parseInt(myList.get(prgid).getExData().get(pno).getExercise_id()) + 1));

				} else {
					txt_topic.setText("");
					// With an empty list the title is blank and the label has no number.
					txt_lesson.setText("EXERCISE ");
				}

				layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				ll_dynamic_holder = (LinearLayout) viewMain.findViewById(R.id.ex_ll_dynamic_holder);

				ll_dynamic_holder.removeAllViews();

				if (myList.get(prgid).getExData().get(pno).getVideos().size() != 0) {
					for (int i = 0; i < myList.get(prgid).getExData().get(pno).getVideos().get(0).getSteps().size(); i++) {
						ex_txt_step = new TextView(getActivity());
						ex_txt_step.setId(i);
						ex_txt_step.setGravity(Gravity.CENTER_VERTICAL);
						ex_txt_step.setTextSize(20f);
						layoutParams.setMargins(0, 2, 0, 0);
						ex_txt_step.setTextColor(Color.parseColor("#ffffff"));
						String steps = myList.get(prgid).getExData().get(pno).getVideos().get(0).getSteps().get(i)
								.getStep_name();
						if (steps.contains("*")) {
							steps = steps.replace("*", "°");
						}
						System.out.println("steps-----------" + steps);
						ex_txt_step.setText(myList.get(prgid).getExData().get(pno).getVideos().get(0).getSteps().get(i)
								.getStep_id()
								+ ". " + steps);
						ll_dynamic_holder.addView(ex_txt_step, layoutParams);
					}

				}

			} else {

				txt_topic = (TextView) viewMain.findViewById(R.id.ex_txt_learn_topic);
				txt_lesson = (TextView) viewMain.findViewById(R.id.ex_txt_learn_chapter);

				if (myList.size() != 0) {
					txt_topic.setText(myList.get(prgid).getExData().get(0).getExercise_title());
					txt_lesson.setText("EXERCISE "
							+ (Integer.parseInt(myList.get(prgid).getExData().get(0).getExercise_id()) + 1));

				} else {
					txt_topic.setText("");
					txt_lesson.setText("EXERCISE ");
				}

				layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				ll_dynamic_holder = (LinearLayout) viewMain.findViewById(R.id.ex_ll_dynamic_holder);

				ll_dynamic_holder.removeAllViews();

				if (myList.get(prgid).getExData().get(0).getVideos().size() != 0) {
					for (int i = 0; i < myList.get(prgid).getExData().get(0).getVideos().get(0).getSteps().size(); i++) {
						ex_txt_step = new TextView(getActivity());
						ex_txt_step.setId(i);
						ex_txt_step.setGravity(Gravity.CENTER_VERTICAL);
						ex_txt_step.setTextSize(20f);
						layoutParams.setMargins(0, 2, 0, 0);
						ex_txt_step.setTextColor(Color.parseColor("#ffffff"));
						String steps = myList.get(prgid).getExData().get(0).getVideos().get(0).getSteps().get(i)
								.getStep_name();
						if (steps.contains("*")) {
							steps = steps.replace("*", "°");
						}
						System.out.println("steps-----------" + steps);
						ex_txt_step.setText(myList.get(prgid).getExData().get(0).getVideos().get(0).getSteps().get(i)
								.getStep_id()
								+ ". " + steps);
						ll_dynamic_holder.addView(ex_txt_step, layoutParams);

					}

				}

			}

		}

		// Also cleared here, so a surface created before onCreateView finishes still marks the
		// first build done.
		firstCome = false;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Unlocks the orientation locked in onPreExecute, replaces any previous player, and prepares
	 * the new one asynchronously; startVideoPlayback runs once it is ready. An IOException from
	 * setDataSource is only printed.
	 */
	public void IntializeMediaPlayer(SurfaceHolder mSurfaceHolder, String url) {

		System.out.println("" + url);
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		// Releases the old player first, so only one native player is held at a time.
		releaseMediaPlayers();
		mMediaPlayer = new MediaPlayer();

		try {

			mMediaPlayer.setDataSource(url);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			// Returns at once; onPrepared fires later with this player.
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnVideoSizeChangedListener(this);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching the video surface shows the controller; returning false leaves the event
		// unconsumed.
		if (v.getId() == R.id.ex_videoSurface1) {

			controller.show();
		}

		return false;
	}

	private void releaseMediaPlayers() {
		// The null check makes repeated calls harmless, and nulling the field sends later control
		// calls into their NullPointerException catches.
		if (mMediaPlayer != null) {

			mMediaPlayer.release();
			mMediaPlayer = null;
		}

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

		// A size change goes through the same attach-and-seek step as onPrepared.
		startVideoPlayback(mp);

	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		startVideoPlayback(mp);

	}

	private void startVideoPlayback(MediaPlayer mp) {
		// Ignores callbacks from a player that has already been replaced or released.
		if (mp == mMediaPlayer) {
			controller.setMediaPlayer(this);
			controller.setAnchorView((FrameLayout) viewMain.findViewById(R.id.ex_videoSurfaceController));
			// Attaches the controller and seeks to 1 ms; start() is not called here.
			mMediaPlayer.seekTo(1);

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

	@Override
	public long getCurrentPosition() {
		// Reports -1 when no player exists.
		long ret = -1;
		try {
			ret = mMediaPlayer.getCurrentPosition();
		} catch (NullPointerException e) {
		}

		return ret;
	}

	@Override
	public long getDuration() {
		long ret = -1;
		try {
			ret = mMediaPlayer.getDuration();
		} catch (NullPointerException e) {
		}
		return ret;
	}

	@Override
	public boolean isPlaying() {

		// With no player this reports false.
		boolean ret = false;
		try {
			ret = mMediaPlayer.isPlaying();
		} catch (NullPointerException e) {
		}
		return ret;
	}

	@Override
	public void pause() {
		try {

			mMediaPlayer.pause();
		} catch (NullPointerException e) {
		}
	}

	@Override
	public void seekTo(int i) {
		try {
			mMediaPlayer.seekTo(i);
		} catch (NullPointerException e) {
		}
	}

	@Override
	public void start() {
		try {
			mMediaPlayer.start();
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Download progress in percent, computed on the UI thread and only logged; 512000 of 2048000
	 * bytes gives 25.0.
	 */
	float per;

	/**
	 * Downloads the whole video into ExerciseRoot under videoName before playback starts, and
	 * returns that file's path, or null when the download fails.
	 */
	String downloadFile(String paramsURL) {
		File file = null;
		try {
			URL url = new URL(paramsURL);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			// A plain GET with no request body.
			urlConnection.setDoOutput(false);
			urlConnection.connect();

			// Creates the folder on first use, so the cache scan in doInBackground finds it next
			// time.
			ExerciseRoot = new File(Environment.getExternalStorageDirectory(), "Baseball/Exercise/");
			if (!ExerciseRoot.exists()) {
				ExerciseRoot.mkdirs();
			}

			File target = new File(ExerciseRoot.getPath() + File.separator + videoName);
			// Rejects a videoName such as "../x" whose canonical path leaves ExerciseRoot. The
			// IOException is caught below while file is still null, so no file is deleted.
			if (!isInsideFolder(ExerciseRoot, target)) {
				throw new IOException("Video file name leaves the exercise folder: " + videoName);
			}
			file = target;

			FileOutputStream fileOutput = new FileOutputStream(file);
			final InputStream inputStream = urlConnection.getInputStream();
			// getContentLength is -1 when the server sends no length, and then per comes out
			// negative.
			totalSize = urlConnection.getContentLength();

			getActivity().runOnUiThread(new Runnable() {
				public void run() {

				}
			});

			byte[] buffer = new byte[1024];
			int bufferLength = 0;

			// read returns -1 at end of stream; each pass writes at most 1024 bytes.
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;

				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {

						per = (float) downloadedSize / totalSize * 100;
						Log.e("", "" + per);

					}
				});
			}
			fileOutput.close();
			inputStream.close();
			urlConnection.disconnect();

			getActivity().runOnUiThread(new Runnable() {
				public void run() {

				}

			});
			// The returned path is ExerciseRoot/videoName, the same path onPostExecute builds for
			// a cached copy.
			return file.getPath();

		} catch (final MalformedURLException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final Exception e) {

		}
		// A failed download leaves no file that a later run would take for the whole video.
		if (file != null) {
			file.delete();
		}
		return null;
	}

	/**
	 * Byte counters read by the progress runnables; getContentLength is -1 for lengths above int
	 * range.
	 */
	int totalSize = 0;
	int downloadedSize = 0;

	/**
	 * Compares canonical paths, which resolve "..", and appends a separator so that a sibling such
	 * as ".../Exercise2/v" is not taken as inside ".../Exercise". The folder itself counts as
	 * outside.
	 */
	static boolean isInsideFolder(File folder, File candidate) throws IOException {
		String folderPath = folder.getCanonicalPath();
		String candidatePath = candidate.getCanonicalPath();
		return candidatePath.startsWith(folderPath + File.separator);
	}
}
