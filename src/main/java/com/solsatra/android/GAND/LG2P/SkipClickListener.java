/*
 * Click handler that ends the intro at once: playback stops, MyVideoView.videoFinished is set and
 * the video screen finishes.
 */
package com.solsatra.android.GAND.LG2P;

import android.view.View;

/**
 * Skips the rest of the intro.
 */
final class SkipClickListener implements android.view.View.OnClickListener
{

	SkipClickListener(MyVideoView myvideoview)
	{
		owner = myvideoview;
	}

	public final void onClick(View view)
	{
		owner.videoView.stopPlayback();
		MyVideoView.videoFinished = true;
		owner.finish();
	}

	private MyVideoView owner;
}
