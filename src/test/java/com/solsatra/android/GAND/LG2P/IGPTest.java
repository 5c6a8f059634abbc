/*
 * Drives the IGP promotion activity with touches and key events on its static view, and checks
 * what it draws and which activity it starts. setUp resets the static promo index and registers a
 * launcher activity for the STORE package, so the panel has an app to open. start builds the
 * activity for one language, tap sends a press and release at one point, and drawn renders one
 * frame and collects the recorded text. The tests cover cycling promos with the arrows, opening
 * the store page, Korean text, outlined lettering and leaving through the back button or back key.
 */
package com.solsatra.android.GAND.LG2P;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

/**
 * The promotion screen on Robolectric's 320x470 screen. Tap points that lie in one region only:
 * left arrow (70, 180) #1, right arrow (310, 215) #2, back button (288, 438) #3, panel (160, 270) #4.
 */
@RunWith(RobolectricTestRunner.class)
public class IGPTest {
	/**
	 * This is the package that setUp registers with the package manager and that one test removes
	 * again.
	 */
	static final String STORE = "com.skt.skaf.A000Z00040";
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// promoIndex is static and outlives a test's view.
		Field index = IGPView.class.getDeclaredField("promoIndex");
		index.setAccessible(true);
		// The field is static, so the receiver is null; setting it to 0 makes each test start on
		// the first promo.
		index.setInt(null, 0);
		// The store app, a host app, as the package manager knows it.
		ComponentName store = new ComponentName(STORE, STORE + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
		// A MAIN/LAUNCHER filter lets the package manager report a launchable main activity for
		// STORE.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, launcher);
	}

	/**
	 * Language 0 draws the English strings and 1 the Korean ones; setup() takes the activity
	 * through create, start and resume.
	 */
	IGP start(int language) {
		Intent intent = new Intent(app, IGP.class).putExtra("language", language).putExtra("game_name", "LG2P");
		return Robolectric.buildActivity(IGP.class, intent).setup().get();
	}

	static void touch(int action, int x, int y) {
		// IGP.view is static, so events go to the view that the most recently started IGP stored
		// there.
		IGP.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * Pressing and releasing at the same point counts as one tap on the region under that point.
	 */
	static void tap(int x, int y) {
		touch(ACTION_DOWN, x, y);
		touch(ACTION_UP, x, y);
	}

	/** The texts one draw of the view writes, joined by '|'. */
	static String drawn() {
		// A new canvas on each call keeps the shadow's history to this single draw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		IGP.view.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
			texts.append(shadow.getDrawnTextEvent(i).text).append('|');
		}
		return texts.toString();
	}

	@Test
	public void drawsThePromoCyclesItAndOpensItsStorePage() {
		IGP igp = start(0);
		String first = igp.getString(R.string.promotion1_EN), second = igp.getString(R.string.promotion2_EN);
		assertTrue(drawn().contains(first));

		// The right arrow moves from promo 0 to promo 1, and a second press wraps back to 0
		// because there are two promos.
		tap(310, 215);
		assertTrue(drawn().contains(second));
		tap(310, 215);
		assertTrue("LG2P has two promos", drawn().contains(first));
		// The left arrow on promo 0 wraps to the last promo, which is 1.
		tap(70, 180);
		assertTrue("left arrow wraps", drawn().contains(second));

		// A press moved off the arrow before release is no tap.
		touch(ACTION_DOWN, 310, 215);
		// The release at (10, 440) lies outside all four regions, so the shown promo does not
		// change and nothing is started.
		touch(ACTION_MOVE, 10, 440);
		touch(ACTION_UP, 10, 440);
		assertTrue(drawn().contains(second));
		assertEquals(null, shadowOf(igp).getNextStartedActivity());

		// The panel opens the store page for the promo now shown, which is the second one.
		tap(160, 270);
		Intent store = shadowOf(igp).getNextStartedActivity();
		assertEquals(STORE, store.getComponent().getPackageName());
		// The extra holds bytes, not a String: an AID of "X" would give "PRODUCT_VIEW/X/0".
		assertEquals("PRODUCT_VIEW/" + igp.getString(R.string.promotion2_AID) + "/0",
				new String(store.getByteArrayExtra("com.skt.skaf.COL.URI")));
		// Opening the store leaves the promotion activity running.
		assertFalse(igp.isFinishing());
	}

	@Test
	public void withoutTheStoreAppThePanelOpensNothing() {
		// Both the filter and the package are removed, so the package manager no longer knows the
		// store app.
		shadowOf(app.getPackageManager()).clearIntentFilterForActivity(new ComponentName(STORE, STORE + ".Main"));
		shadowOf(app.getPackageManager()).removePackage(STORE);
		IGP igp = start(0);
		tap(160, 270);
		assertEquals(null, shadowOf(igp).getNextStartedActivity());
		assertFalse(igp.isFinishing());
	}

	@Test
	public void koreanDrawsTheKoreanStrings() {
		IGP igp = start(1);
		// A pressed panel always shows its hint.
		touch(ACTION_DOWN, 160, 270);
		String texts = drawn();
		// Passing the drawn texts as the message prints them all if an assertion fails.
		assertTrue(texts, texts.contains(igp.getString(R.string.Touch_Here_KR)));
		assertTrue(texts, texts.contains(igp.getString(R.string.promotion1_KR)));
		assertFalse(texts, texts.contains(igp.getString(R.string.promotion1_EN)));
	}

	@Test
	public void lettersAreFilledInTheirColourOverABlackEdge() {
		start(0);
		// The pressed hint is drawn right after its border has left the view's Paint in STROKE.
		touch(ACTION_DOWN, 160, 270);
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		IGP.view.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		assertTrue(shadow.getTextHistoryCount() > 0);
		// Each text is drawn twice: first a black stroke wider than 1, then a white fill with the
		// same text. The count must therefore be even, or i + 1 goes out of range.
		for (int i = 0; i < shadow.getTextHistoryCount(); i += 2) {
			Paint edge = shadow.getDrawnTextEvent(i).paint, fill = shadow.getDrawnTextEvent(i + 1).paint;
			assertEquals(shadow.getDrawnTextEvent(i).text, shadow.getDrawnTextEvent(i + 1).text);
			assertEquals(Paint.Style.STROKE, edge.getStyle());
			assertEquals(Color.BLACK, edge.getColor());
			assertTrue(edge.getStrokeWidth() > 1);
			assertEquals(Paint.Style.FILL, fill.getStyle());
			assertEquals(Color.WHITE, fill.getColor());
		}
	}

	@Test
	public void backButtonAndBackKeyReturnToTheGame() {
		IGP igp = start(0);
		// The back button starts LGOLF2 and finishes the promotion screen.
		tap(288, 438);
		assertEquals(LGOLF2.class.getName(), shadowOf(igp).getNextStartedActivity().getComponent().getClassName());
		assertTrue(igp.isFinishing());
		// An empty string means the view drew no text at all once it had been left.
		assertEquals("", drawn());

		// A new activity is started so the back key is checked from a fresh state.
		igp = start(0);
		igp.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(LGOLF2.class.getName(), shadowOf(igp).getNextStartedActivity().getComponent().getClassName());
		assertTrue(igp.isFinishing());
	}
}
