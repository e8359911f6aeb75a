// Stand-in for the PayPal checkout SDK (a billing service, not rebuilt here; see PayPalCheckout).
package com.paypal.checkout.approve;

public class Approval {
}
