/*
 * Hosts the payment page in a WebView. It reads the amount, job, bid, bidder and auth extras from
 * the intent, then loads the integration page URL built from the auth value with line breaks
 * stripped. PaymentWebViewClient handles navigation and the return to order confirmation, reading
 * this activity's context, progressBar and id fields directly.
 */
package com.torletor.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torletor.customer.R;

public class Webview extends AppCompatActivity {
	Context context;
	/**
	 * Package-private so PaymentWebViewClient can hide it; it is shown when the screen opens.
	 */
	ProgressBar progressBar;
	private WebView webView;
	private String paidAmount = "";
	private String cashUBase64 = "";
	private String url = "";
	/**
	 * These ids are package-private so PaymentWebViewClient can forward them to order
	 * confirmation; each stays empty unless its extra is non-empty.
	 */
	String jobId = "";
	String bidId = "";
	String bidderId = "";

	/**
	 * Shows a reminder toast, then still performs the normal back action.
	 */
	@Override
	public void onBackPressed() {
		Toast.makeText(context, R.string.plz_compete_payment, Toast.LENGTH_SHORT).show();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		context = Webview.this;

		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);


		// Each non-empty extra replaces its field's empty-string default.
		if (getIntent() != null) {
			if (!getIntent().getStringExtra("paid").equalsIgnoreCase("")) {
				paidAmount = getIntent().getStringExtra("paid");
			}
		}

		if (getIntent() != null) {
			if (!getIntent().getStringExtra("category").equalsIgnoreCase("")) {
				getIntent().getStringExtra("category");
			}
		}

		if (getIntent() != null) {
			if (!getIntent().getStringExtra("sub_category").equalsIgnoreCase("")) {
				getIntent().getStringExtra("sub_category");
			}
		}

		if (getIntent() != null) {
			if (!getIntent().getStringExtra("jobID").equalsIgnoreCase("")) {
				jobId = getIntent().getStringExtra("jobID");
			}
		}

		if (getIntent() != null) {
			if (!getIntent().getStringExtra("bidID").equalsIgnoreCase("")) {
				bidId = getIntent().getStringExtra("bidID");
			}
		}

		if (getIntent() != null) {
			if (!getIntent().getStringExtra("bidderID").equalsIgnoreCase("")) {
				bidderId = getIntent().getStringExtra("bidderID");
			}
		}

		if (getIntent() != null) {
			if (!getIntent().getStringExtra("cash_u_base_64").equalsIgnoreCase("")) {
				cashUBase64 = getIntent().getStringExtra("cash_u_base_64");
			}
		}

		// The client is set before loadUrl so the first page and its links go through it.
		webView.setWebViewClient(new PaymentWebViewClient(this));

		// the payment form is built but not loaded
		String postData = "<form action=\"http://payments.example/Amount.php?amount=" + paidAmount + "&jobID" + jobId + " method=\"post\"> \n"
				+ "<input type=\"hidden\" name=\"merchant_id\" value=\"YOUR_MERCHANT_ID\"> \n"
				+ "<input type=\"text\" name=\"amount\" value=\"" + paidAmount + "\" readonly> \n"
				+ "<input type=\"hidden\" name=\"jobID\" value=\"" + jobId + "\"> \n"
				+ "<input type=\"hidden\" name=\"test_mode\" value=\"1\">" + "\n"
				+ "<input type=\"submit\" value=\"Pay with cashU!\">" + "\n" +
				"</form>";

		url = "https://payments.example/IntegrationPage.php?auth=" + cashUBase64;
		// Removes newlines, such as those a line-wrapping Base64 encoder inserts, so the auth
		// value stays on one URL line.
		url = url.replace("\n", "");
		webView.loadUrl(url);
		webView.setEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);

	}
}
