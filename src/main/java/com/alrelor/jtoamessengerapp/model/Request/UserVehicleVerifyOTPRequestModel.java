/*
 * Combines a user name, vehicle number and OTP in one mutable holder. Each accessor reads or
 * writes its public field with no validation, so the OTP text is kept exactly as passed in.
 */
package com.alrelor.jtoamessengerapp.model.Request;

public class UserVehicleVerifyOTPRequestModel {
    /**
     * UserName : string
     * VehicleNo : string
     * OTP : string
     */

    public String UserName;
    public String VehicleNo;
    public String OTP;

    public String getUserName() {
        return UserName;
    }
    public String getVehicleNo() {
        return VehicleNo;
    }
    public String getOTP() {
        return OTP;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public  void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }
}
