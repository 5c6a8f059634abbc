package com.solsatra.android.GAND.LG2P;

import android.media.MediaPlayer;

/**
 * The intro has ended: the screen closes and the game shows again.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{

	VideoCompletionListener(MyVideoView myvideoview)
	{
		owner = myvideoview;
	}

	public final void onCompletion(MediaPlayer mediaPlayer)
	{
		MyVideoView.videoFinished = true;
		owner.finish();
	}

	private MyVideoView owner;
}
