/*
 * Stand-in for the Paytm payment SDK, a billing service that can't be had here (see README).
 * An order: the request parameters the app hands to the payment service.
 */
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {
    final Map<String, String> params;

    public PaytmOrder(Map<String, String> params) {
        this.params = new HashMap<>(params);
    }
}
