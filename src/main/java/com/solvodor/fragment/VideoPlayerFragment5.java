/*
 * Shows one drill page: a title, a level label, a list of numbered steps from the shared
 * VideoHolderActivity.myList, and a bundled MP4 asset played on a SurfaceView under a
 * VideoControllerView. The asset is chosen by BaseballMenuActivity.MainMenuChoosedTitle ("learn"
 * or "practice"). The list entry is chosen by static indices in VideoHolderActivity (jump, jump1,
 * pageno, learnId). A clip is loaded either when the fragment becomes visible (setUserVisibleHint)
 * or when its surface is created, and CommonCondition.lrn_first5 decides which of the two does the
 * page 4 load. The player sits in the static mMediaPlayers, so every instance shares it; hiding
 * the page, pausing or destroying releases it, and the controller reaches it through the
 * MediaPlayerControl methods at the end.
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

public class VideoPlayerFragment5 extends Fragment implements
		SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,View.OnTouchListener,VideoControllerView.MediaPlayerControl
	{
	
	private SurfaceView mSurfaceViews;
	/**
	 * Holder of the SurfaceView, registered for surface callbacks in onCreateView and passed as
	 * the display for every clip loaded here.
	 */
	private SurfaceHolder mSurfaceHolders;
	static float per;
	/**
	 * Shared by every instance of this class and read by the controller callbacks; null before the
	 * first load and after each release, which the NullPointerException catches below rely on.
	 */
	public static MediaPlayer mMediaPlayers;
	int speed = 1;
	boolean sliderOpened;
	long lastPosition;
	static String videoName;
	View viewMain;
	Activity activity;
	String videoTitle;
	static boolean dwnld1;
	int learnId,screenHeight;
	String selectedFileName;
	public static FrameLayout FLContainer;
	File[] fileList;
	LinearLayout.LayoutParams layoutParams;
	int CUSTOM_DIALOG_ID = 0;
	SharedPreferences mPrefs,mPrefs1;
	public static File SDCardRoot;
	String video_path;
	File dwnldedfiles;
	boolean exist;
	int downloadedSize = 0;
	int totalSize = 0;
	int i;
	ArrayList<String> files;
	LinearLayout ll_dynamic_holder;
	Context contxt;
	Handler handler;
	SurfaceHolder holder1;
	Dialog dilog;
	TextView txt_dynamic_steps,TxtLevel,TxtTitle,txt_Step,cur_val;
	String viewSource;
	ProgressBar pb;
	public static boolean rotation;
	public static final int MEDIA_TYPE_VIDEO = 2;
	/**
	 * Built in onCreateView, but bound to this fragment and its anchor only when a player reports
	 * prepared or a size change.
	 */
	VideoControllerView controller;
	public static boolean once = false;
	/**
	 * Any touch on the video surface shows the controller; returning false leaves the event
	 * unconsumed, so the view's own touch handling still runs.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
			if(v.getId()==R.id.videoSurface1){
			controller.show();}
		return false;
	}
	ArrayList<VideoCatBean> myVideoList	;
	boolean dwnldVIDEO = false;
	ProgressDialog pd;
	ConnectionCheck mConnectionCheck;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		activity = getActivity();
		// The keep-screen-on flag is set on the whole activity window and is not cleared anywhere
		// in this class, so it outlives the fragment.
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		screenHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		// The list reference is taken once here; onCreateView and setUserVisibleHint index into it
		// later, several branches guarded by size() != 0.
		myVideoList = VideoHolderActivity.myList;
		mConnectionCheck = new ConnectionCheck(activity.getApplicationContext());
		 mPrefs = PreferenceManager.getDefaultSharedPreferences(activity
					.getApplicationContext());
		 mPrefs1 = PreferenceManager.getDefaultSharedPreferences(activity
					.getApplicationContext());
		 
		 videoTitle=VideoHolderActivity.videoTitle;
		 // These are copied at creation, but onCreateView reads VideoHolderActivity.learnId
		 // directly rather than this copy.
		 learnId=VideoHolderActivity.learnId;
		 
		 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("fifth");
		viewMain = inflater.inflate(R.layout.baseball_video_player, null);
		controller = new VideoControllerView(activity);
		mSurfaceViews = (SurfaceView) viewMain.findViewById(R.id.videoSurface1);
		mSurfaceHolders = mSurfaceViews.getHolder();
		mSurfaceHolders.addCallback(this);
		mSurfaceViews.setOnTouchListener(this);
		TxtTitle = (TextView) viewMain.findViewById(R.id.txt_learn_topic);
		TxtLevel = (TextView) viewMain.findViewById(R.id.txt_learn_chapter);
		// One params object is reused for every step row; the setMargins calls in the loops give
		// each row a 2 px top margin.
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_dynamic_holder = (LinearLayout) viewMain
				.findViewById(R.id.ll_dynamic_holder);
		
		// When jump is 4 (lesson four picked in the drawer), this page is built beside it from its
		// own entry, index jump. Otherwise learnId picks it.
		if (VideoHolderActivity.jump == 4) {
			try {
				ll_dynamic_holder.removeAllViews();
				if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {

					// jump is 4 here, so the fifth list entry supplies the title; the level text
					// is the menu title uppercased plus " 5", e.g. "learn" gives "LEARN 5", and
					// both branches of this if set the same text.
					TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump).getVideo_name());
					TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"5");

				}else
				{
					TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump).getVideo_name());
					TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"5");

				}
				// One row per step, labelled step id, a dot and the step name, e.g. id 3 and name
				// "Load" give "3. Load"; every row gets the same view id parsed from the entry's
				// video id, and a non-numeric id throws NumberFormatException, caught below.
				for (int i = 0; i < myVideoList.get(VideoHolderActivity.jump)
						.getStepsBean().size(); i++) {
					txt_dynamic_steps = new TextView(getActivity());
					txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.jump).getVideo_id()));
					txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
					txt_dynamic_steps.setTextSize(18);
					txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
					layoutParams.setMargins(0, 2, 0, 0);
					txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.jump).getStepsBean().get(i).getStep_id()+". "+myVideoList.get(VideoHolderActivity.jump).getStepsBean().get(i).getStep_name());
					ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);
				}
			} catch (final Exception e) {
				// Any failure here, such as a list with fewer than five entries, is logged and
				// leaves whatever rows were already added.
				e.printStackTrace();
			}
		} else {
			// learnId picks the entry here; unlike the jump 4 branch there is no try block, so an
			// out-of-range learnId or a non-numeric video id makes onCreateView throw, while an
			// empty list skips both title and rows.
			if(myVideoList.size()!=0){
			if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {

				TxtTitle.setText(myVideoList.get(VideoHolderActivity.learnId).getVideo_name());
				TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"5");

			}else
			{
				TxtTitle.setText(myVideoList.get(VideoHolderActivity.learnId).getVideo_name());
				TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"5");

			}
			}
			if(myVideoList.size()!=0){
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

	/**
	 * A hidden page always releases the shared player, so only a visible page 4 or 5 can hold a
	 * clip.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		System.out.println("isVisibleToUser======================"+isVisibleToUser);
		if (isVisibleToUser) {
			// pageno is reset from jump1 on every show, and that value picks the branch: 4 and 5
			// may load a clip, any other value releases the player.
			VideoHolderActivity.pageno = VideoHolderActivity.jump1;
			if (VideoHolderActivity.pageno == 4) {

				// Runs only while lrn_first5 is false and the list is non-empty; when lrn_first5
				// is true the page 4 load is left to surfaceCreated.
				if (!CommonCondition.lrn_first5) {
					if(myVideoList.size()!=0){
					// Sets the first four flags to false; lrn_first5 is already false by the guard
					// above, so its assignment changes nothing.
					CommonCondition.lrn_first1 = false;
					CommonCondition.lrn_first2 = false;
					CommonCondition.lrn_first3 = false;
					CommonCondition.lrn_first4 = false;
					CommonCondition.lrn_first5 = false;
					try {
						ll_dynamic_holder.removeAllViews();
						if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {

							// pageno is 4 here, so this shows the same fifth entry as the jump 4
							// path in onCreateView.
							TxtTitle.setText(myVideoList.get(VideoHolderActivity.pageno).getVideo_name());
							TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"5");

						}else
						{
							TxtTitle.setText(myVideoList.get(VideoHolderActivity.pageno).getVideo_name());
							TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"5");

						}
						for (int i = 0; i < myVideoList
								.get(VideoHolderActivity.pageno).getStepsBean()
								.size(); i++) {
							txt_dynamic_steps = new TextView(getActivity());
							txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.pageno).getVideo_id()));
							txt_dynamic_steps
									.setGravity(Gravity.CENTER_VERTICAL);
							txt_dynamic_steps.setTextSize(18);
							txt_dynamic_steps.setTextColor(Color
									.parseColor("#ffffff"));
							layoutParams.setMargins(0, 2, 0, 0);
							txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.pageno)
									.getStepsBean().get(i).getStep_id()+ ". "
									+ myVideoList.get(VideoHolderActivity.pageno)
											.getStepsBean().get(i)
											.getStep_name());
							ll_dynamic_holder.addView(txt_dynamic_steps,
									layoutParams);
						}
						// For any menu title other than these two the rows are rebuilt but no clip
						// is loaded.
						if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
							// An IOException from opening the asset is logged by the catch below
							// and no player is created.
							AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_barrel_to_ball_drill.mp4");
							IntializeMediaPlayer(mSurfaceHolders,afd);
						}else if (BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")) {
							AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_live_pitches_drill.mp4");
							IntializeMediaPlayer(mSurfaceHolders,afd);
						}
					} catch (final Exception e) {
						e.printStackTrace();
					}
					
					}
				}

			} else if (VideoHolderActivity.pageno == 5) {
				// With pageno 5 the entry is jump-1, e.g. jump 5 gives index 4, the same entry as
				// page 4; this branch has no size check, and its catch drops exceptions without
				// logging.
				if (!CommonCondition.lrn_first5) {

					try {
						ll_dynamic_holder.removeAllViews();
						if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {

							TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
							TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"5");

						}else
						{
							TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
							TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"5");

						}
						for (int i = 0; i < myVideoList.get(VideoHolderActivity.jump-1)
								.getStepsBean().size(); i++) {
							txt_dynamic_steps = new TextView(getActivity());
							txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.jump-1).getVideo_id()));
							txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
							txt_dynamic_steps.setTextSize(18);
							txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
							layoutParams.setMargins(0, 2, 0, 0);
							txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_id()+". "+myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_name());
							ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);
						}
						if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
							AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_barrel_to_ball_drill.mp4");
							IntializeMediaPlayer(mSurfaceHolders,afd);
						}else if (BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")) {
							AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_live_pitches_drill.mp4");
							IntializeMediaPlayer(mSurfaceHolders,afd);
						}
					} catch (final Exception e) {
					}
				}

			} else {
				// Any page number other than 4 or 5 releases the shared player.
				releaseMediaPlayers();
			}
		} else {

			// Because mMediaPlayers is static, hiding this page also ends a clip that another
			// instance started.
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
		// Leaving the view releases the player so it no longer draws to this fragment's surface.
		releaseMediaPlayers();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing releases rather than pauses, and onResume reloads nothing; a clip comes back
		// only through setUserVisibleHint or surfaceCreated.
		releaseMediaPlayers();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A second release is harmless, since releaseMediaPlayers does nothing once the field is
		// null.
		releaseMediaPlayers();

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		holder1 = holder;

		// On first creation the clip is loaded here only for page 4, with lrn_first5 set and a
		// non-empty list. The asset is local, so no network is needed.
		if (VideoHolderActivity.pageno == 4) {
			if (CommonCondition.lrn_first5) {
				if(myVideoList.size()!=0){
				try {
					if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
						AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_barrel_to_ball_drill.mp4");
						IntializeMediaPlayer(mSurfaceHolders,afd);
					}else if (BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")) {
						AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_live_pitches_drill.mp4");
						IntializeMediaPlayer(mSurfaceHolders,afd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			}
		}
		// With jump 5 the rows are rebuilt from entry jump-1 and the clip is reloaded on every
		// surface creation, whatever pageno or lrn_first5 hold; exceptions here are dropped
		// without logging.
		if(VideoHolderActivity.jump==5){
			try {
			ll_dynamic_holder.removeAllViews();
			if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {

				TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
				TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"5");

			}else
			{
				TxtTitle.setText(myVideoList.get(VideoHolderActivity.jump-1).getVideo_name());
				TxtLevel.setText(BaseballMenuActivity.MainMenuChoosedTitle.toUpperCase()+" "+"5");

			}
			for (int i = 0; i < myVideoList.get(VideoHolderActivity.jump-1)
					.getStepsBean().size(); i++) {
				txt_dynamic_steps = new TextView(getActivity());
				txt_dynamic_steps.setId(Integer.parseInt(myVideoList.get(VideoHolderActivity.jump-1).getVideo_id()));
				txt_dynamic_steps.setGravity(Gravity.CENTER_VERTICAL);
				txt_dynamic_steps.setTextSize(18);
				txt_dynamic_steps.setTextColor(Color.parseColor("#ffffff"));
				layoutParams.setMargins(0, 2, 0, 0);
				txt_dynamic_steps.setText(myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_id()+". "+myVideoList.get(VideoHolderActivity.jump-1).getStepsBean().get(i).getStep_name());
				ll_dynamic_holder.addView(txt_dynamic_steps, layoutParams);
			}
			if (BaseballMenuActivity.MainMenuChoosedTitle.equals("learn")) {
				AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_barrel_to_ball_drill.mp4");
				IntializeMediaPlayer(mSurfaceHolders,afd);
			}else if (BaseballMenuActivity.MainMenuChoosedTitle.equals("practice")) {
				AssetFileDescriptor afd = getActivity().getAssets().openFd("baseball_hitting_live_pitches_drill.mp4");
				IntializeMediaPlayer(mSurfaceHolders,afd);
			}
			
		} catch (Exception e) {
			
		}
		}
		
	}

	public void IntializeMediaPlayer(SurfaceHolder holder,AssetFileDescriptor afd) {

		// Clears any fixed orientation request, so the system chooses the screen orientation while
		// the clip plays.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		// A player still held in the static reference is released, then replaced.
		releaseMediaPlayers();
		mMediaPlayers = new MediaPlayer();
		try {
			// An asset descriptor points into the package file, so the start offset and length
			// limit the player to the clip's own bytes.
			mMediaPlayers.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mMediaPlayers.setDisplay(holder);
			// prepare() is synchronous and blocks the calling thread until the clip is ready; the
			// listeners are attached only after it returns.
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
	 * Releases at most once per player and nulls the field, so later controller calls take their
	 * null paths.
	 */
	private void releaseMediaPlayers() {
		if (mMediaPlayers != null) {
			mMediaPlayers.release();
			mMediaPlayers = null;
		}
	}

	@Override
	public void onBufferingUpdate(final MediaPlayer mp, final int percent) {

		
	}



	/**
	 * Nothing is done at the end of a clip; the player stays loaded and the controller can seek or
	 * start it again.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}

	/**
	 * Both size changes and preparation lead to startVideoPlayback, so it can run more than once
	 * per clip; each run rebinds the controller and seeks to 1 ms.
	 */
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		startVideoPlayback(mp);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		startVideoPlayback(mp);
	}

	// Attaches the controller and shows the first frame; playback starts from the controller
	private void startVideoPlayback(MediaPlayer player){
		// The identity check ignores callbacks from a player that has since been replaced or
		// released, as a released one no longer equals the field.
		if(player == mMediaPlayers){
			controller.setMediaPlayer(this);
			// The controller anchors to the videoSurfaceController frame of the layout inflated in
			// onCreateView.
			controller.setAnchorView(((FrameLayout) viewMain.findViewById(R.id.videoSurfaceController)));
			mMediaPlayers.seekTo(1); 
		}
	}
	/**
	 * Pausing and seeking are always offered; the calls below handle a missing player themselves.
	 */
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
		// Always 0: buffering progress is not tracked here.
		return 0;
	}

	@Override
	public long getCurrentPosition() {
		// Reports -1 instead of a position when there is no player; the NullPointerException from
		// the null field is the only failure handled.
		try{
		return mMediaPlayers.getCurrentPosition();
		}catch(NullPointerException e){
			return -1;
		}
	}

	@Override
	public long getDuration() {
		try{
		// Also -1 with no player, e.g. after the page has been hidden and the player released.
		return mMediaPlayers.getDuration();
		}catch (NullPointerException e) {
			return -1;
		}
	}

	@Override
	public boolean isPlaying() {
		try{
		return mMediaPlayers.isPlaying();
		}catch(NullPointerException e){
			// With no player this reports false. The pause, seekTo and start calls below become
			// no-ops.
			return false;
		}
	}

	@Override
	public void pause() {
		try{
		mMediaPlayers.pause();
		}catch(NullPointerException e){
			
		}
	}

	@Override
	public void seekTo(int pos) {
		try{
		// pos is in milliseconds, as MediaPlayer.seekTo takes it.
		mMediaPlayers.seekTo(pos);
		}catch(NullPointerException e){
			
		}
	}

	@Override
	public void start() {
		try{
		// Only the null case is caught; other MediaPlayer exceptions reach the controller.
		mMediaPlayers.start();
		}catch(NullPointerException e){
			
		}
	}
}
