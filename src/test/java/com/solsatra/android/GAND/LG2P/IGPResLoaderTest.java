/*
 * Checks IGPResLoader after an IGP activity has been set up and the loader initialised: a raw
 * resource id returns that file's bytes, and an id or path that matches nothing returns null.
 */
package com.solsatra.android.GAND.LG2P;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IGPResLoaderTest {

	@Test
	public void readsRawResourcesByIdAndFindsNothingMissing() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IGP.class)
				.putExtra("language", 0).putExtra("game_name", "LG2P");
		// The test sets up the activity before it calls init.
		Robolectric.buildActivity(IGP.class, intent).setup();
		IGPResLoader.init();

		byte[] sheet = IGPResLoader.getResourceFull(R.raw.button);
		Bitmap bitmap = BitmapFactory.decodeByteArray(sheet, 0, sheet.length);
		// The button sheet is one row of six square frames, so a height of 40 would give a width
		// of 240.
		assertEquals("six square frames", 6 * bitmap.getHeight(), bitmap.getWidth());

		// Android never assigns 0 as a resource id.
		assertNull("no such resource", IGPResLoader.getResourceFull(0));
		// A path that matches neither a drawable nor an asset returns null instead of throwing.
		assertNull("neither a drawable nor an asset", IGPResLoader.getResourceFull("./img/Logo.png"));
	}
}
