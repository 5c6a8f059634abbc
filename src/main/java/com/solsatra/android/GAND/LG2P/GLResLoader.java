package com.solsatra.android.GAND.LG2P;

import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * The game's counterpart of IGPResLoader. init keeps the resources and assets of
 * GameRenderer.context, so GameRenderer must have been built first.
 */
class GLResLoader
{
	private static Resources		resources	= null;
	private static AssetManager		assets		= null;

	static void init()
	{
		resources = GameRenderer.context.getResources();
		assets = GameRenderer.context.getAssets();
	}
}
