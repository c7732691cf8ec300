/*
 * Carries a mobile number, password and email as public strings with getters and setters. Nothing
 * is checked or normalised here, so no format rule, such as email syntax, is applied by this
 * class.
 */
package com.alrelor.jtoamessengerapp.model.Request;

public class RegisterRequestModel {
    /**
     * MobileNumber : string
     * Password : string
     * Email : string
     */

    public String MobileNumber;
    public String Password;
    public String Email;

    public String getMobileNumber() {
        return MobileNumber;
    }

    public String getPassword() {
        return Password;
    }

    public String getEmail() {
        return Email;
    }

    public void setMobileNumber(String MobileNumber) {
        this.MobileNumber = MobileNumber;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }
}
