package com.solsatra.android.GAND.LG2P;

/**
 * The installer's twin of SoundInstance. playState 1 means the stream is playing in
 * installerSoundPool.
 */
final class InstallerSoundChannel
{

	int soundIndex;
	int streamId;
	int playState;

	public InstallerSoundChannel(int soundIndex)
	{
		this.soundIndex = soundIndex;
		this.playState = 0;
	}

	public final void stop()
	{
		// The pool is stopped only when playing, but the state always becomes 0.
		if(playState == 1)
			GLMediaPlayer.installerSoundPool.stop(streamId);
		playState = 0;
	}
}
