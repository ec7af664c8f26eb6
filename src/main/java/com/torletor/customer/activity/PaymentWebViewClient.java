/*
 * Keeps page navigation inside the payment WebView. When a finished page's URL contains
 * "user/login", it opens the order confirmation screen with the job, bidder and bid ids. It reads
 * the hosting Webview activity's progress bar, context and id fields directly, so those must be
 * set before any page loads.
 */
package com.torletor.customer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PaymentWebViewClient extends WebViewClient {
	private Webview webview;

	public PaymentWebViewClient(Webview webview) {
		this.webview = webview;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Loading the URL in the same view and returning true keeps each link inside this WebView
		// rather than handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		webview.progressBar.setVisibility(View.GONE);
	}


	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (url.contains("user/login")) {
			Intent intent = new Intent(webview.context, ConfirmOrderActivity.class);
			intent.putExtra("jobID", webview.jobId);
			intent.putExtra("bidderID", webview.bidderId);
			intent.putExtra("bidID", webview.bidId);
			webview.startActivity(intent);
		}
	}
}
