/*
 * Opens the intro movie the way a running game does: it builds LGOLF2, makes a GLMediaPlayer call,
 * and then starts MyVideoView from the intent the game asked for. The tests check playback, the
 * skip control, the seek buttons, the back key and completion. touchAt seeks before it taps, so
 * each touch is judged at a chosen position. The static videoFinished and currentSoundIndex values
 * are read after the controls act.
 */
package com.solsatra.android.GAND.LG2P;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** The intro movie, opened by the engine's GLMediaPlayer calls from a running game. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoViewTest {

	/**
	 * The intent LGOLF2 recorded must name MyVideoView; building from that intent passes its
	 * extras to the movie.
	 */
	static MyVideoView open(Runnable call) {
		LGOLF2 game = Robolectric.buildActivity(LGOLF2.class).setup().get();
		call.run();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(MyVideoView.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MyVideoView.class, intent).setup().get();
	}

	static void touchAt(MyVideoView movie, int positionMs) {
		movie.videoView.seekTo(positionMs);
		// The touch point does not matter here; only the playback position decides what the touch
		// does.
		movie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		movie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static int shown(MyVideoView movie, int id) {
		return movie.findViewById(id).getVisibility();
	}

	@Test
	public void loadMoviePlaysTheIntroAndALateTouchOffersSkip() {
		MyVideoView movie = open(() -> GLMediaPlayer.loadMovie("/sdcard/intro.mp4"));
		ShadowVideoView video = shadowOf(movie.videoView);
		assertEquals(movie.videoPath, video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertFalse(MyVideoView.videoFinished);

		// At 6900 ms the control stays hidden and at 6901 ms it shows, so the threshold is
		// strictly greater than 6900.
		touchAt(movie, 6900);
		assertEquals("no control before 6.9 s", View.GONE, shown(movie, R.id.skip));
		touchAt(movie, 6901);
		assertEquals(View.VISIBLE, shown(movie, R.id.skip));
		assertEquals("the other controls stay hidden", View.GONE, shown(movie, R.id.play));
		// Touches toggle the skip control, so a touch while it shows hides it again.
		touchAt(movie, 7000);
		assertEquals("the next touch hides it", View.GONE, shown(movie, R.id.skip));
		touchAt(movie, 7100);

		// Skip stops the video, sets videoFinished and finishes the activity.
		movie.findViewById(R.id.skip).performClick();
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		assertTrue(MyVideoView.videoFinished);
		assertTrue(movie.isFinishing());
	}

	@Test
	public void completionEndsTheIntroAndBackSendsTheAppHome() {
		// ResumeMovie also opens MyVideoView.
		MyVideoView movie = open(GLMediaPlayer::ResumeMovie);
		movie.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back sends a HOME intent instead of finishing, so videoFinished stays false.
		movie.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(movie).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(movie.isFinishing());
		assertFalse(MyVideoView.videoFinished);

		// The listener is called with a null player, so completion must not depend on that
		// argument.
		shadowOf(movie.videoView).getOnCompletionListener().onCompletion(null);
		assertTrue(MyVideoView.videoFinished);
		assertTrue(movie.isFinishing());
	}

	@Test
	public void seekButtonsRestartAtTheStepNotBeforeTheStart() {
		MyVideoView movie = open(() -> GLMediaPlayer.loadMovie("/sdcard/intro.mp4"));
		movie.videoView.seekTo(3000);
		// Going backward from 3000 ms lands on 0, not on a negative position.
		movie.findViewById(R.id.backward).performClick();
		assertEquals(0, movie.videoView.getCurrentPosition());
		movie.findViewById(R.id.forward).performClick();
		movie.findViewById(R.id.forward).performClick();
		ShadowVideoView video = shadowOf(movie.videoView);
		// Two forward steps from 0 reach 10000 ms, so each step is 5000 ms. Going back from 3000
		// would give -2000, which is held at 0.
		assertEquals(10000, movie.videoView.getCurrentPosition());
		// Forward also stores the position in GLMediaPlayer.currentSoundIndex and keeps the video
		// playing.
		assertEquals(10000, GLMediaPlayer.currentSoundIndex);
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		video.getOnCompletionListener().onCompletion(null);
		assertEquals("the saved position is cleared", 0, GLMediaPlayer.currentSoundIndex);
		assertTrue(MyVideoView.videoFinished);
		assertTrue(movie.isFinishing());
	}
}
