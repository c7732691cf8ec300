/*
 * Binds a vehicle's payment-validity view from JSON through Gson. It combines the vehicle fields
 * (registration id, number, type code and type name) with the pay status and two date strings.
 * Each key is mapped by @SerializedName, and every field is a boxed or reference type, so missing
 * keys come back null.
 */
package com.alrelor.jtoamessengerapp.model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserVehicleExpireViewModel {


    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("RegID")
    @Expose
    private Integer regID;
    @SerializedName("VehicleNo")
    @Expose
    private String vehicleNo;
    @SerializedName("VehicleTypeCode")
    @Expose
    private Integer vehicleTypeCode;
    @SerializedName("VehicleTypeName")
    @Expose
    private String vehicleTypeName;
    /**
     * Because the type is Object, the runtime class depends on the JSON value: a String for text,
     * a Double for a number, a map for an object. Code that reads it must check the type before
     * casting, or the cast throws ClassCastException.
     */
    @SerializedName("UserPayStatus")
    @Expose
    private Object userPayStatus;

    /**
     * CurrentDate and NextPayDate are plain strings, and this class does not parse or compare
     * them.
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

    public Integer getVehicleTypeCode() {
        return vehicleTypeCode;
    }

    public void setVehicleTypeCode(Integer vehicleTypeCode) {
        this.vehicleTypeCode = vehicleTypeCode;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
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
