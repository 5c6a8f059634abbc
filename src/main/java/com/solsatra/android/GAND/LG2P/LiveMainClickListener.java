/*
 * Forwards each click to the GLiveMain instance given at construction, passing only the clicked
 * view's id.
 */
package com.solsatra.android.GAND.LG2P;

import android.view.View;

final class LiveMainClickListener implements android.view.View.OnClickListener
{

	LiveMainClickListener(GLiveMain glivemain1)
	{
		glivemain = glivemain1;
	}

	public final void onClick(View view)
	{
		glivemain.handleClick(view.getId());
	}

	private GLiveMain glivemain;
}
