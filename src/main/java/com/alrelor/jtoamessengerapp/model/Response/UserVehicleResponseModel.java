/*
 * Binds a vehicle record from JSON through Gson: user id, registration id, vehicle number, type
 * code and type name. It shares its key names with the validity, expire and serial models, so the
 * same JSON object can be read into any of them, and Gson by default ignores any key the target
 * model lacks.
 */
package com.alrelor.jtoamessengerapp.model.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserVehicleResponseModel {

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
     * The type code and type name arrive as separate keys, and nothing here ties one to the other.
     */
    @SerializedName("VehicleTypeCode")
    @Expose
    private Integer vehicleTypeCode;
    @SerializedName("VehicleTypeName")
    @Expose
    private String vehicleTypeName;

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
}
