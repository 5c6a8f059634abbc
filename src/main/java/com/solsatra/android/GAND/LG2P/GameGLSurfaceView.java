package com.solsatra.android.GAND.LG2P;

import android.content.Context;
import android.opengl.GLSurfaceView;

class GameGLSurfaceView extends GLSurfaceView {
	private boolean paused;
	private boolean resumed;

	GameRenderer renderer;

	public GameGLSurfaceView(Context context) {
		super(context);
		renderer = new GameRenderer(context);
		setRenderer(renderer);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {

	}

	@Override
	public void onPause() {
		super.onPause();
		GLDebug.Log("SUSPEND VIEW", "App pausing ");
		if (LGOLF2.skipSuspend == false) {
			paused = true;
			/*
			 * The native pause has to run on the same thread the game is
			 * running on, so it is queued as a renderer event.
			 */
			queueEvent(new PauseEventRunnable(this));
		}
	}

	public void onResume() {
		/*
		 * The native thread is resumed here only if the window already has
		 * focus; otherwise the focus change resumes it.
		 */
		super.onResume();
		GLDebug.Log("RESUME VIEW", "App resuming ");
		resumed = true;
		if (LGOLF2.instance.hasWindowFocus() && !GLMediaPlayer.soundsEnabled)
			nativeResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		/*
		 * Pauses or resumes the native side when gaining/losing focus.
		 */
		super.onWindowFocusChanged(hasWindowFocus);
		if (LGOLF2.skipSuspend == false) {
			if (hasWindowFocus) {
				GLDebug.Log("RESUME VIEW", "Focus " + hasWindowFocus);
				nativeResume();
			} else {
				GLDebug.Log("SUSPEND VIEW", "Focus " + hasWindowFocus);
				if (paused == false) {
					queueEvent(new FocusLossRunnable(this));
					return;
				}
			}
			resumed = paused = false;
		}
	}

	final native void nativePause();

	private native void nativeResume();
}
