// Stand-in for the PayPal checkout SDK (a billing service, not rebuilt here; see PayPalCheckout).
package com.paypal.checkout.config;

import android.app.Application;

import com.paypal.checkout.createorder.CurrencyCode;
import com.paypal.checkout.createorder.UserAction;

public class CheckoutConfig {
    private final Environment environment;

    public CheckoutConfig(Application application, String clientId, Environment environment,
                          String returnUrl, CurrencyCode currencyCode, UserAction userAction,
                          PaymentButtonIntent paymentButtonIntent, SettingsConfig settingsConfig) {
        this.environment = environment;
    }

    public Environment getEnvironment() {
        return environment;
    }
}
