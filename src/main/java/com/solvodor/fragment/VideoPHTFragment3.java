/*
 * Plays the bundled hip warm-up video on the page labelled Power Hip Trainer 3, inside a surface
 * view whose touch brings up a VideoControllerView. Two triggers can open the asset and build a
 * player: page visibility in setUserVisibleHint and surface creation in surfaceCreated. Both read
 * static state from VideoHolderPHTActivity and CommonCondition to decide. IntializeMediaPlayer
 * releases any previous player before it builds a new one, and pause, view teardown, destroy and
 * loss of visibility each release it too. The player sits in a static field shared by every
 * instance of this class, and the MediaPlayerControl methods that the controller calls tolerate it
 * being null.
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
 * The fragment is its own surface, player, touch and controller callback, so every control action
 * from the controller lands on the static mMediaPlayers below.
 */
public class VideoPHTFragment3 extends Fragment implements SurfaceHolder.Callback,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,View.OnTouchListener,VideoControllerView.MediaPlayerControl{
    private SurfaceView mSurfaceViews;
    private SurfaceHolder mSurfaceHolders;
    String viewSource;
    View viewMain;
    int i;
    TextView cur_val,txt_Step,TxtPlaybackSpeed,TxtLevel,TxtTitle,TxtAppTitle,txt_step1,txt_step2,txt_step3,txt_step4;
    static boolean dwnld1;
    /**
     * Static, so all instances of this class share one player; null means no player exists, and
     * the control methods then fall into their NullPointerException handlers.
     */
    public static MediaPlayer mMediaPlayers;
    boolean sliderOpened;
    ProgressDialog pd;
    ArrayList<String> files;
    File[] fileList;
    boolean exist;
    ArrayList<VideoCatBean> myVideoList;
    File dwnldedfiles;
    public static boolean rotation;
    SharedPreferences mPrefs,mPrefs1;
    Handler handler;
    public static FrameLayout FLContainer;
    LinearLayout.LayoutParams layoutParams;
    ProgressBar pb;
    VideoControllerView controller;
    static String videoName;
    int speed=1,CUSTOM_DIALOG_ID=0;
    Dialog dilog;
    Context contxt;
    Activity activity;
    LinearLayout ll_dynamic_holder;
    int downloadedSize = 0;
    int totalSize = 0;
    static float per;
    boolean dwnldVIDEO = false;
    String selectedFileName, video_path;
    public static File SDCardRoot;
    /**
     * Keeps the holder handed to surfaceCreated, but playback is attached through mSurfaceHolders,
     * which is the holder that callback was registered on.
     */
    SurfaceHolder holder1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    int learnId;
    String videoTitle;
    int screenHeight;
    public static boolean once = false;
    ConnectionCheck mConnectionCheck;

    /**
     * Keeps the screen on while the host window is shown, and copies the list, title and id from
     * static fields of VideoHolderActivity; they are read once here, so later changes there are
     * not seen.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        activity = getActivity();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        myVideoList = VideoHolderActivity.myList;
        mConnectionCheck = new ConnectionCheck(activity.getApplicationContext());
        mPrefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        mPrefs1=PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        videoTitle = VideoHolderActivity.videoTitle;
        learnId = VideoHolderActivity.learnId;



    }

    /**
     * Wires the surface callback and the touch listener to this fragment and fills the instruction
     * texts, which setUserVisibleHint writes again when the page becomes visible.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewMain = inflater.inflate(R.layout.baseball_video_power_hip, null);
        // The controller is created here but is only attached to a player and anchored later, in
        // startVideoPlayback.
        controller = new VideoControllerView(activity);
        mSurfaceViews = (SurfaceView)viewMain.findViewById(R.id.videoSurface1);
        mSurfaceHolders=mSurfaceViews.getHolder();
        mSurfaceHolders.addCallback(this);
        mSurfaceViews.setOnTouchListener(this);
        TxtAppTitle = (TextView)viewMain.findViewById(R.id.txt_app_title);
        TxtTitle = (TextView)viewMain.findViewById(R.id.txt_learn_topic);
        TxtLevel = (TextView)viewMain.findViewById(R.id.txt_learn_chapter);
        txt_step1=(TextView)viewMain.findViewById(R.id.txt_pht_step1);
        txt_step2=(TextView)viewMain.findViewById(R.id.txt_pht_step2);
        txt_step3=(TextView)viewMain.findViewById(R.id.txt_pht_step3);
        txt_step4=(TextView)viewMain.findViewById(R.id.txt_pht_step4);
        TxtTitle.setText("Warm Up");
        TxtLevel.setText("Power Hip Trainer 3");
        txt_step1.setText("1. For Healthy Individuals Only");
        txt_step2.setText("2. Dynamic Movements 5-7 mins");
        txt_step3.setText("3. Active Stretches Only");
        txt_step4.setText("4. Include Easy Turning Motions");
        return viewMain;
    }

    /**
     * Drives playback from paging visibility. Visible with phtid 2 and pht_first3 false: it clears
     * all six first-flags, rewrites the texts and plays the asset. Visible with phtid other than 2
     * and jump 3: it plays the asset without touching the flags or the texts. Any other visible
     * case, or hidden: it releases the player. Visible with phtid 2 and pht_first3 true does
     * nothing here and leaves the start to surfaceCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser){
            if(VideoHolderPHTActivity.phtid==2) {
                if (!CommonCondition.pht_first3) {
                    // pht_first3 is cleared along with the others, so a later surfaceCreated can
                    // only reopen the video through the jump 3 branch.
                    CommonCondition.pht_first1 = false;
                    CommonCondition.pht_first2 = false;
                    CommonCondition.pht_first3 = false;
                    CommonCondition.pht_first4 = false;
                    CommonCondition.pht_first5 = false;
                    CommonCondition.pht_first6 = false;
                    // If this runs before onCreateView, the text fields are still null and the
                    // catch below swallows the failure, so no player is built.
                    try {
                        TxtTitle.setText("Warm Up");
                        TxtLevel.setText("Power Hip Trainer 3");
                        txt_step1.setText("1. For Healthy Individuals Only");
                        txt_step2.setText("2. Dynamic Movements 5-7 mins");
                        txt_step3.setText("3. Active Stretches Only");
                        txt_step4.setText("4. Include Easy Turning Motions");

                        AssetFileDescriptor afd;
                        afd = getActivity().getAssets().openFd("baseball_hitting_hip_warm_up.mp4");
                        // Uses mSurfaceHolders, which exists only after onCreateView has run.
                        IntializeMediaPlayer(mSurfaceHolders, afd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }else if(VideoHolderPHTActivity.jump==3){
                // Reached only when phtid is not 2; it opens the same asset as the first branch.
                try {
                    AssetFileDescriptor afd;
                    afd = getActivity().getAssets().openFd("baseball_hitting_hip_warm_up.mp4");
                    IntializeMediaPlayer(mSurfaceHolders, afd);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }else
            {
                // The page is visible but neither condition holds, so any player of this class is
                // released.
                releaseMediaPlayers();
            }
        }else{
            // Paging away releases the shared player, which ends playback for this page.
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
        // Teardown of the view releases the player, since the surface it drew on is going away.
        releaseMediaPlayers();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released rather than paused, so coming back needs a new visibility change
        // or surface creation to rebuild it.
        releaseMediaPlayers();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases again in case no earlier lifecycle step did; releaseMediaPlayers does nothing
        // when the field is already null.
        releaseMediaPlayers();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int j, int k) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
    /**
     * Runs once the surface is usable. It plays the asset when phtid is 2 and pht_first3 is still
     * set, which means setUserVisibleHint has not cleared it, or otherwise when jump is 3.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        holder1 = holder;
        System.out.println("Surface Created");

        if(VideoHolderPHTActivity.phtid==2 && CommonCondition.pht_first3){
            try {
                AssetFileDescriptor afd;
                afd = getActivity().getAssets().openFd("baseball_hitting_hip_warm_up.mp4");
                IntializeMediaPlayer(mSurfaceHolders, afd);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else if(VideoHolderPHTActivity.jump==3){
            try {
                AssetFileDescriptor afd;
                afd = getActivity().getAssets().openFd("baseball_hitting_hip_warm_up.mp4");
                IntializeMediaPlayer(mSurfaceHolders, afd);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Unlocks screen orientation, releases any earlier player, then creates, loads and
     * synchronously prepares a new one on the given holder. It does not start playback:
     * startVideoPlayback only seeks, and start comes from the controller.
     */
    public void IntializeMediaPlayer(SurfaceHolder holder,AssetFileDescriptor afd1){

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        releaseMediaPlayers();
        mMediaPlayers=new MediaPlayer();

        try {
            mMediaPlayers.setDataSource(
                    afd1.getFileDescriptor(),
                    afd1.getStartOffset(),
                    afd1.getLength());
            // The asset descriptor is closed once the player holds its data source.
            afd1.close();
            mMediaPlayers.setDisplay(holder);
            // prepare blocks until the asset is ready, and the listeners are attached only after
            // it returns.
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
     * Releases the player and nulls the static field, so repeated calls do nothing and the control
     * methods see no player.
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

    }
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // A size change also runs startVideoPlayback, so the controller setup and the first-frame
        // seek can happen more than once for the same player.
        startVideoPlayback(mp);

    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        startVideoPlayback(mp);
    }
    /**
     * Acts only when the callback comes from the current mMediaPlayers, so a replaced player
     * cannot rebind the controller. It gives this fragment to the controller, anchors the
     * controller in the videoSurfaceController frame, and seeks to 1 ms so a frame shows without
     * playback starting.
     */
    private void startVideoPlayback(MediaPlayer m) {

        if(m == mMediaPlayers){
            controller.setMediaPlayer(this);
            controller.setAnchorView((FrameLayout)viewMain.findViewById(R.id.videoSurfaceController));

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
     * Reports 0 in every case, and onBufferingUpdate above is empty, so no buffering progress
     * reaches the controller.
     */
    @Override
    public int getBufferPercentage() {
        return 0;
    }
    /**
     * Returns -1 when no player exists; the null static field raises the exception that is caught
     * here.
     */
    @Override
    public long getCurrentPosition() {
        try
        {
            return mMediaPlayers.getCurrentPosition();
        }
        catch(NullPointerException e)
        {
            return -1;
        }

    }
    /**
     * Follows the same rule as getCurrentPosition: -1 without a player.
     */
    @Override
    public long getDuration() {

        try
        {
            return mMediaPlayers.getDuration();
        }
        catch(NullPointerException e)
        {
            return -1;
        }


    }
    @Override
    public boolean isPlaying() {
        try
        {
            return mMediaPlayers.isPlaying();
        }
        catch(NullPointerException e)
        {
            // With no player this reports false, so the controller offers play.
            return false;
        }



    }
    /**
     * pause, seekTo and start do nothing once the player has been released, because the
     * NullPointerException is caught and ignored.
     */
    @Override
    public void pause() {
        try
        {
            mMediaPlayers.pause();
        }
        catch(NullPointerException e)
        {

        }






    }
    @Override
    public void seekTo(int ptos) {

        try
        {
            mMediaPlayers.seekTo(ptos);
        }
        catch(NullPointerException e)
        {

        }

    }
    @Override
    public void start() {
        try
        {
            mMediaPlayers.start();
        }
        catch(NullPointerException e)
        {

        }

    }
    /**
     * A touch on the surface shows the controller, and returning false leaves the event unconsumed
     * so the view's own handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(v.getId())
        {

            case R.id.videoSurface1:

                controller.show();
                break;


        }

        return false;
    }


}
