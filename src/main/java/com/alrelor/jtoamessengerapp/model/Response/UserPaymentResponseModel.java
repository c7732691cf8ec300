/*
 * Binds one payment entry from JSON through Gson: ids, vehicle number, pay and next-pay dates,
 * amount, status and transaction id. The dates and the status stay as strings. The amount is a
 * boxed Double, so a missing key yields null rather than 0.0.
 */
package com.alrelor.jtoamessengerapp.model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPaymentResponseModel {
    @SerializedName("UPayID")
    @Expose
    private Integer uPayID;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("RegID")
    @Expose
    private Integer regID;
    @SerializedName("VehicleNo")
    @Expose
    private String vehicleNo;
    /**
     * Because the type is Object, Gson fills it with whatever the JSON holds: a String for text, a
     * Double for a number, a map for an object, or null.
     */
    @SerializedName("UserName")
    @Expose
    private Object userName;
    @SerializedName("PayDate")
    @Expose
    private String payDate;
    @SerializedName("NextPayDate")
    @Expose
    private String nextPayDate;
    /**
     * A Double holds an amount such as 150.1 only approximately in binary, so exact equality tests
     * on it can miss by a tiny fraction.
     */
    @SerializedName("PayAmount")
    @Expose
    private Double payAmount;
    @SerializedName("PayStatus")
    @Expose
    private String payStatus;

    @SerializedName("TXN_ID")
    @Expose
    private String TXN_ID;

    public Integer getUPayID() {
        return uPayID;
    }

    public void setUPayID(Integer uPayID) {
        this.uPayID = uPayID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getRegID() {
        return regID;
    }

    public void setRegID(Integer regID) {
        this.regID = regID;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getNextPayDate() {
        return nextPayDate;
    }

    public void setNextPayDate(String nextPayDate) {
        this.nextPayDate = nextPayDate;
    }

    public Double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getTXN_ID() {
        return TXN_ID;
    }

    public void setTXN_ID(String TXN_ID) {
        this.TXN_ID = TXN_ID;
    }
}
