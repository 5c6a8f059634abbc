/*
 * Forwards the GL thread's renderer callbacks to native code. Surface creation reads the display
 * size, initializes the JNI env, resource loader, media player and game natives, then calls the
 * renderer's nativeInit with that size and the device language; each resize and frame draw is
 * passed straight to native. The Context given to the constructor is kept in a static field that
 * onSurfaceCreated casts to Activity, so it must be an Activity, and destroy() clears it.
 */
package com.solsatra.android.GAND.LG2P;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GameRenderer implements GLSurfaceView.Renderer {
	public static Context context = null;

	public GameRenderer(Context context) {
		GameRenderer.context = context;
	}

	public static void destroy() {
		GameRenderer.context = null;
	}

	public void onDrawFrame(GL10 gl) {
		nativeRender();
	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		GLDebug.Log("GameRenderer", "onSurfaceChanged w:" + w + ", h:" + h);
		nativeResize(w, h);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLDebug.Log("GameRenderer", "onSurfaceCreated");

		/*
		 * Screen width and height
		 */
		Activity activity = (Activity) context;
		WindowManager wmPhone = activity.getWindowManager();
		Display display = wmPhone.getDefaultDisplay();

		int width, height;
		// The display size is used here, not the w and h later given to onSurfaceChanged.
		width = display.getWidth();
		height = display.getHeight();

		GLDebug.Log("Screen: ", "W: " + width + ", H:" + height);

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// Order on the GL thread: native env first, then loader, media player and game init, with
		// the renderer's nativeInit last.
		nativeGetJNIEnv();
		GLResLoader.init();
		GLMediaPlayer.init();
		LGOLF2.nativeInit();

		/*
		 * The device language is read on the Java side and passed to the
		 * native init.
		 */
		String language = Locale.getDefault().getLanguage();
		GLDebug.Log("Language:", "Lenguage : " + language);

		nativeInit(0, 1, width, height, language);
	}

	private native void nativeDestroy();

	private native void nativeGetJNIEnv();

	private static native void nativeInit(int type, int depth, int width,
			int height, String language);

	private static native void nativeRender();

	private static native void nativeResize(int width, int height);
}
