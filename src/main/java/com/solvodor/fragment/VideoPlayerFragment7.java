/*
 * Builds a blank view and, while doing so, resets VideoHolderActivity.newpageno and pageno to 0
 * and finishes the hosting activity, so that screen closes as soon as this page's view is created.
 */
package com.solvodor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvodor.application.R;
import com.solvodor.application.VideoHolderActivity;

public class VideoPlayerFragment7 extends Fragment {
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("seven");
		View viewMain = inflater.inflate(R.layout.blank_fragment,null);
		VideoHolderActivity.newpageno=0;
		VideoHolderActivity.pageno=0;
		// finish() only requests closing, so the view is still returned to complete the fragment's
		// setup.
		getActivity().finish();
		return viewMain;
		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
