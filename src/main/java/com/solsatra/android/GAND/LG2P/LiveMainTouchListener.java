/*
 * Gives an ImageButton pressed feedback by swapping its background. When a press is released
 * inside the button, it resets GLiveMain's shared static tab and page state and reloads its web
 * view from a fixed start page.
 */
package com.solsatra.android.GAND.LG2P;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class LiveMainTouchListener implements android.view.View.OnTouchListener
{

	LiveMainTouchListener(GLiveMain glivemain1)
	{
		glivemain = glivemain1;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		float x = motionevent.getX();
		float y = motionevent.getY();
		// Other actions return false.
		switch(motionevent.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			((ImageButton)view).setBackgroundResource(R.drawable.selected);
			return true;

		case MotionEvent.ACTION_UP:
			// A release outside the button bounds only restores the unselected look, so sliding
			// off the button cancels the action.
			if(x < 0.0F || x > view.getWidth() || y < 0.0F || y > view.getHeight())
			{
				((ImageButton)view).setBackgroundResource(R.drawable.unselected);
			} else
			{
				GLiveMain.firstTabButton.setBackgroundResource(R.drawable.unselected);
				GLiveMain.secondTabButton.setBackgroundResource(R.drawable.unselected);
				GLiveMain.thirdTabButton.setBackgroundResource(R.drawable.unselected);
				GLiveMain.currentTab = 0;
				GLiveMain.currentPage = 0;
				GLiveMain.webView.clearHistory();
				GLiveMain.webView.loadUrl("http://webapp.example/live/games");
				// Both overlay views are removed together only when the flag marks them as shown,
				// keeping the flag in step with the layout.
				if(GLiveMain.overlayShown == 1)
				{
					GLiveMain.rootLayout.removeView(GLiveMain.firstOverlayView);
					GLiveMain.rootLayout.removeView(GLiveMain.secondOverlayView);
					GLiveMain.overlayShown = 0;
				}
			}
			return true;

		case MotionEvent.ACTION_CANCEL:
			((ImageButton)view).setBackgroundResource(R.drawable.unselected);
			return true;
		}
		return false;
	}

	private GLiveMain glivemain;
}
