/*
 * Click handler for the video screen's forward button: it restarts playback one seek step past the
 * current position through MyVideoView.playVideoAt.
 */
package com.solsatra.android.GAND.LG2P;

import android.view.View;

/**
 * Plays the video again from one step ahead.
 */
final class ForwardClickListener implements android.view.View.OnClickListener
{

	ForwardClickListener(MyVideoView myvideoview)
	{
		owner = myvideoview;
	}

	public final void onClick(View view)
	{
		MyVideoView.playVideoAt(owner,
				owner.videoView.getCurrentPosition() + MyVideoView.seekStepMs);
	}

	private MyVideoView owner;
}
