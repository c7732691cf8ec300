/*
 * Holds payment-gateway settings for two environments. Each of the two constants, STAGING and
 * PRODUCTION, overrides all six abstract accessors with fixed strings, so a caller picks a
 * constant and reads its values with no shared state. Only the merchant ID, the merchant key and
 * the callback host differ between the two constants.
 */
package com.alrelor.jtoamessengerapp.Paytm;

public enum PaytmUtil {

    STAGING() {

        @Override
        public String callback_URL() {
            return "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID=";
        }

        @Override
        public String website() {
            return "APPSTAGING";
        }

        @Override
        public String merchant_ID() {
            return "YOUR_STAGING_MERCHANT_ID";
        }

        @Override
        public String merchant_Key() {
            return "YOUR_STAGING_MERCHANT_KEY";
        }

        @Override
        public String industry_Type_ID() {
            return "Retail";
        }

        @Override
        public String channel_ID() {
            return "WAP";
        }

    },
    PRODUCTION() {
        @Override
        public String callback_URL() {
            return "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";
        }

        @Override
        public String website() {
            return "APPSTAGING";
        }

        @Override
        public String merchant_ID() {
            return "YOUR_PRODUCTION_MERCHANT_ID";
        }

        @Override
        public String merchant_Key() {
            return "YOUR_PRODUCTION_MERCHANT_KEY";
        }

        @Override
        public String industry_Type_ID() {
            return "Retail";
        }

        @Override
        public String channel_ID() {
            return "WAP";
        }

    };

    /**
     * These accessors are abstract, so every constant must supply its own value; a new constant
     * that leaves out any of the six fails to compile.
     */
    public abstract String callback_URL();

    public abstract String website();

    public abstract String merchant_ID();

    public abstract String merchant_Key();

    public abstract String industry_Type_ID();

    public abstract String channel_ID();

}
