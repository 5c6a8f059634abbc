package com.solsatra.android.GAND.LG2P;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A page that goes to IGPActivity.backUrl closes the promotion. Back goes back in the page history
 * only on the game-information page. A loading dialog shows while a page loads.
 */
final class IGPWebViewClient extends WebViewClient
{

	IGPWebViewClient(IGPActivity igpactivity)
	{
		owner = igpactivity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url.startsWith(IGPActivity.backUrl)) {
			owner.closeAd();
			return true;
		}
		return false;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		IGPActivity.canNavigateBack = url.startsWith(IGPActivity.gameInfoUrl);
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(owner);
			loadingDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					owner.getString(android.R.string.cancel), new DialogClickListener(owner));
		}
		loadingDialog.setMessage(owner.getString(IGPActivity.loadingTexts[IGPActivity.language]));
		loadingDialog.show();
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private IGPActivity owner;
	private ProgressDialog loadingDialog;
}
