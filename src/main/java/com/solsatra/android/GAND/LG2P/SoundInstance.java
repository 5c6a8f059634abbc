/*
 * Tracks one sound stream on GLMediaPlayer's shared soundPool; stop calls soundPool.stop only
 * while playState is 1, and streamId is not assigned here.
 */
package com.solsatra.android.GAND.LG2P;

final class SoundInstance
{

	int streamId;
	int playState;
	int soundIndex;
	long endTime;
	
	public SoundInstance(int soundIndex)
	{
		this.soundIndex = soundIndex;
		this.playState = 0;
	}
	
	public static void pause(){
		
	}
	
	public static void resume(){
		
	}
	
	public final void stop()
	{
		if(playState == 1)
			GLMediaPlayer.soundPool.stop(streamId);
		playState = 0;
	}
	
	public final void setSpeed(float rate){
		GLMediaPlayer.soundPool.setRate(streamId, rate);
	}
	
	

}
