/*
 * Click handler that starts the owning MyVideoView's video view, or continues it from its current
 * position.
 */
package com.solsatra.android.GAND.LG2P;

import android.view.View;

/**
 * Starts the video.
 */
final class PlayClickListener implements android.view.View.OnClickListener
{

	PlayClickListener(MyVideoView myvideoview)
	{
		owner = myvideoview;
	}

	public final void onClick(View view)
	{
		owner.videoView.start();
	}

	private MyVideoView owner;
}
