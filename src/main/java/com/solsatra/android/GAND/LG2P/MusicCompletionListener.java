package com.solsatra.android.GAND.LG2P;

import android.media.MediaPlayer;

/**
 * A finished player keeps its state; the completion is only logged.
 */
final class MusicCompletionListener implements MediaPlayer.OnCompletionListener
{

	public final void onCompletion(MediaPlayer mediaPlayer)
	{
		GLDebug.Log("GLMediaPlayer", "Music completed");
	}
}
