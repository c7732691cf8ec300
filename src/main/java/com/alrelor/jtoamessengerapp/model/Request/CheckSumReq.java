/*
 * Groups the five text values a checksum request carries: mobile number, order id, email id,
 * customer id and transaction amount. Every field is a public String with a matching getter and
 * setter, and nothing is validated or defaulted, so unset fields stay null.
 */
package com.alrelor.jtoamessengerapp.model.Request;

public class CheckSumReq {
    /**
     * MobileNumber : string
     * OrderId : string
     * EmailId : string
     * CustomerId : string
     * TransactionAmount : string
     */

    public String MobileNumber;
    public String OrderId;
    public String EmailId;
    public String CustomerId;
    /**
     * The amount stays a string, so its format ("10.00" or "10") passes through unchanged.
     */
    public String TransactionAmount;

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String MobileNumber) {
        this.MobileNumber = MobileNumber;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String EmailId) {
        this.EmailId = EmailId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getTransactionAmount() {
        return TransactionAmount;
    }

    public void setTransactionAmount(String TransactionAmount) {
        this.TransactionAmount = TransactionAmount;
    }
}
