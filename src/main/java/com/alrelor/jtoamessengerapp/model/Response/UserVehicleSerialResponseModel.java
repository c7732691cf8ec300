/*
 * Binds a numbered vehicle entry from JSON through Gson, adding SetPID, ID and SlNo to the shared
 * vehicle fields. Every number is a boxed Integer, so a missing key reads as null and is never
 * filled in with 0.
 */
package com.alrelor.jtoamessengerapp.model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserVehicleSerialResponseModel {

    /**
     * SetPID and ID are separate keys held side by side, and this class does not relate them.
     */
    @SerializedName("SetPID")
    @Expose
    private Integer setPID;
    @SerializedName("ID")
    @Expose
    private Integer iD;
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
     * SlNo is a boxed Integer, so unboxing a null value, for example when sorting by it as an int,
     * throws NullPointerException.
     */
    @SerializedName("SlNo")
    @Expose
    private Integer slNo;

    public Integer getSetPID() {
        return setPID;
    }

    public void setSetPID(Integer setPID) {
        this.setPID = setPID;
    }

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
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

    public Integer getSlNo() {
        return slNo;
    }

    public void setSlNo(Integer slNo) {
        this.slNo = slNo;
    }
}
