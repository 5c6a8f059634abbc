/*
 * Robolectric tests of IGPActivity, most of them started after LGOLF2 so that a running game
 * exists, with phone-state permission granted for reading the device id. They check the address
 * built from the language, device and build values, and the loading text chosen by language. They
 * also check closing on the back address, the back key's dependence on the game-information page,
 * and closing at once when no game instance is set.
 */
package com.solsatra.android.GAND.LG2P;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web promotion. The test plays the WebView's page loading: ShadowWebView only records loadUrl,
 * so the client's callbacks are made here as the host would make them.
 */
@RunWith(RobolectricTestRunner.class)
public class IGPActivityTest {
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Granted in every test, so whether a device id is present depends only on the telephony
		// shadow.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	IGPActivity start(int language) {
		// Closing goes back by starting LGOLF2, so a game activity is set up first;
		// closesAtOnceWithoutARunningGame clears LGOLF2.instance to cover the other case.
		Robolectric.buildActivity(LGOLF2.class).setup();
		return Robolectric.buildActivity(IGPActivity.class,
				new Intent(app, IGPActivity.class).putExtra("language", language)).setup().get();
	}

	static WebViewClient client() {
		return shadowOf(IGPActivity.webView).getWebViewClient();
	}

	static String loadingText() {
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Gives null once the dialog is dismissed, so a finished page reads as no text.
		return dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
	}

	static void assertBackToTheGame(IGPActivity igp) {
		assertTrue(igp.isFinishing());
		// Back to the game means finishing and having LGOLF2 as the next started activity.
		assertEquals(LGOLF2.class.getName(), shadowOf(igp).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void loadsTheAddressWithALoadingTextAndClosesOnTheBackSignal() {
		ShadowBuild.setManufacturer("LG Electronics");
		ShadowBuild.setModel("LG-SU660");
		ShadowBuild.setVersionRelease("2.3.4");
		// The manufacturer and the device id are given with spaces, and the expected address has
		// both without them.
		shadowOf((TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE)).setDeviceId("35 01");
		// Language 6 is expected to give lg=KR in the address and the KR loading text.
		IGPActivity igp = start(6);
		String url = shadowOf(IGPActivity.webView).getLastLoadedUrl();
		assertEquals("https://ads.publisher.example/redir/android/index.php?from=LG2P&lg=KR&udid=3501"
				+ "&d=LGElectronics_LG-SU660&f=2.3.4&ver=1.0.1&country=KR&height=470", url);

		client().onPageStarted(IGPActivity.webView, url, null);
		assertEquals(igp.getString(R.string.IGP_LOADING_KR), loadingText());
		client().onPageFinished(IGPActivity.webView, url);
		assertEquals(null, loadingText());

		// A link to the game-information page is left to the web view; only the back address is
		// taken over, and it closes the promotion.
		assertFalse(client().shouldOverrideUrlLoading(IGPActivity.webView, IGPActivity.gameInfoUrl));
		assertFalse(igp.isFinishing());
		assertTrue(client().shouldOverrideUrlLoading(IGPActivity.webView, IGPActivity.backUrl));
		assertBackToTheGame(igp);
	}

	@Test
	public void outOfRangeLanguageAndNoDeviceIdFallBack() {
		// Language 9 is past the table and no device id is set, so the address falls back to EN
		// with the placeholder udid, and the loading text falls back to English.
		IGPActivity igp = start(9);
		String url = shadowOf(IGPActivity.webView).getLastLoadedUrl();
		assertTrue(url, url.contains("lg=EN&udid=APP_EMU_001&"));
		client().onPageStarted(IGPActivity.webView, url, null);
		assertEquals(igp.getString(R.string.IGP_LOADING_EN), loadingText());
	}

	@Test
	public void backKeyGoesBackOnlyOnTheGameInformationPage() {
		IGPActivity igp = start(0);
		ShadowWebView web = shadowOf(IGPActivity.webView);
		web.setCanGoBack(true);
		// A page started under gameInfoUrl sets canNavigateBack, so Back calls goBack once and the
		// activity stays open.
		client().onPageStarted(IGPActivity.webView, IGPActivity.gameInfoUrl + "&id=1", null);
		igp.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(igp.isFinishing());

		// Any other page clears it: Back no longer calls goBack and closes the promotion instead.
		client().onPageStarted(IGPActivity.webView, web.getLastLoadedUrl(), null);
		igp.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web.getGoBackInvocations());
		assertBackToTheGame(igp);
	}

	@Test
	public void closesAtOnceWithoutARunningGame() {
		// With no game instance the promotion closes during setup and still starts LGOLF2.
		LGOLF2.instance = null;
		assertBackToTheGame(Robolectric.buildActivity(IGPActivity.class,
				new Intent(app, IGPActivity.class).putExtra("language", 0)).setup().get());
	}
}
