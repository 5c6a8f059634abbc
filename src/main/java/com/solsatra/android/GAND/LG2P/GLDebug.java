package com.solsatra.android.GAND.LG2P;

import android.util.Log;

/**
 * Debug output of the game, written to android.util.Log.
 */
final class GLDebug
{
	static void Log(String tag, String msg)
	{
		Log.d(tag, msg);
	}

	/**
	 * The level is the engine's; every level is written at debug priority.
	 */
	static void debugMessage(int level, String tag, String msg)
	{
		Log.d(tag, msg);
	}
}
