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
		float f = motionevent.getX();
		float f1 = motionevent.getY();
		// 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Other actions return false.
		switch(motionevent.getAction())
		{
		case 0: // '\0'
			((ImageButton)view).setBackgroundResource(R.drawable.selected);
			return true;

		case 1: // '\001'
			// Releasing outside the button only clears its highlight. Releasing inside resets all
			// three tabs, returns to tab 0 page 0, clears the web history and loads the games
			// page.
			if(f < 0.0F || f > (float)view.getWidth() || f1 < 0.0F || f1 > (float)view.getHeight())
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
				// Overlays are removed only when shown (1), and then the flag is cleared.
				if(GLiveMain.overlayShown == 1)
				{
					GLiveMain.rootLayout.removeView(GLiveMain.firstOverlayView);
					GLiveMain.rootLayout.removeView(GLiveMain.secondOverlayView);
					GLiveMain.overlayShown = 0;
				}
			}
			return true;

		case 3: // '\003'
			((ImageButton)view).setBackgroundResource(R.drawable.unselected);
			return true;
		}
		return false;
	}

	private GLiveMain glivemain;
}
