/*
 * Stand-in for the Paytm payment SDK, a billing service that can't be had here (see README).
 * It takes no payment: every transaction answers unpaid (TXN_FAILURE). Only a test's own call to
 * payNextTransaction() makes the next one answer paid (TXN_SUCCESS).
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PaytmPGService {
    private static boolean payNext;
    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** For tests only: the next transaction answers paid. */
    public static void payNextTransaction() {
        payNext = true;
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    /**
     * Answers through the callback on the main thread, as the payment screen would. The two flags
     * are options of that screen, which this stand-in doesn't have.
     */
    public void startPaymentTransaction(Context context, boolean flag1, boolean flag2,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        response.putString("ORDERID", order.params.get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        if (payNext) {
            payNext = false;
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("RESPMSG", "Txn Success");
            response.putString("TXNID", UUID.randomUUID().toString().replace("-", "").substring(0, 20));
            response.putString("CHECKSUMHASH", order.params.get("CHECKSUMHASH"));
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPMSG", "Payment not completed: this build takes no payment.");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
