/*
 * Reads raw resources or assets completely into byte arrays, sizing each buffer by available() and
 * filling it with one read call; failures give null. init must run first, since getResourceFull
 * takes the resources and assets it stores from IGPView.host. All methods share one static stream
 * field.
 */
package com.solsatra.android.GAND.LG2P;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.InputStream;
import java.util.Locale;

class IGPResLoader
{
	private static Resources		resources	= null;
	private static AssetManager		assets		= null;
	private static InputStream		stream		= null;
	
	public static byte[] getRawResource(int id, Context context)
	{
		byte b[] = null;
		try
		{
			System.out.println("---------------------- getRawResource int id, context");
			
			stream = context.getResources().openRawResource(id);
			int i = stream.available();
			b = new byte[i];
			stream.read(b, 0, i);
			stream.close();
			stream = null;
		}
		catch (Exception e)
		{
			System.out.println("ERROR getRawResource int id, context");
			e.printStackTrace();
			b = null;
		}
		return b;
	}
	
	public static byte[] getResourceFull(int id)
	{
		byte b[] = null;
		try
		{
			System.out.println("------------------------------- getResourceFull int id");
				
			stream = resources.openRawResource(id);
			int i = stream.available();
			b = new byte[i];
			stream.read(b, 0, i);
			stream.close();
			stream = null;
		}
		catch (Exception e)
		{
			System.out.println("ERROR getResourceFull int id");
			e.printStackTrace();
			b = null;
		}
		return b;
	}
	
	public static byte[] getResourceFull(String path)
	{
		byte b[] = null;
		
		// Maps a path to a drawable name. For example, "./img/Logo.png" becomes "img/Logo.png",
		// then "img/res_logo": the directory prefix is kept and the lowercased file name is cut at
		// its first dot.
		if (path.startsWith(".//")) {
			path = path.substring(3);
		}
		else if (path.startsWith("./")) {
			path = path.substring(2);
		}
		path = path.trim();
		
		String resourceName = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
		int i = resourceName.indexOf('.');
		if (i != -1) {
			resourceName = resourceName.substring(0, i);
		}
		resourceName = path.substring(0, path.lastIndexOf('/') + 1) + "res_" + resourceName;
		
		// An id of 0 means no such drawable exists, so the asset at the same path is read instead.
		int id = resources.getIdentifier(resourceName, "drawable", IGPView.host.getPackageName());
		stream = null;
		if (id != 0)
		{
			try
			{			
				stream = resources.openRawResource(id);
				if(null != stream){
					i = stream.available();
					b = new byte[i];
					stream.read(b, 0, i);
					stream.close();
					stream = null;
					return b;
				}
			}
			catch (Exception e)
			{
				// An exception while reading the drawable returns null without trying the asset.
				return null;
			}
		}
		
		try
		{
			stream = assets.open(path, AssetManager.ACCESS_RANDOM);
			i = stream.available();
			b = new byte[i];
			stream.read(b, 0, i);
			stream.close();
			stream = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			b = null;
		}
		
		return b;
	}
	
	static void init()
	{
		if ((resources = IGPView.host.getResources()) != null) {
			System.out.println("--------mRes NOT NULL-------------");
		}
		if ((assets = IGPView.host.getAssets()) != null) {
			System.out.println("--------mAssets NOT NULL-------------");
		}
		stream = null;
	}
}
