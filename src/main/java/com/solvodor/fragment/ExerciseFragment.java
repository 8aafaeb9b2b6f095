/*
 * Shows and plays one exercise video picked by the title and id in the fragment arguments.
 * onCreateView fills the header and step rows from the first entry of the activity's shared
 * exercise list. When the surface appears, surfaceCreated finds the matching exercise and runs a
 * VideoLoader. That loader reuses a copy under Baseball/Exercise on external storage or downloads
 * one through downloadFile, then redraws the header and steps on the UI thread and passes the
 * local path to IntializeMediaPlayer. The static fields ExerciseRoot and videoName and the fields
 * exist and video_path carry state between these steps, so they must run in that order.
 */
package com.solvodor.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodor.application.R;
import com.solvodor.application.VideoControllerView;
import com.solvodor.application.VideoHolderBaseBallHittingActivity;
import com.solvodor.bean.ExerciseBean;
import com.solvodor.bean.ExerciseData;
import com.solvodor.bean.StepBean;
import com.solvodor.bean.VideoBean;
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

/**
 * The fragment itself serves as surface callback, player listener and the control interface for
 * VideoControllerView, so all of them share the single mMediaPlayer field.
 */
public class ExerciseFragment extends Fragment implements SurfaceHolder.Callback,
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener,
		VideoControllerView.MediaPlayerControl,View.OnClickListener,View.OnTouchListener{
	
	private TextView ex_txt_step;
	ArrayList<ExerciseBean> myexrciseList;
	String TAG = "Exercise Activity";
	SurfaceView mSurfaceViews;
	SurfaceHolder mSurfaceHolders;
	MediaPlayer mMediaPlayer;
	private PopupMenu mExercisePopup;
	ConnectionCheck mConnection;
	List<NameValuePair> mapParams;
	ServiceHandler mServiceHandler;
	String jsonStr;
	SharedPreferences mPrefs;
	/**
	 * Byte length reported by the server, used as the denominator for per.
	 */
	int totalSize = 0;
	/**
	 * Cache folder, rebuilt by both doInBackground and downloadFile; onPostExecute joins it with
	 * videoName to form the cached path.
	 */
	public static File ExerciseRoot;
	/**
	 * Static, and set in doInBackground before downloadFile reads it to name the target file.
	 */
	static String videoName;
	ProgressDialog pDialog;
	String video_path;
	/**
	 * Running count of bytes written, the numerator for per.
	 */
	int downloadedSize = 0;
	float per;
	String videotitle, videoid;
	TextView txt_topic, txt_lesson;
	View viewMain;
	boolean surfaceVideo = true;
	ArrayList<ExerciseBean> myList;
	VideoControllerView controller;
	/**
	 * Result of the cache scan; onPostExecute plays the cached file when true and video_path
	 * otherwise.
	 */
	boolean exist;
	boolean menuItemClicked = false;
	String popupvideo;
	LinearLayout ll_dynamic_holder;
	LinearLayout.LayoutParams layoutParams;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The keep-screen-on flag goes on the hosting activity's window, so the screen stays awake
		// during playback.
		this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		viewMain = inflater.inflate(R.layout.baseball_hitting_exercise, null);
		mConnection = new ConnectionCheck(getActivity());
		mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The arguments must hold "title" and "id"; without a bundle, getString is called on null
		// and throws.
		Bundle bundle = this.getArguments();
		videotitle = bundle.getString("title");
		videoid = bundle.getString("id");
		controller = new VideoControllerView(getActivity());	
		mSurfaceViews = (SurfaceView) viewMain
				.findViewById(R.id.ex_videoSurface1);
		mSurfaceHolders = mSurfaceViews.getHolder();
		mSurfaceHolders.addCallback(this);
		
		mSurfaceViews.setOnTouchListener(this);
	
		// Uses the activity's static list by reference, so it sees whatever that list holds at
		// this moment.
		myList = VideoHolderBaseBallHittingActivity.alExcerciseList;
		
		txt_topic = (TextView) viewMain.findViewById(R.id.ex_txt_learn_topic);
		txt_lesson = (TextView) viewMain.findViewById(R.id.ex_txt_learn_chapter);
		
		if(myList.size() != 0){
		// Shows exercise 0's first entry until the loader redraws the matching one. This assumes
		// getExData() is non-empty.
		txt_topic.setText(myList.get(0).getExData().get(0).getExercise_title());
		// Labels are one-based: an exercise_id of "0" shows "EXERCISE 1". A non-numeric id throws
		// NumberFormatException.
		txt_lesson.setText("EXERCISE "+ (Integer.parseInt(myList.get(0).getExData().get(0).getExercise_id())+1));
		}else{
			txt_topic.setText("");
			txt_lesson.setText("EXERCISE ");
		}

		// -------- Intializing layout params for adding video steps data ---------------//
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// ---------- reference of layout ----------------//
		ll_dynamic_holder = (LinearLayout)viewMain.findViewById(R.id.ex_ll_dynamic_holder);
		
		// ---------------- adding steps data in linearlayout ----------------//
				
		if(myList.size() != 0 && myList.get(0).getExData().get(0).getVideos().size() != 0){
		// One row for each step of the first video, with each view id set to the loop index and
		// text "step_id. step_name".
		for (int i = 0; i < myList.get(0).getExData().get(0).getVideos().get(0).getSteps().size(); i++) {

			ex_txt_step = new TextView(getActivity());
			ex_txt_step.setId(i);
			ex_txt_step.setGravity(Gravity.CENTER_VERTICAL);
			ex_txt_step.setTextSize(20);
			// A single layoutParams object is shared by every row, so each row gets the same
			// 2-pixel top margin.
			layoutParams.setMargins(0, 2, 0, 0);
			ex_txt_step.setTextColor(Color.parseColor("#ffffff"));
			ex_txt_step
					.setText(myList.get(0).getExData().get(0).getVideos().get(0).getSteps().get(i).getStep_id() + ". "+ myList.get(0).getExData().get(0).getVideos().get(0).getSteps().get(i).getStep_name());
			ll_dynamic_holder.addView(ex_txt_step, layoutParams);
			
			
		}
		
		}else{
			Toast.makeText(getActivity(), "Sorry, No Video Data Available.", Toast.LENGTH_SHORT).show();
		}

		return viewMain;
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
       // releaseMediaPlayers nulls the field, so it can run from onPause, here and onDestroy;
       // whichever comes first frees the player.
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
		
		// Runs each time the surface is created, so coming back after onPause released the player
		// starts a fresh load.
		System.out.println("size-------------------"+ myList.size());
		
		for (int i = 0; i < myList.size(); i++) {

			for (int j = 0; j < myList.get(i).getExData().size(); j++) {
				String vidtitle = myList.get(i).getExData().get(j)
						.getExercise_title();
				String vidid = myList.get(i).getExData().get(j)
						.getEx_id();

				// Title and id must both match, so one exercise starts one VideoLoader.
				if (vidtitle.equals(videotitle) && vidid.equals(videoid)) {
					System.out.println(" url ++++++++++  "+ myList.get(i).getExData().get(j).getVideos()
							.get(0).getVideo_url());
					 // Each match starts its own loader using the first video's URL; an exercise
					 // with an empty video list throws here.
					 new VideoLoader().execute(BaseballConstants.BaseballVideoUrl +myList.get(i).getExData().get(j).getVideos()
						.get(0).getVideo_url());
				}
			}
		}
		
	}

	/**
	 * Replaces any existing player with a new one that prepares asynchronously. The prepared
	 * callback arrives later through the creating thread's looper, so listeners registered just
	 * after prepareAsync still catch it when onPostExecute calls this on the UI thread.
	 */
	public void IntializeMediaPlayer(final SurfaceHolder holder ,String url) {

		System.out.println("url---------------"+ url);
		
		// Undoes the orientation lock set in onPreExecute.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		releaseMediaPlayers();
		mMediaPlayer = new MediaPlayer();

		try {
				mMediaPlayer.setDataSource(url);
				mMediaPlayer.setDisplay(holder);
				mMediaPlayer.prepareAsync();
				mMediaPlayer.setOnBufferingUpdateListener(this);
				mMediaPlayer.setOnCompletionListener(this);
				mMediaPlayer.setOnPreparedListener(this);
				mMediaPlayer.setOnVideoSizeChangedListener(this);
		
		} catch (IOException e) {
			// On a bad source the new player remains in the field unprepared, so no playback
			// callback follows.
			e.printStackTrace();
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the video surface show the controller; returning false leaves the event
		// unconsumed.
		if (v.getId() == R.id.ex_videoSurface1) {

			controller.show();
		}
		return false;
	}

	private void releaseMediaPlayers() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {

	}

	@Override
	public void onCompletion(MediaPlayer player) {

	}
	
	@Override
	public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
		// Both size and prepared callbacks lead here, so startVideoPlayback can run more than once
		// for one video.
		startVideoPlayback(player);
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		startVideoPlayback(player);
	}

	private void startVideoPlayback(MediaPlayer player) {
		// Ignores callbacks from a player that has since been released and replaced.
		if (player == mMediaPlayer) {
			controller.setMediaPlayer(this);
			controller.setAnchorView((FrameLayout) viewMain
					.findViewById(R.id.ex_videoSurfaceController));
			// Moves to the 1 ms mark without calling start, so playback waits until start() is
			// called through the control interface.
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
		// Always reports 0; buffering percentages from onBufferingUpdate are not stored.
		return 0;
	}

	@Override
	public long getCurrentPosition() {
		// -1 means no player. The catch turns a call made after release into this value instead of
		// a crash.
		long currentposition = -1;
		try {
			currentposition = mMediaPlayer.getCurrentPosition();
		} catch (NullPointerException e) {
		}
		return currentposition;
	}

	@Override
	public long getDuration() {
		long mduration = -1;
		try {
			mduration = mMediaPlayer.getDuration();
		} catch (NullPointerException e) {
		}
		return mduration;
	}

	@Override
	public boolean isPlaying() {
		boolean isplaying = false;
		try {
			isplaying = mMediaPlayer.isPlaying();
		} catch (NullPointerException e) {
		}
		return isplaying;
	}

	@Override
	public void pause() {
		try {
			// Does nothing when no player exists, like seekTo and start below.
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

	@Override
	public void onClick(View v) {
		v.getId();
	}

	
	/**
	 * onPreExecute runs on the UI thread and doInBackground on a worker thread; onPostExecute then
	 * returns to the UI thread. The result string is always null, and the outcome passes through
	 * exist, video_path and videoName instead.
	 */
	class VideoLoader extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Locking orientation keeps a rotation from recreating the activity while the download
			// runs; IntializeMediaPlayer unlocks it.
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LOCKED);
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Streaming.....");
			pDialog.setCancelable(false);
			// Not cancellable, so the user waits until onPostExecute or the failure path dismisses
			// it.
			pDialog.show();
		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... props) {

			try {

				// the file name follows the fixed-length video base URL
				videoName = props[0].substring(40, props[0].length());
				
				ExerciseRoot = new File(Environment.getExternalStorageDirectory()+"/Baseball/Exercise/");
				if (ExerciseRoot.exists()) {

					// listFiles gives null when the path is not a readable directory, and that
					// case downloads again.
					File[] file = ExerciseRoot.listFiles();

					if (file != null) {
						// The match test uses the name only and does not check size. This is why
						// downloadFile deletes partial files.
						for (int i = 0; i < file.length; i++) {

							// The offset 40 is the length of BaseballConstants.BaseballVideoUrl,
							// so this compares file names only.
							if (file[i].getName().equals(props[0].substring(40, props[0].length()))) {
								exist = true;
								Log.e("", "File exist in storage...........");
								break;
							} else {
								exist = false;
							}
						}

						// Downloads only when no file of that name was found.
						if (!exist) {
							video_path = downloadFile(props[0]);
						}
					} else {

						video_path = downloadFile(props[0]);
					}
				} else {
					video_path = downloadFile(props[0]);

				}
				
			} catch (Exception e) {

				// On any failure the dialog is dismissed here, and video_path is not updated.
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {

			super.onPostExecute(file_url);
			pDialog.dismiss();

			try {
				
				// Replaces the rows built from exercise 0 in onCreateView with the steps of the
				// exercise that matched.
				if(myList.size() !=0){
					for (int i = 0; i < myList.size(); i++) {
	
						for (int j = 0; j < myList.get(i).getExData().size(); j++) {
							String vidtitle = myList.get(i).getExData().get(j)
									.getExercise_title();
							String vidid = myList.get(i).getExData().get(j)
									.getEx_id();

							if (vidtitle.equals(videotitle) && vidid.equals(videoid)) {
								
								txt_topic.setText(myList.get(i).getExData().get(j).getExercise_title());
								txt_lesson.setText("EXERCISE "+ (Integer.parseInt(myList.get(i).getExData().get(j).getExercise_id())+1));

								ll_dynamic_holder.removeAllViews();
									
								for (int ii = 0; ii < myList.get(i).getExData().get(j).getVideos().get(0).getSteps().size(); ii++) {

									ex_txt_step = new TextView(getActivity());
									ex_txt_step.setId(ii);
									ex_txt_step.setGravity(Gravity.CENTER_VERTICAL);
									ex_txt_step.setTextSize(20);
									layoutParams.setMargins(0, 2, 0, 0);
									ex_txt_step.setTextColor(Color.parseColor("#ffffff"));
									Log.d("", myList.get(i).getExData().get(j).getVideos().get(0).getSteps().get(ii).getStep_id()
											+" ===== "+myList.get(i).getExData().get(j).getVideos().get(0).getSteps().get(ii).getStep_name());
									ex_txt_step.setText(myList.get(i).getExData().get(j).getVideos().get(0).getSteps().get(ii).getStep_id()+ ". "+ myList.get(i).getExData().get(j).getVideos().get(0).getSteps().get(ii).getStep_name());
									ll_dynamic_holder.addView(ex_txt_step, layoutParams);
									
								}
								
							}
						}
					}	
				}

				// Plays the cached file when the scan found one; otherwise it plays the path that
				// downloadFile returned.
				if (exist) {
					System.out.println("true");
					IntializeMediaPlayer(mSurfaceHolders, ExerciseRoot + "/"+ videoName);
				} else {
					System.out.println("false");
					IntializeMediaPlayer(mSurfaceHolders, video_path);
				}

			} catch (Exception e) {
				// Any index, parse or player-setup exception in the redraw or start ends with this
				// message.
				Toast.makeText(getActivity(), "Sorry, No Video Data Available.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Streams url_path into ExerciseRoot/videoName and returns the local path, or null when the
	 * download fails. videoName must already be set, as doInBackground does.
	 */
	String downloadFile(String url_path) {
		// Connects before the folder is created, writes the response in 1 KB chunks, and updates
		// per after each chunk: 512000 bytes out of 2048000 gives 25.0.
		File mfile = null;
		try {
			URL url = new URL(url_path);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(false);

			// connect
			urlConnection.connect();
			// Same folder path that doInBackground scans, so a later run finds this file.
			ExerciseRoot = new File(Environment.getExternalStorageDirectory(),
					"Baseball/Exercise/");

			if (!ExerciseRoot.exists()) {
				if (!ExerciseRoot.mkdirs()) {
					Log.d("BaseballLearn",
							"Failed to create directory Exercise.");
				}
			}

			File target = new File(ExerciseRoot.getPath() + File.separator
					+ videoName);
			// Rejects a videoName that resolves outside ExerciseRoot, such as one with "../"
			// segments, as the pack's pages do.
			if (!TestFragment.isInsideFolder(ExerciseRoot, target)) {
				throw new IOException("Invalid video name: " + videoName);
			}
			// mfile is assigned only after the check passes, so a rejected name leaves nothing to
			// delete.
			mfile = target;
			// Opening the stream truncates any existing file of that name.
			FileOutputStream fileOutput = new FileOutputStream(mfile);
			InputStream inputStream = urlConnection.getInputStream();
			totalSize = urlConnection.getContentLength();

			getActivity().runOnUiThread(new Runnable() {
				public void run() {

				}

			});

			// create a buffer...
			byte[] buffer = new byte[1024];
			int bufferLength = 0;

			// Loops until read stops returning bytes, which happens at end of stream.
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;

				getActivity().runOnUiThread(new Runnable() {
					public void run() {

						// The runnable reads the shared counters on the UI thread after posting,
						// so it can show a value newer than this chunk.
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
			// The success path returns here, and only failures reach the deletion below.
			return mfile.getPath();

		} catch (MalformedURLException e) {
			// Each failure is logged or ignored, and control then falls through to the cleanup and
			// the null result.
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} catch (final Exception e) {

		}
		// A failed download leaves no file that a later run would take for the whole video.
		if (mfile != null) {
			mfile.delete();
		}
		return null;
	}
}
