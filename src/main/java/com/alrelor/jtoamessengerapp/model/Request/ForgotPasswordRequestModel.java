/*
 * Wraps a single mobile number string; the getter and setter only copy to and from the public
 * field.
 */
package com.alrelor.jtoamessengerapp.model.Request;

public class ForgotPasswordRequestModel {

    /**
     * MobileNumber : string
     */

    public String MobileNumber;

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String MobileNumber) {
        this.MobileNumber = MobileNumber;
    }
}
