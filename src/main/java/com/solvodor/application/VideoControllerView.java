/*
 * Builds a bar of playback controls in code and attaches it to an anchor view while shown, driving
 * the MediaPlayerControl given to setMediaPlayer. show adds the bar once, restarts a once-a-second
 * progress refresh on the main thread and schedules an automatic hide. hide detaches the bar and
 * cancels both scheduled tasks. The seek bar works in thousandths of the duration, and while the
 * user drags it the refresh stops so the thumb is not moved under the finger. setAnchorView must
 * come before show, or show never attaches the bar.
 */
package com.solvodor.application;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Playback controls laid over the bottom of an anchor view: a play/pause button, the current time,
 * a seek bar and the duration. show() puts them on the anchor for a few seconds.
 */
public class VideoControllerView extends FrameLayout {

	private static final int DEFAULT_TIMEOUT = 3000;

	private MediaPlayerControl mPlayer;
	private ViewGroup mAnchor;
	private boolean mShowing;
	private boolean mDragging;

	private ImageButton mPauseButton;
	private TextView mCurrentTime;
	private TextView mEndTime;
	private SeekBar mProgress;

	/**
	 * Bound to the main looper, so the posted refresh and hide tasks run on the thread that may
	 * touch these views.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mFadeOut = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	/**
	 * Reschedules itself every second only while shown and not dragging; otherwise the chain stops
	 * until show posts it again.
	 */
	private final Runnable mShowProgress = new Runnable() {
		@Override
		public void run() {
			if (mShowing && !mDragging) {
				setProgress();
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	public VideoControllerView(Context context) {
		super(context);

		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(Color.parseColor("#CC000000"));

		mPauseButton = new ImageButton(context);
		mPauseButton.setBackgroundColor(Color.TRANSPARENT);
		mPauseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doPauseResume();
				show(DEFAULT_TIMEOUT);
			}
		});
		bar.addView(mPauseButton);

		mCurrentTime = newTimeView(context);
		bar.addView(mCurrentTime);

		mProgress = new SeekBar(context);
		// Progress is kept in thousandths of the duration, so 500 means halfway whatever the clip
		// length.
		mProgress.setMax(1000);
		mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				// An hour-long timeout keeps the controls up while the thumb is held;
				// onStopTrackingTouch puts the normal timeout back.
				show(3600000);
				mDragging = true;
				mHandler.removeCallbacks(mShowProgress);
			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
				if (mPlayer == null || !fromuser)
					return;
				// Maps the thumb back to milliseconds in long arithmetic. With a duration of 5000
				// ms, progress 250 gives 5000 * 250 / 1000 = 1250 ms.
				long newposition = (mPlayer.getDuration() * progress) / 1000L;
				mPlayer.seekTo((int) newposition);
				mCurrentTime.setText(stringForTime(newposition));
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				mDragging = false;
				setProgress();
				updatePausePlay();
				show(DEFAULT_TIMEOUT);
			}
		});
		// Zero width with weight 1 gives the seek bar all the space left between the two time
		// labels.
		bar.addView(mProgress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		mEndTime = newTimeView(context);
		bar.addView(mEndTime);

		addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private static TextView newTimeView(Context context) {
		TextView time = new TextView(context);
		time.setTextColor(Color.WHITE);
		time.setPadding(8, 0, 8, 0);
		return time;
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
		updatePausePlay();
	}

	/**
	 * The controls are shown over the bottom of this view.
	 */
	public void setAnchorView(ViewGroup view) {
		mAnchor = view;
	}

	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	/**
	 * Shows the controls, and hides them after timeout milliseconds (0 keeps them up).
	 */
	public void show(int timeout) {
		// The view is added only when not already showing, because adding a view that already has
		// a parent throws.
		if (!mShowing && mAnchor != null) {
			setProgress();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
			mAnchor.addView(this, params);
			mShowing = true;
		}
		updatePausePlay();
		// Removing before posting keeps at most one refresh chain running, however often show is
		// called.
		mHandler.removeCallbacks(mShowProgress);
		mHandler.post(mShowProgress);
		// Every call restarts the hide countdown, so each tap extends the time the controls stay
		// up.
		mHandler.removeCallbacks(mFadeOut);
		if (timeout != 0) {
			mHandler.postDelayed(mFadeOut, timeout);
		}
	}

	public void hide() {
		if (mAnchor != null && mShowing) {
			mAnchor.removeView(this);
		}
		// Cleared even when there is no anchor, so a later show attaches the bar again.
		mShowing = false;
		mHandler.removeCallbacks(mShowProgress);
		mHandler.removeCallbacks(mFadeOut);
	}

	private void setProgress() {
		if (mPlayer == null || mDragging)
			return;
		long position = mPlayer.getCurrentPosition();
		long duration = mPlayer.getDuration();
		if (duration > 0) {
			// A position of 1250 in a duration of 5000 gives 1000 * 1250 / 5000 = 250. A zero or
			// negative duration leaves the thumb where it was, and a negative position counts as
			// 0.
			mProgress.setProgress((int) (1000L * Math.max(position, 0) / duration));
		}
		// Multiplying the buffer percentage by 10 puts it on the same 0 to 1000 scale as the
		// thumb.
		mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
		// The bar stays enabled if seeking in either direction is allowed.
		mProgress.setEnabled(mPlayer.canSeekBackward() || mPlayer.canSeekForward());
		mEndTime.setText(stringForTime(duration));
		mCurrentTime.setText(stringForTime(position));
	}

	private void updatePausePlay() {
		if (mPlayer == null)
			return;
		mPauseButton.setEnabled(mPlayer.canPause());
		// Shows the pause icon while playing and the play icon otherwise, so the button always
		// offers the opposite action.
		mPauseButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause
				: android.R.drawable.ic_media_play);
	}

	private void doPauseResume() {
		if (mPlayer == null)
			return;
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		} else {
			mPlayer.start();
		}
		updatePausePlay();
	}

	/**
	 * Minutes and seconds, with hours in front from one hour up; a negative time shows as 0:00.
	 */
	static String stringForTime(long timeMs) {
		// For example, 3725000 ms is 3725 s, which gives 1 hour, 2 minutes and 5 seconds and shows
		// as 1:02:05; 65000 ms shows as 1:05. Locale.US keeps the digits ASCII whatever the device
		// locale is.
		long totalSeconds = Math.max(timeMs, 0) / 1000;
		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60) % 60;
		long hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%d:%02d", minutes, seconds);
	}

	/**
	 * What the controls drive: implemented by each screen that plays a video.
	 */
	public interface MediaPlayerControl {
		void start();

		void pause();

		long getDuration();

		long getCurrentPosition();

		void seekTo(int pos);

		boolean isPlaying();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();
	}
}
