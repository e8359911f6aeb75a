// Stand-in for the PayPal checkout SDK (a billing service, not rebuilt here; see PayPalCheckout).
package com.paypal.checkout.createorder;

public class CreateOrderActions {
    private String orderId;

    public void set(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
