/*
 * Hosts a full-screen promotion view and builds store intents for its promotion links. onCreate
 * reads the screen size plus the language and game name extras into static fields, sets running
 * and installs a new IGPView as content. openLink maps pages 0 to 2 to product id strings and
 * starts the store app's collaboration activity only when that app is installed. Back returns to
 * LGOLF2 and finishes this activity, while menu presses are tracked and consumed.
 */
package com.solsatra.android.GAND.LG2P;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class IGP extends Activity  {
	// Local Variables
	Display display;
	static int m_iScreenHeight = 0;
	static int m_iScreenWidth = 0;
	static int m_Language = 0;
	
	/**
	 * Returns null when there is no package manager or the store package has no launch intent.
	 * Otherwise the launch intent is retargeted to the store's named activity with a custom
	 * action, SINGLE_TOP and a requester extra; the URI extra is built as
	 * PRODUCT_VIEW/<productId>/0, so product id X gives PRODUCT_VIEW/X/0, sent as bytes in the
	 * default charset.
	 */
	protected static Intent requestCollaboration(Context context, String productId)   {         
		PackageManager pm = context.getPackageManager();
		final String SKAF_PACKAGE_NAME = "com.skt.skaf.A000Z00040";
		Intent intent = null;

		if (pm != null) {
			Log.i("IGP", "pm is not null");
			intent = pm.getLaunchIntentForPackage(SKAF_PACKAGE_NAME);
		}

		if (intent != null) { 
			Log.i("IGP", "intent is not null");
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClassName(SKAF_PACKAGE_NAME, SKAF_PACKAGE_NAME + ".A000Z00040");
	   	    intent.setAction("COLLAB_ACTION");
	   	    StringBuilder sb = new StringBuilder();
	   	    sb.append("PRODUCT_VIEW/").append(productId).append("/0");
	   	    intent.putExtra("com.skt.skaf.COL.URI", sb.toString().getBytes());
	   	    intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
			}                     
		return intent;     
	}
				
	protected final void openLink(int m_page)   {
		Log.i("IGP","openLink m_page::: "+m_page);
		Intent store = null;
	    // Any page other than 0, 1 or 2 leaves store null, so nothing is started; each page reads
	    // its product id from a string resource.
	    switch(m_page) {
           case 0: {  // promotion 1
               store = requestCollaboration(this, getString(R.string.promotion1_AID));
			   break;
           }
           case 1: { // promotion 2
               store = requestCollaboration(this, getString(R.string.promotion2_AID));
		   	   break;
           }
           case 2: { // promotion 3
               store = requestCollaboration(this, getString(R.string.promotion3_AID));        	   
	           break;
           }
        }
		// Without the store app there is nothing to open.
		if (store != null) {
			startActivity(store);
		}
	}
	
	
	// View once running
	static IGPView view;
	
	static String gameName;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Title removal is requested before setContentView at the end of onCreate, which the
		// platform requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager wmPhone = (WindowManager) getSystemService(WINDOW_SERVICE);
		display = wmPhone.getDefaultDisplay();

		// Dimension of the window
		IGP.m_iScreenHeight = display.getHeight();
		IGP.m_iScreenWidth = display.getWidth();

		Intent callingIntent = getIntent();
		
		// Language and game name come from the starting intent's extras and are stored statically
		// beside the screen size.
		IGP.m_Language = callingIntent.getExtras().getInt("language");
		IGP.gameName = callingIntent.getExtras().getString("game_name");
		IGP.running = true;
		view = new IGPView(this);
		setContentView(view);
	}

	protected void onStart() {
		System.out.println("onStart");
		super.onStart();
	}

	protected void onRestart() {
		System.out.println("onRestart");
		super.onRestart();
	}

	protected void onResume() {
		System.out.println("onResume");
		super.onResume();
	}

	protected void onPause() {
		System.out.println("onPause");
		super.onPause();
	}

	protected void onStop() {
		System.out.println("onStop");
		super.onStop();
	}

	protected void onDestroy() {
		System.out.println("onDestroy");
		super.onDestroy();
		// Clearing the static view drops its hold on this destroyed activity, which it was built
		// with.
		if (view != null) {
			view = null;
		}
	}

	 public static boolean running = true;
	 private static boolean started=false;
	 
	 @Override 
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	      // Only MENU is consumed here; startTracking lets a held MENU reach onKeyLongPress.
	      boolean consumed = false;
		if(keyCode == KeyEvent.KEYCODE_MENU) {
		        event.startTracking();
		        consumed = true;
		}
		
		return consumed;
	 }

	 @Override 
	 public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		// MENU's long press returns false and so goes unhandled, while any other key's long press
		// is reported handled.
		return keyCode != KeyEvent.KEYCODE_MENU;
	 }


	 @Override 
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
		 // Every key-up is consumed except BACK, which relaunches LGOLF2, finishes this activity
		 // and returns false.
		 boolean consumed = true;

		 if(keyCode == KeyEvent.KEYCODE_BACK) {
			 consumed = false;
			 Intent resumeGameActivity = new Intent(IGP.this, LGOLF2.class);
			
			 startActivity(resumeGameActivity);
			
			 finish();
		 }

		 return consumed;
	 }
}
