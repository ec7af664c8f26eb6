/*
 * Shared PayPal SDK settings: the live environment, a client id, a merchant name, and privacy and
 * agreement URIs. Both fields are public, static and non-final, so any code can reassign them.
 */
package com.torletor.customer.utils;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.paypal.android.sdk.payments.PayPalConfiguration;

@SuppressLint("ALL")
public final class PayPalConfig {
    public static boolean enabled = true;
    public static PayPalConfiguration config = new PayPalConfiguration().environment("live").clientId("YOUR_PAYPAL_CLIENT_ID").merchantName("Example Merchant")
            .merchantPrivacyPolicyUri(Uri.parse("https://www.example.com/privacy"))
            .merchantUserAgreementUri(Uri.parse("https://www.example.com/legal"));

}
