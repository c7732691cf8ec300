/*
 * Pairs a mobile number with an OTP string. The setters write the public fields directly, so a
 * null or empty OTP is stored as given.
 */
package com.alrelor.jtoamessengerapp.model.Request;

public class OTPRequestModel {


    /**
     * MobileNumber : string
     * OTP : string
     */

    public String MobileNumber ;
    public String OTP;

    public String getOTP() {
        return OTP;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public void setMobileNumber(String mobileNumber) {
        this.MobileNumber = mobileNumber;
    }
}
