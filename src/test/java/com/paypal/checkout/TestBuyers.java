package com.paypal.checkout;

/** Test code alone may put a buyer at the stand-in's checkout; null puts back the unpaid one. */
public class TestBuyers {
    public static void set(PayPalCheckout.Buyer buyer) {
        PayPalCheckout.setBuyer(buyer);
    }
}
