/*
 * Robolectric test of GLiveMain that reads its static fields directly. It clicks the tab buttons
 * and checks their backgrounds through the drawable each was created from, the web view's last
 * loaded address and the strips' parents. It then sends raw touches to the games button, releasing
 * once outside its bounds and once inside.
 */
package com.solsatra.android.GAND.LG2P;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The portal: tabs open their pages, the games button returns to the games page. */
@RunWith(RobolectricTestRunner.class)
public class GLiveMainTest {

	static final String LIVE = "http://webapp.example/live/";

	static int background(View view) {
		// getCreatedFromResId gives the drawable resource that set the background, so selected and
		// unselected are compared by id.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static void assertTabs(int selected) {
		View[] tabs = {GLiveMain.firstTabButton, GLiveMain.secondTabButton, GLiveMain.thirdTabButton};
		for (int i = 0; i < tabs.length; i++) {
			assertEquals("tab " + (i + 1), i + 1 == selected ? R.drawable.selected : R.drawable.unselected,
					background(tabs[i]));
		}
		assertEquals(selected, GLiveMain.currentTab);
	}

	static void touch(View view, int action, float x) {
		// Each event is sent at mid-height with the given x, so only x decides whether the release
		// falls inside the button.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0));
	}

	/** The screen is narrower than the four 80-pixel button images side by side. */
	@Test
	@Config(qualifiers = "w240dp")
	public void tabsOpenTheirPagesAndTheGamesButtonGoesBack() {
		Robolectric.buildActivity(GLiveMain.class).setup();
		ShadowWebView web = shadowOf(GLiveMain.webView);
		assertEquals(LIVE + "games", web.getLastLoadedUrl());
		assertTabs(0);

		GLiveMain.secondTabButton.performClick();
		assertTabs(2);
		assertEquals(LIVE + "ranks", web.getLastLoadedUrl());
		assertSame(GLiveMain.rootLayout, GLiveMain.firstOverlayView.getParent());
		assertSame(GLiveMain.rootLayout, GLiveMain.secondOverlayView.getParent());
		assertEquals(1, GLiveMain.overlayShown);
		// With the overlays already shown, another tab must not add them again.
		GLiveMain.thirdTabButton.performClick();
		assertTabs(3);
		assertEquals(LIVE + "friends", web.getLastLoadedUrl());

		// The games button is the first child of the row, and the row is the root's first child
		// because it was added first.
		View games = ((ViewGroup) GLiveMain.rootLayout.getChildAt(0)).getChildAt(0);
		assertTrue("laid out", games.getWidth() > 0);
		ViewGroup row = (ViewGroup) games.getParent();
		assertEquals(GLiveMain.rootLayout.getWidth(), row.getWidth());
		for (int i = 0; i < 4; i++) {
			// Integer division on the row width: a row 480 pixels wide would give 120 per button,
			// even though the images would not fit.
			assertEquals("a quarter of the row each", row.getWidth() / 4, row.getChildAt(i).getWidth());
		}
		touch(games, MotionEvent.ACTION_DOWN, 1);
		assertEquals(R.drawable.selected, background(games));
		// Releasing one pixel past the width is outside the button: only the highlight goes, and
		// the page, tab, history and strips stay.
		touch(games, MotionEvent.ACTION_UP, games.getWidth() + 1);
		assertEquals("up outside: only the highlight goes", R.drawable.unselected, background(games));
		assertTabs(3);
		assertEquals(LIVE + "friends", web.getLastLoadedUrl());
		assertFalse(web.wasClearHistoryCalled());
		assertEquals(1, GLiveMain.overlayShown);

		touch(games, MotionEvent.ACTION_DOWN, 1);
		// Releasing just inside the width counts as a press: tab 0, the games page, cleared
		// history and both strips removed.
		touch(games, MotionEvent.ACTION_UP, games.getWidth() - 1);
		assertTabs(0);
		assertEquals(LIVE + "games", web.getLastLoadedUrl());
		assertTrue(web.wasClearHistoryCalled());
		assertNull(GLiveMain.firstOverlayView.getParent());
		assertNull(GLiveMain.secondOverlayView.getParent());
		assertEquals(0, GLiveMain.overlayShown);
	}
}
