/*
 * Checks that downloadFile in both TestFragment and ExerciseFragment refuses a name with ../
 * parts. For each fragment, the static videoName is set to that name, and no escape.mp4 may then
 * appear at the top of external storage.
 */
package com.solvodor.fragment;

import static org.junit.Assert.assertFalse;

import android.os.Environment;

import com.solvodor.constants.BaseballConstants;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackEnd;

/** Exercise videos are saved only inside Baseball/Exercise. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseDownloadTest {

	@Test
	public void aVideoNameLeadingOutOfTheExerciseFolderIsRefused() throws Exception {
		BackEnd.start();
		String name = "../../escape.mp4";
		String url = BaseballConstants.BaseballVideoUrl + name;
		File escaped = new File(Environment.getExternalStorageDirectory(), "escape.mp4");

		TestFragment.videoName = name;
		new TestFragment().downloadFile(url);
		assertFalse(escaped.exists());

		ExerciseFragment.videoName = name;
		new ExerciseFragment().downloadFile(url);
		assertFalse(escaped.exists());
	}
}
