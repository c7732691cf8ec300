/*
 * Holds the profile values to update: user name, first and last name, mobile number and email, all
 * as public strings. Each setter assigns its field directly, so a field left unset stays null
 * rather than empty, and each getter returns exactly what was set.
 */
package com.alrelor.jtoamessengerapp.model.Request;

public class UpdateUserProfileResquestModel {
    /**
     * UserName : string
     * FirstName : string
     * LastName : string
     * Mobile : string
     * EMail : string
     */

    public String UserName;
    public String FirstName;
    public String LastName;
    public String Mobile;
    public String EMail;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getEMail() {
        return EMail;
    }

    public void setEMail(String EMail) {
        this.EMail = EMail;
    }
}
