// Stand-in for the PayPal checkout SDK (a billing service, not rebuilt here; see PayPalCheckout).
package com.paypal.checkout.approve;

public class Approval {
    private final String orderId;

    public Approval(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
