package com.solsatra.android.GAND.LG2P;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Robolectric launches LGOLF2 as Android would, and this class plays the host's GL
 * thread. The engine stand-in prints each call it gets to stderr.
 */
@RunWith(RobolectricTestRunner.class)
public class LGOLF2Test {

	/** The host's GL context: every call does nothing and returns its type's zero. */
	static GL10 gl() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
	}

	@Test
	public void startsTheGameAndPassesPauseAndResumeOn() throws Exception {
		ActivityController<LGOLF2> controller = Robolectric.buildActivity(LGOLF2.class).setup();
		LGOLF2 game = controller.get();
		View content = game.findViewById(android.R.id.content);
		GameGLSurfaceView view = (GameGLSurfaceView) ((android.view.ViewGroup) content).getChildAt(0);

		assertSame(game, LGOLF2.instance);
		assertSame(game, LGOLF2.activity);
		assertSame(game, GameRenderer.context);

		GL10 gl = gl();
		view.renderer.onSurfaceCreated(gl, null);
		assertEquals("sounds, from the engine", 3, GLMediaPlayer.durations.length);
		assertEquals("big sounds, from the engine", 3, GLMediaPlayer.bigSoundStates.length);
		view.renderer.onSurfaceChanged(gl, 480, 800);
		for (int i = 0; i < 3; i++) {
			view.renderer.onDrawFrame(gl);
		}

		controller.pause();
		controller.resume();
		view.onWindowFocusChanged(false);
		view.onWindowFocusChanged(true);

		controller.pause().stop().destroy();
		assertEquals(null, GameRenderer.context);
	}
}
