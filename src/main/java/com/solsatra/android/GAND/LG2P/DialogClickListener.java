/*
 * Stores the dialog host given at construction; a click on the dialog takes no action here.
 */
package com.solsatra.android.GAND.LG2P;

import android.content.DialogInterface;

final class DialogClickListener implements android.content.DialogInterface.OnClickListener
{

	DialogClickListener(IGPDialogHost igpdialoghost)
	{
		owner = igpdialoghost;
	}

	public final void onClick(DialogInterface dialogInterface, int i)
	{
	}

	private IGPDialogHost owner;
}
