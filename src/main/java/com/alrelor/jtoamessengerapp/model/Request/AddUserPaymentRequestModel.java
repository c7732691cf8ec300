/*
 * Holds one user payment record: user name, amount, plan and registration ids, the raw payment
 * response and the transaction id. Fields are public and also reached through getters and setters,
 * and both paths read and write the same value.
 */
package com.alrelor.jtoamessengerapp.model.Request;

public class AddUserPaymentRequestModel {
    /**
     * UserName : string
     * PayAmount : string
     * PlanID : 0
     * RegID : 0
     * Payment_Response : string
     * TXN_ID : string
     */

    public String UserName;
    /**
     * The amount is kept as text, not as a number, so no parsing or rounding happens here.
     */
    public String PayAmount;
    /**
     * PlanID and RegID are boxed Integer, so they stay null until set, unlike int fields, which
     * default to 0.
     */
    public Integer PlanID;
    public Integer RegID;
    public String Payment_Response;
    public String TXN_ID;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String PayAmount) {
        this.PayAmount = PayAmount;
    }

    public Integer getPlanID() {
        return PlanID;
    }

    public void setPlanID(Integer PlanID) {
        this.PlanID = PlanID;
    }

    public Integer getRegID() {
        return RegID;
    }

    public void setRegID(Integer RegID) {
        this.RegID = RegID;
    }

    public String getPayment_Response() {
        return Payment_Response;
    }

    public void setPayment_Response(String Payment_Response) {
        this.Payment_Response = Payment_Response;
    }

    public String getTXN_ID() {
        return TXN_ID;
    }

    public void setTXN_ID(String TXN_ID) {
        this.TXN_ID = TXN_ID;
    }
}
