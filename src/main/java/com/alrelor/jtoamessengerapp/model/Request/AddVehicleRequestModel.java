/*
 * Pairs a vehicle number with a user name in a plain mutable holder. The setters assign the public
 * fields directly, so the fields and the accessors always agree.
 */
package com.alrelor.jtoamessengerapp.model.Request;

public class AddVehicleRequestModel {

    /**
     * VehicleNo : string
     * UserName : string
     */

    public String VehicleNo;
    public String UserName;

    public String getVehicleNo() {
        return VehicleNo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
