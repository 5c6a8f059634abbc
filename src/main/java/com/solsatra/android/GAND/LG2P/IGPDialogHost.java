package com.solsatra.android.GAND.LG2P;

/**
 * The activity that hosts the promotion's loading dialog.
 */
interface IGPDialogHost
{
}
