package com.solsatra.android.GAND.LG2P;

import android.view.View;

/**
 * Plays the video again from one step back, not before its start.
 */
final class BackwardClickListener implements android.view.View.OnClickListener
{

	BackwardClickListener(MyVideoView myvideoview)
	{
		owner = myvideoview;
	}

	public final void onClick(View view)
	{
		MyVideoView.playVideoAt(owner,
				Math.max(0, owner.videoView.getCurrentPosition() - MyVideoView.seekStepMs));
	}

	private MyVideoView owner;
}
