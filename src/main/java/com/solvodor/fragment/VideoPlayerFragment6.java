package com.solvodor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvodor.application.R;

/**
 * Blank page after the fifth lesson. It leaves the activity open: the pager builds it while lesson
 * five shows, and the page after it, VideoPlayerFragment7, closes the player.
 */
public class VideoPlayerFragment6 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.blank_fragment, null);
	}
}
