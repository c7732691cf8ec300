/*
 * Binds a vehicle's payment validity from JSON through Gson: user id, registration id, vehicle
 * number, pay status, and the current and next pay dates. It matches the expire view model without
 * the vehicle type fields, so the same JSON can feed either one.
 */
package com.alrelor.jtoamessengerapp.model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserVehicleValidityResponseModel {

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
     * As an Object, this holds whatever Gson reads for the key: a String, Double, map, list or
     * null, depending on the JSON value.
     */
    @SerializedName("UserPayStatus")
    @Expose
    private Object userPayStatus;
    /**
     * Both dates are raw strings and are not parsed here.
     */
    @SerializedName("CurrentDate")
    @Expose
    private String currentDate;
    @SerializedName("NextPayDate")
    @Expose
    private String nextPayDate;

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

    public Object getUserPayStatus() {
        return userPayStatus;
    }

    public void setUserPayStatus(Object userPayStatus) {
        this.userPayStatus = userPayStatus;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getNextPayDate() {
        return nextPayDate;
    }

    public void setNextPayDate(String nextPayDate) {
        this.nextPayDate = nextPayDate;
    }
}
