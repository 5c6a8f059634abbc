package com.solsatra.android.GAND.LG2P;

/**
 * Queued on the GL thread when the window loses focus while the game is not paused.
 */
final class FocusLossRunnable implements Runnable
{

	FocusLossRunnable(GameGLSurfaceView gameglsurfaceview)
	{
		view = gameglsurfaceview;
	}

	public final void run()
	{
		view.nativePause();
	}

	private GameGLSurfaceView view;
}
