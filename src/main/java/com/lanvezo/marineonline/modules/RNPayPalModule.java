/*
 * Drives a PayPal checkout from JavaScript. initializeWithOptions must be called first to install
 * the global checkout configuration. paymentRequest then starts checkout for an order id the
 * caller already holds. The SDK callbacks settle the promise: approval resolves it, and
 * cancellation or an error rejects it.
 */
package com.lanvezo.marineonline.modules;

import android.util.Log;

import androidx.annotation.NonNull;

import com.lanvezo.marineonline.MainApplication;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.paypal.checkout.PayPalCheckout;
import com.paypal.checkout.approve.Approval;
import com.paypal.checkout.approve.OnApprove;
import com.paypal.checkout.cancel.OnCancel;
import com.paypal.checkout.config.CheckoutConfig;
import com.paypal.checkout.config.Environment;
import com.paypal.checkout.config.PaymentButtonIntent;
import com.paypal.checkout.config.SettingsConfig;
import com.paypal.checkout.createorder.CreateOrder;
import com.paypal.checkout.createorder.CreateOrderActions;
import com.paypal.checkout.createorder.CurrencyCode;
import com.paypal.checkout.createorder.UserAction;
import com.paypal.checkout.error.ErrorInfo;
import com.paypal.checkout.error.OnError;

public class RNPayPalModule extends ReactContextBaseJavaModule {

    private final String TAG = "RNPayPalModule";

    public RNPayPalModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @ReactMethod
    public void initializeWithOptions(String env, String clientId, String returnUrl) {
        Log.i(TAG, "env =" + env);
        Log.i(TAG, "clientId =" + clientId);
        Log.i(TAG, "returnUrl =" + returnUrl);
        // env is parsed as an integer: 0 selects LIVE and any other number selects SANDBOX, so "1"
        // and "2" both mean sandbox.
        Environment environment = Integer.valueOf(env) == 0 ? Environment.LIVE : Environment.SANDBOX;

        try {
            // Currency is fixed to USD, with immediate capture and a pay-now action. Only the
            // client id, environment and return URL come from the caller.
            CheckoutConfig config = new CheckoutConfig(
                    MainApplication.getInstance(),
                    clientId,
                    environment,
                    returnUrl,
                    CurrencyCode.USD,
                    UserAction.PAY_NOW,
                    PaymentButtonIntent.CAPTURE,
                    new SettingsConfig(true, false)
            );
            PayPalCheckout.setConfig(config);
        } catch (Exception e) {
            // A configuration failure is only logged and never reported to JavaScript.
            Log.i(TAG, "Exception PayPalCheckout.setConfig(config)");
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void paymentRequest(ReadableMap readableMap, final Promise promise) {

        // orderId is captured by the CreateOrder callback below, which hands it to the SDK instead
        // of building a new order here.
        final String orderId = readableMap.getString("orderId");

        Log.i(TAG, "orderId =" + orderId);
        try {
            PayPalCheckout.start(
                    new CreateOrder() {
                        @Override
                        public void create(@NonNull CreateOrderActions createOrderActions) {
                            createOrderActions.set(orderId);
                            Log.i(TAG, "create");
                        }
                    },
                    new OnApprove() {
                        @Override
                        public void onApprove(@NonNull Approval approval) {
                            Log.i(TAG, "onApprove");
                            // Approval resolves with the fixed string onApprove, and no approval
                            // details reach JavaScript.
                            promise.resolve("onApprove");
                        }
                    },
                    new OnCancel() {
                        @Override
                        public void onCancel() {
                            Log.d(TAG, "Buyer cancelled the PayPal experience.");
                            // The one-argument reject carries only a message, so JavaScript tells
                            // cancellation from errors by the message text alone.
                            promise.reject("Buyer cancelled the PayPal experience.");
                        }
                    },
                    new OnError() {
                        @Override
                        public void onError(@NonNull ErrorInfo errorInfo) {
                            Log.d(TAG, String.format("Error: %s", errorInfo));
                            promise.reject(String.format("Error: %s", errorInfo));
                        }
                    });
        } catch (Exception e) {
            promise.resolve("Exception");
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }
}
