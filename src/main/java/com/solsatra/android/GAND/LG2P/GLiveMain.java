/*
 * Builds the portal screen in code and keeps its views and state in static fields, so code outside
 * the activity, such as the tests, reaches them without an instance. onCreate resets that state,
 * lays out the button row with the web view below it, and prepares the two strips without
 * attaching them. handleClick is the tab path: it moves the highlight, loads the tab's page and
 * attaches the strips only once, as recorded in overlayShown.
 */
package com.solsatra.android.GAND.LG2P;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Portal screen built in code: a row of buttons (games and three tabs, a quarter of the width
 * each) over a web view. A tab opens its page and lays two overlays over the web view; the games
 * button goes back to the games page (LiveMainTouchListener).
 */
public class GLiveMain extends Activity {
	static RelativeLayout rootLayout;
	static WebView webView;
	static ImageButton firstTabButton;
	static ImageButton secondTabButton;
	static ImageButton thirdTabButton;
	/**
	 * currentTab is 0 while the games page shows and 1 to 3 after a tab click; currentPage goes
	 * back to 0 on each tab change.
	 */
	static int currentTab = 0;
	static int currentPage = 0;
	/**
	 * overlayShown is 1 while both strips are children of rootLayout and 0 otherwise; handleClick
	 * checks it because adding a view that already has a parent throws.
	 */
	static int overlayShown = 0;
	static View firstOverlayView;
	static View secondOverlayView;

	private static final String liveUrl = "http://webapp.example/live/";
	/**
	 * tabPages[n - 1] is the page for tab n, so this order must match the ids 1 to 3 given to the
	 * buttons in onCreate.
	 */
	private static String[] tabPages = {"news", "ranks", "friends"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fields are static and outlive an activity, so each onCreate starts them over.
		currentTab = 0;
		currentPage = 0;
		overlayShown = 0;

		rootLayout = new RelativeLayout(this);
		LinearLayout buttonRow = new LinearLayout(this);
		// The generated id lets the web view and the top strip be placed BELOW the row.
		buttonRow.setId(View.generateViewId());

		ImageButton gamesButton = new ImageButton(this);
		gamesButton.setImageResource(R.drawable.games);
		gamesButton.setBackgroundResource(R.drawable.unselected);
		gamesButton.setOnTouchListener(new LiveMainTouchListener(this));
		// Width 0 with weight 1 on all four buttons splits the row into equal quarters, whatever
		// the sizes of the images.
		buttonRow.addView(gamesButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		// The ids 1, 2 and 3 are set by hand and double as the tab numbers that handleClick checks
		// and indexes with.
		firstTabButton = tabButton(1, R.drawable.news, buttonRow);
		secondTabButton = tabButton(2, R.drawable.ranks, buttonRow);
		thirdTabButton = tabButton(3, R.drawable.friends, buttonRow);
		rootLayout.addView(buttonRow, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		webView = new WebView(this);
		webView.loadUrl(liveUrl + "games");
		RelativeLayout.LayoutParams below = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		below.addRule(RelativeLayout.BELOW, buttonRow.getId());
		rootLayout.addView(webView, below);

		// Strips in the tab colour along the top and the bottom of the web view.
		firstOverlayView = overlay(RelativeLayout.BELOW, buttonRow.getId());
		// ALIGN_PARENT_BOTTOM takes RelativeLayout.TRUE as its subject, where BELOW takes the id
		// of an anchor view.
		secondOverlayView = overlay(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		setContentView(rootLayout);
	}

	/**
	 * Makes one tab button with the unselected background and a click listener bound to this
	 * activity, and adds it to the row with the same weight as the others.
	 */
	private ImageButton tabButton(int id, int imageId, LinearLayout buttonRow) {
		ImageButton button = new ImageButton(this);
		button.setId(id);
		button.setImageResource(imageId);
		button.setBackgroundResource(R.drawable.unselected);
		button.setOnClickListener(new LiveMainClickListener(this));
		buttonRow.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	/**
	 * Builds a full-width strip 6 pixels high with the single layout rule given by verb and
	 * subject; it is not attached here.
	 */
	private View overlay(int verb, int subject) {
		View view = new View(this);
		view.setBackgroundColor(Color.rgb(255, 152, 0));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 6);
		lp.addRule(verb, subject);
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * A tab button's id is its tab number, 1 to 3.
	 */
	final void handleClick(int viewId) {
		ImageButton[] tabs = {firstTabButton, secondTabButton, thirdTabButton};
		// Ids outside 1 to 3 return early, so neither the highlight nor the page changes.
		if (viewId < 1 || viewId > tabs.length) {
			return;
		}
		for (int i = 0; i < tabs.length; i++) {
			// Only the clicked tab gets the selected background; for example, viewId 2 selects
			// secondTabButton and clears the other two.
			tabs[i].setBackgroundResource(i + 1 == viewId ? R.drawable.selected : R.drawable.unselected);
		}
		currentTab = viewId;
		currentPage = 0;
		// For example, viewId 3 loads the base address followed by friends.
		webView.loadUrl(liveUrl + tabPages[viewId - 1]);
		if (overlayShown != 1) {
			rootLayout.addView(firstOverlayView);
			rootLayout.addView(secondOverlayView);
			overlayShown = 1;
		}
	}
}
