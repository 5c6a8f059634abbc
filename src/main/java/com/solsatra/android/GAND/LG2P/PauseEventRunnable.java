package com.solsatra.android.GAND.LG2P;

/**
 * Queued on the GL thread when the activity pauses.
 */
final class PauseEventRunnable implements Runnable
{

	PauseEventRunnable(GameGLSurfaceView gameglsurfaceview)
	{
		view = gameglsurfaceview;
	}

	public final void run()
	{
		view.nativePause();
	}

	private GameGLSurfaceView view;
}
