/*
 * Holds a user name and password as plain public strings with accessors. No checks are made, so
 * empty or null values pass through unchanged.
 */
package com.alrelor.jtoamessengerapp.model.Request;

public class LoginRequestModel {
    /**
     * UserName : string
     * Password : string
     */

    public String UserName;
    public String Password;

    public String getUserName() {
        return UserName;
    }

    public String getPassword() {
        return Password;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
