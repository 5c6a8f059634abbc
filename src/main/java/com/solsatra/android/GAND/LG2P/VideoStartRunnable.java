package com.solsatra.android.GAND.LG2P;

/**
 * Starts playback once onCreate has returned.
 */
final class VideoStartRunnable implements Runnable
{

	VideoStartRunnable(MyVideoView myvideoview)
	{
		owner = myvideoview;
	}

	public final void run()
	{
		owner.playVideo();
	}

	private MyVideoView owner;
}
