/*
 * Bundles a mobile number, a new password, a confirmation password and an OTP as public strings
 * with accessors, storing each exactly as set.
 */
package com.alrelor.jtoamessengerapp.model.Request;

public class SetNewPasswordRequestModel {
    /**
     * MobileNumber : string
     * NewPassword : string
     * ConfirmPassword : string
     * OTP : string
     */

    public String MobileNumber;
    public String NewPassword;
    /**
     * This field is stored apart from NewPassword and the two are never compared here, so this
     * class does not detect a mismatch between them.
     */
    public String ConfirmPassword;
    public String OTP;

    public String getOTP() {
        return OTP;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public void setMobileNumber(String mobileNumber) {
        this.MobileNumber = mobileNumber;
    }

    public void setNewPassword(String newPassword) {
        this.NewPassword = newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.ConfirmPassword = confirmPassword;
    }
}
