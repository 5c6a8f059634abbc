/*
 * Click handler that pauses the owning MyVideoView's video view, keeping its position for a later
 * start.
 */
package com.solsatra.android.GAND.LG2P;

import android.view.View;

/**
 * Pauses the video.
 */
final class PauseClickListener implements android.view.View.OnClickListener
{

	PauseClickListener(MyVideoView myvideoview)
	{
		owner = myvideoview;
	}

	public final void onClick(View view)
	{
		owner.videoView.pause();
	}

	private MyVideoView owner;
}
