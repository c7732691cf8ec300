/*
 * Gson target holding three gateway fields, all as text, with the field names matching the JSON
 * keys. TXNAMOUNT stays a string, so any arithmetic needs an explicit parse.
 */
package com.alrelor.jtoamessengerapp.model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The transaction status answer of the payment gateway.
 */
public class PaytmTransactionResponse {

    @SerializedName("STATUS")
    @Expose
    private String STATUS;
    @SerializedName("TXNID")
    @Expose
    private String TXNID;
    @SerializedName("TXNAMOUNT")
    @Expose
    private String TXNAMOUNT;

    public String getSTATUS() {
        return STATUS;
    }

    public String getTXNID() {
        return TXNID;
    }

    public String getTXNAMOUNT() {
        return TXNAMOUNT;
    }
}
