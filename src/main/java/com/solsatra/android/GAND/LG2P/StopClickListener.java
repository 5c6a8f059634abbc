package com.solsatra.android.GAND.LG2P;

import android.view.View;

/**
 * Pauses the video and goes back to its start.
 */
final class StopClickListener implements android.view.View.OnClickListener
{

	StopClickListener(MyVideoView myvideoview)
	{
		owner = myvideoview;
	}

	public final void onClick(View view)
	{
		owner.videoView.pause();
		owner.videoView.seekTo(0);
	}

	private MyVideoView owner;
}
