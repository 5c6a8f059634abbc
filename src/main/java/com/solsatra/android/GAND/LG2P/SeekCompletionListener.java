package com.solsatra.android.GAND.LG2P;

import android.media.MediaPlayer;

/**
 * The intro has ended after MyVideoView.playVideoAt.
 */
final class SeekCompletionListener implements MediaPlayer.OnCompletionListener
{

	SeekCompletionListener(MyVideoView myvideoview)
	{
		owner = myvideoview;
	}

	public final void onCompletion(MediaPlayer mediaPlayer)
	{
		// The saved seek position is cleared.
		GLMediaPlayer.currentSoundIndex = 0;
		MyVideoView.videoFinished = true;
		owner.finish();
	}

	private MyVideoView owner;
}
