/*
 * Launcher activity that loads the native engine library when the class loads, stores itself in
 * static fields and shows a GameGLSurfaceView full screen with the screen kept on. Pause and
 * resume are passed on to the view and to GLMediaPlayer, and destroy tears down GameRenderer.
 */
package com.solsatra.android.GAND.LG2P;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * The launcher: loads the engine and shows the game full screen.
 */
public class LGOLF2 extends Activity {
	static {
		System.loadLibrary("lg2p");
	}

	public static LGOLF2 instance = null;
	public static Activity activity = null;
	public static boolean skipSuspend = false;

	private GameGLSurfaceView view;

	static native void nativeInit();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		activity = this;
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		view = new GameGLSurfaceView(this);
		setContentView(view);
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
		GLMediaPlayer.suspend();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
		GLMediaPlayer.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GameRenderer.destroy();
	}
}
