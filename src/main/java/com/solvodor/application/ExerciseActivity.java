/*
 * Declares the state for a video player and an exercise list, but onCreate only runs the base
 * setup and sets no content view. As a result the activity shows an empty window and every field
 * keeps its default value.
 */
package com.solvodor.application;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.solvodor.bean.ExerciseBean;
import com.solvodor.connection.ConnectionCheck;
import com.solvodor.servicehandler.ServiceHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ExerciseActivity extends Activity {

	// ====================Hybrid Video Player==========================//
	public static File ExerciseRoot;
	/**
	 * Static, so the value is shared by all instances and outlives any one activity.
	 */
	static String videoName;
	VideoControllerView controller;
	SurfaceView mSurfaceViews;
	SurfaceHolder mSurfaceHolders;
	MediaPlayer mMediaPlayer;
	boolean mSizeKnown;
	boolean mVideoReady;
	/**
	 * Both flags start false.
	 */
	boolean exist = false;
	boolean deleted = false;
	// =================================================================//

	private TextView ex_txt_step;
	ImageView img_library;
	String jsonStr;
	LinearLayout.LayoutParams layoutParams;
	LinearLayout ll_dynamic_holder;
	ConnectionCheck mConnection;
	private PopupMenu mExercisePopup;
	SharedPreferences mPrefs;
	ServiceHandler mServiceHandler;
	List<NameValuePair> mapParams;
	ArrayList<ExerciseBean> myList;
	ArrayList<ExerciseBean> myexrciseList;
	ProgressDialog pDialog;
	float per;
	TextView txt_lesson;
	TextView txt_topic;
	String video_path;
	String TAG = "Exercise Activity";
	/**
	 * Both counters start at zero.
	 */
	int totalSize = 0;
	int downloadedSize = 0;
	/**
	 * Starts at -1 rather than 0.
	 */
	int ex = -1;
	boolean surfaceVideo = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
