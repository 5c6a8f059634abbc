package com.solsatra.android.GAND.LG2P;

/**
 * playState 1 means the sound is playing in soundPool.
 */
final class SoundInstance
{

	int soundId;
	int playState;
	int resourceId;
	long startTime;
	
	public SoundInstance(int resourceID)
	{
		this.resourceId = resourceID;
		this.playState = 0;
	}
	
	public static void pause(){
		
	}
	
	public static void resume(){
		
	}
	
	public final void stop()
	{
		// The pool is stopped only when playing, but the state always becomes 0.
		if(playState == 1)
			GLMediaPlayer.soundPool.stop(soundId);
		playState = 0;
	}
	
	public final void setSpeed(float rate){
		GLMediaPlayer.soundPool.setRate(soundId, rate);
	}
	
	

}
