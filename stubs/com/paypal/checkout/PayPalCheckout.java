// Stand-in for the PayPal checkout SDK, a billing service that is not rebuilt here. Without a
// config, start reports an error; with one, it asks CreateOrder for the order id and the buyer
// answers. The stand-in's own buyer never pays, so every checkout is cancelled (unpaid).
package com.paypal.checkout;

import com.paypal.checkout.approve.Approval;
import com.paypal.checkout.approve.OnApprove;
import com.paypal.checkout.cancel.OnCancel;
import com.paypal.checkout.config.CheckoutConfig;
import com.paypal.checkout.createorder.CreateOrder;
import com.paypal.checkout.createorder.CreateOrderActions;
import com.paypal.checkout.error.ErrorInfo;
import com.paypal.checkout.error.OnError;

public class PayPalCheckout {

    /** Whoever stands at the checkout: true pays the order, false cancels it. */
    public interface Buyer {
        boolean pays(CheckoutConfig config, String orderId);
    }

    private static final Buyer UNPAID = (config, orderId) -> false;
    private static CheckoutConfig config;
    private static Buyer buyer = UNPAID;

    public static void setConfig(CheckoutConfig checkoutConfig) {
        config = checkoutConfig;
    }

    static void setBuyer(Buyer checkoutBuyer) {
        buyer = checkoutBuyer == null ? UNPAID : checkoutBuyer;
    }

    public static void start(CreateOrder createOrder, OnApprove onApprove, OnCancel onCancel,
                             OnError onError) {
        if (config == null) {
            onError.onError(new ErrorInfo("no CheckoutConfig: call PayPalCheckout.setConfig first"));
            return;
        }
        CreateOrderActions actions = new CreateOrderActions();
        createOrder.create(actions);
        if (buyer.pays(config, actions.getOrderId())) {
            onApprove.onApprove(new Approval());
        } else {
            onCancel.onCancel();
        }
    }
}
