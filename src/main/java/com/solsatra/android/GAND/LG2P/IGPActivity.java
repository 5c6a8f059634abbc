/*
 * Shows an ad page in a full-screen portrait WebView and returns to LGOLF2 when closed. onCreate
 * bails out through closeAd if the game's static instance is missing; otherwise it fills a URL
 * template with the language code, device id, manufacturer and model, OS release, country, a fixed
 * game code and version, and the screen height, then loads it into a WebView sized to the display.
 * The WebView, layout and loaded flag are static, so closeAd and the key handlers act on the
 * latest instance's views. Back steps through WebView history only when canNavigateBack is set and
 * history exists, otherwise it closes the ad.
 */
package com.solsatra.android.GAND.LG2P;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.Locale;

public class IGPActivity extends Activity implements IGPDialogHost {

    private Display display;
    public static WebView webView;

    private static RelativeLayout layout;
    private static boolean loaded = false;
    private static String urlTemplate = "https://ads.publisher.example/redir/android/index.php?from=GAME_CODE&lg=LANGUAGE&udid=UDIDPHONE&d=DEVICE_ANDROID&f=FIRMWARE_ANDROID&ver=GAME_VERSION&country=COUNTRY_DETECTED&height=DEVICE_HEIGHT";
    private static String url = "";
	public static String backUrl = "http://signal-back.com";	
	public static String gameInfoUrl = "https://ads.publisher.example/redir/android/index.php?page=gameinformation";	

	/**
	 * Indexed by language, in the same order as languageCodes, EN through BR.
	 */
	public static int[] loadingTexts = new int[] {
											R.string.IGP_LOADING_EN,
											R.string.IGP_LOADING_FR,
											R.string.IGP_LOADING_DE,
											R.string.IGP_LOADING_IT,
											R.string.IGP_LOADING_SP,
											R.string.IGP_LOADING_JP,
											R.string.IGP_LOADING_KR,
											R.string.IGP_LOADING_CN,
											R.string.IGP_LOADING_BR
	};
    
    /**
     * Indexes 0 to 8 match loadingTexts; onCreate clamps the language extra into this range before
     * looking up a code.
     */
    private static String [] languageCodes = {"EN", "FR", "DE", "IT", "SP", "JP", "KR", "CN", "BR"};
    private static int iScreenWidth = 480, iScreenHeight = 800;
    public static int language = 0;
    public static boolean canNavigateBack = false;
    

	/**
	 * The loaded flag is cleared and the game started before finish, and the WebView is removed
	 * from the static layout last. Any exception is swallowed, which also covers the call from
	 * onCreate before this instance has built its layout.
	 */
	public final void closeAd() {
		try {
			loaded = false;
			Intent resumeGameActivity = new Intent(IGPActivity.this, LGOLF2.class);
			
			startActivity(resumeGameActivity);
			finish();

			layout.removeView(webView);

			 } catch (Exception e) {}
			}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (null == LGOLF2.instance) { // Sanity check
			closeAd();
			
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			WindowManager wmPhone = (WindowManager) getSystemService(WINDOW_SERVICE);
			display = wmPhone.getDefaultDisplay();

			iScreenHeight = display.getHeight();
			iScreenWidth = display.getWidth();

			layout = new RelativeLayout(this);

			webView = new WebView(this);

			webView.getSettings().setJavaScriptEnabled(true);

			webView.setWebViewClient(new IGPWebViewClient(this));
			
			webView.setVerticalScrollBarEnabled(false);

			setContentView(layout);

			Intent callingIntent = getIntent();
			int lang = callingIntent.getExtras().getInt("language");

			// Example: an extra of 9 or -1 becomes 0, the EN code.
			if (lang < 0 || lang >= languageCodes.length) {
				lang = 0; // Default to EN
			}
			System.out.println("Starting igp..");
			IGPActivity.language = lang;

			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			System.out.println("device settings detected..1");
			String deviceId = tm.getDeviceId();
			System.out.println("device settings detected..2");
			// A null id is replaced by a fixed placeholder because String.replace below throws on
			// a null replacement.
			if (deviceId == null) {
				deviceId = "APP_EMU_001";
			}

			String langCountry = Locale.getDefault().getCountry();

			System.out.println("device settings detected..3");

			// Device identifier format: MANUFACTURER_MODEL
			String identificacion = Build.MANUFACTURER + "_" + Build.MODEL;

			String firmware = Build.VERSION.RELEASE;

			System.out.println("device settings detected..");

			// Each placeholder is swapped by literal replace; with language 1 and an
			// 800-pixel-high display, lg becomes FR and height becomes 800.
			url = urlTemplate
					.replace("LANGUAGE", languageCodes[IGPActivity.language]);

			url = url.replace("GAME_CODE", "LG2P");
			url = url.replace("COUNTRY_DETECTED", langCountry);
			url = url.replace("UDIDPHONE", deviceId);
			url = url.replace("DEVICE_ANDROID", identificacion);
			url = url.replace("FIRMWARE_ANDROID", firmware);
			url = url.replace("GAME_VERSION", "1.0.1");
			url = url.replace("DEVICE_HEIGHT", iScreenHeight + "");

			// The regex strips every space from the whole URL, so a model named Model X is sent as
			// ModelX.
			url = url.replaceAll(" ", "");
         
			Log.d("IGP HTML", "adding view mWebView...");

			webView.loadUrl(url);
			// The WebView is sized from the display values read above, not from the layout's
			// measured size.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					iScreenWidth, iScreenHeight);

			layout.addView(webView, lp);

			webView.requestFocus();

			// Set only once the WebView is loading and attached; closeAd clears it again.
			loaded = true;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			event.startTracking();
			return true;
		}
		return false;
	}

	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return keyCode != KeyEvent.KEYCODE_MENU;
	}

	  public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK) {        	
        	// canNavigateBack starts false, so until something sets it, back always closes the ad
        	// even when the WebView has history.
        	if(webView.canGoBack() && canNavigateBack) {
        		webView.goBack();
        	} else {
        		closeAd();
        	}
        	// BACK returns false even though it was handled, while every other key-up is reported
        	// consumed.
        	return false;
        } 
        return true;
}

}
